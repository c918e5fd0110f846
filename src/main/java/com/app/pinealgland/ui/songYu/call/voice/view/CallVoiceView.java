package com.app.pinealgland.ui.songYu.call.voice.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * Hands the view a code string, such as the ones in CallInView.
 */
public interface CallVoiceView extends MvpView {
    public void setCallView(String code);

    public void setCallInView();//设置CallInView

    public void setPlayerView();//设置PlayerView

    public void callRelased();//电话释放
}
