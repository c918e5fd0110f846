/*
 * ViewPager adapter that shows one ImageView per local file path, kept in its own copy of the
 * list. setImages replaces that copy and notifies the pager, which then asks getItemPosition about
 * each page and, because every page reports POSITION_NONE, instantiates pages again from the new
 * list.
 */
package com.app.pinealgland.ui.songYu.lookImage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.pinealgland.utils.PicUtils;

import java.io.File;
import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * A private copy, so later edits to the caller's list are not seen until setImages is called
     * again.
     */
    private ArrayList<String> images = new ArrayList<>();

    public ImagePagerAdapter(ArrayList<String> images) {
        setImages(images);
    }

    public void setImages(ArrayList<String> images) {
        this.images.clear();
        // addAll throws NullPointerException on a null list, so callers must pass a non-null list.
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the ImageView itself, as returned from instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String path = images.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setAdjustViewBounds(true);
        // The path is treated as a local file and handed to PicUtils for loading.
        PicUtils.loadPic(new File(path), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // 始终返回POSITION_NONE，数据刷新时重建所有页面
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned for this page.
        container.removeView((View) object);
    }

}
