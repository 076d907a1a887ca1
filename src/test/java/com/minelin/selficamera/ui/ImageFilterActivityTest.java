/*
 * Drives the photo editor under Robolectric the way a user reaches it. Phone stages a device with
 * one 200x100 red picture, the picker is opened and its first item tapped, and the picker's
 * started intent builds ImageFilterActivity. Tests then use the Filter and Sticker tabs, the
 * sticker pages and the sticker view, and check the shown bitmap, the saved file and the
 * leave-confirmation dialog. The sticker list and the latest dialog are read from outside the
 * activity through reflection and ShadowDialog.
 */
package com.minelin.selficamera.ui;

import static com.minelin.selficamera.Phone.idle;
import static com.minelin.selficamera.Phone.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelin.selficamera.Phone;
import com.minelin.selficamera.R;
import com.minelin.selficamera.stickerview.Sticker;
import com.minelin.selficamera.util.AppUtils;
import com.minelin.selficamera.util.FilterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageFilterActivityTest {
	/**
	 * A mid-range red, so the saved JPEG's red channel can be matched within 12.
	 */
	private static final int RED = Color.rgb(220, 30, 30);
	private ImageFilterActivity editor;

	/** Picks the phone's one picture in the picker, as a user opens the editor. */
	private ImageFilterActivity open() throws IOException {
		Phone.setUp(false);
		Phone.picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"),
				"pic.jpg", 200, 100, RED, RED);
		ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
		idle(0);
		GridView grid = picker.findViewById(R.id.pickerGrid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The intent carries the tapped position, so the editor opens on the same picture.
		editor = Robolectric.buildActivity(ImageFilterActivity.class, shadowOf(picker).getNextStartedActivity())
				.setup().get();
		idle(0);
		return editor;
	}

	private Bitmap shown() {
		// Assumes the editor's image holds a BitmapDrawable.
		return ((BitmapDrawable) editor.filterImageView.getDrawable()).getBitmap();
	}

	private View tab(int index) {
		// Children of the bottom tab bar: 0 is Filter, and 1 is Sticker.
		return ((ViewGroup) editor.findViewById(R.id.viewPagerBottomTab)).getChildAt(index);
	}

	/** Opens the Sticker tab and the first (hearts) category. */
	private void openHearts() {
		tab(1).performClick();
		views(editor.stickerRecycler, R.id.sticker_img).get(0).performClick();
		idle(0);
	}

	private List<Sticker> stickers() {
		// The sticker view's private list; a sticker added by a tap appears here.
		return ReflectionHelpers.getField(editor.stickerView, "stickers");
	}

	private AlertDialog dialog() {
		// The latest dialog, cast so its buttons can be clicked.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void opensOnThePickedPictureWithTitleTabsAndFilterStrip() throws IOException {
		open();
		assertEquals("Edit Photo", ((TextView) editor.findViewById(R.id.toolbar_title)).getText().toString());
		// Shown at its own 200 pixel width.
		assertEquals(200, shown().getWidth());
		assertEquals("Filter", ((TextView) tab(0)).getText().toString());
		assertEquals("Sticker", ((TextView) tab(1)).getText().toString());
		assertEquals(5, views(editor.filterRecycler, R.id.thumbnail).size());
		// INVISIBLE until the Sticker tab is used.
		assertEquals(View.INVISIBLE, editor.stickerRecycler.getVisibility());
		assertNotNull(shadowOf(editor).getOptionsMenu().findItem(R.id.menu_done));
	}

	@Test
	public void aTappedFilterFiltersThePictureAndGetsTheBorder() throws IOException {
		open();
		views(editor.filterRecycler, R.id.thumbnail).get(1).performClick();
		idle(100);
		int pixel = shown().getPixel(100, 50);
		// The source has red 220 and blue 30; after the second filter the two agree within 2.
		assertEquals(Color.red(pixel), Color.blue(pixel), 2);
		assertEquals(View.VISIBLE, views(editor.filterRecycler, R.id.border).get(1).getVisibility());
		assertEquals(View.INVISIBLE, views(editor.filterRecycler, R.id.border).get(0).getVisibility());
	}

	@Test
	public void aStickerCategorySlidesUpItsPagesWhichTurnAndTheFilterTabHidesThem() throws IOException {
		open();
		openHearts();
		assertEquals(View.VISIBLE, editor.stickerRecycler.getVisibility());
		assertEquals(View.VISIBLE, editor.stickerLayout.getVisibility());
		// Eight hearts fill a first page of 6 and a second page of 2.
		assertEquals(8, MyPhotoActivity.stickerItems.size());
		assertEquals(6, ((GridView) views(editor.stickerPager, R.id.gridView).get(0)).getCount());
		// A leftward swipe moves the pager to page 1.
		Phone.touch(editor.stickerPager, new float[] {300, 100}, new float[] {200, 100}, new float[] {50, 100});
		idle(0);
		assertEquals(1, editor.stickerPager.getCurrentItem());
		assertEquals(2, ((GridView) views(editor.stickerPager, R.id.gridView).get(0)).getCount());
		// The Filter tab hides the sticker panel and shows the filter strip.
		tab(0).performClick();
		assertEquals(View.GONE, editor.stickerLayout.getVisibility());
		assertEquals(View.VISIBLE, editor.filterRecycler.getVisibility());
	}

	@Test
	public void aTappedStickerLandsInTheMiddleAndIsDraggedPinchedAndTurned() throws IOException {
		open();
		openHearts();
		// The tapped sticker is placed with its centre at the view's centre.
		views(editor.stickerPager, R.id.imgGridItem).get(0).performClick();
		Sticker sticker = stickers().get(0);
		float x = editor.stickerView.getWidth() / 2f;
		float y = editor.stickerView.getHeight() / 2f;
		assertEquals(new PointF(x, y), sticker.getMappedCenter());

		// A one-finger drag of 40 pixels moves the centre by the same 40.
		Phone.touch(editor.stickerView, new float[] {x, y}, new float[] {x + 40, y}, new float[] {x + 40, y});
		x += 40;
		assertEquals(new PointF(x, y), sticker.getMappedCenter());
		// The second finger joins 40 apart horizontally, then the pair turns to vertical, 80
		// apart: 0 to 90 degrees, and 40 to 80 doubles the scale, so mapRadius(1) is 2.
		Phone.touch(editor.stickerView, new float[] {x - 20, y}, new float[] {x - 20, y, x + 20, y},
				new float[] {x, y - 40, x, y + 40}, new float[] {x, y - 40, x, y + 40}, new float[] {x, y - 40});
		assertEquals(90f, sticker.getRotation(), 0.5f);
		assertEquals(2f, sticker.getMatrix().mapRadius(1f), 0.01f);

		// When locked, the same drag leaves the sticker where it is.
		editor.stickerView.setLocked(true);
		Phone.touch(editor.stickerView, new float[] {x, y}, new float[] {x + 40, y}, new float[] {x + 40, y});
		assertEquals(x, sticker.getMappedCenter().x, 0.01f);
	}

	@Test
	public void doneSavesPictureWithStickersAndOpensTheSavedImageScreen() throws IOException {
		open();
		openHearts();
		views(editor.stickerPager, R.id.imgGridItem).get(0).performClick();
		// Done saves and starts the saved-image screen with "Edited Photo"; the sticker view is
		// unlocked again afterwards.
		shadowOf(editor).clickMenuItem(R.id.menu_done);
		Intent next = shadowOf(editor).getNextStartedActivity();
		assertEquals(FinalImageSaveActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Edited Photo", next.getStringExtra(AppUtils.KEY_IMAGE_NAME));
		Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra(AppUtils.KEY_IMAGE_PATH));
		int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
		// A side pixel, away from the centred sticker, stays red within 12; the centre, under the
		// sticker, must fall in a different 12-wide red bucket.
		int side = saved.getPixel(10, saved.getHeight() / 2);
		assertEquals(Color.red(RED), Color.red(side), 12);
		assertNotEquals(Color.red(side) / 12, Color.red(middle) / 12);
		assertFalse(editor.stickerView.isLocked());
	}

	@Test
	public void backAndUpAskBeforeLeaving() throws IOException {
		open();
		// Back asks first, and the negative button keeps the editor open.
		editor.onBackPressed();
		assertTrue(dialog().isShowing());
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(editor.isFinishing());
		// Up asks the same question; the positive button finishes the activity once idled.
		shadowOf(editor).clickMenuItem(android.R.id.home);
		assertTrue(dialog().isShowing());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void backClosesAnOpenStickerPanelWithoutAsking() throws IOException {
		open();
		openHearts();
		// With the sticker panel open, back only closes it and no dialog is made.
		editor.onBackPressed();
		assertEquals(View.GONE, editor.stickerLayout.getVisibility());
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertFalse(editor.isFinishing());
	}

	@Test(expected = IOException.class)
	public void loadingStickersOfAMissingFolderFails() throws IOException {
		// A missing asset folder throws IOException; an activity built without setup serves as the
		// context.
		FilterFactory.loadStickers("stickers/none", Robolectric.buildActivity(ImagePickerActivity.class).get());
	}

	@Test
	public void theSavedImageScreenShowsTheFileUnderItsName() throws IOException {
		// The screen shows the name from the intent and the file at its 60 pixel width.
		File file = Phone.picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Selfie Camera"), "IMG.jpg", 60, 40, RED, RED);
		FinalImageSaveActivity screen = Robolectric.buildActivity(FinalImageSaveActivity.class,
				new Intent().putExtra(AppUtils.KEY_IMAGE_PATH, file.getPath()).putExtra(AppUtils.KEY_IMAGE_NAME, "Selfie"))
				.setup().get();
		assertEquals("Selfie", ((TextView) screen.findViewById(R.id.finalTitle)).getText().toString());
		ImageView image = screen.findViewById(R.id.finalImage);
		assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}
}
