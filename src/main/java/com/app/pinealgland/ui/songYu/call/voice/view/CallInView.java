/*
 * Defines the call-in view contract for the voice call screen, adding twelve string code
 * constants, CODE_11 through CODE_22, to the base MvpView.
 */
package com.app.pinealgland.ui.songYu.call.voice.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface CallInView extends MvpView {
    String CODE_11 = "0x11";
    String CODE_12 = "0x12";
    String CODE_13 = "0x13";
    String CODE_14 = "0x14";
    String CODE_15 = "0x15";
    String CODE_16 = "0x16";
    String CODE_17 = "0x17";
    String CODE_18 = "0x18";
    String CODE_19 = "0x19";
    String CODE_20 = "0x20";
    String CODE_21 = "0x21";
    String CODE_22 = "0x22";
}
