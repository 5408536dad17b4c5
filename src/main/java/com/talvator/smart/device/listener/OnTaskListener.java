package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.TaskBean;

import java.util.List;

/**
 * Linkage task changes reported by the gateway.
 */
public interface OnTaskListener {

    void onAddTask(List<TaskBean> taskBeans);

    /**
     * A class cannot implement both this and OnTimerTaskListener, because both onDeleteTask
     * methods erase to onDeleteTask(List).
     */
    void onDeleteTask(List<TaskBean> taskBeans);
}
