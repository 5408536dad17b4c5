package com.talvator.smart.control;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;

/**
 * Frame animations shown while a device is being put into pairing mode (or the gateway joins the
 * Wi-Fi): the device with its indicator light blinking. Each call returns a new, looping
 * animation that the caller sets as a background and starts.
 */
public class AnimationControl {

    /**
     * Time each frame is shown, in ms.
     */
    private static final int FRAME_DURATION = 500;

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private AnimationControl() {
    }

    /**
     * A looping animation of the given frames.
     */
    private static AnimationDrawable frames(int... drawableIds) {
        // A new AnimationDrawable on each call: a Drawable draws into one view at a time, so a
        // shared instance would animate only the view that set it last.
        AnimationDrawable animation = new AnimationDrawable();
        for (int id : drawableIds) {
            // Needs MyApplication.applicationContext to be set before any method here runs.
            Drawable frame = ContextCompat.getDrawable(MyApplication.applicationContext, id);
            // A null drawable is skipped, so the animation may end up with fewer frames than the
            // ids given, or with none.
            if (frame != null) {
                animation.addFrame(frame, FRAME_DURATION);
            }
        }
        // Loops until stop() is called. Nothing here calls start(), so the caller must start the
        // animation after setting it.
        animation.setOneShot(false);
        return animation;
    }

    /**
     * The device's indicator light blinking.
     */
    private static AnimationDrawable blinking() {
        // The off frame comes first, then the on frame, so one blink cycle is 2 × 500 = 1000 ms.
        return frames(R.drawable.anim_pairing_off, R.drawable.anim_pairing_on);
    }

    /**
     * Gateway joining the Wi-Fi network.
     */
    public static AnimationDrawable ddGatewayConfiguringWIFI() {
        // Three frames at 500 ms each, so one cycle is 1500 ms.
        return frames(R.drawable.anim_wifi_1, R.drawable.anim_wifi_2, R.drawable.anim_wifi_3);
    }

    /**
     * IR air conditioner remote.
     */
    public static AnimationDrawable getAirAnimation() {
        // Every device method below returns the same blink. To give one device its own frames,
        // change only that method to call frames(...).
        return blinking();
    }

    /**
     * Carbon monoxide sensor.
     */
    public static AnimationDrawable getCOAnimation() {
        return blinking();
    }

    /**
     * Curtain motor.
     */
    public static AnimationDrawable getCurtainAnimation() {
        return blinking();
    }

    /**
     * Curtain panel switch.
     */
    public static AnimationDrawable getCurtainPanelSwitchAnimation() {
        return blinking();
    }

    /**
     * Dimming panel.
     */
    public static AnimationDrawable getDimmingPanelSwitchAnimation() {
        return blinking();
    }

    /**
     * Drying rack.
     */
    public static AnimationDrawable getDryingRackAnimation() {
        return blinking();
    }

    /**
     * Electricity meter.
     */
    public static AnimationDrawable getElectricMeterAnimation() {
        return blinking();
    }

    /**
     * Fresh air panel.
     */
    public static AnimationDrawable getFreshAirAnimation() {
        return blinking();
    }

    /**
     * Gas leak sensor.
     */
    public static AnimationDrawable getGasWaterAnimation() {
        return blinking();
    }

    /**
     * Human body (PIR) sensor.
     */
    public static AnimationDrawable getHumanBodyInfraredtAnimation() {
        return blinking();
    }

    /**
     * Illuminance sensor.
     */
    public static AnimationDrawable getIlluminanceAnimation() {
        return blinking();
    }

    /**
     * IR blaster.
     */
    public static AnimationDrawable getInfraredAnimation() {
        return blinking();
    }

    /**
     * Light.
     */
    public static AnimationDrawable getLightAnimation() {
        return blinking();
    }

    /**
     * Door lock.
     */
    public static AnimationDrawable getLockAnimation() {
        return blinking();
    }

    /**
     * Manipulator (valve arm).
     */
    public static AnimationDrawable getMachineHandAnimation() {
        return blinking();
    }

    /**
     * Door sensor.
     */
    public static AnimationDrawable getMagneticDoorAnimation() {
        return blinking();
    }

    /**
     * Water leak sensor.
     */
    public static AnimationDrawable getMagneticWaterAnimation() {
        return blinking();
    }

    /**
     * Metering socket.
     */
    public static AnimationDrawable getMeteringSocketAnimation() {
        return blinking();
    }

    /**
     * Mobile smart socket.
     */
    public static AnimationDrawable getMobileSmartSocketAnimation() {
        return blinking();
    }

    /**
     * PM2.5 sensor.
     */
    public static AnimationDrawable getPM25WaterAnimation() {
        return blinking();
    }

    /**
     * SOS button.
     */
    public static AnimationDrawable getSOSAnimation() {
        return blinking();
    }

    /**
     * Scene switch.
     */
    public static AnimationDrawable getSceneSwitchAnimation() {
        return blinking();
    }

    /**
     * Security remote control.
     */
    public static AnimationDrawable getSecurityRemoteControlAnimation() {
        return blinking();
    }

    /**
     * Smoke detector.
     */
    public static AnimationDrawable getSmorkAnimation() {
        return blinking();
    }

    /**
     * Wall socket.
     */
    public static AnimationDrawable getSocketAnimation() {
        return blinking();
    }

    /**
     * Sound and light alarm.
     */
    public static AnimationDrawable getSoundLightAnimation() {
        return blinking();
    }

    /**
     * Wall switch.
     */
    public static AnimationDrawable getSwitchAnimation() {
        return blinking();
    }

    /**
     * Temperature and humidity sensor.
     */
    public static AnimationDrawable getTampAndHumAnimation() {
        return blinking();
    }

    /**
     * Thermostat.
     */
    public static AnimationDrawable getThermostatAnimation() {
        return blinking();
    }

    /**
     * Water meter.
     */
    public static AnimationDrawable getWaterMeterAnimation() {
        return blinking();
    }

    /**
     * Window pusher.
     */
    public static AnimationDrawable getWindowPusherAnimation() {
        return blinking();
    }

    /**
     * Three-button fresh air panel.
     */
    public static AnimationDrawable threeButtonFreshAirPanel() {
        return blinking();
    }
}
