/*
 * Creates and fills athlete rows for the chooser list. Each row shows the name as last name,
 * comma, first name, plus the jersey number. It also tags its view with the athlete, so the list's
 * click handler can report which one was picked.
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
import com.elritec.hudroid.core.models.User;

public class HighlightForChooserAthleteAdapterDelegate implements AdapterDelegate {

    private static final String ATHLETE_NAME = "%s, %s";
    /**
     * Shown when the jersey number is 0 or less, the same cases the list sorts to the bottom.
     */
    private static final String NO_JERSEY = "__";

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Passing attachToRoot false lets the recycler add the view itself while still using the
        // parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_highlight_for_athlete, parent, false);
        return new AthleteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, Object rawData) {
        ((AthleteViewHolder)viewHolder).setAthlete((User)rawData);
    }

    private static class AthleteViewHolder extends RecyclerView.ViewHolder {

        private TextView mAthleteNameText;
        private TextView mAthleteJerseyText;

        public AthleteViewHolder(View itemView) {
            super(itemView);
            mAthleteNameText = itemView.findViewById(R.id.text_highlight_for_athlete_name);
            mAthleteJerseyText = itemView.findViewById(R.id.text_highlight_for_athlete_jersey);
        }

        public void setAthlete(User athlete) {
            mAthleteNameText.setText(String.format(ATHLETE_NAME, athlete.lastName, athlete.firstName));
            String jerseyText = athlete.jerseyNumber > 0 ? String.valueOf(athlete.jerseyNumber) : NO_JERSEY;
            mAthleteJerseyText.setText(jerseyText);
            // The tag is replaced on every bind, so a recycled row never reports a previous
            // athlete.
            itemView.setTag(athlete);
        }
    }
}
