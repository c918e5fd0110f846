/*
 * Shows a client's remarks as list rows, each with date, service and type text, an optional voice
 * clip, a run of tag chips, a remark text and a selection check box. setRemarks replaces the data
 * and refreshes the list. ViewHolder.onBindViewHolder adds up a content weight for the parts a
 * remark holds and picks one of seven layouts from that sum, wiring the fold icon to expand or
 * collapse the hidden parts. The holder reads the host activity's delete-mode flag and audio
 * service, and reports back through setAllCheck whenever a check box changes.
 */
package com.app.pinealgland.ui.songYu.remark.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ClientRemarkBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.songYu.remark.view.RemarkDetailsActivity;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.view.AutoLinesView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RemarkDetailsAdapter extends BaseListAdapter {

    /**
     * Host screen, used for its delete-mode flag, its audio service, the all-checked callback and
     * as the context for new tag views.
     */
    private RemarkDetailsActivity activity;

    /**
     * Precondition: the injected Activity must be a RemarkDetailsActivity, otherwise the cast
     * throws ClassCastException.
     */
    @Inject
    public RemarkDetailsAdapter(Activity activity) {
        this.activity = (RemarkDetailsActivity) activity;
    }

    /**
     * Adapter-owned list; setRemarks refills it instead of adopting the caller's list.
     */
    private List<ClientRemarkBean> remarks = new ArrayList<>();
    // Sum of content weights: voice 1, tags 3, remark text 5
    private int contentFlags = 0;

    /**
     * Returns the live list, so a caller that edits it must trigger a refresh itself.
     */
    public List<ClientRemarkBean> getRemarks() {
        return remarks;
    }

    @Override
    protected int getDataCount() {
        return remarks.size();
    }

    /**
     * A null argument simply empties the list; in both cases every row is redrawn.
     */
    public void setRemarks(List<ClientRemarkBean> remarks) {
        this.remarks.clear();
        if (remarks != null) this.remarks.addAll(remarks);
        notifyDataSetChanged();
    }

    /**
     * Every row uses the same item_client_remark layout; viewType is not consulted.
     */
    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_remark, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds one row's views. ButterKnife fills the fields in the constructor, and onBindViewHolder
     * rebuilds the whole row state each time the view is reused for another position.
     */
    class ViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_order_type)
        TextView tvOrderType;
        @Bind(R.id.tv_remark_type)
        TextView tvRemarkType;
        @Bind(R.id.iv_fold)
        ImageView ivFold;
        @Bind(R.id.iv_voice_bg)
        ImageView ivVoiceBg;
        @Bind(R.id.iv_voice_progress)
        ImageView ivVoiceProgress;
        @Bind(R.id.tv_voice_time)
        TextView tvVoiceTime;
        @Bind(R.id.fl_voice)
        FrameLayout flVoice;
        @Bind(R.id.hwv_tag)
        AutoLinesView hwvTag;
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.line_1)
        View line_1;
        @Bind(R.id.line_2)
        View line_2;
        @Bind(R.id.check_box)
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Taps on the row do nothing, and the long press returns false so it is not consumed.
         */
        @Override
        public void onItemClick(View v, int pos) {

        }

        @Override
        public boolean onItemLongClick(View v, int pos) {
            return false;
        }

        /**
         * Order matters here. Shared views are reset first and the check box listener is swapped.
         * Each content part then adds its weight, and only after that does the switch set
         * visibility for the final sum.
         */
        @Override
        public void onBindViewHolder(final int pos) {
            // contentFlags belongs to the adapter, not the holder, so it must be zeroed at the
            // start of each bind or the previous row's sum would carry over.
            contentFlags = 0;
            final ClientRemarkBean remark = remarks.get(pos);
            tvTime.setText(remark.getDate());
            tvOrderType.setText(remark.getServiceTest());
            tvRemarkType.setText(remark.getTypeText());
            // Divider lines start hidden; only the fold icon's click handlers show them again.
            line_1.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
            // Clears tag chips left from whatever remark this recycled row showed before.
            hwvTag.removeAllViews();

            // The check box appears only while the activity's delete button flag is set.
            checkBox.setVisibility(activity.deleteRemarkBtnIsShow ? View.VISIBLE : View.GONE);
            // The old listener is detached before setChecked. Otherwise, restoring this remark's
            // state on a recycled row would fire the previous remark's callback and mark the wrong
            // bean.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(remark.isCheck());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    remark.setCheck(isChecked);
                    // After each change every remark is scanned, and the activity hears true only
                    // when none is left unchecked; with 3 remarks of which 2 are checked, it
                    // reports false.
                    boolean allCheck = true;
                    for (ClientRemarkBean bean : remarks) {
                        if (!bean.isCheck()) {
                            allCheck = false;
                            break;
                        }
                    }
                    activity.setAllCheck(allCheck);
                }
            });
            // A voice clip adds weight 1; the drawable pair and the play handler are set only in
            // this branch.
            if (!TextUtils.isEmpty(remark.getVoice())) {
                contentFlags += 1;
                // Uses the blue drawable pair when the session's sex value equals this literal,
                // otherwise the red pair.
                if ("".equals(UserSession.getInstance().getSex())) {
                    ivVoiceBg.setImageResource(R.drawable.bg_voice_blue);
                    ivVoiceProgress.setImageResource(R.drawable.voice_blue3);
                } else {
                    ivVoiceBg.setImageResource(R.drawable.bg_voice_red);
                    ivVoiceProgress.setImageResource(R.drawable.voice_red_3);
                }
                flVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Playback needs the activity's audio service, so when it is null the tap
                        // does nothing. Any exception from play is printed and swallowed so the
                        // tap cannot crash the row.
                        try {
                            if (activity.mAudioService != null) {
                                activity.mAudioService.play(remark.getVoice());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // Tags add weight 3.
            if (!TextUtils.isEmpty(remark.getTag())) {
                contentFlags += 3;
                // Splitting on an empty pattern yields single characters, so each character of the
                // tag string becomes its own chip; "ab" gives chips "a" and "b", and empty pieces
                // are skipped.
                String[] str = remark.getTag().split("");
                for (String text : str) {
                    if (!TextUtils.isEmpty(text)) {
                        TextView v = new TextView(activity);
                        v.setText(text);
                        v.setSingleLine(true);
                        v.setTextColor(ResourceUtils.getColor(R.color.text_color_black_dark));
                        // Padding is 10dp left and right and 2dp top and bottom, converted to
                        // pixels for this activity.
                        int dpx10 = UiUtils.dipToPx(activity,10);
                        int dpy5 = UiUtils.dipToPx(activity,2);
                        v.setPadding(dpx10, dpy5, dpx10, dpy5);
                        v.setEllipsize(TextUtils.TruncateAt.END);
                        v.setBackgroundResource(R.drawable.stroke_999999_r100);
                        hwvTag.addView(v);
                    }
                }
            }
            // Remark text adds weight 5. tvText is written only here, and every layout below
            // without weight 5 hides it.
            if (!TextUtils.isEmpty(remark.getRemark())) {
                contentFlags += 5;
                tvText.setText(remark.getRemark());
            }
            // Weights 1, 3 and 5 give a different sum for each mix of parts, so the sum alone
            // names the layout. Voice and text give 1 + 5 = 6, and all three give 9. A sum of 0
            // matches no case, so no visibility is set for that row.
            switch (contentFlags) {
                // Single-part layouts make the fold icon INVISIBLE so it still holds its space.
                // They also remove any click handler left from a recycled row.
                case 1://仅仅有语音
                    ivFold.setVisibility(View.INVISIBLE);
                    flVoice.setVisibility(View.VISIBLE);
                    hwvTag.setVisibility(View.GONE);
                    tvText.setVisibility(View.GONE);
                    ivFold.setOnClickListener(null);
                    break;
                case 3://仅仅有标签
                    ivFold.setVisibility(View.INVISIBLE);
                    flVoice.setVisibility(View.GONE);
                    hwvTag.setVisibility(View.VISIBLE);
                    tvText.setVisibility(View.GONE);
                    ivFold.setOnClickListener(null);
                    break;
                // Voice stays visible, and the fold icon shows or hides the tags together with
                // line_1.
                case 4://有语音标签
                    ivFold.setVisibility(View.VISIBLE);
                    flVoice.setVisibility(View.VISIBLE);
                    hwvTag.setVisibility(View.GONE);
                    tvText.setVisibility(View.GONE);
                    ivFold.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (hwvTag.getVisibility() == View.GONE) {
                                hwvTag.setVisibility(View.VISIBLE);
                                line_1.setVisibility(View.VISIBLE);
                                ivFold.setImageResource(R.drawable.icon_shagnbiao);
                            } else {
                                hwvTag.setVisibility(View.GONE);
                                line_1.setVisibility(View.GONE);
                                ivFold.setImageResource(R.drawable.icon_xiabiao);
                            }
                        }
                    });
                    break;
                case 5://仅仅有备注文本
                    ivFold.setVisibility(View.INVISIBLE);
                    flVoice.setVisibility(View.GONE);
                    hwvTag.setVisibility(View.GONE);
                    tvText.setVisibility(View.VISIBLE);
                    ivFold.setOnClickListener(null);
                    break;
                // Voice stays visible, and the fold icon shows or hides the text together with
                // line_2.
                case 6://有语音备注
                    ivFold.setVisibility(View.VISIBLE);
                    flVoice.setVisibility(View.VISIBLE);
                    hwvTag.setVisibility(View.GONE);
                    tvText.setVisibility(View.GONE);
                    ivFold.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (tvText.getVisibility() == View.GONE) {
                                tvText.setVisibility(View.VISIBLE);
                                line_2.setVisibility(View.VISIBLE);
                                ivFold.setImageResource(R.drawable.icon_shagnbiao);
                            } else {
                                tvText.setVisibility(View.GONE);
                                line_2.setVisibility(View.GONE);
                                ivFold.setImageResource(R.drawable.icon_xiabiao);
                            }
                        }
                    });
                    break;
                // Tags stay visible, and the fold icon shows or hides only the text and line_2.
                case 8://有标签备注
                    ivFold.setVisibility(View.VISIBLE);
                    flVoice.setVisibility(View.GONE);
                    hwvTag.setVisibility(View.VISIBLE);
                    tvText.setVisibility(View.GONE);
                    ivFold.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (tvText.getVisibility() == View.GONE) {
                                tvText.setVisibility(View.VISIBLE);
                                line_2.setVisibility(View.VISIBLE);
                                ivFold.setImageResource(R.drawable.icon_shagnbiao);
                            } else {
                                tvText.setVisibility(View.GONE);
                                line_2.setVisibility(View.GONE);
                                ivFold.setImageResource(R.drawable.icon_xiabiao);
                            }
                        }
                    });
                    break;
                // Only the voice starts visible, and the fold icon opens or closes tags, text and
                // both lines together.
                case 9://有语音标签备注
                    ivFold.setVisibility(View.VISIBLE);
                    flVoice.setVisibility(View.VISIBLE);
                    hwvTag.setVisibility(View.GONE);
                    tvText.setVisibility(View.GONE);
                    ivFold.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The text's visibility alone decides the direction, which holds
                            // because this handler always changes all four views at once.
                            if (tvText.getVisibility() == View.GONE) {
                                line_1.setVisibility(View.VISIBLE);
                                hwvTag.setVisibility(View.VISIBLE);
                                line_2.setVisibility(View.VISIBLE);
                                tvText.setVisibility(View.VISIBLE);
                                ivFold.setImageResource(R.drawable.icon_shagnbiao);
                            } else {
                                line_1.setVisibility(View.GONE);
                                hwvTag.setVisibility(View.GONE);
                                line_2.setVisibility(View.GONE);
                                tvText.setVisibility(View.GONE);
                                ivFold.setImageResource(R.drawable.icon_xiabiao);
                            }
                        }
                    });

                    break;
            }

        }
    }
}
