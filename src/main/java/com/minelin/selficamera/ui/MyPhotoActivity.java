package com.minelin.selficamera.ui;

import java.util.ArrayList;

/**
 * Holds the stickers of the category last opened in the editor.
 */
public class MyPhotoActivity {
	public static ArrayList<String> stickerItems;
}
