package com.talvator.smart.base;

/**
 * Common superclass of the presenters and the SDK request classes. It only supplies the log tag,
 * which defaults to the simple name of the concrete class.
 */
public class Base {

    /**
     * Set per instance from the runtime class, so each subclass logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();

    public Base() {
    }
}
