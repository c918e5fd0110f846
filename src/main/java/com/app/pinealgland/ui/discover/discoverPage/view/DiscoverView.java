/*
 * Declares the callback DiscoverPresenter uses to show or hide the study entry, together with the
 * preference keys behind the discover page's red dots.
 */
package com.app.pinealgland.ui.discover.discoverPage.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface DiscoverView extends MvpView {

    /**
     * These full-path keys are shared by every implementer of this interface; renaming one loses
     * the stored flag, so its dot comes back.
     */
    static final String PREF_GUIDE_NEED_PLAZA = "com.app.pinealgland.ui.discover.discoverPage.view.DiscoverFragment.PREF_GUIDE_NEED_PLAZA";
    static final String PREF_GUIDE_ARTICLE = "com.app.pinealgland.ui.discover.discoverPage.view.DiscoverFragment.PREF_GUIDE_ARTICLE";
    static final String PREF_GUIDE_STUDY = "com.app.pinealgland.ui.discover.discoverPage.view.DiscoverFragment.PREF_GUIDE_STUDY";

    void isShowStudy(boolean isShow);
}
