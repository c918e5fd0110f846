/*
 * Turns AppBarLayout offset callbacks into three states and reports only the changes between them.
 * The offset is 0 when the bar is fully expanded and grows negative as it collapses. state
 * remembers the last reported value, so onStateChanged fires once per transition, and getState can
 * be polled at any time.
 */
package com.app.pinealgland.ui.base.core;

/**
 * 获取AppBarLayout的移动状态，展开了还是折叠了
 */
public abstract class AppBarStateChangeListener implements android.support.design.widget.AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset between the two ends reports nothing; with a scroll range
     * of 300, an offset of -150 stays IDLE while -300 reports COLLAPSED.
     */
    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(android.support.design.widget.AppBarLayout appBarLayout, int i) {

        if (i == 0) { // expanded
            if (state != State.EXPANDED) {

                onStateChanged(appBarLayout, State.EXPANDED);

            }
            state = State.EXPANDED;


        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) { // collapsed
            if (state != State.COLLAPSED) {

                onStateChanged(appBarLayout, State.COLLAPSED);

            }
            state = State.COLLAPSED;


        } else { // idle
            if (state != State.IDLE) {

                onStateChanged(appBarLayout, State.IDLE);

            }
            state = State.IDLE;

        }

    }

    public abstract void onStateChanged(android.support.design.widget.AppBarLayout appBarLayout, State state);

    /**
     * @return 获取状态
     */
    public State getState() {
        return state;
    }

    public enum State {EXPANDED, COLLAPSED, IDLE}
}
