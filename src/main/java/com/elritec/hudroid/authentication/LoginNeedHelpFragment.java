/*
 * Screen where a user asks for a password reset email. newInstance stores a prefilled email in the
 * arguments. onCreate injects the AppseeWrapper and reads that email, onCreateView binds the
 * views, onResume starts the field listeners and fills in the email, and onPause clears them. A
 * tap on the reset button or the Done key sends the request. A response of "true" shows a success
 * toast and leaves the screen; any other response or an error shows a failure toast.
 */
package com.elritec.hudroid.authentication;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.core.thirdparty.AppseeWrapper;
import com.elritec.hudroid.core.utilities.KeyboardUtility;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.core.utilities.Util;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding.widget.TextViewEditorActionEvent;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class LoginNeedHelpFragment extends Fragment {

	private static final String KEY_USER = "USER";
	/**
	 * Success needs an exact match, so "True" or "true " counts as a failure.
	 */
	public static final String SUCCESS_RESPONSE = "true";
	/**
	 * Stays null when the fragment was created without arguments.
	 */
	private String mUserEmail;
	@BindView(R.id.fragment_login_need_help_edittext_email)
	EditText mEditTextEmail;
	@BindView(R.id.fragment_login_need_help_button_reset)
	Button mButtonReset;

	private Unbinder mUnbinder;

	@Inject
	protected AppseeWrapper mAppseeWrapper;

	/**
	 * Holds the field listeners and any reset requests in flight. clear() unsubscribes them but
	 * leaves the container usable, so onResume can add new ones after each pause.
	 */
	private final CompositeSubscription mSubscriptions = new CompositeSubscription();

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_login_need_help, container, false);
		mUnbinder = ButterKnife.bind(this, v);

		// Must follow bind, because mEditTextEmail is only assigned by the binding.
		mAppseeWrapper.markViewAsSensitive(mEditTextEmail);
		return v;
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		if(mUnbinder != null){
			// After this the bound view fields are null, so nothing may touch them until the next
			// onCreateView.
			mUnbinder.unbind();
		}
	}

	public static LoginNeedHelpFragment newInstance(String user){
		LoginNeedHelpFragment fragment = new LoginNeedHelpFragment();
		Bundle args = new Bundle();
		args.putString(KEY_USER, StringUtils.nonNull(user));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must happen in onCreate, because onCreateView, which runs later, already uses
		// mAppseeWrapper.
		HudlApplication.getApplication().inject(this);
		Bundle b = getArguments();
		if (b != null) mUserEmail = b.getString(KEY_USER, "");

		// Together with onCreateOptionsMenu clearing the menu, this removes any menu items the
		// host activity added.
		setHasOptionsMenu(true);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Rebuilt on every resume because onPause clears all subscriptions.
		createSubscriptions();

		// Runs after the listeners exist, so setText fires an after-text-change event and the
		// button state follows the prefilled email: an empty email leaves the button disabled.
		mEditTextEmail.setText(StringUtils.nonNull(mUserEmail));

	}

	@Override
	public void onPause() {
		super.onPause();

		mSubscriptions.clear();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
	}

	@OnClick(R.id.fragment_login_need_help_button_reset)
	public void resetPassword() {

		// Reads the field at the moment of the call and adds the request to mSubscriptions, so
		// pausing the screen drops a response that has not yet arrived.
		mSubscriptions.add(RxNetworkRequest.toObservable(HudlHttpClient.resetPassword(mEditTextEmail.getText().toString()))
						.subscribe(new Action1<String>() {
							@Override
							public void call(String s) {
								if (SUCCESS_RESPONSE.equals(s)) {
									Util.toast(R.string.password_reset_successful, Toast.LENGTH_LONG);
									closeFragment();
								} else {
									Util.toast(R.string.password_reset_failed, Toast.LENGTH_LONG);
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								Util.toast(R.string.password_reset_failed, Toast.LENGTH_LONG);
							}
						})
		);
	}

	private void closeFragment() {
		// Hides the keyboard first, while the field is still attached to the window.
		KeyboardUtility.hideKeyboard(mEditTextEmail);
		FragmentActivity activity = getActivity();
		// getActivity is null once the fragment is detached, and then nothing is popped.
		if (activity != null) {
			activity.getSupportFragmentManager().popBackStackImmediate();
		}
	}

	private void createSubscriptions() {
		// With a 100 ms debounce, quickly typing "abc" gives one event with length 3. debounce
		// emits on a background scheduler, so observeOn is needed before the button is changed.
		mSubscriptions.add(RxTextView.afterTextChangeEvents(mEditTextEmail)
				.debounce(100L, TimeUnit.MILLISECONDS) //Debounces input so we don't spam observers while typing
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<TextViewAfterTextChangeEvent>() {
					@Override
					public void call(TextViewAfterTextChangeEvent event) {
						// Any text at all enables reset: "a" is enough, and the address format is
						// not checked.
						final boolean resetEnabled = event.editable().length() > 0;
						updateResetButtonStatus(resetEnabled);
					}
				})
		);

		mSubscriptions.add(RxTextView.editorActionEvents(mEditTextEmail)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<TextViewEditorActionEvent>() {
					@Override
					public void call(TextViewEditorActionEvent textViewEditorActionEvent) {
						// Other IME actions such as Next or Go are ignored.
						if (textViewEditorActionEvent.actionId() == EditorInfo.IME_ACTION_DONE) {
							KeyboardUtility.hideKeyboard(textViewEditorActionEvent.view()); //Hide the keyboard
							resetPassword(); //attempt password reset
						}
					}
				})
		);
	}

	/**
	 * Keeps the enabled state, background and text colour in step. getContext must be non-null
	 * here, which holds while the fragment is attached.
	 */
	private void updateResetButtonStatus(boolean enabled) {
		mButtonReset.setEnabled(enabled);
		mButtonReset.setBackgroundColor(ContextCompat.getColor(getContext(), enabled ? R.color.white : R.color.white_disabled));
		mButtonReset.setTextColor(ContextCompat.getColor(getContext(), enabled ? R.color.login_button_text : R.color.login_button_text_disabled));
	}
}
