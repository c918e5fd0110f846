/*
 * Loads a user's fans page by page from AppRepository and shows them as avatar-and-name rows in a
 * pull-to-refresh list. The pull list calls onRefresh for both a full refresh and a load-more. On
 * a good response, each new page is appended to the fans list, the page counter is moved on,
 * load-more is switched on only after a full page, and updateEmptyState toggles the empty view and
 * redraws. The inner adapter and row holder read that same fans list by position. Tapping a row
 * opens that fan's profile screen.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageMyFans;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.view.MyFansActivity;
import com.app.pinealgland.ui.mine.view.MyFansView;
import com.app.pinealgland.utils.PicUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyFansPresenter extends BasePresenter implements PullRecycler.OnPullListener {
    /**
     * The host screen supplies the uid whose fans are listed and the pull list to drive, and it
     * starts the profile screen on tap.
     */
    MyFansActivity activity;
    @Inject
    AppRepository dataManager;
    /**
     * Created once in the constructor and handed out through getAdapter, so the view and the
     * presenter share one instance.
     */
    private MyFansAdapter adapter;
    /**
     * Next page to request; starts at 1 and is bumped after each successful response.
     */
    private int page = 1;
    /**
     * This is the only backing store for the rows: the adapter's count and each holder's bind and
     * click all index into it.
     */
    private List<MessageMyFans.ListBean> fans;

    @Override
    public void onAttachView(MvpView view) {
        attachView((MyFansView) view);
    }

    @Inject
    public MyFansPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.adapter = new MyFansAdapter();
        this.activity = (MyFansActivity) activity;
        this.fans = new ArrayList<>();
    }

    @Override
    public void onRefresh(final int refreshType) {
        if (1 == refreshType) {
            page = 1;
        }
        // page advances only after a successful response, so a failed request is retried with the
        // same page number.
        final int requestPage = page;
        addToSubscriptions(
          dataManager.getFansList(activity.getUid(), requestPage, 20)
            .subscribe(new rx.Subscriber<MessageWrapper<MessageMyFans>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The refresh spinner is stopped on error as well, so a failed request does
                    // not leave it running.
                    activity.getPullRecycler().onRefreshCompleted();
                    e.printStackTrace();
                }

                @Override
                public void onNext(MessageWrapper<MessageMyFans> messageWrapper) {
                    activity.getPullRecycler().onRefreshCompleted();
                    // A non-zero code or missing data leaves the list and page untouched; only the
                    // spinner is stopped.
                    if (messageWrapper.getData() != null && messageWrapper.getCode() == 0) {
                        page = requestPage + 1;
                        // The session's fan total is overwritten only when the listed uid is the
                        // logged-in user, so viewing someone else's fans does not change it.
                        if (activity.getUid().equals(UserSession.getInstance().getUid())) {
                            UserSession.getInstance().setFansTotalValue(String.valueOf(messageWrapper.getData().getCount()));
                        }
                        if (1 == refreshType) {
                            fans.clear();
                        }
                        // Only a full page allows more loading: for example 20 fans returned keeps
                        // load-more on, while 13 means the end was reached and turns it off. A
                        // null list also turns it off.
                        if (messageWrapper.getData().getList() != null && messageWrapper.getData().getList().size() >= 20) {
                            activity.getPullRecycler().enableLoadMore(true);
                        } else {
                            activity.getPullRecycler().enableLoadMore(false);
                        }
                        if (messageWrapper.getData().getList() != null) {
                            fans.addAll(messageWrapper.getData().getList());
                        }
                        updateEmptyState();
                    }
                }
            }));
    }

    /**
     * The adapter is notified on every update, so no rows from a previous state stay bound while
     * the empty view shows.
     */
    private void updateEmptyState() {
        if (fans == null || fans.size() == 0) {
            ((MyFansView) getMvpView()).showEmptyView(true);
        } else {
            ((MyFansView) getMvpView()).showEmptyView(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reports how many fans are loaded so far, not the server's total count.
     */
    public String getCountText() {
        return String.valueOf(adapter.getDataCount());
    }

    public void attachView(MyFansView view) {
    }

    @Override
    public void onDetachView() {

    }

    public MyFansAdapter getAdapter() {
        return adapter;
    }

    /**
     * Has no list of its own; the count and rows come straight from the presenter's fans field.
     */
    public class MyFansAdapter extends BaseListAdapter {
        MyFansAdapter() {
        }

        @Override
        protected int getDataCount() {
            return fans == null ? 0 : fans.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_my_fans_concern, parent, false);
            return new MyFansViewholder(view);
        }

        class MyFansViewholder extends com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder {
            @Bind(R.id.thumb_iv)
            ImageView thumbIv;
            @Bind(R.id.name_tv)
            TextView nameTv;

            public MyFansViewholder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBindViewHolder(int position) {
                // The position must be within the fans list, which the count returned by
                // getDataCount keeps true between notifications.
                MessageMyFans.ListBean bean = fans.get(position);
                PicUtils.loadCirclePic(bean.getIcon().getSmall(), thumbIv);
                nameTv.setText(bean.getUsername());
            }

            @Override
            public void onItemClick(View view, int position) {
                MessageMyFans.ListBean bean = fans.get(position);
                // Opens the profile of the tapped fan, using that fan's uid.
                Intent intent = NewZoneActivity.newIntent(activity, bean.getUid());
                activity.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Long presses are not handled here and are reported as not consumed.
                return false;
            }
        }

    }
}
