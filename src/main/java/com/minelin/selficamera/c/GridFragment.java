/*
 * Shows one page of topic images in a grid. onCreate reads the page's arguments and sizes a page
 * from the row and column resources; onActivityCreated then waits for the grid's first layout so
 * it has a width before column widths are set and an adapter gets the list, start index and page
 * size.
 */
package com.minelin.selficamera.c;

import android.os.Bundle;
import android.support.v4.b.p;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.minelin.selficamera.R;

import java.util.ArrayList;

public class GridFragment extends p {
    GridView gridView;
    int position;
    ArrayList<String> topics;
    int firstImageIndex = 0;
    int pageSize = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gridview, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, position stays 0 and topics stays null, which the adapter counts as
        // zero images.
        position = args != null ? args.getInt("num") : 0;
        if (args != null) {
            topics = (ArrayList) args.getSerializable("topicList");
            firstImageIndex = args.getInt("firstImage");
        }
        // A page holds rows times columns cells, e.g. 3 by 4 gives 12, so the alignment below
        // turns a first index of 25 into 24.
        pageSize = getResources().getInteger(R.integer.num_rows)
                * getResources().getInteger(R.integer.num_cols);
        // align the first index to the start of its page
        firstImageIndex = (firstImageIndex / pageSize) * pageSize;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridView = (GridView) getView().findViewById(R.id.gridView);
        ViewTreeObserver vto = gridView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs during a layout pass, when getWidth is no longer 0, so each column gets an
                // equal share of the measured width.
                gridView.setColumnWidth(gridView.getWidth() / gridView.getNumColumns());
                gridView.setAdapter(new GridImageAdapter(getActivity(),  topics, firstImageIndex, pageSize));
                // Removing the listener keeps this a one-time setup; otherwise each later layout
                // pass would build and set a new adapter again.
                gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


}
