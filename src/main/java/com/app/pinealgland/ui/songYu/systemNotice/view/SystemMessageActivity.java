/*
 * Screen listing system messages in a pull-to-refresh list, whose refresh callback and adapter
 * both come from the injected presenter. setUpData configures pullRecycler, so it needs the
 * binding from setUpView to be in place. The toolbar's delete item opens a confirm dialog that
 * clears the conversation for presenter.getUid(), removes the matching entry from the shared
 * AppApplication.dataList, and refreshes the list again. A RESULT_OK for REQUEST_CODE_REFUND only
 * redraws the adapter's current data.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.SimpleCallback;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessagePresenter;

import java.util.Iterator;

import javax.inject.Inject;

public class SystemMessageActivity extends RBaseActivity implements SystemMessageView {

    public static final String PARAM_CHAT_UID = "com.app.pinealgland.ui.communicate.view.SystemMessageActivity.PARAM_UID";
    public static final int REQUEST_CODE_REFUND = 0x55AA;
    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;

    @Inject
    SystemMessagePresenter presenter;

    private Dialog dialog;
    /**
     * Builds the launch intent, with chatUid carried under PARAM_CHAT_UID.
     */
    public static Intent getStartIntent(Context context, String chatUid) {
        Intent intent=new Intent(context,SystemMessageActivity.class);
        intent.putExtra(PARAM_CHAT_UID,chatUid);
        return intent;

    }
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_system_message, R.string.title_activity_system_message, R.menu.system_message,0);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // Inject before attachView and before the presenter is passed as listener and adapter
        // source, or those calls receive null.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this));
        pullRecycler.setAdapter(presenter.getAdapter());
        pullRecycler.enablePullToRefresh(true);
        // Only pull-down refresh is active; no further pages are loaded at the bottom.
        pullRecycler.enableLoadMore(false);
        pullRecycler.setRefreshAnimation(false);
        // Puts the list into its refreshing state right away, so loading starts on open without
        // the user pulling.
        pullRecycler.setRefreshing();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_delete:
                showClearDialog();
                break;
            default:
                // Other menu items keep the base activity's handling and its return value.
                result = super.onMenuItemClick(item);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void showClearDialog() {
        // The dialog is built once and reused, and a second tap while it is open does nothing.
        if(dialog!=null){
            if(!dialog.isShowing()){
                dialog.show();
            }
        }else{
            dialog = DialogFactory.createGenericDialog(this, "是否要清空所有系统消息?", "确定", "取消",
                    new SimpleCallback() {
                        @Override
                        public void onConfirm(String msg) {
                            super.onConfirm(msg);
                            AppApplication.getApp().imHelper.clearConversation(presenter.getUid(), true);
                            // drop the system-notice conversation from the cached message list
                            if(AppApplication.dataList != null){
                                Iterator<MessageListBean> iterator = AppApplication.dataList.iterator();
                                while (iterator.hasNext()){
                                    MessageListBean bean = iterator.next();
                                    // Only the first entry whose uid equals "10000" is removed.
                                    if("10000".equals(bean.getUid())){
                                        AppApplication.dataList.remove(bean);
                                        // Breaking out right after removing through the list
                                        // rather than the iterator means the iterator is never
                                        // advanced over the changed list, which for standard lists
                                        // would throw ConcurrentModificationException.
                                        break;
                                    }
                                }
                            }
                            // Reloads the list so the cleared conversation no longer shows.
                            pullRecycler.setRefreshing();
                        }
                    });
            dialog.show();
        }

    }

    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    public SystemMessagePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_REFUND:
                // Other result codes are ignored, and the null check covers a result that arrives
                // while presenter is unset.
                if(Activity.RESULT_OK == resultCode && presenter!=null){
                    // Redraws from the adapter's existing data; nothing is fetched again.
                    presenter.getAdapter().notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
