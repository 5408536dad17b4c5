package com.talvator.smart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.user.callback.OnResultCallback;

import java.util.function.Consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the smart-area tests do on screen as a person does it, and SDK calls made from "another
 * phone" of the same account.
 */
final class SmartUi {

    private SmartUi() {
    }

    /**
     * Taps the view and starts the screen the app opens for it.
     */
    static Activity open(AppDriver app, View view) throws ClassNotFoundException {
        AppDriver.click(view);
        return app.next();
    }

    /**
     * The top bar's confirm button.
     */
    static void confirm(Activity activity) {
        View button = find(activity.getWindow().getDecorView(), activity.getString(R.string.confirm));
        assertNotNull(button);
        AppDriver.click(button);
    }

    /**
     * The shown text view under root with this text, or null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The list row under root that shows this text.
     */
    static View item(View root, String text) {
        View view = find(root, text);
        assertNotNull("no row \"" + text + "\"", view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Taps the named device's tile on the home tab's "all devices" page.
     */
    static void tapTile(String name) {
        AppDriver.idleUntil(() -> tile(name) >= 0);
        GridView grid = grid();
        int position = tile(name);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        shadowOf(getMainLooper()).idle();
    }

    private static GridView grid() {
        return AppDriver.roomPage(0);
    }

    private static int tile(String name) {
        GridView grid = grid();
        for (int i = 0; grid != null && i < grid.getAdapter().getCount() && i < grid.getChildCount(); i++) {
            if (name.equals(((DeviceBean) grid.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Makes an SDK call and waits for its answer; the call must succeed.
     */
    static void sdk(Consumer<Answer> request) {
        Answer answer = new Answer();
        request.accept(answer);
        AppDriver.idleUntil(() -> answer.done);
        assertNotNull("failed", answer.values);
    }

    static final class Answer implements OnResultCallback, OnDeviceResultCallback {
        volatile boolean done;
        volatile String[] values;

        @Override
        public void onSuccess(String... values) {
            this.values = values;
            done = true;
        }

        @Override
        public void onError(String code, String msg) {
            done = true;
        }
    }
}
