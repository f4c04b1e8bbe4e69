/*
 * Animator update listener that forwards each animation frame and its target view to a tab width
 * update chosen by actionType. 0 goes to DeviceDataActivity's active tab update, 1 to its plain
 * tab update, and any other value to MeetingDetailActivity. Both fields are final and set once at
 * construction.
 */
package com.lantevan.aiot.hyper.activity;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    public final int actionType;
    public final View target;

    public AnimationUpdateDispatcher(int actionType, View target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.actionType) {
            case 0:
                DeviceDataActivity.updateActiveTabWidth(animation, this.target);
                break;
            case 1:
                DeviceDataActivity.updateTabWidth(animation, this.target);
                break;
            case 2:
                MeetingDetailActivity.setTabWidthAnimated(animation, this.target);
                break;
            default:
                MeetingDetailActivity.setTabWidthAnimated(animation, this.target);
                break;
        }
    }
}
