/*
 * Lists the saved logins from InternalLoginHelper and lets the user pick one to sign in with or
 * long-press one to delete it. onViewCreated loads the stored LoginHelper into mLoginRequests,
 * which the nested adapter reads for its rows, taps and deletions, and refresh reloads it after a
 * delete. A tap copies the chosen credentials into the owning LoginActivity, starts its login and
 * dismisses the dialog. onDestroyView then writes back the thor password field and asks the
 * activity to reload.
 */
package com.elritec.hudroid.core.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.events.DisplayDialogEvent;
import com.elritec.base.models.user.api.request.LoginRequest;
import com.elritec.hudroid.core.utilities.InternalLoginHelper;
import com.elritec.hudroid.core.utilities.LoginHelper;

public class LoginChooserDialog extends BaseDialogFragment {
    /**
     * The activity is kept only in a field, not in the arguments, so a dialog rebuilt by the
     * system depends on onCreate to recover it.
     */
    public static LoginChooserDialog newInstance(LoginActivity activity) {
        LoginChooserDialog frag = new LoginChooserDialog();
        frag.mLoginActivity = activity;

        return frag;
    }

    LoginActivity mLoginActivity;

    protected ListView mListView;

    protected EditText mEditTextThor;

    LoginHelper mLoginRequests;
    private LoginsAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when the field was lost, accepting it only if it is a
        // LoginActivity.
        if (mLoginActivity == null && getActivity() instanceof LoginActivity) {
            mLoginActivity = (LoginActivity) getActivity();
        }
        // Chosen in onCreate, which runs before the view is created.
        mLayoutId = R.layout.fragment_login_items;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read fresh from storage each time the view is built; until then mLoginRequests is null
        // and getCount reports zero rows.
        mLoginRequests = InternalLoginHelper.getStoredLogins();
        mEditTextThor.setText(mLoginRequests.thorPassword);
        mAdapter = new LoginsAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        mListView.setOnItemLongClickListener(mAdapter);
        getDialog().setTitle("Saved Logins");
    }

    @Override
    public void onDestroyView() {
        // Save the thor password as it was last entered.
        if (mEditTextThor.getText() != null) InternalLoginHelper.saveThorPassword(mEditTextThor.getText().toString());
        mLoginActivity.reloadStoredPasswords(false);
        super.onDestroyView();
    }

    final void refresh() {
        mLoginRequests = InternalLoginHelper.getStoredLogins();
        mAdapter.notifyDataSetChanged();
    }

    public static class LoginsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
        private LayoutInflater inflater;
        private final LoginChooserDialog dialog;

        public LoginsAdapter(LoginChooserDialog loginChooserDialog) {
            this.dialog = loginChooserDialog;
            this.inflater = LayoutInflater.from(loginChooserDialog.mActivityContext);
        }

        @Override
        public int getCount() {
            return dialog.mLoginRequests == null ? 0 : dialog.mLoginRequests.loginRequests.size();
        }

        @Override
        public LoginRequest getItem(int i) {
            return dialog.mLoginRequests.loginRequests.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {

            // Each row inflates a new item view and shows only the username, never the password.
            convertView = inflater.inflate(R.layout.listview_item_login, parent, false);

            ((TextView)convertView.findViewById(R.id.textView_username)).setText(dialog.mLoginRequests.loginRequests.get(i).getUsername());

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The activity reloads its stored passwords before the chosen entry's username and
            // password are written into its fields and login starts. Dismissing then tears down
            // the view, so onDestroyView also saves the thor password.
            dialog.mLoginActivity.reloadStoredPasswords(false);
            dialog.mLoginActivity.mEditUsername.setText(dialog.mLoginRequests.loginRequests.get(i).getUsername());
            dialog.mLoginActivity.mEditPassword.setText(dialog.mLoginRequests.loginRequests.get(i).getPassword());
            dialog.mLoginActivity.loginClicked();
            dialog.dismiss();
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
            // Asks for confirmation through the event bus. Delete removes every stored entry with
            // the same username and password as the row at position, then refresh rereads the file
            // so the list updates. "No" has no listener.
            dialog.mEventBus.post(new DisplayDialogEvent("Delete Entry?", "Something about deleting...", "Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    InternalLoginHelper.deleteLogin(dialog.mLoginRequests.loginRequests.get(position));
                    dialog.refresh();
                }
            }, "No", null));

            // Returning true consumes the long press, so onItemClick does not also run.
            return true;
        }
    }
}
