/*
 * Declares task reads and writes: listing every task or one by scene id and name, adding a task
 * triggered by a sensor or by a timer with a scene, and deleting one by name and id. Results go to
 * callbacks, and OnTaskListener instances receive task events.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.SceneTimerTaskBean;
import com.talvator.smart.device.bean.SensorTaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnTaskCallback;
import com.talvator.smart.device.listener.OnTaskListener;

/**
 * Linkage tasks (a sensor or a time triggers a scene).
 */
public interface TaskIF {

    void registerDevListener(OnTaskListener listener);

    void unRegisterDevListener(OnTaskListener listener);

    void getTasks(OnTaskCallback callback);

    void getTask(Integer sceneID, String taskName, OnTaskCallback callback);

    void addTaskWithSensor(int action, SensorTaskBean sensorTaskBean, OnDeviceResultCallback callback);

    void addTimerTaskWithScene(int action, SceneTimerTaskBean sceneTimerTaskBean, OnDeviceResultCallback callback);

    void deleteTask(String taskName, Integer taskID, OnDeviceResultCallback callback);
}
