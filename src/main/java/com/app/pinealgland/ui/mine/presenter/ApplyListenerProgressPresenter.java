/*
 * Fetches the refund application progress when the view attaches and shows it as a list of steps.
 * bindView subscribes to the repository's refund list. Each response passes the application time
 * to the host screen, replaces the items with the returned steps and redraws the adapter. The
 * adapter reads the same items list, inflating one row per step and drawing the last step
 * differently from the others.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageRefund;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivity;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressView;
import com.app.pinealgland.utils.color.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ApplyListenerProgressPresenter extends BasePresenter {


    AppRepository dataManager;
    ApplyListenerProgressActivity activity;
    List<MessageRefund.ListBean> items;
    ApplyListenerProgressAdapter adapter;
    String label;

    @Override
    public void onAttachView(MvpView view) {
        bindView((ApplyListenerProgressView) view);
    }

    @Inject
    public ApplyListenerProgressPresenter(Activity activity, AppRepository dataManager) {
        // The cast fails if the injected Activity is not the progress screen.
        this.activity = (ApplyListenerProgressActivity) activity;
        this.dataManager = dataManager;
        items = new ArrayList<>();
        adapter = new ApplyListenerProgressAdapter();
    }

    public void bindView(ApplyListenerProgressView view) {
        // Every attach goes through bindView, so each attach starts a new request.
        addToSubscriptions(dataManager.getRefundList().subscribe(new rx.Subscriber<MessageWrapper<MessageRefund>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MessageWrapper<MessageRefund> messageReplyJudgement) {
                handleData(messageReplyJudgement);
            }

            public void handleData(MessageWrapper<MessageRefund> messageReplyJudgement) {
                activity.showProgress(messageReplyJudgement.getData().getApplyTime());
                // Clearing first makes each response replace the list rather than add to it.
                items.clear();
                items.addAll(messageReplyJudgement.getData().getList());
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onDetachView() {

    }

    public class ApplyListenerProgressAdapter extends BaseAdapter {
        ApplyListenerProgressAdapter() {
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; rows are drawn straight from items by
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no view is offered for reuse. The holder is stored as
            // the view's tag, so a reused row skips the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_details, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvTitle.setText(items.get(position).getTitle());
            holder.tvContent.setText(items.get(position).getDescript());
            holder.tvTime.setText(items.get(position).getTime());
            // the last step has no connecting line below it
            if (position == items.size() - 1) {
                // Both branches set the point image, the line image and the line's visibility,
                // because a reused row may come from the other case. For example, with 3 steps,
                // positions 0 and 1 show the line and position 2 hides it.
                holder.imgPoint.setImageResource(R.drawable.img_roll);
                holder.line.setImageResource(R.color.btn_default_color_normal);
                holder.line.setVisibility(View.GONE);
                holder.tvTitle.setTextColor(ColorUtils.parseColor(""));
            } else {
                holder.line.setVisibility(View.VISIBLE);
                holder.imgPoint.setImageResource(R.drawable.img_point);
                holder.line.setImageResource(R.color.newpay_coupon_text_hui);
                holder.tvTitle.setTextColor(ColorUtils.parseColor(""));
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.img_point)
            ImageView imgPoint;
            @Bind(R.id.img_progress)
            RelativeLayout imgProgress;
            @Bind(R.id.tv_title)
            TextView tvTitle;
            @Bind(R.id.tv_content)
            TextView tvContent;
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.line)
            ImageView line;

            /**
             * Fills the annotated fields from views inside the row.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Returns the single adapter built in the constructor.
     */
    public ApplyListenerProgressAdapter getAdapter() {
        return adapter;
    }
}
