package com.talvator.smart;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrinor.standin.CameraCloud;
import com.solrinor.standin.StandInCamera;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the camera tests share: a logged-in user whose first home has a partner account at the
 * camera cloud (uid "homeid_pcode", password "admin", as HomeFragment logs in), the main screen
 * opened from the launcher, and the camera list under the device grid of the home tab.
 */
public abstract class CameraBase {

    /**
     * Joined to the home id to form the camera account's uid, e.g. "<homeid>_" followed by this
     * code.
     */
    static final String PCODE = "YOUR_FACTORY_CODE";

    AppDriver app;
    CameraCloud cameras;
    String uid;
    Activity main;

    @Before
    public void prepare() throws IOException {
        app = new AppDriver();
        app.registerUser();
        // The camera list sits under page 0's device grid, and the pager has no page until the
        // home has a device list.
        app.bindGateway();
        cameras = app.camera;
        uid = TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(0).getHomeid() + "_" + PCODE;
        // "admin" is the password the home tab logs in with; any other makes that login fail (see
        // CameraListTest).
        cameras.addUser(uid, "admin");
    }

    @After
    public void stop() throws IOException {
        app.stop();
    }

    /** A camera bound to the home's partner account. */
    StandInCamera camera(String sid, String name) throws IOException {
        // The MAC ends with the sid's last two characters, e.g. SID00001 gives AA:BB:CC:00:11:01;
        // the sid needs at least two characters.
        StandInCamera camera = cameras.addCamera(sid, name, "AA:BB:CC:00:11:" + sid.substring(sid.length() - 2));
        cameras.bindCamera(uid, sid);
        return camera;
    }

    /** Starts the app, opens the main screen and waits for the home tab to list that many cameras. */
    void openMain(int count) throws ClassNotFoundException {
        launchMain();
        // Also waits for the list request, so a count of 0 means the list came back empty, not
        // that it has not been asked for yet.
        AppDriver.idleUntil(() -> cameras.requests().contains("partnerDevList.do")
                && cameraList() != null && cameraList().getAdapter().getItemCount() == count);
    }

    void launchMain() throws ClassNotFoundException {
        app.launch();
        main = app.next();
        assertEquals(MainActivity.class, main.getClass());
    }

    /** The camera list under the device grid of the home tab's all-devices page. */
    static RecyclerView cameraList() {
        GridView grid = AppDriver.roomPage(0);
        // Null while page 0 has no view yet; callers poll until it has.
        return grid == null ? null : ((View) grid.getParent()).findViewById(R.id.rv_monitor_list);
    }

    /** A row of the camera list, scrolled into view (the list is laid out anew when the rooms load). */
    static View row(int index) {
        AppDriver.idleUntil(() -> {
            // Scrolls again on every pass, since a new layout after the rooms load can take the
            // row out of view.
            cameraList().scrollToPosition(index);
            return cameraList().findViewHolderForAdapterPosition(index) != null;
        });
        return cameraList().findViewHolderForAdapterPosition(index).itemView;
    }

    /** The text of the hint the camera player shows last (OnScreenHint), while it shows. */
    static String hint() {
        PopupWindow window = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing() || !(window.getContentView() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup content = (ViewGroup) window.getContentView();
        // The text sits in the last child; with no children getChildAt returns null and so does
        // this.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }
}
