package com.talvator.smart;

import android.app.Activity;
import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.HomeMemberParams;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.view.activity.MessageAndLogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static com.talvator.smart.HomesSupport.Phone;
import static com.talvator.smart.HomesSupport.dialogWith;
import static com.talvator.smart.HomesSupport.find;
import static com.talvator.smart.HomesSupport.myFirstHome;
import static com.talvator.smart.HomesSupport.row;
import static com.talvator.smart.HomesSupport.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page of the main screen: switching to another home and the messages and logs of
 * the user's homes with their date search.
 */
@RunWith(RobolectricTestRunner.class)
public class HomesMainTest {

    /**
     * A third account, distinct from the user's and from OTHER_PHONE.
     */
    private static final String THIRD_PHONE = "13700137000";

    private AppDriver app;

    @Before
    public void account() throws Exception {
        app = new AppDriver();
        app.registerUser();
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    /**
     * The user made a second home, "Cabin"; its id.
     */
    private static String cabin() {
        // The new home is read at index 1, which assumes it is listed after "My home".
        sdk(c -> TalvaTorSdk.getUserInstance().createHomeWithHomeInfo(new User.HomeInfo().setHomename("Cabin"), c));
        return TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(1).getHomeid();
    }

    /**
     * The family list of the home title switches to a home without a gateway; the page shows
     * that home, no devices, no gateway, and the push channel of the first home's gateway closes.
     */
    @Test
    public void switchToAnotherHome() throws Exception {
        app.bindGateway().addDevice("00124b0001a2b3c4", 1, 0x0100, 1, "Lamp");
        cabin();
        app.launch();
        Activity main = app.next();
        TextView title = main.findViewById(R.id.tv_home_family);
        // "My home" is the home the user starts with; one tile means the lamp has loaded.
        AppDriver.idleUntil(() -> "My home".contentEquals(title.getText()) && devices() == 1);
        // the home list opens once the page has loaded: its rooms' spinner is gone, it is not refreshing
        View page = MyApplication.mHomeFragment.getView();
        View rooms = page.findViewById(R.id.pb_room_loading);
        SmartRefreshLayout pull = page.findViewById(R.id.srl_pull);
        AppDriver.idleUntil(() -> rooms.getVisibility() != View.VISIBLE && pull.getState() == RefreshState.None);

        AppDriver.click(title);
        AppDriver.idleUntil(() -> popup() != null && popup().isShowing());
        AppDriver.click(row(popup().getContentView(), R.id.rv_content, "Cabin"));
        AppDriver.idleUntil(() -> "Cabin".contentEquals(title.getText()) && devices() == 0);
        TextView gateway = main.findViewById(R.id.tv_home_gateway_status);
        // This status text is expected for a home with no gateway.
        AppDriver.idleUntil(() -> main.getString(R.string.main_gateway_status_1).contentEquals(gateway.getText()));
        // A count of 0 means the first home's gateway no longer has a connection open, so its push
        // channel closed.
        AppDriver.idleUntil(() -> app.cloud.loggedIn(AppDriver.GW) == 0);
    }

    private static PopupWindow popup() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Devices on the home page's "all devices" grid (-1 before it has a view).
     */
    private static int devices() {
        GridView grid = AppDriver.roomPage(0);
        // The value -1 tells a grid that does not exist yet apart from an empty one, which gives
        // 0.
        return grid == null ? -1 : grid.getAdapter().getCount();
    }

    /**
     * The message icon opens the invitations of the user's homes and the user's own log; the
     * date search with a keyword finds the answer to the invitation, and on the log tab the
     * record of a member who left.
     */
    @Test
    public void messagesLogsAndTheirSearch() throws Exception {
        Phone other = new Phone(app.cloud, HomesSupport.OTHER_PHONE);
        // The invitation gives the "invite" message, and the other person's accepting it, with
        // option 1, gives the "accepted" one.
        sdk(c -> TalvaTorSdk.getUserInstance().addHomeMember(new HomeMemberParams().setHomeid(myFirstHome())
                .setAccount(HomesSupport.OTHER_PHONE).setPermission(1), c));
        other.call("App.Home.Joinhome", "homeid", myFirstHome(), "option", 1);
        Phone third = new Phone(app.cloud, THIRD_PHONE);
        // Joining and then leaving gives the log record the last search looks for.
        HomesSupport.joinMyHome(third);
        third.call("App.Home.Homequit", "homeid", myFirstHome());
        // Creating a home and deleting it gives the user's own log entry checked on the log tab.
        String cabin = cabin();
        sdk(c -> TalvaTorSdk.getUserInstance().deleteHome(cabin, c));

        app.launch();
        Activity main = app.next();
        AppDriver.click(main.findViewById(R.id.ll_home_massage));
        Activity messages = app.next();
        assertEquals(MessageAndLogActivity.class, messages.getClass());
        String invited = messages.getString(R.string.message_invite, AppDriver.PHONE, HomesSupport.OTHER_PHONE, "My home");
        row(messages, R.id.rv_message, invited);

        ((TabLayout) messages.findViewById(R.id.tl_massage)).getTabAt(1).select();
        // The log tab loads its records asynchronously, so the check polls until the entry shows.
        AppDriver.idleUntil(() -> {
            View log = find(messages.findViewById(R.id.rv_log), "\u6211\u5220\u9664\u4e86Cabin\u5bb6\u5ead");   // "I deleted the home Cabin"
            return log != null;
        });

        ((TabLayout) messages.findViewById(R.id.tl_massage)).getTabAt(0).select();
        AppDriver.click(messages.findViewById(R.id.iv_search));
        android.app.Dialog search = dialogWith(R.id.et_search_keyword);
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText("accepted");
        AppDriver.click(search.findViewById(R.id.dialog_positive));
        String accepted = messages.getString(R.string.message_invite_accepted, HomesSupport.OTHER_PHONE, "My home");
        row(messages, R.id.rv_message, accepted);
        // The keyword leaves only the accepted-invitation message, not the invitation itself.
        AppDriver.idleUntil(() -> ((RecyclerView) messages.findViewById(R.id.rv_message)).getChildCount() == 1);

        ((TabLayout) messages.findViewById(R.id.tl_massage)).getTabAt(1).select();
        AppDriver.click(messages.findViewById(R.id.iv_search));
        search = dialogWith(R.id.et_search_keyword);
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText(THIRD_PHONE);
        AppDriver.click(search.findViewById(R.id.dialog_positive));
        RecyclerView log = messages.findViewById(R.id.rv_log);
        // The search by the third phone's number keeps only its record of leaving.
        AppDriver.idleUntil(() -> log.getAdapter().getItemCount() == 1);
        row(messages, R.id.rv_log, THIRD_PHONE + "\u9000\u51fa\u4e86My home\u5bb6\u5ead");   // "... left the home My home"
    }

    /**
     * The user deletes their only home on another phone while this one shows it; the home page's
     * add button and its add-room label then do nothing.
     */
    @Test
    public void addButtonsOnceTheOnlyHomeIsGone() throws Exception {
        app.bindGateway();
        app.launch();
        Activity main = app.next();
        // The page is fully up, with the gateway logged in once, before the home is deleted
        // elsewhere.
        AppDriver.idleUntil(() -> app.cloud.loggedIn(AppDriver.GW) == 1);
        new Phone().call("App.Home.Homedelete", "homeid", myFirstHome());   // on the user's other phone
        // The app's own home list must be empty before the buttons are tapped; otherwise they
        // would act on a home.
        AppDriver.idleUntil(() -> TalvaTorSdk.getUserInstance().getUser().getHomeInfo().isEmpty());
        AppDriver.click(main.findViewById(R.id.ll_home_add));
        AppDriver.click(main.findViewById(R.id.tv_home_room_add));
        // Neither tap started a screen.
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
