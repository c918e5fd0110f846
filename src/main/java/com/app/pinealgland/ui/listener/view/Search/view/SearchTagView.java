/*
 * Contract the search tag presenter uses to hand the loaded tags to the screen for drawing.
 */
package com.app.pinealgland.ui.listener.view.Search.view;

import com.app.pinealgland.data.entity.SearchTagBean;
import com.app.pinealgland.ui.base.core.MvpView;

import java.util.ArrayList;

/**
 * View contract for the search tag screen.
 */
public interface SearchTagView extends MvpView {
    void showSearchTags(ArrayList<SearchTagBean> searchTags);
}
