/*
 * ButterKnife binding for LoginNeedHelpFragment. The constructor looks up the email field and
 * reset button in the inflated view, assigns them to the fragment, and routes button clicks to
 * resetPassword. unbind undoes all of this exactly once.
 */
package com.elritec.hudroid.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class LoginNeedHelpFragment_ViewBinding implements Unbinder{
    private LoginNeedHelpFragment target;

    private View resetButtonView;

    @UiThread
    public LoginNeedHelpFragment_ViewBinding(final LoginNeedHelpFragment target, View view) {
        this.target = target;

        target.mEditTextEmail = Utils.findRequiredViewAsType(view, R.id.fragment_login_need_help_edittext_email, "field 'mEditTextEmail'", EditText.class);
        // Throws if the layout has no view with this id, and the message names both the field and
        // the method that depend on it.
        View button = Utils.findRequiredView(view, R.id.fragment_login_need_help_button_reset, "field 'mButtonReset' and method 'resetPassword'");
        target.mButtonReset = Utils.castView(button, R.id.fragment_login_need_help_button_reset, "field 'mButtonReset'", Button.class);
        this.resetButtonView = button;
        // The debouncing listener drops rapid repeat clicks, so a double tap sends a single reset
        // request.
        resetButtonView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickedView) {
                target.resetPassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginNeedHelpFragment target = this.target;
        // A null target marks bindings as already cleared, so a second unbind throws instead of
        // passing silently.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mEditTextEmail = null;
        target.mButtonReset = null;
        // Removing the listener stops the button from holding a reference back to the fragment.
        resetButtonView.setOnClickListener(null);
        resetButtonView = null;
    }
}
