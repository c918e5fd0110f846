/*
 * Shows a searchable list of clients. setUpView binds the views, injects the
 * SearchClientPresenter, gives the presenter's adapter to the ListView and sends each edit of the
 * search box to the presenter's filterClients. setUpData attaches this screen to the presenter,
 * and onDestroy detaches it. Tapping a row opens its details, and both the back icon and the
 * cancel text close the screen.
 */
package com.app.pinealgland.ui.songYu.myClient.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ClientsBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.myClient.presenter.SearchClientPresenter;
import com.app.pinealgland.ui.songYu.remark.view.RemarkDetailsActivity;

import javax.inject.Inject;

public class SearchClientActivity extends RBaseActivity implements SearchClientView {

    @Inject
    SearchClientPresenter presenter;

    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.lv_content)
    ListView lvContent;

    @Override
    protected void setUpContentView() {
        // The soft keyboard stays hidden when the window first gains focus, so it appears only
        // once the user taps the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_search_client);
    }

    @Override
    protected void setUpView() {
        // Views must be bound and the presenter injected before the adapter and listener setup
        // below uses them.
        ButterKnife.bind(this);
        getActivityComponent().inject(this);
        lvContent.setAdapter(presenter.getAdapter());
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs after every change with surrounding whitespace trimmed, so typing
                // "  ab " filters by "ab".
                presenter.filterClients(editable.toString().trim());
            }
        });
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
    }

    /**
     * Sends the same extras as the client list screen, so RemarkDetailsActivity gets the same data
     * from either screen.
     */
    public void openDetails(ClientsBean client) {
        Intent intent = new Intent(this, RemarkDetailsActivity.class);
        intent.putExtra("uid", client.getUid());
        intent.putExtra("username", client.getUsername());
        intent.putExtra("level",client.getIsV());
        intent.putExtra("text", client.getUserText());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Cancel and back both just finish the screen.
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

}
