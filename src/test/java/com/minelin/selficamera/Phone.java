/*
 * Test helpers that set up Robolectric's shadow device and act as a user on it. setUp registers
 * cameras, an accelerometer and mounted storage, and has to run before the code under test reads
 * them. picture writes JPEG files for screens that list storage, and idle advances the main
 * looper's clock. views and shows inspect a view tree, and touch turns lists of points into a full
 * MotionEvent sequence dispatched to a view.
 */
package com.minelin.selficamera;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The stand-in phone the tests and StartApp run on, and the small acts of a user. */
public class Phone {

    /** A back camera (90), a front one (270) when asked, an accelerometer, mounted storage. */
    public static Sensor setUp(boolean front) {
        // The ids are fixed: 0 is the back camera and 1 the front one.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        if (front) {
            addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        }
        // Returned so a test can refer to the registered sensor.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(accelerometer);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return accelerometer;
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The parameters camera 0 will open with (Robolectric keeps them per camera id). */
    public static Camera.Parameters backCameraParameters() {
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        // Released so the code under test can open camera 0 itself.
        camera.release();
        return parameters;
    }

    /** A JPEG of one colour, or of two halves (left, right) when right differs. */
    public static File picture(File folder, String name, int width, int height, int left, int right)
            throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The whole bitmap takes the left colour and the right half is painted over it, so equal
        // colours give one colour. With an odd width such as 5 the split falls at 2.5. JPEG
        // compression makes the stored colours approximate.
        bitmap.eraseColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        new Canvas(bitmap).drawRect(width / 2f, 0, width, height, paint);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    public static void idle(long millis) {
        // Moves the main looper's clock forward and runs the tasks that come due, such as
        // postDelayed callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Every view with the id under root, in drawing order. */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        // A parent is listed before its children. Searching for View.NO_ID matches every view
        // without an id.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Whether the image view shows the drawable resource. */
    public static boolean shows(ImageView view, int drawable) {
        Bitmap expected = BitmapFactory.decodeResource(view.getResources(), drawable);
        // The drawable must be a BitmapDrawable or the cast throws; sameAs compares size, config
        // and every pixel.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
    }

    /** A finger (or two) going down, moving and lifting: each entry is one event's points. */
    public static void touch(View view, float[]... strokes) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < strokes.length; i++) {
            float[] points = strokes[i];
            // Each entry holds x, y pairs, one per finger, and pointer ids equal their index.
            int pointers = points.length / 2;
            // The first entry is a down, the last an up and the rest moves; a single entry sends
            // only a down.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == strokes.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Going from one point to two becomes a second-finger down, and from two to one a
            // second-finger up. {10,10}, {10,10,50,50}, {10,10,80,80}, {10,10,90,90}, {20,20},
            // {20,20} sends DOWN, POINTER_DOWN, MOVE, POINTER_UP, MOVE, UP.
            if (pointers == 2 && i > 0 && strokes[i - 1].length == 2) {
                action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            } else if (pointers == 2 && i < strokes.length - 1 && strokes[i + 1].length == 2) {
                action = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            }
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
            for (int p = 0; p < pointers; p++) {
                properties[p] = new MotionEvent.PointerProperties();
                properties[p].id = p;
                coords[p] = new MotionEvent.PointerCoords();
                coords[p].x = points[2 * p];
                coords[p].y = points[2 * p + 1];
            }
            // All events share the gesture's down time and are 10 ms apart. The trailing arguments
            // zero meta state, buttons, device, edge flags, source and flags, with precision 1.
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, action, pointers, properties,
                    coords, 0, 0, 1, 1, 0, 0, 0, 0);
            view.dispatchTouchEvent(event);
            // Recycled after dispatch, so a view must not keep the event.
            event.recycle();
        }
    }
}
