package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.IRepeaterDeviceBean;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;

import java.util.List;

/**
 * Custom (learned) infrared remote: it supplies the repeater, the key to learn or send and the
 * remote lists to save, and receives the saved remotes and the learning reports.
 */
public interface CustomStudyViewIF extends ViewIF {

    String uuid();

    /**
     * The repeater firmware version, sent along with learn and send commands.
     */
    String firmwareVersion();

    /**
     * The infrared device type that the learned keys are stored under.
     */
    Integer infraredDeviceType();

    /**
     * Key number the next key is learned under.
     */
    Integer functionKey();

    /**
     * The remotes saved on the cloud for this repeater.
     */
    void getInfrareListSuccess(List<InfraredRepeaterInfoBean> list);

    /**
     * status 0 learned, 1 failed, 2 repeater storage full.
     */
    void onStudyReport(int deviceType, int key, int status);

    /**
     * All saved remotes plus the new custom one.
     */
    List<InfraredRepeaterInfoBean> list();

    /**
     * All saved remotes with this one's keys edited.
     */
    List<InfraredRepeaterInfoBean> fixRepeaterInfoList();

    void showInputDialog(String title, int state);

    void showBottomDialog(List<String> list);

    void finishActivity();

    void showTopRightButton(int type);

    void updateInfraredInfo();

    /**
     * The learned key to send.
     */
    IRepeaterDeviceBean controlParam();

    /**
     * All saved remotes without this one.
     */
    List<InfraredRepeaterInfoBean> prarmList();

    /**
     * The full remote list of the repeater after a save.
     */
    void getAllInfraredDeviceSuccess(List<InfraredRepeaterInfoBean> list);
}
