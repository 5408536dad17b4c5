package com.talvator.smart.sdk;

import android.app.Application;
import android.os.SystemClock;
import android.util.Base64;

import com.talvator.cloud.CloudServer;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.interf.TalvaTorDeviceIF;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.user.interf.TalvaTorUserIF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK as the app calls it (TalvaTorSdk.getUserInstance()/getDeviceInstance()), against the
 * cloud stand-in on the loopback, with one gateway and a lamp plugged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalvaTorSdkTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "secret-1";
    private static final String GW = "GW1001";
    private static final String GW_PASS = "pw1001";
    private static final String LAMP = "00124b0001a2b3c401";

    private CloudServer cloud;

    @Before
    public void startCloud() throws IOException {
        cloud = CloudServer.start();
        cloud.pointApp();
        cloud.plugInGateway(GW, GW_PASS).addDevice("00124b0001a2b3c4", 1, 0x100, 1, "Lamp");
        TalvaTorSdk.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() throws IOException {
        TalvaTorSdk.close();
        idleUntil(() -> cloud.loggedIn(GW) == 0);
        cloud.shutdown();
    }

    /**
     * S2: register by phone with the code from the "SMS", read the home list (the account's first
     * home); a wrong password is refused with the server's code 3.
     */
    @Test
    public void registerByPhoneThenReadHomes() {
        register();
        assertTrue(user().isLogin());
        call(c -> user().getHomeInfoList(c));
        List<User.HomeInfo> homes = user().getUser().getHomeInfo();
        assertEquals(1, homes.size());
        assertEquals(0, (int) homes.get(0).getPermission());
        assertEquals("3", call(c -> user().loginWithPhonePassword(PHONE, "86", "wrong", c)).error);
        assertNotNull(call(c -> user().loginWithPhonePassword(PHONE, "86", PASSWORD, c)).values);
    }

    /**
     * S3 + S5: with the push channel open for the home's gateway, a rename is settled by its
     * notice and the device listener is told.
     */
    @Test
    public void renameIsSettledByItsNotice() {
        openPushChannel();
        List<String> heard = new ArrayList<>();
        OnDevListener listener = listener(heard);
        device().registerDevListener(listener);
        Call rename = call(c -> device().updateDeviceName(new DeviceInfo().setUuid(LAMP).setName("Desk lamp"), c));
        device().unRegisterDevListener(listener);
        assertNotNull(rename.values);
        assertTrue(heard.contains("onDevInfoUpdateName Desk lamp"));
    }

    /**
     * S1: init gives usable instances; close ends only the push channel: the user stays logged
     * in and requests still go, but a write settled by a notice now fails after its 10 s wait.
     */
    @Test
    public void closeEndsOnlyThePushChannel() {
        assertSame(RuntimeEnvironment.getApplication(), TalvaTorSdk.getContext());
        openPushChannel();
        TalvaTorSdk.close();
        idleUntil(() -> cloud.loggedIn(GW) == 0);
        assertTrue(user().isLogin());
        assertNotNull(call(c -> device().setDeviceSwitchStatus(new DeviceInfo().setUuid(LAMP).setValue("1"), c)).values);

        Call rename = new Call();
        device().updateDeviceName(new DeviceInfo().setUuid(LAMP).setName("Desk lamp"), rename);
        // code 1 arrived once the 10 s wait is scheduled
        idleUntil(() -> shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 9000);
        assertFalse(rename.done());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("0", rename.error);
    }

    private void register() {
        Call code = call(c -> user().getValidateCodeWithFirst(PHONE, "86", c));
        String sent = cloud.lastVerifyCode(PHONE);
        // RegisterActivity's own check: the reply ends in the Base64 of the code
        assertTrue(code.values[0].endsWith(Base64.encodeToString(sent.getBytes(), Base64.DEFAULT).trim()));
        assertNotNull(call(c -> user().registerWithPhone(PHONE, "86", PASSWORD, sent, c)).values);
    }

    /**
     * Binds the gateway to the first home (as ScanPresenter does) and opens the push channel with
     * the home's bind (as HomeFragment.initHome does).
     */
    private void openPushChannel() {
        register();
        String homeId = user().getUser().getHomeInfo().get(0).getHomeid();
        assertNotNull(call(c -> device().getGatewayInfo(param(GW, GW_PASS), c)).values);
        assertNotNull(call(c -> user().bindGatewayLink(GW, GW_PASS, homeId, c)).values);
        User.HomeInfo.Bind bind = user().getUser().getHomeInfo().get(0).getBind().get(0);
        device().setGatewayParam(param(bind.getBindid(), bind.getBindstr()));
        idleUntil(() -> cloud.loggedIn(GW) == 1);
    }

    private static GatewayParam param(String bindid, String bindstr) {
        return new GatewayParam().setAccessId("YOUR_ACCESS_ID").setKey("YOUR_ACCESS_KEY").setBindid(bindid).setBindstr(bindstr);
    }

    private static TalvaTorUserIF user() {
        return TalvaTorSdk.getUserInstance();
    }

    private static TalvaTorDeviceIF device() {
        return TalvaTorSdk.getDeviceInstance();
    }

    private static Call call(Consumer<Call> request) {
        Call c = new Call();
        request.accept(c);
        idleUntil(c::done);
        return c;
    }

    /**
     * Runs the main looper (where the SDK posts its results) until the condition holds.
     */
    private static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
    }

    /**
     * A device listener that notes each call as "method lastArgument".
     */
    private static OnDevListener listener(List<String> heard) {
        return (OnDevListener) Proxy.newProxyInstance(OnDevListener.class.getClassLoader(), new Class<?>[]{OnDevListener.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return 0;
                        case "toString":
                            return "listener";
                        default:
                            heard.add(method.getName() + " " + args[args.length - 1]);
                            return null;
                    }
                });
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

        boolean done() {
            return values != null || error != null;
        }
    }
}
