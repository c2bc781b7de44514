package com.elritec.hudroid.core.ui.admin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elritec.base.clients.api.HudlRequestException;
import com.elritec.base.clients.api.rest.UserApiClient;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.platform.services.UserService;
import com.elritec.base.di.Injections;
import com.elritec.base.mappers.UserMapper;
import com.elritec.base.models.user.api.request.LoginRequest;
import com.elritec.base.models.user.api.response.BackdoorUserResponse;
import com.elritec.base.models.user.api.response.UserResponse;
import com.elritec.base.utilities.Util;
import com.elritec.base.utilities.rx.RxHelpersKt;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.IntentUtility;
import com.elritec.logging.Hudlog;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Admin tool that logs in with the typed credentials if needed. It then switches the session to
 * the user whose id is typed in, and restarts the app on success.
 */
public class BackdoorFragment extends BaseMonolithFragment {
    @BindView(R.id.fragment_admin_backdoor_edittext_backdoorid)
    protected EditText mEditTextBackdoorId;

    @BindView(R.id.fragment_admin_backdoor_edittext_username)
    protected EditText mEditTextUsername;

    @BindView(R.id.fragment_admin_backdoor_edittext_password)
    protected EditText mEditTextPassword;

    @BindView(R.id.fragment_admin_text_pointed_to)
    protected TextView mPointedToText;

    private ProgressDialog mProgressDialog;
    private final UserApiClient userApiClient = Injections.get(UserApiClient.class);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_admin_backdoor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pan the window instead of resizing it when the keyboard shows
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the password field back to the default typeface so it matches the other fields.
        mEditTextPassword.setTypeface(Typeface.DEFAULT);
        mPointedToText.setText(getString(R.string.admin_pointed_to, ConfigurationUtility.getUrlBase()));
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.fragment_admin_backdoor_button_submit)
    public void submitClicked() {
        String backdoorId = mEditTextBackdoorId.getText().toString();
        String username = mEditTextUsername.getText().toString();
        String password = mEditTextPassword.getText().toString();

        // All three fields are required. If any is empty, nothing is sent and no dialog is shown.
        if (TextUtils.isEmpty(backdoorId) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Util.toast(R.string.admin_backdoor_missing_values);
            return;
        }

        // onLoginError and showBackdoorErrorMessage dismiss this dialog when login or backdoor
        // fails.
        mProgressDialog = ProgressDialog.show(activityContext,
                getString(R.string.admin_please_wait),
                getString(R.string.admin_backdooring), true);
        // With no user, log in first and then backdoor. A signed-in sysadmin backdoors straight
        // away with the typed credentials.
        User user = mSessionManager.getUser();
        if (user == null) {
            loginUserAndBackdoor(username, password);
        } else if (!user.isSysAdmin) {
            // Current user isn't an admin: log out, then log in with the given credentials
            Injections.get(SessionManager.class).setNoCurrentUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxHelpersKt.autoDisposeOnStop(this))
                    .subscribe(() -> loginUserAndBackdoor(username, password),
                            this::onLoginError
                    );

        } else {
            backdoor(username, password);
        }

    }

    private void loginUserAndBackdoor(String username, String password) {
        userApiClient.login(new LoginRequest(username, password))
                .doOnSuccess(response -> doOnLoginSuccess(username, password, response))
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxHelpersKt.<UserResponse>autoDisposeOnStop(this))
                .subscribe(this::onLoginSuccess,
                        this::onLoginError
                );
    }

    /**
     * Runs before onLoginSuccess. It saves the logged-in user, makes it the session's user, then
     * starts the backdoor request.
     */
    private void doOnLoginSuccess(String username, String password, UserResponse response) {
        response.setUsername(username);
        // Flagged as the current user before it is saved, ahead of the session manager reading the
        // current user back.
        response.setCurrentUser(true);
        User user = UserMapper.toUser(response);
        user.createOrUpdate();

        // Set the current user on the session manager to our new user
        mSessionManager.setUser(Injections.get(UserService.class).getCurrentUser());
        backdoor(username, password);
    }

    private void onLoginSuccess(UserResponse userResponse) {
        // A null response is treated as bad credentials. Otherwise nothing is left to do, because
        // doOnLoginSuccess already began the backdoor.
        if (userResponse == null) {
            mProgressDialog.dismiss();
            Util.toast(R.string.activity_login_screen_button_incorrect);
        }
    }
    private void onLoginError(Throwable e) {
        Util.safelyDismissDialog(mProgressDialog);
        // Stays -1 for errors that carry no HTTP status.
        int statusCode = -1;
        if (e instanceof HudlRequestException) {
            statusCode = ((HudlRequestException) e).getStatusCode();
        }
        Util.toast("Error: " + e + "\nStatus Code: " + statusCode);
    }

    private void backdoor(String username, String password) {
        // Read again at request time rather than passed in from submitClicked.
        String backdooringAsUserId = mEditTextBackdoorId.getText().toString();
        User user = mSessionManager.getUser();
        // Captured before the session switches, so it holds the id of the user doing the backdoor.
        // It is null when nobody is signed in.
        String backdooringUserId = user != null ? user.userId : null;

        userApiClient.backdoor(username, password, backdooringAsUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxHelpersKt.<BackdoorUserResponse>autoDisposeOnStop(this))
                .subscribe(response -> this.onSuccessBackdoor(backdooringUserId, response),
                        this::showBackdoorErrorMessage
                );
    }

    /**
     * Clears the session and builds the user from the returned id and token. It then makes that
     * user current, records who backdoored into it, saves and refreshes it, and restarts the app.
     */
    private void onSuccessBackdoor(String backdooringUserId,
                                   BackdoorUserResponse response) {

        // Build new user from given response variables
        Injections.get(SessionManager.class).setNoCurrentUser()
                .toSingle(() -> UserMapper.toUser(response.getUserId(),
                        response.getToken()))
                .map(user -> {
                    mSessionManager.setUser(user);
                    User newUser = mSessionManager.getUser();
                    if (newUser != null) {
                        newUser.backdooredUserId = backdooringUserId;
                        newUser.createOrUpdate();
                    }
                    return newUser;
                })
                .flatMap(user -> Injections.get(UserService.class)
                        .refreshCurrentUser(user, null))
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxHelpersKt.<User>autoDisposeOnStop(this))
                .subscribe(user -> {
                    IntentUtility.restartApp(activityContext);
                }, e -> {
                    Hudlog.reportException(e);
                    showBackdoorErrorMessage(e);
                });
    }
    private void showBackdoorErrorMessage(Throwable e) {
        String message = getString(R.string.admin_backdoor_error) + "\n" + e.getMessage();
        if (e instanceof HudlRequestException) {
            // Only 403 and 404 get their own text. Other codes keep the generic message with the
            // exception's message appended.
            switch (((HudlRequestException) e).getStatusCode()) {
                case 403:
                    message = getString(R.string.admin_backdoor_auth_error);
                    break;
                case 404:
                    message = getString(R.string.admin_backdoor_user_not_found_error);
                    break;
            }
        }

        Util.toast(message);
        Util.safelyDismissDialog(mProgressDialog);
    }
}
