/*
 * Fills the twenty view fields of a NewListenerViewHolderNormal from a row layout and clears them
 * again. bind looks up every id in source as required through the Finder. It casts each result to
 * the field's type, except vLine, which is stored as the plain View found. unbind sets the same
 * twenty fields to null in the order bind set them. A holder is therefore usable only between a
 * bind and the next unbind, and needs bind again before reuse.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

/**
 * ButterKnife自动生成的代码，千万不要手动修改！！！
 */
public class WorkRoomSpacePresneter$NewListenerViewHolderNormal$$ViewBinder<T extends WorkRoomSpacePresneter.NewListenerViewHolderNormal> implements ButterKnife.ViewBinder<T> {
    @Override

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The description string always follows the Java field name, so an error points at the
        // field even where the id is spelled differently.
        view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
        target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
        view = finder.findRequiredView(source, R.id.listen_online_back, "field 'listenOnlineBack'");
        target.listenOnlineBack = finder.castView(view, R.id.listen_online_back, "field 'listenOnlineBack'");
        view = finder.findRequiredView(source, R.id.nameLabel, "field 'nameLabel'");
        target.nameLabel = finder.castView(view, R.id.nameLabel, "field 'nameLabel'");
        view = finder.findRequiredView(source, R.id.talk_label, "field 'talkLabel'");
        target.talkLabel = finder.castView(view, R.id.talk_label, "field 'talkLabel'");
        // time_tv is also bound in the LocalViewHolderEvaluate binder; the lookup only searches
        // the source passed in, so the ids of separate rows never cross.
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.voice_ll, "field 'voiceLl'");
        target.voiceLl = finder.castView(view, R.id.voice_ll, "field 'voiceLl'");
        view = finder.findRequiredView(source, R.id.layout_teyao_tag, "field 'layoutTeyaoTag'");
        target.layoutTeyaoTag = finder.castView(view, R.id.layout_teyao_tag, "field 'layoutTeyaoTag'");
        view = finder.findRequiredView(source, R.id.tagList, "field 'tagList'");
        target.tagList = finder.castView(view, R.id.tagList, "field 'tagList'");
        view = finder.findRequiredView(source, R.id.moneyTextView, "field 'moneyTextView'");
        target.moneyTextView = finder.castView(view, R.id.moneyTextView, "field 'moneyTextView'");
        view = finder.findRequiredView(source, R.id.soldTime, "field 'soldTime'");
        target.soldTime = finder.castView(view, R.id.soldTime, "field 'soldTime'");
        view = finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'");
        target.commentNum = finder.castView(view, R.id.commentNum, "field 'commentNum'");
        view = finder.findRequiredView(source, R.id.jianjie, "field 'jianjie'");
        target.jianjie = finder.castView(view, R.id.jianjie, "field 'jianjie'");
        view = finder.findRequiredView(source, R.id.tv_toggle_jianjie, "field 'tvToggleJianjie'");
        target.tvToggleJianjie = finder.castView(view, R.id.tv_toggle_jianjie, "field 'tvToggleJianjie'");
        view = finder.findRequiredView(source, R.id.rl_jianjie, "field 'rlJianjie'");
        target.rlJianjie = finder.castView(view, R.id.rl_jianjie, "field 'rlJianjie'");
        // Here field and id share the exact same name, underscores included.
        view = finder.findRequiredView(source, R.id.user_reply_rating_ll, "field 'user_reply_rating_ll'");
        target.user_reply_rating_ll = finder.castView(view, R.id.user_reply_rating_ll, "field 'user_reply_rating_ll'");
        view = finder.findRequiredView(source, R.id.vLabel, "field 'vLabel'");
        target.vLabel = finder.castView(view, R.id.vLabel, "field 'vLabel'");
        view = finder.findRequiredView(source, R.id.giftNum, "field 'giftNum'");
        target.giftNum = finder.castView(view, R.id.giftNum, "field 'giftNum'");
        view = finder.findRequiredView(source, R.id.ll_giftNum, "field 'll_giftNum'");
        target.ll_giftNum = finder.castView(view, R.id.ll_giftNum, "field 'll_giftNum'");
        // Id and field differ here: sex_tv in the layout, sexTV in the holder, and the message
        // uses the field form.
        view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTV'");
        target.sexTV = finder.castView(view, R.id.sex_tv, "field 'sexTV'");
        // No castView call: the target field accepts a plain View, so the found view is assigned
        // directly.
        view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.vLine = view;
    }

    /**
     * Each of the twenty bound fields is cleared here; a field left out would keep its view
     * reachable from the holder after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.thumb = null;
        target.listenOnlineBack = null;
        target.nameLabel = null;
        target.talkLabel = null;
        target.timeTv = null;
        target.voiceLl = null;
        target.layoutTeyaoTag = null;
        target.tagList = null;
        target.moneyTextView = null;
        target.soldTime = null;
        target.commentNum = null;
        target.jianjie = null;
        target.tvToggleJianjie = null;
        target.rlJianjie = null;
        target.user_reply_rating_ll = null;
        target.vLabel = null;
        target.giftNum = null;
        target.ll_giftNum = null;
        target.sexTV = null;
        target.vLine = null;
    }
}
