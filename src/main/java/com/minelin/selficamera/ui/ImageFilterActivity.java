/*
 * Opens one picked image and lets the user apply filters and place stickers over it before saving.
 * onCreate must find the views before initData uses them. initData decodes the image at the
 * intent's position and shows it in a GPU view and a plain ImageView. A filter tap renders through
 * the GPU view and reads the bitmap back into filteredBitmap. A category tap loads that category's
 * stickers into a sliding pager, and the static stickerView lets addSticker place a tapped
 * sticker. The done action captures captureLayout to a file and passes its path to
 * FinalImageSaveActivity.
 */
package com.minelin.selficamera.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ac;
import android.support.v7.app.c;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.g;
import com.facebook.ads.i;
import com.minelin.selficamera.R;
import com.minelin.selficamera.c.EmptyFragment;
import com.minelin.selficamera.c.TopicPagerAdapter;
import com.minelin.selficamera.b.NumberedLabel;
import com.minelin.selficamera.stickerview.DrawableSticker;
import com.minelin.selficamera.stickerview.StickerView;
import com.minelin.selficamera.util.AppUtils;
import com.minelin.selficamera.util.BitmapUtils;
import com.minelin.selficamera.util.FilterFactory;
import com.minelin.selficamera.util.ImageSaver;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import me.relex.circleindicator.CircleIndicator;

public class ImageFilterActivity extends c {
	/**
	 * Static so addSticker works without an activity reference; it holds the view found by the
	 * latest onCreate until onDestroy, and addSticker needs findViews to have run first.
	 */
	public static StickerView stickerView;
	/**
	 * Kept as a field so the inner listeners and adapters can use the activity as a Context.
	 */
	Activity activity = this;
	/**
	 * gpuImageView renders the chosen filter, and filterImageView shows the bitmap read back from
	 * it.
	 */
	GPUImageView gpuImageView;

	ImageView filterImageView;
	CircleIndicator indicator;
	RelativeLayout captureLayout;
	ViewPager stickerPager;
	TopicPagerAdapter pagerAdapter;
	RelativeLayout stickerLayout;
	RecyclerView filterRecycler, stickerRecycler;
	LinearLayoutManager filterLayoutManager, stickerLayoutManager;
	/**
	 * Starts as the very same object as originalBitmap. Each filter tap replaces it with the GPU
	 * view's output.
	 */
	Bitmap filteredBitmap;
	Bitmap originalBitmap;
	ArrayList<NumberedLabel> filters = new ArrayList<>();
	FilterAdapter filterAdapter;
	ArrayList<NumberedLabel> stickers = new ArrayList<>();
	StickerAdapter stickerAdapter;
	/**
	 * Index into ImagePickerActivity.images, parsed from the string extra named position.
	 */
	int position;
	/**
	 * Both are loaded in initData. slideUpAnim plays when the sticker panel opens, and
	 * slideDownAnim when a tab switch or back press closes it.
	 */
	Animation slideUpAnim, slideDownAnim;
	private g interstitialAd;

	/**
	 * After onDestroy has cleared stickerView, this throws NullPointerException until another
	 * onCreate sets the field again.
	 */
	public static void addSticker(Drawable stickerDrawable) {
		// Create DrawableSticker
		DrawableSticker sticker = new DrawableSticker(stickerDrawable);
		// Add to StickerView
		stickerView.addSticker(sticker);
	}

	@Override
	protected void onDestroy() {
		// Dropping the static reference keeps the destroyed activity's view hierarchy from staying
		// reachable through the class.
		stickerView = null;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_filter);
		setupToolbar();
		// findViews runs before initData because initData calls methods on the views it assigns.
		findViews();
		setupTabs();
		initData();
		loadInterstitialAd();
	}

	/**
	 * Loads the category at position into the shared MyPhotoActivity.stickerItems and builds a new
	 * pager adapter over them. If loading throws IOException, the trace is printed and the adapter
	 * is built from whatever stickerItems already held.
	 */
	private void showStickerPanel(final int position) {
		try {
			MyPhotoActivity.stickerItems = FilterFactory.loadStickers(FilterFactory.getStickerCategories().get(position), getApplicationContext());
		} catch (IOException e) {
			e.printStackTrace();
		}
		pagerAdapter = new TopicPagerAdapter(e(), MyPhotoActivity.stickerItems, getResources());
		// Keeps up to four pages on each side of the current one alive, so swiping nearby sticker
		// pages doesn't rebuild them.
		stickerPager.setOffscreenPageLimit(4);
		stickerPager.setAdapter(pagerAdapter);
		indicator.setViewPager(stickerPager);
		pagerAdapter.a(indicator.getDataSetObserver());

		// The slide-up plays only when the panel was hidden. Tapping another category while it is
		// open swaps the pages without animating again.
		if (stickerLayout.getVisibility() != View.VISIBLE) {
			stickerLayout.startAnimation(slideUpAnim);
		}
		stickerLayout.setVisibility(View.VISIBLE);

	}

	private void findViews() {
		gpuImageView = findViewById(R.id.gpuImageView);
		filterImageView = findViewById(R.id.imageViewFilter);
		captureLayout = findViewById(R.id.captureLayout);

		stickerPager = findViewById(R.id.stickerPager);
		indicator = findViewById(R.id.indicator);
		stickerLayout = findViewById(R.id.stickerLayout);

		filterRecycler = findViewById(R.id.recyclerViewFilter);
		// Both lists scroll horizontally in normal order.
		filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		filterRecycler.setLayoutManager(filterLayoutManager);

		stickerRecycler = findViewById(R.id.recyclerViewSticker);
		stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		stickerRecycler.setLayoutManager(stickerLayoutManager);

		stickerView = findViewById(R.id.sticker_view);
	}

	private void initData() {
		// Throws NullPointerException if the intent has no extras, and NumberFormatException if
		// the extra is missing or not a decimal integer.
		position = Integer.parseInt(getIntent().getExtras().getString("position"));
		originalBitmap = BitmapFactory.decodeFile(ImagePickerActivity.images.get(position).getPath());

		// No copy is made, so until a filter is applied both fields point to the decoded bitmap.
		filteredBitmap = originalBitmap;

		filterImageView.setImageBitmap(filteredBitmap);
		gpuImageView.setImage(filteredBitmap);

		filters.clear();
		// The adapter gets FilterFactory's list, and its order sets the position each row later
		// passes to createFilter.
		filters = FilterFactory.getFilterList();
		filterAdapter = new FilterAdapter(activity, filters);
		filterRecycler.setAdapter(filterAdapter);

		stickers.clear();
		// showStickerPanel uses a row's position as an index into
		// FilterFactory.getStickerCategories, so this list and that one must be in the same order.
		stickers = FilterFactory.getStickerList();
		stickerAdapter = new StickerAdapter(activity, stickers);
		stickerRecycler.setAdapter(stickerAdapter);

		stickerView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		// The view starts unlocked. The done action locks it only while the layout is captured.
		stickerView.setLocked(false);
		stickerView.setConstrained(true);

		slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

		// The filter tab is the first page, so the sticker list starts hidden and the panel gone.
		// INVISIBLE keeps the list's space in the layout, while GONE removes the panel entirely.
		stickerRecycler.setVisibility(View.INVISIBLE);
		stickerLayout.setVisibility(View.GONE);
	}

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		a(toolbar);

		f().b(true);
		f().a(R.drawable.back_btn_selector);
		f().a(true);

		// The title goes into a TextView inside the toolbar layout.
		TextView title = toolbar.findViewById(R.id.toolbar_title);
		title.setText(getResources().getString(R.string.ImageFilterActivity_Title));
	}

	private void loadInterstitialAd() {
		AppUtils.getInstance();
		interstitialAd = new g(this, getResources().getString(R.string.fb_intertatials_ads2));
		interstitialAd.a(new i() {
			@Override
			public void a(com.facebook.ads.a_2 ad) {
				// The dialog is full-screen and not cancelable, so it stays up for the whole
				// one-second delay posted below.
				final ProgressDialog progressDialog;
				progressDialog = new ProgressDialog(ImageFilterActivity.this);
				progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				progressDialog.setMessage("Loading Ads");
				progressDialog.setCancelable(false);
				progressDialog.show();
				// show the ad once the progress dialog has been visible for a moment
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// isShowing stops the Runnable from acting on a dialog that has already
						// closed.
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
							interstitialAd.b();
						}
					}
				}, 1000);
			}

			@Override
			public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c adError) {

			}

			@Override
			public void b(com.facebook.ads.a_2 ad) {
				interstitialAd.b();
			}

			@Override
			public void c(com.facebook.ads.a_2 ad) {
			}

			@Override
			public void d(com.facebook.ads.a_2 ad) {

			}

			@Override
			public void e(com.facebook.ads.a_2 ad) {

			}
		});
		interstitialAd.a();

	}

	private void setupTabs() {
		final ViewGroup rootViewPager = findViewById(R.id.tabBottom);
		// Inflating with the container but attachToRoot false gives the tab view the container's
		// layout params, and the explicit addView then attaches it.
		final View customTab = LayoutInflater.from(this)
				.inflate(R.layout.custom_tab, rootViewPager, false);
		rootViewPager.addView(customTab);

		final ViewPager viewPagerBottom = findViewById(R.id.viewPagerBottom);

		final SmartTabLayout viewPagerTab = findViewById(R.id.viewPagerBottomTab);
		final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
		// Supplies each tab's label. Only two pages exist, so any other position throws
		// IllegalStateException.
		viewPagerTab.setCustomTabView(new SmartTabLayout.g() {
			@Override
			public View a(ViewGroup container, int position, ac adapter) {
				TextView tv = (TextView) inflater.inflate(R.layout.custom_tab_single_item, container, false);
				switch (position) {
					case 0:
						tv.setText("Filter");
						break;
					case 1:
						tv.setText("Sticker");
						break;
					default:
						throw new IllegalStateException("Invalid position: " + position);
				}
				return tv;
			}
		});

		// Both pages are the same empty fragment. The tabs only decide, through onPageSelected,
		// which list shows below the image.
		com.ogaclejapan.smarttablayout.a.a.c pages = new com.ogaclejapan.smarttablayout.a.a.c(activity);
		pages.add(com.ogaclejapan.smarttablayout.a.a.a_2.a("Fragment_Empty", EmptyFragment.class));
		pages.add(com.ogaclejapan.smarttablayout.a.a.a_2.a("Fragment_Empty", EmptyFragment.class));

		viewPagerBottom.setAdapter(new com.ogaclejapan.smarttablayout.a.a.b_2(e(), pages));
		viewPagerTab.setViewPager(viewPagerBottom);
		viewPagerBottom.a(new ViewPager.f() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				// Going back to filters hides the sticker list and slides the panel down if it was
				// open. Going to stickers only swaps the lists, and the panel stays closed until a
				// category is tapped.
				switch (position) {
					case 0:
						filterRecycler.setVisibility(View.VISIBLE);
						stickerRecycler.setVisibility(View.INVISIBLE);
						if (stickerLayout.getVisibility() == View.VISIBLE) {
							stickerLayout.startAnimation(slideDownAnim);
							stickerLayout.setVisibility(View.GONE);
						}
						break;
					case 1:
						filterRecycler.setVisibility(View.INVISIBLE);
						stickerRecycler.setVisibility(View.VISIBLE);
						break;
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onBackPressed() {

		// A back press first closes an open sticker panel. Only with the panel closed does it ask
		// for confirmation before leaving.
		if (stickerLayout.getVisibility() == View.VISIBLE) {
			stickerLayout.startAnimation(slideDownAnim);
			stickerLayout.setVisibility(View.GONE);
		} else {
			final android.support.v7.app.b_2.a_2 builder = new android.support.v7.app.b_2.a_2(activity);
			builder.b(getResources().getString(R.string.alert_save_image));

			builder.a("Leave", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// The superclass method is called directly, because calling onBackPressed here
					// would re-enter this override and show the dialog again.
					ImageFilterActivity.super.onBackPressed();
				}
			});

			builder.b("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			builder.a(false);
			builder.c();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_done, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's home arrow goes through onBackPressed, so it closes the panel or asks
			// for confirmation in the same way.
			case android.R.id.home:
				onBackPressed();
				return true;

			case R.id.menu_done:
				// The view is locked only for the capture. Afterwards the second check always
				// finds it locked and unlocks it, even if it was locked before.
				if (!stickerView.isLocked()) {
					stickerView.setLocked(true);
				}
				// The returned File's absolute path and a name from resources are sent to
				// FinalImageSaveActivity as extras.
				File mediaFile = ImageSaver.saveView(getApplicationContext(), captureLayout);

				Intent intent = new Intent(getApplicationContext(), FinalImageSaveActivity.class);
				intent.putExtra(AppUtils.KEY_IMAGE_PATH, mediaFile.getAbsolutePath());
				intent.putExtra(AppUtils.KEY_IMAGE_NAME, getResources().getString(R.string.save_image_name_2));
				startActivity(intent);
				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
				if (stickerView.isLocked()) {
					stickerView.setLocked(false);
				}
				return true;
		}
		// Other items are reported as not handled, so they fall through to the default handling.
		return false;
	}

	/**
	 * Shows one thumbnail per filter. A tap applies that filter to the GPU view, remembers the
	 * index and rebinds every row so the border follows the selection.
	 */
	public class FilterAdapter extends RecyclerView.Adapter {

		ArrayList<NumberedLabel> filters;
		Context context;
		/**
		 * Index of the selected row as a decimal string. It starts at "0", so the first filter
		 * shows its border before any tap.
		 */
		String selectedPosition = "0";

		public FilterAdapter(Context context, ArrayList<NumberedLabel> filters) {
			this.filters = filters;
			this.context = context;
		}

		public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
			return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_camera_filter, parent, false));
		}

		public void bindFilter(final FilterViewHolder holder, final int position) {

			// Each bind decodes the resource numbered by the label again before making the
			// thumbnail.
			holder.thumbnail.setImageBitmap(BitmapUtils.createThumbnail(BitmapFactory.decodeResource(getResources(), filters.get(position).getNumber())));
			holder.title.setText(filters.get(position).getLabel());

			holder.title.setTextColor(android.support.v4.c.a_2.c(this.context, R.color.Font_Color));
			// The row layout is shared with the camera screen, and its camera icon is hidden for
			// filter rows.
			holder.camIcon.setVisibility(View.GONE);

			if (selectedPosition.equals("")) {
				holder.border.setVisibility(View.INVISIBLE);
			} else {
				if (position == Integer.parseInt(selectedPosition)) {
					holder.border.setVisibility(View.VISIBLE);
				} else {
					holder.border.setVisibility(View.INVISIBLE);
				}
			}

			holder.thumbnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured at bind time, so the filter list order must match the
					// indices FilterFactory.createFilter accepts.
					gpuImageView.setFilter(FilterFactory.createFilter(position, activity));

					// read back the filtered bitmap after the GPU view has applied the filter
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Runs 100 ms after the tap. A second tap within that window starts
							// its own read, so the last Runnable to run decides what is shown.
							filteredBitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
							filterImageView.setImageBitmap(filteredBitmap);
						}
					}, 100);
					// Storing the index and notifying rebinds all rows, which moves the border to
					// this row.
					selectedPosition = String.valueOf(position);
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getItemCount() {
			return filters.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The cast holds because onCreateViewHolder creates only FilterViewHolder instances.
			bindFilter((FilterViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createFilterViewHolder(parent, viewType);
		}

		/**
		 * Looks up the row's child views once per holder, so binding can reuse them.
		 */
		public class FilterViewHolder extends RecyclerView.ViewHolder {

			ImageView thumbnail;
			ImageView camIcon;
			RelativeLayout border;
			TextView title;
			LinearLayout mainView;

			public FilterViewHolder(View v) {
				super(v);
				thumbnail = v.findViewById(R.id.thumbnail);
				camIcon = v.findViewById(R.id.camIcon);
				border = v.findViewById(R.id.border);
				title = v.findViewById(R.id.txtTitle);
				mainView = v.findViewById(R.id.mainView);
			}
		}
	}

	/**
	 * Lists sticker categories. Tapping one opens the panel for the category at the same index.
	 */
	public class StickerAdapter extends RecyclerView.Adapter {

		ArrayList<NumberedLabel> stickers;
		Context context;

		public StickerAdapter(Context context, ArrayList<NumberedLabel> stickers) {
			this.stickers = stickers;
			this.context = context;
		}

		public StickerViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {
			return new StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_sticker, parent, false));
		}

		public void bindSticker(StickerViewHolder holder, final int position) {
			holder.stickerImage.setImageBitmap(BitmapUtils.createThumbnail(BitmapFactory.decodeResource(getResources(), stickers.get(position).getNumber())));
			holder.stickerImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showStickerPanel(position);
					// Rebinding every row decodes each bound thumbnail again.
					notifyDataSetChanged();
				}
			});

		}

		@Override
		public int getItemCount() {
			return stickers.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The cast holds because onCreateViewHolder creates only StickerViewHolder instances.
			bindSticker((StickerViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createStickerViewHolder(parent, viewType);
		}

		public class StickerViewHolder extends RecyclerView.ViewHolder {

			ImageView stickerImage;

			public StickerViewHolder(View v) {
				super(v);
				stickerImage = v.findViewById(R.id.sticker_img);
			}
		}
	}
}
