/*
 * Keeps a search view's tag label and history in step with a MainPresenter's type value. attach
 * must run before the other methods, since each of them dereferences the presenter; it stores the
 * presenter and refreshes the label and history. saveTag writes a chosen type back to the
 * presenter.
 */
package com.app.pinealgland.fragment.order;

import com.app.pinealgland.activity.presenter.MainPresenter;
import com.app.pinealgland.fragment.view.SearchView;

public class TagFilterPresenter {
    private SearchView view;

    private MainPresenter presenter;

    public TagFilterPresenter(SearchView view) {
        this.view = view;
    }

    public void attach(MainPresenter presenter) {
        setPresenter(presenter);
        refresh();
    }

    public void setPresenter(MainPresenter presenter) {
        this.presenter = presenter;
    }

    private void refresh() {
        showTagLabel();
        // History is shown or cleared by the presenter's enabled flag.
        if (presenter.isEnabled()) {
            view.showHistory();
        } else {
            view.clearHistory();
        }
    }

    public void showTagLabel() {
        // Each known type code searches its own label; codes are not in numeric order ("4"
        // precedes "3"), and an unknown code leaves the view untouched.
        if ("1".equals(presenter.getTypeValue())) {
            view.search("情感");
        }
        if ("2".equals(presenter.getTypeValue())) {
            view.search("婚姻");
        }
        if ("4".equals(presenter.getTypeValue())) {
            view.search("家庭");
        }
        if ("3".equals(presenter.getTypeValue())) {
            view.search("职场");
        }
        if ("100".equals(presenter.getTypeValue())) {
            view.search("其他");
        }
        if ("0".equals(presenter.getTypeValue())) {
            view.search("全部");
        }
    }

    public void showCurrentTag() {
        // Removes the history entry keyed by the current type value.
        view.removeHistory(presenter.getTypeValue());
    }

    public void saveTag(String type) {
        presenter.setTypeValue(type);
    }
}
