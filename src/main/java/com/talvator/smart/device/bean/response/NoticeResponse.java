/*
 * Gathers the kinds of change the gateway pushes into one object: each list field matches one JSON
 * key and stays null when a notice does not carry it, so a consumer checks code and then reads
 * only the matching list. Scene, task and group changes arrive as lists of wrapper objects that
 * each hold their own list, while timers, gateways, defenses and upgrades are flat lists. The
 * nested classes are static holders whose setters return this.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;

import java.util.List;

/**
 * Notice pushed over the device WebSocket. code says what happened (see DeviceApiRequest); the
 * device reports come in records (or msg), the other changes in the matching list. ("denfenses"
 * is the key as the gateway sends it.)
 */
public class NoticeResponse extends BaseResponse {
    /**
     * Same element type as msg, so one handler can process whichever of the two lists is non-null.
     */
    List<NoticeBean> records;
    List<NoticeBean> msg;
    /**
     * Each SceneMessage wraps its own scenes list, so reaching a SceneBean takes two loops: over
     * sceneMessages, then over getScenes().
     */
    List<SceneMessage> sceneMessages;
    List<TaskMessage> taskMessages;
    /**
     * Unlike scenes, tasks and groups, timers come as TimerTaskBean directly, with no wrapper
     * class.
     */
    List<TimerTaskBean> timerMessages;
    List<GroupMessage> groupMessages;
    /**
     * Reuses the gateway reply's bean, so a pushed gateway change has the same fields as an entry
     * of the gateway-info reply.
     */
    List<GatewayResponse.GatewayBean> gateway;
    /**
     * The field name matches that key, so it stays as spelled.
     */
    List<Defense> denfenses;
    List<UpGradeMessage> upGradeMessages;

    public List<NoticeBean> getRecords() {
        return records;
    }

    public NoticeResponse setRecords(List<NoticeBean> records) {
        this.records = records;
        return this;
    }

    public List<NoticeBean> getMsg() {
        return msg;
    }

    public NoticeResponse setMsg(List<NoticeBean> msg) {
        this.msg = msg;
        return this;
    }

    public List<SceneMessage> getSceneMessages() {
        return sceneMessages;
    }

    public NoticeResponse setSceneMessages(List<SceneMessage> sceneMessages) {
        this.sceneMessages = sceneMessages;
        return this;
    }

    public List<TaskMessage> getTaskMessages() {
        return taskMessages;
    }

    public NoticeResponse setTaskMessages(List<TaskMessage> taskMessages) {
        this.taskMessages = taskMessages;
        return this;
    }

    public List<TimerTaskBean> getTimerMessages() {
        return timerMessages;
    }

    public NoticeResponse setTimerMessages(List<TimerTaskBean> timerMessages) {
        this.timerMessages = timerMessages;
        return this;
    }

    public List<GroupMessage> getGroupMessages() {
        return groupMessages;
    }

    public NoticeResponse setGroupMessages(List<GroupMessage> groupMessages) {
        this.groupMessages = groupMessages;
        return this;
    }

    public List<GatewayResponse.GatewayBean> getGateway() {
        return gateway;
    }

    public NoticeResponse setGateway(List<GatewayResponse.GatewayBean> gateway) {
        this.gateway = gateway;
        return this;
    }

    public List<Defense> getDenfenses() {
        return denfenses;
    }

    public NoticeResponse setDenfenses(List<Defense> denfenses) {
        this.denfenses = denfenses;
        return this;
    }

    public List<UpGradeMessage> getUpGradeMessages() {
        return upGradeMessages;
    }

    public NoticeResponse setUpGradeMessages(List<UpGradeMessage> upGradeMessages) {
        this.upGradeMessages = upGradeMessages;
        return this;
    }

    /**
     * Static, so it can be created without an enclosing NoticeResponse; scenes is null until set.
     */
    public static class SceneMessage {
        List<SceneBean> scenes;

        public List<SceneBean> getScenes() {
            return scenes;
        }

        public SceneMessage setScenes(List<SceneBean> scenes) {
            this.scenes = scenes;
            return this;
        }
    }

    /**
     * Same wrapper shape as SceneMessage, holding a tasks list of TaskBean.
     */
    public static class TaskMessage {
        List<TaskBean> tasks;

        public List<TaskBean> getTasks() {
            return tasks;
        }

        public TaskMessage setTasks(List<TaskBean> tasks) {
            this.tasks = tasks;
            return this;
        }
    }

    /**
     * Same wrapper shape again, with the GroupBean list that GroupResponse also carries.
     */
    public static class GroupMessage {
        List<GroupBean> groups;

        public List<GroupBean> getGroups() {
            return groups;
        }

        public GroupMessage setGroups(List<GroupBean> groups) {
            this.groups = groups;
            return this;
        }
    }

    /**
     * One defense entry: an id and its status as boxed Integers, both null when missing; match
     * entries by id rather than by list position.
     */
    public static class Defense {
        Integer id;
        Integer defensestatus;

        public Integer getId() {
            return id;
        }

        public Defense setId(Integer id) {
            this.id = id;
            return this;
        }

        public Integer getDefensestatus() {
            return defensestatus;
        }

        public Defense setDefensestatus(Integer defensestatus) {
            this.defensestatus = defensestatus;
            return this;
        }
    }

    /**
     * Upgrade feedback for the gateway named by bindid, the same key GatewayResponse.GatewayBean
     * uses; upgradeType and upgradeFeedback are boxed Integers, so null-check them before
     * unboxing.
     */
    public static class UpGradeMessage {
        String bindid;
        Integer upgradeType;
        Integer upgradeFeedback;

        public String getBindid() {
            return bindid;
        }

        public UpGradeMessage setBindid(String bindid) {
            this.bindid = bindid;
            return this;
        }

        public Integer getUpgradeType() {
            return upgradeType;
        }

        public UpGradeMessage setUpgradeType(Integer upgradeType) {
            this.upgradeType = upgradeType;
            return this;
        }

        public Integer getUpgradeFeedback() {
            return upgradeFeedback;
        }

        public UpGradeMessage setUpgradeFeedback(Integer upgradeFeedback) {
            this.upgradeFeedback = upgradeFeedback;
            return this;
        }
    }
}
