/*
 * Connects LoginActivity's view fields to the views in its layout, wires nine of them to the
 * activity's onListener handler, and undoes all of it on unbind. The constructor looks up each
 * view by id under the given source view and stores it into the matching target field. A lookup
 * fails with a descriptive error if the view is missing or has the wrong type. Views that get
 * click listeners are also kept in fields here so unbind can detach those listeners later. unbind
 * clears the target fields and the listeners, and it may be called only once; a second call
 * throws.
 */
package com.talvator.smart.view.activity.login_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvator.smart.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each of these keeps a view that has a click listener attached, only so that unbind can remove
   * that listener.
   */
  private View tvLoginModeClick;
  private View tvForgetPasswordClick;
  private View tvRegisterClick;
  private View ivRemoveClick;
  private View ivVisualClick;
  private View tvCountryNameClick;
  private View btnCodeClick;
  private View tvAccountLoginClick;
  private View ivRemove2Click;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for lookups, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // These are required lookups: ButterKnife's Utils throws if the id is absent or the view has
    // another type, and the quoted text names the field in that error.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    // A clickable view is looked up once as a plain view, cast for the field, and then given a
    // listener. The same pattern repeats below for each view bound to onListener.
    view = Utils.findRequiredView(source, R.id.tv_login_mode, "field 'tvLoginMode' and method 'onListener'");
    target.tvLoginMode = Utils.castView(view, R.id.tv_login_mode, "field 'tvLoginMode'", TextView.class);
    tvLoginModeClick = view;
    // The debouncing listener drops clicks until the main thread runs its posted reset, so a quick
    // double tap calls onListener once. All nine listeners call the same handler, which must tell
    // the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    target.ivLoginWeChat = Utils.findRequiredViewAsType(source, R.id.iv_login_weChat, "field 'ivLoginWeChat'", ImageView.class);
    target.ivFacebook = Utils.findRequiredViewAsType(source, R.id.iv_facebook, "field 'ivFacebook'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onListener'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onListener'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'ivRemove' and method 'onListener'");
    target.ivRemove = Utils.castView(view, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    ivRemoveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_visual, "field 'ivVisual' and method 'onListener'");
    target.ivVisual = Utils.castView(view, R.id.iv_visual, "field 'ivVisual'", ImageView.class);
    ivVisualClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Country_Name, "field 'tvCountryName' and method 'onListener'");
    target.tvCountryName = Utils.castView(view, R.id.tv_Country_Name, "field 'tvCountryName'", TextView.class);
    tvCountryNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onListener'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    target.btnCodeLogin = Utils.findRequiredViewAsType(source, R.id.btn_code_login, "field 'btnCodeLogin'", Button.class);
    target.cvLogin = Utils.findRequiredViewAsType(source, R.id.cv_login, "field 'cvLogin'", CardView.class);
    target.cvCodeLogin = Utils.findRequiredViewAsType(source, R.id.cv_code_login, "field 'cvCodeLogin'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_account_login, "field 'tvAccountLogin' and method 'onListener'");
    target.tvAccountLogin = Utils.castView(view, R.id.tv_account_login, "field 'tvAccountLogin'", TextView.class);
    tvAccountLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove2, "field 'ivRemove2' and method 'onListener'");
    target.ivRemove2 = Utils.castView(view, R.id.iv_remove2, "field 'ivRemove2'", ImageView.class);
    ivRemove2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    // v1 is bound without a type check, so it stays a plain View.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.llOtherLogin = Utils.findRequiredViewAsType(source, R.id.ll_other_login, "field 'llOtherLogin'", LinearLayout.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws, since target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before any field is reset.
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbinding.
    target.etAccount = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvLoginMode = null;
    target.ivLoginWeChat = null;
    target.ivFacebook = null;
    target.tvForgetPassword = null;
    target.tvRegister = null;
    target.ivLogo = null;
    target.ivRemove = null;
    target.ivVisual = null;
    target.tvCountryName = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnCode = null;
    target.btnCodeLogin = null;
    target.cvLogin = null;
    target.cvCodeLogin = null;
    target.tvAccountLogin = null;
    target.ivRemove2 = null;
    target.rlArea = null;
    target.v1 = null;
    target.llOtherLogin = null;
    target.rlAccount = null;

    // Listeners are removed because each one captures the activity, and leaving them in place
    // would keep the activity reachable from the views.
    tvLoginModeClick.setOnClickListener(null);
    tvLoginModeClick = null;
    tvForgetPasswordClick.setOnClickListener(null);
    tvForgetPasswordClick = null;
    tvRegisterClick.setOnClickListener(null);
    tvRegisterClick = null;
    ivRemoveClick.setOnClickListener(null);
    ivRemoveClick = null;
    ivVisualClick.setOnClickListener(null);
    ivVisualClick = null;
    tvCountryNameClick.setOnClickListener(null);
    tvCountryNameClick = null;
    btnCodeClick.setOnClickListener(null);
    btnCodeClick = null;
    tvAccountLoginClick.setOnClickListener(null);
    tvAccountLoginClick = null;
    ivRemove2Click.setOnClickListener(null);
    ivRemove2Click = null;
  }
}
