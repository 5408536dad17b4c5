package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.BrandBeanResponse;
import com.talvator.smart.device.bean.IRepeaterDeviceBean;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;

import java.util.List;

/**
 * Infrared brand matching: brand list of a device type, matching on the repeater and saving the
 * matched remote with the repeater's other remotes.
 */
public interface MatchingDeviceViewIF extends ViewIF {

    /**
     * Repeater, firmware, device type and code of the match to try.
     */
    IRepeaterDeviceBean matchParam();

    /**
     * bingId and bindPassword are used together with uuid() for the repeater the match runs on.
     */
    String bingId();

    String bindPassword();

    String uuid();

    void getInfraredDevice(List<InfraredRepeaterInfoBean> infraredRepeaterInfoBeans);

    /**
     * All remotes of the repeater to save, the matched one included.
     */
    List<InfraredRepeaterInfoBean> repeaterInfoList();

    /**
     * Device type whose brand list is read.
     */
    String type();

    /**
     * Brands of the device type returned by type().
     */
    void getBrandListSuccess(List<BrandBeanResponse> brandBeanResponses);

    void onMatchingResult(String uuid, int result, int deviceType);
}
