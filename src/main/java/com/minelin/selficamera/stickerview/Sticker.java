package com.minelin.selficamera.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * @see DrawableSticker
 */
public abstract class Sticker {

  /**
   * Scratch buffer reused by every getMatrixValue call, so calls on one instance must not overlap
   * across threads.
   */
  private float[] matrixValues = new float[9];
  /**
   * Must be set by the subclass constructor; the mapping, bounds and rotation methods all read it.
   */
  protected Matrix matrix;
  protected boolean constrained;

  /**
   * Degrees from skew-x and scale-x. For a pure rotation by θ these hold -sin θ and cos θ, e.g.
   * rotate 90: atan2(-1, 0) = -90, negated to 90.
   */
  private float computeRotation(Matrix matrix) {
    return (float) -(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X)) * (180 / Math.PI));
  }

  private float getMatrixValue(Matrix matrix, int valueIndex) {
    matrix.getValues(matrixValues);
    return matrixValues[valueIndex];
  }

  public abstract void draw(Canvas canvas);

  public void setConstrained(boolean constrained) {
    this.constrained = constrained;
  }

  /**
   * Determine if the provided point (x, y) is contained within the Sticker's bounds.
   *
   * @param x X position of point to check for containment.
   * @param y Y position of point to check for containment.
   * @return a value indicating whether the point is within the Sticker's bounds.
   */
  public boolean contains(float x, float y) {
    // Undoes the rotation on both the corners and the touch point, so a rotated sticker becomes an
    // axis-aligned box that RectF.contains can test.
    Matrix tempMatrix = new Matrix();
    tempMatrix.setRotate(-this.getRotation());
    float[] mappedBoundPoints = new float[8];
    tempMatrix.mapPoints(mappedBoundPoints, getMappedBounds());
    float[] mappedPoints = new float[2];
    tempMatrix.mapPoints(mappedPoints, new float[]{x, y});
    RectF bounds = PointBounds.computeBounds(mappedBoundPoints);
    return bounds.contains(mappedPoints[0], mappedPoints[1]);
  }

  /**
   * Transform the points of the image according to the matrix.
   *
   * @param points The points to transform
   * @return The transformed points
   */
  public float[] mapPoints(float[] points) {
    // Returns a new array of the same length; the input is left unchanged and should hold x,y
    // pairs.
    float[] arr = new float[points.length];
    matrix.mapPoints(arr, points);
    return arr;
  }

  public abstract Drawable getDrawable();

  public abstract int getWidth();

  public abstract int getHeight();

  public void release() {
    // Do nothing by default.
  }

  public boolean isConstrained() {
    return constrained;
  }

  public Matrix getMatrix() {
    return matrix;
  }

  /**
   * Both branches return the same four corners as x,y pairs and differ only in order.
   * computeBounds ignores order; callers reading corners by index do not.
   */
  public float[] getBoundsPoints() {
    if (constrained) {
      return new float[]{
              getWidth(), 0,
              0, 0,
              getWidth(), getHeight(),
              0, getHeight()};
    } else {
      return new float[]{
              0, 0,
              getWidth(), 0,
              0, getHeight(),
              getWidth(), getHeight()};
    }
  }

  public float[] getMappedBounds() {
    float[] boundsPoints = getBoundsPoints();
    float[] mappedBoundPoints = new float[8];
    matrix.mapPoints(mappedBoundPoints, boundsPoints);
    return mappedBoundPoints;
  }

  /**
   * Integer division before widening, e.g. a 101x51 sticker gives (50, 25), not (50.5, 25.5).
   */
  public PointF getCenterPoint() {
    return new PointF(getWidth() / 2, getHeight() / 2);
  }

  public PointF getMappedCenter() {
    PointF centerPoints = getCenterPoint();
    float[] mappedPoints = mapPoints(new float[]{centerPoints.x, centerPoints.y});
    return new PointF(mappedPoints[0], mappedPoints[1]);
  }

  public float getRotation() {
    return computeRotation(matrix);
  }
}
