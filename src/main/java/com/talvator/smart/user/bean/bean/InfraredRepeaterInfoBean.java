/*
 * Describes one device behind an infrared repeater as a serializable bean with chained setters.
 * The outer bean and its nested StudyKey both implement Serializable, because serializing the bean
 * also writes every element of studyKeys; the list itself must then be a serializable class such
 * as ArrayList. All fields start null.
 */
package com.talvator.smart.user.bean.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One device kept behind an infrared repeater (App.Gateway.*singleinfraredinfo): its name, its
 * infrared device type and code library, and for a learned (study) device the learned keys.
 */
public class InfraredRepeaterInfoBean implements Serializable {
    String name;
    Integer type;
    String firmwareVersion;
    /**
     * A Boolean, so it has three states; test with Boolean.TRUE.equals(getStudy()), since if
     * (getStudy()) throws NullPointerException when the value is null.
     */
    Boolean study;
    /**
     * Null until set; the setter keeps the caller's list object itself, so later edits to that
     * list show through getStudyKeys.
     */
    List<StudyKey> studyKeys;

    public String getName() {
        return name;
    }

    public InfraredRepeaterInfoBean setName(String name) {
        this.name = name;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public InfraredRepeaterInfoBean setType(Integer type) {
        this.type = type;
        return this;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public InfraredRepeaterInfoBean setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
        return this;
    }

    public Boolean getStudy() {
        return study;
    }

    public InfraredRepeaterInfoBean setStudy(Boolean study) {
        this.study = study;
        return this;
    }

    public List<StudyKey> getStudyKeys() {
        return studyKeys;
    }

    public InfraredRepeaterInfoBean setStudyKeys(List<StudyKey> studyKeys) {
        this.studyKeys = studyKeys;
        return this;
    }

    /**
     * One learned key: its shown name and its number; both boxed, so either may be null.
     */
    public static class StudyKey implements Serializable {
        String keyName;
        Integer keyNum;

        public String getKeyName() {
            return keyName;
        }

        public StudyKey setKeyName(String keyName) {
            this.keyName = keyName;
            return this;
        }

        public Integer getKeyNum() {
            return keyNum;
        }

        public StudyKey setKeyNum(Integer keyNum) {
            this.keyNum = keyNum;
            return this;
        }
    }
}
