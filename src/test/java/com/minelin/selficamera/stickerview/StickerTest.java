/*
 * Checks sticker geometry under Robolectric: rounding of point bounds, and a drawable sticker's
 * hit test before and after its matrix is turned.
 */
package com.minelin.selficamera.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Test
    public void boundsOfPointsAreRoundedToATenthAndSorted() {
        // The expectation reads even slots as x (12.36, -3, 7) and odd slots as y (5, 40.04), so
        // rounding to a tenth gives right 12.4 and bottom 40.
        RectF bounds = PointBounds.computeBounds(new float[] {12.36f, 5f, -3f, 40.04f, 7f});
        assertEquals(new RectF(-3f, 5f, 12.4f, 40f), bounds);
    }

    @Test
    public void aTurnedStickerContainsThePointsOfItsTurnedBox() {
        Sticker sticker = new DrawableSticker(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        assertTrue(sticker.contains(90, 25));
        // A quarter turn of the 100x50 box about its centre (50, 25) spans x 25..75 and y -25..75,
        // so (50, 70) falls inside and (90, 25) outside.
        sticker.getMatrix().postRotate(90, 50, 25);
        assertEquals(90f, sticker.getRotation(), 0.01f);
        assertTrue(sticker.contains(50, 70));
        assertFalse(sticker.contains(90, 25));
    }
}
