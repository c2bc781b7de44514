/*
 * Fills each widget field of a LoginActivity with the view that finder.a returns for a layout
 * resource id, cast to the field's type, and hooks the submit and forgot-password buttons to the
 * activity's loginClicked and resetPasswordClicked. reset sets the same fields back to null.
 */
package com.elritec.hudroid.core.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.hudroid.R;

import butterknife.ButterKnife;

@SuppressWarnings("ALL")
public class LoginActivity$$ViewInjector {

	/**
	 * Each finder.a call gets the source, a resource id and text naming the field and handler it
	 * serves. The result is cast straight to the field's widget type, so a layout view of another
	 * type fails here with a ClassCastException.
	 */
	public static void inject(final ButterKnife.Finder finder, final LoginActivity target, Object source) {
		target.mEditUsername = (EditText) finder.a(source, R.id.edit_username, "field 'mEditUsername'");
		target.mEditPassword = (EditText) finder.a(source, R.id.edit_password, "field 'mEditPassword'");
		View view;
		// The one view reference both fills the button field and receives the click listener, so
		// there is no second lookup.
		view = finder.a(source, R.id.button_submit, "field 'mButtonSubmit' and method 'loginClicked'");
		target.mButtonSubmit = (Button) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(
							View clicked) {
						// target is final so the anonymous listener can capture it, and each click
						// runs on the same activity that was injected.
						target.loginClicked();
					}
				});
		target.mTextViewNoInternet = (TextView) finder.a(source, R.id.text_no_internet, "field 'mTextViewNoInternet'");
		view = finder.a(source, R.id.button_forgot_password, "field 'mButtonForgotPassword' and method 'resetPasswordClicked'");
		target.mButtonForgotPassword = (Button) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(
							View clicked) {
						target.resetPasswordClicked();
					}
				});
		target.mTextFieldsContainer = (LinearLayout) finder.a(source, R.id.text_fields_container, "field 'mTextFieldsContainer'");
		target.mLinearLayoutCenterContentContainer = (LinearLayout) finder.a(source, R.id.center_content_container, "field 'mLinearLayoutCenterContentContainer'");
		target.mImageViewBackgroundImage = (ImageView) finder.a(source, R.id.background_image, "field 'mImageViewBackgroundImage'");
		target.mViewBlack = (View) finder.a(source, R.id.view_black, "field 'mViewBlack'");
	}

	/**
	 * Clears every field that inject assigned. The click listeners set on the views are left in
	 * place.
	 */
	public static void reset(LoginActivity target) {
		target.mEditUsername = null;
		target.mEditPassword = null;
		target.mButtonSubmit = null;
		target.mTextViewNoInternet = null;
		target.mButtonForgotPassword = null;
		target.mTextFieldsContainer = null;
		target.mLinearLayoutCenterContentContainer = null;
		target.mImageViewBackgroundImage = null;
		target.mViewBlack = null;
	}
}
