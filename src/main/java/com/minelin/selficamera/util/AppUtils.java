package com.minelin.selficamera.util;

/**
 * Keys of the extras handed to FinalImageSaveActivity, and the app-wide instance.
 */
public class AppUtils {
    public static final String KEY_IMAGE_PATH = "image_path";
    public static final String KEY_IMAGE_NAME = "image_name";

    private static AppUtils instance;

    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * Makes sure the instance exists.
     */
    public static void init() {
        getInstance();
    }
}
