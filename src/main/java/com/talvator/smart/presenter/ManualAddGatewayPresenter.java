/*
 * Drives the manual gateway-adding flow for one view. It looks up the gateway with the account and
 * password the view supplies, then binds it to the view's home. For one gateway type it then seeds
 * the account with defaults: it requests home info and starts a chain that fetches all scenes,
 * creates any missing go-home and go-out scenes, then fetches groups and adds the default rooms
 * only if none exist. Each chain step starts from the previous step's success callback, so a
 * failure in the scene or group chain stops the later steps without reaching the view.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnGroupCallback;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.presenter.presenter_interface.ManualAddGatewayPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.view.view_interface.GDManualAddGatewayViewIF;

import java.util.ArrayList;
import java.util.List;

public class ManualAddGatewayPresenter extends Base implements ManualAddGatewayPresenterIF {

    /**
     * The view supplies the gateway credentials, home id and Context and receives results; it is
     * read again inside each callback rather than cached, so it must still answer when the SDK
     * replies.
     */
    GDManualAddGatewayViewIF gdManualAddGatewayViewIF;

    public ManualAddGatewayPresenter(GDManualAddGatewayViewIF gdManualAddGatewayViewIF) {
        this.gdManualAddGatewayViewIF = gdManualAddGatewayViewIF;
    }

    @Override
    public void bindGatewayLink(final String gatewayType) {
        // The user-side bind runs only after this gateway lookup succeeds, and it reads the same
        // account and password from the view a second time.
        TalvaTorSdk.getDeviceInstance().getGatewayInfo(new GatewayParam()
                .setAccessId("YOUR_ACCESS_ID")
                .setKey("YOUR_KEY")
                .setBindid(gdManualAddGatewayViewIF.gatewayAccount())
                .setBindstr(gdManualAddGatewayViewIF.gatewayPassword()), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... value) {
                //dev返回数据，再访问user
                TalvaTorSdk.getUserInstance().bindGatewayLink(gdManualAddGatewayViewIF.gatewayAccount(), gdManualAddGatewayViewIF.gatewayPassword(), gdManualAddGatewayViewIF.homeId(), new OnResultCallback() {
                    @Override
                    public void onSuccess(String... value) {
                        // The view hears of success before the default scenes and rooms are set
                        // up, so its result does not depend on those later requests.
                        gdManualAddGatewayViewIF.onSuccess(gatewayType);
                        // Only this exact type string triggers the default setup; for any other
                        // type the flow ends after the success notice.
                        if (gatewayType.equals("com.talvator.add_manully.GD")) {
                            //获取home信息
                            getHomeInfo();
                            // 添加默认的场景，回家和外出场景; the default rooms follow them, as the
                            // SDK settles one write waiting on its notice at a time
                            getScenes();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        gdManualAddGatewayViewIF.onFailure(code, message);

                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "onError...getGatewayInfo: " + code + "..." + message);
                // Lookup codes 0 and 103 both reach the view as -1, and any other code passes
                // through unchanged; e.g. code "103" with message m becomes onFailure("-1", m).
                if (code.equals("0")) {
                    code = "-1";
                } else if (code.equals("103")) {
                    code = "-1";
                }
                gdManualAddGatewayViewIF.onFailure(code, message);
            }
        });
    }

    /**
     * 获取home信息
     */
    public void getHomeInfo() {
        // Only a failure is reported to the view, and it carries a fixed message key in place of
        // the SDK's message.
        TalvaTorSdk.getUserInstance().getHomeInfoList(new OnResultCallback() {
            @Override
            public void onSuccess(String... value) {

            }

            @Override
            public void onError(String code, String message) {
                gdManualAddGatewayViewIF.onFailure(code, "com.talvator.get_home_info_failure");
            }
        });
    }

    /**
     * 添加缺少的默认场景：回家和外出
     */
    public void getScenes() {
        TalvaTorSdk.getDeviceInstance().getAllScenes(new OnSceneCallback() {
            @Override
            public void onSuccess(List<SceneBean> sceneBeans) {
                Log.e(TAG, "getAllScenes...onSuccess: " + sceneBeans.size());
                // A flag is set when any scene name exactly equals the current locale's go-home or
                // go-out string, so e.g. a list holding only go-out sets just has_go_out and leads
                // to one new scene.
                boolean has_go_home = false;
                boolean has_go_out = false;
                for (int i = 0; i < sceneBeans.size(); i++) {
                    if (gdManualAddGatewayViewIF.getContext().getResources().getString(R.string.go_home).equals(sceneBeans.get(i).getSceneName())) {
                        has_go_home = true;
                    }
                    if (gdManualAddGatewayViewIF.getContext().getResources().getString(R.string.go_out).equals(sceneBeans.get(i).getSceneName())) {
                        has_go_out = true;
                    }
                }
                //场景
                List<SceneBean> mAddSceneBeans = new ArrayList<>();
                // When both scenes exist nothing is sent; otherwise the list holds one or two
                // scenes, never zero. The default rooms come after the scenes.
                if (has_go_home && has_go_out) {
                    //没有房间时添加默认房间
                    getGrouops();
                    return;
                }
                if (!has_go_home) {
                    //回家场景
                    SceneBean sceneBean = new SceneBean();
                    List<SceneBean.SceneMember> sceneMembers = new ArrayList<>();
                    SceneBean.SceneMember sceneMember = new SceneBean.SceneMember();
                    // Both default scenes hold a single member for defense id 1; go-home sets
                    // defense status 2 and go-out sets status 1.
                    sceneMember.setDefenseID(1);
                    sceneMember.setDefenseStatus(2);
                    sceneMembers.add(sceneMember);
                    sceneBean.setSceneName(gdManualAddGatewayViewIF.getContext().getResources().getString(R.string.go_home)).setSceneMembers(sceneMembers);
                    mAddSceneBeans.add(sceneBean);
                }
                if (!has_go_out) {
                    //外出场景
                    SceneBean sceneBean = new SceneBean();
                    List<SceneBean.SceneMember> sceneMembers = new ArrayList<>();
                    SceneBean.SceneMember sceneMember = new SceneBean.SceneMember();
                    sceneMember.setDefenseID(1);
                    sceneMember.setDefenseStatus(1);
                    sceneMembers.add(sceneMember);
                    sceneBean.setSceneName(gdManualAddGatewayViewIF.getContext().getResources().getString(R.string.go_out)).setSceneMembers(sceneMembers);
                    mAddSceneBeans.add(sceneBean);
                }

                // The default rooms are checked only once this write reports success, so on an
                // error they are not added.
                TalvaTorSdk.getDeviceInstance().createOrUpdateScene(1, mAddSceneBeans, new OnDeviceResultCallback() {
                    @Override
                    public void onSuccess(String... value) {
                        Log.e(TAG, "createOrUpdateScene...onSuccess: " + value[0]);
                        //没有房间时添加默认房间
                        getGrouops();
                    }

                    @Override
                    public void onError(String code, String message) {
                        Log.e(TAG, "createOrUpdateScene...onError: " + code + "..." + message);

                    }
                });

            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    /**
     * 没有房间时添加默认房间
     */

    public void getGrouops() {
        TalvaTorSdk.getDeviceInstance().getAllGroups(new OnGroupCallback() {
            @Override
            public void onSuccess(List<GroupBean> groupBeans) {
                // A null list counts as empty; a single existing group is enough to skip the
                // default rooms.
                if (groupBeans == null || groupBeans.size() <= 0) {
                    addGrouops();
                }
                Log.e(TAG, "onSuccess: " + (groupBeans != null ? groupBeans.size() + "" : "null"));
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "onError: " + code + "..." + message);

            }
        });
    }

    public void addGrouops() {
        // The names are read through the application-wide context, and their array order sets both
        // the order in which rooms are queued and each picture index.
        final String[] groupNames = MyApplication.applicationContext.getResources().getStringArray(R.array.room_name_default);
        for (int i = 0; i < groupNames.length; i++) {
            // Picture index is the position in the array, e.g. the third name gets pic 2.
            // Rooms are added to the home fragment before the request, as each room's notice
            // looks its picture up there.
            MyApplication.mHomeFragment.addGroups.add(new GroupBean().setPic(i).setGroupName(groupNames[i]));
        }
        // All names go in one request, in the same order as the entries queued on the home
        // fragment above.
        TalvaTorSdk.getDeviceInstance().addGroups(groupNames, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... value) {
                Log.e(TAG, "onSuccess: " + value[0]);

            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "onError: " + code + "..." + message);

            }
        });
    }

}
