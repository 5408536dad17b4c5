package com.talvator.smart.massage_event;

/**
 * The gateway of the current home changed (bound, renamed or unbound).
 */
public class UpdateGatewayEvent {
}
