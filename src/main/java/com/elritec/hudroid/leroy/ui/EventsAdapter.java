/*
 * Adapts the fragment's event list to list rows that show the two team names of each event. The
 * count and items are read live from EventsFragment.mEvents, not from the ArrayAdapter's own
 * storage, so the fragment must replace that list and then call notifyDataSetChanged. Rows are
 * recycled through a ViewHolder kept in each row's tag.
 */
package com.elritec.hudroid.leroy.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.models.apiv2.leroy.Event;

class EventsAdapter extends ArrayAdapter<Event> {

    final EventsFragment fragment;

    public EventsAdapter(EventsFragment fragment, Context context) {
        // Resource 0 and no backing list are passed because getView inflates its own layout and
        // getCount and getItem are overridden.
        super(context, 0);

        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.mEvents.size();
    }

    @Override
    public Event getItem(int pos) {
        return fragment.mEvents.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.event_info_view, null);

            holder = new ViewHolder(this);
            holder.view = convertView;
            holder.team1Label = (TextView) convertView.findViewById(R.id.team1_label);
            holder.team2Label = (TextView) convertView.findViewById(R.id.team2_label);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Event event = getItem(position);
        holder.team1Label.setText(event.team1.name);
        holder.team2Label.setText(event.team2.name);

        return convertView;
    }
}
