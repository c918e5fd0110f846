/*
 * Vertical stack of gift banners. showGift either appends a new PlayTourItemView for a gift not
 * yet listed, first dropping the top row once two are shown. For a gift already listed, it
 * rebuilds that row in place with its count raised by one. gifts and the child views stay in the
 * same order, so one index addresses both, and every add or remove touches both together.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.app.pinealgland.data.entity.PlayTourGiftBean;

import java.util.ArrayList;
import java.util.List;

public class PlayTourAnimView extends LinearLayout {

    private Context context;

    //维护最多2个动画效果
    private PlayTourItemView currentItem;

    private List<PlayTourGiftBean> gifts=new ArrayList<>();

    public PlayTourAnimView(Context context) {
        this(context, null);
    }

    public PlayTourAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayTourAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        setOrientation(VERTICAL);
    }

    public void showGift(PlayTourGiftBean giftBean) {
        // A fresh item view is made on every call; appendGift and insertGift add whichever one
        // this line created.
        currentItem=new PlayTourItemView(context);
        // Matching uses PlayTourGiftBean.equals, so that method decides what counts as the same
        // gift.
        int index = indexOfGift(giftBean);
        if (index == -1) {
            //如果视图组件已经达到上限，先移除最上面的一个礼物
            if (getChildCount() > 1) {
                removeGiftAt(0);
            }
            //追加进队列
            giftBean.setNum(1);
            appendGift(giftBean);
        } else {
            //更新礼物数量
            giftBean.setNum(gifts.get(index).getNum()+1);
            //先删除
            removeGiftAt(index);
            //插入原位置
            insertGift(giftBean, index);
        }
    }

    //新增
    private void appendGift(PlayTourGiftBean bean) {
        gifts.add(bean);
        addView(currentItem);
        currentItem.showGift(bean.getUsername(),bean.getUid(), bean.getContent(), bean.getGiftType(), bean.getNum());
    }
    //插入指定位置
    private void insertGift(PlayTourGiftBean bean,int index) {
        gifts.add(index, bean);
        addView(currentItem, index);
        currentItem.showGift(bean.getUsername(),bean.getUid(), bean.getContent(), bean.getGiftType(), bean.getNum());
    }

    //删除礼物队列里的礼物
    private void removeGiftAt(int index) {
        // The view at the same index is the matching row; its enter animation is cleared before it
        // is detached.
        gifts.remove(index);
        ((PlayTourItemView) getChildAt(index)).stopAnimation();
        removeViewAt(index);
    }

    //返回某个礼物在队列中的位置索引
    private int indexOfGift(PlayTourGiftBean bean){
        // Linear search that returns -1 when the gift is absent. gifts never holds more than two
        // entries, because a new gift is appended only after the row count is cut to one.
        int index=-1;

        for (int i = 0; i < gifts.size(); i++) {
            if(gifts.get(i).equals(bean)){
                index=i;
                break;
            }
        }
        
        return index;
    }
}
