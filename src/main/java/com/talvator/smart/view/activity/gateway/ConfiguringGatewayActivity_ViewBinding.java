/*
 * Binds the three views of ConfiguringGatewayActivity by id into the activity's fields and clears
 * them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when an id is missing or has another view type, and the quoted
 * field name is used in that error.
 */
package com.talvator.smart.view.activity.gateway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvator.smart.R;

public class ConfiguringGatewayActivity_ViewBinding implements Unbinder {
  private ConfiguringGatewayActivity target;

  @UiThread
  public ConfiguringGatewayActivity_ViewBinding(ConfiguringGatewayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfiguringGatewayActivity_ViewBinding(ConfiguringGatewayActivity target, View source) {
    this.target = target;

    target.btnConfig = Utils.findRequiredViewAsType(source, R.id.btn_config, "field 'btnConfig'", Button.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btnSkip'", Button.class);
    target.ivDdGateway = Utils.findRequiredViewAsType(source, R.id.iv_dd_gateway, "field 'ivDdGateway'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfiguringGatewayActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfig = null;
    target.btnSkip = null;
    target.ivDdGateway = null;
  }
}
