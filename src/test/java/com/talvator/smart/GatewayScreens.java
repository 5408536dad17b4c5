package com.talvator.smart;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a person does on the gateway and device-adding screens that AppDriver has no word for:
 * holding a QR code before the scanner, tapping the top bar's text button, typing and tapping in
 * the latest dialog.
 */
final class GatewayScreens {

    private GatewayScreens() {
    }

    /**
     * The scanner of a ScanActivity reads this QR text (no camera here: the scanner stand-in takes
     * the decoded text).
     */
    static void scan(Activity scanActivity, String text) {
        // The scanner is the CaptureFragment placed in this container of the scan screen.
        CaptureFragment capture = (CaptureFragment) ((FragmentActivity) scanActivity).getSupportFragmentManager()
                .findFragmentById(R.id.fl_my_container);
        capture.onDecoded(null, text);
        // Runs what the decode posted to the main thread before the caller looks for the next
        // screen.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A tap on the top bar's text button (the toolbar's menu item showing this text).
     */
    static void tapTopRight(Activity activity, int textId) {
        ArrayList<View> found = new ArrayList<>();
        // This search matches any view whose text contains the label, case-insensitively, so
        // several views can come back.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only the toolbar's menu item is wanted. Matching by simple name fits both the
            // framework's ActionMenuItemView and the support library's.
            if (view.getClass().getSimpleName().contains("ActionMenuItemView")) {
                AppDriver.click(view);
                return;
            }
        }
        throw new AssertionError("no top bar button " + activity.getString(textId));
    }

    /**
     * A tap on a row of a list; a row not laid out (in a pop-up not drawn, or scrolled away) is
     * laid out first.
     */
    static void tapRow(RecyclerView list, int position) {
        // A row only has a view holder once it is laid out. The list is laid out 720 wide and at
        // most 4000 high, so a row beyond that height still has none.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        AppDriver.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * The list of the pop-up shown last.
     */
    static RecyclerView popupList() {
        // Only the most recent pop-up is seen; an older one that is still open is not.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no pop-up showing", popup != null && popup.isShowing());
        return popup.getContentView().findViewById(R.id.rv_content);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The latest dialog shown (and still showing).
     */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message names the dialog, so a dialog that has already been closed can be told apart
        // from no dialog at all.
        assertTrue("no dialog showing: " + dialog, dialog != null && dialog.isShowing());
        return dialog;
    }

    static void typeInDialog(String text) {
        ((EditText) dialog().findViewById(R.id.dialog_edit)).setText(text);
    }

    static void tapInDialog(int id) {
        AppDriver.click(dialog().findViewById(id));
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /**
     * The item of a list the stand-in kept whose field has this value, null when none has.
     */
    static JsonObject find(JsonArray items, String key, String value) {
        // Every item must carry the key, and the value must not be null. The first match is
        // returned.
        for (JsonElement e : items) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The values of one field over a list the stand-in kept (e.g. the names of its rooms).
     */
    static List<String> field(JsonArray items, String key) {
        // Values keep the list's order, and every item must carry the key.
        List<String> values = new ArrayList<>();
        for (JsonElement e : items) {
            values.add(e.getAsJsonObject().get(key).getAsString());
        }
        return values;
    }
}
