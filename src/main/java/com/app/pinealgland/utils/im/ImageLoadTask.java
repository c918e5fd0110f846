/*
 * Decodes a scaled bitmap from a local file on a background thread and shows it in an ImageView.
 * Successful bitmaps are cached in ImageCache under the path. A failed decode shows a placeholder
 * drawable instead. onPreExecute shows the loading view only for images with a rotation tag, and
 * onPostExecute always hides it.
 */
package com.app.pinealgland.utils.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.app.pinealgland.R;
import com.hyphenate.util.ImageUtils;

public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

	private String path;
	private Context context;
	private int width;
	private int height;
	private ImageView imageView;
	private View loadingView;

	public ImageLoadTask(String path, Context context, int width, int height,
			ImageView imageView, View loadingView) {
		this.path = path;
		this.context = context;
		this.width = width;
		this.height = height;
		this.imageView = imageView;
		this.loadingView = loadingView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// This reads the file's rotation tag on the UI thread. A non-zero angle hides the image
		// behind the loading view until decoding is done.
		int digree = ImageUtils.readPictureDegree(this.path);
		if (digree != 0) {
			this.loadingView.setVisibility(View.VISIBLE);
			this.imageView.setVisibility(View.INVISIBLE);
		} else {
			this.loadingView.setVisibility(View.INVISIBLE);
			this.imageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		// The decode is bounded by the requested width and height to limit memory use.
		return ImageUtils.decodeScaleImage(this.path, this.width, this.height);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		this.loadingView.setVisibility(View.INVISIBLE);
		this.imageView.setVisibility(View.VISIBLE);
		if (bitmap != null) {
			// Only real decodes are cached. A failed path is not stored, so the next load tries
			// again.
			ImageCache.getInstance().put(this.path, bitmap);
		} else {
			bitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.signin_local_gallry);
		}
		this.imageView.setImageBitmap(bitmap);
	}

}
