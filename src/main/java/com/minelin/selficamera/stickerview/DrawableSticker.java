/*
 * Wraps a Drawable as a sticker sized by the drawable's intrinsic width and height. draw applies
 * the sticker's matrix to the canvas and then paints the drawable into fixed bounds at the origin,
 * so all placement, scale and rotation come from the matrix.
 */
package com.minelin.selficamera.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * @see Sticker
 */
public class DrawableSticker extends Sticker {

    private Drawable drawable;
    private Rect realBounds;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;

        matrix = new Matrix();
        // The bounds are taken once from the intrinsic size, so the drawable has to be assigned
        // before this line. A later change to the drawable's size is not picked up.
        realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the sticker's matrix from affecting whatever the canvas draws
        // next.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }
}
