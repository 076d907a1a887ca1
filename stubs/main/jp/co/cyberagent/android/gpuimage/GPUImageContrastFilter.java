// Stand-in for GPUImage's GPUImageContrastFilter: a colour matrix scaling red, green, blue about
// the middle grey (128) by the contrast.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    public GPUImageContrastFilter(float contrast) {
        float shift = 128 * (1 - contrast);
        matrix.set(new float[] {
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0});
    }
}
