/*
 * Defines string keys for call request, reject, agree, busy and live-room call messages, plus
 * numeric call states running from 10 to 14.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface CallConstants extends MvpView {

    String REQUEST_CALL="request_call";
    String REJECT_CALL="reject_call";
    String AGREE_CALL="agree_call";
    String BUSY_CALL="busy_call";
    String LIVE_ROOM_CALL="live_room_call";

    //用于判断当前状态
    int CALL_STATUS_REQUEST=10;
    int CALL_STATUS_REJECTED=11;
    int CALL_STATUS_AGREED=12;
    int CALL_STATUS_BUSY=13;
    int CALL_STATUS_ENDED=14;
}
