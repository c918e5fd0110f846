/*
 * A non-cancelable rating dialog for a chat. The user picks one to five stars (five by default),
 * types a comment and ticks optional tags loaded from an underscore-separated SharePref string.
 * Confirm hands the rating, the trimmed text and the selected tags to the EvaluateListener without
 * dismissing. The close icon just dismisses. Views are bound in the constructor, so setOrderId and
 * bindUser can be chained straight after construction.
 */
package com.app.pinealgland.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.utils.PicUtils;

import org.apmem.tools.layouts.FlowLayout;

public class ChatEvaluateDialog extends Dialog implements View.OnClickListener {

    private ImageView headImage;
    private TextView orderIdText;
    private TextView titleText;
    private FlowLayout tagLayout;
    private EditText contentEdit;

    private ImageView star1Image;
    private ImageView star2Image;
    private ImageView star3Image;
    private ImageView star4Image;
    private ImageView star5Image;

    /**
     * Defaults to 5, so confirming without touching a star reports five.
     */
    private int rating = 5;
    private EvaluateListener listener;

    public ChatEvaluateDialog(Context context, EvaluateListener listener) {
        super(context, R.style.DialogStyles);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_evaluate, null);
        bindViews(view);
    }

    private void bindViews(View view) {
        tagLayout = (FlowLayout) view.findViewById(R.id.vip_tag_fl);
        // Tags come from one stored string split on "_". For example, "kind_patient" gives two
        // check boxes, and with no stored value the flow layout stays empty.
        if (!TextUtils.isEmpty(SharePref.getInstance().getString("com.app.pinealgland.activity.ServiceEstimateActivity.PREF_VIP_TAGS"))) {
            String[] vipTagContents = SharePref.getInstance().getString("com.app.pinealgland.activity.ServiceEstimateActivity.PREF_VIP_TAGS").split("_");
            for (String content : vipTagContents) {
                // Inflated with tagLayout as the parent but not attached, so the flow layout
                // supplies the layout params and addView attaches the box.
                CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.item_vip_labels, tagLayout, false);
                checkBox.setText(content);
                tagLayout.addView(checkBox);
            }
        }
        headImage = (ImageView) view.findViewById(R.id.iv_head);
        orderIdText = (TextView) view.findViewById(R.id.tv_order_id);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        contentEdit = (EditText) view.findViewById(R.id.et_content);
        // Close, confirm and the five stars all share this dialog's onClick, which tells them
        // apart by view id.
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        star1Image = (ImageView) view.findViewById(R.id.iv_star_1);
        star2Image = (ImageView) view.findViewById(R.id.iv_star_2);
        star3Image = (ImageView) view.findViewById(R.id.iv_star_3);
        star4Image = (ImageView) view.findViewById(R.id.iv_star_4);
        star5Image = (ImageView) view.findViewById(R.id.iv_star_5);
        star1Image.setOnClickListener(this);
        star2Image.setOnClickListener(this);
        star3Image.setOnClickListener(this);
        star4Image.setOnClickListener(this);
        star5Image.setOnClickListener(this);

        setContentView(view);
        // Back-key and outside-touch dismissal are disabled; the close icon or the listener ends
        // the dialog.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The dialog is passed along, so the listener decides when to dismiss it, for
                // example after a successful submit.
                if (listener != null) {
                    listener.onEvaluate(this, rating, contentEdit.getText().toString().trim(), getSelectedTags());
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_star_1:
                setRating(1);
                break;
            case R.id.iv_star_2:
                setRating(2);
                break;
            case R.id.iv_star_3:
                setRating(3);
                break;
            case R.id.iv_star_4:
                setRating(4);
                break;
            case R.id.iv_star_5:
                setRating(5);
                break;
        }
    }

    /**
     * 返回选中的标签
     */
    public String getSelectedTags() {
        // Joins the texts of checked boxes in child order with a space after each. Checked "a" and
        // "c" give "a c ", the trailing space is cut below to give "a c", and nothing checked
        // yields an empty result.
        String contents = "";
        for (int index = 0; index < tagLayout.getChildCount(); index++) {
            CheckBox checkBox = (CheckBox) tagLayout.getChildAt(index);
            if (checkBox.isChecked()) {
                contents += checkBox.getText().toString() + " ";
            }
        }
        if (!TextUtils.isEmpty(contents)) {
            contents = contents.substring(0, contents.length() - 1);
        }
        return contents;
    }

    /**
     * Stars 1 through rating turn on and the rest turn off. For example, rating 3 lights stars 1–3
     * and dims 4–5.
     */
    private void setRating(int rating) {
        this.rating = rating;
        star1Image.setImageResource(rating > 0 ? R.drawable.star_on : R.drawable.star_off);
        star2Image.setImageResource(rating > 1 ? R.drawable.star_on : R.drawable.star_off);
        star3Image.setImageResource(rating > 2 ? R.drawable.star_on : R.drawable.star_off);
        star4Image.setImageResource(rating > 3 ? R.drawable.star_on : R.drawable.star_off);
        star5Image.setImageResource(rating > 4 ? R.drawable.star_on : R.drawable.star_off);
    }

    public ChatEvaluateDialog setOrderId(String orderId) {
        orderIdText.setText(String.format("",  orderId));
        return this;
    }

    public ChatEvaluateDialog bindUser(ChatUserEntity user) {
        // Loads the user's head picture into the circular header image and shows the username as
        // the title.
        PicUtils.loadCirclePic(PicUtils.getHeadUrl(user.getUid(), 2), headImage);
        titleText.setText(user.getUsername());
        return this;
    }

    public interface EvaluateListener {
        /**
         * reason carries the space-joined tag string built by getSelectedTags.
         */
        void onEvaluate(ChatEvaluateDialog dialog, int rating, String content, String reason);
    }
}
