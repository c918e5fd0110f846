package com.app.pinealgland.ui.songYu.call.voice.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * showStatusAndClose shows the given status text, then closes the screen.
 */
public interface CallVoiceView extends MvpView {
    public void showStatusAndClose(String status);

    public void setCallInView();//设置CallInView

    public void setPlayerView();//设置PlayerView

    public void callRelased();//电话释放
}
