/*
 * Loads the list of followed accounts page by page into a MyConcernAdapter and removes an account
 * when the user unfollows it. onRefresh reads the user type and uid from the attached
 * MyConcernView and requests 20 entries for the next page. On a successful reply it appends them,
 * advances pageIndex, toggles load-more and adds the reply's count to the activity's counter.
 * unfollow sends the state change and, once the server accepts it, drops the row and lowers the
 * counter by one; for type 0 it also lowers the session's focus total. Both flows register their
 * subscriptions with the base presenter.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageMyFollow;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.view.MyConcernActivity;
import com.app.pinealgland.ui.mine.view.MyConcernView;
import com.app.pinealgland.utils.NetworkStatusHelper;
import com.app.pinealgland.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MyConcernPresenter extends BasePresenter implements
        PullRecycler.OnPullListener {

    /**
     * Cast from the injected activity. It is used for toasts, network checks and the shared follow
     * count.
     */
    MyConcernActivity activity;

    @Inject
    MyConcernAdapter<MessageMyFollow.ListBean> adapter;

    @Inject
    AppRepository dataManager;
    /**
     * Next page to request; reset to 1 on a full refresh and advanced once a requested page has
     * loaded.
     */
    private int pageIndex = 1;

    @Override
    public void onAttachView(MvpView view) {
        bindView((MyConcernView) view);
    }

    @Inject
    public MyConcernPresenter(AppRepository dataManager, Activity activity, MyConcernAdapter<MessageMyFollow.ListBean> adapter) {
        this.adapter = adapter;
        this.dataManager = dataManager;
        this.activity = (MyConcernActivity) activity;
    }


    /**
     * 关注列表加载
     *
     * @param regresh_load 刷新方式
     */
    @Override
    public void onRefresh(final int regresh_load) {
        if (isViewAttached()) {
            // Set on every load, so the adapter binds and handles taps with the same user type
            // that the request uses.
            adapter.setUserType(((MyConcernView) getMvpView()).getUserType());
            // 获取列表
            if (1 == regresh_load) pageIndex = 1;

            // pageIndex moves to the next page only once this page has loaded; a failed load is
            // requested again on the next load-more.
            final int page = pageIndex;
            // The type is sent as a string, together with the page captured above and a fixed size
            // of 20, which the load-more check below compares against.
            addToSubscriptions(dataManager.getFollowList(
                    ((MyConcernView) getMvpView()).getUserType() + "",
                    ((MyConcernView) getMvpView()).getUid(),
                    page, 20).subscribe(new rx.Subscriber<MessageWrapper<MessageMyFollow>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (isViewAttached()) {
                        if (null != ((MyConcernView) getMvpView()).getPullRecycler()) {
                            ((MyConcernView) getMvpView()).getPullRecycler().onRefreshCompleted();
                        }
                        // With no network, a toast tells the user; other failures are only
                        // printed, and the list stays as it was.
                        if (!NetworkStatusHelper.isNetworkAvailable(activity)) {
                            ToastUtils.showTextWithContext(activity, activity.getResources()
                                    .getText(R.string.toast_net_exception));
                        } else {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNext(MessageWrapper<MessageMyFollow> response) {
                    onListLoaded(response);
                }

                public void onListLoaded(MessageWrapper<MessageMyFollow> entityWrapper) {
                    // A reply that arrives with no attached view, or with no pull recycler, is
                    // dropped entirely.
                    if (isViewAttached() && null != ((MyConcernView) getMvpView()).getPullRecycler()) {
                        ((MyConcernView) getMvpView()).getPullRecycler().onRefreshCompleted();
                        // Only a reply with data and code 0 changes the list; any other code just
                        // stops the refresh indicator.
                        if (!(entityWrapper.getData() == null) && entityWrapper.getCode() == 0) {
                            if (1 == regresh_load) {
                                // The clear waits until the new page has arrived, so a failed
                                // refresh keeps the old rows.
                                adapter.getItems().clear();
                            }
                            pageIndex = page + 1;

                            // A full page means there may be more. Page 1 with 20 entries enables
                            // load-more and sets pageIndex to 2; a following page of 7 disables it
                            // and sets pageIndex to 3.
                            if (!(entityWrapper.getData().getList() == null) && entityWrapper.getData().getList().size() >= 20) {
                                ((MyConcernView) getMvpView()).getPullRecycler().enableLoadMore(true);
                            } else {
                                ((MyConcernView) getMvpView()).getPullRecycler().enableLoadMore(false);
                            }
                            if (!(entityWrapper.getData().getList() == null))
                                adapter.getItems().addAll(entityWrapper.getData().getList());
                            updateAdapterState();
                            // The reported count is this page's and is added to the activity's
                            // running total of both tabs; a non-numeric count throws
                            // NumberFormatException here.
                            addToCount(entityWrapper.getData().getCount());
                        }
                    }
                }
            }));
        }
    }

    private void addToCount(String count) throws NumberFormatException {
        // Skipped when the view is detached. Integer.parseInt accepts a leading minus, so "-1"
        // lowers the total by one.
        if (isViewAttached() && activity != null)
            activity.setCount(activity.getCount() + Integer.parseInt(count));
    }

    /**
     * Removes the row at position once the server accepts the unfollow; the row is found again
     * when the reply arrives.
     */
    public void unfollow(String uid, final int position) {
        // The item is taken now, before the request, so the reply can find it by identity even if
        // rows have moved. An out-of-range position throws IndexOutOfBoundsException here.
        final Object item = adapter.getItems().get(position);
        // The reply is handled 500 ms after the request; onUnfollowed checks that the view is
        // still attached.
        addToSubscriptions(dataManager.setFollowState(((MyConcernView) getMvpView()).getUid(), uid, false).throttleWithTimeout(
                500L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.Subscriber<MessageWrapper<Object>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves the row in place; only a missing network is reported to
                        // the user.
                        if (!NetworkStatusHelper.isNetworkAvailable(activity)) {
                            ToastUtils.showTextWithContext(activity, activity.getResources()
                                    .getText(R.string.toast_net_exception));
                        } else {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(MessageWrapper<Object> response) {
                        onUnfollowed(response);
                    }

                    /**
                     * 取关成功
                     *
                     * @param entityWrapper
                     */
                    public void onUnfollowed(MessageWrapper<Object> entityWrapper) {
                        // Any nonzero code leaves the list and the counts unchanged and shows no
                        // message.
                        if (!isViewAttached() || entityWrapper.getCode() != 0) return;
                        ToastUtils.showTextWithContext(activity,
                                activity.getResources().getText(R.string.action_unfollow_ok));
                        // Removes the row by its item, so a changed list does not lose another row.
                        int index = adapter.getItems().indexOf(item);
                        // A negative index means the item is no longer in the list, for example
                        // after a refresh cleared it, so neither the row nor the count changes.
                        if (index >= 0) {
                            adapter.getItems().remove(index);
                            adapter.notifyItemRemoved(index);
                            // one fewer followed: the title's count and, for a user, the mine tab's (as the other unfollows do)
                            addToCount("-1");
                        }
                        // The session total drops whenever the server accepts, even when the row
                        // was already gone. It is parsed from a string, so a non-numeric value
                        // throws.
                        if (0 == ((MyConcernView) getMvpView()).getUserType())
                            UserSession.getInstance().setFocuTotal((Integer.parseInt(UserSession.getInstance().getFocuTotal()) - 1) + "");
                    }
                }));
    }

    private void updateAdapterState() {
        // An empty list shows the empty view without notifying the adapter; otherwise the whole
        // data set is redrawn.
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            ((MyConcernView) getMvpView()).showEmptyView(true);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public MyConcernAdapter getAdapter() {
        return adapter;
    }

    /**
     * Does nothing; the view is read through getMvpView() each time it is needed.
     */
    public void bindView(MyConcernView view) {
    }

    @Override
    public void onDetachView() {
    }

}
