package com.talvator.smart.massage_event;

/**
 * The default rooms and scenes of a newly bound gateway were set up.
 */
public class GatewayInitDataSuccessEvent {
}
