package com.talvator.smart;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.google.gson.JsonObject;
import com.talvator.cloud.CloudServer;
import com.talvator.cloud.Gateway;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnResultCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric against the cloud stand-in: starts the stand-in, prepares what
 * a person would already have there (an account, a gateway with devices, rooms and scenes, made
 * through the SDK as the app makes them), starts the app from its launcher and follows the
 * screens the app itself opens.
 */
final class AppDriver {

    static final String PHONE = "13800138000";
    static final String PASSWORD = "secret-1";
    static final String GW = "GW1001";
    static final String GW_PASS = "pw1001";

    final CloudServer cloud;
    private final List<ActivityController<?>> started = new ArrayList<>();

    AppDriver() throws IOException {
        cloud = CloudServer.start();
        cloud.pointApp();
        // The person allows what the launch screen asks for (camera, location).
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Destroys the screens started (they close the push channel) and stops the stand-in.
     */
    void stop() throws IOException {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        TalvaTorSdk.close();
        idleUntil(() -> cloud.loggedIn(GW) == 0);
        cloud.shutdown();
    }

    /**
     * The launcher activity of the manifest, started as the launcher starts it.
     */
    Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        assertTrue("no LAUNCHER activity in the manifest", !found.isEmpty());
        intent.setClassName(app, found.get(0).activityInfo.name);
        return start(intent);
    }

    /**
     * Waits until the app has opened its next screen (from any screen) and starts it.
     */
    Activity next() throws ClassNotFoundException {
        idleUntil(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return start(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /**
     * A tap as a person makes it; ButterKnife's debounced listeners re-enable through the looper.
     */
    static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    //////////////////////////////// what the stand-in already knows ////////////////////////////////

    /**
     * An account registered with the phone and password (with its first home), logged in on this
     * phone.
     */
    void registerUser() {
        call(c -> TalvaTorSdk.getUserInstance().getValidateCodeWithFirst(PHONE, "86", c));
        String code = cloud.lastVerifyCode(PHONE);
        call(c -> TalvaTorSdk.getUserInstance().registerWithPhone(PHONE, "86", PASSWORD, code, c));
    }

    /**
     * A gateway bound to the account's first home (as ScanPresenter binds it).
     */
    Gateway bindGateway() {
        Gateway gateway = cloud.plugInGateway(GW, GW_PASS);
        String homeId = TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(0).getHomeid();
        call(c -> TalvaTorSdk.getDeviceInstance().getGatewayInfo(param(GW, GW_PASS), c));
        call(c -> TalvaTorSdk.getUserInstance().bindGatewayLink(GW, GW_PASS, homeId, c));
        return gateway;
    }

    /**
     * A room with these devices and a scene that switches them on, made over the push channel as
     * the app makes them; the channel is closed again afterwards.
     */
    void addRoomAndScene(String room, String scene, JsonObject... devices) {
        User.HomeInfo.Bind bind = TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(0).getBind().get(0);
        TalvaTorSdk.getDeviceInstance().setGatewayParam(param(bind.getBindid(), bind.getBindstr()));
        idleUntil(() -> cloud.loggedIn(GW) == 1);
        List<GroupBean.GroupMember> members = new ArrayList<>();
        List<SceneBean.SceneMember> actions = new ArrayList<>();
        for (JsonObject device : devices) {
            String uuid = device.get("uuid").getAsString();
            members.add(new GroupBean.GroupMember().setUuid(uuid).setDeviceuid(device.get("deviceuid").getAsString()));
            actions.add(new SceneBean.SceneMember().setUuid(uuid).setStatus(1));
        }
        GroupBean group = new GroupBean().setGroupName(room).setGroupMembers(members);
        call(c -> TalvaTorSdk.getDeviceInstance().addGroups(Collections.singletonList(group), c));
        SceneBean sceneBean = new SceneBean().setSceneName(scene).setSceneMembers(actions);
        call(c -> TalvaTorSdk.getDeviceInstance().createOrUpdateScene(1, sceneBean, c));
        TalvaTorSdk.close();
        idleUntil(() -> cloud.loggedIn(GW) == 0);
    }

    private static GatewayParam param(String bindid, String bindstr) {
        return new GatewayParam().setAccessId("YOUR_ACCESS_ID").setKey("YOUR_ACCESS_KEY").setBindid(bindid).setBindstr(bindstr);
    }

    private static void call(Consumer<Call> request) {
        Call c = new Call();
        request.accept(c);
        idleUntil(() -> c.values != null || c.error != null);
        assertNotNull("failed: " + c.error, c.values);
    }

    /**
     * Runs the main looper (where the app's network results arrive) until the condition holds;
     * its clock goes on with the real one, so delayed work (frames, timeouts) comes due as it
     * would.
     */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LockSupport.parkNanos(10_000_000);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static class Call implements OnResultCallback, OnDeviceResultCallback {
        volatile String[] values;
        volatile String error;

        @Override
        public void onSuccess(String... values) {
            this.values = values;
        }

        @Override
        public void onError(String code, String msg) {
            error = code;
        }
    }
}
