/*
 * Renders one search result row for each MessageNewListener.ListBean. createViewHolder caches the
 * row's Context and Resources in adapter fields, and bindData and the private helpers read them
 * from there. ViewHolder.bindData fills in the avatar, an age/sex chip, space-separated tags, the
 * level badge, price, sales and comment counts, a rating row and underscore-separated labels. It
 * also attaches clicks that open the profile, the reviews and a chat. Whether the introduction is
 * expanded is stored on the bean itself, so a recycled row restores it through updateIntroduce,
 * and a click flips it through toggleIntroduce.
 */
package com.app.pinealgland.ui.listener.view.Search.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageNewListener;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.app.pinealgland.ui.mine.view.UserReplyActivity;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ScreenUtils2;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.widget.TagListView;

public class AccuracySearchResultAdapter extends BaseListAdapter2<MessageNewListener.ListBean> {

    /**
     * Set in createViewHolder and null before the first holder exists. bindData, addTag and
     * buildColoredText all depend on it.
     */
    private Context context;
    private Resources resources;


    @Override
    protected BaseViewHolder createViewHolder(View convertView) {
        // Reassigned for every new holder. All rows come from the same list, so every holder ends
        // up using the same Context.
        context = convertView.getContext();
        resources = context.getResources();
        return new ViewHolder(convertView);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound in ViewHolder, otherwise binding throws.
        return R.layout.item_search_person_result;
    }

    /**
     * An inner, non-static class, so bindData can call the adapter's getItem and helpers and read
     * its cached context.
     */
    class ViewHolder extends BaseViewHolder {

        @Bind(R.id.thumb)
        ImageView thumb;
        @Bind(R.id.img_offline)
        ImageView imgOffline;
        @Bind(R.id.listen_online_back)
        ImageView listenOnlineBack;
        @Bind(R.id.vLabel)
        ImageView vLabel;
        @Bind(R.id.nameLabel)
        TextView nameLabel;
        @Bind(R.id.layout_teyao_tag)
        LinearLayout layoutTeyaoTag;
        @Bind(R.id.tagList)
        TagListView tagList;
        @Bind(R.id.moneyTextView)
        TextView moneyTextView;
        @Bind(R.id.soldTime)
        TextView soldTime;
        @Bind(R.id.commentNum)
        TextView commentNum;
        @Bind(R.id.listen_item)
        RelativeLayout listenItem;
        @Bind(R.id.jianjie)
        TextView jianjie;
        @Bind(R.id.tv_toggle_jianjie)
        TextView tvToggleJianjie;
        @Bind(R.id.rl_jianjie)
        RelativeLayout rlJianjie;
        @Bind(R.id.ll_evaluate)
        LinearLayout ll_evaluate;
        @Bind(R.id.user_reply_rating_ll)
        LinearLayout user_reply_rating_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs after super so the item view is already attached to the base holder when the
            // fields are filled.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position) {
            final MessageNewListener.ListBean bean = getItem(position);
            PicUtils.loadCircleHead(bean.getUid(), 3, thumb);
            // Rows are recycled, so the previous item's chips are removed first. Without this,
            // each rebind would append to the old ones.
            tagList.removeAllViews();

            // Splits on single spaces, and each piece becomes one coloured tag. For example, "a b"
            // gives two tags, while "a  b" gives ["a", "", "b"] and so adds an empty tag in the
            // middle.
            String[] tags = bean.getTag().split(" ");
            // The age chip is created fresh on each bind and added before the other tags, so it is
            // always the first child of tagList.
            TextView age = new TextView(context);

            Drawable icon;
            // Only the exact string "0" picks the boy drawable and colours. Every other value
            // falls to the girl style.
            if (bean.getSex().equals("0")) {
                icon = resources.getDrawable(R.drawable.boy_big);
                age.setBackgroundResource(R.drawable.btn_listener_boy_shape);
                age.setTextColor(resources.getColor(R.color.boy_label));
            } else {
                icon = resources.getDrawable(R.drawable.girl_big);
                age.setBackgroundResource(R.drawable.btn_listener_girl_shape);
                age.setTextColor(resources.getColor(R.color.girl_label));
            }
            // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set
            // to the drawable's minimum size first.
            icon.setBounds(0, 0, icon.getMinimumWidth(),
                    icon.getMinimumHeight());
            age.setCompoundDrawables(icon, null, null, null);
            // The padding of 6 is in raw pixels, and setTextSize(12) is in sp. The chip's own
            // padding goes through UiUtils.dipToPx.
            age.setCompoundDrawablePadding(6);
            age.setTextSize(12);
            age.setPadding(UiUtils.dipToPx(6), UiUtils.dipToPx(0),
                    UiUtils.dipToPx(6), UiUtils.dipToPx(2));
            age.setText(bean.getAge());
            tagList.addView(age);
            // The loop index is passed to createColoredTag together with the text, so each tag's
            // styling can depend on its position.
            for (int i = 0; i < tags.length; i++) {
                TextView tv = UiUtils.createColoredTag(context, tags[i], i);
                tagList.addView(tv);
            }
            // The level badge is shown only for types that StringUtils2.hasUserLevel accepts.
            // Otherwise it is INVISIBLE, which keeps its space in the layout.
            if (StringUtils2.hasUserLevel(bean.getType())) {
                PicUtils.setUserLevel(bean.getIsV(), vLabel);
            } else {
                vLabel.setVisibility(View.INVISIBLE);
            }
            if (bean.isOnline()) {
                imgOffline.setVisibility(View.GONE);
                if (bean.isOffline()) {
                    listenOnlineBack.setVisibility(View.GONE);
                } else {
                    listenOnlineBack.setVisibility(View.GONE);
                }
            } else {
                listenOnlineBack.setVisibility(View.GONE);
                imgOffline.setVisibility(View.GONE);
            }
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile page opens only when the session has a uid. Otherwise the tap
                    // does nothing.
                    if(UserSession.getInstance().getUid() != null) {
                        context.startActivity(NewZoneActivity.newIntent(context, bean.getUid()));
                    }
                }
            });
            nameLabel.setText(bean.getUsername());
            if (bean.isFmale()) {
                // An empty or null miniCharge is formatted as 0. For example, "" gives the charge
                // format filled with 0, and "30" fills it with "30". Both branches set the same
                // text and differ only in text colour and background.
                moneyTextView.setText(String.format(resources.getText(R.string.format_charge).toString(), TextUtils.isEmpty(bean.getMiniCharge()) ? 0 : bean.getMiniCharge()));
                moneyTextView.setTextColor(resources.getColor(R.color.card_voice_button_fmale));
                moneyTextView.setBackgroundResource(R.drawable.label_price_fmale);
            } else {
                moneyTextView.setText(String.format(resources.getText(R.string.format_charge).toString(), TextUtils.isEmpty(bean.getMiniCharge()) ? 0 : bean.getMiniCharge()));
                moneyTextView.setTextColor(resources.getColor(R.color.card_voice_button_male));
                moneyTextView.setBackgroundResource(R.drawable.label_price_male);
            }
            soldTime.setText(String.format(resources.getText(R.string.format_sell_time).toString(), bean.getCallTime()));
            commentNum.setText(String.format(resources.getText(R.string.format_comment_num).toString(), bean.getCommentNum()));
            /** 评价 **/
            ll_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(UserReplyActivity.getstartIntent(context,bean.getUid()));
                }
            });
            soldTime.setText(String.format(resources.getText(R.string.format_sell_time).toString(), bean.getCallTime()));
            // The bean's icon type is used only when the count is positive and the type is a valid
            // index into SCORE_RES_ID. For example, type 2 with count 3 draws SCORE_RES_ID[2]
            // three times, while type -1 or count 0 falls back to SCORE_RES_ID[0] drawn five
            // times.
            if (bean.getLevelIcoNum() > 0 && bean.getLevelIcoType() >= 0 && bean.getLevelIcoType() < FragmentListenerPresenter.SCORE_RES_ID.length) {
                FragmentListenerPresenter.buildRating(context, user_reply_rating_ll, FragmentListenerPresenter.SCORE_RES_ID[bean.getLevelIcoType()], bean.getLevelIcoNum());

            } else {
                FragmentListenerPresenter.buildRating(context, user_reply_rating_ll, FragmentListenerPresenter.SCORE_RES_ID[0], 5);
            }

            // Clears the previous item's labels before the new ones are added.
            layoutTeyaoTag.removeAllViews();
            // These three start empty and keep their last value across loop iterations. If
            // labelCount is 3 and the label string is "a_b", the third label repeats "b" and its
            // matching colour. When a source string is null, every label gets "" for that part.
            String teyao = "";
            String teyaocolor = "";
            String shuoming = "";

            // Label text, colour and remark are parallel lists separated by underscores, matched
            // up by index.
            String[] teyaodatas = bean.getLabel() != null ? bean.getLabel().split("_") : null;
            String[] datacolors = bean.getLabelColor() != null ? bean.getLabelColor().split("_") : null;
            String[] teyaoshouming = bean.getRemark() != null ? bean.getRemark().split("_") : null;

            // getLabelCount, not the array lengths, decides how many labels are added.
            for (int index = 0; index < bean.getLabelCount(); index++) {
                if (teyaodatas != null && index < teyaodatas.length) {
                    teyao = teyaodatas[index];
                }
                if (datacolors != null && index < datacolors.length) {
                    teyaocolor = datacolors[index];
                }
                if (teyaoshouming != null && index < teyaoshouming.length) {
                    shuoming = teyaoshouming[index];
                }
                addTag(context, this, teyao, teyaocolor, shuoming);
            }
            listenItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chat is refused when the uid is missing or is the current user's own uid.
                    // In that case a toast is shown instead.
                    if (bean.getUid() == null || bean.getUid().equals(UserSession.getInstance().getUid())) {
                        ToastUtils.showText("数据异常~");
                    } else {
                        ActivityIntentHelper.toChatActivityFrom(context, bean.getUid(), bean.getUsername(), "1006");

                    }

                }
            });

            // Colours only the first three characters, which is the prefix before the bean's
            // introduce text.
            jianjie.setText(buildColoredText("简介：" + bean.getIntroduce(), 0, 3, R.color.gray_normal));
            // Applies the stored expanded state before the click listener is attached, so a
            // recycled row shows this bean's state rather than the previous one's.
            updateIntroduce(bean, this);
            View.OnClickListener expandListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleIntroduce(bean,ViewHolder.this);
                }
            };
            rlJianjie.setOnClickListener(expandListener);
        }
    }

    /**
     * Flips the bean's open flag, reshapes the text and swaps the toggle label. Because the state
     * lives on the bean, it survives the row being recycled.
     */
    private void toggleIntroduce(MessageNewListener.ListBean bean,ViewHolder holder) {
        if (bean.isOpen()) {
            collapseIntroduce(holder);
            bean.setOpen(false);
            holder.tvToggleJianjie.setText("[展开]");
        } else {
            expandIntroduce(holder);
            bean.setOpen(true);
            holder.tvToggleJianjie.setText("[收起]");
        }
    }

    /**
     * Reshapes the text to match the bean's current state without changing it. bindData uses this
     * to restore the state.
     */
    private void updateIntroduce(MessageNewListener.ListBean bean,ViewHolder holder) {
        if (bean.isOpen()) {
            expandIntroduce(holder);
        } else {
            collapseIntroduce(holder);
        }
    }

    /**
     * Limits the introduction to two lines with an ellipsis at the end. valueOf("END") resolves to
     * TextUtils.TruncateAt.END.
     */
    private void collapseIntroduce(ViewHolder holder) {
        holder.jianjie.setLines(2);
        holder.jianjie.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }

    /**
     * Removes the ellipsis and allows the text to wrap across lines.
     */
    private void expandIntroduce(ViewHolder holder) {
        holder.jianjie.setEllipsize(null);
        holder.jianjie.setSingleLine(false);
    }

    /**
     * Builds one label chip. status is parsed as a colour string by ColorUtils and used as the
     * chip's background, and the text is always white.
     */
    private void addTag(Context context, ViewHolder holder, String tag, String status, String teyaoshuoming) {
        TextView tagView = new TextView(context);
        tagView.setTag(tag);
        tagView.setText(tag);
        int mColor = com.app.pinealgland.utils.color.ColorUtils.parseColor(status);
        tagView.setTextColor(Color.WHITE);
        tagView.setTextSize(11);
        tagView.setBackgroundColor(mColor);
        tagView.setPadding(3, 0, 3, 0);
        // The view is added before its layout params are read. LinearLayout gives it default
        // LinearLayout.LayoutParams on addView, which the cast relies on.
        holder.layoutTeyaoTag.addView(tagView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagView
                .getLayoutParams();
        // The margins are 9 raw pixels, while the height is 15dp converted to pixels.
        layoutParams.setMargins(9, 9, 9, 9);
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ScreenUtils2.dipToPx(15, context);
        tagView.setLayoutParams(layoutParams);
        // This replaces the tag set above, so the chip's tag ends up as the remark rather than the
        // label text.
        tagView.setTag(teyaoshuoming);
        tagView.setGravity(Gravity.CENTER);
    }

    // 设置字体颜色
    private SpannableStringBuilder buildColoredText(String text, int start, int end,
                                                    int colorResId) {
        // Colours characters from start up to, but not including, end. For example, 0 to 3 covers
        // the first three. SPAN_EXCLUSIVE_INCLUSIVE means text inserted at end also takes the
        // colour.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ForegroundColorSpan(resources.getColor(colorResId)), start,
                end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }
}
