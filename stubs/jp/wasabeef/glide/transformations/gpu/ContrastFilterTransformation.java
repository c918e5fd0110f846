// A small replacement of glide-transformations 2.x's jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation:
// scales each colour channel's distance from mid-grey by the contrast (1.0 leaves the image as it is).
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.ColorMatrix;

public class ContrastFilterTransformation extends GPUFilterTransformation {
    private final float contrast;

    public ContrastFilterTransformation(Context context, float contrast) {
        super(context);
        this.contrast = contrast;
    }

    @Override
    ColorMatrix colorMatrix() {
        float add = (1 - contrast) * 127.5f;
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, add,
                0, contrast, 0, 0, add,
                0, 0, contrast, 0, add,
                0, 0, 0, 1, 0});
    }

    @Override
    public String getId() {
        return "ContrastFilterTransformation(contrast=" + contrast + ")";
    }
}
