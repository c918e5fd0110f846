/*
 * Builds a filter screen from a list of tags. The presenter is attached in setUpData and hands the
 * tags back through showSearchTags, which draws a title and a row of radio buttons for each tag.
 * Each checked button stores its value on the tag bean and passes it to the presenter under the
 * tag title, so the presenter gathers the query as the user picks. The two search buttons then ask
 * the presenter to search with the gathered values, and differ only in the flag "0" or "1".
 */
package com.app.pinealgland.ui.listener.view.Search.view;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.SearchTagBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.listener.view.Search.presenter.SearchTagPresenter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Lets the user pick one value per search tag, then searches listeners with them.
 */
public class SearchTagActivity extends RBaseActivity implements SearchTagView {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_tags)
    LinearLayout llTags;

    @Inject
    SearchTagPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_search_tag);
    }

    @Override
    protected void setUpView() {
        // The presenter is injected here, before setUpData attaches it. ButterKnife then binds
        // tvTitle and llTags, which must be bound before the title is set.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
        tvTitle.setText("筛选");
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        ButterKnife.unbind(this);
    }

    /**
     * Each tag shows its title and one choice per content value; checking one puts it in the
     * query under the tag's title.
     */
    @Override
    public void showSearchTags(ArrayList<SearchTagBean> searchTags) {
        // Cleared first, so a second call replaces the rows instead of adding to them.
        llTags.removeAllViews();
        for (final SearchTagBean tag : searchTags) {
            TextView title = new TextView(this);
            title.setText(tag.getTitle());
            llTags.addView(title);
            RadioGroup group = new RadioGroup(this);
            group.setOrientation(RadioGroup.HORIZONTAL);
            // A tag with null content still shows its title, over an empty group.
            if (tag.getContent() != null) {
                for (String content : tag.getContent()) {
                    RadioButton button = new RadioButton(this);
                    button.setText(content);
                    group.addView(button);
                }
            }
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // A group allows only one checked button, so each new pick fires again and
                    // setSelectContent always holds the latest value.
                    String content = ((RadioButton) group.findViewById(checkedId)).getText().toString();
                    tag.setSelectContent(content);
                    presenter.putParam(tag.getTitle(), content);
                }
            });
            llTags.addView(group);
        }
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_search)
    public void onSearch() {
        presenter.searchByVip("0");
    }

    @OnClick(R.id.tv_search_vip)
    public void onSearchVip() {
        presenter.searchByVip("1");
    }
}
