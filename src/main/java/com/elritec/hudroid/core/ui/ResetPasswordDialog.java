package com.elritec.hudroid.core.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elritec.hudroid.R;
import com.elritec.hudroid.authentication.LoginNeedHelpFragment;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.core.utilities.Util;
import com.elritec.hudroid.core.web.HudlHttpClient;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The legacy login screen's "forgot password" dialog: the email field is prefilled with the typed
 * username, and Reset asks the server to start a password reset for it.
 */
public class ResetPasswordDialog extends DialogFragment {
    private static final String ARG_EMAIL = "email";

    public static ResetPasswordDialog newInstance(String email) {
        ResetPasswordDialog dialog = new ResetPasswordDialog();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText email = new EditText(requireContext());
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.setText(getArguments() != null ? getArguments().getString(ARG_EMAIL) : null);
        return new AlertDialog.Builder(requireContext())
                .setView(email)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> resetPassword(email.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static void resetPassword(String email) {
        // The server answers "true" when the reset was started, as for the newer help screen
        RxNetworkRequest.toObservable(HudlHttpClient.resetPassword(email))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Util.toast(LoginNeedHelpFragment.SUCCESS_RESPONSE.equals(response)
                                ? R.string.password_reset_successful : R.string.password_reset_failed, Toast.LENGTH_LONG),
                        error -> Util.toast(R.string.password_reset_failed, Toast.LENGTH_LONG));
    }
}
