package com.solrinor.camera.control;

/**
 * The outcome of a camera SDK call, reported on the main thread. 0 is success; -1 means the
 * partner server could not be reached or answered nothing usable; the other codes are given by
 * each call.
 */
public interface ITHKStatusListener {
    /**
     * Always called on the main thread, so it may touch views directly.
     */
    void ithkStatus(int status);
}
