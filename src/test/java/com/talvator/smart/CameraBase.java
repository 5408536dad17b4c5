package com.talvator.smart;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrinor.standin.CameraCloud;
import com.solrinor.standin.StandInCamera;
import com.talvator.smart.adapter.MonitorRecycleAdapter;
import com.talvator.smart.bean.MonitorSidBean;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.activity.MainActivity;
import com.talvator.smart.view.activity.monitor.bean.MonitorNewDeviceBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the camera tests share: a logged-in user whose first home has a partner account at the
 * camera cloud (uid "homeid_pcode", password "admin", as HomeFragment logs in), the main screen
 * opened from the launcher, and the camera list HomeFragment posts (MonitorSidBean) shown in a
 * MonitorRecycleAdapter as the list's host would show it (the app has no such host).
 */
public abstract class CameraBase {

    static final String PCODE = "YOUR_FACTORY_CODE";

    AppDriver app;
    CameraCloud cameras;
    String uid;
    Activity main;
    volatile MonitorSidBean posted;

    @Before
    public void prepare() throws IOException {
        app = new AppDriver();
        app.registerUser();
        app.bindGateway();
        cameras = app.camera;
        uid = TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(0).getHomeid() + "_" + PCODE;
        cameras.addUser(uid, "admin");
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws IOException {
        EventBus.getDefault().unregister(this);
        app.stop();
    }

    @Subscribe
    public void onCameraList(MonitorSidBean bean) {
        posted = bean;
    }

    /** A camera bound to the home's partner account. */
    StandInCamera camera(String sid, String name) throws IOException {
        StandInCamera camera = cameras.addCamera(sid, name, "AA:BB:CC:00:11:" + sid.substring(sid.length() - 2));
        cameras.bindCamera(uid, sid);
        return camera;
    }

    /** Starts the app, opens the main screen and waits for the home's camera list. */
    List<MonitorNewDeviceBean.DeviceListBean> openMain() throws ClassNotFoundException {
        launchMain();
        AppDriver.idleUntil(() -> posted != null);
        return posted.getList();
    }

    void launchMain() throws ClassNotFoundException {
        app.launch();
        main = app.next();
        assertEquals(MainActivity.class, main.getClass());
    }

    /** The list in a MonitorRecycleAdapter, laid out; replay taps go to onReplay. */
    RecyclerView showList(List<MonitorNewDeviceBean.DeviceListBean> list, MonitorRecycleAdapter.onClickVideoListener onReplay) {
        RecyclerView view = new RecyclerView(main);
        view.setLayoutManager(new LinearLayoutManager(main));
        view.setAdapter(new MonitorRecycleAdapter(main, list, R.layout.item_monitor, onReplay));
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
        return view;
    }

    /** The text of the hint the camera player shows last (OnScreenHint), while it shows. */
    static String hint() {
        PopupWindow window = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing() || !(window.getContentView() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup content = (ViewGroup) window.getContentView();
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }
}
