// Stand-in for GPUImage's GPUImageGrayscaleFilter: a colour matrix with no saturation.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
    public GPUImageGrayscaleFilter() {
        matrix.setSaturation(0);
    }
}
