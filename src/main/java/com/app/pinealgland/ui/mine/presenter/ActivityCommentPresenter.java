/*
 * Drives a paged list of comments on one user's board. It reads the board owner's uid from the
 * starting intent, loads pages of comments from AppRepository into a list shared with its inner
 * adapter, and posts or deletes comments. onRefresh is the pull-list callback: each result clears
 * or extends comments and sets the load-more and no-more-data states, then updateEmptyState
 * toggles the empty view and redraws the list. The row holder reads the same list by position and,
 * for the board owner, wires reply and delete icons that open the write screen or call
 * deleteComment. Row click subscriptions go into one CompositeSubscription that onDetachView
 * unsubscribes.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageCommentListOfZone;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.MessageZoneComment;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.ActivityCommentView;
import com.app.pinealgland.ui.mine.view.WriteACommentActivity;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ActivityCommentPresenter extends BasePresenter implements PullRecycler.OnPullListener {
    AppRepository dataRepository;
    ActivityComment activity;
    /**
     * Owner of the board being shown. It stays null if the activity has no intent, and while it is
     * null or empty onRefresh sends no request.
     */
    private String uid;
    /**
     * Next page number to request. Only onRefresh and its error handler change it.
     */
    private int page;
    private CommentAdapter adapter;
    /**
     * Backing list that the adapter and every row holder read by index, so each change to it must
     * be followed by a redraw, as updateEmptyState does.
     */
    private List<MessageCommentListOfZone> comments;

    @Override
    public void onAttachView(MvpView view) {
        // The uid has to be loaded here before the first refresh, because onRefresh skips requests
        // while uid is empty.
        loadUidFromIntent((ActivityCommentView) view);
    }

    @Inject
    public ActivityCommentPresenter(AppRepository dataRepository, Activity activity) {
        this.dataRepository = dataRepository;
        this.activity = (ActivityComment) activity;
        adapter = new CommentAdapter();
        comments = new ArrayList<>();
    }

    /**
     * The view argument is not used; the uid comes from an extra on the host activity's intent.
     */
    public void loadUidFromIntent(ActivityCommentView view) {
        if (activity.getIntent() != null) {
            uid = activity.getIntent().getStringExtra("com.app.pinealgland.ui.mine.view.ActivityComment.PARAM_UID");
        }
    }

    @Override
    public void onDetachView() {
        clickSubscriptions.unsubscribe();
    }

    /**
     * A single delete-confirmation dialog shared by all rows; onDeleteClick decides whether to
     * reuse it or replace it.
     */
    private Dialog dialog;
    // holds the click subscriptions of the list rows
    private CompositeSubscription clickSubscriptions = new CompositeSubscription();

    @Override
    public void onRefresh(final int mode) {
        // mode 1 reloads from the first page
        if (1 == mode) {
            // Page numbers start at 1, and page++ below moves the counter on as soon as a request
            // is sent. So after a first refresh the next load-more asks for page 2; a failed
            // request moves the counter back.
            page = 1;
            ((ActivityCommentView) getMvpView()).getRecycleController().smoothToTop();
            // Clears any no-more-data state left by an earlier load so the list can page again.
            adapter.onNoMoreDataStateChange(false);
        }
        if (!TextUtils.isEmpty(uid)) {
            addToSubscriptions(dataRepository.getCommentList(uid, page++)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            // The repository's observable is raw, so each item is cast to
                            // MessageWrapper here; any other type throws ClassCastException.
                            handleResult((MessageWrapper) o);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        public void handleResult(MessageWrapper<MessageZoneComment> wrapper) {
                            ((ActivityCommentView) getMvpView()).getRecycleController().onRefreshCompleted();
                            // Only a refresh drops the old rows; any other mode appends the new
                            // page after them.
                            if (1 == mode) {
                                comments.clear();
                            }
                            // a full page of 20 means more pages may follow
                            if (wrapper.getData().getList() != null) {
                                // For example, a page of 20 items enables load more, while a page
                                // of 7 items or an empty or null list disables it.
                                if (wrapper.getData().getList().size() >= 20) {
                                    ((ActivityCommentView) getMvpView()).getRecycleController().enableLoadMore(true);
                                } else {
                                    ((ActivityCommentView) getMvpView()).getRecycleController().enableLoadMore(false);
                                }
                            } else {
                                ((ActivityCommentView) getMvpView()).getRecycleController().enableLoadMore(false);
                            }
                            if (wrapper.getData().getList() != null) {
                                comments.addAll(wrapper.getData().getList());
                            }
                            if (wrapper.getData().getList() != null) {
                                // Only a short non-empty page sets no-more-data: 7 items set it,
                                // while 0 items leave the state as it was.
                                if (wrapper.getData().getList().size() > 0 && wrapper.getData().getList().size() < 20) {
                                    adapter.onNoMoreDataStateChange(true);
                                }
                            }
                            updateEmptyState();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ((ActivityCommentView) getMvpView()).getRecycleController().onRefreshCompleted();
                            // Undoes the increment made when the request was sent, so the next
                            // load asks for the same page again; after a failed refresh the
                            // counter is back at 1.
                            page--;
                            e.printStackTrace();
                            // A network error toast appears only when the device reports no
                            // connection; other failures are only printed.
                            if (!NetworkUtil.isNetworkAvailable()) {
                                ToastUtils.showTextWithContext(activity ,activity.getResources().getText(R.string.message_network_error));
                            }
                        }
                    })
            );
        }
    }

    /**
     * Shows the empty view when the list has no rows, then redraws the whole list. Both the
     * refresh and the delete paths end here after changing comments.
     */
    private void updateEmptyState() {
        if (comments == null || comments.size() == 0) {
            ((ActivityCommentView) getMvpView()).showEmptyView(true);
        } else {
            ((ActivityCommentView) getMvpView()).showEmptyView(false);
        }
        adapter.notifyDataSetChanged();
    }

    public CommentAdapter getAdapter() {
        return adapter;
    }

    /**
     * Posts content to the board of uid. commentId is passed unchanged to postComment along with
     * it.
     */
    public void sendComment(String commentId, String content) {
        addToSubscriptions(dataRepository.postComment(uid, content, commentId)
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((MessageWrapper) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleResult(MessageWrapper<Object> stringMessageWrapper) {
                        // Code 0 counts as success: the server message is shown, the list is put
                        // into its refreshing state and the edit field loses focus. Any other code
                        // only shows the server message.
                        if (stringMessageWrapper.getCode() == 0) {
                            ToastUtils.showText(stringMessageWrapper.getMsg());
                            ((ActivityCommentView) getMvpView()).getRecycleController().setRefreshing();
                            ((ActivityCommentView) getMvpView()).clearEditFocus(true);
                        } else {
                            ToastUtils.showText(stringMessageWrapper.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures show a fixed retry toast instead of a server message.
                        ToastUtils.showText("发送失败, 请重试!");
                        e.printStackTrace();
                    }
                })
        );
    }

    public String getUid() {
        return uid;
    }


    /**
     * position is the adapter index captured when the row was bound; on success the item at that
     * index is removed from comments.
     */
    public void deleteComment(String id, final int position) {
        addToSubscriptions(dataRepository.deleteZoneComment(id)
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((MessageWrapper) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleResult(MessageWrapper<Object> objectMessageWrapper) {
                        // Only code 0 removes the row, but the server message is shown whatever
                        // the code is.
                        if (objectMessageWrapper.getCode() == 0) {
                            comments.remove(position);
                            updateEmptyState();
                        }
                        ToastUtils.showText(objectMessageWrapper.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showText("删除失败,请重试");
                    }
                })
        );
    }

    /**
     * Counts and creates rows from the presenter's comments list. Its constructor is private, so
     * only the presenter creates it.
     */
    public class CommentAdapter extends BaseListAdapter {
        private CommentAdapter() {
        }

        @Override
        protected int getDataCount() {
            return comments == null ? 0 : comments.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_board_child, parent, false);
            // These values are raw pixels in left, top, right, bottom order, not dp.
            view.setPadding(32, 30, 30, 32);
            return new LocalViewHolder(view);
        }

    }

    /**
     * One holder per row view. Its fields are filled in the constructor, and replyContainer
     * belongs to the holder, so a recycled holder keeps any reply layout it inflated earlier.
     */
    class LocalViewHolder extends BaseViewHolder {
        @Bind(R.id.avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.iv_level)
        ImageView ivLevel;
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.reply_iv)
        ImageView replyIv;
        @Bind(R.id.delete_iv)
        ImageView deleteIv;
        @Bind(R.id.view_stub)
        ViewStub viewStub;
        private View replyContainer;

        public LocalViewHolder(View v) {
            super(v);
            // This must run before onBindViewHolder, which uses every bound field.
            ButterKnife.bind(this, v);
        }

        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }

        @Override
        public void onBindViewHolder(final int position) {
            // Reads by position from the shared list, so position must be below the count that
            // getDataCount reported.
            final MessageCommentListOfZone comment = comments.get(position);
            ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatarIv, comment.getUid());
            nickTv.setText(comment.getUsername());
            contentTv.setText(comment.getContent());
            timeTv.setText(comment.getTime());
            PicUtils.setUserLevel(comment.getIsV(), ivLevel);
            if (comment.getReply() != null) {
                // the reply layout is inflated lazily on first use
                if (replyContainer == null) {
                    // A ViewStub can be inflated only once, hence the null check; the inflated
                    // view is kept for later binds of this holder.
                    replyContainer = viewStub.inflate();
                }
                // Made visible again because an earlier bind without a reply may have hidden it.
                replyContainer.setVisibility(View.VISIBLE);
                TextView replyCommentTv = (TextView) replyContainer.findViewById(R.id.reply_comment_tv);
                TextView replyCommentTimeTv = (TextView) replyContainer.findViewById(R.id.reply_comment_time_tv);
                replyCommentTimeTv.setText(comment.getReply().getTime());
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString subString = new SpannableString(comment.getReply().getUsername());
                // The replier's name is coloured green along its full length.
                subString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_green)), 0, subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The clickable span does nothing on click; updateDrawState turns off the
                // underline that ClickableSpan draws by default.
                subString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, 0, subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(subString);
                // The text becomes the name, then the reply marker, then the reply content. For
                // example, name "A" and content "hi" give "A回复:hi", with only "A" in green.
                builder.append("回复:" + comment.getReply().getContent());
                // LinkMovementMethod lets the TextView pass touches to the ClickableSpan.
                replyCommentTv.setMovementMethod(LinkMovementMethod.getInstance());
                replyCommentTv .setText(builder);
            } else {
                if (replyContainer != null) {
                    // Hides a reply layout left over from an earlier item bound to this recycled
                    // holder.
                    replyContainer.setVisibility(View.GONE);
                }
            }

            // only the owner of the board may delete or reply
            if (!TextUtils.isEmpty(uid) && uid.equals(UserSession.getInstance().getUid())) {
                deleteIv.setVisibility(View.VISIBLE);
                // The click handler captures this bind's comment and position.
                clickSubscriptions.add(RxView.clicks(deleteIv)
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                onDeleteClick((Void) o);
                            }

                            public void onDeleteClick(Void aVoid) {
                                // The dialog is shared across rows. The first click builds and
                                // shows one, and a click while a dialog is showing dismisses it.
                                // Otherwise a new dialog is built for this row's comment, so its
                                // confirm button deletes this item.
                                if (dialog == null) {
                                    dialog = DialogFactory.createGenericDialog(activity, "是否要删除这条留言")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Confirm deletes using the id and position captured
                                                    // at bind time.
                                                    deleteComment(comment.getId(), position);
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create();
                                    dialog.show();
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    } else {
                                        dialog = DialogFactory.createGenericDialog(activity, "是否要删除这条留言")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        deleteComment(comment.getId(), position);
                                                    }
                                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).create();
                                        dialog.show();
                                    }
                                }
                            }
                        }));
                // A comment that already has a reply shows no reply icon, so only unanswered
                // comments can be answered.
                if (comment.getReply() != null) {
                    replyIv.setVisibility(View.GONE);
                } else {
                    replyIv.setVisibility(View.VISIBLE);
                    clickSubscriptions.add(RxView.clicks(replyIv)
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    onReplyClick((Void) o);
                                }

                                public void onReplyClick(Void aVoid) {
                                    // Opens the write screen for a result with request code 122,
                                    // passing the board uid, this comment's id and its author's
                                    // name.
                                    activity.startActivityForResult(WriteACommentActivity.getStartIntent(activity, uid, comment.getId(), comment.getUsername()), 122);
                                }
                            }));
                }
            } else {
                // Users who are not the board owner see neither icon.
                replyIv.setVisibility(View.GONE);
                deleteIv.setVisibility(View.GONE);
            }
        }
    }
}
