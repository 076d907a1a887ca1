/*
 * Supplies a view inflated from the fragment_empty layout and adds no behaviour of its own.
 */
package com.minelin.selficamera.c;

import android.os.Bundle;
import android.support.v4.b.p;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minelin.selficamera.R;

public class EmptyFragment extends p {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the caller rather than doing
        // it during inflation.
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
