/*
 * A full-screen photo viewer that pages through image paths passed in an intent extra.
 * getStartIntent packs the list, and onCreate reads it back and attaches an adapter to the pager.
 * The adapter builds one page per path and loads each image into a PhotoView. Each page has a back
 * button that closes the activity.
 */
package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.HackyViewPager;
import com.app.pinealgland.utils.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerActivity extends AppCompatActivity {

    public static final String PARAM_PHOTO = "com.app.pinealgland.ui.base.widgets.ViewPagerActivity.PARAM_PHOTO";

    /**
     * Each string is handed to ImageLoader as an image source, and a null list gives an empty
     * pager.
     */
    public static Intent getStartIntent(Context context, ArrayList<String> pics) {
        Intent intent = new Intent(context, ViewPagerActivity.class);
        intent.putStringArrayListExtra(PARAM_PHOTO, pics);
        return intent;
    }

    public ArrayList<String> pics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            pics = getIntent().getStringArrayListExtra(PARAM_PHOTO);
        }

        setContentView(R.layout.activity_view_pager);
        // The view under this id must be a HackyViewPager, or the cast throws.
        ViewPager mainVp = (HackyViewPager) findViewById(R.id.view_pager);
        setContentView(mainVp);
        mainVp.setAdapter(new PhotoPagerAdapter());
        // A black window background sits behind photos that do not fill the screen.
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.black));
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return createPage(container, position);
        }

        @Override
        public int getCount() {
            return pics == null ? 0 : pics.size();
        }

        public View createPage(ViewGroup container, int position) {
            // Inflating without attaching and then calling addView at the end lets destroyItem
            // remove exactly this view.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_popup_psy, container, false);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.photo_pv);
            ImageLoader.loadImage(container.getContext(), imageView, pics.get(position));
            view.findViewById(R.id.back_btn_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button on any page finishes the whole activity, not just the page.
                    finish();
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
