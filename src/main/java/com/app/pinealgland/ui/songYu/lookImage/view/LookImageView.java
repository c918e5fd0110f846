/*
 * Marker view type that extends MvpView and declares no further methods.
 */
package com.app.pinealgland.ui.songYu.lookImage.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface LookImageView extends MvpView {
}
