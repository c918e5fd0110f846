/*
 * Drives the add-member screen. loadMembers fetches candidate members through AppRepository, fills
 * the members list and refreshes AddMemberAdapter, whose rows show avatar, level badge, sex and
 * age, name and colored label tags. Tapping a row's add button opens a two-column picker of share
 * ratios. Confirming the picker sends the chosen value with that member's uid through submitApply,
 * and a success reply shows a dialog whose confirm removes the row. Replies are handled by code: 0
 * means success, 1000 shows the server's msg, and other codes only hide the loading indicator.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter2;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageNewListener;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.SimpleCallback;
import com.app.pinealgland.ui.mine.workroom.activity.AddMemberActivity;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomView;
import com.app.pinealgland.utils.ColorUtil;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ScreenUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.PickerView;
import com.app.pinealgland.window.PickerPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMemberPresenter extends BasePresenter {

    AppRepository dataManager;
    AddMemberActivity activity;
    /*成员列表*/
    List<MessageNewListener.ListBean> members;
    AddMemberAdapter adapter;
    /**
     * Built on the first showRatePicker call and reused afterwards, together with applyUid and
     * applyPosition.
     */
    private PickerPopupWindow popupWindow;
    /**
     * These hold the uid and row position from the most recent add-button tap. The reused picker's
     * confirm callback reads them, so each opening applies to the row that was tapped last.
     */
    private String applyUid;
    private int applyPosition;

    @Inject
    public AddMemberPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        // The cast means this presenter only works with AddMemberActivity; any other Activity
        // throws ClassCastException here.
        this.activity = (AddMemberActivity) activity;

        // members is created before the adapter, and that same instance is handed to it, so
        // loadMembers clears and refills it in place instead of assigning a new list.
        members = new ArrayList<>();
        adapter = new AddMemberAdapter(activity, members);
    }

    public AddMemberAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onAttachView(MvpView view) {
        // The attached view must be a WorkRoomView, or this cast throws.
        bindView((WorkRoomView) view);
    }

    /**
     * 设置view的时候
     */
    public void bindView(WorkRoomView view) {
    }

    @Override
    public void onDetachView() {

    }

    /**
     * 加载成员列表
     */
    public void loadMembers(String uid0) {
        // The indicator is turned off both in onError and at the start of handleResponse, so it
        // clears whether or not the reply parses.
        activity.showMainLoading(true);
        addToSubscriptions(dataManager.getMembers(uid0).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                activity.showMainLoading(false);
            }

            @Override
            public void onNext(Object object) {
                handleResponse((JSONObject) object);
            }

            public void handleResponse(JSONObject object) {
                activity.showMainLoading(false);
                int code = 0;
                try {
                    // A reply without a code field counts as 0, which is success. With code 0, a
                    // missing data array throws JSONException before members is cleared, and the
                    // exception is only printed, so the old list stays on screen.
                    if (object.has("code"))
                        code = object.getInt("code");

                    if (code == 0) {
                        JSONArray jsonArray = object.getJSONArray("data");

                        // Clearing before the loop replaces the list instead of appending to it.
                        // For example, a reply of 3 entries after one of 5 leaves 3 rows and calls
                        // showResult(3).
                        members.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MessageNewListener.ListBean member = new MessageNewListener.ListBean();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            member.parse(jsonObject);
                            members.add(member);
                        }
                        activity.showResult(members.size());

                        adapter.notifyDataSetChanged();
                    } else if (1000 == code) {
                        ToastUtils.showText(object.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }


    /**
     * Adapter over the members list. It is an inner class so bindItem can reach activity and
     * showRatePicker for the add button.
     */
    public class AddMemberAdapter extends BaseListAdapter2 {

        public AddMemberAdapter(Context context, List<MessageNewListener.ListBean> datas) {
            super(context, datas);
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_room_member;
        }

        @Override
        protected void bindData(BaseViewHolder holder, Object item, int position) {
            bindItem((ViewHolder) holder, (MessageNewListener.ListBean) item, position);
        }

        @Override
        protected ViewHolder createViewHolder(View view, int viewType) {
            return new ViewHolder(view);
        }

        /**
         * Each call sets every view it varies (background, visibility, sex badge, name, click
         * listener and tags), so a row never shows values left from an item bound earlier.
         */
        protected void bindItem(ViewHolder holder, final MessageNewListener.ListBean item, final int position) {

            holder.rootLayout.setBackgroundColor(ColorUtil.ColorUtils.parseColor(""));
            holder.bottomLl.setVisibility(View.GONE);
            holder.addBtn.setVisibility(View.VISIBLE);
            holder.moneyTv.setVisibility(View.GONE);
            holder.diver.setVisibility(View.INVISIBLE);

            PicUtils.setUserLevel(item.getIsV(), holder.vLabel);

            PicUtils.loadCircleHead(item.getUid(), 3, holder.thumb);
            // 性别年龄背景区分
            if ("0".equals(item.getSex())) {  // 男
                // Only the exact string "0" selects the man badge. "0".equals also accepts a null
                // sex, which falls to the lady badge along with every other value.
                holder.sexTv.setBackgroundResource(R.drawable.man);
                holder.sexTv.setText(String.format("", item.getAge()));
            } else {
                holder.sexTv.setBackgroundResource(R.drawable.lady);
                holder.sexTv.setText(String.format("", item.getAge()));
            }

            holder.nameLabel.setText(item.getUsername());
            // The listener captures this item's uid and position, so a tap opens the picker for
            // exactly this row.
            holder.addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRatePicker(activity, item.getUid(), position);
                }
            });

            // Old tags are removed first; otherwise each rebind would add another set of tags to
            // the same row.
            holder.layoutTeyaoTag.removeAllViews();
            String[] labels = null;
            String[] labelColors = null;
            if (item.getLabel() != null) {
                labels = item.getLabel().split("_");
            }
            if (item.getLabelColor() != null) {
                labelColors = item.getLabelColor().split("_");
            }
            // 缺少的标签或颜色沿用上一个值
            String label = "";
            String labelColor = "";
            // The loop runs getLabelCount() times, not once per split part. For example, label
            // "A_B", colors "c1" and count 3 give the tags (A,c1), (B,c1), (B,c1), while count 1
            // shows only A.
            for (int i = 0; i < item.getLabelCount(); i++) {
                if (labels != null && i < labels.length) {
                    label = labels[i];
                }

                if (labelColors != null && i < labelColors.length) {
                    labelColor = labelColors[i];
                }
                addLabelTag(activity, holder, label, labelColor);
            }
        }
    }

    /**
     * Builds one tag as a TextView with white text on the parsed background color and appends it
     * to the row's tag layout.
     */
    private void addLabelTag(Context context, ViewHolder holder, String label, String bg) {
        TextView tab = new TextView(context);
        tab.setTag(label);

        tab.setText(label);
        int color = ColorUtil.ColorUtils.parseColor(bg);
        tab.setTextColor(0xffffffff);

        tab.setTextSize(11);
        tab.setBackgroundColor(color);
        tab.setPadding(3, 0, 3, 0);

        // The view is added before its layout params are read, because addView gives a child
        // without params the parent's default LinearLayout.LayoutParams. Read earlier,
        // getLayoutParams would return null, and the cast relies on the parent being a
        // LinearLayout.
        holder.layoutTeyaoTag.addView(tab);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
        // Margins and padding are raw pixels while the height is converted from 15dp, so tag
        // spacing changes with screen density but the tag height does not.
        params.setMargins(9, 9, 9, 9);

        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = ScreenUtils2.dp2px(15, context);

        tab.setLayoutParams(params);
        tab.setGravity(Gravity.CENTER);
    }

    static class ViewHolder extends BaseViewHolder {

        @Bind(R.id.thumb)
        ImageView thumb;
        @Bind(R.id.vLabel)
        ImageView vLabel;
        @Bind(R.id.sex_tv)
        TextView sexTv;
        @Bind(R.id.nameLabel)
        TextView nameLabel;
        @Bind(R.id.money_tv)
        TextView moneyTv;
        @Bind(R.id.layout_teyao_tag)
        LinearLayout layoutTeyaoTag;
        @Bind(R.id.add_btn)
        TextView addBtn;
        @Bind(R.id.bottom_ll)
        LinearLayout bottomLl;
        @Bind(R.id.root_layout)
        LinearLayout rootLayout;
        @Bind(R.id.diver)
        View diver;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sends the member application with the uid and the ratio digit picked in showRatePicker.
     * position is only used to remove the row after the user confirms the success dialog.
     */
    private void submitApply(final String uid, final int position, String rate) {
        activity.showLoading("");
        addToSubscriptions(dataManager.applyMember(uid, rate).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                ToastUtils.showText("");
            }

            @Override
            public void onNext(Object object) {
                handleResponse((JSONObject) object);
            }

            public void handleResponse(JSONObject object) {
                activity.hideLoading();
                int code = 0;
                try {
                    // Unlike loadMembers, code is read without a has check, so a reply without a
                    // code throws JSONException, which is only printed after the loading indicator
                    // is hidden.
                    code = object.getInt("code");
                    if (code == 0) {
                        DialogFactory.createSimpleOkDialog(activity, "", "我们会在一个工作日内完成审核并给您通知", "", new SimpleCallback() {
                            @Override
                            public void onConfirm(String confirmString) {
                                // The row is removed only when the dialog is confirmed; cancelling
                                // keeps it in the list.
                                adapter.remove(adapter.getItem(position));
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else if (1000 == code) {
                        ToastUtils.showText(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * uid and position are recorded in fields first, because the picker built on the first call
     * keeps the same confirm callback and reads them when the user confirms.
     */
    private void showRatePicker(AddMemberActivity _activity, final String uid, final int position) {
        applyUid = uid;
        applyPosition = position;
        if (popupWindow == null) {
            popupWindow = new PickerPopupWindow(_activity, new PickerPopupWindow.PickerPopupCallback() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm(String first, String second) {
                    // second is the right column's value, and only its first character is sent.
                    // For example, "30%" becomes "3", so each choice from "10%" to "90%" maps to
                    // one digit from 1 to 9.
                    submitApply(applyUid, applyPosition, second.substring(0, 1));
                }
            }, new ArrayList<>(Arrays.asList("10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%")),
                    new ArrayList<>(Arrays.asList("90%", "80%", "70%", "60%", "50%", "40%", "30%", "20%", "10%")),
                    false)
                    .setTitle("成员收益与工作室的分成比例").
                            setSubtitle("", "").setOnChangeListeners(new PickerView
                            .OnPickerSelectListener() {

                        // Each column's listener moves the other column to the same index. The two
                        // lists run in opposite order, so index 2 pairs "30%" on the left with
                        // "70%" on the right, and each pair sums to 100%.
                        @Override
                        public void onSelect(int position) {
                            popupWindow.setRightIndex(position);
                        }
                    }, new PickerView
                            .OnPickerSelectListener() {

                        @Override
                        public void onSelect(int position) {
                            popupWindow.setLeftIndex(position);
                        }
                    });
        }
        popupWindow.setLeftIndexLinked(1, true);
        popupWindow.showAt(_activity.findViewById(android.R.id.content));
    }

}
