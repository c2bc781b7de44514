/*
 * Shows a multi-choice list of angle names and reports the chosen ones when the dialog closes.
 * addNewAngles records angles in mAddedAngles and marks unseen ones as selected in
 * mAngleSelections. refreshAdapter appends any recorded angle the list lacks, but only once
 * onCreateDialog has built the adapter. Both sets outlive the dialog view, so angles added before
 * the dialog is shown still appear. Row clicks copy the ListView's check state into
 * mAngleSelections and keep at least one row checked. On any dismissal the callback receives the
 * selected angles.
 */
package com.elritec.hudroid.video.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AngleSelectionDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private AngleSelectionAdapter mAdapter;
    private Set<String> mAddedAngles = new HashSet<>();
    private Map<String, Boolean> mAngleSelections = new HashMap<>();
    private AngleSelectionDialogCallback mCallback;

    public interface AngleSelectionDialogCallback {
        void onAngleSelectionConfirmed(List<String> selected_angles);
    }

    public AngleSelectionDialog() {

    }

    private void refreshAdapter() {
        if (mAdapter != null) {
            for (String angle : mAddedAngles) {
                // getPosition returns -1 for an absent angle, so each angle is appended at most
                // once.
                if (mAdapter.getPosition(angle) < 0) {
                    mAdapter.add(angle);
                    // A missing map entry, as after clear(), gives null and shows the row
                    // unchecked.
                    mListView.setItemChecked(mAdapter.getPosition(angle), Boolean.TRUE.equals(mAngleSelections.get(angle)));
                }
            }
        }
    }

    private void setChecked(int position, boolean checked) {
        String angle = mAdapter.getItem(position);
        mAngleSelections.put(angle, checked);
        mListView.setItemChecked(position, checked);
        // getView reads check state from the ListView, so rows must be redrawn to update their
        // checkboxes.
        mAdapter.notifyDataSetChanged();
    }

    public void addNewAngles(Set<String> angle_set) {
        mAddedAngles.addAll(angle_set);
        for (String angle : angle_set) {
            if (!mAngleSelections.containsKey(angle)) {
                // New angles start selected; an angle already in the map keeps its earlier choice.
                mAngleSelections.put(angle, true);
            }
        }
        refreshAdapter();
    }

    public void clear() {
        // Only selections are reset; added angles stay listed, and getSelectedAngles returns empty
        // until selections are set again.
        mAngleSelections = new HashMap<>();
    }

    public List<String> getSelectedAngles() {
        List<String> selectedAngles = new ArrayList<>();
        // Result order follows the HashMap, not the list order. Values are never null here, so the
        // unboxing is sound.
        for (String angle : mAngleSelections.keySet()) {
            if (mAngleSelections.get(angle)) {
                selectedAngles.add(angle);
            }
        }
        return selectedAngles;
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_angle_selection, null);
        mAdapter = new AngleSelectionAdapter(getActivity());
        mListView = (ListView) content.findViewById(android.R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(mAdapter);
        // Fills the fresh adapter with every angle added before the dialog was created.
        refreshAdapter();

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_angleselection_title)
                .setPositiveButton(R.string.done, null)
                .setView(content)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallback != null) {
            // Runs on every dismissal, including back or an outside touch, not only on Done.
            mCallback.onAngleSelectionConfirmed(getSelectedAngles());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In CHOICE_MODE_MULTIPLE the ListView has already toggled the row, so its state is the
        // new one.
        setChecked(position, mListView.isItemChecked(position));

        // At least one angle must stay selected
        if (Util.getCheckedItemCount(mListView) < 1) {
            setChecked(position, true);
            Util.toast(R.string.toast_no_angle_selected);
        }
    }

    public void setCallback(AngleSelectionDialogCallback callback) {
        mCallback = callback;
    }

    public class AngleSelectionAdapter extends ArrayAdapter<String> {

        @Override
        public void add(String angle) {
            super.add(angle);
        }

        public AngleSelectionAdapter(Context context) {
            // Resource 0 is never used because getView inflates its own row layout.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ((LayoutInflater) (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.dialog_angle_selection_row, parent, false);
                ViewHolder holder = new ViewHolder();
                ViewHolder.setAngleName(holder, (TextView) convertView.findViewById(R.id.angle_name));
                ViewHolder.setCheckBox(holder, (CheckBox) convertView.findViewById(R.id.check_box));
                // The checkbox ignores taps so they reach the row, and the list's own state stays
                // the only source of truth.
                ViewHolder.getCheckBox(holder).setClickable(false);

                convertView.setTag(holder);
            }

            String angleName = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Assumes this adapter is only attached to a ListView.
            boolean checked = ((ListView) parent).isItemChecked(position);

            ViewHolder.getAngleName(holder).setText(angleName);
            ViewHolder.getCheckBox(holder).setTag(angleName);
            ViewHolder.getCheckBox(holder).setChecked(checked);

            return convertView;
        }
    }

    public static class ViewHolder {
        private TextView angleName;
        private CheckBox checkBox;

        private ViewHolder() {}

        public static TextView getAngleName(ViewHolder holder) {
            return holder.angleName;
        }

        public static CheckBox getCheckBox(ViewHolder holder) {
            return holder.checkBox;
        }

        public static void setAngleName(ViewHolder holder, TextView angleName) {
            holder.angleName = angleName;
        }

        public static void setCheckBox(ViewHolder holder, CheckBox checkBox) {
            holder.checkBox = checkBox;
        }
    }
}
