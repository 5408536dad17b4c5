package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.device.callback.OnTaskCallback;
import com.talvator.smart.device.callback.OnTimerTaskCallback;
import com.talvator.smart.presenter.presenter_interface.SmartPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.ScenePicBean;
import com.talvator.smart.user.callback.OnSceneIconCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.SmartViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart tab: reads, one after the other, the scene icons, the scenes, the sensor tasks and the
 * timer tasks of the gateway, then has the view build its list. The view sorts the scenes and
 * gives them their icons from the icon list, so the icons go first; tasks (icon type 2) and timer
 * tasks (icon type 3) get theirs here, 0 when none is saved.
 */
public class SmartPresenter extends Base implements SmartPresenterIF {

    private SmartViewIF smartViewIF;

    /**
     * Starts empty so that iconOf returns 0 before the icons are read. It is replaced on every
     * load and never set to null.
     */
    private List<ScenePicBean> scenePicBeans = new ArrayList<>();

    public SmartPresenter(SmartViewIF smartViewIF) {
        this.smartViewIF = smartViewIF;
    }

    /**
     * Without a bound gateway nothing is read; the view only stops its refresh (null code).
     */
    @Override
    public void getAllScenes() {
        if (TalvaTorSdk.getDeviceInstance().getGatewayParam() == null) {
            smartViewIF.onFailure(null, "no gateway");
            return;
        }
        TalvaTorSdk.getUserInstance().getSceneIcons(new OnSceneIconCallback() {
            @Override
            public void onSuccess(List<ScenePicBean> list) {
                // A null list is turned into an empty one, so iconOf can always loop over it.
                scenePicBeans = list == null ? new ArrayList<ScenePicBean>() : list;
                smartViewIF.setScenePic(scenePicBeans);
                // Each read starts only from the previous read's success. An error after the icon
                // read ends the chain with onFailure, and getScenesListSuccess is then not called.
                // Lists handed to the view before the error stay set.
                getScenes();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The icons only decorate the list; without them every item gets icon 0.
                LogUtils.e(TAG, "getSceneIcons...onError: " + errorCode + "..." + errorMsg);
                scenePicBeans = new ArrayList<>();
                smartViewIF.setScenePic(scenePicBeans);
                getScenes();
            }
        });
    }

    private void getScenes() {
        TalvaTorSdk.getDeviceInstance().getAllScenes(new OnSceneCallback() {
            @Override
            public void onSuccess(List<SceneBean> sceneBeans) {
                smartViewIF.setSceneBeanList(sceneBeans == null ? new ArrayList<SceneBean>() : sceneBeans);
                getTasks();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getAllScenes...onError: " + errorCode + "..." + errorMsg);
                smartViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    private void getTasks() {
        TalvaTorSdk.getDeviceInstance().getTasks(new OnTaskCallback() {
            @Override
            public void onSuccess(List<TaskBean> taskBeans) {
                List<TaskBean> tasks = taskBeans == null ? new ArrayList<TaskBean>() : taskBeans;
                for (TaskBean task : tasks) {
                    // The icon is written into each bean before the list reaches the view.
                    task.setIcon(iconOf(2, task.getTaskID()));
                }
                smartViewIF.setTaskBeanList(tasks);
                getTimerTasks();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getTasks...onError: " + errorCode + "..." + errorMsg);
                smartViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    private void getTimerTasks() {
        TalvaTorSdk.getDeviceInstance().getTimerTasks(new OnTimerTaskCallback() {
            @Override
            public void onSuccess(List<TimerTaskBean> timerTaskBeans) {
                List<TimerTaskBean> timerTasks = timerTaskBeans == null ? new ArrayList<TimerTaskBean>() : timerTaskBeans;
                for (TimerTaskBean timerTask : timerTasks) {
                    timerTask.setIcon(iconOf(3, timerTask.getTaskID()));
                }
                smartViewIF.setTimerTaskBeanList(timerTasks);
                // Called only after all four reads have succeeded.
                smartViewIF.getScenesListSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getTimerTasks...onError: " + errorCode + "..." + errorMsg);
                smartViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Saved icon of the item of this type and id, 0 when there is none.
     */
    private Integer iconOf(int type, Integer id) {
        // The first matching entry wins. Entries with a null type, id or pic are skipped, and a
        // null id never matches. Example: with icons [{type 2, id 5, pic 7}], iconOf(2, 5) is 7
        // and iconOf(3, 5) is 0.
        for (ScenePicBean pic : scenePicBeans) {
            if (pic != null && pic.getType() != null && pic.getType() == type && pic.getId() != null
                    && pic.getId().equals(id) && pic.getPic() != null) {
                return pic.getPic();
            }
        }
        return 0;
    }
}
