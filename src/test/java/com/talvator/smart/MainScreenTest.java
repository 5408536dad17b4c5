package com.talvator.smart;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvator.cloud.Gateway;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The main screen of a logged-in user whose home has a gateway with a lamp and a plug, a room
 * "Living room" with the lamp and a scene "Evening" that switches the lamp on. The app starts from
 * its launcher and opens the main screen by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private AppDriver app;
    private Gateway gateway;
    private JsonObject lamp;
    private Activity main;

    @Before
    public void openMain() throws Exception {
        app = new AppDriver();
        app.registerUser();
        gateway = app.bindGateway();
        lamp = gateway.addDevice("00124b0001a2b3c4", 1, 0x0100, 1, "Lamp");
        gateway.addDevice("00124b0001a2b3c5", 1, 0x0009, 1, "Plug");
        app.addRoomAndScene("Living room", "Evening", lamp);
        app.launch();
        main = app.next();
        assertEquals(MainActivity.class, main.getClass());
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    /**
     * The gateway's online state shows, and follows the gateway when it is unplugged.
     */
    @Test
    public void gatewayStateShows() {
        TextView status = main.findViewById(R.id.tv_home_gateway_status);
        // The status text loads after the main screen opens; unplugging the gateway must change it
        // with no tap.
        AppDriver.idleUntil(() -> main.getString(R.string.main_gateway_status_3).contentEquals(status.getText()));
        gateway.setOnline(false);
        AppDriver.idleUntil(() -> main.getString(R.string.main_gateway_status_2).contentEquals(status.getText()));
    }

    /**
     * All devices and the room's devices show on their pages; the lamp's switch on its
     * room tile switches the lamp at the gateway.
     */
    @Test
    public void devicesShowPerRoomAndSwitch() {
        TabLayout rooms = main.findViewById(R.id.tab_rooms);
        // Two tabs: the all-devices page first, then the one room.
        AppDriver.idleUntil(() -> rooms.getTabCount() == 2);
        assertEquals("Living room", rooms.getTabAt(1).getText().toString());
        // Page 0 holds both devices, the lamp and the plug.
        AppDriver.idleUntil(() -> names(page(0)).size() == 2);
        // The room's page fills only after its tab is selected.
        rooms.getTabAt(1).select();
        AppDriver.idleUntil(() -> names(page(1)).size() == 1);
        assertEquals("Lamp", names(page(1)).get(0));

        // The switch is tapped only once the tile shows it; one tap must leave the gateway's lamp
        // with onoff 1.
        AppDriver.idleUntil(() -> page(1).getChildAt(0).findViewById(R.id.tv_device_switch).isShown());
        AppDriver.click(page(1).getChildAt(0).findViewById(R.id.tv_device_switch));
        AppDriver.idleUntil(() -> lamp.get("onoff").getAsInt() == 1);
    }

    /**
     * The smart tab lists the home's scenes; running one switches its devices.
     */
    @Test
    public void smartTabListsAndRunsScenes() {
        AppDriver.click(main.findViewById(R.id.tv_main_smart));
        RecyclerView list = main.findViewById(R.id.rv_smart_mode);
        // The list fills after the tab opens; its first row must be the scene made in setup.
        AppDriver.idleUntil(() -> list.getChildCount() > 0
                && "Evening".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_scenes_name)).getText()));
        AppDriver.click(list.getChildAt(0).findViewById(R.id.iv_click));
        AppDriver.idleUntil(() -> lamp.get("onoff").getAsInt() == 1);
    }

    /**
     * The device grid of a page of the room pager (0: all devices), once it has a view.
     */
    private GridView page(int index) {
        return AppDriver.roomPage(index);
    }

    /**
     * A null grid means the page has no view yet; the list is then empty, so size checks keep
     * waiting instead of failing.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
            names.add(((DeviceBean) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
