/*
 * Adds no methods of its own to MvpView and serves as a common type.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface SpeechBaseView extends MvpView {

}
