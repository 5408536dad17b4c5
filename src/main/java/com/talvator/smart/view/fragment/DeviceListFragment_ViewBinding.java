/*
 * Binds views from a DeviceListFragment layout: a DynamicGridView and an add text view whose taps
 * call the fragment's onViewClicked. The constructor looks up both required views by id, stores
 * them on the fragment, and keeps the add view here so that unbind can detach its listener. unbind
 * clears both fields and the listener; a second call throws.
 */
package com.talvator.smart.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvator.smart.R;

import org.askerov.dynamicgrid.DynamicGridView;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  /**
   * This is kept only so that unbind can remove the click listener from the add view.
   */
  private View tvHomeDeviceAddView;

  @UiThread
  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    View view;
    target.dgvDeviceList = Utils.findRequiredViewAsType(source, R.id.dgv_device_list, "field 'dgvDeviceList'", DynamicGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_device_add, "field 'tvHomeDeviceAdd' and method 'onViewClicked'");
    target.tvHomeDeviceAdd = Utils.castView(view, R.id.tv_home_device_add, "field 'tvHomeDeviceAdd'", TextView.class);
    tvHomeDeviceAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment target = this.target;
    // Nulling the target below makes any second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dgvDeviceList = null;
    target.tvHomeDeviceAdd = null;

    tvHomeDeviceAddView.setOnClickListener(null);
    tvHomeDeviceAddView = null;
  }
}
