/*
 * Sets up default gateway data: first it makes sure two scenes exist, named by the localized
 * go_home and go_out strings, and then it adds the default rooms. Rooms are added only after both
 * scenes were found or created. Any failed request ends with initResult(0), and initResult(1)
 * comes only from a successful room request. initRooms can also be called on its own.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.presenter.presenter_interface.GatewayInitDataPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.view_interface.GatewayInitDataViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化网关默认数据：回家、离家场景和默认房间
 */
public class GatewayInitDataPresenter extends Base implements GatewayInitDataPresenterIF{

    GatewayInitDataViewIF mGatewayInitDataViewIF;

    public GatewayInitDataPresenter(GatewayInitDataViewIF gatewayInitDataViewIF) {
        mGatewayInitDataViewIF = gatewayInitDataViewIF;
    }

    @Override
    public void initScenes() {
        TalvaTorSdk.getDeviceInstance().getAllScenes(new OnSceneCallback() {
            @Override
            public void onSuccess(List<SceneBean> scenes) {
                // Scenes are matched by their localized names, so a scene created under another
                // language's string is not found and a new one is added.
                boolean goHomeExist = false;
                boolean goOutExist = false;
                for (int i = 0; i < scenes.size(); i++) {
                    if (mGatewayInitDataViewIF.getContext()
                            .getResources().getString(R.string.go_home).equals(scenes.get(i).getSceneName())) {
                        goHomeExist = true;
                    }
                    if (mGatewayInitDataViewIF.getContext()
                            .getResources().getString(R.string.go_out).equals(scenes.get(i).getSceneName())) {
                        goOutExist = true;
                    }
                }
                List<SceneBean> sceneList = new ArrayList<>();
                // When both scenes exist, no scene request is sent, so an empty list is never
                // passed to createOrUpdateScene.
                if (goHomeExist && goOutExist) {
                    //这两个场景都存在，则不需要初始化场景
                    initRooms();
                } else {
                    if (!goHomeExist) {
                        // The go-home scene gets one member with defense ID 1 and status 2; the
                        // go-out scene below differs only in status 1.
                        SceneBean scene1 = new SceneBean();
                        List<SceneBean.SceneMember> members1 = new ArrayList<>();
                        members1.add(new SceneBean.SceneMember()
                                .setDefenseID(1)
                                .setDefenseStatus(2));
                        scene1.setSceneName(mGatewayInitDataViewIF.getContext()
                                .getResources().getString(R.string.go_home)).setSceneMembers(members1);
                        sceneList.add(scene1);
                    }
                    if (!goOutExist) {
                        SceneBean scene1 = new SceneBean();
                        List<SceneBean.SceneMember> members1 = new ArrayList<>();
                        members1.add(new SceneBean.SceneMember()
                                .setDefenseID(1)
                                .setDefenseStatus(1));
                        scene1.setSceneName(mGatewayInitDataViewIF.getContext()
                                .getResources().getString(R.string.go_out)).setSceneMembers(members1);
                        sceneList.add(scene1);
                    }


                    // sceneList holds one or two scenes. For example, if only go_out already
                    // exists, the list holds just the go-home scene. Room setup continues only
                    // from this success callback.
                    TalvaTorSdk.getDeviceInstance().createOrUpdateScene(1, sceneList, new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... result) {
                            Log.e(TAG, "createOrUpdateScene...onSuccess: " + result[0]);
                            initRooms();
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            Log.e(TAG, "createOrUpdateScene...onError: " + errorCode + "..." + errorMsg);
                            // A scene failure stops the chain here, so no rooms are added.
                            mGatewayInitDataViewIF.initResult(0);
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // A failure to list the scenes also reports 0 and skips both scenes and rooms.
                mGatewayInitDataViewIF.initResult(0);
            }
        });
    }

    @Override
    public void initRooms() {
        // Names come from a resource array, and each room's index is used as its picture, so the
        // first room gets picture 0.
        final String[] groupNames = MyApplication.applicationContext.getResources().getStringArray(R.array.room_name_default);
        for (int i = 0; i < groupNames.length; i++) {
            // Rooms are mirrored into the home fragment's list before the request, as each room's
            // notice looks its picture up there; when the fragment is null the copy is skipped.
            if(MyApplication.mHomeFragment != null) {
                MyApplication.mHomeFragment.addGroups.add(new GroupBean().setPic(i).setGroupName(groupNames[i]));
            }
        }
        // All names go in one request. The local mirror above is filled before the request and
        // stays filled even if it fails.
        TalvaTorSdk.getDeviceInstance().addGroups(groupNames, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                Log.e(TAG, "onSuccess: " + result[0]);
                // The only place in this chain that reports success.
                mGatewayInitDataViewIF.initResult(1);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Log.e(TAG, "onError: " + errorCode + "..." + errorMsg);
                mGatewayInitDataViewIF.initResult(0);
            }
        });
    }

}
