package com.talvator.smart.view.view_interface;

/**
 * Invite, edit or remove a home member; it needs only the common callbacks.
 */
public interface HomeMemberEditViewIF extends BaseViewIF {
}
