// Stand-in for a quick-action popup library (shortened name kept): a builder that keeps its
// settings and shows the layout in a plain Dialog on the given background colour. Only the
// layout and background colour are used; the other settings (anchor, animations, sizes) are kept.
package com.c.a;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public class a_2 {
    private final Context context;
    private Dialog dialog;
    private int layoutRes;
    private int backgroundColor;
    private View anchor;
    private int animationType;
    private int animationDuration;
    private float[] animationValues;
    private int fadeDuration;
    private float fadeFrom;
    private float fadeTo;
    private int position;
    private boolean flagB;
    private boolean flagA;
    private int width;
    private int height;
    private int overlayColor;

    public a_2(Context context) {
        this.context = context;
    }

    public a_2 a(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public a_2 d(int color) {
        backgroundColor = color;
        return this;
    }

    public a_2 b(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public a_2 a(int type, int duration, float[] values) {
        animationType = type;
        animationDuration = duration;
        animationValues = values;
        return this;
    }

    public a_2 a(int duration, float from, float to) {
        fadeDuration = duration;
        fadeFrom = from;
        fadeTo = to;
        return this;
    }

    public a_2 b(int position) {
        this.position = position;
        return this;
    }

    public a_2 b(boolean flag) {
        flagB = flag;
        return this;
    }

    public a_2 a(boolean flag) {
        flagA = flag;
        return this;
    }

    public a_2 a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public a_2 c(int color) {
        overlayColor = color;
        return this;
    }

    /** The popup's dialog, made on the first call. */
    public Dialog a() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout content = new FrameLayout(context);
            content.setBackgroundColor(backgroundColor);
            LayoutInflater.from(context).inflate(layoutRes, content);
            dialog.setContentView(content);
        }
        return dialog;
    }

    public void b() {
        a().show();
    }
}
