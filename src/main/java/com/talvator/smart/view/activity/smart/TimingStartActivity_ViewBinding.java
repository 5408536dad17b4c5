/*
 * Binds views from a TimingStartActivity layout into the activity's fields and sends taps on seven
 * week-day text views to the activity's onListener method. The constructor looks up each required
 * view by resource id, casts it, and stores it on the target. For the seven tappable views it also
 * keeps the raw view here, so that unbind can detach their listeners later. unbind is meant to run
 * once after construction: it clears every bound field on the target and removes the seven click
 * listeners, and a second call throws.
 */
package com.talvator.smart.view.activity.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.addapp.pickers.widget.WheelListView;

import com.talvator.smart.R;

public class TimingStartActivity_ViewBinding implements Unbinder {
  private TimingStartActivity target;

  /**
   * Each of these seven fields holds the same view as the matching tvWeekN field on the target,
   * but as a plain View. They exist only so that unbind can reach the view again and remove its
   * click listener.
   */
  private View tvWeek0View;
  private View tvWeek1View;
  private View tvWeek2View;
  private View tvWeek3View;
  private View tvWeek4View;
  private View tvWeek5View;
  private View tvWeek6View;

  @UiThread
  public TimingStartActivity_ViewBinding(TimingStartActivity target) {
    // The window's decor view is used as the lookup root, so ids are searched across the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimingStartActivity_ViewBinding(final TimingStartActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type raises an exception, and the quoted description
    // names the field in the error message.
    target.wlvHour = Utils.findRequiredViewAsType(source, R.id.wlv_hour, "field 'wlvHour'", WheelListView.class);
    target.wlvMinute = Utils.findRequiredViewAsType(source, R.id.wlv_minute, "field 'wlvMinute'", WheelListView.class);
    target.rlTimeSelect = Utils.findRequiredViewAsType(source, R.id.rl_time_select, "field 'rlTimeSelect'", RelativeLayout.class);
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    // The description names both the field and the handler method, so a failed lookup reports
    // both.
    view = Utils.findRequiredView(source, R.id.tv_week_0, "field 'tvWeek0' and method 'onListener'");
    target.tvWeek0 = Utils.castView(view, R.id.tv_week_0, "field 'tvWeek0'", TextView.class);
    tvWeek0View = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // pending, which prevents a double tap from calling onListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method and pass the clicked view, so onListener has to
        // tell the days apart by that view.
        target.onListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week_1, "field 'tvWeek1' and method 'onListener'");
    target.tvWeek1 = Utils.castView(view, R.id.tv_week_1, "field 'tvWeek1'", TextView.class);
    tvWeek1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week_2, "field 'tvWeek2' and method 'onListener'");
    target.tvWeek2 = Utils.castView(view, R.id.tv_week_2, "field 'tvWeek2'", TextView.class);
    tvWeek2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week_3, "field 'tvWeek3' and method 'onListener'");
    target.tvWeek3 = Utils.castView(view, R.id.tv_week_3, "field 'tvWeek3'", TextView.class);
    tvWeek3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week_4, "field 'tvWeek4' and method 'onListener'");
    target.tvWeek4 = Utils.castView(view, R.id.tv_week_4, "field 'tvWeek4'", TextView.class);
    tvWeek4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week_5, "field 'tvWeek5' and method 'onListener'");
    target.tvWeek5 = Utils.castView(view, R.id.tv_week_5, "field 'tvWeek5'", TextView.class);
    tvWeek5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week_6, "field 'tvWeek6' and method 'onListener'");
    target.tvWeek6 = Utils.castView(view, R.id.tv_week_6, "field 'tvWeek6'", TextView.class);
    tvWeek6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListener(p0);
      }
    });
    // This label is bound as a field only and gets no click listener.
    target.tvWeekSelect = Utils.findRequiredViewAsType(source, R.id.tv_week_select, "field 'tvWeekSelect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimingStartActivity target = this.target;
    // The target is nulled just below, so a second unbind reaches this check and throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wlvHour = null;
    target.wlvMinute = null;
    target.rlTimeSelect = null;
    target.v = null;
    target.tvWeek0 = null;
    target.tvWeek1 = null;
    target.tvWeek2 = null;
    target.tvWeek3 = null;
    target.tvWeek4 = null;
    target.tvWeek5 = null;
    target.tvWeek6 = null;
    target.tvWeekSelect = null;

    // Each anonymous listener captured the final target, so a listener left on a view would keep
    // the activity reachable after unbinding.
    tvWeek0View.setOnClickListener(null);
    tvWeek0View = null;
    tvWeek1View.setOnClickListener(null);
    tvWeek1View = null;
    tvWeek2View.setOnClickListener(null);
    tvWeek2View = null;
    tvWeek3View.setOnClickListener(null);
    tvWeek3View = null;
    tvWeek4View.setOnClickListener(null);
    tvWeek4View = null;
    tvWeek5View.setOnClickListener(null);
    tvWeek5View = null;
    tvWeek6View.setOnClickListener(null);
    tvWeek6View = null;
  }
}
