/*
 * Creates and fills the single team row of the chooser list. It shows the team name and tags the
 * view with the team, so a tap reports a team pick.
 */
package com.elritec.hudroid.highlights.starclip;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.common.adapter.AdapterDelegate;
import com.elritec.hudroid.core.models.Team;

public class HighlightForChooserTeamAdapterDelegate implements AdapterDelegate {

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Passing attachToRoot false lets the recycler attach the row while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_highlight_for_team, parent, false);
        return new TeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, Object rawData) {
        ((TeamViewHolder)viewHolder).setTeam((Team)rawData);
    }

    private static class TeamViewHolder extends RecyclerView.ViewHolder {

        private TextView mTeamNameText;

        public TeamViewHolder(View itemView) {
            super(itemView);
            mTeamNameText = itemView.findViewById(R.id.text_highlight_for_team);
        }

        public void setTeam(Team team) {
            mTeamNameText.setText(team.name);
            // The list's click handler checks this tag to emit on its team stream; without it, the
            // tap would be ignored.
            itemView.setTag(team);
        }
    }
}
