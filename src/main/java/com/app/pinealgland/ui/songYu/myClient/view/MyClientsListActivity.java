/*
 * Shows a list of clients and handles the actions taken on it. setUpView binds the views, injects
 * the MyClientPresenter and hands the presenter's adapter to the ListView. setUpData attaches this
 * screen to the presenter, and onDestroy detaches it again. The adapter calls openDetails on a tap
 * and confirmDelete on a long press, and confirmed deletions go to the presenter with the row
 * position. The search icon opens SearchClientActivity with the adapter's current data.
 */
package com.app.pinealgland.ui.songYu.myClient.view;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ClientsBean;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.myClient.presenter.MyClientPresenter;
import com.app.pinealgland.ui.songYu.remark.view.RemarkDetailsActivity;

import java.util.ArrayList;

import javax.inject.Inject;

public class MyClientsListActivity extends RBaseActivity implements MyClientsListView {

    @Inject
    MyClientPresenter presenter;

    @Bind(R.id.lv_content)
    ListView lvContent;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_my_account_list);
    }

    @Override
    protected void setUpView() {
        // Views must be bound and the presenter injected before the adapter is read from the
        // presenter. Otherwise lvContent and presenter would still be null.
        ButterKnife.bind(this);
        getActivityComponent().inject(this);
        lvContent.setAdapter(presenter.getAdapter());
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter drop its reference to this finished screen.
        presenter.detachView();
    }

    // Hides the list and shows the empty hint.
    public void showEmpty() {
        lvContent.setVisibility(View.INVISIBLE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    // Shows the list and hides the empty hint.
    public void showList() {
        lvContent.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.INVISIBLE);
    }

    /**
     * Deletion happens only on confirm, and cancelling does nothing. clientId and position reach
     * the presenter unchanged.
     */
    public void confirmDelete(final String clientId, final int position) {
        PromptDialog delClientDialog = new PromptDialog(this, new PromptDialog.PromptListener() {
            @Override
            public void onConfirm() {
                presenter.deleteClient(clientId, position);
            }

            @Override
            public void onCancel() {

            }
        });
        delClientDialog.setTitleText("")
                .setContentText("")
                .setConfirmText("")
                .setCancelText("")
                .show();
    }

    public void openDetails(ClientsBean client) {
        Intent intent = new Intent(this, RemarkDetailsActivity.class);
        // RemarkDetailsActivity receives the client under the uid, username, level and text keys.
        // level carries getIsV, and text carries getUserText, while the row itself shows
        // getNewUserText.
        intent.putExtra("uid", client.getUid());
        intent.putExtra("username", client.getUsername());
        intent.putExtra("level",client.getIsV());
        intent.putExtra("text", client.getUserText());
        startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent(this, SearchClientActivity.class);
                // The adapter's data goes as a parcelable list under "data", so the search screen
                // gets its own copy of what this list holds at the time of the tap. The raw cast
                // needs that list to be an ArrayList.
                intent.putParcelableArrayListExtra("data", (ArrayList) presenter.getAdapter().getData());
                startActivity(intent);
                break;
        }
    }
}
