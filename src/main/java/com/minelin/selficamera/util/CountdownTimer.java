/*
 * Counts down on the main looper. start() resets the count and runs the first tick at once; each
 * tick shows the number, optionally animates it and posts itself a second later. At 0 it clears
 * the text and calls the listener. So 3 seconds shows 3, 2 and 1 at 0, 1 and 2 s and finishes at 3
 * s, while 0 finishes inside start().
 */
package com.minelin.selficamera.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Shows the remaining seconds in a TextView, one a second with the animation, then clears the
 * text and tells the listener.
 */
public class CountdownTimer {

    public interface CountdownListener {
        void onCountdownFinished(CountdownTimer countdown);
    }

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private Animation animation;
    /**
     * Copied into remaining at each start, so changing it while running only affects the next
     * start.
     */
    private int countdownSeconds;
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining > 0) {
                textView.setText(String.valueOf(remaining));
                if (animation != null) {
                    textView.startAnimation(animation);
                }
                remaining--;
                handler.postDelayed(this, 1000);
            } else {
                textView.setText("");
                if (listener != null) {
                    listener.onCountdownFinished(CountdownTimer.this);
                }
            }
        }
    };

    public CountdownTimer(TextView textView, int seconds, Context context) {
        this.textView = textView;
        this.countdownSeconds = seconds;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * The animation runs over each shown second.
     */
    public void setAnimation(Animation animation) {
        // Matches the one-second tick, so each number's animation ends as the next one appears.
        animation.setDuration(1000);
        this.animation = animation;
    }

    public void setCountdownSeconds(int seconds) {
        this.countdownSeconds = seconds;
    }

    /**
     * Starting again while running begins the count anew.
     */
    public void start() {
        // Without this, a restart would leave the old chain running beside the new one and it
        // would tick twice a second.
        handler.removeCallbacks(tick);
        remaining = countdownSeconds;
        tick.run();
    }
}
