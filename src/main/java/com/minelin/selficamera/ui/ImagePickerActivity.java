/*
 * On every creation, gathers picture files from the shared DCIM and Pictures folders and sorts
 * them newest first. It then replaces the static images list with their paths, names and pixel
 * sizes. The grid adapter reads that list by position, so a tapped cell's position is its index in
 * images, which is what the editor receives.
 */
package com.minelin.selficamera.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.minelin.selficamera.R;
import com.minelin.selficamera.b.ImageSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Lists the phone's pictures (DCIM and Pictures, with their subfolders), newest first, as a grid.
 * A tapped picture opens the editor with its index in images as the "position" extra.
 */
public class ImagePickerActivity extends AppCompatActivity {

	/**
	 * Static so other screens can look up the picked picture by index. loadImages assigns a new
	 * list, so a reference taken earlier stays on the old one.
	 */
	public static ArrayList<ImageSpec> images = new ArrayList<>();
	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_picker);
		loadImages();

		gridView = (GridView) findViewById(R.id.pickerGrid);
		gridView.setAdapter(new ImageAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ImagePickerActivity.this, ImageFilterActivity.class);
				// Sent as a String, so the receiver has to parse it.
				intent.putExtra("position", String.valueOf(position));
				startActivity(intent);
			}
		});
	}

	private void loadImages() {
		ArrayList<File> files = new ArrayList<>();
		collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
		collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File lhs, File rhs) {
				// Arguments are reversed for newest first; Long.compare avoids the overflow that
				// subtracting two timestamps could cause.
				return Long.compare(rhs.lastModified(), lhs.lastModified());
			}
		});

		images = new ArrayList<>();
		for (File file : files) {
			// only the size is read here; the grid decodes a small copy when it shows the cell
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			// A file the decoder cannot read leaves outWidth and outHeight at -1.
			images.add(new ImageSpec(file.getPath(), file.getName(), options.outWidth, options.outHeight));
		}
	}

	/**
	 * Adds the jpg, jpeg and png files under the folder, searching its subfolders too.
	 */
	private void collectImages(File folder, ArrayList<File> files) {
		// listFiles returns null for a missing or unreadable folder, so that folder adds nothing.
		File[] children = folder.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				collectImages(child, files);
			} else if (child.getName().toLowerCase(Locale.US).matches(".*\\.(jpg|jpeg|png)")) {
				// Names are lowercased with Locale.US, so "PHOTO.JPG" matches whatever the device
				// language.
				files.add(child);
			}
		}
	}

	class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				// Cells are reused, but the bitmap is decoded again on every call.
				view = getLayoutInflater().inflate(R.layout.griditem, parent, false);
			}
			ImageSpec image = images.get(position);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A 4000 px wide picture gives 15, which the decoder rounds down to the power of two
			// 8, so the cell gets a 500 px wide bitmap. Widths under 512, and the -1 of an
			// unreadable file, give 1.
			options.inSampleSize = Math.max(1, image.getWidth() / 256);
			((ImageView) view.findViewById(R.id.imgGridItem)).setImageBitmap(
					BitmapFactory.decodeFile(image.getPath(), options));
			return view;
		}
	}
}
