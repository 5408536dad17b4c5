package com.solrinor.bean;

import java.io.Serializable;

/**
 * What a camera model supports in the live view: speaker, microphone, pan-tilt stick (isShake),
 * the stick's resend interval in ms and its direction sense ("0" = as shown).
 */
public class CameraModelBean implements Serializable {

    /**
     * These defaults hold until a setter replaces them. A setter given null stores null, not "0".
     */
    private String hideSpeaker = "0";
    private String hideMicrophone = "0";
    private String isShake = "0";
    /**
     * Kept as text. "400" becomes a 400 ms interval only after parsing, and parsing throws
     * NumberFormatException on null or non-digits.
     */
    private String shakeInterval = "400";
    private String shakeDirection = "0";

    public String getHideSpeaker() {
        return hideSpeaker;
    }

    public void setHideSpeaker(String hideSpeaker) {
        this.hideSpeaker = hideSpeaker;
    }

    public String getHideMicrophone() {
        return hideMicrophone;
    }

    public void setHideMicrophone(String hideMicrophone) {
        this.hideMicrophone = hideMicrophone;
    }

    public String getIsShake() {
        return isShake;
    }

    public void setIsShake(String isShake) {
        this.isShake = isShake;
    }

    public String getShakeInterval() {
        return shakeInterval;
    }

    public void setShakeInterval(String shakeInterval) {
        this.shakeInterval = shakeInterval;
    }

    public String getShakeDirection() {
        return shakeDirection;
    }

    public void setShakeDirection(String shakeDirection) {
        this.shakeDirection = shakeDirection;
    }
}
