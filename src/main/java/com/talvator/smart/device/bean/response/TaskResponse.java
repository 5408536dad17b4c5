/*
 * Shared by both task replies: the inherited BaseResponse fields plus a tasks list of TaskBean,
 * null until set, with setTasks returning this.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.TaskBean;

import java.util.List;

/**
 * GetTasks / getTaskDetail reply.
 */
public class TaskResponse extends BaseResponse {
    List<TaskBean> tasks;

    public List<TaskBean> getTasks() {
        return tasks;
    }

    public TaskResponse setTasks(List<TaskBean> tasks) {
        this.tasks = tasks;
        return this;
    }
}
