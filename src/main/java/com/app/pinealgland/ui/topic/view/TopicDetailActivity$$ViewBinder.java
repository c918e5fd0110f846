/*
 * Binds TopicDetailActivity's view fields with ButterKnife: bind looks up each of the eighteen ids
 * in source through the finder and casts the view to the field's type, and unbind sets the same
 * eighteen fields back to null. Every lookup is required, so a layout that lacks any id, or holds
 * a view of another type there, makes bind fail with a message naming the field instead of leaving
 * it null. bind has to run before the activity reads these fields.
 */
package com.app.pinealgland.ui.topic.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.widget.CircleProgressView;

public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // pullRecycler is cast to the custom PullRecycler, which the activity configures in
        // setUpData right after binding, so this id must be that widget in the layout.
        target.pullRecycler = (PullRecycler)finder.castView((View)finder.findRequiredView(source, R.id.pullRecycler, "field \'pullRecycler\'"), R.id.pullRecycler, "field \'pullRecycler\'");
        // The quoted string only feeds the error message; the id is both the lookup key and the id
        // reported if the cast fails.
        target.diver = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.diver, "field \'diver\'"), R.id.diver, "field \'diver\'");
        target.tvRecordTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_record_time, "field \'tvRecordTime\'"), R.id.tv_record_time, "field \'tvRecordTime\'");
        target.ivGuobi = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_guobi, "field \'ivGuobi\'"), R.id.iv_guobi, "field \'ivGuobi\'");
        target.tvGuobi = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_guobi, "field \'tvGuobi\'"), R.id.tv_guobi, "field \'tvGuobi\'");
        target.rlGuobi = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_guobi, "field \'rlGuobi\'"), R.id.rl_guobi, "field \'rlGuobi\'");
        target.micImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.mic_image, "field \'micImage\'"), R.id.mic_image, "field \'micImage\'");
        // ivPlay's id must map to a CircleProgressView rather than a plain ImageView, or castView
        // fails.
        target.ivPlay = (CircleProgressView)finder.castView((View)finder.findRequiredView(source, R.id.iv_play, "field \'ivPlay\'"), R.id.iv_play, "field \'ivPlay\'");
        target.recordCancel = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.record_cancel, "field \'recordCancel\'"), R.id.record_cancel, "field \'recordCancel\'");
        target.recordSumbit = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.record_sumbit, "field \'recordSumbit\'"), R.id.record_sumbit, "field \'recordSumbit\'");
        target.tvMsg = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_msg, "field \'tvMsg\'"), R.id.tv_msg, "field \'tvMsg\'");
        target.rlContent = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_content, "field \'rlContent\'"), R.id.rl_content, "field \'rlContent\'");
        target.btnSetModeVoice = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.btn_set_mode_voice, "field \'btnSetModeVoice\'"), R.id.btn_set_mode_voice, "field \'btnSetModeVoice\'");
        target.edComment = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.ed_comment, "field \'edComment\'"), R.id.ed_comment, "field \'edComment\'");
        target.btnRelease = (Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_release, "field \'btnRelease\'"), R.id.btn_release, "field \'btnRelease\'");
        target.layoutComment = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_comment, "field \'layoutComment\'"), R.id.layout_comment, "field \'layoutComment\'");
        target.layoutInput = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_input, "field \'layoutInput\'"), R.id.layout_input, "field \'layoutInput\'");
        target.backImgView = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.backImgView, "field \'backImgView\'"), R.id.backImgView, "field \'backImgView\'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field bind set, in the same order, so the activity holds no view references
        // after unbinding; a field added to bind needs a matching line here.
        target.pullRecycler = null;
        target.diver = null;
        target.tvRecordTime = null;
        target.ivGuobi = null;
        target.tvGuobi = null;
        target.rlGuobi = null;
        target.micImage = null;
        target.ivPlay = null;
        target.recordCancel = null;
        target.recordSumbit = null;
        target.tvMsg = null;
        target.rlContent = null;
        target.btnSetModeVoice = null;
        target.edComment = null;
        target.btnRelease = null;
        target.layoutComment = null;
        target.layoutInput = null;
        target.backImgView = null;
    }
}
