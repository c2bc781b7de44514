/*
 * Runs the login screen. It reads the username and password, sends a LoginRequest through
 * HudlHttpClient and, when a user comes back, saves it and fetches its teams on a background
 * thread. The submit button stays disabled until a TeamsController.TeamsEvent reaches onEvent or a
 * failure path restores it. mRefreshingContent, set by refreshStart and cleared by refreshEnded,
 * decides through invalidateOptionsMenu whether the menu shows a progress item. Non-release builds
 * load stored logins from InternalLoginHelper. A base URL override containing "teststack" or
 * "internal.example" makes the stored thor password replace the typed one.
 */
package com.elritec.hudroid.core.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.controllers.TeamsController;
import com.elritec.hudroid.core.database.UserManager;
import com.elritec.hudroid.core.interfaces.RefreshableHost;
import com.elritec.logging.Hudlog;
import com.elritec.hudroid.core.logging.Log;
import com.elritec.base.clients.platform.services.UserService;
import com.elritec.base.di.Injections;
import com.elritec.base.models.user.api.request.LoginRequest;
import com.elritec.hudroid.core.models.User;
import com.elritec.hudroid.core.utilities.AnimationHelper;
import com.elritec.hudroid.core.utilities.CollectionsHelper;
import com.elritec.hudroid.core.utilities.DeviceHelper;
import com.elritec.hudroid.core.utilities.InternalLoginHelper;
import com.elritec.hudroid.core.utilities.LoginHelper;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.utilities.Util;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Login screen. Users come back here after logging out.
 */
public class LoginActivity extends BaseActivity implements RefreshableHost {
    /**
     * Assigned by LoginActivity$$ViewInjector.inject and nulled by its reset. They are protected,
     * which gives that same-package injector access. onCreate dereferences them right after
     * super.onCreate, so they must be bound by then.
     */
    protected EditText mEditUsername;
    protected EditText mEditPassword;
    protected Button mButtonSubmit;
    protected TextView mTextViewNoInternet;
    protected Button mButtonForgotPassword;
    protected LinearLayout mTextFieldsContainer;
    protected LinearLayout mLinearLayoutCenterContentContainer;
    protected ImageView mImageViewBackgroundImage;
    protected View mViewBlack;

    /**
     * Loaded only on non-release builds and otherwise null. Every reader checks for null first.
     */
    LoginHelper mLoginHelper;

    /**
     * Inflated once in onCreate and reused as the action view of the refresh menu item.
     */
    private View mActionBarProgressView;
    private boolean mRefreshingContent;
    /**
     * Keeps the entry animation to the first window focus change. Focus can change many times
     * while the screen is open.
     */
    private boolean hasAnimatedIn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to 0 when the extra is missing. Only 99 keeps the username, and every other
        // value clears both fields.
        int logoutReason = getIntent().getIntExtra("LogoutReason", 0);

        if(logoutReason == 99) {
            // Clear only the password on forced logout to allow the user to edit.
            mEditPassword.setText("");
        } else {
            // Clear all entered info on user logout.
            mEditUsername.setText("");
            mEditPassword.setText("");
        }

        // Without this, the fonts on the editText become fixed.
        mEditPassword.setTypeface(Typeface.DEFAULT);

        // Keep the keyboard hidden at first and resize the window when it is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Passing true lets a chooser dialog open when more than one stored login exists.
        reloadStoredPasswords(true);

        // No parent is given because the view is attached later as a menu action view.
        mActionBarProgressView = getLayoutInflater().inflate(R.layout.actionbar_progress, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Phones are locked to portrait while the activity is started. onStop hands the
        // orientation back to the system.
        if(!DeviceHelper.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(!DeviceHelper.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    //region Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Want dynamic menu items for debug build
        if(!HudlApplication.isReleaseBuild()) {
            // The debug-only item saves whatever is typed in both fields as a stored login.
            menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Save Login Info")
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            InternalLoginHelper.saveNewLogin(mEditUsername.getText().toString(), mEditPassword.getText().toString());
                            return true;
                        }
                    });

            menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Load Login Info")
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // With exactly one stored login, its values go straight into the
                            // fields. Zero logins, several logins or no helper at all opens the
                            // chooser dialog instead.
                            if(mLoginHelper != null && mLoginHelper.loginRequests.size() == 1) {
                                mEditUsername.setText(mLoginHelper.loginRequests.get(0).getUsername());
                                mEditPassword.setText(mLoginHelper.loginRequests.get(0).getPassword());
                            } else {
                                LoginChooserDialog.newInstance(LoginActivity.this).show(getSupportFragmentManager(), "login-chooser");
                            }
                            return true;
                        }
                    });
        }

        // GLOBAL: ADD MENU ITEM
        if(mRefreshingContent) {
            // Add a menu item with a custom layout (progress wheel) for in-ActionBar refreshing
            MenuItem addItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "");
            // Always shown as an action so the spinner sits in the action bar and not in the
            // overflow, and its custom view stands in for the empty title.
            addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            addItem.setActionView(mActionBarProgressView);
        }

        return super.onCreateOptionsMenu(menu);
    }
    //endregion

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sets the flag after starting the animation, so later focus gains do nothing.
        if(!hasAnimatedIn)
        {
            animateActivityIn();
            hasAnimatedIn = true;
        }
    }

    /**
     * Refreshes mLoginHelper from storage on non-release builds. With 3 stored logins and
     * showChooser true, the chooser opens and chooserShown becomes true, so the thor check below
     * will not open a second one. With showChooser false, those 3 logins leave the fields
     * untouched.
     */
    public void reloadStoredPasswords(boolean showChooser) {
        boolean chooserShown = false;

        if(!HudlApplication.isReleaseBuild()) {
            mLoginHelper = InternalLoginHelper.getStoredLogins();

            if(mLoginHelper != null && mLoginHelper.loginRequests.size() == 1) {
                mEditUsername.setText(mLoginHelper.loginRequests.get(0).getUsername());
                mEditPassword.setText(mLoginHelper.loginRequests.get(0).getPassword());
            } else if(mLoginHelper != null && mLoginHelper.loginRequests.size() > 0 && showChooser) {
                LoginChooserDialog.newInstance(this).show(getSupportFragmentManager(), "login-chooser");

                chooserShown = true;
            }

            // On the thor hosts, a missing or empty stored thor password brings up a toast. The
            // chooser is then opened unless it is already showing or showChooser is false.
            String baseUrl = PreferenceHelper.getBaseUrlOverride();
            if(baseUrl != null && (baseUrl.contains("teststack") || baseUrl.contains("internal.example"))) {
                if(mLoginHelper == null || mLoginHelper.thorPassword == null || mLoginHelper.thorPassword.length() == 0) {
                    Util.toast("Please enter the default thor password");
                    if(!chooserShown && showChooser) {
                        LoginChooserDialog.newInstance(this).show(getSupportFragmentManager(), "login-chooser");
                    }
                }

                // Each call with showChooser true adds one more note to the container.
                if(showChooser) {
                    TextView t = new TextView(mContext);
                    t.setTextColor(0xFFFFFFFF);
                    t.setText("Thor password used will be the password from the login helper. "
                    + "It will overwrite your typed password on thors.");
                    mTextFieldsContainer.addView(t);
                }
            }
        }
    }

    /**
     * Staggers two delayed animations on the main thread: the background at 100 ms over 350 ms,
     * then the text fields at 300 ms over 150 ms.
     */
    private void animateActivityIn() {
        // Fade in and scale down our background image
        ThreadManager.delayOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AnimationSet animationSet = new AnimationSet(true);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

                    animationSet.setDuration(350);

                    // Shrinks from 110% to 100% about a pivot on the right edge, at half the
                    // height.
                    animationSet.addAnimation(new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f));
                    animationSet.addAnimation(alphaAnimation);

                    mImageViewBackgroundImage.startAnimation(animationSet);
                    // The image becomes visible together with its fade-in, so it does not flash
                    // before the animation starts.
                    mImageViewBackgroundImage.setVisibility(View.VISIBLE);
                } catch(Exception e) {

                }
            }
        }, 100);

        // Translate up and fade in our text fields
        ThreadManager.delayOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.setDuration(150);
                    // The container starts a quarter of its height lower and slides up. For a
                    // height of 402 px, integer division gives 100 px.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,0.0f, mTextFieldsContainer.getHeight() / 4, 0.0f);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

                    animationSet.addAnimation(translateAnimation);
                    animationSet.addAnimation(alphaAnimation);

                    mTextFieldsContainer.startAnimation(animationSet);
                    mTextFieldsContainer.setVisibility(View.VISIBLE);

                    AnimationHelper.fadeInView(mButtonForgotPassword, null, 150);
                } catch(Exception e) {

                }
            }
        }, 300);
    }

    /**
     * The username is trimmed but the password is kept exactly as typed.
     */
    public void loginClicked() {
        String username = mEditUsername.getText().toString().trim();
        String password = mEditPassword.getText().toString();

        // DISABLE FORM
        mButtonSubmit.setEnabled(false);
        // Disabling the button stops a second submit. showBadCredentials, showNetworkError or a
        // failed finalizeLoginAttempt turn it back on.
        mButtonSubmit.setText("Logging In\u2026");
        mEditUsername.requestFocus();

        String currentPassword = password;

        String baseUrl = PreferenceHelper.getBaseUrlOverride();
        // When the override points at a thor host and a thor password is stored, that password is
        // sent and the typed one is ignored.
        if(baseUrl != null && (baseUrl.contains("teststack") || baseUrl.contains("internal.example")) && mLoginHelper != null && mLoginHelper.thorPassword != null) {
            //Use the thor password regardless of what was entered
            currentPassword = mLoginHelper.thorPassword;
        }

        // TRY LOGIN
        mEditUsername.setError(null);
        // Clears errors left by an earlier attempt before the new one starts.
        mEditPassword.setError(null);
        loginRequest(new LoginRequest(username, currentPassword));
    }

    protected void resetPasswordClicked() {
        ResetPasswordDialog.newInstance(mEditUsername.getText().toString())
                .show(getSupportFragmentManager(), "reset_password_dialog");
    }

    /**
     * Starts the spinner, then queues the request. A failed login ends the spinner here, while a
     * successful one waits for onEvent to end it.
     */
    private void loginRequest(final LoginRequest request) {
        refreshStart();

        HudlHttpClient.login(request).enqueue(new RequestCallbackSuccess<User>() {
            @Override
            public void onSuccess(HudlResponse<User> response) {
                final User user = response.getResponse();
                // This can only still be false when it is read in the null-user branch. On
                // success, finalizeLoginAttempt is not called here.
                AtomicBoolean attemptSuccessful = new AtomicBoolean(false);
                if(user != null) {
                    attemptSuccessful.set(true);
                    // Takes the username from the request, not the response, and marks the user as
                    // the current one before it is saved.
                    user.username = request.getUsername();
                    user.isCurrentUser = true;

                    // Uses the first name if it is set, otherwise the last name. With both null,
                    // the button reads just "Welcome".
                    String name = CollectionsHelper.firstNonNull(new String[]{user.firstName, user.lastName});
                    mButtonSubmit.setText("Welcome" + ((name != null) ? ", " + name : ""));

                    // Runs the database write and the team fetch off the main thread. The write
                    // comes first, so the current user is looked up after this user has been
                    // saved.
                    ThreadManager.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            user.createOrUpdate();
                            TeamsController.fetchTeams(Injections.get(UserService.class).getCurrentUser());
                        }
                    });
                } else {
                    // A response with no user counts as wrong credentials.
                    // finalizeLoginAttempt(false) then enables the button again and ends the
                    // spinner.
                    showBadCredentials();
                    finalizeLoginAttempt(attemptSuccessful.get());
                }
            }
        }, new RequestCallbackError() {
            @Override
            public void onError(NetworkError error) {
                // Any network error restores the form and shows the no-internet label.
                showNetworkError();
            }
        });
    }

    /**
     * A null team list fails the attempt and re-enables the form. Any list, even an empty one,
     * finishes the attempt and leaves the screen.
     */
    public void onEvent(TeamsController.TeamsEvent event) {
        if(event.teamList == null) {
            finalizeLoginAttempt(false);
        } else {
            finalizeLoginAttempt(true);
            startHomeActivity();
        }
    }


    /**
     * Fades out the image and the center content while a black view is shown underneath.
     */
    private void startHomeActivity() {
        //Fade everything out before starting activity
        mViewBlack.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.setDuration(300);
        animationSet.addAnimation(new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f));
        animationSet.addAnimation(alphaAnimation);
        mImageViewBackgroundImage.startAnimation(animationSet);
        AnimationHelper.fadeOutView(mLinearLayoutCenterContentContainer);

        // EVENT BUS: UNREGISTER
        mEventBus.unregister(this);

        // The 200 ms delay lets the fade run before HomeActivity opens. The zero transition stops
        // a second animation after finish.
        ThreadManager.delayOnMainThread(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(mContext, HomeActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);
            }
        }, 200);

        // ANALYTICS: LOG
        if(PreferenceHelper.shouldLogCleanInstall()) {
            // Logs a clean-install usage event only when PreferenceHelper says so.
            Hudlog.logUsage("Update", "User").message("Clean Install").log();
        }
    }

    /**
     * Flags both fields, since the response does not say which one was wrong, then ends the
     * spinner and restores the button.
     */
    final void showBadCredentials() {
        mEditPassword.setError("Incorrect Email or Password");
        mEditUsername.setError("Incorrect Email or Password");
        refreshEnded();
        mButtonSubmit.setEnabled(true);
        mButtonSubmit.setText(R.string.login);
    }

    /**
     * On success only the spinner stops. The button stays disabled and keeps its welcome text
     * while HomeActivity starts.
     */
    final void finalizeLoginAttempt(boolean attemptSuccessful) {
        if (!attemptSuccessful) {
            mButtonSubmit.setEnabled(true);
            mButtonSubmit.setText(R.string.login);
        }

        refreshEnded();
    }

    /**
     * The no-internet label stays visible until onInternetStatusChanged reports a connection.
     */
    final void showNetworkError() {
        mButtonSubmit.setEnabled(true);
        mButtonSubmit.setText(R.string.login);
        mTextViewNoInternet.setVisibility(View.VISIBLE);
        refreshEnded();
    }

    @Override
    public void onInternetStatusChanged(boolean connected, com.elritec.base.interfaces.NetworkType networkType, int signalStrength) {
        // Shows or hides the label to match the reported state. The network type and signal
        // strength are not used.
        if(connected) {
            mTextViewNoInternet.setVisibility(View.GONE);
        } else {
            mTextViewNoInternet.setVisibility(View.VISIBLE);
        }
    }

    // Refreshing shows a progress wheel in the ActionBar, added in onCreateOptionsMenu

    @Override
    public void refreshStart() {
        // invalidateOptionsMenu makes onCreateOptionsMenu run again, which adds the progress item
        // while this flag is true.
        mRefreshingContent = true;

        invalidateOptionsMenu();
    }

    @Override
    public void refreshEnded() {
        mRefreshingContent = false;

        // Rebuilding the menu with the flag false removes the progress item.
        invalidateOptionsMenu();
    }

}
