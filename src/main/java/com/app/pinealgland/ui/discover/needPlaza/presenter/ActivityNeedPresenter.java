/*
 * Drives the screen for posting a need. Two grid adapters let the user pick a guobi amount and a
 * topic, and submit checks the pay mode for the chosen amount. Once the user confirms a dialog,
 * publish sends the text through the repository. The adapters own the selected indices, and submit
 * copies the chosen values into selectedGuobi and selectedTopic for publish to read, so submit
 * must run before publish. While drawing its selected row, each adapter also pushes that row's
 * text back to AddNeedActivity.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter3;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaView;
import com.app.pinealgland.utils.GuobiPayHelper;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.color.ColorUtils;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscriber;

public class ActivityNeedPresenter extends BasePresenter {
    AppRepository repository;
    private AddNeedActivity addNeedActivity;
    /**
     * Set by submit and read by publish; null until submit has run once.
     */
    private String selectedGuobi;
    private String selectedTopic;

    private List<String> guobiOptions;
    private List<String> topicOptions;
    private GuobiAdapter guobiAdapter;
    private TopicAdapter topicAdapter;

    @Override
    public void onAttachView(MvpView v) {
        bindView((NeedPlazaView) v);
    }

    /**
     * The injected Activity must be an AddNeedActivity, or the cast throws ClassCastException;
     * both adapters start with index 0 selected.
     */
    @Inject
    public ActivityNeedPresenter(Activity addNeedActivity, AppRepository repository) {
        this.repository = repository;
        this.addNeedActivity = (AddNeedActivity) addNeedActivity;
        this.guobiOptions = GuobiPayHelper.getAddNeedGuobi();
        // These are the topic labels shown in the grid. submit maps the chosen index into
        // new_listnerTopicRequest_value, so the two arrays must line up by index and length.
        this.topicOptions = Arrays.asList(AppApplication.new_listnerTopicRequest);

        guobiAdapter = new GuobiAdapter(guobiOptions, addNeedActivity);
        topicAdapter = new TopicAdapter(topicOptions, addNeedActivity);
    }

    public void bindView(NeedPlazaView need) {
    }

    @Override
    public void onDetachView() {

    }

    public GuobiAdapter getGuobiAdapter() {
        return guobiAdapter;
    }

    public TopicAdapter getTopicAdapter() {
        return topicAdapter;
    }

    /**
     * Reads both selected indices, parses the amount as a float and asks GuobiPayHelper for a pay
     * mode. Mode 0 opens the top-up screen and publishes nothing; any other mode shows a confirm
     * dialog whose click calls publish. Float.parseFloat throws if the option text is not numeric.
     */
    public void submit(final String need) {
        selectedGuobi = GuobiPayHelper.getAddNeedGuobi().get(guobiAdapter.getSelectedIndex());
        // Posts the topic value at the selected index, not the label the grid shows there.
        selectedTopic = AppApplication.new_listnerTopicRequest_value[topicAdapter.getSelectedIndex()];
        int r = GuobiPayHelper.getInstance().getPayMode(Float.parseFloat(selectedGuobi));
        if (r == 0) {
            Intent intent = new Intent(addNeedActivity, GuoBiTopUpActivity.class);
            addNeedActivity.startActivity(intent);
        } else {
            String rechargeMsg = r == 2 ? "" : "";
            ConfirmDialog dialog = ConfirmDialog.create(addNeedActivity,
                    "" + selectedGuobi + "" + NumberUtils.convertToGold(selectedGuobi) + "" + rechargeMsg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            publish(need);
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Null, empty or whitespace-only text only shows a toast and sends nothing. Otherwise it posts
     * the text with the amount and topic that submit stored, and registers the subscription
     * through addToSubscriptions.
     */
    public void publish(String msg) {
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.trim())) {
            ToastUtils.showText("");
            return;
        }
        addToSubscriptions(repository.addDemand(msg, selectedGuobi, selectedTopic).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                // Each emission is cast to MessageWrapper<JSONObject>; any other type throws
                // ClassCastException here.
                handleResult((MessageWrapper<JSONObject>) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showTextWithContext(addNeedActivity, addNeedActivity.getResources().getText(R.string.message_network_error));
            }

            public void handleResult(final MessageWrapper<JSONObject> guid) {
                // Code 0 counts as success: the activity returns RESULT_OK and finishes, and 2000
                // ms later a SharePref string is saved. The server message is toasted on every
                // code, success or not.
                if (guid.getCode() == 0) {
                    addNeedActivity.setResult(Activity.RESULT_OK);
                    addNeedActivity.finish();
                    ThreadUtils.postToMainThreadDelayed(new Runnable() {

                        @Override
                        public void run() {
                            SharePref.getInstance().saveString("", "");
                        }
                    }, 2000L);
                }
                ToastUtils.showText(guid.getMsg());
            }
        }));
    }

    /**
     * Shows the guobi amounts and tracks one selected index; setSelectedIndex only stores the
     * value, so rows change only when getView runs again.
     */
    public class GuobiAdapter extends BaseListAdapter3<String> {

        int selectedIndex;

        public GuobiAdapter(List<String> l, Context c) {
            super(l, c);
            selectedIndex = 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row keeps its ViewHolder in the tag, so recycled rows skip the lookups. The
            // ButterKnife bind in the holder's constructor also fills tvGuobi, which is not looked
            // up here.
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_need_guobi, null);
                holder = new ViewHolder(convertView);
                holder.rootBg = (LinearLayout) convertView.findViewById(R.id.root_bg);
                holder.tvGuobiNum = (TextView) convertView.findViewById(R.id.tv_guobi_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvGuobiNum.setText(getItems().get(position));

            // Both branches set the background and both text colors, so a recycled row never keeps
            // the old selected look. Drawing the selected row also sends its amount to
            // setGuobiText.
            if (position == selectedIndex) {
                holder.rootBg.setBackgroundResource(R.drawable.btn_orange_shape1);
                holder.tvGuobiNum.setTextColor(ColorUtils.parseColor(""));
                holder.tvGuobi.setTextColor(ColorUtils.parseColor(""));
                addNeedActivity.setGuobiText(getItems().get(position));
            } else {
                holder.rootBg.setBackgroundResource(R.drawable.bg_stroke_gray1);
                holder.tvGuobiNum.setTextColor(ColorUtils.parseColor(""));
                holder.tvGuobi.setTextColor(ColorUtils.parseColor(""));
            }

            return convertView;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

    }

    /**
     * ButterKnife fills these three fields from the row view passed to the constructor.
     */
    public class ViewHolder {
        @Bind(R.id.tv_guobi_num)
        TextView tvGuobiNum;
        @Bind(R.id.root_bg)
        LinearLayout rootBg;
        @Bind(R.id.tv_guobi)
        TextView tvGuobi;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Uses the same selection scheme as GuobiAdapter, for topic labels, but the row tag holds the
     * TextView itself instead of a holder.
     */
    public class TopicAdapter extends BaseListAdapter3<String> {

        int selectedIndex;

        public TopicAdapter(List<String> l, Context c) {
            super(l, c);
            selectedIndex = 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView itemText;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_need_topic, null);
                itemText = (TextView) convertView.findViewById(R.id.item_topic);
                convertView.setTag(itemText);
            } else {
                itemText = (TextView) convertView.getTag();
            }
            itemText.setText(getItems().get(position));

            // The selected row pushes its label to setTopicText each time it is drawn; the other
            // branch resets the style for recycled rows.
            if (position == selectedIndex) {
                itemText.setBackgroundResource(R.drawable.btn_orange_shape1);
                itemText.setTextColor(ColorUtils.parseColor(""));
                addNeedActivity.setTopicText(getItems().get(position));
            } else {
                itemText.setBackgroundResource(R.drawable.bg_stroke_gray1);
                itemText.setTextColor(ColorUtils.parseColor(""));
            }
            return convertView;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

    }
}
