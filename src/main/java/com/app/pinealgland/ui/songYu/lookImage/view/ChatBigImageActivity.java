/*
 * Full-screen pager for chat images: the intent supplies a list of ChatImageBean and a start
 * position, and each bean gets an inflated page view tagged with it. The adapter fills a page when
 * the pager instantiates it, loading from the bean's local Uri when it is set (from the bitmap
 * cache, otherwise through ImageLoadTask). Failing that, it downloads the remote path through the
 * chat client into a temp file that is renamed on success, or it shows the default image. Tapping
 * an image closes the screen, and currentBitmap is shared by all pages.
 */
package com.app.pinealgland.ui.songYu.lookImage.view;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ChatImageBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.lookImage.presenter.ChatBigImagePresenter;
import com.app.pinealgland.utils.im.ImageCache;
import com.app.pinealgland.utils.im.ImageLoadTask;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ChatBigImageActivity extends RBaseActivity implements ChatBigImageView {
    @Inject
    ChatBigImagePresenter presenter;


    /**
     * The bitmap decoded or taken from the cache most recently by any page; it is not tied to the
     * visible page.
     */
    private android.graphics.Bitmap currentBitmap;
    private ViewPager viewPager;

    /**
     * One pre-inflated page per image, in intent order; the adapter reuses these same views every
     * time a page is instantiated.
     */
    private ArrayList<View> imageViews = new ArrayList<>();


    @Override
    protected void setUpContentView() {
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chat_big_image);
    }

    @Override
    protected void setUpView() {

        // setUpData calls presenter.attachView, so injection must have run first.
        getActivityComponent().inject(this);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
        // The intent must carry imageList; a null list makes the loop below throw
        // NullPointerException.
        ArrayList<ChatImageBean> imagePaths = getIntent().getParcelableArrayListExtra("imageList");
        // With no position in the intent, the first page is shown.
        int position = getIntent().getIntExtra("position", 0);
        for (ChatImageBean path : imagePaths) {
            imageViews.add(createImageView(path));
        }
        viewPager.setAdapter(new BigImagePagerAdapter());
        // Called after setAdapter so the pager has pages to move to; ViewPager clamps an
        // out-of-range position.
        viewPager.setCurrentItem(position);
    }

    private View createImageView(ChatImageBean path) {
        // Inflated with a null parent, so the pager supplies layout params when the view is added.
        View view = LayoutInflater.from(this).inflate(R.layout.vp_big_image, null);
        // The tag is how instantiateItem finds this page's bean again.
        view.setTag(path);
        return view;
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and drops the page list before the base class is destroyed.
        presenter.detachView();
        imageViews.clear();
        super.onDestroy();
    }


    /**
     * 下载图片
     *
     */
    @SuppressLint("NewApi")
    private void downloadImage(final String remoteFilePath, final String localPath, Map<String, String> headers,
                               final TextView tv_progress, final ImageView imageView, final View progressBar) {
        // The progress panel is shown now and hidden again on success or error.
        progressBar.setVisibility(View.VISIBLE);
        final File file = new File(localPath);
        // The download goes to a temp name beside the target, e.g. /a/b/c.jpg is fetched to
        // /a/b/temp_c.jpg, so a partly written file never sits at localPath.
        final String tempPath = file.getParent() + "/temp_" + file.getName();
        EMCallBack callback = new EMCallBack() {

            public void onSuccess() {

                // View updates are posted with runOnUiThread because views must be touched on the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("NewApi")
                    public void run() {
                        // The finished temp file is moved to its final path before decoding reads
                        // from localPath.
                        new File(tempPath).renameTo(new File(localPath));

                        // show the image
                        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int screenWidth = metrics.widthPixels;
                        int screenHeight = metrics.heightPixels;
                        // Decodes the file scaled to the screen's pixel width and height.
                        currentBitmap = ImageUtils.decodeScaleImage(localPath, screenWidth,
                                screenHeight);
                        // A failed decode shows the placeholder, while a good bitmap is cached
                        // under localPath for later lookups by path.
                        if (currentBitmap == null) {
                            imageView.setImageResource(R.drawable.default_image);
                        } else {
                            imageView.setImageBitmap(currentBitmap);
                            ImageCache.getInstance().put(localPath, currentBitmap);
                        }
                        // isDestroyed exists only from API 17, so older versions check isFinishing
                        // alone.
                        if (!ChatBigImageActivity.this.isFinishing() && (android.os.Build.VERSION.SDK_INT < 17 || !ChatBigImageActivity.this.isDestroyed()))
                            progressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }

            public void onError(int error, String msg) {
                // The partial temp file is deleted so a failed download leaves nothing
                // half-written behind.
                File temp = new File(tempPath);
                if (temp.exists() && temp.isFile()) {
                    temp.delete();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // View updates are skipped once the activity is finishing or destroyed.
                        if (!ChatBigImageActivity.this.isFinishing() && (android.os.Build.VERSION.SDK_INT < 17 || !ChatBigImageActivity.this.isDestroyed())) {
                            imageView.setImageResource(R.drawable.default_image);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }

            public void onProgress(final int progress, String status) {
                // The text is the resource string followed by the percent, e.g. progress 42 shows
                // the string then 42%.
                final String str = getResources().getString(R.string.Download_the_pictures_new);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ChatBigImageActivity.this.isFinishing() && (android.os.Build.VERSION.SDK_INT < 17 || !ChatBigImageActivity.this.isDestroyed()))
                            tv_progress.setText(str + progress + "%");
                    }
                });
            }

        };

        // Headers carry the share secret when the bean has one.
        EMClient.getInstance().chatManager().downloadFile(remoteFilePath, tempPath, headers, callback);
    }


    /**
     * 查看大图的PagerAdapter
     *
     */
    class BigImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count comes from the pre-inflated pages and is fixed once setUpData has run.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // A position always maps to the same pre-inflated view, so the placeholder and click
            // listener are reset on each instantiation.
            final View view = imageViews.get(position);
            ChatImageBean path = (ChatImageBean) view.getTag();
            final ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            // The placeholder goes in first so the page never shows a stale image while it loads.
            iv_pic.setImageResource(R.drawable.default_image);
            iv_pic.setOnClickListener(v -> finish());
            final LinearLayout ll_progress = (LinearLayout) view.findViewById(R.id.ll_progress);
            final TextView tv_progress = (TextView) view.findViewById(R.id.tv_progress);
            // A local Uri takes priority over the remote path.
            if (!TextUtils.isEmpty(path.getUri())) {
                Uri uri = Uri.parse(path.getUri());
                // If the Uri points at a missing file, nothing is loaded, the placeholder stays
                // and the remote path is not tried.
                if (new File(uri.getPath()).exists()) {
                    android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    currentBitmap = ImageCache.getInstance().get(uri.getPath());
                    // On a cache miss the image is decoded in the background at a 640 by 960 bound
                    // into iv_pic, with ll_progress passed to the task.
                    if (currentBitmap == null) {
                        ImageLoadTask loadLocalBigImgTask = new ImageLoadTask(uri.getPath(), ChatBigImageActivity.this, 640,
                                960, iv_pic, ll_progress);
                        // From API 11 plain execute runs tasks one at a time, so the thread pool
                        // executor lets several pages decode in parallel.
                        if (android.os.Build.VERSION.SDK_INT > 10) {
                            loadLocalBigImgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            loadLocalBigImgTask.execute();
                        }

                    } else {
                        // On a cache hit the bitmap is shown at once with no background task.
                        iv_pic.setImageBitmap(currentBitmap);
                    }
                }
            } else if (!TextUtils.isEmpty(path.getRemotePath())) {
                // The secret goes under share-secret only when it is non-empty.
                Map<String, String> maps = new HashMap<>();
                if (!TextUtils.isEmpty(path.getSecret())) {
                    maps.put("share-secret", path.getSecret());
                }
                //download the image
                downloadImage(path.getRemotePath(), path.getLocalUrl(), maps, tv_progress, iv_pic, ll_progress);
            } else {
                // With neither a Uri nor a remote path, the page keeps the default image.
                iv_pic.setImageResource(R.drawable.default_image);
            }
            ((ViewPager) container).addView(view);
            // Returns the same view that was added, which isViewFromObject compares by identity.
            return imageViews.get(position);
        }

        /**
         * The view is removed from the pager but stays in imageViews, so it can be added again
         * later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViews.get(position));
        }
    }
}
