/*
 * Prepares the Robolectric device through Phone.setUp and fills DCIM/Camera with the pictures
 * named by -Dpictures. It then launches every launcher activity of the package in turn and writes
 * a PNG of its drawn window. The pictures are copied and camera.picture is set before any activity
 * starts, so whatever those activities read at creation already sees them.
 */
package com.minelin.selficamera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Starts the app the way the phone does, and no more: a back and a front camera, an
 * accelerometer, mounted storage with the pictures of -Dpictures=DIR in DCIM/Camera (the first is
 * what the camera shoots). Each launcher activity is started and its window drawn into
 * target/start/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.setUp(true);

        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // With no pictures property, or a path that is not a readable folder (listFiles gives
        // null), nothing is copied. The regex must match the whole name, ignoring case: "a.JPEG"
        // passes, "a.jpg.bak" does not.
        File[] pictures = System.getProperty("pictures") == null ? null
                : new File(System.getProperty("pictures")).listFiles((dir, name) -> name.matches("(?i).*\\.(jpe?g|png)"));
        if (pictures != null) {
            for (File picture : pictures) {
                File copy = new File(camera, picture.getName());
                // Files.copy without options fails if a file of that name is already in the
                // folder.
                Files.copy(picture.toPath(), copy.toPath());
                // Only the first copied file is set, and a camera.picture given on the command
                // line is kept.
                if (System.getProperty("camera.picture") == null) {
                    System.setProperty("camera.picture", copy.getPath());
                }
            }
        }

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.minelin.selficamera");
        File out = new File("target/start");
        out.mkdirs();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // The explicit class name starts exactly this activity while keeping the launcher
            // action and category. setup() takes it through create, start and resume and makes it
            // visible.
            Activity activity = Robolectric.buildActivity(type, new Intent(launcher).setClassName(
                    info.activityInfo.packageName, info.activityInfo.name)).setup().get();
            // Lets delayed work posted during startup run, so the capture shows the screen a
            // second in rather than its first frame.
            Phone.idle(1000);

            View window = activity.getWindow().getDecorView();
            // A zero width or height here would make createBitmap throw.
            Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new android.graphics.Canvas(screen));
            File png = new File(out, type.getSimpleName() + ".png");
            try (FileOutputStream stream = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument is ignored.
                screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Started " + type.getSimpleName() + ": " + png.getAbsolutePath());
        }
    }
}
