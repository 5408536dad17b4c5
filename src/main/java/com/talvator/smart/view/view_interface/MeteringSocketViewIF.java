/*
 * Metering socket view that receives the full device state and the power and electric readings as
 * doubles. It also supplies the device uuid.
 */
package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.MeterSocketBeanResponse;

public interface MeteringSocketViewIF extends ViewIF {
    void onSuccess(MeterSocketBeanResponse.DevstateBean dataBean);

    void onPowerValue(double powerValue);

    void onElectricValue(double electricValue);

    String getUuid();

}
