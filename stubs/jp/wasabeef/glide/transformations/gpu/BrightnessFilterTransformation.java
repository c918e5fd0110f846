// A small replacement of glide-transformations 2.x's jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation:
// adds brightness (-1.0 to 1.0, 0 leaves the image as it is) to each colour channel.
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.ColorMatrix;

public class BrightnessFilterTransformation extends GPUFilterTransformation {
    private final float brightness;

    public BrightnessFilterTransformation(Context context, float brightness) {
        super(context);
        this.brightness = brightness;
    }

    @Override
    ColorMatrix colorMatrix() {
        float add = brightness * 255;
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, add,
                0, 1, 0, 0, add,
                0, 0, 1, 0, add,
                0, 0, 0, 1, 0});
    }

    @Override
    public String getId() {
        return "BrightnessFilterTransformation(brightness=" + brightness + ")";
    }
}
