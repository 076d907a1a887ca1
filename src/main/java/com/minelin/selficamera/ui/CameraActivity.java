/*
 * Runs a full-screen camera screen: a live preview filtered through GPUImage on a GL surface,
 * tap-to-focus, pinch zoom, filter choice by swipe or list, flash and countdown controls, four
 * framing modes, and a capture that is rotated, scaled, cropped and filtered into a still for
 * saving. onCreate wires views, camera helpers, listeners, filters and the interstitial object in
 * that order, and the nested CameraHolder opens the camera on resume and releases it on pause. A
 * shutter press goes through an optional countdown to takePictureWithFocus and capturePicture,
 * which replace the control panels with a save panel; cancel or back restores them through
 * applyAspectMode. Many methods share mutable fields, chiefly aspectMode, flashMode,
 * countdownSeconds, deviceRotation, cameraId, cameraParameters, pictureSize and
 * currentFilterIndex, so icons and crop geometry follow whichever method set them last.
 */
package com.minelin.selficamera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.g;
import com.facebook.ads.i;
import com.minelin.selficamera.AmniXSkinSmooth;
import com.minelin.selficamera.R;
import com.minelin.selficamera.camera.App;
import com.minelin.selficamera.camera.CameraHelper;
import com.minelin.selficamera.b.NumberedLabel;
import com.minelin.selficamera.util.AppUtils;
import com.minelin.selficamera.util.BitmapUtils;
import com.minelin.selficamera.util.CountdownTimer;
import com.minelin.selficamera.util.FilterFactory;
import com.minelin.selficamera.util.ImageSaver;
import com.minelin.selficamera.util.TextAnimator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class CameraActivity extends AppCompatActivity implements OnTouchListener, CountdownTimer.CountdownListener {

	/**
	 * Largest exposure compensation step of the open camera. The seek bar runs from 0 to twice
	 * this value, so progress minus this value is the signed compensation: with a maximum of 12
	 * the bar spans 0..24 and 12 means no compensation.
	 */
	int maxExposureCompensation;

	private GPUImage gpuImage;
	private g interstitialAd;
	RelativeLayout topLayout, bottomLayout, takePhotoPanel, filterPanel,
			captureLayout, zoomLayout, previewLayout, cameraTopLayout;
	FrameLayout topFrame, bottomFrame;
	FrameLayout overlayFrame, topFrameTrans, bottomFrameTrans;
	ImageView backButton, flashButton, takePictureButton, nextButton,
			resolutionButton, countdownButton, saveImageButton,
			cancelSaveButton, zoomLevelImage , flipButton ;
	View focusIndexView;

	TextView titleText, filterTitleText,savePicText,zoomLevelText ;
	ImageView surfaceImageView;
	RecyclerView filterRecycler;
	FilterAdapter filterAdapter;
	LinearLayoutManager filterLayoutManager;

	private final AmniXSkinSmooth skinSmoother = AmniXSkinSmooth.getInstance();

	CountdownTimer countdownTimer;
	TextAnimator textAnimator;
	private CameraHolder cameraHolder;
	private CameraHelper cameraHelper;

	GLSurfaceView glSurfaceView;
	SeekBar exposureSeekBar;
	// Current selected resolution
	Size pictureSize = null;
	/**
	 * Static, so one counter is shared by every instance of the activity; each shutter press
	 * resets it to 0.
	 */
	public static int pressCount = 0;
	ImageView blurImage;
	Bitmap previousBitmap, currentBitmap, panelBitmap;
	/**
	 * Camera index passed to CameraHelper. After a switch, index 0 gets the flash button enabled.
	 * In capturePicture, index 1 is filtered before rotation and turned a further 180 degrees.
	 */
	private int cameraId = 0;
	/**
	 * Height in pixels of the bottom control bar in mode 4. Set only by applyAspectMode(4), and
	 * subtracted from the bottom of a capture when it is cropped in that mode.
	 */
	int bottomPadding = 0;
	/**
	 * Holds MODE_NONE or MODE_ZOOM. onTouch sets it, and pinch zoom runs only while it is
	 * MODE_ZOOM.
	 */
	int touchMode ;
	/**
	 * The adapter is built on this same list, so the bounds checked in selectNextFilter match the
	 * items the recycler shows.
	 */
	ArrayList<NumberedLabel> filterItems = new ArrayList<NumberedLabel>();
	/**
	 * Degrees, as text, that every filter item is rotated by when bound. The orientation listener
	 * sets it; while it is empty, items keep the rotation they already have.
	 */
	String rotationText = "";
	/**
	 * Selected filter position stored as a decimal string and parsed wherever a number is needed.
	 * An empty value hides the border on every item.
	 */
	String currentFilterIndex = "0";
	File pictureFile;
	/**
	 * Becomes true only when the helper reports both a front and a back camera; otherwise the flip
	 * button is hidden.
	 */
	boolean flipEnabled = false;
	float titleMaxSize = 15;
	float titleMinSize = 3;
	float titleRadius = 35;
	// Last touch position, used for tap to focus
	float touchX, touchY;
	/**
	 * Pixels trimmed from the top of a captured bitmap in modes 3 and 4; in mode 3 the same amount
	 * is also trimmed from the bottom. applyAspectMode sets it for the chosen mode.
	 */
	int cropOffset = 0;

	int colorRes;

	/**
	 * Shared parameter object for the open camera. openCamera, focusAtPoint, setMeteringArea and
	 * applyPreviewSettings each overwrite or edit it, so it is re-read from the camera before
	 * changes, as focusAtPoint does before metering.
	 */
	Camera.Parameters cameraParameters = null;
	OrientationEventListener orientationListener;
	GestureDetector gestureDetector;

	/**
	 * Finger distance when the second pointer went down; each pinch move measures its zoom step
	 * relative to this baseline.
	 */
	float pinchStartDistance;
	/**
	 * Created while the activity is constructed on the main thread, so the delayed task that hides
	 * the focus indicator runs on the UI thread.
	 */
	Handler uiHandler = new Handler();

	/**
	 * Picks the largest supported picture size whose aspect ratio is close to the screen's. If
	 * none qualifies, it returns the size the camera is already set to.
	 */
	private Size chooseBestPictureSize() {
		Parameters params = cameraHolder.camera.getParameters();
		List<Camera.Size> choices = params.getSupportedPictureSizes();

		// Kept as the result for the case where every size fails the ratio filter below.
		Camera.Size preferred = params.getPictureSize();

		// First choose large resolutions
		List<Camera.Size> sortedSizes = new ArrayList<Camera.Size>(choices);
		// Sorts by pixel area, largest first, so the first size left after filtering is the
		// biggest; for example 4000×3000 (12,000,000) comes before 1920×1080 (2,073,600).
		// Collections.sort is stable, so sizes with equal area keep their supported-list order.
		Collections.sort(sortedSizes, new Comparator<Camera.Size>() {
			@Override
			public int compare(Size lhs, Size rhs) {
				int l = lhs.height * lhs.width;
				int r = rhs.height * rhs.width;
				if (r < l)
					return -1;
				if (r > l)
					return +1;
				return 0;
			}

		});

		// Then keep only those resolutions whose short/long side ratio is close to the screen's
		double reqRatio = (double) App.getInstance().getScreenWidth()
				/ App.getInstance().getScreenHeight();
		// Drops sizes whose short/long ratio differs from the screen's width/height by more than
		// 0.15. On a 1080×1920 portrait screen the target is 0.5625: 1920×1080 gives 0.5625 and
		// stays, while 4000×3000 gives 0.75, a difference of 0.1875, and is removed.
		for (Iterator<Size> it = sortedSizes.iterator(); it.hasNext();) {
			Camera.Size item = it.next();
			int W = item.width;
			int H = item.height;
			// Swaps so that W is always the longer side; landscape and portrait sizes then yield
			// the same short/long ratio.
			if (W < H) {
				int t = W;
				W = H;
				H = t;
			}
			double ratio = (double) H / W;
			double diff = Math.abs(ratio - reqRatio);
			if (diff > 0.15) {
				it.remove();
			}
		}

		if (sortedSizes.isEmpty()) {
			return preferred;
		}
		// After the sort and filter, index 0 is the largest size that fits the screen ratio.
		preferred = sortedSizes.get(0);
		return preferred;

	}

	/**
	 * Owns the single Camera object for the activity. The camera is opened by startCamera or
	 * switchCamera and released by stopCamera or switchCamera, and the field stays null while no
	 * camera is open.
	 */
	private class CameraHolder {

		private Camera camera;

		/**
		 * Any exception from the helper is printed and turned into a null return, which openCamera
		 * treats as "no camera".
		 */
		private Camera acquireCamera(int camId) {
			Camera result = null;
			try {
				result = cameraHelper.openCamera(camId);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Does nothing when no camera is open, so repeated pauses are harmless.
		 */
		private void releaseCamera() {
			if (camera == null) {
				return;
			}
			// The preview callback is detached before release, so no callback stays registered on
			// a released camera.
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
			// Clearing the cached size makes the next openCamera choose a size from the newly
			// opened camera's own list, which matters after a front/back switch.
			pictureSize = null;

		}

		/**
		 * A camera that cannot be opened (busy) leaves the preview empty until the next resume.
		 */
		private void openCamera(final int camId) {
			// Callers pass the cameraId field, so the rotation and facing looked up below belong
			// to the camera opened here.
			camera = acquireCamera(camId);
			if (camera == null) {
				return;
			}

			cameraParameters = camera.getParameters();
			maxExposureCompensation = cameraParameters
					.getMaxExposureCompensation();

			// Maps the current compensation onto the 0..2×max bar. Example: max 12 and current -4
			// give progress 8, which the seek bar listener turns back into 8 - 12 = -4.
			exposureSeekBar.setProgress(maxExposureCompensation
					+ cameraParameters.getExposureCompensation());
			exposureSeekBar.setAlpha(1.0f);
			exposureSeekBar.setMax(maxExposureCompensation * 2);

			cameraParameters.setPictureFormat(PixelFormat.JPEG);
			// Fills pictureSize only if it is still null, so the size search runs once per opened
			// camera.
			ensurePictureSize(cameraParameters);
			if (pictureSize != null) {
				cameraParameters.setPictureSize(pictureSize.width,
						pictureSize.height);
			}

			// Continuous-picture focus is applied only when the camera lists it.
			// takePictureWithFocus later relies on this mode to skip its own autofocus pass.
			if (cameraParameters.getSupportedFocusModes().contains(
					Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				cameraParameters
						.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			camera.setParameters(cameraParameters);
			// Apply screen --> camera rotation
			final int rotation = cameraHelper.getDisplayOrientation(
					CameraActivity.this, cameraId);
			final CameraHelper.CameraInfoHolder info = new CameraHelper.CameraInfoHolder();
			cameraHelper.getCameraInfo(cameraId, info);
			// Front-facing cameras are mirrored horizontally by GPUImage, so the preview acts like
			// a mirror.
			boolean flipHorizontal = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

			// From here GPUImage drives the preview and renders the filtered frames onto the GL
			// surface.
			gpuImage.setUpCamera(camera, rotation, flipHorizontal, false);
		}

		public void startCamera() {
			openCamera(cameraId);
		}

		/**
		 * Value is signed compensation, so the seek bar listener subtracts maxExposureCompensation
		 * before calling. The preview is restarted after the parameters are set.
		 */
		public void setExposure(int value) {
			Camera.Parameters params = camera.getParameters();
			params.setExposureCompensation(value);
			camera.setParameters(params);
			camera.startPreview();
		}

		public void stopCamera() {
			releaseCamera();
		}

		/**
		 * Cycles to the next camera index, then sets the flash state for the new camera. With two
		 * cameras, ids go 0 → 1 → 0.
		 */
		public void switchCamera() {
			releaseCamera();
			int cnt = cameraHelper.getCameraCount();

			cameraId = (cameraId + 1) % cnt;
			openCamera(cameraId);

			// Camera 0 starts with flash off (flashMode 3) and an enabled button. Flash is set to
			// off on the hardware only if the camera lists that mode.
			if (cameraId == 0) {
				flashMode = 3;
				flashButton.setEnabled(true);

				if (aspectMode == 1 || aspectMode == 2) {
					flashButton
							.setImageResource(R.drawable.cam_flash_off_white_selector);
				} else {

					flashButton
							.setImageResource(R.drawable.cam_flash_off_grey_selector);
				}

				Parameters params = cameraHolder.camera.getParameters();

				if (cameraHolder.camera.getParameters()
						.getSupportedFlashModes().contains(Parameters.FLASH_MODE_OFF)) {
					params.setFlashMode(Parameters.FLASH_MODE_OFF);
					cameraHolder.camera.setParameters(params);
				}
				

			} else {
				// Code 4 marks flash as unavailable: the button is disabled and shows the disabled
				// icon, white in modes 1–2 and grey in modes 3–4.
				flashMode = 4;
				flashButton.setEnabled(false);
				if (aspectMode == 1 || aspectMode == 2) {
					flashButton
							.setImageResource(R.drawable.camera_flash_disable);
				} else {

					flashButton
							.setImageResource(R.drawable.camera_flash_disable_grey);
				}
			}

		}

		/**
		 * Called after a successful autofocus from scheduleAutoFocus. It re-reads the parameters,
		 * reapplies JPEG format, picture size and continuous focus, restarts the preview and
		 * cancels any autofocus still running.
		 */
		public void applyPreviewSettings() {

			cameraParameters = cameraHolder.camera.getParameters();

			cameraParameters.setColorEffect(Camera.Parameters.EFFECT_AQUA);

			cameraParameters.setPictureFormat(PixelFormat.JPEG);
			ensurePictureSize(cameraParameters);
			if (pictureSize != null) {
				cameraParameters.setPictureSize(pictureSize.width,
						pictureSize.height);
			}

			if (cameraParameters.getSupportedFocusModes().contains(
					Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				cameraParameters
						.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			camera.setParameters(cameraParameters);

			cameraHolder.camera.startPreview();
			cameraHolder.camera.cancelAutoFocus();

		}

	}

	/**
	 * Euclidean distance between the first two pointers; pointers 3 px and 4 px apart on the two
	 * axes give 5. A null event gives 0. The event must carry at least two pointers.
	 */
	private float pointerSpacing(MotionEvent event) {
		if (event == null)
			return 0;
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Stops any running autofocus, refreshes the shared parameters, adds a metering area at the
	 * touch point where the API allows it, applies the parameters and schedules a new autofocus
	 * pass.
	 */
	private void focusAtPoint(int x, int y) {
		cameraHolder.camera.cancelAutoFocus();
		cameraParameters = cameraHolder.camera.getParameters();

		// Camera.Area and metering areas exist only from API 14.
		if (Build.VERSION.SDK_INT >= 14) {
			setMeteringArea(x, y);
		}

		cameraHolder.camera.setParameters(cameraParameters);
		scheduleAutoFocus();

	}

	/**
	 * Lazily fills pictureSize once per open camera; releaseCamera resets it to null so the next
	 * open recomputes it.
	 */
	private void ensurePictureSize(Camera.Parameters p) {
		if (pictureSize == null) {
			pictureSize = chooseBestPictureSize();
		}
	}

	/**
	 * Steps the flash through OFF → ON → AUTO → OFF and updates flashMode (1 on, 2 auto, 3 off)
	 * and the button icon in the colour set for the current aspect mode. When the target mode is
	 * not supported, ON falls back to OFF; otherwise nothing changes. A null camera, a null mode
	 * list or a null current mode leaves everything as it is.
	 */
	private void cycleFlashMode(Camera camera) {

		if (camera != null && camera.getParameters() != null) {
			if (camera.getParameters().getSupportedFlashModes() != null) {
				Camera.Parameters p = camera.getParameters();

				String currentFlashMode = camera.getParameters().getFlashMode();

				List<String> supportedFlashModes = camera.getParameters()
						.getSupportedFlashModes();

				if (currentFlashMode != null) {
					if (Camera.Parameters.FLASH_MODE_OFF.equals(currentFlashMode)) {
						// Turn ON flash
						if (supportedFlashModes
								.contains(Camera.Parameters.FLASH_MODE_ON)) {
							// Turning ON flash
							flashMode = 1;
							p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
							camera.setParameters(p);

							if (aspectMode == 1 || aspectMode == 2) {
								flashButton
										.setImageResource(R.drawable.cam_flash_on_white_selector);

							} else {

								flashButton
										.setImageResource(R.drawable.cam_flash_on_grey_selector);
							}

						}
					} else if (Camera.Parameters.FLASH_MODE_ON
							.equals(currentFlashMode)) {
						if (supportedFlashModes
								.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
							// Turning flash to AUTO
							flashMode = 2;
							p.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);

							if (aspectMode == 1 || aspectMode == 2) {
								flashButton
										.setImageResource(R.drawable.cam_flash_auto_white_selector);

							} else {

								flashButton
										.setImageResource(R.drawable.cam_flash_auto_grey_selector);
							}

							camera.setParameters(p);
						} else if (supportedFlashModes
								.contains(Camera.Parameters.FLASH_MODE_OFF)) {
							// Turn OFF flash
							flashMode = 3;
							p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

							if (aspectMode == 1 || aspectMode == 2) {
								flashButton
										.setImageResource(R.drawable.cam_flash_off_white_selector);

							} else {

								flashButton
										.setImageResource(R.drawable.cam_flash_off_grey_selector);
							}

							camera.setParameters(p);
						}
					}

					else if (Camera.Parameters.FLASH_MODE_AUTO
							.equals(currentFlashMode)) {
						if (supportedFlashModes
								.contains(Camera.Parameters.FLASH_MODE_OFF)) {
							// Turning OFF flash
							flashMode = 3;
							p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							camera.setParameters(p);

							if (aspectMode == 1 || aspectMode == 2) {
								flashButton
										.setImageResource(R.drawable.cam_flash_off_white_selector);

							} else {

								flashButton
										.setImageResource(R.drawable.cam_flash_off_grey_selector);
							}

						}
					}

				}

			}
		}
	}

	/**
	 * Turns a screen touch point into a 20×20 metering square in the camera's -100..100 area
	 * space, clamped at the edges, and sets continuous-picture focus.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setMeteringArea(int x, int y) {
		int focusAreaSize = 100;

		if (cameraParameters.getMaxNumMeteringAreas() > 0) {
			List<Camera.Area> list = new ArrayList<Camera.Area>();

			// Map the touch point to the [-100;100] range
			int areaX = (-x * 2 * focusAreaSize / App.getInstance()
					.getScreenWidth())
					+ 2 * focusAreaSize
					/ 2;
			int areaY = (y * 2 * focusAreaSize / App.getInstance()
					.getScreenHeight()) - 2 * focusAreaSize / 2;
			int x1;
			int y1;
			int x2;
			int y2;

			// Near an edge the square is pinned to the bound: areaY = -95 gives y1 = -100 and y2 =
			// -85; areaY = 0 gives -10..10.
			if (areaY < -90)
				y1 = -100;
			else
				y1 = areaY - 10;

			if (areaX < -90)
				x1 = -100;
			else
				x1 = areaX - 10;

			if (areaY > 90)
				y2 = 100;
			else
				y2 = areaY + 10;

			if (areaX > 90)
				x2 = 100;
			else
				x2 = areaX + 10;

			// Weight 80 lies within the Camera.Area weight range of 1 to 1000; the list holds just
			// this one area.
			Camera.Area focusArea = new Camera.Area(new Rect(y1, x1, y2, x2),
					80);
			list.add(focusArea);
			cameraParameters.setMeteringAreas(list);

		}
		cameraParameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

	}

	/**
	 * Flash state codes: 1 on, 2 auto, 3 off, 4 disabled. The icon choice in applyAspectMode and
	 * the flash cycle read it.
	 */
	int flashMode = 3;
	/**
	 * Starts in mode 2 (full screen); openQuickAction changes it through applyAspectMode.
	 */
	int aspectMode = 2;
	/**
	 * Degrees the captured bitmap is rotated by, set by the orientation listener. The starting
	 * value of 90 matches the upright case.
	 */
	int deviceRotation = 90;

	// 1-Blur
	// 2-Full Screen
	// 3-Square
	// 4-Standard

	private void applyAspectMode(int aspectMode) {

		// Stores the mode, restores the overlay and blur image, then sets every toolbar icon to
		// the white set (modes 1–2, transparent bars) or the grey set (modes 3–4, bordered bars).
		// For modes 3 and 4 it also sizes the bars and sets cropOffset, which capturePicture later
		// uses.
		this.aspectMode = aspectMode;
		overlayFrame.setVisibility(View.VISIBLE);

		if (aspectMode == 1) {
			blurImage.setVisibility(View.VISIBLE);
		} else {
			blurImage.setVisibility(View.GONE);

		}

		if (aspectMode == 1 || aspectMode == 2) {
			bottomFrame.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			topFrame.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));

			takePictureButton
					.setImageResource(R.drawable.cam_snap_white_selector);
			backButton.setImageResource(R.drawable.cancel_white_selector);
			nextButton.setImageResource(R.drawable.cam_filter_white_selector);
			flipButton.setImageResource(R.drawable.cam_flip_white_selector);

			// The flash and countdown icons are redrawn from the current state, so switching modes
			// keeps them in step with flashMode and countdownSeconds.
			if (flashMode == 1) {
				flashButton
						.setImageResource(R.drawable.cam_flash_on_white_selector);
			} else if (flashMode == 2) {
				flashButton
						.setImageResource(R.drawable.cam_flash_auto_white_selector);
			} else if (flashMode == 3) {
				flashButton
						.setImageResource(R.drawable.cam_flash_off_white_selector);

			} else if (flashMode == 4) {
				flashButton.setImageResource(R.drawable.camera_flash_disable);
			}

			if (countdownSeconds == 0) {
				countdownButton
						.setImageResource(R.drawable.cam_countdown_white_selector);
			} else if (countdownSeconds == 3) {
				countdownButton
						.setImageResource(R.drawable.countdown_3_white_selector);
			} else if (countdownSeconds == 5) {
				countdownButton
						.setImageResource(R.drawable.countdown_5_white_selector);
			} else if (countdownSeconds == 10) {
				countdownButton
						.setImageResource(R.drawable.countdown_10_white_selector);
			}

			if (aspectMode == 1) {
				resolutionButton
						.setImageResource(R.drawable.ratio_blur_white_selector);
			} else if (aspectMode == 2) {
				resolutionButton
						.setImageResource(R.drawable.ratio_9_16_white_selector);
			}

		} else if (aspectMode == 3 || aspectMode == 4) {
			bottomFrame.setBackgroundColor(getResources().getColor(
					R.color.Cam_Border));
			topFrame.setBackgroundColor(getResources().getColor(
					R.color.Cam_Border));

			takePictureButton
					.setImageResource(R.drawable.cam_snap_grey_selector);
			backButton.setImageResource(R.drawable.cancel_grey_selector);
			nextButton.setImageResource(R.drawable.cam_filter_grey_selector);
			flipButton.setImageResource(R.drawable.cam_flip_grey_selector);

			if (flashMode == 1) {
				flashButton
						.setImageResource(R.drawable.cam_flash_on_grey_selector);
			} else if (flashMode == 2) {
				flashButton
						.setImageResource(R.drawable.cam_flash_auto_grey_selector);
			} else if (flashMode == 3) {
				flashButton
						.setImageResource(R.drawable.cam_flash_off_grey_selector);
			} else if (flashMode == 4) {
				flashButton
						.setImageResource(R.drawable.camera_flash_disable_grey);
			}

			if (countdownSeconds == 0) {
				countdownButton
						.setImageResource(R.drawable.cam_countdown_grey_selector);
			} else if (countdownSeconds == 3) {
				countdownButton
						.setImageResource(R.drawable.countdown_3_grey_selector);
			} else if (countdownSeconds == 5) {
				countdownButton
						.setImageResource(R.drawable.countdown_5_grey_selector);
			} else if (countdownSeconds == 10) {
				countdownButton
						.setImageResource(R.drawable.countdown_10_grey_selector);
			}

			if (aspectMode == 3) {
				resolutionButton
						.setImageResource(R.drawable.ratio_1_1_grey_selector);
			} else if (aspectMode == 4) {
				resolutionButton
						.setImageResource(R.drawable.ratio_3_4_grey_selector);
			}

		}

		// Only square mode tints the translucent bands that mask the preview above and below the
		// square.
		if (aspectMode == 3) {
			topFrameTrans.setBackgroundColor(getResources().getColor(
					R.color.White_Overlay));
			bottomFrameTrans.setBackgroundColor(getResources().getColor(
					R.color.White_Overlay));

		} else {
			topFrameTrans.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			bottomFrameTrans.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
		}

		if (aspectMode == 3) {

			// Example at density 3 on a 1080×1920 screen: bars of 300 px (bottom) and 135 px
			// (top), borderHeight (1920 - 1080) / 2 = 420, bottom band 120 px above a 300 px
			// margin, top band 285 px below a 135 px margin. A 1080 px square stays visible in the
			// middle.
			float scale = Resources.getSystem().getDisplayMetrics().density;

			int topBottomLayoutHeight = (int) (100 * scale);
			int topTopLayoutHeight = (int) (45 * scale);

			int borderHeight = (getScreenHeight() - getScreenWidth()) / 2;

			// Define a FrameLayout.LayoutParams with height and width
			android.widget.FrameLayout.LayoutParams bottomLayoutParam = new android.widget.FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					topBottomLayoutHeight);

			bottomLayoutParam.gravity = Gravity.BOTTOM;

			android.widget.FrameLayout.LayoutParams topLayoutParam = new android.widget.FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, topTopLayoutHeight);
			topLayoutParam.gravity = Gravity.TOP;

			android.widget.FrameLayout.LayoutParams bottomTransLayoutParam = new android.widget.FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					borderHeight - topBottomLayoutHeight);
			bottomTransLayoutParam.setMargins(0, 0, 0, topBottomLayoutHeight);
			bottomTransLayoutParam.gravity = Gravity.BOTTOM;

			android.widget.FrameLayout.LayoutParams topTransLayoutParam = new android.widget.FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, borderHeight - topTopLayoutHeight);
			topTransLayoutParam.setMargins(0, topTopLayoutHeight, 0, 0);
			topTransLayoutParam.gravity = Gravity.TOP;

			// Apply the LayoutParams to the frames
			bottomFrame.setLayoutParams(bottomLayoutParam);
			topFrame.setLayoutParams(topLayoutParam);
			bottomFrameTrans.setLayoutParams(bottomTransLayoutParam);
			topFrameTrans.setLayoutParams(topTransLayoutParam);
			// The crop later takes cropOffset off both the top and the bottom of the capture,
			// matching the 420 px bands in the example.
			cropOffset = borderHeight;

		} else if (aspectMode == 4) {

			float scale = Resources.getSystem().getDisplayMetrics().density;

			int topBottomLayoutHeight = (int) (100 * scale);
			int topTopLayoutHeight = (int) (45 * scale);

			// Define a LayoutParams with height and width
			android.widget.FrameLayout.LayoutParams bottomLayoutParam = new android.widget.FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					topBottomLayoutHeight);
			bottomLayoutParam.gravity = Gravity.BOTTOM;

			android.widget.FrameLayout.LayoutParams topLayoutParam = new android.widget.FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, topTopLayoutHeight);
			topLayoutParam.gravity = Gravity.TOP;

			// Apply the LayoutParams to the frames
			bottomFrame.setLayoutParams(bottomLayoutParam);
			topFrame.setLayoutParams(topLayoutParam);
			// Standard mode trims the top bar height (135 px at density 3) from the top and the
			// bottom bar height (300 px) from the bottom of the capture.
			cropOffset = topTopLayoutHeight;
			bottomPadding = topBottomLayoutHeight;
		}

	}

	/**
	 * Adds a step to zoomLevel, clamps it to 0..getMaxZoom(), then zooms smoothly or sets the zoom
	 * directly. Any camera error is printed and ignored, including the case where no camera is
	 * open.
	 */
	private void adjustZoom(int percent) {
		try {

			Camera.Parameters params = cameraHolder.camera.getParameters();
			// Let's ensure that zoom is supported
			Log.e("Camera", "Is support Zoom " + params.isZoomSupported());
			if (params.isZoomSupported()) {
				// Clamp example: zoomLevel 3 with maxZoom 4 and a step of +2 becomes 4; a step of
				// -5 from 3 becomes 0.
				zoomLevel = zoomLevel + percent;
				if (zoomLevel < 0) {
					zoomLevel = 0;
				} else if (zoomLevel > params.getMaxZoom()) {
					zoomLevel = params.getMaxZoom();
				}

				if (params.isSmoothZoomSupported()) {
					cameraHolder.camera.startSmoothZoom(zoomLevel);
					// The label uses the zoom read from params before the smooth zoom began, not
					// the new target. A reading of 0 is shown as 1, as "1.0x". The label hides
					// after 1000 ms.
					int zoomLev = params.getZoom();

					if (zoomLev == 0) {
						zoomLev = 1;
					}

					zoomLevelText.setText(String.valueOf(zoomLev) + ".0x");
					zoomLayout.setVisibility(View.VISIBLE);
					zoomLayout.postDelayed(new Runnable() {

						@Override
						public void run() {
							zoomLayout.setVisibility(View.GONE);
						}
					}, 1000);

				} else {
					// Without smooth zoom the level is applied straight through the parameters,
					// and no label is shown.
					params.setZoom(zoomLevel);
					cameraHolder.camera.setParameters(params);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Countdown length in seconds; the countdown button cycles it 0 → 3 → 5 → 10 → 0, and 0 means
	 * capture at once.
	 */
	int countdownSeconds = 0;
	/**
	 * Current zoom index, kept in 0..getMaxZoom() by adjustZoom.
	 */
	int zoomLevel = 0;

	/**
	 * Replaces the list with the factory's list and builds a new adapter on it, so filterItems and
	 * the adapter share one list.
	 */
	private void loadFilters() {
		filterItems.clear();
		filterItems = FilterFactory.getFilterList();
		filterAdapter = new FilterAdapter(getApplicationContext(), filterItems);
		filterRecycler.setAdapter(filterAdapter);
	}

	String pendingValue = "";

	/**
	 * Wires every button, the flip availability and the gesture detector. It uses cameraHelper, so
	 * onCreate calls it after initCameraAndSensors.
	 */
	private void setClickListeners() {

		resolutionButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openQuickAction(v);
			}
		});

		countdownButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each press moves to the next length and sets the matching white or grey icon for
				// the current aspect mode.
				if (countdownSeconds == 0) {
					countdownSeconds = 3;

					if (aspectMode == 1 || aspectMode == 2) {
						countdownButton
								.setImageResource(R.drawable.countdown_3_white_selector);
					} else {

						countdownButton
								.setImageResource(R.drawable.countdown_3_grey_selector);
					}
				} else if (countdownSeconds == 3) {
					countdownSeconds = 5;

					if (aspectMode == 1 || aspectMode == 2) {
						countdownButton
								.setImageResource(R.drawable.countdown_5_white_selector);
					} else {

						countdownButton
								.setImageResource(R.drawable.countdown_5_grey_selector);
					}
				} else if (countdownSeconds == 5) {
					countdownSeconds = 10;

					if (aspectMode == 1 || aspectMode == 2) {
						countdownButton
								.setImageResource(R.drawable.countdown_10_white_selector);
					} else {

						countdownButton
								.setImageResource(R.drawable.countdown_10_grey_selector);
					}
				} else if (countdownSeconds == 10) {
					countdownSeconds = 0;

					if (aspectMode == 1 || aspectMode == 2) {
						countdownButton
								.setImageResource(R.drawable.cam_countdown_white_selector);
					} else {

						countdownButton
								.setImageResource(R.drawable.cam_countdown_grey_selector);
					}
				}

			}
		});

		// Leaves the save panel: restores the camera panels and reapplies the current aspect mode,
		// which also makes the overlay visible again.
		cancelSaveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				topLayout.setVisibility(View.VISIBLE);
				takePhotoPanel.setVisibility(View.VISIBLE);
				cameraTopLayout.setVisibility(View.VISIBLE);

				applyAspectMode(aspectMode);

				bottomLayout.setVisibility(View.GONE);

			}
		});

		saveImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Saves the composed captureLayout, not the raw bitmap, and passes its path and a
				// name string to FinalImageSaveActivity.
				File file = ImageSaver.saveView(getApplicationContext(),
						captureLayout);
				Intent i = new Intent(getApplicationContext(),
						FinalImageSaveActivity.class);

				i.putExtra(AppUtils.KEY_IMAGE_PATH, file.getAbsolutePath());
				i.putExtra(
						AppUtils.KEY_IMAGE_NAME,
						getResources().getString(
								R.string.save_image_name_1));
				startActivity(i);
				overridePendingTransition(R.anim.anim_slide_in_left,
						R.anim.anim_slide_out_left);

			}
		});

		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (filterPanel.getVisibility() == View.GONE) {
					filterPanel.setVisibility(View.VISIBLE);
				} else {
					filterPanel.setVisibility(View.GONE);
				}
			}
		});

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		flashButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cycleFlashMode(cameraHolder.camera);
			}
		});

		// Any exception from the helper leaves flipEnabled false, which hides the flip button.
		try {
			flipEnabled = cameraHelper.hasFrontCamera()
					&& cameraHelper.hasBackCamera();
		} catch (Exception e) {
		}

		if (flipEnabled) {
			flipButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					cameraHolder.switchCamera();
				}
			});
		} else {
			flipButton.setVisibility(View.GONE);
		}

		takePictureButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pressCount = 0;

				// With no countdown the picture is taken at once; otherwise the timer runs and
				// onCountdownFinished takes it.
				if (countdownSeconds == 0) {
					takePictureWithFocus();
				} else {

					// Shrinks to zero about the centre while fading out; the set is handed to the
					// countdown timer together with the chosen length.
					ScaleAnimation zoom = new ScaleAnimation(1f, 0.0f, 1f,
							0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);

					AlphaAnimation fade = new AlphaAnimation(1f, 0.0f);
					AnimationSet animSet = new AnimationSet(false);

					animSet.addAnimation(zoom);
					animSet.addAnimation(fade);

					countdownTimer.setAnimation(animSet);
					countdownTimer.setCountdownSeconds(countdownSeconds);
					countdownTimer.start();

				}

			}
		});

		gestureDetector = new GestureDetector(this,
				new GestureDetector.OnGestureListener() {
					// Returning true on down lets the detector go on to report taps and flings for
					// this gesture.
					public boolean onDown(MotionEvent motionEvent) {
						return true;
					}

					public void onLongPress(MotionEvent motionEvent) {
					}

					@Override
					public boolean onScroll(MotionEvent motionEvent,
							MotionEvent motionEvent1, float v, float v1) {
						return false;
					}

					public void onShowPress(MotionEvent motionEvent) {
					}

					// Stores the tap point for focusing, closes the filter panel and starts focus
					// with its indicator. Returning false leaves the event unconsumed.
					public boolean onSingleTapUp(MotionEvent motionEvent) {
						touchX = motionEvent.getX();
						touchY = motionEvent.getY();
						hideFilterPanel();
						showFocusIndicator();
						return false;
					}

					public boolean onFling(MotionEvent motionEvent,
							MotionEvent motionEvent1, float v, float v1) {

						float SWIPE_MIN_DISTANCE = 100;
						float SWIPE_THRESHOLD_VELOCITY = 100;
						try {
							float diffY = motionEvent1.getY()
									- motionEvent.getY();
							float diffX = motionEvent1.getX()
									- motionEvent.getX();

							// Only mostly horizontal flings switch filters, and only when they
							// move more than 100 px at more than 100 px/s. Example: x 500 → 300
							// gives diffX = -200, a left swipe, which selects the next filter; a
							// right swipe selects the previous one. Vertical flings do nothing.
							if (Math.abs(diffX) > Math.abs(diffY)) {

								if (Math.abs(diffX) > SWIPE_MIN_DISTANCE
										&& Math.abs(v) > SWIPE_THRESHOLD_VELOCITY) {
									if (diffX > 0) {
										// Right
										hideFilterPanel();
										selectPreviousFilter();

									} else {
										// Left
										hideFilterPanel();
										selectNextFilter();

									}
								}

							} else {
								if (Math.abs(diffY) > SWIPE_MIN_DISTANCE
										&& Math.abs(v1) > SWIPE_THRESHOLD_VELOCITY) {
									if (diffY > 0) {

									}

								}

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						return false;
					}
				});

		glSurfaceView.setOnTouchListener(this);

	}

	private void loadInterstitialAd() {

		// AppUtils.init runs first; the object is then built from a string resource, given a
		// listener whose b callback calls b on the same object, and a() is called on it.
		AppUtils.init();
		interstitialAd = new g(this,
				getResources().getString(R.string.fb_intertatials_ads1));
		interstitialAd.a(new i() {

			@Override
			public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c error) {

			}

			@Override
			public void a(com.facebook.ads.a_2 ad) {

			}

			@Override
			public void b(com.facebook.ads.a_2 ad) {
				interstitialAd.b();
			}

			@Override
			public void c(com.facebook.ads.a_2 ad) {

			}

			@Override
			public void d(com.facebook.ads.a_2 ad) {

			}

			@Override
			public void e(com.facebook.ads.a_2 ad) {

			}

		});
		interstitialAd.a();

	}

	/**
	 * Reads the default display's pixel size at call time, so the result follows the current
	 * orientation.
	 */
	private int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	private int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Looks up the platform status_bar_height dimension; if the resource is missing it returns 0.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	private void hideFilterPanel() {
		if (filterPanel.getVisibility() == View.VISIBLE) {
			filterPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Focus errors, such as no open camera, are printed and ignored, so the indicator still
	 * appears at the tap point.
	 */
	private void showFocusIndicator() {

		try {
			focusAtPoint((int) touchX, (int) touchY);

		} catch (Exception e) {
			e.printStackTrace();
		}

		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				focusIndexView.getLayoutParams());
		// Margins place the indicator's top-left corner 50 px up and left of the touch, which
		// centres a 100 px view on it.
		lParams.setMargins((int) touchX - 50, (int) touchY - 50, 0, 0);
		focusIndexView.setLayoutParams(lParams);
		focusIndexView.setVisibility(View.VISIBLE);
		// Shrinks from 3× to normal size over 800 ms; the delayed task hides the view after the
		// same 800 ms.
		ScaleAnimation zoom = new ScaleAnimation(3f, 1.0f, 3f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		zoom.setDuration(800);
		focusIndexView.startAnimation(zoom);
		uiHandler.postDelayed(new Runnable() {
			public void run() {
				focusIndexView.setVisibility(View.INVISIBLE);
			}
		}, 800);

	}

	/**
	 * Swiping right from index 0 does nothing; from index 3 it applies filter 2.
	 */
	private void selectPreviousFilter() {
		int index = Integer.parseInt(currentFilterIndex);
		if (index > 0) {
			index = index - 1;
			applyFilter(index);
		}
	}

	/**
	 * With 10 filters, index 9 is the last, so a left swipe there does nothing.
	 */
	private void selectNextFilter() {
		int index = Integer.parseInt(currentFilterIndex);
		if (index < filterItems.size() - 1) {
			index = index + 1;
			applyFilter(index);
		}
	}

	/**
	 * Starts a thread that waits 100 ms and then runs autofocus, reapplying preview settings when
	 * focus succeeds.
	 */
	private void scheduleAutoFocus() {
		// The 100 ms wait runs off the UI thread before autofocus starts. The null check skips
		// autofocus if the camera was released during the wait.
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (cameraHolder.camera != null) {
					cameraHolder.camera.autoFocus(new AutoFocusCallback() {

						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							// A failed focus leaves the settings as they are; only success
							// reapplies them.
							if (success) {

								cameraHolder.applyPreviewSettings();

							}

						}
					});
				}
			}
		}.start();
	}

	private void findViews() {

		// The GPUImage renderer is attached to the GL surface before the rest of the views are
		// looked up.
		gpuImage = new GPUImage(this);
		gpuImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));

		glSurfaceView = (GLSurfaceView) findViewById(R.id.surfaceView);
		bottomFrame = (FrameLayout) findViewById(R.id.bottomFrame);
		topFrame = (FrameLayout) findViewById(R.id.topFrame);

		overlayFrame = (FrameLayout) findViewById(R.id.frameOverlay);

		topFrameTrans = (FrameLayout) findViewById(R.id.topFrameTrans);
		bottomFrameTrans = (FrameLayout) findViewById(R.id.bottomFrameTrans);

		exposureSeekBar = (SeekBar) findViewById(R.id.sbExposureSettingsCompensation);

		zoomLayout = (RelativeLayout) findViewById(R.id.layZoom);

		cameraTopLayout = (RelativeLayout) findViewById(R.id.camera_top);

		previewLayout = (RelativeLayout) findViewById(R.id.relLayout);

		zoomLevelText = (TextView) findViewById(R.id.txtZoomLevel);
		zoomLevelImage = (ImageView) findViewById(R.id.imgZoomLevel);

		filterTitleText = (TextView) findViewById(R.id.textViewFilterTitle);

		flashButton = (ImageView) findViewById(R.id.flashBtn);
		flipButton = (ImageView) findViewById(R.id.flipBtn);
		blurImage = (ImageView) findViewById(R.id.blurImg);
		focusIndexView = findViewById(R.id.focusIndex);

		takePictureButton = (ImageView) findViewById(R.id.takePicture);
		nextButton = (ImageView) findViewById(R.id.next);
		backButton = (ImageView) findViewById(R.id.back);

		resolutionButton = (ImageView) findViewById(R.id.resolutionBtn);

		takePhotoPanel = (RelativeLayout) findViewById(R.id.panel_take_photo);
		captureLayout = (RelativeLayout) findViewById(R.id.captureLayout);

		filterPanel = (RelativeLayout) findViewById(R.id.panel_filter);

		topLayout = (RelativeLayout) findViewById(R.id.topLayout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);

		countdownButton = (ImageView) findViewById(R.id.countdownBtn);
		titleText = (TextView) findViewById(R.id.textView);
		savePicText = (TextView) findViewById(R.id.savePicTxt);

		filterRecycler = (RecyclerView) findViewById(R.id.recyclerViewFilter);
		// Horizontal, non-reversed list for the filter thumbnails.
		filterLayoutManager = new LinearLayoutManager(
				CameraActivity.this,
				LinearLayoutManager.HORIZONTAL,
				false);

		filterRecycler.setLayoutManager(filterLayoutManager);

		cancelSaveButton = (ImageView) findViewById(R.id.cancelSave);
		surfaceImageView = (ImageView) findViewById(R.id.surfaceImage);

		saveImageButton = (ImageView) findViewById(R.id.saveImage);

	}

	/**
	 * Creates the exposure listener, the camera helper and holder, the countdown timer, the title
	 * animator and the orientation listener. The holder must exist before onResume calls
	 * startCamera.
	 */
	private void initCameraAndSensors() {

		exposureSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Converts bar progress back to signed compensation; at progress 0 with
						// max 12 it sends -12.
						cameraHolder.setExposure(progress
								- maxExposureCompensation);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});

		cameraHelper = new CameraHelper(this);
		cameraHolder = new CameraHolder();

		// The activity receives countdown events through onCountdownFinished.
		countdownTimer = new CountdownTimer(titleText, 0, this);
		countdownTimer.setListener(this);
		textAnimator = new TextAnimator(this, getBaseContext(), titleText,
				titleMinSize, titleMaxSize, titleRadius, Color.WHITE, 5);

		// Maps sensor degrees to four device positions, each with its own deviceRotation for
		// captures and rotation for on-screen controls. The gaps between bands (35–55, 125–145,
		// 215–235, 305–325) keep the last position, so small tilts near a boundary cause no
		// flicker.
		orientationListener = new OrientationEventListener(this,
				SensorManager.SENSOR_DELAY_NORMAL) {

			final int modeUpsideDown = 3;
			final int modeLeftSideUp = 4;
			final int modeRightSideUp = 2;
			final int modeUpright = 1;
			int modeUnknown = 0;
			int lastMode = modeUnknown;
			int currentMode = 0;

			@Override
			public void onOrientationChanged(int orientation) {

				// Example: 10° is upright, giving deviceRotation 90 and controls at 0; 100° gives
				// 180 and 270; 180° gives 270 and 180; 270° gives 0 and 90. The listener reports
				// -1 when orientation is unknown, which also passes the < 35 test and counts as
				// upright. The currentMode check makes each change run only once.
				if ((orientation < 35 || orientation > 325)
						&& currentMode != modeUpright) {
					currentMode = modeUpright;
					deviceRotation = 90;
					lastMode = modeUnknown;
					orientationFlag = 0;
					rotationText = "0";
					filterAdapter.notifyDataSetChanged();
					rotateControls(0);

				} else if ((orientation > 145 && orientation < 215)
						&& currentMode != modeUpsideDown) {

					currentMode = modeUpsideDown;
					deviceRotation = 270;
					lastMode = modeUpright;
					orientationFlag = 0;
					rotationText = "180";
					filterAdapter.notifyDataSetChanged();
					rotateControls(180);

				} else if ((orientation > 55 && orientation < 125)
						&& currentMode != modeLeftSideUp) {
					currentMode = modeLeftSideUp;
					deviceRotation = 180;
					lastMode = modeRightSideUp;
					orientationFlag = 1;
					rotationText = "270";
					filterAdapter.notifyDataSetChanged();
					rotateControls(270);
				} else if ((orientation > 235 && orientation < 305)
						&& currentMode != modeRightSideUp) {
					currentMode = modeRightSideUp;
					deviceRotation = 0;
					lastMode = modeUpsideDown;
					orientationFlag = 1;
					rotationText = "90";
					filterAdapter.notifyDataSetChanged();
					rotateControls(90);
				}
			}
		};

		// On devices without a usable sensor the listener stays off and deviceRotation keeps its
		// value of 90.
		if (orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		}

	}

	int orientationFlag = 0;

	/**
	 * Takes a JPEG and, in the callback, swaps the camera panels for the save panel and builds the
	 * still. Still build: decode, filter (camera 1), rotate to portrait, scale to screen, crop for
	 * the aspect mode, rotate back, turn camera 1 by 180, merge the blur layer (mode 1), filter
	 * (other cameras), then show it sized for the mode.
	 */
	private void capturePicture() {

		Camera.Parameters params = cameraHolder.camera.getParameters();

		cameraHolder.camera.setParameters(params);

		// Only the JPEG callback is used; raw data is not requested.
		cameraHolder.camera.takePicture(new Camera.ShutterCallback() {
			@Override
			public void onShutter() {

			}

		}, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {

				topLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				takePhotoPanel.setVisibility(View.GONE);
				filterPanel.setVisibility(View.GONE);
				overlayFrame.setVisibility(View.GONE);
				cameraTopLayout.setVisibility(View.GONE);
				// Clears the old image before the new one is built.
				surfaceImageView.setImageBitmap(null);

				if (aspectMode == 1 || aspectMode == 2) {
					cancelSaveButton.setImageResource(R.drawable.cancel_white_selector);
					savePicText.setTextColor(android.support.v4.c.a_2.c(
							getApplicationContext(), R.color.white));
				} else {
					cancelSaveButton.setImageResource(R.drawable.cancel_grey_selector);
					savePicText.setTextColor(android.support.v4.c.a_2.c(
							getApplicationContext(), R.color.Font_Color));
				}

				pictureFile = createTempImageFile();

				Log.d("pictureFile", "" + pictureFile);
				try {
					// The JPEG bytes are written to the temp file and decoded back from it. If the
					// write fails, the bytes are decoded as they came.
					FileOutputStream outStream = new FileOutputStream(pictureFile);
					try {
						outStream.write(data);
					} finally {
						outStream.close();
					}
					currentBitmap = BitmapFactory.decodeFile(pictureFile.getPath());
				} catch (Exception e) {
					currentBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				}

				// The surface renders only on request while the still is processed and goes back
				// to continuous rendering once the preview restarts.
				glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

				// Camera 1 is filtered here, before any rotation; other cameras are filtered after
				// cropping and the blur merge.
				if (cameraId == 1) {
					currentBitmap = gpuImage.getBitmapWithFilterApplied(currentBitmap);
				}

				// Rotation according to Aspect Mode
				if (aspectMode == 3 || aspectMode == 4) {
					// For the cropped modes the image is first turned to portrait, because the
					// crop works in portrait coordinates. Positions 0 and 180 get 90° now and are
					// turned back after the crop.
					switch (deviceRotation) {
					case 0:
						currentBitmap = BitmapUtils.rotate(currentBitmap, 90);
						break;

					case 180:
						currentBitmap = BitmapUtils.rotate(currentBitmap, 90);
						break;

					case 90:
						currentBitmap = BitmapUtils.rotate(currentBitmap, deviceRotation);
						break;

					case 270:
						currentBitmap = BitmapUtils.rotate(currentBitmap, deviceRotation);
						break;
					}
				} else {
					currentBitmap = BitmapUtils.rotate(currentBitmap, deviceRotation);
				}

				// Above API 17 the regular scaler is used; older versions use the legacy one, both
				// toward the screen size.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
					currentBitmap = BitmapUtils.scaleBitmap(currentBitmap, getScreenWidth(), getScreenHeight());
				} else {
					currentBitmap = BitmapUtils.scaleBitmapLegacy(currentBitmap, getScreenWidth(), getScreenHeight());
				}

				// Crop bitmap according to aspect mode
				if (aspectMode == 3) {
					// Example: with a 1080×1920 bitmap and cropOffset 420, square mode keeps rows
					// 420..1499, a 1080 px square. Mode 4 with offsets 135 and 300 keeps 1920 -
					// 135 - 300 = 1485 rows starting at 135.
					currentBitmap = Bitmap.createBitmap(currentBitmap, 0, cropOffset,
							currentBitmap.getWidth(), currentBitmap.getHeight()
									- cropOffset - cropOffset);
				} else if (aspectMode == 4) {
					currentBitmap = Bitmap.createBitmap(currentBitmap, 0, cropOffset,
							currentBitmap.getWidth(), currentBitmap.getHeight()
									- cropOffset - bottomPadding);
				}

				
				// Restores landscape shots after the portrait crop: position 0 got +90 then -90
				// (net 0), and position 180 got +90 then +90 (net 180).
				if (aspectMode == 3 || aspectMode == 4) {
					switch (deviceRotation) {
					case 0:
						currentBitmap = BitmapUtils.rotate(currentBitmap, -90);
						break;

					case 180:
						currentBitmap = BitmapUtils.rotate(currentBitmap, 90);
						break;
					}
				}

				if (cameraId == 1) {
					currentBitmap = BitmapUtils.rotate(currentBitmap, 180);
				}

				// Blur Mode - Merge surface and blur layout
				if (aspectMode == 1) {
					// Draws a snapshot of the preview layout, from its drawing cache, over the
					// whole still, stretched to the bitmap's size, so the blur frame becomes part
					// of the capture.
					Paint p = new Paint();
					Canvas canvas = new Canvas(currentBitmap);
					previewLayout.setDrawingCacheEnabled(true);
					panelBitmap = Bitmap.createBitmap(previewLayout.getDrawingCache());
					previewLayout.setDrawingCacheEnabled(false);
					canvas.drawBitmap(panelBitmap, new Rect(0, 0,
							panelBitmap.getWidth(),
							panelBitmap.getHeight()), new RectF(0, 0,
							currentBitmap.getWidth(),
							currentBitmap.getHeight()),
							p);
				}

				if (cameraId != 1) {
					currentBitmap = gpuImage.getBitmapWithFilterApplied(currentBitmap);
				}

				surfaceImageView.setImageBitmap(currentBitmap);

				if (previousBitmap != null) {
					previousBitmap.recycle();
				}

				// The still image view matches the screen size; square mode adds equal top and
				// bottom margins ((1920 - 1080) / 2 = 420 on a 1080×1920 screen), and standard
				// mode adds the two bar heights.
				if (aspectMode == 1 || aspectMode == 2) {
					RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
							getScreenWidth(),
							getScreenHeight());
					lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					surfaceImageView.setLayoutParams(lParams);
				} else if (aspectMode == 3) {
					int topBottomTransHeight = (getScreenHeight() - getScreenWidth()) / 2;

					RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
							getScreenWidth(),
							getScreenHeight());
					lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					lParams.setMargins(0, topBottomTransHeight, 0, topBottomTransHeight);
					surfaceImageView.setLayoutParams(lParams);

				} else if (aspectMode == 4) {

					float scale = Resources.getSystem().getDisplayMetrics().density;

					int topBottomLayoutHeight = (int) (100 * scale);
					int topTopLayoutHeight = (int) (45 * scale);

					RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
							getScreenWidth(),
							getScreenHeight());
					lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					lParams.setMargins(0, topTopLayoutHeight, 0, topBottomLayoutHeight);
					surfaceImageView.setLayoutParams(lParams);
				}

				// The Camera API stops the preview after takePicture, so it is restarted here for
				// the live view behind the save panel.
				cameraHolder.camera.startPreview();
				glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
				// Each capture ends by showing the timed dialog from showAdsLoading.
				showAdsLoading();
			}
		});
	}

	/**
	 * The file goes in the app cache directory, which needs no external storage. Every capture
	 * overwrites the same temp.jpg.
	 */
	private File createTempImageFile() {
		final File cache = this.getBaseContext().getCacheDir();
		if (!cache.exists()){
			cache.mkdirs();
		}
		
		return new File(cache.getPath() + "/temp.jpg");
	}

	@Override
	public void onCountdownFinished(CountdownTimer countdown) {
		// When the countdown ends, the picture is taken through the same path as an immediate
		// shutter press.
		takePictureWithFocus();
	}

	public void rotateControls(int rotation) {
		flashButton.setRotation(rotation);
		flipButton.setRotation(rotation);
		backButton.setRotation(rotation);
		nextButton.setRotation(rotation);
		countdownButton.setRotation(rotation);
		titleText.setRotation(rotation);
	}

	/**
	 * Switches the GPU filter, records the position, redraws the list so only this item has a
	 * border, and shows the filter's label fading out over 800 ms before it is set to GONE. Unlike
	 * a thumbnail tap, this path also shows the label.
	 */
	public void applyFilter(int position) {
		gpuImage.setFilter(FilterFactory.createFilter(position, this));
		currentFilterIndex = String.valueOf(position);
		filterAdapter.notifyDataSetChanged();
		filterTitleText.setText(filterItems.get(position).getLabel());
		filterTitleText.setVisibility(View.VISIBLE);

		textAnimator = new TextAnimator(this, getBaseContext(),
				filterTitleText, titleMinSize, titleMaxSize, titleRadius,
				Color.WHITE, 5);

		filterTitleText.setAlpha(1.0f);
		filterTitleText.animate().alpha(0.0f).setDuration(800)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						filterTitleText.setVisibility(View.GONE);
					}
				});
	}

	public void showAdsLoading() {
		// Shows a full-screen, non-cancellable dialog. After 1000 ms, if it is still showing, it
		// is dismissed and b is called on interstitialAd.
		if (interstitialAd != null) {
			final ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			progressDialog.setMessage("Loading Ads");
			progressDialog.setCancelable(false);
			progressDialog.show();
			new Handler().postDelayed(new Runnable() {

				public void run() {
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
							interstitialAd.b();
						}
					}
				}
			}, 1000);
		}
	}

	/**
	 * In continuous-picture focus the shot is taken at once. Otherwise one autofocus pass runs
	 * first, and the shot is taken whether or not focus succeeded.
	 */
	public void takePictureWithFocus() {
		if (cameraHolder.camera.getParameters().getFocusMode()
				.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

			capturePicture();
		} else {

			cameraHolder.camera.autoFocus(new AutoFocusCallback() {

				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					capturePicture();

				}
			});
		}
	}

	@Override
	public void onBackPressed() {

		// Back unwinds one level at a time: save panel to camera view, then open filter panel to
		// closed, then finishing the activity.
		if (bottomLayout.getVisibility() == View.VISIBLE) {

			topLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			takePhotoPanel.setVisibility(View.VISIBLE);
			cameraTopLayout.setVisibility(View.VISIBLE);

			applyAspectMode(aspectMode);

		} else if (filterPanel.getVisibility() == View.VISIBLE) {
			filterPanel.setVisibility(View.GONE);

		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);

		// Order matters: views must exist before the holder and listeners that use them, and
		// cameraHelper before setClickListeners checks for front and back cameras.
		findViews();
		initCameraAndSensors();
		setClickListeners();
		loadFilters();
		loadInterstitialAd();
	}

	@Override
	protected void onDestroy() {
		// Stops sensor callbacks and the title animation before the activity is torn down.
		orientationListener.disable();
		textAnimator.stop();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The camera is released on each pause, so other apps can open it.
		cameraHolder.stopCamera();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opens the camera at the current cameraId each time the activity comes to the foreground;
		// a failed open leaves the preview empty.
		cameraHolder.startCamera();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Touch modes: MODE_ZOOM is set only while two fingers are down at least 10 px apart.
	 */
	private static final int MODE_NONE = 1;
	private static final int MODE_ZOOM = 2;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Tracks single-finger down and up and two-finger pinches, then passes every event to the
		// gesture detector for taps and flings.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			touchMode = MODE_NONE;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = MODE_NONE;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// Pinch zoom starts only when the fingers are more than 10 px apart, which avoids
			// dividing by a near-zero baseline.
			pinchStartDistance = pointerSpacing(event);
			if (pointerSpacing(event) > 10f)
				touchMode = MODE_ZOOM;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == MODE_ZOOM) {
				float currentSpacing = pointerSpacing(event);
				if (currentSpacing > 10f) {
					// Step relative to the start distance, truncated to int. Example with a
					// baseline of 200: 300 px gives 0.5 → 0 steps, 400 px gives +1, and 150 px
					// gives -0.25 × 10 = -2.5 → -2. Pinching in therefore zooms out faster, and
					// each move event adds a further step.
					float scale = (currentSpacing - pinchStartDistance)
							/ pinchStartDistance;
					if (scale < 0f)
						scale *= 10f;
					adjustZoom((int) (scale));
				}
			}
			break;
		}
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Shows the filter thumbnails, labels and the selection border, and reads the activity's
	 * rotationText, currentFilterIndex and gpuImage.
	 */
	public class FilterAdapter extends
			RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
		ArrayList<NumberedLabel> items;
		Context context;

		public FilterAdapter(Context context, ArrayList<NumberedLabel> items) {
			this.items = items;
			this.context = context;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public void onBindViewHolder(FilterViewHolder holder, int position) {
			bindFilterItem(holder, position);

		}

		@Override
		public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateViewHolder(parent, viewType);
		}

		public FilterViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
			View item = LayoutInflater.from(context).inflate(
					R.layout.adapter_camera_filter,
					parent, false);

			return new FilterViewHolder(item);
		}

		/**
		 * Decodes and thumbnails the item's image on every bind, using getNumber() as a drawable
		 * resource id, then sets the label, rotation and border.
		 */
		public void bindFilterItem(FilterViewHolder holder, final int position) {

			holder.thumbnailView.setImageBitmap(BitmapUtils
					.createThumbnail(BitmapFactory
							.decodeResource(getResources(), items.get(position)
									.getNumber())));
			holder.titleView.setText(items.get(position).getLabel());

			holder.titleView.setTextColor(android.support.v4.c.a_2.c(
					this.context, R.color.white));

			if (!rotationText.equals("")) {
				holder.mainLayout.setRotation(Float.parseFloat(rotationText));
			}

			// Only the item at currentFilterIndex shows the border; an empty index hides all
			// borders.
			if (currentFilterIndex.equals("")) {
				holder.borderLayout.setVisibility(View.INVISIBLE);
			} else if (position == Integer.parseInt(currentFilterIndex)) {
				holder.borderLayout.setVisibility(View.VISIBLE);

			} else {
				holder.borderLayout.setVisibility(View.INVISIBLE);
			}

			// A thumbnail tap changes the filter and the border without showing the fading label
			// that applyFilter shows.
			holder.thumbnailView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					currentFilterIndex = String.valueOf(position);

					notifyDataSetChanged();

					gpuImage.setFilter(FilterFactory.createFilter(position, CameraActivity.this));
				}
			});

		}

		public class FilterViewHolder extends RecyclerView.ViewHolder {
			ImageView thumbnailView;
			RelativeLayout borderLayout;
			TextView titleView;
			LinearLayout mainLayout;

			public FilterViewHolder(View view) {
				super(view);
				thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
				borderLayout = (RelativeLayout) view.findViewById(R.id.border);
				titleView = (TextView) view.findViewById(R.id.txtTitle);
				mainLayout=(LinearLayout) view.findViewById(R.id.mainView);
			}
		}

	}

	/**
	 * Opens the aspect-mode picker under the status bar, with divider and icon colours chosen for
	 * the current mode, and wires its four entries to applyAspectMode(1..4).
	 */
	public void openQuickAction(View anchor) {

		int dividerColor;
		// The two colours swap between the light modes (1–2) and the bordered modes (3–4).
		if (aspectMode == 1 || aspectMode == 2) {
			dividerColor = R.color.Two;
			colorRes = R.color.One;
		} else {
			dividerColor = R.color.One;
			colorRes = R.color.Two;

		}

		final com.c.a.a_2 popup = new com.c.a.a_2(this);

		popup.a(R.layout.quickpopup).d(getResources().getColor(colorRes))
				.b(anchor)
				.a(1, 500, new float[] { 0, 0, 0, 0, 0 }).a(400, 1.0f, 0.0f)
				.b(1).b(true).a(false).a(24, 24)
				.c(Color.parseColor("#00000000"));

		int screenHeight = getScreenHeight();
		int statusBarHeight = getStatusBarHeight();
		// Example: a 1920 px screen with a 63 px status bar gives a 1857 px tall window placed at
		// y = 63.
		int height = screenHeight - statusBarHeight;

		if (popup.a() != null) {
			WindowManager.LayoutParams params = popup.a().getWindow()
					.getAttributes();

			params.gravity = Gravity.TOP;
			params.y = statusBarHeight;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = height;
			popup.a().getWindow().setAttributes(params);
		}

		popup.b();

		if (popup.a() != null) {

			LinearLayout preview1 = (LinearLayout) popup.a().findViewById(
					R.id.preview1);
			LinearLayout preview2 = (LinearLayout) popup.a().findViewById(
					R.id.preview2);
			LinearLayout preview3 = (LinearLayout) popup.a().findViewById(
					R.id.preview3);
			LinearLayout preview4 = (LinearLayout) popup.a().findViewById(
					R.id.preview4);

			View divider1 = popup.a().findViewById(R.id.view1);
			View divider2 = popup.a().findViewById(R.id.view2);
			View divider3 = popup.a().findViewById(R.id.view3);

			ImageView previewImage1 = (ImageView) popup.a().findViewById(
					R.id.image1);
			ImageView previewImage2 = (ImageView) popup.a().findViewById(
					R.id.image2);
			ImageView previewImage3 = (ImageView) popup.a().findViewById(
					R.id.image3);
			ImageView previewImage4 = (ImageView) popup.a().findViewById(
					R.id.image4);

			divider1.setBackgroundColor(getResources().getColor(dividerColor));
			divider2.setBackgroundColor(getResources().getColor(dividerColor));
			divider3.setBackgroundColor(getResources().getColor(dividerColor));

			// The picker uses the opposite icon colour to the toolbar: grey icons in modes 1–2 and
			// white icons in modes 3–4.
			if (aspectMode == 1 || aspectMode == 2) {
				previewImage1
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.ratio_blur_grey_selector));
				previewImage2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ratio_9_16_grey_selector));
				previewImage3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ratio_1_1_grey_selector));
				previewImage4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ratio_3_4_grey_selector));
			} else if (aspectMode == 3 || aspectMode == 4) {

				previewImage1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ratio_blur_white_selector));
				previewImage2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ratio_9_16_white_selector));
				previewImage3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ratio_1_1_white_selector));
				previewImage4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ratio_3_4_white_selector));
			}

			// Each entry applies its mode (1 blur, 2 full screen, 3 square, 4 standard) and then
			// closes the popup.
			preview1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					applyAspectMode(1);

					popup.a().dismiss();
				}
			});

			preview2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					applyAspectMode(2);

					popup.a().dismiss();
				}
			});

			preview3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					applyAspectMode(3);

					popup.a().dismiss();
				}
			});

			preview4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					applyAspectMode(4);

					popup.a().dismiss();
				}
			});

		}

	}

}
