/*
 * Keeps an ordered list of stickers, draws them in that order and lets touches move the topmost
 * one under the first finger. A second finger snapshots the sticker's matrix, centre, finger
 * distance and angle, and each later move rebuilds the matrix from that snapshot. Lifting a finger
 * ends the pinch and dragging resumes.
 */
package com.minelin.selficamera.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over the picture. Unlocked, one finger drags the sticker under it and two
 * fingers scale and turn it about its mapped centre; locked, touches pass through.
 */
public class StickerView extends View {

  private final List<Sticker> stickers = new ArrayList<>();
  /**
   * Each pinch move restarts from this copy, so scale and angle never accumulate rounding.
   */
  private final Matrix downMatrix = new Matrix();
  private boolean locked;
  private boolean constrained;
  private Sticker handlingSticker;
  private PointF pivot;
  private float lastX, lastY;
  /**
   * downDistance 0 means no pinch is running.
   */
  private float downDistance, downAngle;

  public StickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Places the sticker at the centre of the view, on top of the others.
   */
  public void addSticker(Sticker sticker) {
    sticker.setConstrained(constrained);
    // A 200×100 sticker in a 1000×800 view moves by (400, 350). Before layout the view size is 0,
    // so the sticker lands up and left of the origin. The translation adds to whatever the matrix
    // already holds.
    sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth()) / 2f,
            (getHeight() - sticker.getHeight()) / 2f);
    stickers.add(sticker);
    invalidate();
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public boolean isLocked() {
    return locked;
  }

  public void setConstrained(boolean constrained) {
    this.constrained = constrained;
    for (Sticker sticker : stickers) {
      sticker.setConstrained(constrained);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (Sticker sticker : stickers) {
      sticker.draw(canvas);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Declining ACTION_DOWN means this view gets no further events of the gesture.
    if (locked) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        handlingSticker = findSticker(event.getX(), event.getY());
        lastX = event.getX();
        lastY = event.getY();
        // A down outside every sticker declines the whole gesture the same way.
        return handlingSticker != null;
      case MotionEvent.ACTION_POINTER_DOWN:
        // Only the second finger starts a pinch; a third does not reset it.
        if (handlingSticker != null && event.getPointerCount() == 2) {
          downDistance = distance(event);
          downAngle = angle(event);
          downMatrix.set(handlingSticker.getMatrix());
          pivot = handlingSticker.getMappedCenter();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (handlingSticker == null) {
          break;
        }
        Matrix matrix = handlingSticker.getMatrix();
        // Two fingers landing on one point leave downDistance at 0, so the move drags instead of
        // dividing by zero.
        if (event.getPointerCount() >= 2 && downDistance > 0) {
          // Fingers 100 px apart at the start and 150 now give scale 1.5; an angle going from 10°
          // to 40° turns the sticker 30° about the pivot.
          float scale = distance(event) / downDistance;
          matrix.set(downMatrix);
          matrix.postScale(scale, scale, pivot.x, pivot.y);
          matrix.postRotate(angle(event) - downAngle, pivot.x, pivot.y);
        } else {
          matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
          lastX = event.getX();
          lastY = event.getY();
        }
        invalidate();
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // the finger left down carries on dragging from where it is
        int remaining = event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(remaining);
        lastY = event.getY(remaining);
        // Further moves drag; a new second finger starts a fresh pinch from the current matrix.
        downDistance = 0;
        break;
      case MotionEvent.ACTION_UP:
        handlingSticker = null;
        break;
    }
    return true;
  }

  /**
   * The topmost sticker under the point, or null.
   */
  private Sticker findSticker(float x, float y) {
    // Searches from the end because later stickers are drawn over earlier ones.
    for (int i = stickers.size() - 1; i >= 0; i--) {
      if (stickers.get(i).contains(x, y)) {
        return stickers.get(i);
      }
    }
    return null;
  }

  private float distance(MotionEvent event) {
    return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
  }

  private float angle(MotionEvent event) {
    // atan2 gives -180° to 180°; crossing that boundary makes the difference jump by 360°, which
    // is the same turn.
    return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
  }
}
