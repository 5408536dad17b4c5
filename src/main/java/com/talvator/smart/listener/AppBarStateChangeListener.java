/*
 * Sorts each offset into EXPANDED at 0, COLLAPSED at or past the total scroll range, and IDLE
 * otherwise, then calls onStateChanged only when the state changes.
 */
package com.talvator.smart.listener;

import android.support.design.widget.AppBarLayout;

/**
 * Turns AppBarLayout offset changes into three states and reports only a change of state.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset part way through reports nothing; with a range of 200, an
     * offset of -200 reports COLLAPSED.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State newState;
        if (verticalOffset == 0) {
            newState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            newState = State.COLLAPSED;
        } else {
            newState = State.IDLE;
        }
        if (newState != mCurrentState) {
            mCurrentState = newState;
            onStateChanged(appBarLayout, newState);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
