package com.minelin.selficamera.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

/**
 * Pulses the glow (a shadow layer in the given colour) of a TextView's text from minSize up to
 * maxSize and back, by step, on the activity's main thread, from construction until stop().
 * radius is the glow's spread at its peak; the pulse scales it.
 */
public class TextAnimator {
    private static final long FRAME_MILLIS = 50;

    private final Handler handler;
    private final TextView textView;
    private final float minSize;
    private final float maxSize;
    private final float radius;
    private final int color;
    private float size;
    private float step;

    private final Runnable pulse = new Runnable() {
        @Override
        public void run() {
            size += step;
            if (size >= maxSize || size <= minSize) {
                size = Math.max(minSize, Math.min(maxSize, size));
                step = -step;
            }
            textView.setShadowLayer(radius * size / maxSize, 0, 0, color);
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public TextAnimator(Activity activity, Context context, TextView textView, float minSize,
            float maxSize, float radius, int color, int step) {
        this.handler = new Handler(activity.getMainLooper());
        this.textView = textView;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.radius = radius;
        this.color = color;
        this.size = minSize;
        this.step = step;
        handler.post(pulse);
    }

    public void stop() {
        handler.removeCallbacks(pulse);
    }
}
