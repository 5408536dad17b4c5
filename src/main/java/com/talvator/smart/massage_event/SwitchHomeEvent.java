package com.talvator.smart.massage_event;

/**
 * The current home changed.
 */
public class SwitchHomeEvent {
}
