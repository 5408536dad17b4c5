package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.user.bean.bean.ScenePicBean;

import java.util.List;

/**
 * Smart tab: scenes, sensor tasks and timer tasks of the gateway with their icons. The presenter
 * hands over the icons first, then the scenes, tasks and timer tasks, then asks for the list.
 */
public interface SmartViewIF extends BaseViewIF {

    /**
     * Rebuilds the list from the scenes, tasks and timer tasks held.
     */
    void getScenesListSuccess();

    /**
     * The setters only store their lists. getScenesListSuccess() builds the list from what is
     * held, so it must come after all of them.
     */
    void setSceneBeanList(List<SceneBean> sceneBeans);

    void setTaskBeanList(List<TaskBean> taskBeanList);

    void setScenePic(List<ScenePicBean> sceneIcon);

    void setTimerTaskBeanList(List<TimerTaskBean> timerTaskBeanList);
}
