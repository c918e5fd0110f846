/*
 * Pages a user's radio posts from AppRepository into a pull-to-refresh list and lets the user open
 * or delete them. onRefresh requests a page and appends the result to the shared items list, or
 * replaces the list on a full refresh. It then turns load-more and the adapter's no-more-data
 * state on or off, and updateEmptyState toggles the empty view. A long press on a row asks for
 * confirmation, then deleteItem removes the post on the server and the row locally. Every view
 * update is guarded by isViewAttached.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageRadioList;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.mine.view.RadioPostListView;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RadioPostListFragmentPresenter extends BasePresenter implements PullRecycler.OnPullListener {

    /**
     * Holds the page that the next request will use. It is 0 until a full refresh sets it to 1.
     */
    private int page;
    private AppRepository dataManager;

    private RadioPostAdapter adapter;
    /**
     * Backing list shared by the adapter's count, each row's bind and clicks, and deletion by
     * position.
     */
    private List<MessageRadioList.ListBean> items;
    /**
     * Used to build dialogs, load images and start the player screen.
     */
    private Activity activity;

    @Override
    public void onAttachView(MvpView view) {
        attachView((RadioPostListView) view);
    }

    @Inject
    public RadioPostListFragmentPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = activity;
        adapter = new RadioPostAdapter();
        items = new ArrayList<>();
    }

    public void attachView(RadioPostListView view) {
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRefresh(final int refreshType) {
        if (1 == refreshType) {
            page = 1;
            // A full refresh first clears the adapter's no-more-data state, so it can be set again
            // from the new results.
            adapter.onNoMoreDataStateChange(false);
        }
        // page++ moves on when the request is issued and steps back if the request fails.
        addToSubscriptions(dataManager.getRadioPostList(page++, ((RadioPostListView) getMvpView()).getUid())
          .subscribe(new rx.Subscriber<MessageWrapper<MessageRadioList>>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                  e.printStackTrace();
                  // Undoes the increment made when the request was issued: a failed request for
                  // page 3 leaves page at 4, and this puts it back to 3 for the retry.
                  page--;
                  if (isViewAttached()) {
                      ((RadioPostListView) getMvpView()).getPullRecycler().onRefreshCompleted();
                  }
              }

              @Override
              public void onNext(MessageWrapper<MessageRadioList> messageWrapper) {
                  // A response that arrives after the view is detached is dropped, but page has
                  // already moved on.
                  if (isViewAttached()) {
                      ((RadioPostListView) getMvpView()).getPullRecycler().onRefreshCompleted();
                      if (1 == refreshType) {
                          items.clear();
                      }
                      if (messageWrapper.getData().getList() != null && messageWrapper.getData().getList().size() >= 20) {
                          ((RadioPostListView) getMvpView()).getPullRecycler().enableLoadMore(true);
                      } else {
                          ((RadioPostListView) getMvpView()).getPullRecycler().enableLoadMore(false);
                      }
                      if (messageWrapper.getData().getList() != null) {
                          items.addAll(messageWrapper.getData().getList());
                          int addCount = messageWrapper.getData().getList().size();
                          //说明没有更多数据了
                          if (items.size() > 0 && addCount < 20) {
                              adapter.onNoMoreDataStateChange(true);
                          }
                      }
                      updateEmptyState();
                  }
              }
          }));

    }

    /**
     * The position is the one captured when the long press happened, so it must still match the
     * items list when the server answers.
     */
    public void deleteItem(String tid, final int position) {
        addToSubscriptions(dataManager.deleteRadioPost(tid).subscribe(new rx.functions.Action1<MessageWrapper<Object>>() {

            @Override
            public void call(MessageWrapper<Object> objectMessageWrapper) {
                if (objectMessageWrapper.getCode() == 0) {
                    // The row is removed both from the adapter display and from the list, and a
                    // full redraw happens only when the last item is gone, to show the empty view.
                    adapter.notifyItemRemoved(position);
                    items.remove(position);
                    if (items.size() == 0) {
                        updateEmptyState();
                    }
                } else {
                    // A non-zero code leaves the list as it is and only shows a delete-failed
                    // toast.
                    ToastUtils.showText("删除失败!请重试");
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // A network or other error shows the same delete-failed toast as a refused delete.
                ToastUtils.showText("删除失败!请重试");
            }
        }));
    }

    /**
     * The adapter is redrawn even with no view attached; only the empty view change needs the
     * view.
     */
    private void updateEmptyState() {
        adapter.notifyDataSetChanged();
        if (items == null || items.size() == 0) {
            if (isViewAttached()) {
                ((RadioPostListView) getMvpView()).setEmptyViewVisibility(View.VISIBLE);
            }
        } else {
            if (isViewAttached()) {
                ((RadioPostListView) getMvpView()).setEmptyViewVisibility(View.GONE);
            }
        }
    }

    public RadioPostAdapter getAdapter() {
        return adapter;
    }

    public class RadioPostAdapter extends BaseListAdapter {
        private RadioPostAdapter() {

        }

        @Override
        protected int getDataCount() {
            // Null-safe count taken from the shared items list.
            return items == null ? 0 : items.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            return new LocalViewHolder(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_radio_post_list, parent, false));
        }
    }

    /**
     * Declared on the presenter rather than the adapter, so it reads items and activity directly.
     */
    class LocalViewHolder extends BaseViewHolder {
        @Bind(R.id.cover_iv)
        ImageView coverIv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.play_num_tv)
        TextView playNumTv;
        @Bind(R.id.comment_num_tv)
        TextView commentNumTv;

        public LocalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // The image comes from the item's lock picture, and the three text fields show its
            // topic, play count and comment count.
            MessageRadioList.ListBean item = items.get(position);
            ImageLoader.loadImageFiltered(activity, coverIv, item.getLockPic());
            titleTv.setText(item.getTopic());
            playNumTv.setText(item.getPlayNum());
            commentNumTv.setText(item.getCommentNum());
        }

        @Override
        public void onItemClick(View view, int position) {
            // NO_POSITION means the holder is no longer bound to a row, so a late tap is ignored
            // instead of indexing the list with -1.
            if (RecyclerView.NO_POSITION != position) {
                MessageRadioList.ListBean item = items.get(position);
                // Opens the media player for the tapped post's id.
                activity.startActivity(MediaPlayerActivity.getStartIntent(activity, item.getId()));
            }
        }

        @Override
        public boolean onItemLongClick(View view, final int position) {

            // Long press asks for confirmation before deleting; the positive button deletes the
            // post and the negative one just closes the dialog.
            new android.support.v7.app.AlertDialog.Builder(activity).setTitle("提示").setMessage("是否删除这个电台?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Looks the post up by the long-pressed position when the button is tapped, so
                    // the id comes from the list as it is at that moment.
                    deleteItem(items.get(position).getId(), position);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create().show();
            // Returning true reports the long press as handled.
            return true;
        }
    }
}
