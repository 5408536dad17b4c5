/*
 * Binds the SSID text, password input, sure button and password row of ConnectionWIFIActivity by
 * id into its fields, and nulls them on unbind. The one-argument constructor looks the views up
 * under the activity window's decor view. findRequiredViewAsType fails if a view is missing or has
 * another type, naming the field in its message.
 */
package com.talvator.smart.view.activity.gateway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvator.smart.R;

public class ConnectionWIFIActivity_ViewBinding implements Unbinder {
  private ConnectionWIFIActivity target;

  @UiThread
  public ConnectionWIFIActivity_ViewBinding(ConnectionWIFIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectionWIFIActivity_ViewBinding(ConnectionWIFIActivity target, View source) {
    this.target = target;

    target.tvSnid = Utils.findRequiredViewAsType(source, R.id.tv_snid, "field 'tvSnid'", TextView.class);
    target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etInputPassword'", EditText.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    // ll_password is the row that onResume hides or shows according to the Wi-Fi security type.
    target.ll_password = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'll_password'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectionWIFIActivity target = this.target;
    // Throws on a second call, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSnid = null;
    target.etInputPassword = null;
    target.btnSure = null;
    target.ll_password = null;
  }
}
