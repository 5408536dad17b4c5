/*
 * Connects RegisterActivity's fields to views in its layout and routes clicks on the area-code
 * label, the agreement checkbox and both agreement links to onListener. Each view is looked up by
 * id under the source view and cast to its field type. A missing or mistyped view fails at bind
 * time with the given description. The four clickable views are kept in fields so unbind can
 * detach their listeners after it nulls the activity's fields.
 */
package com.talvator.smart.view.activity.login_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvator.smart.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private RegisterActivity target;

  /**
   * This and the next three view fields exist only so unbind can remove the click listeners set in
   * the constructor.
   */
  private View view2131297111;

  private View view2131297261;

  private View view2131296415;

  private View view2131297225;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onListener'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    view2131297111 = view;
    // Butter Knife's debouncing listener forwards the click to onListener, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    // Views without a click handler keep no extra reference; they are only assigned to the target.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btnCode'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    view = Utils.findRequiredView(source, R.id.cb_read, "field 'cbRead' and method 'onListener'");
    target.cbRead = Utils.castView(view, R.id.cb_read, "field 'cbRead'", CheckBox.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_Agreement, "field 'tvUserAgreement' and method 'onListener'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_Agreement, "field 'tvUserAgreement'", TextView.class);
    view2131297261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onListener'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    view2131297225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListener(v);
      }
    });
    target.rlRead = Utils.findRequiredViewAsType(source, R.id.rl_read, "field 'rlRead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreaCode = null;
    target.etAccount = null;
    target.etCode = null;
    target.btnCode = null;
    target.btnNext = null;
    target.cbRead = null;
    target.tvUserAgreement = null;
    target.tvPrivacy = null;
    target.rlRead = null;

    // Removing the listeners drops the views' references to the activity held through them.
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131297261.setOnClickListener(null);
    view2131297261 = null;
    view2131297225.setOnClickListener(null);
    view2131297225 = null;
  }
}
