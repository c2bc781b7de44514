/*
 * Connects LoginActivity's view fields and three click handlers to the inflated layout, and
 * releases them again on unbind. The constructor looks up each view by id, casts it to the field's
 * type and stores it on the target. For the submit button, the need-help text and the debug text,
 * it also keeps the view in a field of its own, so that unbind can detach the listener it
 * attached. The order is base class first, then this class, when binding, and the reverse when
 * unbinding. unbind may be called only once.
 */
package com.elritec.hudroid.authentication;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; a null value marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * view2131361853, view2131361856 and view2131361855 keep the three clickable views (submit, need
   * help, debug pointed-to), so that unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View view2131361853;

  private View view2131361856;

  private View view2131361855;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // Binds the base activity's fields from the same source view before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from the layout or the view has a different
    // type; the quoted text names the field in that error.
    target.mEditUsername = Utils.findRequiredViewAsType(source, R.id.activity_login_edittext_user, "field 'mEditUsername'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_edittext_password, "field 'mEditPassword'", EditText.class);
    // Lookup and cast are two steps here because the same view object also gets a click listener
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.activity_login_screen_button_submit, "field 'mButtonSubmit' and method 'loginClicked'");
    target.mButtonSubmit = Utils.castView(view, R.id.activity_login_screen_button_submit, "field 'mButtonSubmit'", Button.class);
    view2131361853 = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so loginClicked is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicked();
      }
    });
    target.mViewGroupNeedHelp = Utils.findRequiredViewAsType(source, R.id.activity_login_layout_need_help, "field 'mViewGroupNeedHelp'", ViewGroup.class);
    target.mTextNeedHelpDetail = Utils.findRequiredViewAsType(source, R.id.activity_login_text_need_help_detail, "field 'mTextNeedHelpDetail'", TextView.class);
    target.mImageNeedHelp = Utils.findRequiredViewAsType(source, R.id.activity_login_image_need_help, "field 'mImageNeedHelp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_login_text_need_help, "field 'mTextNeedHelp' and method 'onClickNeedHelp'");
    target.mTextNeedHelp = Utils.castView(view, R.id.activity_login_text_need_help, "field 'mTextNeedHelp'", TextView.class);
    view2131361856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedHelp();
      }
    });
    target.mLinearLayoutCenterContentContainer = Utils.findRequiredViewAsType(source, R.id.activity_login_center_content_container, "field 'mLinearLayoutCenterContentContainer'", ScrollView.class);
    target.mImageViewBackgroundImage = Utils.findRequiredViewAsType(source, R.id.activity_login_background_image, "field 'mImageViewBackgroundImage'", ImageView.class);
    // Bound as a plain View, so no type check is made on it.
    target.mViewTransitionOut = Utils.findRequiredView(source, R.id.activity_login_screen_view_transition_out, "field 'mViewTransitionOut'");
    view = Utils.findRequiredView(source, R.id.activity_login_text_debug_pointed_to, "field 'mTextCurrentBuildDebug' and method 'onClickDebugPointedTo'");
    target.mTextCurrentBuildDebug = Utils.castView(view, R.id.activity_login_text_debug_pointed_to, "field 'mTextCurrentBuildDebug'", TextView.class);
    view2131361855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDebugPointedTo();
      }
    });
    target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.activity_login_logo, "field 'mImageLogo'", ImageView.class);
    target.mViewDividerUser = Utils.findRequiredView(source, R.id.activity_login_divider_user, "field 'mViewDividerUser'");
    target.mViewDividerPassword = Utils.findRequiredView(source, R.id.activity_login_divider_password, "field 'mViewDividerPassword'");
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mEditUsername = null;
    target.mEditPassword = null;
    target.mButtonSubmit = null;
    target.mViewGroupNeedHelp = null;
    target.mTextNeedHelpDetail = null;
    target.mImageNeedHelp = null;
    target.mTextNeedHelp = null;
    target.mLinearLayoutCenterContentContainer = null;
    target.mImageViewBackgroundImage = null;
    target.mViewTransitionOut = null;
    target.mTextCurrentBuildDebug = null;
    target.mImageLogo = null;
    target.mViewDividerUser = null;
    target.mViewDividerPassword = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view2131361853.setOnClickListener(null);
    view2131361853 = null;
    view2131361856.setOnClickListener(null);
    view2131361856 = null;
    view2131361855.setOnClickListener(null);
    view2131361855 = null;

    // Base-class fields are released last, mirroring the constructor's order.
    super.unbind();
  }
}
