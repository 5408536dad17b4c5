package com.talvator.smart.view.view_interface;

import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.bean.TaskTime;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.widget.ItemView;

import java.util.List;

/**
 * Create or edit a scene, a sensor task or a timer task: its condition and action lists, name and
 * icon.
 */
public interface SmartScenesViewIF extends BaseViewIF {

    List<SmartScenesItemBean> getConditionList();

    /**
     * Actions as edited now; getOldExecutionList() keeps them as they were before editing.
     */
    List<SmartScenesItemBean> getExecutionList();

    /**
     * The actions as they were before editing.
     */
    List<SmartScenesItemBean> getOldExecutionList();

    /**
     * Which kind is edited (scene, sensor task or timer task). The create or update choice is
     * getType().
     */
    int getPageType();

    /**
     * layoutid is the row layout the list adapter inflates.
     */
    void setConditionAdapter(int layoutid);

    void setExecutionAdapter(int layoutid);

    /**
     * messge is the confirmation text shown before deleting.
     */
    void showDeleteScenesDialog(String messge);

    void showInputDialog(ItemView itemView);

    void updateScenesName(String name);

    String getScenesName();

    void saveScenes();

    void updateScenesIcon(int selectPic);

    void addScenesSuccess();

    void loadConditionalAction(int icon, String name);

    void loadConditionalDevice(int icon, TaskTime taskTime);

    void loadConditionalDevice(SmartScenesItemBean info);

    void loadExecutionScenes(SmartScenesItemBean info);

    void loadExecutionDevice(SmartScenesItemBean info);

    SceneBean sceneParam();

    Integer scenesId();

    /**
     * Request type of the scene or task (create or update).
     */
    int getType();

    String scenesName();
}
