/*
 * Shows a dialog listing stored logins by username. Tapping a row reports that login's username
 * and password to OnLoginSelectedListener and dismisses the dialog. A long press posts a
 * confirmation dialog that deletes the entry. An edit field holds the Thor password, which is
 * saved and reported when the view is destroyed. onCreate injects dependencies and sets the
 * layout. onViewCreated loads the logins into mLoginRequests and wires up the adapter. The adapter
 * reads that shared snapshot, and refresh reloads it from storage after a delete.
 */
package com.elritec.hudroid.authentication;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.events.DisplayDialogEvent;
import com.elritec.base.models.user.api.request.LoginRequest;
import com.elritec.hudroid.core.thirdparty.AppseeWrapper;
import com.elritec.hudroid.core.ui.BaseDialogFragment;

import javax.inject.Inject;

/**
 * Modal dialog for choosing from the stored logins.
 */
public class LoginChooserDialog extends BaseDialogFragment {
    private OnLoginSelectedListener mOnLoginSelectedListener;
    private OnThorPasswordChangedListener mOnThorPasswordChangedListener;
    /**
     * Snapshot of the stored logins that the adapter reads from; it is null until onViewCreated
     * and is replaced by refresh.
     */
    private LoginHelper mLoginRequests;
    private LoginsAdapter mAdapter;

    @Inject protected AppseeWrapper mAppseeWrapper;

    @BindView(R.id.dialog_login_chooser_list_view) protected ListView mListView;
    @BindView(R.id.dialog_login_chooser_thor_password) protected EditText mEditTextThor;
    @BindView(R.id.no_entries_view) protected View mNoEntriesView;

    public static LoginChooserDialog newInstance() {
        return new LoginChooserDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onViewCreated and getView use mAppseeWrapper.
        HudlApplication.getApplication().inject(this);

        mLayoutId = R.layout.dialog_login_chooser;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getStoredLogins returns an empty helper when storage permission is missing or the file
        // cannot be read, so the list then shows mNoEntriesView.
        mLoginRequests = InternalLoginHelper.getStoredLogins();

        // The field is marked sensitive before the stored password is written into it.
        mAppseeWrapper.markViewAsSensitive(mEditTextThor);
        mEditTextThor.setText(mLoginRequests.thorPassword);
        mAdapter = new LoginsAdapter();
        mListView.setAdapter(mAdapter);
        // The adapter also serves as the click and long-click listener, so positions map straight
        // to entries in mLoginRequests.
        mListView.setOnItemClickListener(mAdapter);
        mListView.setOnItemLongClickListener(mAdapter);
        mListView.setEmptyView(mNoEntriesView);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onDestroyView() {
        // Save the Thor password as entered when the dialog goes away
        if (mEditTextThor.getText() != null) {
            // This runs on every view teardown, including after a row is picked. saveThorPassword
            // writes only when the value differs from the stored one, but the listener is notified
            // either way.
            String thorPassword = mEditTextThor.getText().toString();
            InternalLoginHelper.saveThorPassword(thorPassword);
            if (mOnThorPasswordChangedListener != null) {
                mOnThorPasswordChangedListener.onThorPasswordChanged(thorPassword);
            }
        }

        // Only the selection listener is cleared here.
        mOnLoginSelectedListener = null;
        super.onDestroyView();
    }

    private void refresh() {
        mLoginRequests = InternalLoginHelper.getStoredLogins();
        // The list is re-read from the file rather than edited in memory, so the list shows what
        // deleteLogin actually wrote.
        mAdapter.notifyDataSetChanged();
    }

    public void setOnLoginSelectedListener(OnLoginSelectedListener onLoginSelectedListener) {
        mOnLoginSelectedListener = onLoginSelectedListener;
    }

    public void setOnThorPasswordChangedListener(OnThorPasswordChangedListener onThorPasswordChangedListener) {
        mOnThorPasswordChangedListener = onThorPasswordChangedListener;
    }

    /**
     * Adapter listing the stored logins by username; a click selects a login, a long click offers to delete it
     */
    public class LoginsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
        /**
         * mActivityContext comes from the base class and is read when the adapter is built in
         * onViewCreated.
         */
        private LayoutInflater inflater = LayoutInflater.from(mActivityContext);

        @Override
        public int getCount() {
            // Reports 0 rows while no snapshot has been loaded, which also makes the empty view
            // show.
            return mLoginRequests == null ? 0 : mLoginRequests.loginRequests.size();
        }

        @Override
        public LoginRequest getItem(int position) {
            return mLoginRequests.loginRequests.get(position);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since entries have no stable key.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A recycled row is reused; only its label text is reset below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_login_helper_row, viewGroup, false);
            }

            TextView entryLabel = (TextView) convertView.findViewById(R.id.textview_login_helper_row_label);
            // Each row is marked because the label shows a username.
            mAppseeWrapper.markViewAsSensitive(entryLabel);

            entryLabel.setText(mLoginRequests.loginRequests.get(i).getUsername());
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (mOnLoginSelectedListener != null) {
                // The pair at the tapped position is passed on. dismiss then tears down the view,
                // which triggers the Thor password save in onDestroyView.
                mOnLoginSelectedListener.onLoginSelected(mLoginRequests.loginRequests.get(position).getUsername(),
                        mLoginRequests.loginRequests.get(position).getPassword());
            }
            dismiss();
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
            // The confirmation is posted on the event bus. The "no" button has a null listener, so
            // it only closes the prompt.
            mEventBus.post(new DisplayDialogEvent(
                    getString(R.string.admin_delete_entry_title),
                    getString(R.string.admin_delete_entry_prompt),
                    getString(R.string.delete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // deleteLogin removes every entry whose username and password match
                            // exactly, case included, and refresh then reloads the list.
                            InternalLoginHelper.deleteLogin(mLoginRequests.loginRequests.get(position));
                            refresh();
                        }
                    },
                    getString(R.string.no),
                    null // no listener
            ));

            // Returning true consumes the long press, so onItemClick does not also fire and select
            // the login.
            return true;
        }
    }


    public interface OnLoginSelectedListener {
        void onLoginSelected(String username, String password);
    }
    public interface OnThorPasswordChangedListener {
        void onThorPasswordChanged(String password);
    }
}
