/*
 * Loads one refund's progress steps from the repository and shows them as a vertical timeline in a
 * list. Attaching a view reads the refund id from the activity's intent and subscribes to the
 * repository's refund detail stream. Each result passes the apply time to the activity, updates
 * currentStep from the index, replaces progressItems and notifies the RefundAdapter. The adapter
 * shares progressItems and currentStep with the presenter and marks the steps up to and including
 * currentStep as reached. cancelRefund sends the intent id through confirmOrder and, when a result
 * arrives, shows a toast, sets RESULT_OK and finishes the activity.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.app.pinealgland.ui.mine.view.RefundDetailsActivity;
import com.app.pinealgland.ui.mine.view.UpdatableView;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.color.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RefundDetailsPresenter extends BasePresenter {
    RefundDetailsActivity activity;
    AppRepository dataManager;

    /**
     * The adapter reads this list directly, so its contents are replaced in place and followed by
     * notifyDataSetChanged, as onRefundLoaded does.
     */
    List<MessageRefund.ListBean> progressItems;
    RefundAdapter adapter;
    String refundId;
    /**
     * Index of the latest reached step. It stays 0 until a result carries a non-empty index.
     */
    int currentStep;

    @Override
    public void onAttachView(MvpView mvpView) {
        loadRefundDetails((UpdatableView) mvpView);
    }

    @Override
    public void onDetachView() {

    }

    /**
     * The activity must be a RefundDetailsActivity, or the cast throws ClassCastException. The
     * list and adapter are created here so that getAdapter returns a usable, empty adapter before
     * any data arrives.
     */
    @Inject
    public RefundDetailsPresenter(Activity activity, AppRepository dataManager) {
        this.activity = (RefundDetailsActivity) activity;
        this.dataManager = dataManager;
        progressItems = new ArrayList<>();
        adapter = new RefundAdapter();
    }

    public class RefundAdapter extends BaseAdapter {
        RefundAdapter() {
        }

        @Override
        public int getCount() {
            return progressItems == null ? 0 : progressItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when one is given and keeps its ViewHolder in the view's tag, so each
         * row view is inflated and bound only once.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_details, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvTitle.setText(progressItems.get(position).getTitle());
            holder.tvContent.setText(progressItems.get(position).getDescript());
            holder.tvTime.setText(progressItems.get(position).getTime());

            // Example with currentStep 2: rows 0, 1 and 2 get the reached dot, and rows 3 onward
            // get the plain dot.
            if (position <= currentStep) {
                holder.imgPoint.setImageResource(R.drawable.img_roll);
                holder.tvTitle.setTextColor(ColorUtils.parseColor(""));
            } else {
                holder.imgPoint.setImageResource(R.drawable.img_point);
                holder.tvTitle.setTextColor(ColorUtils.parseColor(""));
            }

            // The connector below a row takes the reached color only when the next step is also
            // reached. With currentStep 2, rows 0 and 1 get it and row 2 does not.
            if (position < currentStep) {
                holder.line.setImageResource(R.color.btn_default_color_normal);
            } else {
                holder.line.setImageResource(R.color.newpay_coupon_text_hui);
            }

            // The last row has no step after it, so its connector is hidden. A recycled view needs
            // VISIBLE set back explicitly, which the else branch does.
            if (position == progressItems.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public RefundAdapter getAdapter() {
        return adapter;
    }

    public void loadRefundDetails(UpdatableView updatableView) {
        // refundId must be read before the request is built. It is null if the intent lacks the
        // extra.
        readRefundId();
        addToSubscriptions(dataManager.getRefundDetail(refundId).subscribe(new rx.Subscriber<MessageWrapper<MessageRefund>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MessageWrapper<MessageRefund> getWrapper) {
                onRefundLoaded(getWrapper);
            }

            public void onRefundLoaded(MessageWrapper<MessageRefund> messageWrapper) {
                activity.updateView(messageWrapper.getData().getApplyTime());
                // A null or empty index leaves currentStep at its previous value. A non-numeric
                // index makes Integer.parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(messageWrapper.getData().getIndex())) {
                    currentStep = Integer.parseInt(messageWrapper.getData().getIndex());
                }
                // Clearing before addAll replaces the steps instead of appending, so a repeated
                // result does not duplicate rows.
                progressItems.clear();
                progressItems.addAll(messageWrapper.getData().getList());
                adapter.notifyDataSetChanged();
            }
        }));
    }

    public void cancelRefund() {
        // Reads the same intent extra as readRefundId, but fetches it again instead of using the
        // refundId field.
        addToSubscriptions(dataManager.confirmOrder(activity.getIntent().getStringExtra("com.app.pinealgland.ui.mine.view.RefundDetailsActivity.id")).subscribe(new rx.Subscriber<MessageWrapper<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MessageWrapper<Object> objectMessageWrapper) {
                onCancelSuccess(objectMessageWrapper);
            }

            public void onCancelSuccess(MessageWrapper<Object> objectMessageWrapper) {
                ToastUtils.showTextWithContext(activity, "取消退款成功");
                // RESULT_OK is what the activity that started this one for a result will receive
                // once finish runs.
                activity.setResult(activity.RESULT_OK);
                activity.finish();
            }

        }));
    }

    private void readRefundId() {
        refundId = activity.getIntent().getStringExtra("com.app.pinealgland.ui.mine.view.RefundDetailsActivity.id");
    }
}
