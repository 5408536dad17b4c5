/*
 * Callback contract giving power and electric readings as a double next to their NoticeBean, plus
 * the OnSwitchListener callbacks.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

public interface OnElectricMeterDevListener extends OnSwitchListener {

    void onPowerValue(NoticeBean bean,double val);

    void onElectricValue(NoticeBean bean,double val);

}
