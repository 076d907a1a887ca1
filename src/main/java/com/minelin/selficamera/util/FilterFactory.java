package com.minelin.selficamera.util;

import android.content.Context;

import com.minelin.selficamera.R;
import com.minelin.selficamera.b.NumberedLabel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * The filters and sticker categories both screens offer. List positions are the indices that
 * createFilter and getStickerCategories take.
 */
public class FilterFactory {

    /**
     * Thumbnail drawable id and name of each filter; index 0 is the unfiltered picture.
     */
    public static ArrayList<NumberedLabel> getFilterList() {
        ArrayList<NumberedLabel> filters = new ArrayList<>();
        filters.add(new NumberedLabel(R.drawable.filter_normal, "Normal"));
        filters.add(new NumberedLabel(R.drawable.filter_grayscale, "Grayscale"));
        filters.add(new NumberedLabel(R.drawable.filter_sepia, "Sepia"));
        filters.add(new NumberedLabel(R.drawable.filter_invert, "Invert"));
        filters.add(new NumberedLabel(R.drawable.filter_contrast, "Contrast"));
        return filters;
    }

    public static GPUImageFilter createFilter(int position, Context context) {
        switch (position) {
            case 1:
                return new GPUImageGrayscaleFilter();
            case 2:
                return new GPUImageSepiaFilter();
            case 3:
                return new GPUImageColorInvertFilter();
            case 4:
                return new GPUImageContrastFilter(2.0f);
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Icon drawable id and name of each sticker category, in the order of getStickerCategories.
     */
    public static ArrayList<NumberedLabel> getStickerList() {
        ArrayList<NumberedLabel> stickers = new ArrayList<>();
        stickers.add(new NumberedLabel(R.drawable.sticker_hearts, "Hearts"));
        stickers.add(new NumberedLabel(R.drawable.sticker_stars, "Stars"));
        return stickers;
    }

    /**
     * The assets folder of each sticker category.
     */
    public static ArrayList<String> getStickerCategories() {
        return new ArrayList<>(Arrays.asList("stickers/hearts", "stickers/stars"));
    }

    /**
     * Asset paths "folder/file" of the stickers in a folder, sorted. A missing or empty folder
     * throws, since the asset manager lists it as empty.
     */
    public static ArrayList<String> loadStickers(String folder, Context context) throws IOException {
        String[] files = context.getAssets().list(folder);
        if (files == null || files.length == 0) {
            throw new FileNotFoundException("No stickers in " + folder);
        }
        Arrays.sort(files);
        ArrayList<String> stickers = new ArrayList<>();
        for (String file : files) {
            stickers.add(folder + "/" + file);
        }
        return stickers;
    }
}
