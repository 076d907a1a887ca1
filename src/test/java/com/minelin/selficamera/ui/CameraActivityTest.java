/*
 * Drives CameraActivity under Robolectric through the Phone helpers: each test stages the device
 * with Phone.setUp, opens the activity, clicks or touches its views, then checks the camera's
 * parameters, the views' state and the shot bitmap. The camera delivers the picture named in the
 * "camera.picture" system property, and "camera.busy" keeps the camera from opening; both are
 * cleared after every test. The camera is read by reflection from the activity's cameraHolder, and
 * Phone.idle lets posted and timed work run.
 */
package com.minelin.selficamera.ui;

import static com.minelin.selficamera.Phone.idle;
import static com.minelin.selficamera.Phone.shows;
import static com.minelin.selficamera.Phone.touch;
import static com.minelin.selficamera.Phone.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.minelin.selficamera.Phone;
import com.minelin.selficamera.R;
import com.minelin.selficamera.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
	/**
	 * Mid-range channels rather than pure ones, so a pixel that has been scaled, turned and
	 * JPEG-compressed can still be matched within assertColor's tolerance; RED is 220, 30, 30.
	 */
	private static final int RED = Color.rgb(220, 30, 30);
	private static final int BLUE = Color.rgb(30, 30, 220);
	/**
	 * Set by open() or directly by a test; camera() and shot() read it, so it must be assigned
	 * first.
	 */
	private CameraActivity activity;

	/**
	 * System properties live for the whole JVM, so without this a later test would shoot a stale
	 * picture or find the camera busy.
	 */
	@After
	public void forgetPicture() {
		System.clearProperty("camera.picture");
		System.clearProperty("camera.busy");
	}

	private CameraActivity open() {
		// setup() runs create, start and resume; idle(0) then lets work posted during start-up
		// finish before any assertion.
		activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		idle(0);
		return activity;
	}

	private Camera camera() {
		// Two reflective reads, the holder and then its camera; the result is null when opening
		// failed, as the busy-camera test expects.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "cameraHolder"), "camera");
	}

	/** The camera will shoot a landscape picture, red on the left, blue on the right. */
	private void aimAt(int left, int right) throws IOException {
		// A 400 by 300 JPEG in the app's cache directory; its path goes into the property the
		// camera reads when it shoots.
		File picture = Phone.picture(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg", 400, 300, left, right);
		System.setProperty("camera.picture", picture.getPath());
	}

	private Bitmap shot() {
		// Assumes the result image holds a BitmapDrawable, so call it only after a shot.
		return ((BitmapDrawable) activity.surfaceImageView.getDrawable()).getBitmap();
	}

	/**
	 * Each channel may differ by up to 12, which absorbs JPEG and scaling error; alpha is not
	 * compared.
	 */
	private static void assertColor(int expected, int actual) {
		assertEquals(Color.red(expected), Color.red(actual), 12);
		assertEquals(Color.green(expected), Color.green(actual), 12);
		assertEquals(Color.blue(expected), Color.blue(actual), 12);
	}

	@Test
	public void opensBackCameraWithPreviewLargestFittingSizeAndFilterStrip() {
		Phone.setUp(true);
		open();
		// Camera id 0 is the back camera, and its preview must be running after start-up.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera()).isPreviewing());
		// 800 is the width of the largest picture size the staged back camera offers that fits the
		// screen.
		assertEquals(800, camera().getParameters().getPictureSize().width);
		assertEquals("auto", camera().getParameters().getFocusMode());
		// Five filters, one thumbnail each.
		assertEquals(5, views(activity.filterRecycler, R.id.thumbnail).size());
	}

	@Test
	public void continuousFocusAndScreenShapedSizeWhereTheCameraOffersThem() {
		Phone.setUp(false);
		Camera.Parameters parameters = Phone.backCameraParameters();
		// Edits the staged parameters before open(), so the activity sees these lists when it
		// configures the camera.
		parameters.set("focus-mode-values", "auto,continuous-picture");
		// 4000x1000 is the largest but is passed over; 1600x1200 is taken over the smaller
		// 640x480.
		parameters.set("picture-size-values", "4000x1000,1600x1200,640x480");
		open();
		assertEquals("continuous-picture", camera().getParameters().getFocusMode());
		assertEquals(1600, camera().getParameters().getPictureSize().width);
	}

	/**
	 * A tall, narrow 320 by 1000 dp screen leaves no offered size fitting, so the width stays at
	 * 1280, the camera's own.
	 */
	@Test
	@Config(qualifiers = "w320dp-h1000dp")
	public void pictureSizeFallsBackToTheCamerasOwnWhenNoneFitsTheScreen() {
		Phone.setUp(false);
		open();
		assertEquals(1280, camera().getParameters().getPictureSize().width);
	}

	@Test
	public void flashButtonCyclesOffOnAutoAndItsIconFollows() {
		Phone.setUp(true);
		open();
		// Three clicks walk through off, on and auto in that order, and each one also swaps the
		// button's drawable to the matching selector.
		String[] modes = {"off", "on", "auto"};
		int[] icons = {R.drawable.cam_flash_off_white_selector, R.drawable.cam_flash_on_white_selector,
				R.drawable.cam_flash_auto_white_selector};
		for (int i = 0; i < 3; i++) {
			activity.flashButton.performClick();
			assertEquals(modes[i], camera().getParameters().getFlashMode());
			assertTrue(shows(activity.flashButton, icons[i]));
		}
	}

	@Test
	public void flashOnGoesStraightToOffWhereAutoIsUnsupported() {
		Phone.setUp(false);
		Camera.Parameters parameters = Phone.backCameraParameters();
		// Only on and off are offered and the camera starts on "on", so one click must skip auto
		// and land on off.
		parameters.set("flash-mode-values", "on,off");
		parameters.setFlashMode("on");
		open();
		activity.flashButton.performClick();
		assertEquals("off", camera().getParameters().getFlashMode());
	}

	@Test
	public void flipSwitchesToTheFrontCameraWithFlashDisabled() {
		Phone.setUp(true);
		open();
		// Id 1 is the front camera; the flash button is disabled and shows its disabled drawable,
		// and flipping back to id 0 enables it again.
		activity.flipButton.performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertFalse(activity.flashButton.isEnabled());
		assertTrue(shows(activity.flashButton, R.drawable.camera_flash_disable));
		activity.flipButton.performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(activity.flashButton.isEnabled());
	}

	@Test
	public void flipIsHiddenWithoutAFrontCamera() {
		Phone.setUp(false);
		open();
		// GONE, so the button takes no space in the layout.
		assertEquals(View.GONE, activity.flipButton.getVisibility());
	}

	@Test
	public void countdownCountsInTheTitleThenShoots() throws IOException {
		Phone.setUp(true);
		aimAt(RED, RED);
		open();
		// Four clicks step through 3, 5 and 10 seconds and back to the plain icon; the fifth click
		// below selects 3 seconds again, which the titles 3, 2, 1 confirm.
		int[] icons = {R.drawable.countdown_3_white_selector, R.drawable.countdown_5_white_selector,
				R.drawable.countdown_10_white_selector, R.drawable.cam_countdown_white_selector};
		for (int icon : icons) {
			activity.countdownButton.performClick();
			assertTrue(shows(activity.countdownButton, icon));
		}
		activity.countdownButton.performClick();
		final List<String> shown = new ArrayList<>();
		final List<Long> times = new ArrayList<>();
		// Records each title and the uptime clock at that moment, to check both the sequence and
		// the one-second spacing.
		activity.titleText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable text) {
				shown.add(text.toString());
				times.add(SystemClock.uptimeMillis());
			}
		});
		activity.takePictureButton.performClick();
		// The bottom controls hide while counting and come back once the shot is shown.
		assertEquals(View.GONE, activity.bottomLayout.getVisibility());
		// the countdown's animation drives the clock, so idling runs the whole countdown
		idle(100);
		assertEquals(Arrays.asList("3", "2", "1", ""), shown);
		for (int i = 1; i < times.size(); i++) {
			// Each title change lands 1000 ms after the previous one, within 50 ms; the final
			// empty title clears the count as the picture is taken.
			assertEquals(1000, times.get(i) - times.get(i - 1), 50);
		}
		assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
	}

	@Test
	public void ratioPopupOffersFourModesAndTheChoiceChangesFramesAndIcons() {
		Phone.setUp(true);
		open();
		activity.resolutionButton.performClick();
		// The popup is a Dialog, and each of its four previews needs a click listener.
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		for (int id : new int[] {R.id.preview1, R.id.preview2, R.id.preview3, R.id.preview4}) {
			assertTrue(popup.findViewById(id).hasOnClickListeners());
		}
		// preview3 picks mode 3, the square one: it closes the popup, swaps the ratio icon to 1:1
		// and the flash icon to grey, and paints the top frame in the border colour.
		popup.findViewById(R.id.preview3).performClick();
		assertFalse(popup.isShowing());
		assertEquals(3, activity.aspectMode);
		assertTrue(shows(activity.resolutionButton, R.drawable.ratio_1_1_grey_selector));
		assertTrue(shows(activity.flashButton, R.drawable.cam_flash_off_grey_selector));
		assertEquals(activity.getColor(R.color.Cam_Border),
				((android.graphics.drawable.ColorDrawable) activity.topFrame.getBackground()).getColor());
	}

	@Test
	public void tapFocusesAndMetersAtThePoint() throws InterruptedException {
		Phone.setUp(true);
		open();
		// Down and up at the same point make a tap at (100, 200).
		touch(activity.glSurfaceView, new float[] {100, 200}, new float[] {100, 200});
		assertEquals(View.VISIBLE, activity.focusIndexView.getVisibility());
		assertEquals(50, ((android.view.ViewGroup.MarginLayoutParams) activity.focusIndexView.getLayoutParams()).leftMargin);
		List<Camera.Area> areas = camera().getParameters().getMeteringAreas();
		// A 20 by 20 square in the camera's -1000 to 1000 area coordinates, centred on (-15, 38)
		// for this tap.
		assertEquals(new Rect(-25, 28, -5, 48), areas.get(0).rect);
		// the autofocus thread reapplies the preview settings once focus succeeds
		for (int i = 0; i < 100 && !"aqua".equals(camera().getParameters().getColorEffect()); i++) {
			Thread.sleep(20);
		}
		assertEquals("aqua", camera().getParameters().getColorEffect());
		// The focus marker hides again after 800 ms of idling.
		idle(800);
		assertEquals(View.INVISIBLE, activity.focusIndexView.getVisibility());
	}

	@Test
	public void pinchZoomsInStepsWithinTheCamerasRange() {
		Phone.setUp(true);
		Camera.Parameters parameters = Phone.backCameraParameters();
		// Zoom is enabled with a maximum of 3 before open().
		parameters.set("zoom-supported", "true");
		parameters.set("max-zoom", "3");
		open();
		// spacing 100 to 300: two steps a move, clamped at the camera's maximum
		touch(activity.glSurfaceView, new float[] {100, 200}, new float[] {100, 200, 200, 200},
				new float[] {100, 200, 400, 200}, new float[] {100, 200, 400, 200},
				new float[] {100, 200, 400, 200}, new float[] {100, 200});
		assertEquals(3, camera().getParameters().getZoom());
		// Starting at spacing 300, each move to 100 lowers two steps: 3 to 1, then clamped at 0.
		touch(activity.glSurfaceView, new float[] {100, 200}, new float[] {100, 200, 400, 200},
				new float[] {100, 200, 200, 200}, new float[] {100, 200, 200, 200}, new float[] {100, 200});
		assertEquals(0, camera().getParameters().getZoom());
	}

	@Test
	public void pinchShowsTheZoomLabelWhereSmoothZoomExists() {
		Phone.setUp(true);
		Camera.Parameters parameters = Phone.backCameraParameters();
		parameters.set("zoom-supported", "true");
		parameters.set("max-zoom", "3");
		// With smooth zoom the pinch shows the zoom label, which is gone after one second of
		// idling.
		parameters.set("smooth-zoom-supported", "true");
		open();
		touch(activity.glSurfaceView, new float[] {100, 200}, new float[] {100, 200, 200, 200},
				new float[] {100, 200, 300, 200}, new float[] {100, 200, 300, 200}, new float[] {100, 200});
		assertEquals(View.VISIBLE, activity.zoomLayout.getVisibility());
		assertEquals("1.0x", activity.zoomLevelText.getText().toString());
		idle(1000);
		assertEquals(View.GONE, activity.zoomLayout.getVisibility());
	}

	@Test
	public void exposureBarCoversTheCamerasWholeRange() {
		Phone.setUp(true);
		open();
		// The staged camera offers compensation -6 to 6, so the bar spans 12 and progress p maps
		// to p - 6: 12 gives 6, and 0 gives -6.
		assertEquals(12, activity.exposureSeekBar.getMax());
		activity.exposureSeekBar.setProgress(12);
		assertEquals(6, camera().getParameters().getExposureCompensation());
		activity.exposureSeekBar.setProgress(0);
		assertEquals(-6, camera().getParameters().getExposureCompensation());
	}

	@Test
	public void filterStripAndSwipesApplyFilters() throws IOException {
		Phone.setUp(true);
		aimAt(RED, RED);
		open();
		// The next button opens the filter strip panel.
		activity.nextButton.performClick();
		assertEquals(View.VISIBLE, activity.filterPanel.getVisibility());
		// Tapping the second thumbnail moves the selection border from the first to it.
		views(activity.filterRecycler, R.id.thumbnail).get(1).performClick();
		List<View> borders = views(activity.filterRecycler, R.id.border);
		assertEquals(View.VISIBLE, borders.get(1).getVisibility());
		assertEquals(View.INVISIBLE, borders.get(0).getVisibility());

		// A leftward swipe over the preview closes the strip and steps one filter on, naming it in
		// the title; the rightward swipe after it steps back to the second filter.
		touch(activity.glSurfaceView, new float[] {250, 200}, new float[] {150, 200}, new float[] {50, 200});
		assertEquals(View.GONE, activity.filterPanel.getVisibility());
		assertEquals("Sepia", activity.filterTitleText.getText().toString());
		assertEquals(View.VISIBLE, activity.filterTitleText.getVisibility());
		touch(activity.glSurfaceView, new float[] {50, 200}, new float[] {150, 200}, new float[] {250, 200});
		assertEquals("Grayscale", activity.filterTitleText.getText().toString());

		activity.takePictureButton.performClick();
		// The picture was taken through the gray filter, so its channels agree within 2 even
		// though the source is red.
		int pixel = shot().getPixel(100, 100);
		assertEquals(Color.red(pixel), Color.green(pixel), 2);
		assertEquals(Color.green(pixel), Color.blue(pixel), 2);
	}

	@Test
	public void shutterShowsTheTurnedScaledShotThenTheAdDialog() throws IOException {
		Phone.setUp(true);
		aimAt(RED, BLUE);
		open();
		// No countdown was chosen, so the click shoots at once: the result controls show and the
		// top bar hides.
		activity.takePictureButton.performClick();
		assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
		assertEquals(View.GONE, activity.topLayout.getVisibility());
		Bitmap shot = shot();
		// The 400x300 landscape shot comes back portrait and scaled to 320 by 470.
		assertEquals(320, shot.getWidth());
		assertEquals(470, shot.getHeight());
		// turned a quarter clockwise: the left half is now on top
		assertColor(RED, shot.getPixel(160, 20));
		assertColor(BLUE, shot.getPixel(160, 450));
		// A dialog opens over the result and closes after a second of idling.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		idle(1000);
		assertFalse(loading.isShowing());
	}

	@Test
	public void shotNeedsNoMountedStorage() throws IOException {
		Phone.setUp(true);
		// External storage is unmounted, yet the shot must still be produced and shown.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		aimAt(RED, BLUE);
		open();
		activity.takePictureButton.performClick();
		assertColor(RED, shot().getPixel(160, 20));
	}

	@Test
	public void aBusyCameraLeavesThePreviewEmptyUntilTheNextResume() {
		Phone.setUp(true);
		// While the property is set the camera does not open, so camera() is null; after pausing,
		// clearing the property and resuming, the camera is reopened and previewing.
		System.setProperty("camera.busy", "true");
		ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
		activity = controller.get();
		assertNull(camera());
		controller.pause();
		System.clearProperty("camera.busy");
		controller.resume();
		assertTrue(shadowOf(camera()).isPreviewing());
	}

	@Test
	public void squareStandardAndBlurModesShapeTheShot() throws IOException {
		Phone.setUp(true);
		aimAt(RED, BLUE);
		open();
		activity.resolutionButton.performClick();
		// Square mode makes the shot as high as it is wide, 320, and its top is still red.
		ShadowDialog.getLatestDialog().findViewById(R.id.preview3).performClick();
		activity.takePictureButton.performClick();
		assertEquals(320, shot().getHeight());
		assertColor(RED, shot().getPixel(160, 5));
		// Cancel returns to the camera before the next mode is tried.
		activity.cancelSaveButton.performClick();

		activity.resolutionButton.performClick();
		// preview4 gives 470 - 45 - 100 = 325 pixels of height.
		ShadowDialog.getLatestDialog().findViewById(R.id.preview4).performClick();
		activity.takePictureButton.performClick();
		assertEquals(470 - 45 - 100, shot().getHeight());
		activity.cancelSaveButton.performClick();

		// blur mode lays the translucent white blur layer over the whole shot
		activity.resolutionButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.preview1).performClick();
		// Lets the blur layer be laid out before the shot.
		idle(0);
		activity.takePictureButton.performClick();
		// The layer blends 153/255 of the shot with 102/255 of white: red (220*153 + 255*102)/255
		// = 234, and green and blue (30*153 + 255*102)/255 = 120, so about rgb(234, 120, 120).
		assertColor(Color.rgb(
				(Color.red(RED) * 153 + 255 * 102) / 255, (30 * 153 + 255 * 102) / 255, (30 * 153 + 255 * 102) / 255),
				shot().getPixel(160, 20));
	}

	@Test
	public void cancelAndBackReturnToTheCameraThenBackClosesStripThenLeaves() throws IOException {
		Phone.setUp(true);
		aimAt(RED, RED);
		open();
		activity.takePictureButton.performClick();
		assertTrue(activity.surfaceImageView.isShown());
		// Cancel hides the result and shows the top controls again.
		activity.cancelSaveButton.performClick();
		assertEquals(View.GONE, activity.bottomLayout.getVisibility());
		assertFalse(activity.surfaceImageView.isShown());
		assertEquals(View.VISIBLE, activity.topLayout.getVisibility());

		activity.takePictureButton.performClick();
		assertTrue(activity.surfaceImageView.isShown());
		// Back from a result does what cancel does and brings the shooting panel back.
		activity.onBackPressed();
		assertEquals(View.GONE, activity.bottomLayout.getVisibility());
		assertFalse(activity.surfaceImageView.isShown());
		assertEquals(View.VISIBLE, activity.takePhotoPanel.getVisibility());
		// With the filter strip open, back only closes it; a further back finishes the activity.
		activity.nextButton.performClick();
		activity.onBackPressed();
		assertEquals(View.GONE, activity.filterPanel.getVisibility());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveWritesTheResultAndOpensTheSavedImageScreen() throws IOException {
		Phone.setUp(true);
		aimAt(RED, RED);
		open();
		activity.takePictureButton.performClick();
		idle(0); // the result panel is laid out before Save can be pressed
		// Save starts FinalImageSaveActivity with the name "Selfie" and a path under the public
		// Pictures directory, and the decoded file's centre is still red.
		activity.saveImageButton.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FinalImageSaveActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Selfie", next.getStringExtra(AppUtils.KEY_IMAGE_NAME));
		File saved = new File(next.getStringExtra(AppUtils.KEY_IMAGE_PATH));
		assertTrue(saved.getPath().startsWith(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
		Bitmap image = BitmapFactory.decodeFile(saved.getPath());
		assertColor(RED, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
	}

	@Test
	public void turningThePhoneTurnsTheControlsAndThumbnails() {
		// setUp returns the accelerometer sensor used to build the event below.
		Sensor accelerometer = Phone.setUp(true);
		open();
		// Gravity of -9.8 along x alone, with the phone lying on a side, turns the flash button
		// and the first thumbnail to 270 degrees and sets deviceRotation to 180.
		shadowOf(activity.getSystemService(SensorManager.class)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer)
						.setValues(new float[] {-9.8f, 0, 0}).setTimestamp(1).build());
		idle(0);
		assertEquals(270f, activity.flashButton.getRotation(), 0);
		assertEquals(270f, views(activity.filterRecycler, R.id.mainView).get(0).getRotation(), 0);
		assertEquals(180, activity.deviceRotation);
	}
}
