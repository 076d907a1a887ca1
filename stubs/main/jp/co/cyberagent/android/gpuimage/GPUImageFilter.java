// Stand-in for GPUImage's GPUImageFilter: a filter is a colour matrix (identity here), not a
// GPU shader.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageFilter {
    final ColorMatrix matrix = new ColorMatrix();

    public GPUImageFilter() {
    }
}
