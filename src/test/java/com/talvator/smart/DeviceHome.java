package com.talvator.smart;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.talvator.cloud.Gateway;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnResultCallback;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in user whose home has a bound gateway; the test pairs its devices with the gateway,
 * then starts the app and opens a device's control screen by tapping its tile on the home tab
 * (DeviceListFragment), as a person does.
 */
final class DeviceHome {

    final AppDriver app;
    final Gateway gateway;
    Activity main;

    /**
     * Registers and binds before any device is added, so tests can pair devices with the gateway
     * before launch.
     */
    DeviceHome() throws IOException {
        app = new AppDriver();
        app.registerUser();
        gateway = app.bindGateway();
    }

    /**
     * Starts the app from its launcher; it opens the main screen by itself.
     */
    DeviceHome launch() throws ClassNotFoundException {
        app.launch();
        main = app.next();
        // Once the home shows the gateway online, the person pulls the list down to refresh it.
        TextView status = main.findViewById(R.id.tv_home_gateway_status);
        // The pull starts only once the home shows the gateway online, so the refresh runs against
        // a reachable gateway.
        AppDriver.idleUntil(() -> main.getString(R.string.main_gateway_status_3).contentEquals(status.getText()));
        SmartRefreshLayout pull = MyApplication.mHomeFragment.getView().findViewById(R.id.srl_pull);
        pull.autoRefresh();
        // RefreshState.None means that the pulled refresh has finished.
        AppDriver.idleUntil(() -> pull.getState() == RefreshState.None);
        return this;
    }

    /**
     * A request made through the SDK before the app starts (as the app makes it), with the push
     * channel open for the home's gateway; the channel is closed again afterwards.
     */
    void sdk(Consumer<Done> request) {
        User.HomeInfo.Bind bind = TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(0).getBind().get(0);
        TalvaTorSdk.getDeviceInstance().setGatewayParam(new GatewayParam().setAccessId("YOUR_ACCESS_ID")
                .setKey("YOUR_ACCESS_KEY").setBindid(bind.getBindid()).setBindstr(bind.getBindstr()));
        // The request is made only once the gateway's channel is logged in.
        AppDriver.idleUntil(() -> app.cloud.loggedIn(AppDriver.GW) == 1);
        Done done = new Done();
        request.accept(done);
        AppDriver.idleUntil(() -> done.done);
        // error holds the code from onError, so null means that the request succeeded.
        assertNull(done.error);
        // The wait for the channel to close means the app later starts without it already open.
        TalvaTorSdk.close();
        AppDriver.idleUntil(() -> app.cloud.loggedIn(AppDriver.GW) == 0);
    }

    /**
     * One callback for both SDK interfaces. Its fields are volatile because the answer may be set
     * on a thread other than the one polling them.
     */
    static class Done implements OnResultCallback, OnDeviceResultCallback {
        volatile boolean done;
        volatile String error;

        @Override
        public void onSuccess(String... values) {
            done = true;
        }

        @Override
        public void onError(String code, String msg) {
            error = code;
            done = true;
        }
    }

    /**
     * Taps the tile of the named device on the "all devices" page and starts the screen it opens.
     */
    Activity open(String name) throws ClassNotFoundException {
        tap(name);
        return app.next();
    }

    void tap(String name) {
        // Waits until the tile is laid out; the position is looked up again after the wait.
        AppDriver.idleUntil(() -> position(name) >= 0);
        GridView grid = grid();
        int position = position(name);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        // Idling runs the click, so the screen it starts is queued before app.next().
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GridView grid() {
        return AppDriver.roomPage(0);
    }

    private static int position(String name) {
        GridView grid = grid();
        // Only items that are both in the adapter and laid out as children count; a missing grid
        // gives -1.
        for (int i = 0; grid != null && i < grid.getAdapter().getCount() && i < grid.getChildCount(); i++) {
            if (name.equals(((DeviceBean) grid.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A tap on a switch or radio button (they toggle without a click listener of their own).
     */
    static void press(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap on the toolbar's right-hand button (an options menu item).
     */
    static void topRight(Activity screen) {
        // The toolbar's right-hand button is options menu item 1.
        shadowOf(screen).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the text into the open input dialog and confirms it.
     */
    static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText(text);
        AppDriver.click(dialog.findViewById(R.id.dialog_positive));
    }

    /**
     * A finger put down and lifted again at a point of a view, given as fractions of its width
     * and height (a dial's top is 0.5, 0.25; the end of a slider 1, 0.5).
     */
    static void touch(View view, float fx, float fy) {
        // For example, a 200 by 200 view at 0.5, 0.25 is touched at x 100, y 50.
        float x = view.getWidth() * fx, y = view.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 100 ms apart at the same point make a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of a view in each row of a list.
     */
    static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Whether the view shows the drawable resource as its image (or, without one, as its
     * background); drawables of one resource share their state.
     */
    static boolean shows(Activity screen, int id, int drawable) {
        View view = screen.findViewById(id);
        Drawable shown = view instanceof ImageView && ((ImageView) view).getDrawable() != null
                ? ((ImageView) view).getDrawable() : view.getBackground();
        // Drawables from the same resource share a constant state, so comparing the states tells
        // which resource is shown.
        return shown != null && shown.getConstantState() == screen.getDrawable(drawable).getConstantState();
    }

    /**
     * A number the stand-in keeps for a device, -1 when it keeps none.
     */
    static int num(JsonObject device, String key) {
        // -1 lets callers wait for a key the device does not yet have.
        return device.has(key) ? device.get(key).getAsInt() : -1;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    void stop() throws IOException {
        app.stop();
    }
}
