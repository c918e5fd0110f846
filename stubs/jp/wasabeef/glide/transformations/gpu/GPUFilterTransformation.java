// A small replacement of glide-transformations 2.x's jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation
// on Glide 3.7.0: the library runs a GPUImage shader; here the colour filters are the same colour
// arithmetic done with a ColorMatrix on a Canvas.
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public abstract class GPUFilterTransformation implements Transformation<Bitmap> {
    private final BitmapPool bitmapPool;

    protected GPUFilterTransformation(Context context) {
        bitmapPool = Glide.get(context).getBitmapPool();
    }

    /** The filter as a colour matrix on 0-255 channels. */
    abstract ColorMatrix colorMatrix();

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        Bitmap bitmap = bitmapPool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix()));
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
