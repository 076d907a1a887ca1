package com.minelin.selficamera.stickerview;

import android.graphics.RectF;

/**
 * Axis-aligned box around a set of points, used by Sticker.contains on de-rotated corners.
 */
class PointBounds {
  /**
   * Utility method that allows us to compute the rectangle bounds of
   * a sequence of points
   *
   * @param points an array of points represented by floats in the order x0,y0,x1,y1,...
   * @return the rectangular bounds of the array of points
   */
  public static RectF computeBounds(float[] points) {
    // assume that the encoded x, y are in the points array in order, thus
    // there are half the number of points as there are floats
    final int ptCount = points.length;

    // start with empty (inverted infinite) bounds so that the first point sets every edge
    final float INFINITY = Float.POSITIVE_INFINITY;
    RectF bounds = new RectF(INFINITY, INFINITY, -INFINITY, -INFINITY);

    // i walks the y of each pair, so an odd trailing float is skipped. An empty array leaves the
    // inverted bounds, which sort() turns into an infinite box that contains every point.
    for (int i = 1; i < ptCount; ) {
      // coordinates are rounded to one decimal place
      float curX = Math.round(points[i - 1] * 10.0f) / 10.0f;
      // E.g. 12.36 becomes 12.4, so each edge can move by up to 0.05 from the true corner.
      float curY = Math.round(points[i] * 10.0f) / 10.0f;
      bounds.left = (curX < bounds.left ? curX : bounds.left);
      bounds.top = (curY < bounds.top ? curY : bounds.top);
      bounds.right = (curX > bounds.right ? curX : bounds.right);
      bounds.bottom = (curY > bounds.bottom ? curY : bounds.bottom);
      i = i + 2;
    }

    // make sure that top is less than bottom and left is less than right
    bounds.sort();

    return bounds;
  }
}
