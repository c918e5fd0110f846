/*
 * Shows a list of earnings records in one of two modes, chosen by which factory built the
 * fragment. Workroom mode has one list plus a time string; per-type mode holds five lists behind
 * clickable tab views. The arguments Bundle is the only store for the lists and the time: the
 * refresh methods overwrite it and reload the adapter, and selectType reads the current tab's list
 * from it by key. initViews binds the views, creates the adapter and picks the mode by whether the
 * workroom key is present, so both refresh methods need initViews to have run first.
 */
package com.app.pinealgland.ui.mine.earnings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.EarningsBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsExplainActivity;
import com.app.pinealgland.ui.mine.earnings.adapter.EarningsDetailsAdapter;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

public class EarningsExplainFragment extends RBaseFragment {
    /**
     * Bundle keys; the five type keys also serve as the values of currentType, so a tab's list is
     * fetched directly with the current key.
     */
    private static final String KEY_WORK_ROOM = "workRoom";
    private static final String KEY_ONE_TO_ONE = "oneToOne";
    private static final String KEY_COMBO = "combo";
    private static final String KEY_GIFT = "gift";
    private static final String KEY_PUBLIC_CLASS = "publicClass";
    private static final String KEY_GROUP = "group";

    @Bind(R.id.tv_one_to_one)
    TextView tvOneToOne;
    @Bind(R.id.tv_combo)
    TextView tvCombo;
    @Bind(R.id.tv_gift)
    TextView tvGift;
    @Bind(R.id.tv_public_class)
    TextView tvPublicClass;
    @Bind(R.id.tv_group)
    TextView tvGroup;
    @Bind(R.id.ll_select)
    LinearLayout llSelect;
    @Bind(R.id.lv_content)
    ListView lvContent;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Key of the selected tab, or null before any selection; selectType compares against it to
     * skip reselecting the same tab.
     */
    private String currentType;

    /**
     * Created in initViews; the refresh methods dereference it without a check, so they work only
     * once the view exists.
     */
    private EarningsDetailsAdapter adapter;

    public static EarningsExplainFragment newInstanceWithTime(ArrayList<EarningsBean> workRoom, String time) {
        Bundle args = new Bundle();
        // A null list is replaced by an empty one so KEY_WORK_ROOM is always present, which is
        // what makes initViews take the workroom branch.
        args.putParcelableArrayList(KEY_WORK_ROOM, workRoom == null ? new ArrayList<EarningsBean>() : workRoom);
        args.putString("time", time);
        EarningsExplainFragment fragment = new EarningsExplainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static EarningsExplainFragment newInstanceWithTypes(ArrayList<EarningsBean> oneToOne, ArrayList<EarningsBean> combo,
                                                               ArrayList<EarningsBean> gift, ArrayList<EarningsBean> publicClass,
                                                               ArrayList<EarningsBean> group,boolean isCanToOrderDetail) {
        Bundle args = new Bundle();
        // Null lists are stored as-is and KEY_WORK_ROOM is never set, so initViews takes the
        // per-type branch; the boolean later decides whether item clicks open the order page.
        args.putParcelableArrayList(KEY_ONE_TO_ONE, oneToOne);
        args.putParcelableArrayList(KEY_COMBO, combo);
        args.putParcelableArrayList(KEY_GIFT, gift);
        args.putParcelableArrayList(KEY_PUBLIC_CLASS, publicClass);
        args.putParcelableArrayList(KEY_GROUP, group);
        args.putBoolean("isCanToOrderDetail",isCanToOrderDetail);
        EarningsExplainFragment fragment = new EarningsExplainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 刷新时间
     */
    public void refreshByTime(ArrayList<EarningsBean> times, String time) {
        // Storing the time matters because workroom item clicks read it from the arguments when
        // opening another earnings screen.
        getArguments().putString("time", time);
        adapter.setData(times);
        // Empty-state rule shared by every loader: a count of zero or less shows tvEmpty, anything
        // else hides it.
        if (adapter.getCount() <= 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新Types
     */
    public void refreshAllTypes(ArrayList<EarningsBean> oneToOne, ArrayList<EarningsBean> combo,
                                ArrayList<EarningsBean> gift, ArrayList<EarningsBean> publicClass,
                                ArrayList<EarningsBean> group) {
        // All five lists are replaced, but only the current tab's list is loaded into the adapter
        // now; the others appear on the next tab switch.
        getArguments().putParcelableArrayList(KEY_ONE_TO_ONE, oneToOne);
        getArguments().putParcelableArrayList(KEY_COMBO, combo);
        getArguments().putParcelableArrayList(KEY_GIFT, gift);
        getArguments().putParcelableArrayList(KEY_PUBLIC_CLASS, publicClass);
        getArguments().putParcelableArrayList(KEY_GROUP, group);
        ArrayList<EarningsBean> typeList = getArguments().getParcelableArrayList(currentType);
        adapter.setData(typeList);
        if (adapter.getCount() <= 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_earnings_explain;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must come first, since every view field used below is filled by this call.
        ButterKnife.bind(this, rootView);
        adapter = new EarningsDetailsAdapter();
        lvContent.setAdapter(adapter);

        // newInstanceWithTypes never sets this key, so null here means per-type mode and a
        // non-null, possibly empty, list means workroom mode.
        ArrayList<EarningsBean> workRoom = getArguments().getParcelableArrayList(KEY_WORK_ROOM);
        if (workRoom == null) {
            //各个类型切换
            llSelect.setVisibility(View.VISIBLE);
            // Clearing the key stops selectType from returning early, so the click on the next
            // line always loads the one-to-one list and highlights its tab, even if a recreated
            // view finds currentType already set.
            currentType = null;
            tvOneToOne.performClick();
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With the flag on, only one-to-one and combo items open the order detail,
                    // passing the item's id and the constant 2; other tabs log an error. With the
                    // flag off, taps do nothing.
                    if (getArguments().getBoolean("isCanToOrderDetail"))
                        if (KEY_ONE_TO_ONE.equals(currentType) || KEY_COMBO.equals(currentType)) {
                            startActivity(OrderDetailActivity.newIntent(getContext(), ((EarningsBean) adapter.getItem(position)).getId(), 2));
                        }else Log.e("Earnings",  "type_error" );

                }
            });
        } else {
            //工作室
            llSelect.setVisibility(View.GONE);
            // Workroom mode loads its single list once here; later updates come through
            // refreshByTime.
            adapter.setData(workRoom);
            if (adapter.getCount() <= 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
            tvEmpty.setText("暂时还没有工作室收益哦");
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // An empty uid shows a toast and stops, and the signed-in user's own uid is
                    // refused with a hint. Any other uid opens an earnings screen for that uid
                    // with the stored time string.
                    String uid = ((EarningsBean) adapter.getItem(position)).getUid();
                    if (TextUtils.isEmpty(uid)) {
                        ToastUtils.showText("用户ID错误");
                        return;
                    }
                    if (uid.equals(UserSession.getInstance().getUid())) {
                        ToastUtils.showText("请切换到个人收益查看");
                        return;
                    }
                    startActivity(EarningsExplainActivity.newIntent(getContext(), uid, getArguments().getString("time")));
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the framework tears down the view hierarchy.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_one_to_one, R.id.tv_combo, R.id.tv_gift, R.id.tv_public_class, R.id.tv_group})
    public void onClick(View view) {
        // Maps each tab's view id to its type key; an id outside these five falls through and
        // changes nothing.
        switch (view.getId()) {
            case R.id.tv_one_to_one:
                selectType(KEY_ONE_TO_ONE);
                break;
            case R.id.tv_combo:
                selectType(KEY_COMBO);
                break;
            case R.id.tv_gift:
                selectType(KEY_GIFT);
                break;
            case R.id.tv_public_class:
                selectType(KEY_PUBLIC_CLASS);
                break;
            case R.id.tv_group:
                selectType(KEY_GROUP);
                break;
        }
    }

    private void selectType(String type) {
        // Tapping the already selected tab returns here, so the list is not reloaded and the
        // styling is not redone.
        if (type.equals(currentType))
            return;
        currentType = type;
        // A tab whose list was stored as null gives a null here, which the adapter receives as-is.
        ArrayList<EarningsBean> typeList = getArguments().getParcelableArrayList(currentType);
        adapter.setData(typeList);
        if (adapter.getCount() <= 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        // All five tabs are first reset to their plain icon and dark text. The switch below then
        // re-highlights only the chosen tab with its alternate icon and blue text, and sets the
        // matching empty message.
        PicUtils.setCompoundDrawables(tvOneToOne, 0, R.drawable.onetoone2, 0, 0);
        tvOneToOne.setTextColor(ResourceUtils.getColor(R.color.text_color_black_dark));
        PicUtils.setCompoundDrawables(tvCombo, 0, R.drawable.taocan, 0, 0);
        tvCombo.setTextColor(ResourceUtils.getColor(R.color.text_color_black_dark));
        PicUtils.setCompoundDrawables(tvGift, 0, R.drawable.dashang, 0, 0);
        tvGift.setTextColor(ResourceUtils.getColor(R.color.text_color_black_dark));
        PicUtils.setCompoundDrawables(tvPublicClass, 0, R.drawable.zhibo, 0, 0);
        tvPublicClass.setTextColor(ResourceUtils.getColor(R.color.text_color_black_dark));
        PicUtils.setCompoundDrawables(tvGroup, 0, R.drawable.qunzu, 0, 0);
        tvGroup.setTextColor(ResourceUtils.getColor(R.color.text_color_black_dark));
        // currentType is non-null here, because the equals call above already dereferenced the
        // type it was set from.
        switch (currentType) {
            case KEY_ONE_TO_ONE:
                tvEmpty.setText("暂时还没有1对1收益哦");
                PicUtils.setCompoundDrawables(tvOneToOne, 0, R.drawable.onetoone, 0, 0);
                tvOneToOne.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                break;
            case KEY_COMBO:
                tvEmpty.setText("暂时还没有套餐收益哦");
                PicUtils.setCompoundDrawables(tvCombo, 0, R.drawable.taocan2, 0, 0);
                tvCombo.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                break;
            case KEY_GIFT:
                tvEmpty.setText("暂时还没有礼物收益哦");
                PicUtils.setCompoundDrawables(tvGift, 0, R.drawable.dashang2, 0, 0);
                tvGift.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                break;
            case KEY_PUBLIC_CLASS:
                tvEmpty.setText("暂时还没有公开课收益哦");
                PicUtils.setCompoundDrawables(tvPublicClass, 0, R.drawable.zhibo2, 0, 0);
                tvPublicClass.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                break;
            case KEY_GROUP:
                tvEmpty.setText("暂时还没有群组收益哦");
                PicUtils.setCompoundDrawables(tvGroup, 0, R.drawable.qunzu2, 0, 0);
                tvGroup.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                break;
        }
    }
}
