/*
 * Wires MessageAndLogActivity's fields to views found by id and routes taps on iv_return and
 * iv_search to its onClickListener. The constructor looks up each view and casts it to the field's
 * type. It keeps the two clickable views in view2131296711 and view2131296718 so unbind can remove
 * their listeners later. unbind clears the target's view fields and those listeners, and may be
 * called once per binding.
 */
package com.talvator.smart.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvator.smart.R;
import com.talvator.smart.widget.MyViewPager;

public class MessageAndLogActivity_ViewBinding implements Unbinder {
  private MessageAndLogActivity target;

  private View view2131296711;

  private View view2131296718;

  @UiThread
  public MessageAndLogActivity_ViewBinding(MessageAndLogActivity target) {
    // Without an explicit root, lookups start from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageAndLogActivity_ViewBinding(final MessageAndLogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // missing from the layout, so a layout change that drops an id fails here.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClickListener'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tlMassage = Utils.findRequiredViewAsType(source, R.id.tl_massage, "field 'tlMassage'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClickListener'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAndLogActivity target = this.target;
    // A second unbind finds target null and throws; clearing target first marks the binding as
    // used before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tlMassage = null;
    target.ivSearch = null;
    target.vpContent = null;

    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
  }
}
