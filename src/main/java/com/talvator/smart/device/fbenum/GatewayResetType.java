package com.talvator.smart.device.fbenum;

/**
 * What a gateway reset (resetgateway) does; the number is sent as "type".
 */
public enum GatewayResetType {

    /**
     * Clears the gateway's data: devices, groups, scenes and tasks.
     */
    ClearInfo(1);

    /**
     * The number sent as "type"; renaming the constant does not change it.
     */
    private final int type;

    GatewayResetType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
