/*
 * Shows one listener as a card: the fragment inflates item_cover_flow and fills it from a
 * ListenerEntity handed to newInstance. The entity lives only in a field, not in the arguments
 * bundle, and setRetainInstance keeps that field across configuration changes. Tapping the avatar
 * or the third area opens a chat with that listener unless the listener is the signed-in user. The
 * corner mark picks the card's colors.
 */
package com.app.pinealgland.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.ListenerEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;

/**
 * fragment 活动界面图标
 */
public final class MoveFragment extends Fragment {


    RelativeLayout cornerLayer, sexLabel,cardRoot;

    int index = 0;
    private ListenerEntity listenerEntity;
    /**
     * A null entity is allowed; onCreateView then returns the bare layout with no data and no
     * click handlers.
     */
    public static MoveFragment newInstance(ListenerEntity entity, Context context) {
        MoveFragment myFragment = new MoveFragment();
        myFragment.listenerEntity=entity;
        return myFragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entity is not saved in the arguments, so a fragment rebuilt by the system would have
        // none. Retaining the instance keeps the same object, entity included, when the activity
        // is recreated.
        setRetainInstance(true);
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup linearLayout = (ViewGroup)
                inflater.inflate(R.layout.item_cover_flow, container, false);

        linearLayout.getChildCount();

        Display localDisplay = getActivity().getWindowManager()
                .getDefaultDisplay();

        cornerLayer = (RelativeLayout) linearLayout.findViewById(R.id.page_listen_are2);
        sexLabel = (RelativeLayout) linearLayout.findViewById(R.id.page_listen_old_sex_label);
        RelativeLayout localLinearLayout = (RelativeLayout) linearLayout.findViewById(R.id.page_listen_are3);
        cardRoot = (RelativeLayout) linearLayout.findViewById(R.id.page_listen_are1);
        ImageView headImg = (ImageView) linearLayout.findViewById(R.id.page_img_listen_head);
        TextView ageLabel = (TextView) linearLayout.findViewById(R.id.page_listen_ageLabel);
        TextView priceLabel = (TextView) linearLayout.findViewById(R.id.page_move_price);
        TextView textname = (TextView) linearLayout.findViewById(R.id.page_text_listen_name);

        Point localPoint2 = new Point();
        localDisplay.getSize(localPoint2);

        LinearLayout.LayoutParams localObject2= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Replaces the root card's layout params from the XML with wrap-content width and
        // match-parent height.
        cardRoot.setLayoutParams(localObject2);
        if (listenerEntity != null) {
            // The minimum charge string is shown as is after a ￥ sign, with no number formatting.
            priceLabel.setText("￥"+listenerEntity.getMiniCharge());
            textname.setText(listenerEntity.getUsername());
            PicUtils.loadPic(listenerEntity.getPic().getBig(),headImg);
            ageLabel.setText(listenerEntity.getAge());
            //根据性别来显示标签
            if (listenerEntity.getSex().equals("0")) {
                sexLabel.setBackgroundResource(R.drawable.sex_boy_label);
                ageLabel.setTextColor(getResources().getColor(R.color.page_qintinzhe_sex));
            } else {
                sexLabel.setBackgroundResource(R.drawable.sex_girl_label);
            }

            // 点击头像与区域三都是私聊
            headImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Compares uids as strings with the current session. If they are equal, the
                    // user tapped their own card and gets a toast instead of a chat.
                    if (!listenerEntity.getUid().equals(UserSession.getInstance().getUid())) {
                        ActivityIntentHelper.toChatActivity( getActivity(),  listenerEntity.getUid(),  listenerEntity.getUsername());
                    }else{
                        ToastUtils.showTextWithContext(getActivity(),"不能和自己倾诉哦~");
                    }
                }
            });

            // Same check and action as the avatar, so both tap targets behave alike.
            localLinearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!listenerEntity.getUid().equals(UserSession.getInstance().getUid())) {
                        ActivityIntentHelper.toChatActivity( getActivity(),  listenerEntity.getUid(),  listenerEntity.getUsername());
                    }else{
                        ToastUtils.showTextWithContext(getActivity(),"不能和自己倾诉哦~");
                    }
                }
            });
            // Integer.valueOf parses the mark text, so a null or non-numeric mark throws
            // NumberFormatException here. For example, mark "2" sets page_tuijian on the third
            // area and page_tuijian1 on the corner layer. Any number other than 1, 2 or 3 leaves
            // the layout's own backgrounds.
            switch (Integer.valueOf(listenerEntity.getCornerMark())) {
                case 1:
                    localLinearLayout.setBackgroundResource(R.color.page_renqi);
                    cornerLayer.setBackgroundResource(R.color.page_renqi1);
                    break;
                case 2:
                    localLinearLayout.setBackgroundResource(R.color.page_tuijian);
                    cornerLayer.setBackgroundResource(R.color.page_tuijian1);
                    break;
                case 3:
                    localLinearLayout.setBackgroundResource(R.color.page_xinren);
                    cornerLayer.setBackgroundResource(R.color.page_xinren1);
                    break;
                default:
                    break;
            }
        }
        return linearLayout;
    }

}
