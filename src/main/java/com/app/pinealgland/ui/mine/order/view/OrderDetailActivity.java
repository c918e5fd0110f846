/*
 * Shows one order's details. newIntent packs an order number and a role value into the Intent, and
 * setUpData reads them back, hides the main sections and asks the injected presenter to load the
 * order. The presenter calls back into updateView, which fills the price, duration, payment,
 * comment and status views, adds package income rows to the list shared with the inner adapter,
 * and then reveals the hidden sections. updateView also runs updateOperateButton, which decides
 * whether a start or pause action is offered and wires a confirm dialog that sends the shown pause
 * state to the presenter. A comment reply goes from onClick to the presenter and comes back
 * through commentSuccess.
 */
package com.app.pinealgland.ui.mine.order.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.OrderDetailBean;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.order.presenter.OrderDetailPresenter;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.view.MyListView;
import com.app.pinealgland.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * @description: 订单详情界面
 */
public class OrderDetailActivity extends RBaseActivity implements OrderDetailView {

    @Bind(R.id.order_price) TextView orderPrice;
    @Bind(R.id.order_name) TextView orderName;
    @Bind(R.id.orderId) TextView orderId; /*订单详情中的订单编号*/
    @Bind(R.id.lis_type) TextView lisType;//"会话中双方身份字样"
    @Bind(R.id.danjia) TextView danjia;//单价
    @Bind(R.id.time) TextView time;/*订单详情中的预计时间*/
    @Bind(R.id.time2) TextView time2;/*订单详情中的实际时间*/
    @Bind(R.id.already_calculate) TextView alreadyCalculate;
    @Bind(R.id.rl_already_calculate) RelativeLayout rlAlreadyCalculate;

    @Bind(R.id.tv_already_calculate) TextView tvAlreadyCalculate;
    @Bind(R.id.tv_duration_time) TextView tvDurationTime;
    @Bind(R.id.tv_service_time) TextView tvServiceTime;
    @Bind(R.id.rl_order_pause) RelativeLayout rlOrderPause;
    @Bind(R.id.tv_order_pause) TextView tvOrderPause;//暂停时间
    @Bind(R.id.rl_order_start) RelativeLayout rlOrderStart;
    @Bind(R.id.tv_order_start) TextView tvOrderStart;
    @Bind(R.id.rl_order_end) RelativeLayout rlOrderEnd;
    @Bind(R.id.tv_order_end) TextView tvOrderEnd;//订单结束时间

    @Bind(R.id.date1) TextView date1;
    @Bind(R.id.date2) TextView date2;
    @Bind(R.id.date3) TextView date3;


    @Bind(R.id.tv_order_operate) TextView tvOrderOperate;//订单操作

    @Bind(R.id.zhifubao) TextView zhifubao;/*"订单详情"中的支付宝支付支付方式*/
    @Bind(R.id.yu_e) TextView yuE;/*"订单详情"中的yu'e支付方式*/
    @Bind(R.id.youhui) TextView youhui;/*"订单详情"中的优惠券支付方式*/
    @Bind(R.id.demandGold) TextView demandGold;

    @Bind(R.id.order_payType) TextView orderPayType;/*支付方式*/

    @Bind(R.id.liuyan) TextView liuyan;/*订单详情中的留言*/
    @Bind(R.id.order_state) TextView orderState;/*订单详情中的订单状态*/

    @Bind(R.id.no3) RelativeLayout no3;
    @Bind(R.id.no5) RelativeLayout no5;
    @Bind(R.id.no6) RelativeLayout no6;
    @Bind(R.id.no7) RelativeLayout no7;
    @Bind(R.id.fl_order_state) FrameLayout flOrderState;

    @Bind(R.id.iv_order_state) ImageView ivOrderState;

    @Bind(R.id.up_are) LinearLayout upAre;

    @Bind(R.id.order_pinjia_are) LinearLayout orderPinjiaAre;/*订单中的评价*/
    @Bind(R.id.pinjia) TextView pinjia;/*评价*/
    @Bind(R.id.edt_huifu) EditText edtHuifu;
    @Bind(R.id.img_btn_huifu) ImageView imgBtnHuifu;
    @Bind(R.id.tv_huifu_pinjia) TextView tvHuifuPinjia;
    @Bind(R.id.Lin_huifu) LinearLayout LinHuifu;

    @Bind(R.id.order_lis_head) CircleImageView orderLisHead;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.order_listner) TextView orderListner;
    @Bind(R.id.listView) MyListView listView;

    @Inject OrderDetailPresenter presenter;

    /**
     * Defaults to 1 and is replaced by the "type" extra in setUpData. Value 1 allows package
     * income rows and the 倾听者 label, value 2 allows the comment and reply area, and the presenter
     * receives it as a string.
     */
    int viewRole = 1;
    /**
     * commentId is set only in updateView, when a comment is shown for role 2. Until then it is
     * null, and a reply sent before that passes null to the presenter.
     */
    String orderNo, commentId;
    private OrderAdapter adapter;

    /**
     * This is the same list instance that OrderAdapter holds, so rows reach the list view by
     * adding maps here and calling notifyDataSetChanged. Each map holds a "shouyi" title and a
     * "money" value.
     */
    private List<Map<String, String>> incomeItems = new ArrayList<>();
    private PromptDialog confirmDialog;

    /**
     * The extra keys "orderId" and "type" must match the ones setUpData reads back, or the order
     * number arrives as null and the role falls back to 1.
     */
    public static Intent newIntent(Context context, String orderNo, int type) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderNo);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void setUpView() {
        // Injection has to come first because setUpData uses presenter. Binding here gives the
        // @Bind fields their views before initViews touches them.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
        // initViews must run before data loads. It hides the main sections and installs the
        // reply length limit.
        initViews();

        adapter = new OrderAdapter(incomeItems);
        listView.setAdapter(adapter);

        orderNo = getIntent().getStringExtra("orderId");
        // With no "type" extra the role stays 1.
        viewRole = getIntent().getIntExtra("type", 1);

        presenter.loadOrderDetail(orderNo, String.valueOf(viewRole));
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in reverse of setup: the presenter was attached after binding, so it is
        // detached before the bindings are cleared.
        presenter.detachView();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    void initViews() {
        tvTitle.setText("订单详情");
        edtHuifu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text longer than 150 characters is cut to the first 150. The setText call fires
                // afterTextChanged again, but the length is then exactly 150, so it stops there.
                // For example, pasting 160 characters leaves 150 and shows one toast.
                if (editable.length() > 150) {
                    ToastUtils.showText(String.format("最多评论%d个字", 150));
                    edtHuifu.setText(edtHuifu.getText().toString().substring(0, 150));
                }
            }
        });
        setViewsVisibility(View.GONE);
    }

    /**
     * Switches together the four sections that initViews hides and updateView reveals. Every other
     * view keeps its own visibility.
     */
    private void setViewsVisibility(int visible) {
        orderName.setVisibility(visible);
        flOrderState.setVisibility(visible);
        upAre.setVisibility(visible);
        listView.setVisibility(visible);
    }

    @OnClick({R.id.img_btn_huifu, R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_huifu:
                // The first tap only reveals the hidden reply box, and a later tap sends the
                // reply.
                if (edtHuifu.getVisibility() == View.GONE) {
                    edtHuifu.setVisibility(View.VISIBLE);
                    return;
                }
                // When the box is empty, the hint text is sent as the reply, so a tap with nothing
                // typed still posts the hint. Both texts are trimmed.
                if (TextUtils.isEmpty(edtHuifu.getText().toString())) {
                    presenter.replyComment(edtHuifu.getHint().toString().trim(), commentId);
                } else {
                    presenter.replyComment(edtHuifu.getText().toString().trim(), commentId);
                }
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.showLoading(true, this);
    }

    @Override
    public void showLoading(String message) {
        LoadingDialog.showLoadingWithText(true, this, message);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.showLoading(false, this);
    }

    @Override
    public void updateView(OrderDetailBean data) {
        orderId.setText(orderNo);

        OrderDetailBean.PackGain packGain = data.getPackGain();
        // Income rows are added only for role 1, only when packGain exists, and only when the
        // session user's type passes canShowPackIncome.
        if(packGain!=null && viewRole == 1 && StringUtils2.canShowPackIncome(UserSession.getInstance().getType())){
            String[] moneys = packGain.getMoneys();
            String[] titles = packGain.getTitles();
            if(moneys!=null & titles!=null){
                // Titles and amounts are paired by index up to the shorter array. With 3 titles
                // and 2 amounts, 2 rows are added. The list is not cleared first, so each call
                // appends after any rows already there.
                int minLength = moneys.length>titles.length?titles.length:moneys.length;
                for (int i=0; i<minLength; i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("shouyi", titles[i]);
                    map.put("money", moneys[i]);
                    incomeItems.add(map);
                }
                adapter.notifyDataSetChanged();
            }
        }

        String comment = data.getComment();
        // The comment block appears only for role 2 with a non-empty comment. An existing reply is
        // shown as text; otherwise the reply button is made visible. The inner viewRole check
        // always holds here.
        if (!TextUtils.isEmpty(comment) && viewRole == 2) {
            orderPinjiaAre.setVisibility(View.VISIBLE);
            pinjia.setText(comment);

            String huifu = data.getReply();
            commentId = data.getCommentId();
            if (!TextUtils.isEmpty(huifu) && viewRole == 2) {
                LinHuifu.setVisibility(View.VISIBLE);
                tvHuifuPinjia.setText(huifu);
            } else {
                imgBtnHuifu.setVisibility(View.VISIBLE);
            }
        } else {
            orderPinjiaAre.setVisibility(View.GONE);
        }
        /*支付方式*/
        String payType = data.getPayType();
        // Codes other than "0", "1", "2" and "5" leave the payment label unchanged.
        if(!TextUtils.isEmpty(payType)) {
            switch (payType) {
                case "1":
                    orderPayType.setText("支付宝支付");
                    break;
                case "0":
                    orderPayType.setText("余额支付");
                    break;
                case "2":
                    orderPayType.setText("微信支付");
                    break;
                case "5":
                    orderPayType.setText("银行卡支付");
                    break;
            }
        }
        String orderType = data.getOrderType();
        // Order type "1" and order type "3" use the per-minute layouts. Any other non-empty value
        // gets the text layout, whose price unit comes from the data. An empty order type leaves
        // all of these views as they were.
        if (!TextUtils.isEmpty(orderType)) {
            String price = data.getPrice();
            switch (orderType) {
                case "1": //通话
                    orderName.setText("通话服务");
                    ivOrderState.setImageResource(R.drawable.order_details_voice_back);
                    danjia.setText(String.format("￥%s/分钟", price));

                    // Type "1" shows no3, no5, no6 and no7 and hides the start, pause and end
                    // rows. Type "3" shows only no3 and no5, and the default case shows the three
                    // time rows instead.
                    no3.setVisibility(View.VISIBLE);
                    no5.setVisibility(View.VISIBLE);
                    no6.setVisibility(View.VISIBLE);
                    no7.setVisibility(View.VISIBLE);

                    rlOrderEnd.setVisibility(View.GONE);
                    rlOrderPause.setVisibility(View.GONE);
                    rlOrderStart.setVisibility(View.GONE);
                    break;
                case "3": //视频
                    orderName.setText("视频服务");
                    ivOrderState.setImageResource(R.drawable.order_details_video_back);
                    danjia.setText(String.format("￥%s/分钟", price));

                    no3.setVisibility(View.VISIBLE);
                    no5.setVisibility(View.VISIBLE);
                    no6.setVisibility(View.GONE);
                    no7.setVisibility(View.GONE);

                    rlOrderEnd.setVisibility(View.GONE);
                    rlOrderPause.setVisibility(View.GONE);
                    rlOrderStart.setVisibility(View.GONE);
                    break;
                default: //文字
                    tvDurationTime.setText("结束时间");
                    orderName.setText("文字服务");
                    ivOrderState.setImageResource(R.drawable.order_details_word_back);
                    danjia.setText(String.format("￥%s%s", price, data.getPriceUnit()));

                    no3.setVisibility(View.GONE);
                    no5.setVisibility(View.GONE);
                    no6.setVisibility(View.GONE);
                    no7.setVisibility(View.GONE);

                    rlOrderEnd.setVisibility(View.VISIBLE);
                    rlOrderPause.setVisibility(View.VISIBLE);
                    rlOrderStart.setVisibility(View.VISIBLE);
                    break;
            }
        }

        PicUtils.loadPic(PicUtils.getHeadUrl(data.getListenerId(), 1), orderLisHead);

        orderPrice.setText(String.format("￥%s", data.getMoney()));
        orderListner.setText(data.getListenerName());
        // The %d format needs integer values from getServiceDuration and getActualDuration; any
        // other argument type makes String.format throw.
        time.setText(String.format("%d分钟", data.getServiceDuration()));
        time2.setText(String.format("%d分钟", data.getActualDuration()));

        date1.setText(data.getStartTime());
        date2.setText(data.getAgoraDuration());
        date3.setText(data.getActualSLDuration());

        youhui.setText(String.format("-￥%s", data.getPromoCodeMoney()));
        yuE.setText(String.format("￥%s", data.getBalancePayMoney()));
        zhifubao.setText(String.format("￥%s", data.getThirdPayMoney()));
        demandGold.setText(data.getDemandGold());

        tvOrderPause.setText(data.getPauseTime());
        tvOrderStart.setText(data.getStartTime());
        tvOrderEnd.setText(data.getEndTime());

        // An isPause value of "1" offers the start action. Otherwise a canPause value of "1"
        // offers the pause action, and any other values hide the button.
        updateOperateButton("1".equals(data.getIsPause()), "1".equals(data.getCanPause()));

        String rem = data.getRemark();
        // A literal "null" remark counts as absent, so liuyan keeps its layout text.
        if (!TextUtils.isEmpty(rem) && !"null".equals(rem)) {
            liuyan.setText(rem);
        }

        // This runs after the type switch, so for package orders it overrides the name, the
        // remaining time and the first date. For types other than "1" it also overrides the
        // planned duration and unit price. For example, type "1" with remainTime "30" shows 30分钟
        // and 通话套餐.
        if(NumberUtils.parseIntOrZero(data.getPackType())>0){
            rlAlreadyCalculate.setVisibility(View.VISIBLE);
            tvAlreadyCalculate.setText(String.format("￥%s", data.getMoney()));
            tvDurationTime.setText("结束时间");
            String remainTime = data.getRemainTime();
            if("1".equals(data.getOrderType())){
                time2.setText(String.format("%s分钟", remainTime));
                orderName.setText("通话套餐");
            }else {
                orderName.setText("文字套餐");
                time2.setText(String.format("%s天",remainTime));
                time.setText(String.format("%d天", data.getServiceDuration()));
                danjia.setText(String.format("￥%s/天", data.getPrice()));
            }
            date1.setText(data.getOverTime());
            tvServiceTime.setText("剩余时长");
        }else {
            rlAlreadyCalculate.setVisibility(View.GONE);
        }

        // Status text from the server takes priority. Otherwise the numeric status decides: 1 and
        // 2 share one label, 5 also rewrites alreadyCalculate, and any other number leaves the
        // label unchanged.
        String status = data.getServiceStatusText();
        if (!TextUtils.isEmpty(status)) {
            orderState.setText(status);
        } else {
            int state = NumberUtils.parseIntOrZero(data.getServiceStatus());
            switch (state) {
                case 1:
                case 2:
                    orderState.setText("未完成");
                    break;
                case 3:
                    orderState.setText("待评价");
                    break;
                case 4:
                    orderState.setText("已结束");
                    break;
                case 5:
                    orderState.setText("已退款");
                    alreadyCalculate.setText("已退款");
                    break;
            }
        }

        // The main sections start hidden in initViews and become visible only once data has
        // been bound, so no half-filled layout is shown.
        setViewsVisibility(View.VISIBLE);

        // The 倾听者 label is chosen for role 1, or when the session user's type passes
        // isListenerType, whatever the role.
        if (viewRole == 1 || StringUtils2.isListenerType(UserSession.getInstance().getType())) {
            lisType.setText("倾听者");
        } else {
            lisType.setText("倾诉者");
        }
    }

    /**
     * isEnable carries the paused flag, so start wins when both flags are true. When the button is
     * hidden, the title and content stay empty; the dialog is still built but nothing can open it.
     */
    private void updateOperateButton(boolean isEnable, boolean canControl) {
        String title = "";
        String content = "";
        if(isEnable){
            tvOrderOperate.setVisibility(View.VISIBLE);
            tvOrderOperate.setText("开始订单");
            title = "开始文字订单？";
            content = "开始之后可继续使用此订单进行倾诉服务";
        }else if(canControl) {
            tvOrderOperate.setVisibility(View.VISIBLE);
            tvOrderOperate.setText("暂停订单");
            title = "暂停文字订单？";
            content = "订单暂停后将在24小时后自动开启，请确保已与倾听者约好再次服务的时间";
        }else{
            tvOrderOperate.setVisibility(View.GONE);
        }

        // 确认对话框
        // made anew on each load, so its confirm acts on the order's state as now shown
        confirmDialog = new PromptDialog(this, new PromptDialog.PromptListener() {
            @Override
            public void onConfirm() {
                // The captured paused flag is passed on as it was shown, so confirming start sends
                // true and confirming pause sends false.
                presenter.changePauseState(orderNo, isEnable, String.valueOf(viewRole));
            }
            @Override
            public void onCancel() {

            }
        });
        confirmDialog.setTitleText(title)
                     .setContentText(content)
                     .setCancelText("取消")
                     .setConfirmText("确定");
        // The listener is replaced on every call, so a tap always opens the dialog built by the
        // latest load.
        tvOrderOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.show();
            }
        });
    }

    @Override
    public void commentSuccess(String content) {
        edtHuifu.setVisibility(View.GONE);
        LinHuifu.setVisibility(View.VISIBLE);
        imgBtnHuifu.setVisibility(View.GONE);
        tvHuifuPinjia.setText(content);
    }

    /**
     * Shows the income rows through the list that incomeItems points to, so it needs no setter;
     * changes become visible once notifyDataSetChanged is called.
     */
    class OrderAdapter extends BaseAdapter {
        private List<Map<String, String>> items;

        OrderAdapter(List<Map<String, String>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // The count follows the shared list live, so adding to incomeItems without notifying
            // would leave the view out of step.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, because the rows have no key of their own.
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemViewHolder holder;
            // A recycled row keeps its holder in the tag, so the two lookups run only when a new
            // row is inflated. Both recycled and new rows are then filled from the map at the same
            // index.
            if(view==null) {
                view = getLayoutInflater().inflate(R.layout.item_dingdan_shouyi, viewGroup, false);
                holder = new ItemViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.tv_shouyi);
                holder.moneyView = (TextView) view.findViewById(R.id.tv_money);
                view.setTag(holder);
            }else{
                holder = (ItemViewHolder) view.getTag();
            }
            holder.titleView.setText(items.get(i).get("shouyi"));
            holder.moneyView.setText(items.get(i).get("money"));
            return view;
        }

        class ItemViewHolder {
            private TextView titleView;
            private TextView moneyView;
        }
    }
}
