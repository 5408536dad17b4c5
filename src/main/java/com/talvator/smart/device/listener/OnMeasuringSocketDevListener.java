package com.talvator.smart.device.listener;

/**
 * Listener of metering sockets: switch events plus the electricity and power readings.
 */
public interface OnMeasuringSocketDevListener extends OnElectricMeterDevListener {
}
