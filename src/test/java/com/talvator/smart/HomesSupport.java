package com.talvator.smart;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvator.cloud.CloudServer;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.sdk.api.ApiUserUrl;
import com.talvator.smart.user.bean.bean.HomeMemberPermissionParams;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.FbCommonUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the Homes tests share: another person's phone, the app user's earlier doings (through the
 * SDK, as the app makes them), and the ways through the app's screens.
 */
final class HomesSupport {

    /**
     * The other person's account; request dialog texts start with it.
     */
    static final String OTHER_PHONE = "13900139000";

    private HomesSupport() {
    }

    /**
     * A second person with an account of their own on another phone: it talks to the stand-in's
     * user API over HTTP as the app does, so what it does reaches the app only through the server.
     */
    static final class Phone {
        final String objectid;
        final String token;

        /**
         * The app user's own account, with the token the app holds now.
         */
        Phone() {
            // Build this only once the user is logged in. Each call site builds a fresh one, so it
            // carries the token the app holds now.
            objectid = myId();
            token = TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken();
        }

        Phone(CloudServer cloud, String phone) {
            // Register in this order: a code must be sent before the server can check one. The
            // code is read from the cloud, and password and code are encrypted the way the app
            // does.
            post(obj("service", "App.Verify.Sendcode", "account", phone, "phonenumber", phone, "option", "1", "model", "1"));
            String code = cloud.lastVerifyCode(phone);
            JsonObject data = post(obj("service", "App.Account.Phoneregi", "phonenumber", phone,
                    "password", FbCommonUtils.encryptWithUser("secret-2"), "verifycode", FbCommonUtils.encryptWithUser(code)))
                    .getAsJsonObject("data");
            // A failed registration has no data and fails here.
            token = data.getAsJsonObject("header").get("accesstoken").getAsString();
            objectid = data.getAsJsonObject("userInfo").get("objectid").getAsString();
        }

        /**
         * A user API call with this phone's token; the whole reply.
         */
        JsonObject call(String service, Object... keyValues) {
            JsonObject request = obj(keyValues);
            // Added after the pairs, so these keys override any with the same name.
            request.addProperty("service", service);
            request.addProperty("accesstoken", token);
            return post(request);
        }

        /**
         * The homes of this account at the stand-in, oldest first.
         */
        List<JsonObject> homes() {
            List<JsonObject> homes = new ArrayList<>();
            for (JsonElement h : call("App.Home.GetAllHomeInfo").getAsJsonObject("data").getAsJsonArray("homeInfo")) {
                homes.add(h.getAsJsonObject());
            }
            return homes;
        }

        String firstHome() {
            // Throws when the account has no home.
            return homes().get(0).get("homeid").getAsString();
        }

        /**
         * This home's invite code, as its creator's phone shows it.
         */
        String inviteCode(String homeId) {
            // The duration is in seconds, 600 as in the app.
            return call("App.Home.Homeinvite", "homeid", homeId, "duration", 600).getAsJsonObject("data")
                    .getAsJsonObject("invite").get("invitecode").getAsString();
        }
    }

    private static JsonObject post(JsonObject body) {
        // A blocking call on the test thread, with a new client each time.
        Request request = new Request.Builder().url(ApiUserUrl.FEIBI_URL)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // A reply that is not a JSON object throws.
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            // An I/O error fails the test at this point.
            throw new AssertionError(e);
        }
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        // Keys and values alternate: keys must be Strings, and an odd count throws. Values go out
        // as strings, so 600 becomes "600".
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        return o;
    }

    //////////////////////////////// the app user's account ////////////////////////////////

    static String myId() {
        return TalvaTorSdk.getUserInstance().getUser().getUserInfo().getObjectid();
    }

    static String myFirstHome() {
        return TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(0).getHomeid();
    }

    /**
     * A call the app's SDK makes; its values once it succeeded.
     */
    static String[] sdk(Consumer<OnResultCallback> request) {
        // The arrays hold what the callbacks set, since a lambda can only capture final locals.
        final String[][] values = new String[1][];
        final String[] error = new String[1];
        request.accept(new OnResultCallback() {
            @Override
            public void onSuccess(String... v) {
                values[0] = v;
            }

            @Override
            public void onError(String code, String msg) {
                // Only the code is kept, for the failure message.
                error[0] = code;
            }
        });
        // Either callback ends the wait; a success with no values still counts.
        AppDriver.idleUntil(() -> values[0] != null || error[0] != null);
        assertNotNull("failed: " + error[0], values[0]);
        return values[0];
    }

    /**
     * The other person asked to join the user's first home with its invite code, and the user let
     * them in.
     */
    static void joinMyHome(Phone other) {
        String code = sdk(c -> TalvaTorSdk.getUserInstance().getHomeInviteCode(myFirstHome(), 600, c))[0];
        other.call("App.Home.Homeinvitescan", "invitecode", code);
        // Permission 1 is how the user lets a requester in.
        sdk(c -> TalvaTorSdk.getUserInstance().updateHomeMemberPermission(new HomeMemberPermissionParams()
                .setHomeid(myFirstHome()).setObjectid(other.objectid).setPermission(1), c));
    }

    /**
     * The permission this account holds in the home at the stand-in, as a member's phone reads
     * it; null when it is no member.
     */
    static Integer permission(Phone phone, String homeId, String objectid) {
        // The phone's token must be allowed to read the home's members.
        for (JsonElement m : phone.call("App.Home.Homemember", "homeid", homeId).getAsJsonObject("data").getAsJsonArray("homemember")) {
            if (m.getAsJsonObject().get("objectid").getAsString().equals(objectid)) {
                return m.getAsJsonObject().get("permission").getAsInt();
            }
        }
        return null;
    }

    //////////////////////////////// screens ////////////////////////////////

    /**
     * From the launcher to the main screen, its "Me" page and the home management.
     */
    static Activity openHomeManagement(AppDriver app) throws ClassNotFoundException {
        app.launch();
        Activity main = app.next();
        AppDriver.click(main.findViewById(R.id.tv_main_me));
        AppDriver.click(main.findViewById(R.id.iv_me_home_management));
        return app.next();
    }

    /**
     * The screen the app has just asked for (another app's screen, not started here).
     */
    static Intent started() {
        // Takes the intent off the queue, so a second call sees the next one.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /**
     * The row of a list (a RecyclerView) that shows this text, once it shows.
     */
    static View row(Activity activity, int listId, String text) {
        return row(activity.getWindow().getDecorView(), listId, text);
    }

    static View row(View root, int listId, String text) {
        RecyclerView list = root.findViewById(listId);
        View[] found = new View[1];
        // The lambda keeps the found view for after the wait.
        AppDriver.idleUntil(() -> (found[0] = find(list, text)) != null);
        // The text lies inside the list, so climbing always reaches the list's direct child.
        for (View row = found[0]; ; row = (View) row.getParent()) {
            if (row.getParent() == list) {
                return row;
            }
        }
    }

    /**
     * The shown TextView under root with this text, or null.
     */
    static TextView find(View root, String text) {
        // The search is depth first and returns the first shown match in child order; hidden views
        // are skipped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the text of the screen's top bar (its right button) or of a view.
     */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        AppDriver.click(view);
    }

    /**
     * The dialog with this view shown last (the waiting dialog may be over it), once it shows.
     */
    static Dialog dialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        AppDriver.idleUntil(() -> {
            // The last matching dialog shown wins, so a newer dialog is preferred over older ones.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Taps a button of the dialog with it shown last.
     */
    static void tapDialog(int buttonId) {
        AppDriver.click(dialogWith(buttonId).findViewById(buttonId));
    }

    /**
     * Types into the latest input dialog and confirms it.
     */
    static void typeAndConfirm(String text) {
        Dialog input = dialogWith(R.id.dialog_edit);
        ((TextView) input.findViewById(R.id.dialog_edit)).setText(text);
        AppDriver.click(input.findViewById(R.id.dialog_positive));
    }

    static void assertToast(Activity activity, int resId) {
        String expected = activity.getString(resId);
        try {
            AppDriver.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError timedOut) {
            // On timeout, this fails again with both the expected and the actual toast in the
            // message.
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }
}
