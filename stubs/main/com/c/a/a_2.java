// Stand-in for a quick-action popup library (shortened name kept): a builder that shows the
// layout in a plain Dialog on the given background colour. The other settings (anchor,
// animations, sizes) are taken and ignored.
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
        return this;
    }

    public a_2 a(int type, int duration, float[] values) {
        return this;
    }

    public a_2 a(int duration, float from, float to) {
        return this;
    }

    public a_2 b(int position) {
        return this;
    }

    public a_2 b(boolean flag) {
        return this;
    }

    public a_2 a(boolean flag) {
        return this;
    }

    public a_2 a(int width, int height) {
        return this;
    }

    public a_2 c(int color) {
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
