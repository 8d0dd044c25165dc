/*
 * Passes every touch to a gesture detector before normal dispatch and closes the activity on a
 * rightward fling. When the detector reports the event as handled, it is not passed on to the
 * views; other events go through normal dispatch.
 */
package com.selmerel.android.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that closes when swiped from left to right. */
public class SwipeDismissBaseActivity extends AppCompatActivity {
    /**
     * A fling counts only if it moves more than 120 pixels to the right, moves more sideways than
     * up or down, and is faster than 200 pixels per second. For example, a 150-pixel rightward
     * fling with 40 pixels of vertical drift at 500 px/s closes the screen.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MIN_VELOCITY = 200;

    private GestureDetector gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Created on the first touch and reused after that.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // e1 can be null when the detector did not see the gesture's down event.
                    if (e1 == null) {
                        return false;
                    }
                    float dx = e2.getX() - e1.getX();
                    if (dx > SWIPE_MIN_DISTANCE && Math.abs(dx) > Math.abs(e2.getY() - e1.getY()) && velocityX > SWIPE_MIN_VELOCITY) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }
        return gestureDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }
}
