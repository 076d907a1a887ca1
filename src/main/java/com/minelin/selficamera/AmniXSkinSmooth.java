package com.minelin.selficamera;

/**
 * Skin smoothing engine; one instance serves the whole app.
 */
public class AmniXSkinSmooth {
    private static AmniXSkinSmooth instance;

    public static synchronized AmniXSkinSmooth getInstance() {
        if (instance == null) {
            instance = new AmniXSkinSmooth();
        }
        return instance;
    }
}
