/*
 * Robolectric tests of the sticker paging: a TopicPagerAdapter built over eight or twelve asset
 * paths, and the GridFragment and GridImageAdapter that show one page. The expected values imply
 * six images per page, splitting eight paths 6 + 2 and twelve 6 + 6.
 */
package com.minelin.selficamera.c;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.b.u;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TopicPagerAdapterTest {
    /**
     * JUnit makes a new instance, and so a new activity, for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static ArrayList<String> topics(int count) {
        ArrayList<String> topics = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            topics.add("stickers/hearts/heart_" + (i + 1) + ".png");
        }
        return topics;
    }

    private TopicPagerAdapter pager(ArrayList<String> topics) {
        return new TopicPagerAdapter(new u(activity.getFragmentManager()), topics, activity.getResources());
    }

    @Test
    public void pagesHoldRowsTimesColumnsAndTheLastOneTheRest() {
        TopicPagerAdapter eight = pager(topics(8));
        // With eight paths, b() is expected to be 2, and the arguments from a(1) start at image 6
        // with 2 images.
        assertEquals(2, eight.b());
        Bundle last = eight.a(1).getArguments();
        assertEquals(6, last.getInt("firstImage"));
        assertEquals(2, last.getInt("imageCount"));
        assertEquals(6, pager(topics(12)).a(1).getArguments().getInt("imageCount"));
        // A null list is expected to give 1 from b().
        assertEquals(1, pager(null).b());
    }

    @Test
    public void aGridPageStartsAtItsPageAndCountsAndNumbersItsItems() {
        Bundle args = new Bundle();
        args.putInt("firstImage", 7);
        args.putSerializable("topicList", topics(8));
        GridFragment page = new GridFragment();
        page.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // commitNow runs the fragment's creation before this check, and the stored firstImage of 7
        // is expected back as 6.
        assertEquals(6, page.firstImageIndex);

        GridImageAdapter lastPage = new GridImageAdapter(activity, topics(8), 6, 6);
        assertEquals(2, lastPage.getCount());
        // Item ids count from the page's first image: position 1 of a page starting at 6 is 7.
        assertEquals(7, lastPage.getItemId(1));
        assertEquals(6, new GridImageAdapter(activity, topics(8), 0, 6).getCount());
        // A null list gives an empty page.
        assertEquals(0, new GridImageAdapter(activity, null, 0, 1).getCount());
    }
}
