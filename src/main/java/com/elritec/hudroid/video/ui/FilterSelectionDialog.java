/*
 * Shows a dialog that lists filter names taken from a clip table's columns. The user can check up
 * to three of them, and the checked names go to a callback when the dialog is dismissed. Filters
 * can arrive before or after the dialog's views exist: addNewFilters records names in a sorted set
 * and a selection map, and refreshAdapter copies any new names into the list adapter once it
 * exists, restoring each name's checked state. The selection map, not the list view, holds the
 * final choice that getSelectedFilters reads. An empty-view mode switches the empty text and the
 * title between a loading state and a no-data state.
 */
package com.elritec.hudroid.video.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.elritec.base.clients.local_storage.models.video.ClipsTable;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FilterSelectionDialog extends DialogFragment implements OnItemClickListener {
    /**
     * Upper-case names that are never offered as filters. Column names are upper-cased with
     * Locale.US before the check, so a column named Formation is excluded too.
     */
    private static final List<String> EXCLUDED_CATEGORIES;
    /**
     * Kept so a mode set before onCreateDialog can be applied once the empty view exists.
     */
    private EmptyViewType mEmptyViewType;
    private FilterSelectionDialogCallback mCallback;
    private FilterSelectionAdapter mAdapter;
    private ListView mListView;
    private TextView mEmptyView;
    private TextView mBottomMessage;
    /**
     * Sorted set, so the new names from one refresh are appended in natural string order after any
     * rows already listed.
     */
    private Set<String> mAddedFilters;
    /**
     * Checked state for each filter name. A name keeps its state across refreshes because
     * addNewFilters inserts false only for names it has not seen before.
     */
    private Map<String, Boolean> mFilterSelections;

    public FilterSelectionDialog() {
        this.mEmptyViewType = EmptyViewType.Loading;
        this.mAddedFilters = new TreeSet();
        this.mFilterSelections = new HashMap();
    }

    private void refreshAdapter() {
        if(this.mAdapter != null) {
            Iterator iterator = this.mAddedFilters.iterator();

            while(iterator.hasNext()) {
                String filterName = (String)iterator.next();
                // Only names the adapter lacks are added, so repeated refreshes don't duplicate
                // rows. Each new row gets its checked state back from the selection map at its new
                // position.
                if (this.mAdapter.getPosition(filterName) < 0) {
                    this.mAdapter.add(filterName);
                    this.mListView.setItemChecked(this.mAdapter.getPosition(filterName), ((Boolean)this.mFilterSelections.get(filterName)).booleanValue());
                }
            }
        }

        // Once any filter exists the bottom message is shown; onCreateDialog hides it before this
        // runs.
        if(this.mBottomMessage != null && !this.mAddedFilters.isEmpty()) {
            this.mBottomMessage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Keeps the selection map and the list's checked state in step, then redraws so the row
     * checkboxes, which read the list, match.
     */
    private void setChecked(int position, boolean checked) {
        String filterName = (String)this.mAdapter.getItem(position);
        this.mFilterSelections.put(filterName, Boolean.valueOf(checked));
        this.mListView.setItemChecked(position, checked);
        this.mAdapter.notifyDataSetChanged();
    }

    private void updateTitle(EmptyViewType emptyViewType) {
        Dialog dialog = this.getDialog();
        if(dialog != null) {
            // The empty title is used only when data is known to be absent and no filter has been
            // added.
            if(emptyViewType == EmptyViewType.NoData && this.mAddedFilters.size() <= 0) {
                dialog.setTitle(R.string.dialog_filterselection_title_empty);
            } else {
                dialog.setTitle(R.string.dialog_filterselection_title);
            }

        }
    }

    /**
     * Takes the table's columns that hold data, skips the excluded categories, and registers the
     * rest as unchecked unless they are already known. It can be called before the dialog is
     * shown; onCreateDialog then loads the names into the adapter.
     */
    public void addNewFilters(ClipsTable defaultMarkers) {
        Iterator iterator = defaultMarkers.getAllColumnsWithData().iterator();

        while(iterator.hasNext()) {
            String filterName = (String)iterator.next();
            if(!EXCLUDED_CATEGORIES.contains(filterName.toUpperCase(Locale.US))) {
                this.mAddedFilters.add(filterName);
                if(!this.mFilterSelections.containsKey(filterName)) {
                    this.mFilterSelections.put(filterName, Boolean.valueOf(false));
                }
            }
        }

        this.refreshAdapter();
    }

    /**
     * The result follows HashMap key order, not the order of rows in the list.
     */
    public List<String> getSelectedFilters() {
        ArrayList names = new ArrayList();
        Iterator iterator = this.mFilterSelections.keySet().iterator();

        while(iterator.hasNext()) {
            String filterName = (String)iterator.next();
            if(((Boolean)this.mFilterSelections.get(filterName)).booleanValue()) {
                names.add(filterName);
            }
        }
        return names;
    }

    /**
     * Builds the views first, then runs refreshAdapter and setEmptyViewType so that filters and a
     * mode set earlier reach the new views. The done button has no listener of its own: it only
     * closes the dialog, and onDismiss reports the selection.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_filter_selection, null);
        this.mAdapter = new FilterSelectionAdapter(this.getActivity());
        this.mListView = (ListView)view.findViewById(16908298);
        this.mListView.setOnItemClickListener(this);
        this.mListView.setChoiceMode(2);
        this.mListView.setAdapter(this.mAdapter);
        this.mBottomMessage = (TextView)view.findViewById(R.id.text);
        this.mBottomMessage.setVisibility(View.GONE);
        this.mEmptyView = (TextView)view.findViewById(16908292);
        this.mListView.setEmptyView(this.mEmptyView);
        this.refreshAdapter();
        this.setEmptyViewType(this.mEmptyViewType);
        AlertDialog.Builder builder = (new AlertDialog.Builder(this.getActivity())).setTitle(R.string.dialog_filterselection_title).setPositiveButton(R.string.done, (DialogInterface.OnClickListener)null).setView(view);
        return builder.create();
    }

    /**
     * In this class the callback receives the selection only here, so any dismissal reports the
     * current choice.
     */
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(this.mCallback != null) {
            this.mCallback.onFilterSelectionConfirmed(this.getSelectedFilters());
        }
    }

    /**
     * The list has already toggled the tapped item, so its new state is copied into the map. If
     * that leaves more than three items checked, the same item is unchecked again: with three
     * checked, tapping a fourth makes four, then it drops back to three and a toast is shown.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.setChecked(position, this.mListView.isItemChecked(position));
        if(Util.getCheckedItemCount(this.mListView) > 3) {
            this.setChecked(position, false);
            Util.toast(R.string.toast_max_filters_selected);
        }

    }

    public void onStart() {
        super.onStart();
        this.updateTitle(this.mEmptyViewType);
    }

    public void setCallback(FilterSelectionDialogCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Records the mode even when the views don't exist yet; onCreateDialog applies it later.
     */
    public void setEmptyViewType(EmptyViewType type) {
        this.mEmptyViewType = type;
        if(this.mEmptyView == null) {
            return;
        }

        switch(type) {
            case NoData:
                this.mEmptyView.setText(R.string.empty_no_breakdown_data);
                break;
            case Loading:
                this.mEmptyView.setText(R.string.loading);
                break;
        }

        this.updateTitle(type);
    }

    static {
        EXCLUDED_CATEGORIES = Arrays.asList("PLAY #", "POSS #", "CLIP #", "FORMATION", "POSS #");
    }

    public interface FilterSelectionDialogCallback {
        void onFilterSelectionConfirmed(List<String> selectedFilters);
    }

    /**
     * Rows draw their checkbox from the list's checked state, not from the map; setChecked keeps
     * the two in agreement.
     */
    public class FilterSelectionAdapter extends ArrayAdapter<String> {
        @Override
        public void add(String object) {
            super.add(object);
        }

        public FilterSelectionAdapter(Context context) {
            super(context, 0);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                // The row checkbox is made non-clickable so a tap falls through to the list item
                // and reaches onItemClick.
                convertView = ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_filter_selection_row,null);
                FilterSelectionDialog.ViewHolder holder = new FilterSelectionDialog.ViewHolder();
                FilterSelectionDialog.ViewHolder.setFilterName(holder,(TextView)convertView.findViewById(R.id.filter_name));
                FilterSelectionDialog.ViewHolder.setCheckBox(holder,(CheckBox)convertView.findViewById(R.id.check_box));
                FilterSelectionDialog.ViewHolder.getCheckBox(holder).setClickable(false);
                convertView.setTag(holder);
            }

            String filterName = (String)this.getItem(position);
            FilterSelectionDialog.ViewHolder holder = (FilterSelectionDialog.ViewHolder)convertView.getTag();
            boolean isSelected = ((ListView)parent).isItemChecked(position);
            FilterSelectionDialog.ViewHolder.getFilterName(holder).setText(filterName);
            FilterSelectionDialog.ViewHolder.getCheckBox(holder).setTag(filterName);
            FilterSelectionDialog.ViewHolder.getCheckBox(holder).setChecked(isSelected);
            return convertView;
        }
    }

    /**
     * Holds a row's name and checkbox views on the row's tag, so a recycled row doesn't look them
     * up again.
     */
    public static class ViewHolder {
        private TextView filterName;
        private CheckBox checkBox;

        public ViewHolder() {
        }

        public static CheckBox getCheckBox(FilterSelectionDialog.ViewHolder consumer) {
            return consumer.checkBox;
        }

        public static TextView getFilterName(FilterSelectionDialog.ViewHolder consumer) {
            return consumer.filterName;
        }

        public static void setCheckBox(FilterSelectionDialog.ViewHolder consumer, CheckBox checkBox) {
            consumer.checkBox = checkBox;
        }

        public static void setFilterName(FilterSelectionDialog.ViewHolder consumer, TextView filterName) {
            consumer.filterName = filterName;
        }
    }

    public static enum EmptyViewType {
        Loading,
        NoData;

        private EmptyViewType() {
        }
    }
}
