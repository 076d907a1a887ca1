/*
 * Checks that ImagePickerActivity lists the pictures saved under the DCIM and Pictures folders and
 * skips other files. It orders them newest first in its static images list, fills the grid with
 * them, and sends the tapped position to the editor as a string extra.
 */
package com.minelin.selficamera.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;

import com.minelin.selficamera.Phone;
import com.minelin.selficamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    @Test
    public void listsThePhonesPicturesNewestFirstAndOpensTheTappedOne() throws Exception {
        Phone.setUp(false);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Dated 1000 ms after the epoch, so it is older than the picture written next.
        File old = Phone.picture(new File(dcim, "Camera"), "old.jpg", 40, 30, Color.RED, Color.RED);
        old.setLastModified(1000);
        // A nested folder and an upper-case extension must still be listed.
        Phone.picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a/b"),
                "new.JPEG", 20, 10, Color.BLUE, Color.BLUE);
        // Not a picture, so it must not be listed.
        new File(dcim, "notes.txt").createNewFile();

        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        Phone.idle(0);
        assertEquals(2, ImagePickerActivity.images.size());
        assertEquals("new.JPEG", ImagePickerActivity.images.get(0).getName());
        assertEquals(20, ImagePickerActivity.images.get(0).getWidth());
        assertEquals(30, ImagePickerActivity.images.get(1).getHeight());
        GridView grid = picker.findViewById(R.id.pickerGrid);
        assertEquals(2, grid.getChildCount());

        // Tapping item 1 starts ImageFilterActivity with position "1" as a String.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageFilterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("position"));
    }

    @Test
    public void showsAnEmptyGridWithoutPictures() {
        Phone.setUp(false);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        Phone.idle(0);
        // With no pictures, the list and the grid are both empty.
        assertEquals(0, ImagePickerActivity.images.size());
        assertEquals(0, ((GridView) picker.findViewById(R.id.pickerGrid)).getCount());
    }
}
