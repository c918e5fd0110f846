/*
 * Backs the order list screen. It holds a list of MineOrderBean objects and draws each one as a
 * row with date, status, price, a service-type icon, the other user's avatar, level and name, plus
 * a strip of action buttons built from the order's btns. BaseListAdapter calls getDataCount and
 * onCreateNormalViewHolder, and each ViewHolder reads orders by position in onBindViewHolder and
 * onItemClick. Each button's type string picks a click handler that opens another screen, shows a
 * dialog, or calls the host activity's presenter, so the host must be a MyOrderActivity. Screens
 * opened with startActivityForResult report back to that activity under request code 55 or 56.
 */
package com.app.pinealgland.ui.mine.order.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.data.entity.MineOrderBean;
import com.app.pinealgland.dialog.InputTextDialog;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.PayBackActivity;
import com.app.pinealgland.mine.activity.ReleaseShowOrder;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;
import com.app.pinealgland.ui.mine.view.RefundDetailsActivity;
import com.app.pinealgland.ui.mine.view.WriteEncourageActivity;
import com.app.pinealgland.utils.DensityUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.color.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Rows come only from the private orders list. setOrders is the only method here that calls
 * notifyDataSetChanged, so after addOrder or clearOrders the caller must refresh the list itself.
 */
public class MyOrderAdapter extends BaseListAdapter {

    /**
     * The adapter owns this list. setOrders copies the elements in rather than keeping the
     * caller's list, so later changes to that list do not reach the rows.
     */
    private ArrayList<MineOrderBean> orders = new ArrayList<>();
    /**
     * Kept as MyOrderActivity so the button handlers can reach getType() and the presenter field.
     */
    private MyOrderActivity activity;

    public MyOrderAdapter(Activity activity) {
        // Throws ClassCastException unless the activity passed in is a MyOrderActivity.
        this.activity = (MyOrderActivity) activity;
    }

    public void setOrders(ArrayList<MineOrderBean> orders) {
        // A null argument is ignored, which leaves the current rows and skips the refresh. An
        // empty list clears every row and refreshes.
        if (orders != null) {
            this.orders.clear();
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
    }

    public void addOrder(MineOrderBean order) {
        // Appends without notifying, so the new order appears only when the caller triggers a
        // refresh.
        orders.add(order);
    }

    @Override
    protected int getDataCount() {
        return orders.size();
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_my_order using parent for its layout params but does not attach it,
        // because the list attaches the row itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_my_order, parent, false));
    }

    public void clearOrders() {
        // Empties the list without notifying, like addOrder.
        if (orders != null) {
            orders.clear();
        }
    }

    /**
     * One order row. ButterKnife fills the fields in the constructor, and onBindViewHolder resets
     * every part of the row, including its buttons, each time the holder is reused for another
     * position.
     */
    class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_order_date)
        TextView tvOrderDate;
        @Bind(R.id.tv_service_status)
        TextView tvServiceStatus;
        @Bind(R.id.tv_order_price)
        TextView tvOrderPrice;
        @Bind(R.id.tv_order_type)
        TextView tvOrderType;
        @Bind(R.id.tv_service_time)
        TextView tvServiceTime;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.iv_level)
        ImageView ivLevel;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.ll_btn)
        LinearLayout llBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemClick(View v, int position) {
            // Opens the order detail with the order id and the activity's getType() value, the
            // same call the type "0" button makes.
            activity.startActivity(OrderDetailActivity.newIntent(activity, orders.get(position).getId(),activity.getType()));
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            // Returning false leaves the long press unconsumed.
            return false;
        }

        @Override
        public void onBindViewHolder(final int position) {


            // order is final so that the listeners created below capture this row's order. A
            // reused holder gets new listeners on its next bind.
            final MineOrderBean order = orders.get(position);
            tvOrderDate.setText(order.getDate());
            tvServiceStatus.setText(order.getServiceStatusTitle());
            // The status color arrives from the bean as a string and is converted by
            // ColorUtils.parseColor.
            tvServiceStatus.setTextColor(ColorUtils.parseColor(order.getServiceStatusColor()));
            tvOrderType.setText(order.getOrderTypeText());
            tvServiceTime.setText(order.getServiceDurationText());
            // Shows the price string as given after a yuan sign, e.g. price "50" shows as ￥50.
            tvOrderPrice.setText(String.format("￥%s", order.getPrice()));
            // serviceType "1", "2" and "3" put the img_voice, img_word or order_vedio drawable
            // left of the price. Any other value shows only the right arrow. Every branch sets the
            // drawables, so a reused row never keeps the previous row's icon.
            switch (order.getServiceType()) {
                case "1":
                    PicUtils.setCompoundDrawables(tvOrderPrice, R.drawable.img_voice, 0, R.drawable.arrow_next, 0);
                    break;
                case "2":
                    PicUtils.setCompoundDrawables(tvOrderPrice, R.drawable.img_word, 0, R.drawable.arrow_next, 0);
                    break;
                case "3":
                    PicUtils.setCompoundDrawables(tvOrderPrice, R.drawable.order_vedio, 0, R.drawable.arrow_next, 0);
                    break;
                default:
                    PicUtils.setCompoundDrawables(tvOrderPrice, 0, 0, R.drawable.arrow_next, 0);
                    break;
            }
            PicUtils.loadCirclePic(PicUtils.getHeadUrl(order.getUid(), 2), ivHead);
            // Tapping the avatar opens a chat with this order's uid and username without finishing
            // the list. The type "2" button opens the same chat with an empty name and does finish
            // the activity.
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityIntentHelper.toChatActivityFrom(activity, order.getUid(), order.getUsername(), "1010");
                }
            });
            PicUtils.setUserLevel(order.getIsV(), ivLevel);
            tvName.setText(order.getUsername());
            // Buttons are rebuilt on every bind, so the old ones are removed first to keep a
            // reused row from piling up buttons.
            llBtn.removeAllViews();
            // getBtns() must not be null. An empty list hides the whole strip.
            if (order.getBtns().size() > 0) {
                llBtn.setVisibility(View.VISIBLE);
                for (final MineOrderBean.Btn btn : order.getBtns()) {
                    TextView view = new TextView(activity);
                    view.setText(btn.getText());
                    // One parsed color drives both the label and the border stroke, so each
                    // button's outline matches its text.
                    int i = ColorUtils.parseColor(btn.getColor());
                    view.setTextColor(i);
                    // Every button has the same fixed size of 72 by 26 dp, with a 5 dp gap on its
                    // right, converted to pixels by DensityUtils.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dipToPx(72), DensityUtils.dipToPx(26));
                    params.setMargins(0, 0, DensityUtils.dipToPx(5), 0);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    view.setLayoutParams(params);
                    view.setGravity(Gravity.CENTER);
                    view.setTextSize(12);
                    // A white rounded background with 5 dp corners and a 1 dp stroke is built per
                    // button, because the stroke color differs from button to button.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.WHITE);
                    gradientDrawable.setCornerRadius(DensityUtils.dipToPx(5));
                    gradientDrawable.setStroke(DensityUtils.dipToPx(1), i);
                    view.setBackgroundDrawable(gradientDrawable);
                    // Starts as null, so a type that matches no case, like the explicit "10",
                    // leaves the button without a click handler.
                    View.OnClickListener listener = null;
                    switch (btn.getType()) {
                        case "0": // 查看订单详情
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.startActivity(OrderDetailActivity.newIntent(activity, order.getId(),activity.getType()));
                                }
                            };
                            break;
                        case "1": // 晒单
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the username, price, service duration and time as
                                    // extras. It also logs an analytics event and finishes the
                                    // list activity after launching.
                                    Intent intent = new Intent(activity, ReleaseShowOrder.class);
                                    intent.putExtra("username",order.getUsername());
                                    intent.putExtra("money",order.getPrice());
                                    intent.putExtra("serviceTime",order.getServiceDuration());
                                    intent.putExtra("time",order.getTime());
                                    activity.startActivity(intent);
                                    com.umeng.analytics.MobclickAgent.onEvent(activity,"N_IM08_Unboxing");
                                    activity.finish();
                                }
                            };
                            break;
                        case "2": //立即聊天
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityIntentHelper.toChatActivityFrom(activity, order.getUid(), "", "1010");
                                    activity.finish();
                                }
                            };
                            break;
                        case "3": //申请退款
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Records statistics code "1014" before either refund screen
                                    // opens.
                                    StatisticsUtils.getInstance().uploadData("1014");
                                    Intent intent = new Intent();
                                    // transOrder "1" opens a web refund page whose query carries
                                    // the order id, isTaste and the session uid. Any other value
                                    // opens PayBackActivity with type "1", the order id, a title
                                    // and isTaste. Both routes return under request code 55.
                                    if("1".equals(order.getTransOrder())){
                                        intent=SimpleWebActivity.newIntentWithFlag(activity,"订单退款",
                                                String.format("http://www.orders.example/html/backorder/tuikuan.html?&orderId=%s&isTrans=1&isTaste=%s&uid=%s", order.getId(), order.getIsTaste(),UserSession.getInstance().getUid()),true, order.getId(), order.getIsTaste(), SimpleWebActivity.SIMPLE_WEB_FLAG.FLAG_MY_ORDER);
                                    }else{
                                        intent.setClass(activity, PayBackActivity.class);
                                        intent.putExtra("type","1");
                                        intent.putExtra("orderId", order.getId());
                                        intent.putExtra("title","申请退款");
                                        intent.putExtra("isTaste",order.getIsTaste());
                                    }
                                    activity.startActivityForResult(intent,55);
                                }
                            };
                            break;
                        case "4": // 退款进度
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // serviceStatus goes through Integer.parseInt, so it must be a
                                    // decimal integer string or the click throws
                                    // NumberFormatException. The result returns under request code
                                    // 55.
                                    activity.startActivityForResult(RefundDetailsActivity.newIntent(activity, order.getId(), order.getPrice(), order.getServiceType(), order.getUid(), order.getIsV(), Integer.parseInt(order.getServiceStatus())),55);
                                }
                            };
                            break;
                        case "5": // 立即付款
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, PaywayActivity.class);
                                    intent.putExtra("orderId", order.getId());
                                    intent.putExtra("uid", UserSession.getInstance().getUid());
                                    intent.putExtra("serve_uid", order.getUid());
                                    intent.putExtra("promoCodeMoney", order.getPromoCodeMoney());
                                    intent.putExtra("promoCodeId", order.getPromoCodeId());
                                    intent.putExtra("place_order", "1010");
                                    // serviceType "3" is sent to PaywayActivity as type "-3".
                                    // Other values pass through unchanged, e.g. "1" stays "1".
                                    if("3".equals(order.getServiceType())){
                                        intent.putExtra("type", "-3");
                                    }else {
                                        intent.putExtra("type", order.getServiceType());
                                    }
                                    intent.putExtra("time", order.getServiceDuration());
                                    intent.putExtra("textFrom", order.getServiceDurationText());
                                    // needmoney is a Float parsed from the price string, e.g.
                                    // "29.9" becomes 29.9. The other screens receive the price as
                                    // a string.
                                    intent.putExtra("needmoney", Float.valueOf(order.getPrice()));
                                    // Payment uses request code 56, while the refund,
                                    // refund-progress and evaluation screens use 55, so the
                                    // activity can tell the results apart.
                                    activity.startActivityForResult(intent, 56);
                                }
                            };
                            break;
                        case "6": //服务评价
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, ServiceEstimateActivity.class);
                                    intent.putExtra("uid", order.getUid());
                                    intent.putExtra("username", order.getUsername());
                                    intent.putExtra("level", order.getIsV());
                                    intent.putExtra("orderId", order.getId());
                                    intent.putExtra("orderServiceType",order.getServiceType());
                                    activity.startActivityForResult(intent,55);
                                }
                            };
                            break;
                        case "7": //立即改价
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog title is the button's own text. On confirm, it
                                    // sends sellUid (the session uid), orderId and the raw input
                                    // as price to presenter.changePrice, then dismisses the
                                    // dialog.
                                    InputTextDialog inputDialog = new InputTextDialog(activity, btn.getText(), new InputTextDialog.InputListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog, String input) {
                                            Map<String,String> map = new HashMap<>();
                                            map.put("sellUid", UserSession.getInstance().getUid());
                                            map.put("orderId", order.getId());
                                            map.put("price", input);
                                            activity.presenter.changePrice(map);
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // Sets the keyboard to digits with a decimal point. The input
                                    // still reaches changePrice as typed text.
                                    inputDialog.getInputEdit().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    inputDialog.show();
                                }
                            };
                            break;
                        case "8": //结束订单
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The warning text depends on whether getType() is 1. On
                                    // confirm, type 1 calls presenter.finishOrder with the order's
                                    // id, uid, username, service type and level, and any other
                                    // type calls applyFinishOrder with only the order id.
                                    String content = activity.getType()==1?
                                            "结束订单费用将转移到倾听者账户，并结束本次倾诉服务":"结束订单需经过倾诉者同意，若收到倾诉者投诉，平台将严肃处理";
                                    new PromptDialog(activity, new PromptDialog.PromptListener() {
                                        @Override
                                        public void onConfirm() {
                                            if(1==activity.getType()){
                                                activity.presenter.finishOrder(order.getId(),order.getUid(),order.getUsername(),order.getServiceType(),order.getIsV());
                                            }else {
                                                activity.presenter.applyFinishOrder(order.getId());
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }).setTitleText("提示").setContentText(content).setConfirmText("确定结束").setCancelText("暂不结束").show();

                                }
                            };
                            break;
                        case "9": //取消订单
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming calls presenter.cancelOrder with the order id.
                                    // Cancelling only closes the dialog, because onCancel is
                                    // empty.
                                    new PromptDialog(activity, new PromptDialog.PromptListener() {
                                        @Override
                                        public void onConfirm() {
                                            activity.presenter.cancelOrder(order.getId());
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }).setTitleText("提示").setConfirmText("确定取消").setCancelText("暂不取消").setContentText("确定取消订单吗？").show();
                                }
                            };
                            break;
                        case "10":
                            // Type "10" shows a styled button with no click action.
                            listener = null;
                            break;
                        case "11": // 写鼓励
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The Bundle carries buyer, buy_uid and orderId to
                                    // WriteEncourageActivity, and the list activity finishes after
                                    // launching it.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("buyer",order.getUsername());
                                    bundle.putString("buy_uid",order.getUid());
                                    bundle.putString("orderId",order.getId());
                                    activity.startActivity(WriteEncourageActivity.getStartIntent(activity, bundle));
                                    activity.finish();
                                }
                            };
                            break;
                    }
                    view.setOnClickListener(listener);
                    // Buttons are added in the order of getBtns().
                    llBtn.addView(view);
                }
            } else {
                // GONE rather than INVISIBLE, so a row without actions gives up the strip's space.
                llBtn.setVisibility(View.GONE);
            }
        }
    }
}
