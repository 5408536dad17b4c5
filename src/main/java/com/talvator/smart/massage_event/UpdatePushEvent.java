package com.talvator.smart.massage_event;

/**
 * Homes or devices changed, so the push tags are set again.
 */
public class UpdatePushEvent {
}
