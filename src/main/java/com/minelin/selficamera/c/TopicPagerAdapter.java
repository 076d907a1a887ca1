/*
 * Splits a list of topic image paths into pages of rows times columns and builds one GridFragment
 * per page. Page size and count are worked out once in the constructor; each page's fragment gets
 * its start index, its image count and the full list through a Bundle.
 */
package com.minelin.selficamera.c;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.b.aa;
import android.support.v4.b.p;
import android.support.v4.b.u;

import com.minelin.selficamera.R;

import java.util.ArrayList;

public class TopicPagerAdapter extends aa {
    private int pageCount = 0;
    private int pageSize = 0;
    private ArrayList<String> topics;
    private Resources resources;


    public TopicPagerAdapter(u fm, ArrayList<String> list, Resources resources) {
        super(fm);
        this.topics = list;
        this.resources = resources;
        // This must run after topics and resources are assigned, since it reads both.
        initPageCounts();
    }

    @Override
    public p a(int position) {
        Bundle args = new Bundle();
        // Page 2 with a page size of 12 starts at index 24.
        int start = pageSize * position;
        args.putInt("firstImage", start);
        int count = pageSize;
        // the last page only holds the remaining images
        if (position == pageCount - 1) {
            // With 30 images and pages of 12, the remainder is 6, so the last page holds 6; a
            // remainder of 0 means the last page is full.
            int last = topics.size() % pageSize;
            if (last > 0) {
                count = last;
            }
        }
        args.putInt("imageCount", count);
        args.putSerializable("topicList", topics);

        GridFragment fragment = new GridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int b() {
        return pageCount;
    }

    void initPageCounts() {
        if (topics == null) {
            // With no list, a single page of size 1 is reported.
            pageSize = pageCount = 1;
        } else {
            int total = topics.size();
            int rows = resources.getInteger(R.integer.num_rows);
            int cols = resources.getInteger(R.integer.num_cols);
            pageSize = rows * cols;
            // This rounds up: 30 images in pages of 12 gives 2, and the non-zero remainder of 6
            // makes it 3.
            pageCount = total / pageSize;
            if (total % pageSize != 0) {
                pageCount++;
            }
        }
    }
}
