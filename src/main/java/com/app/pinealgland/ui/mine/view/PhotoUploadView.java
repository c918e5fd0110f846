/*
 * Toggles the main loading state and shows a thumbnail loaded from the given Uri.
 */
package com.app.pinealgland.ui.mine.view;

import android.net.Uri;

import com.app.pinealgland.ui.base.core.MvpView;

public interface PhotoUploadView extends MvpView {
    void showMainLoading(boolean show);

    void loadThumbnails(Uri uri);
}
