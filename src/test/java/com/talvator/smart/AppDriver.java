package com.talvator.smart;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.standin.CameraCloud;
import com.talvator.cloud.CloudServer;
import com.talvator.cloud.Gateway;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.device.TalvaTorDevice;
import com.talvator.smart.device.api.DeviceApiRequest;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.api.UserApiRequest;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.view.fragment.HomeFragment;
import com.talvator.smart.user.callback.OnResultCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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
    /** The camera cloud (partner API) the home's camera login and camera screens reach. */
    final CameraCloud camera;
    private final List<ActivityController<?>> started = new ArrayList<>();

    AppDriver() throws IOException {
        freshProcess();
        cloud = CloudServer.start();
        cloud.pointApp();
        // A fresh app has no partner API session yet (the key would belong to an earlier server).
        UserInfoBean.getInstance().setKey("");
        camera = new CameraCloud().start();
        // The person allows what the launch screen asks for (camera, location).
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Robolectric gives each test a new application but keeps the classes' statics: these start
     * empty in a new app process, so the ones an earlier test left are dropped. The SDK's
     * singletons (with the gateway, the pending request and the listeners of screens long gone;
     * the screens register and do not all unregister) and the main screen's fragments.
     */
    private static void freshProcess() {
        try {
            for (Class<?> singleton : new Class<?>[]{TalvaTorDevice.class, TalvaTorUser.class}) {
                Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            for (Field f : DeviceApiRequest.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && List.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    ((List<?>) f.get(null)).clear();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        UserApiRequest.wxCode = null;
        MyApplication.mHomeFragment = null;
        MyApplication.mSmartFragment = null;
        MyApplication.selectGroupPic = 0;
        // As MyApplication.onCreate makes it: on the main thread, posting to the main looper.
        TalvaTorSdk.getDeviceInstance();
    }

    /**
     * Destroys the screens started (they close the push channel) and stops the stand-in.
     */
    void stop() throws IOException {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        // a reply still on its way may open the channel again (a home refresh sets the gateway);
        // every connection is closed, and none still opening, before the stand-in stops, or the
        // app's socket would fail and reconnect later, to the next test's stand-in
        long[] quietSince = {System.currentTimeMillis()};
        idleUntil(() -> {
            TalvaTorSdk.close();
            if (cloud.connections() != 0) {
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 200;
        });
        cloud.shutdown();
        camera.shutdown();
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

    /**
     * Closes the top screen as Back does; the screen under it comes to the front again.
     */
    void back(Activity top, Activity under) {
        top.onBackPressed();
        for (ActivityController<?> controller : started) {
            if (controller.get() == under) {
                controller.pause().resume();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Back on the top screen, which finishes it; the system then destroys it.
     */
    void close(Activity top) {
        top.onBackPressed();
        ActivityController<?> controller = controllerOf(top);
        controller.pause().stop().destroy();
        started.remove(controller);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Turns the phone: the system destroys the screen without finishing it and makes it again.
     */
    Activity turn(Activity screen) {
        return controllerOf(screen).recreate().get();
    }

    private ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError("not started here: " + screen);
    }

        private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The device grid of a page of the home tab's room pager (0: all devices), or null while the
     * home page has no such page with a view (before its first device list, the pager has none).
     */
    static GridView roomPage(int index) {
        HomeFragment home = MyApplication.mHomeFragment;
        if (home == null || home.mHomeRoomsAdapter == null || index >= home.mHomeRoomsAdapter.getCount()) {
            return null;
        }
        View page = home.mHomeRoomsAdapter.getItem(index).getView();
        return page == null ? null : page.findViewById(R.id.dgv_device_list);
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

    /**
     * The "go home" (disarm) and "go out" (arm) scenes a binding through the app leaves
     * (GatewayInitDataPresenter), made over the push channel as it makes them.
     */
    void addDefaultScenes() {
        User.HomeInfo.Bind bind = TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(0).getBind().get(0);
        TalvaTorSdk.getDeviceInstance().setGatewayParam(param(bind.getBindid(), bind.getBindstr()));
        idleUntil(() -> cloud.loggedIn(GW) == 1);
        Application app = RuntimeEnvironment.getApplication();
        List<SceneBean> scenes = new ArrayList<>();
        scenes.add(new SceneBean().setSceneName(app.getString(R.string.go_home)).setSceneMembers(Collections.singletonList(
                new SceneBean.SceneMember().setDefenseID(1).setDefenseStatus(2))));
        scenes.add(new SceneBean().setSceneName(app.getString(R.string.go_out)).setSceneMembers(Collections.singletonList(
                new SceneBean.SceneMember().setDefenseID(1).setDefenseStatus(1))));
        call(c -> TalvaTorSdk.getDeviceInstance().createOrUpdateScene(1, scenes, c));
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
     * Waits out the one-second guard against double taps (OnNoDoubleClickListener reads the wall
     * clock) before the same button is tapped again, as a person takes a moment.
     */
    static void pastDoubleTapGuard() {
        idleFor(1100);
    }

    /**
     * Runs the main looper for this long.
     */
    static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        idleUntil(() -> System.currentTimeMillis() > end);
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
