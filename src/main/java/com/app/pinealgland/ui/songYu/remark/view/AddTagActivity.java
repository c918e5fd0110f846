/*
 * Tag picker screen with two three-column grids, one for the user's own tags and one for
 * recommended tags, both fed by adapters from the injected presenter. Confirm hands the selection
 * to presenter.confirmSelection, and back simply finishes.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.remark.factory.AddTagPresenter;

import javax.inject.Inject;

public class AddTagActivity extends RBaseActivity implements AddTagView {

    /**
     * Static, so every instance in the process shares it; onDestroy resets it so the next opening
     * starts from zero.
     */
    public static int count = 0;

    @Bind(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @Bind(R.id.rv_my)
    RecyclerView rvMy;

    @Inject
    AddTagPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_add_tag);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        // Injection must precede the adapter calls below, which read presenter; binding must
        // precede them too, since rvMy and rvRecommend are set by it.
        getActivityComponent().inject(this);
        rvMy.setLayoutManager(new GridLayoutManager(this, 3));
        rvRecommend.setLayoutManager(new GridLayoutManager(this, 3));
        rvMy.setAdapter(presenter.getCustomAdapter());
        rvRecommend.setAdapter(presenter.getRecommendAdapter());
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                presenter.confirmSelection();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        count = 0;
        presenter.detachView();
    }

}
