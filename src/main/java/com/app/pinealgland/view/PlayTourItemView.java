/*
 * One animated gift banner. showGift sets the sender's name, message and round avatar, and looks
 * up the gift picture asynchronously by type. It plays the enter animation on the whole row and
 * shows a multiplier of up to four digit images when the count is above one. The enter animation's
 * listener shows the row when the animation starts and hides it when it ends, so each call shows
 * the banner once. initViews must run before initAnimations, whose listener uses root.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.utils.GiftUtil;
import com.app.pinealgland.utils.PicUtils;

import java.util.List;

public class PlayTourItemView extends FrameLayout {

    private Context context;

    /**
     * Because inflate is given this view as parent, it attaches the layout and returns the parent,
     * so root is this view itself.
     */
    private View root;
    private ImageView headImage;
    private TextView nameText;
    private TextView contentText;
    private ImageView giftImage;
    private ImageView xImage;
    private ImageView num1Image;
    private ImageView num2Image;
    private ImageView num3Image;
    private ImageView num4Image;

    private Animation enterAnim;
    private ScaleAnimation scaleAnim;

    public PlayTourItemView(Context context) {
        super(context);
        this.context = context;
        // Starts hidden; the enter animation's start callback is what makes it visible.
        setVisibility(INVISIBLE);
        initViews();
        initAnimations();
    }

    private void initAnimations() {

        enterAnim = AnimationUtils.loadAnimation(context, R.anim.play_tour_anim);
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                root.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                root.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Scales from 1.8x down to normal size around the view's centre in 300 ms. One instance is
        // shared by the x mark and every digit image.
        scaleAnim = new ScaleAnimation(1.8f,1f,1.8f,1f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnim.setDuration(300);
    }

    private void initViews() {
        root = LayoutInflater.from(context).inflate(R.layout.view_play_tour_anim, this);
        headImage = (ImageView) root.findViewById(R.id.iv_head);
        nameText = (TextView) root.findViewById(R.id.tv_name);
        contentText = (TextView) root.findViewById(R.id.tv_content);
        giftImage = (ImageView) root.findViewById(R.id.iv_gift);

        xImage = (ImageView) root.findViewById(R.id.iv_x);
        num1Image = (ImageView) root.findViewById(R.id.iv_num_1);
        num2Image = (ImageView) root.findViewById(R.id.iv_num_2);
        num3Image = (ImageView) root.findViewById(R.id.iv_num_3);
        num4Image = (ImageView) root.findViewById(R.id.iv_num_4);
    }

    public void showGift(String uname,String uid,String text, final String giftType, int num) {
        // The picture arrives in a callback after the text and animation below are already set. If
        // the lookup fails or no type matches, giftImage is left as it was.
        GiftUtil.getAllGift(1, new GiftUtil.GiftCallback() {
            @Override
            public void onSuccess(List<GiftBean> giftBeans) {
                for (GiftBean giftBean :
                        giftBeans) {
                    // The first gift whose type equals giftType wins.
                    if(giftBean.getType().equals(giftType)){
                        giftImage.setVisibility(VISIBLE);
                        PicUtils.loadPic(giftBean.getPicUrl(), giftImage);
                        break;
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });

        nameText.setText(uname);
        contentText.setText(text);

        PicUtils.loadCirclePic(PicUtils.getHeadUrl(uid,1), headImage);

        root.startAnimation(enterAnim);

        // A count of 1 or less hides the multiplier. Otherwise digits fill num1 onward by
        // magnitude. For 1234: 1234/1000 = 1, 1234/100%10 = 2, 1234%100/10 = 3, 1234%10 = 4. For
        // 57: 57/10 = 5 and 57%10 = 7, with num3 and num4 hidden.
        if(num>1){
            xImage.setVisibility(VISIBLE);
            if (num / 1000 > 0) {
                num1Image.setVisibility(VISIBLE);
                num2Image.setVisibility(VISIBLE);
                num3Image.setVisibility(VISIBLE);
                num4Image.setVisibility(VISIBLE);
                setDigitImage(num1Image, num / 1000);
                setDigitImage(num2Image, num / 100%10);
                setDigitImage(num3Image, num%100/10);
                setDigitImage(num4Image, num%10);
            } else if(num/100>0){
                num1Image.setVisibility(VISIBLE);
                num2Image.setVisibility(VISIBLE);
                num3Image.setVisibility(VISIBLE);
                num4Image.setVisibility(INVISIBLE);
                setDigitImage(num1Image, num / 100);
                setDigitImage(num2Image, num%100/10);
                setDigitImage(num3Image, num%10);
            } else if(num/10>0){
                num1Image.setVisibility(VISIBLE);
                num2Image.setVisibility(VISIBLE);
                num3Image.setVisibility(INVISIBLE);
                num4Image.setVisibility(INVISIBLE);
                setDigitImage(num1Image, num / 10);
                setDigitImage(num2Image, num%10);
            }else {
                num1Image.setVisibility(VISIBLE);
                num2Image.setVisibility(INVISIBLE);
                num3Image.setVisibility(INVISIBLE);
                num4Image.setVisibility(INVISIBLE);
                setDigitImage(num1Image, num);
            }
            // The x mark pops in with the same scale animation as the digits.
            xImage.startAnimation(scaleAnim);
        }else {
            xImage.setVisibility(INVISIBLE);
            num1Image.setVisibility(INVISIBLE);
            num2Image.setVisibility(INVISIBLE);
            num3Image.setVisibility(INVISIBLE);
            num4Image.setVisibility(INVISIBLE);
        }
    }

    /**
     * Maps 0 to 9 onto the no_0 to no_9 drawables. Any other value keeps the current image, but
     * the pop animation still plays.
     */
    private void setDigitImage(ImageView imageView,int digit){
        switch (digit) {
            case 0:
                imageView.setImageResource(R.drawable.no_0);
                break;
            case 1:
                imageView.setImageResource(R.drawable.no_1);
                break;
            case 2:
                imageView.setImageResource(R.drawable.no_2);
                break;
            case 3:
                imageView.setImageResource(R.drawable.no_3);
                break;
            case 4:
                imageView.setImageResource(R.drawable.no_4);
                break;
            case 5:
                imageView.setImageResource(R.drawable.no_5);
                break;
            case 6:
                imageView.setImageResource(R.drawable.no_6);
                break;
            case 7:
                imageView.setImageResource(R.drawable.no_7);
                break;
            case 8:
                imageView.setImageResource(R.drawable.no_8);
                break;
            case 9:
                imageView.setImageResource(R.drawable.no_9);
                break;
        }
        imageView.startAnimation(scaleAnim);
    }

    public void stopAnimation(){
        // Clears only the row's enter animation; the parent calls this just before removing the
        // row.
        root.clearAnimation();
    }
}
