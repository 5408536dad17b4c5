package com.talvator.smart.bean;

import java.io.Serializable;

/**
 * A learned IR key: its name and key number.
 */
public class StudyKeyBean implements Serializable {
    private String keyName;
    /**
     * Nullable Integer. Compare key numbers with equals(), not ==; boxed values outside -128 to
     * 127 are distinct objects.
     */
    private Integer keyNumber;

    public StudyKeyBean(String keyName, Integer keyNumber) {
        this.keyName = keyName;
        this.keyNumber = keyNumber;
    }

    public String getKeyName() {
        return keyName;
    }

    public Integer getKeyNumber() {
        return keyNumber;
    }
}
