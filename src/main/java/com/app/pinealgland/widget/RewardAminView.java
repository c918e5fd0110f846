/*
 * A frame layout that plays a gift-reward banner showing an avatar, a user name, message text, a
 * gift icon and an optional ×N combo count drawn with up to four digit images. queueReward packs
 * the message, gift type and gift URL into a Bundle and posts it to a handler bound to the thread
 * that created the view. The handler fills in the session's user name and uid and decides whether
 * the reward continues a combo of the same gift from the same user. It then calls showReward,
 * which loads the pictures, sets the digits and starts an animation that makes the banner visible
 * at its start and hides it again at its end.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.utils.PicUtils;

import java.lang.ref.WeakReference;

public class RewardAminView extends FrameLayout {

    RelativeLayout contentLayout;
    CircleImageView avatar;
    TextView usernameText;
    TextView contentText;
    ImageView giftIcon;
    ImageView xIcon;
    ImageView digit1;
    ImageView digit2;
    ImageView digit3;
    ImageView digit4;
    Animation rewardAnimation;

    /**
     * prevTime and lastTime are the arrival times in milliseconds of the previous and the current
     * reward message. lastUserName and lastGiftType hold the previous reward's sender and gift,
     * and repeatCount is the current combo length.
     */
    private long prevTime;
    private long lastTime;
    private String lastUserName;
    private String lastGiftType;
    private int repeatCount = 1;

    Context context;


    /**
     * One shared instance is started on xIcon and on every digit that gets an image.
     */
    private ScaleAnimation scaleAnimation;

    public RewardAminView(Context context) {
        this(context, null);
    }

    public RewardAminView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardAminView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();

        // Scales from 1.5x down to normal size around the view's centre, so each changed digit
        // appears to pop in.
        scaleAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        initAnimation();
    }

    private void initViews() {

        // The layout is inflated without a parent and then added with no params, so FrameLayout's
        // default params apply and it fills this view in both directions.
        contentLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.content_reward_amin, null);
        addView(contentLayout);

        avatar = (CircleImageView) contentLayout.findViewById(R.id.reward_avatar);
        usernameText = (TextView) contentLayout.findViewById(R.id.tv_reward_username);
        contentText = (TextView) contentLayout.findViewById(R.id.tv_reward_content);

        giftIcon = (ImageView) contentLayout.findViewById(R.id.iv_gift_icon);
        xIcon = (ImageView) contentLayout.findViewById(R.id.iv_x);
        digit1 = (ImageView) contentLayout.findViewById(R.id.iv_num_1);
        digit2 = (ImageView) contentLayout.findViewById(R.id.iv_num_2);
        digit3 = (ImageView) contentLayout.findViewById(R.id.iv_num_3);
        digit4 = (ImageView) contentLayout.findViewById(R.id.iv_num_4);
    }

    /**
     * Maps 0 to 9 onto the no_0 to no_9 drawables. Any other value matches no case, so the view
     * keeps its previous image, but the pop animation still runs.
     */
    private void setNumberImage(ImageView view, int number) {

        switch (number) {
            case 0:
                view.setImageResource(R.drawable.no_0);
                break;
            case 1:
                view.setImageResource(R.drawable.no_1);
                break;
            case 2:
                view.setImageResource(R.drawable.no_2);
                break;
            case 3:
                view.setImageResource(R.drawable.no_3);
                break;
            case 4:
                view.setImageResource(R.drawable.no_4);
                break;
            case 5:
                view.setImageResource(R.drawable.no_5);
                break;
            case 6:
                view.setImageResource(R.drawable.no_6);
                break;
            case 7:
                view.setImageResource(R.drawable.no_7);
                break;
            case 8:
                view.setImageResource(R.drawable.no_8);
                break;
            case 9:
                view.setImageResource(R.drawable.no_9);
                break;
        }
        view.startAnimation(scaleAnimation);
    }

    private void showReward(String uid, String username, String payload, String giftUrl, int count) {

        PicUtils.loadPic(PicUtils.getHeadUrl(uid, 3), avatar);

        usernameText.setText(username);
        contentText.setText(payload);
        PicUtils.loadPic(giftUrl, giftIcon);

        // Counts above 1 show the ×N group. For example, 1234 gives digits 1, 2, 3, 4; 305 gives
        // 3, (305 % 100) / 10 = 0, and 5, with the fourth digit hidden; 12 gives 1, 2. For 10000
        // or more, count / 1000 is at least 10, so the first digit keeps its old image. Unused
        // digits are INVISIBLE rather than GONE, so they still hold their space and the layout
        // does not shift.
        if (count > 1) {
            xIcon.setVisibility(VISIBLE);

            if ((count / 1000) > 0) {
                digit1.setVisibility(VISIBLE);
                digit2.setVisibility(VISIBLE);
                digit3.setVisibility(VISIBLE);
                digit4.setVisibility(VISIBLE);

                setNumberImage(digit1, count / 1000);
                setNumberImage(digit2, (count / 100) % 10);
                setNumberImage(digit3, (count % 100) / 10);
                setNumberImage(digit4, count % 10);
            } else if ((count / 100) > 0) {
                digit1.setVisibility(VISIBLE);
                digit2.setVisibility(VISIBLE);
                digit3.setVisibility(VISIBLE);
                digit4.setVisibility(INVISIBLE);

                setNumberImage(digit1, count / 100);
                setNumberImage(digit2, (count % 100) / 10);
                setNumberImage(digit3, count % 10);
            } else if ((count / 10) > 0) {
                digit1.setVisibility(VISIBLE);
                digit2.setVisibility(VISIBLE);
                digit3.setVisibility(INVISIBLE);
                digit4.setVisibility(INVISIBLE);

                setNumberImage(digit1, count / 10);
                setNumberImage(digit2, count % 10);
            } else {
                digit1.setVisibility(VISIBLE);
                digit2.setVisibility(INVISIBLE);
                digit3.setVisibility(INVISIBLE);
                digit4.setVisibility(INVISIBLE);

                setNumberImage(digit1, count);
            }
            xIcon.startAnimation(scaleAnimation);

        } else {

            // A count of 1 or less hides the whole ×N group.
            xIcon.setVisibility(INVISIBLE);
            digit1.setVisibility(INVISIBLE);
            digit2.setVisibility(INVISIBLE);
            digit3.setVisibility(INVISIBLE);
            digit4.setVisibility(INVISIBLE);
        }
        // The animation listener makes contentLayout visible when this starts and hides it when it
        // ends, so each reward shows the banner once.
        contentLayout.startAnimation(rewardAnimation);


    }

    private void initAnimation() {
        rewardAnimation = AnimationUtils.loadAnimation(context, R.anim.reward_animation);
        rewardAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentLayout.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * view, so handleMessage runs there. This means construction needs a thread with a looper,
     * while queueReward may be called from any thread.
     */
    private Handler handler = new GiftHandler(this);

    /**
     * Being static and holding the view only weakly, pending messages keep the handler alive but
     * not the view.
     */
    private static class GiftHandler extends Handler {
        private WeakReference<RewardAminView> viewRef;

        public GiftHandler(RewardAminView view) {
            viewRef = new WeakReference<RewardAminView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the view has already been garbage-collected, the message is dropped.
            if (viewRef.get() == null) {
                return;
            }
            final RewardAminView view = viewRef.get();
            Bundle bundle = (Bundle) msg.obj;
            String giftMsg = bundle.getString("giftMsg");
            String uid = bundle.getString("uid");
            String giftType = bundle.getString("giftType");
            String userName = bundle.getString("userName");
            String giftUrl = bundle.getString("giftUrl");
            int giftIconId = bundle.getInt("giftIconId", 0);

            // queueReward never puts a userName or uid in the Bundle, so for every message it
            // sends, both values come from UserSession.
            if (TextUtils.isEmpty(userName)) {
                userName = UserSession.getInstance().getUsername();
            }
            if (TextUtils.isEmpty(uid)) {
                uid = UserSession.getInstance().getUid();
            }

            // 2.5秒内同一用户送同一礼物视为连送，累加次数
            view.prevTime = view.lastTime;
            view.lastTime = System.currentTimeMillis();
            // Example: for the first reward, lastTime starts at 0 and lastGiftType is null, so the
            // test fails and repeatCount becomes 1. The same user sending the same gift 1200 ms
            // later gives 1200 < 2500, so repeatCount becomes 2 and shows ×2. A third one 3000 ms
            // after that resets the count to 1. The window is measured from the previous reward of
            // any gift or user, and giftType must not be null because equals is called on it.
            if (view.lastTime - view.prevTime < 2500
                    && giftType.equals(view.lastGiftType)
                    && userName.equals(view.lastUserName)) {
                view.repeatCount++;
            } else {
                view.repeatCount = 1;
            }
            view.showReward(uid, userName, giftMsg, giftUrl, view.repeatCount);
            // The sender and gift are stored only after showReward, so the next message compares
            // against this one.
            view.lastGiftType = giftType;
            view.lastUserName = userName;
        }
    }

    public void queueReward(String giftMsg, String giftType, String giftUrl) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("giftMsg", giftMsg);
        bundle.putString("giftType", giftType);
        bundle.putString("giftUrl", giftUrl);
        message.obj = bundle;
        handler.sendMessage(message);
    }

}
