/*
 * Connects a HomeFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view in source by id and stores it in the fragment's matching field. A
 * view that is missing or of the wrong class makes the lookup throw, with the quoted field name in
 * the message. Only the room-add text gets a click handler, and that handler forwards to the
 * fragment's onViewClicked. unbind reverses all of this and can run only once per binding.
 */
package com.talvator.smart.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvator.smart.R;
import com.talvator.smart.widget.MyViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Kept apart from the fragment's field, so unbind can still remove the listener after it has
   * cleared target.tvHomeRoomAdd.
   */
  private View tvHomeRoomAddView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tabRooms = Utils.findRequiredViewAsType(source, R.id.tab_rooms, "field 'tabRooms'", TabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", MyViewPager.class);
    target.ivHomeBg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'ivHomeBg'", ImageView.class);
    target.llHomeMassage = Utils.findRequiredViewAsType(source, R.id.ll_home_massage, "field 'llHomeMassage'", LinearLayout.class);
    target.llHomeAdd = Utils.findRequiredViewAsType(source, R.id.ll_home_add, "field 'llHomeAdd'", LinearLayout.class);
    target.tvHomeSceneMode = Utils.findRequiredViewAsType(source, R.id.tv_home_scene_mode, "field 'tvHomeSceneMode'", TextView.class);
    target.llHomeScene1 = Utils.findRequiredViewAsType(source, R.id.ll_home_scene_1, "field 'llHomeScene1'", LinearLayout.class);
    target.llHomeScene2 = Utils.findRequiredViewAsType(source, R.id.ll_home_scene_2, "field 'llHomeScene2'", LinearLayout.class);
    target.llHomeScene3 = Utils.findRequiredViewAsType(source, R.id.ll_home_scene_3, "field 'llHomeScene3'", LinearLayout.class);
    target.llHomeScene4 = Utils.findRequiredViewAsType(source, R.id.ll_home_scene_4, "field 'llHomeScene4'", LinearLayout.class);
    target.ablAppbarLayout = Utils.findRequiredViewAsType(source, R.id.abl_appbarLayout, "field 'ablAppbarLayout'", AppBarLayout.class);
    target.llHomeScene = Utils.findRequiredViewAsType(source, R.id.include_home_scene, "field 'llHomeScene'", LinearLayout.class);
    target.tvHomeFamily = Utils.findRequiredViewAsType(source, R.id.tv_home_family, "field 'tvHomeFamily'", TextView.class);
    // Looked up as a plain View so the same object can be cast into the field and also kept for
    // the listener; the message names both uses, so a missing view reports either one.
    view = Utils.findRequiredView(source, R.id.tv_home_room_add, "field 'tvHomeRoomAdd' and method 'onViewClicked'");
    target.tvHomeRoomAdd = Utils.castView(view, R.id.tv_home_room_add, "field 'tvHomeRoomAdd'", TextView.class);
    tvHomeRoomAddView = view;
    // The debouncing listener ignores further clicks until the main thread moves on, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.pbSceneLoading = Utils.findRequiredViewAsType(source, R.id.pb_scene_loading, "field 'pbSceneLoading'", ProgressBar.class);
    target.pbRoomLoading = Utils.findRequiredViewAsType(source, R.id.pb_room_loading, "field 'pbRoomLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws; target is cleared before the fields so
    // the binding counts as used from this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRooms = null;
    target.vpPager = null;
    target.ivHomeBg = null;
    target.llHomeMassage = null;
    target.llHomeAdd = null;
    target.tvHomeSceneMode = null;
    target.llHomeScene1 = null;
    target.llHomeScene2 = null;
    target.llHomeScene3 = null;
    target.llHomeScene4 = null;
    target.ablAppbarLayout = null;
    target.llHomeScene = null;
    target.tvHomeFamily = null;
    target.tvHomeRoomAdd = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.pbSceneLoading = null;
    target.pbRoomLoading = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which the view
    // would otherwise keep.
    tvHomeRoomAddView.setOnClickListener(null);
    tvHomeRoomAddView = null;
  }
}
