/*
 * Fills the final-image screen from two intent extras keyed by AppUtils: the name becomes the
 * title and the caption, and the path is decoded into the image view. A missing or undecodable
 * path makes decodeFile return null, leaving the image view empty.
 */
package com.minelin.selficamera.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelin.selficamera.R;
import com.minelin.selficamera.util.AppUtils;

/**
 * Shows a saved image, titled with the name passed along with its path.
 */
public class FinalImageSaveActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_image_save);

		String name = getIntent().getStringExtra(AppUtils.KEY_IMAGE_NAME);
		setTitle(name);
		((TextView) findViewById(R.id.finalTitle)).setText(name);
		((ImageView) findViewById(R.id.finalImage)).setImageBitmap(
				BitmapFactory.decodeFile(getIntent().getStringExtra(AppUtils.KEY_IMAGE_PATH)));
	}
}
