/*
 * Serves one page of a grid from a list of asset image paths: the page starts at an absolute index
 * and holds up to pageSize cells. Each cell decodes its asset into an ImageView and tags it with
 * its absolute index. A tap reads that tag, decodes the same asset again and hands it to
 * ImageFilterActivity as a sticker drawable.
 */
package com.minelin.selficamera.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.minelin.selficamera.R;
import com.minelin.selficamera.ui.ImageFilterActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GridImageAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList<String> topics;
    private int pageSize = -1;
    private int firstIndex = 0;
    private int totalCount = 0;
    int currentIndex;

    public GridImageAdapter(Activity context,  ArrayList<String> topics, int firstIndex, int pageSize) {
        this.topics = topics;
        this.context = context;
        this.firstIndex = firstIndex;
        this.pageSize = pageSize;
        // A null list gives a total of 0, so getCount returns 0 for a first index of 0.
        totalCount = topics != null ? topics.size() : 0;
    }
    public String getTopic(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // Only the last page is shorter: with 30 images and a page size of 12, a first index of 24
        // gives 36 >= 30, so 6 cells, while index 12 gives 24 < 30, so 12.
        return (firstIndex + pageSize >= totalCount) ? totalCount - firstIndex : pageSize;
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are absolute positions in the full list, not positions within this page.
        return firstIndex + position;
    }

    class ViewHolder {
        ImageView imageView;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        int count = topics.size();
        // New rows get a fresh holder; recycled rows reuse the one stored in their tag at the end
        // of this method.
        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(R.layout.griditem, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.imgGridItem);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (holder != null) {
            // currentIndex is one field shared by all rows and is overwritten on every call, so it
            // only reflects the most recent row built.
            currentIndex = firstIndex + position;
            // Clamping keeps the index inside 0 to count - 1, so an out-of-range position shows
            // the nearest end image instead.
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            if (currentIndex >= count) {
                currentIndex = count - 1;
            }
            Bitmap bitmap = null;
            try {
                // An asset that fails to open leaves bitmap null, so the cell shows no image.
                InputStream ims = context.getAssets().open(topics.get(currentIndex));
                bitmap = BitmapFactory.decodeStream(ims);
                ims.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            holder.imageView.setImageBitmap(bitmap);
            holder.imageView.setOnClickListener(this);
            // The absolute index stored here is what onClick parses to find the asset again.
            holder.imageView.setTag(currentIndex);
        }
        // Storing the holder on the row lets a recycled row skip the findViewById lookup.
        view.setTag(holder);

        return view;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = null;
        if (v != null && v.getTag() != null) {
            try {
                // The tag set in getView is turned back into an index with parseInt, and the asset
                // is decoded afresh rather than read from the cell.
                InputStream ims = context.getAssets().open(topics.get(Integer.parseInt(v.getTag().toString())));
                bitmap = BitmapFactory.decodeStream(ims);
                ims.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            ImageFilterActivity.addSticker(drawable);
        }
    }
}
