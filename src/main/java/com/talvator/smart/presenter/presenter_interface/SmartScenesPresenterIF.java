package com.talvator.smart.presenter.presenter_interface;

import com.talvator.smart.bean.SmartModeBean;

/**
 * Create or edit a scene, sensor task or timer task.
 */
public interface SmartScenesPresenterIF {

    /**
     * Deletes the scene.
     */
    void deleteScenes();

    /**
     * Deletes the sensor task.
     */
    void deleteTasks();

    /**
     * Deletes the timer task.
     */
    void deleteTimerTaskWithDevice();

    void updateTimerTaskWithDevice(Integer taskID);

    void updateScenesName(Integer scenesId, String scenesName);

    /**
     * Removes the actions dropped from scene type, then saves the scene.
     */
    void deleteScenesMember(int type, int conditionType, int executionType);

    void updateTaskName(String taskName, int pageType);

    void updateScenesIcon(SmartModeBean mSmartModeBean);

    /**
     * Saves without removing any actions first. deleteScenesMember removes them before saving.
     */
    void saveScenes();

    /**
     * conditionType 1 scene, 2 sensor task, 3 timer task.
     */
    void addScenes(int conditionType, int executionType);
}
