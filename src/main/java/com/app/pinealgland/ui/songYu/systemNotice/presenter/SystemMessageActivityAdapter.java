/*
 * Feeds system notice messages into a pull-to-refresh list and gives each message two rows: a time
 * stamp row at an even position, then its card at the next odd position. getDataViewType picks the
 * card layout from the message's numeric system type. The matching view holder binds the card and
 * sends taps to other screens, chat, voice playback or repository calls that accept or reject a
 * request. For most button cards the answer is stored in shared preferences under the message ID
 * plus "refund", and each rebind reads it back to draw the buttons. Rx subscriptions made while
 * binding or on tap go into one shared CompositeSubscription. The voice card and
 * updateVoiceAnimation share currentPlayingPosition to move the playing animation from row to row.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.activity.SpecialDetailsActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.activity.ZhiboMyListActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageAttendance;
import com.app.pinealgland.data.entity.MessageBean;
import com.app.pinealgland.data.entity.MessageEncourage;
import com.app.pinealgland.data.entity.MessageIMExtend;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.SectionData;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.TimeRangeFormatter;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.Coupon1Activity;
import com.app.pinealgland.mine.activity.MineCenterActivity;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.RoleActivity;
import com.app.pinealgland.mine.activity.UpgradeVIPListenerActivity;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.WindowUtils;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsActivity;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivity;
import com.app.pinealgland.ui.mine.view.EncourageActivity;
import com.app.pinealgland.ui.mine.view.SetConsultantActivity;
import com.app.pinealgland.ui.mine.view.UserReplyActivity;
import com.app.pinealgland.ui.mine.view.WriteACommentActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMangerActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.hyphenate.util.DateUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("unchecked")
public class SystemMessageActivityAdapter extends BaseListAdapter {
    /**
     * View type codes that getDataViewType returns and onCreateNormalViewHolder switches on.
     * TYPE_TIME rows are drawn by Content1ViewHolder, TYPE_CONTENT3 by Content2ViewHolder,
     * TYPE_CONTENT4 by Content3ViewHolder and TYPE_CONTENT5 by Content4ViewHolder, so find a
     * holder through the switch rather than the number in the name.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_TIME = 2;
    private static final int TYPE_CONTENT3 = 3;
    private static final int TYPE_CONTENT4 = 4;
    private static final int TYPE_CONTENT5 = 5;
    /**
     * Type of the time stamp row at each even position; its value only has to differ from the
     * other type codes.
     */
    private static final int TYPE_TIME_MARK = 0x5c;
    /**
     * Adapter position of the voice card tapped last, or -1 before any tap. Content4ViewHolder
     * sets it, and updateVoiceAnimation uses it to find the message whose animation flag should
     * change.
     */
    private int currentPlayingPosition = -1;
    /**
     * Collects the Rx subscriptions that holders add while binding and on taps, so they can be
     * cancelled together; getSubscriptions hands it out.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Typed as SystemMessageActivity because the holders call getPresenter on it for the
     * conversation and the voice player. The cast in the constructor throws ClassCastException if
     * any other Activity is passed.
     */
    private SystemMessageActivity activity;
    /**
     * One SectionData per message, in display order. Section i owns adapter rows 2i (time) and
     * 2i+1 (card). Every index formula in this adapter depends on that pairing.
     */
    private List<SectionData<MessageIMExtend>> sections;
    private AppRepository dataManager;

    /**
     * Built by dependency injection. The section list starts empty, so getDataCount returns 0
     * until setData, addHeaderData or addItem fills it.
     */
    @Inject
    public SystemMessageActivityAdapter(Activity activity, AppRepository dataManager) {
        this.activity = (SystemMessageActivity) activity;
        this.dataManager = dataManager;
        sections = new ArrayList<>();
    }

    // every message takes two rows: a time row followed by its content row
    @Override
    protected int getDataCount() {
        // Example: 3 sections give 6 rows, with time rows 0, 2 and 4 and cards 1, 3 and 5. The
        // constructor always creates the list and nothing reassigns it, so the null branch is only
        // a guard.
        return sections != null ? sections.size()*2 : 0;
    }

    /**
     * Inflates the section header layout. Its holder binds nothing and ignores taps, so the row
     * shows the layout exactly as inflated.
     */
    protected BaseViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.widget_pull_to_refresh_section_header, parent, false);
        return new SectionHeaderViewHolder(view);
    }

    /**
     * Maps a view type to the holder that draws it. Any type outside the six listed constants
     * leaves the result null.
     */
    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                baseViewHolder = createHeaderViewHolder(parent);
                break;
            case TYPE_TIME:
                View viewTime = LayoutInflater.from(activity).inflate(R.layout.item_system_message_adpter_type1, parent, false);
                baseViewHolder = new Content1ViewHolder(viewTime);
                break;
            case TYPE_CONTENT3:
                View content1 = LayoutInflater.from(activity).inflate(R.layout.item_system_message_adpter_type2, parent, false);
                baseViewHolder = new Content2ViewHolder(content1);
                break;
            case TYPE_CONTENT4:
                View content2 = LayoutInflater.from(activity).inflate(R.layout.item_system_message_adpter_type3, parent, false);
                baseViewHolder = new Content3ViewHolder(content2);
                break;
            case TYPE_CONTENT5:
                View content3 = LayoutInflater.from(activity).inflate(R.layout.item_system_message_adpter_type4, parent, false);
                baseViewHolder = new Content4ViewHolder(content3);
                break;
            case TYPE_TIME_MARK:
                View timeView = LayoutInflater.from(activity).inflate(R.layout.widget_system_message_activity_adpter_time, parent, false);
                baseViewHolder = new ContentTimeViewHolder(timeView);
                break;
        }
        return baseViewHolder;
    }

    /**
     * Even rows are always time stamps. Odd row p belongs to section (p-1)/2, so row 5 reads
     * section 2. A header section gets TYPE_HEADER. A missing, empty or non-numeric system type
     * falls back to the plain card, because TextUtils.isEmpty also returns true for null.
     */
    @Override
    protected int getDataViewType(int position) {
        int viewType;
        if(position%2 == 0){
            viewType = TYPE_TIME_MARK;
        }else if(sections.get((position-1)/2).isHeader){
            viewType = TYPE_HEADER;
        }else{
            String type = sections.get((position-1)/2).t.getExt().getInfo().getSystemType();
            if(TextUtils.isEmpty(type) || !TextUtils.isDigitsOnly(type)){
                viewType = TYPE_CONTENT3;
            }else{
                // Example: type "203" lands on TYPE_CONTENT4, the accept/reject card; "19" lands
                // on the voice card and "7" on the image card. Numeric types that are not listed,
                // such as "5", fall to the default plain card.
                switch (Integer.valueOf(type)) {
                    case 36:
                        viewType = TYPE_CONTENT4;
                        break;
                    case 19:
                        viewType = TYPE_CONTENT5;
                        break;
                    case 200:
                        viewType = TYPE_CONTENT4;
                        break;
                    case 201:
                        viewType = TYPE_CONTENT4;
                        break;
                    case 202:
                        viewType = TYPE_CONTENT4;
                        break;
                    case 203:
                        viewType = TYPE_CONTENT4;
                        break;
                    case 205:
                        viewType = TYPE_CONTENT4;
                        break;
                    case 206:
                        viewType = TYPE_CONTENT4;
                        break;
                    case 204:
                        viewType = TYPE_CONTENT4;
                        break;
                    // These listed types and the default both give the plain card.
                    // Content2ViewHolder.onItemClick then decides, per type, where a tap goes.
                    case 0:
                    case 16:
                    case 1:
                    case 2:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 3:
                    case 4:
                    case 6:
                    case 9:
                    case 15:
                    case 17:
                    case 18:
                    case 20:
                    case 21:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 30:
                    case 31:
                    case 33:
                    case 34:
                    case 35:
                    case 37:
                    case 38:
                        viewType = TYPE_CONTENT3;
                        break;
                    // Types 7, 29 and 32 use the image card. Its holder opens an article, a live
                    // room or a web page for them.
                    case 7:
                    case 29:
                    case 32:
                        viewType = TYPE_TIME;
                        break;
                    default:
                        viewType = TYPE_CONTENT3;
                        break;
                }
            }
        }
        return viewType;
    }

    /**
     * Takes the adapter row of a card, which is odd. It deletes that message from the presenter's
     * conversation and from sections, then reports both rows of the pair as removed. Example:
     * position 5 removes section 2, which is rows 4 and 5.
     */
    private void removeItem(int position) {
        MessageIMExtend messageIMExtend = sections.get((position-1)/2).t;
        activity.getPresenter().getConversation().removeMessage(messageIMExtend.getMsgID());
        sections.remove((position-1)/2);
        // The range starts at position-1 so the time row above the card is removed too. This keeps
        // the even/odd pairing right for every row below.
        notifyItemRangeRemoved(position-1,2);
    }

    /**
     * Replaces the whole list. Each message is wrapped in a SectionData, the old sections are
     * cleared and the list redraws in full. An empty list leaves zero rows, and a null list throws
     * when the loop iterates it.
     */
    public void setData(List<MessageIMExtend> list) {
        List<SectionData<MessageIMExtend>> sectionDatas = new ArrayList<>();
        for (MessageIMExtend user : list) {
            sectionDatas.add(new SectionData<>(user));
        }
        sections.clear();

        sections.addAll(sectionDatas);
        notifyDataSetChanged();
    }

    /**
     * Prepends messages in their given order, then reports two inserted rows per message at the
     * top. Example: 4 messages insert rows 0 to 7, and the row that was 0 becomes row 8. Because
     * two rows are added per message, the even/odd pairing stays intact.
     */
    public void addHeaderData(List<MessageIMExtend> list) {

        List<SectionData<MessageIMExtend>> sectionDatas = new ArrayList<>();
        for (MessageIMExtend user : list) {
            sectionDatas.add(new SectionData<>(user));
        }
        sections.addAll(0,sectionDatas);
        notifyItemRangeInserted(0,sectionDatas.size()*2);
    }

    /**
     * Image card for types 7, 29 and 32. It shows the title, the info's time text, the body and a
     * picture loaded from the info URL, and a tap opens the target for that type.
     */
    class Content1ViewHolder extends BaseViewHolder {

        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.content_time_tv)
        TextView contentTimeTv;
        @Bind(R.id.content_img_iv)
        ImageView contentImgIv;
        @Bind(R.id.content_des_tv)
        TextView contentDesTV;
        private MessageIMExtend message;
        private int systemType;

        public Content1ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(final int position) {
            // Card rows are odd, so (position-1)/2 gives the section. The holder keeps message and
            // systemType so that onItemClick can use them later.
            message = sections.get((position-1) / 2).t;
            // Integer.valueOf always gets digits here, because getDataViewType only routes the
            // digit-only types 7, 29 and 32 to this holder.
            systemType = Integer.valueOf(message.getExt().getInfo().getSystemType());
            titleTv.setText(message.getExt().getInfo().getTitle());
            // Shows the info's own time stamp text as given. Content2ViewHolder instead formats
            // the message time.
            contentTimeTv.setText(message.getExt().getInfo().getTimeStamp());
            contentDesTV.setText(message.getBody());
            PicUtils.loadPic(message.getExt().getInfo().getUrl(), contentImgIv);
        }

        /**
         * Records an analytics event on each tap, then opens the target for the systemType stored
         * by the last bind.
         */
        @Override
        public void onItemClick(View v, int position) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "N_Message_Sysmsg_jump");
            switch (systemType) {
                case 7:
                    Intent intent = new Intent(activity,
                            ArticleDetailsActivity.class);
                    intent.putExtra("topic_Id", message.getExt().getInfo().getId());
                    activity.startActivity(intent);// 跳转到专栏文章
                    break;
                case 29:
                    Intent intent1 = new Intent(activity, LiveRoomActivity.class);
                    intent1.putExtra("id", message.getExt().getInfo().getId());
                    // Adds isNeedInitAgora=false only when AppApplication.liveRoom is non-null.
                    // Otherwise the extra is left out, and LiveRoomActivity falls back to its own
                    // default.
                    if (AppApplication.liveRoom != null) {
                        intent1.putExtra("isNeedInitAgora", false);
                    }
                    activity.startActivity(intent1);
                    break;
                case 32:
                    activity.startActivity(new Intent(activity,
                            HuodongWebActivity.class).putExtra("url", message.getExt().getInfo()
                            .getWebsite()));
                    break;
            }
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }

    }


    /**
     * Plain text card for numeric types without their own layout and for missing or non-numeric
     * types. It shows the title, a date and the body, plus a bottom strip for most types, and
     * onItemClick routes a tap by type to a screen, a chat or a repository request.
     */
    class Content2ViewHolder extends BaseViewHolder {

        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.content_time_tv)
        TextView contentTimeTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.container_card_bottom_ll)
        LinearLayout containerCardBottomLl;
        private MessageIMExtend message;
        private int systemType;

        public Content2ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            message = sections.get((position-1) / 2).t;
        String type = message.getExt().getInfo().getSystemType();
         // For a non-numeric type the field is set to 0, the same value as on a fresh holder.
         systemType = 0;
         if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)) {
                systemType = Integer.valueOf(type);
            }
        // The bottom strip is hidden for type 18 and for 0; 0 also covers every missing or
        // non-numeric type. Any other type shows the strip.
        if(18 == systemType || systemType == 0){
                containerCardBottomLl.setVisibility(View.GONE);
            } else{
                containerCardBottomLl.setVisibility(View.VISIBLE);
            }
          // An empty title still shows the title view, filled with the default message title
          // string, so the card never has a blank heading.
          if (!TextUtils.isEmpty(message.getExt().getInfo().getTitle())) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(message.getExt().getInfo().getTitle());
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(activity.getResources().getString(R.string.default_message_title));
            }
          // getMsgTime goes into a Date, so it is taken as epoch milliseconds. A new formatter is
          // made on each bind and uses the device's default time zone; only the day is shown.
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        contentTimeTv.setText(simpleDateFormat.format(new Date(message.getMsgTime())));
        contentTv.setText(message.getBody());
        }


        /**
         * Records the analytics event, then switches on the systemType kept from the last bind.
         * Types without a case do nothing beyond the event, and this includes the 0 used for
         * non-numeric types.
         */
        @Override
        public void onItemClick(View v, int position) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "N_Message_Sysmsg_jump");
            switch (systemType) {
                case 1:
                    // Type 1 opens the reply list for the signed-in user, not for an ID taken from
                    // the message.
                    activity.startActivity(UserReplyActivity.getstartIntent(activity, UserSession.getInstance().getUser().uid));
                    break;
                case 2:
                    case 21:
                    // Both branches pass toUid. When toUid is empty the chat opens with a fixed
                    // display name; otherwise it opens with the info's username.
                    if (StringUtils2.isEmpty(message.getExt().getInfo().getToUid())) {
                        ActivityIntentHelper.toChatActivity(activity, message.getExt().getInfo().getToUid(), "\u4e91\u6749\u5ba2\u670d");
                    } else {
                        ActivityIntentHelper.toChatActivity(activity, message.getExt().getInfo().getToUid(), message.getExt().getInfo().getUsername());
                    }
                    break;
                // Type 3 opens RoleActivity for the session uid. Type 4 passes the message's toUid
                // to the coupon screen instead.
                case 3:
                    Intent intent = new Intent();
                    intent.setClass(activity, RoleActivity.class);
                    intent.putExtra("uid", UserSession.getInstance()
                            .getUid());
                    activity.startActivity(intent);
                    break;
                case 4:
                    Intent intentc = new Intent(activity, Coupon1Activity.class);
                    intentc.putExtra("uid", message.getExt().getInfo().getToUid());
                    activity.startActivity(intentc);
                    break;
                case 6:
                    Intent intent1 = new Intent(activity,
                            SetConsultantActivity.class);
                    activity.startActivity(intent1);
                    break;
                case 9:
                    // Type 9 first fetches the topic over HTTP. openTopicDetail starts the screen
                    // only after a successful reply.
                    openTopicDetail(message.getExt().getInfo().getToId());
                    break;
                // Types 11 and 12 share one target. Types 13 and 14 build identical
                // ApplyLiveActivity intents carrying the info ID and a fromSystem flag.
                case 11:
                case 12:
                    activity.startActivity(new Intent(activity, ZhiboMyListActivity.class));
                    break;
                case 13:
                    Intent intent2 = new Intent(activity, ApplyLiveActivity.class);
                    intent2.putExtra("id", message.getExt().getInfo().getId());
                    intent2.putExtra("fromSystem", true);
                    activity.startActivity(intent2);
                    break;
                case 14:
                    Intent intent5 = new Intent(activity, ApplyLiveActivity.class);
                    intent5.putExtra("id", message.getExt().getInfo().getId());
                    intent5.putExtra("fromSystem", true);
                    activity.startActivity(intent5);
                    break;
                case 15:
                    Intent intent3 = new Intent(activity, UserReplyActivity.class);
                    intent3.putExtra("uid", message.getExt().getInfo().getToUid());
                    intent3.putExtra("zhiboReply", "zhiboReply");
                    activity.startActivity(UserReplyActivity.
                            getstartIntent(activity,message.getExt().getInfo().getToUid()));
                    break;
                case 16:
                    Intent intent4 = new Intent(activity,
                            SpecialDetailsActivity.class);
                    intent4.putExtra("id", message.getExt().getInfo().getId());
                    intent4.putExtra("fromSystem", "true");
                    activity.startActivity(intent4);
                    break;
                case 17:
                    Intent intentMyProperty = new Intent(activity, MyPropertyActivity.class);
                    // The MyPropertyActivity type extra is 1 when the session user's type is "1",
                    // and 0 for any other value.
                    if ("1".equals(UserSession.getInstance().getUser().type)) {
                        intentMyProperty.putExtra("type", 1);
                    } else {
                        intentMyProperty.putExtra("type", 0);
                    }
                    activity.startActivity(intentMyProperty);
                    break;
                case 19:
                    case 20:
                    Intent intentFQDetail = NeedPlazaDetailActivity.getStartIntent(message.getExt().getInfo().getToId(),activity);
                    activity.startActivity(intentFQDetail);
                    break;
                case 23:
                    ActivityIntentHelper.toChatActivity(activity, "80000", "\u4e91\u6749\u5ba2\u670d");
                    break;
                case 24:
                    // If the extended info exists and its isApply is "1", the progress screen
                    // opens. Otherwise getFansTotal picks the upgrade screen's state: "0" gives
                    // ACT_STATE 1 and "1" gives ACT_STATE 2. Any other value shows a toast and
                    // returns without navigating.
                    if (UserSession.getInstance().getExtendInfo() != null && "1".equals(UserSession.getInstance().getExtendInfo().getIsApply())) {
                        activity.startActivity(ApplyListenerProgressActivity.createIntent(activity, UserSession.getInstance().getFansTotal()));
                    } else {
                        String vStatus = UserSession.getInstance().getFansTotal();
                        Intent intentYs = new Intent(activity, UpgradeVIPListenerActivity.class);
                        if ("0".equals(vStatus)) {
                            intentYs.putExtra("ACT_STATE", 1);
                        } else if ("1".equals(vStatus)) {
                            intentYs.putExtra("ACT_STATE", 2);
                        }else{
                            ToastUtils.showText("暂时开放至V2");
                            return;
                        }
                        activity.startActivity(intentYs);
                    }
                    break;
                case 25:
                    // Opens an in-app web page whose query string carries the current session uid.
                    activity.startActivity(SimpleWebActivity.newIntent(activity,"实习期任务","https://www.company.example/html/jackaroo/index.html?uid="+UserSession.getInstance().getUid()));
                    break;
                case 26:
                    activity.startActivity(new Intent(activity, MineCenterActivity.class));
                    break;
                case 30:
                    // Type 30 fetches the encourage details by toId before navigating, and the
                    // subscription joins the shared composite. The reply passes through
                    // throttleWithTimeout(500 ms) before the subscriber sees it, and the
                    // subscriber does not switch to the main thread itself.
                    subscriptions.add(dataManager.getEncourage(message.getExt().getInfo().getToId()).throttleWithTimeout(500, TimeUnit.MILLISECONDS).subscribe(new Subscriber<MessageWrapper<MessageEncourage>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtils.showText("跳转失败,请重试");
                        }

                        @Override
                        public void onNext(MessageWrapper<MessageEncourage> encourageMessageWrapper) {
                            Log.e("TAG", encourageMessageWrapper.toString());
                            // Code 0 with noComment 1 opens the rating screen with the order,
                            // level, seller and encourage data. Code 0 with any other noComment
                            // opens the encourage screen. A non-zero code and a failed request
                            // both show the same retry toast.
                            if (encourageMessageWrapper.getCode() == 0) {
                                if (1 == encourageMessageWrapper.getData().getNoComment()) {
                                    //未评价
                                    activity.startActivity(ServiceEstimateActivity.getStartIntent(encourageMessageWrapper.getData().getOrderId(), encourageMessageWrapper.getData().getLevel(), encourageMessageWrapper.getData().getSell_uid(), encourageMessageWrapper.getData().getUsername(), activity, true,encourageMessageWrapper.getData().getEncourage()));

                                } else {
                                    //已评价
                                    activity.startActivity(EncourageActivity.createIntent(activity, encourageMessageWrapper.getData().getUid(), encourageMessageWrapper.getData().getUsername(), encourageMessageWrapper.getData().getDetail(), encourageMessageWrapper.getData().getTag()));
                                }
                            } else {
                                ToastUtils.showText("跳转失败,请重试");
                            }
                        }
                    }));

                    break;
                case 31:
                    // Types 31 and 34 finish this activity after starting the next screen, so
                    // going back does not return to the notice list.
                    activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_home_page));
                    activity.finish();
                    break;
                case 33:
                    activity.startActivity(new Intent(activity, WorkRoomMangerActivity.class));
                    break;
                case 34:
                    activity.startActivity(NewZoneActivity.newIntent(activity, message.getExt().getInfo().getToUid()));
                    activity.finish();
                    break;
                case 37:
                    // Type 37 opens the comment editor for the session uid against the message's
                    // toId and username. Type 38 opens the comment list for toUid.
                    activity.startActivity(WriteACommentActivity.getStartIntent(activity, UserSession.getInstance().getUid(), message.getExt().getInfo().getToId(), message.getExt().getInfo().getUsername()));
                    break;
                case 38:
                    activity.startActivity(ActivityComment.getStartIntent(activity, message.getExt().getInfo().getToUid()));
                    break;
                case 35:
                    activity.startActivity(new Intent(activity, EarningsActivity.class));
                    break;
            }
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }

    }


    /**
     * Action card for types 36 and 200 to 206, with accept and reject buttons in btnPanelV. Bind
     * first draws the buttons from the stored answer, then wires them per type: refund reasons
     * (202), apply answers (203), an attendance check (36), a studio invite behind a confirm
     * dialog (204), and a shared answer call for 200, 201, 205 and 206.
     */
    class Content3ViewHolder extends BaseViewHolder {
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.action_accept_btn_tv)
        TextView actionAcceptBtnTv;
        @Bind(R.id.action_reject_btn_tv)
        TextView actionRejectBtnTv;
        @Bind(R.id.btn_panel_v)
        RelativeLayout btnPanelV;
        private MessageIMExtend message;
        private int systemType;
        /**
         * Stored on each bind. The callbacks below refresh the row through the bind's own position
         * parameter.
         */
        private int position;
        Content3ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(final int position) {
            this.position = position;
            message = sections.get((position-1)/2).t;
            // The parse always gets digits, because only the digit-only types 36 and 200 to 206
            // are routed to this holder.
            systemType = Integer.valueOf(message.getExt().getInfo().getSystemType());
            titleTv.setText(message.getExt().getInfo().getTitle());
            contentTv.setText(message.getBody());
            // 0: not handled yet, 1: accepted, -1: rejected
            int refund=0;
            // A failing preference read is logged and treated as 0, so the buttons show as
            // unanswered.
            try {
               refund  = SharePref.getInstance().getInt(message.getMsgID()+"refund");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 0 shows both buttons, enabled and in their active look. -1 and 1 hide reject and
            // turn accept into a disabled grey label. Any other stored value matches no branch, so
            // the buttons keep whatever a previous bind left on this reused holder.
            if (refund == 0) {
                actionAcceptBtnTv.setText("通过");
                actionRejectBtnTv.setText("拒绝");
                actionAcceptBtnTv.setBackgroundResource(R.drawable.system_mes_btn_accept);
                actionRejectBtnTv.setBackgroundResource(R.drawable.system_mes_btn_cancel);
                actionAcceptBtnTv.setTextColor(activity.getResources().getColor(R.color.white));
                actionAcceptBtnTv.setVisibility(View.VISIBLE);
                actionRejectBtnTv.setVisibility(View.VISIBLE);
                actionAcceptBtnTv.setEnabled(true);
                actionRejectBtnTv.setEnabled(true);
            } else if (-1 == refund){
                actionRejectBtnTv.setVisibility(View.GONE);
                actionAcceptBtnTv.setBackgroundResource(R.drawable.system_mes_btn_cancel);
                actionAcceptBtnTv.setText("已拒绝");
                actionAcceptBtnTv.setTextColor(activity.getResources().getColor(R.color.grey_light_1));
                actionAcceptBtnTv.setEnabled(false);
                actionAcceptBtnTv.setVisibility(View.VISIBLE);
            } else if (1==refund){
                actionRejectBtnTv.setVisibility(View.GONE);
                actionAcceptBtnTv.setTextColor(activity.getResources().getColor(R.color.grey_light_1));
                actionAcceptBtnTv.setBackgroundResource(R.drawable.system_mes_btn_cancel);
                actionAcceptBtnTv.setText("已通过");
                actionAcceptBtnTv.setEnabled(false);
                actionAcceptBtnTv.setVisibility(View.VISIBLE);
            }

            // Made visible again on every bind, because the type 36 failure paths hide the panel
            // and this holder may be reused for another message.
            btnPanelV.setVisibility(View.VISIBLE);
            switch (systemType){
                case 202:
                    // Both buttons open RefundReasonActivity for a result, with one shared request
                    // code. Accept passes true and reject passes false, along with the refund ID
                    // and message ID. throttleFirst acts on the first tap and drops further taps
                    // for 500 ms. Nothing is written to preferences here.
                    subscriptions.add(RxView.clicks(actionAcceptBtnTv)
                            .throttleFirst(500,TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    activity.startActivityForResult(RefundReasonActivity.getStartIntent(activity,true,message.getExt().getInfo().getRefundId(),message.getMsgID()), 21930);
                                }
                            }));
                    subscriptions.add(RxView.clicks(actionRejectBtnTv)
                            .throttleFirst(500,TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    activity.startActivityForResult(RefundReasonActivity.getStartIntent(activity,false,message.getExt().getInfo().getRefundId(),message.getMsgID()), 21930);
                                }
                            }));
                    break;
                case 203:
                    // Accept sends isAgree "1" through requestApply. On code 0 it stores 1 under
                    // the message key, redraws the row, and opens ServiceEstimateActivity with the
                    // uid, username, isV level and service type from the reply plus the order ID
                    // from the message.
                    subscriptions.add(RxView.clicks(actionAcceptBtnTv)
                            .throttleFirst(500,TimeUnit.MILLISECONDS)
                            .flatMap(new Func1<Void, Observable<JSONObject>>() {
                                @Override
                                public Observable<JSONObject> call(Void aVoid) {
                                    return requestApply("1",message.getExt().getInfo().getApplyId());
                                }
                            })
                            .subscribe(new Action1<JSONObject>() {
                                @Override
                                public void call(JSONObject jsonObject) {
                                    try {
                                        // A reply missing code, msg, data or any field read here
                                        // throws JSONException, which is only logged. If data is
                                        // the missing part, the answer has already been stored and
                                        // the row redrawn, but nothing opens.
                                        if (jsonObject.getInt("code")== 0){
                                            SharePref.getInstance().setInt(message.getMsgID()+"refund",1);
                                            notifyItemChanged(position);
                                            JSONObject json = jsonObject.getJSONObject("data");
                                            Intent intent = new Intent(activity,
                                                    ServiceEstimateActivity.class);
                                            intent.putExtra("uid", json.getString("uid"));
                                            intent.putExtra("username", json.getString("username"));
                                            intent.putExtra("orderId", message.getExt().getInfo().getOrderId());
                                            intent.putExtra("level", json.getString("isV"));
                                            intent.putExtra("orderServiceType", json.getString("orderServiceType"));
                                            activity.startActivity(intent);

                                        }
                                        else {
                                            ToastUtils.showText(jsonObject.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtils.showTextWithContext(activity,
                            activity.getResources().getString(R.string.message_action_reject_error));
                                    throwable.printStackTrace();
                                }
                            })
                    );
                    // Reject sends isAgree "-1". On code 0 it stores -1, so the rebind shows the
                    // rejected label; any other code shows the server's msg.
                    subscriptions.add(RxView.clicks(actionRejectBtnTv)
                            .throttleFirst(500,TimeUnit.MILLISECONDS)
                            .flatMap(new Func1<Void, Observable<JSONObject>>() {
                                @Override
                                public Observable<JSONObject> call(Void aVoid) {
                                    return requestApply("-1",message.getExt().getInfo().getApplyId());
                                }
                            })
                            .subscribe(new Action1<JSONObject>() {
                                @Override
                                public void call(JSONObject jsonObject) {
                                    try {
                                        if (jsonObject.getInt("code")== 0){
                                            SharePref.getInstance().setInt(message.getMsgID()+"refund",-1);
                                            notifyItemChanged(position);
                                        }
                                        else {
                                            ToastUtils.showText(jsonObject.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtils.showTextWithContext(activity,
                            activity.getResources().getString(R.string.message_action_reject_error));
                                    throwable.printStackTrace();
                                }
                            })
                    );
                    break;
                case 36:
                    // Attendance card, which uses only the accept button. loadAttendance runs on
                    // the io scheduler for the current user, the attendance type and the read
                    // time. Its Boolean picks the state: true shows a disabled grey label and ends
                    // the stream with Observable.empty(), while false keeps the active background
                    // and switches the stream to accept-button clicks.
                    actionRejectBtnTv.setVisibility(View.GONE);
                    try {
                        // An empty uid skips all of this and leaves the panel as the stored-answer
                        // lookup drew it. A uid that is not an int is caught below, and the panel
                        // is hidden.
                        if (!TextUtils.isEmpty(UserSession.getInstance().getUid())) {
                            int ownID = Integer.parseInt(UserSession.getInstance().getUid());
                            long readTimestamp = System.currentTimeMillis();
                            String readDate = TimeRangeFormatter.format(new Date(readTimestamp));
                            // convertCMDAction maps the message's action to a WindowUtils type. A
                            // null result hides the panel instead of wiring anything.
                            final WindowUtils.MSG_TYPE msg_type = WindowUtils.MSG_TYPE.convertCMDAction(message.getExt().getInfo().getAction());
                            final String logId = message.getExt().getInfo().getLogId();
                            if (null != msg_type) {
                                MessageAttendance.AttendanceType attendanceType = MessageAttendance.AttendanceType.convertData(msg_type);
                                subscriptions.add(dataManager.loadAttendance(
                                        new MessageAttendance(ownID, attendanceType, readTimestamp, readDate))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .flatMap(new Func1<Boolean, Observable<Void>>() {
                                            @Override
                                            public Observable<Void> call(Boolean aBoolean) {
                                                Observable<Void> result = null;
                                                // Runs on the main thread because of the observeOn
                                                // above, and it needs that thread because it changes
                                                // views.
                                                if (aBoolean) {
                                                    actionAcceptBtnTv.setTextColor(activity.getResources().getColor(R.color.grey_light_1));
                                                    actionAcceptBtnTv.setBackgroundResource(R.drawable.system_mes_btn_cancel);
                                                    actionAcceptBtnTv.setText("已操作");
                                                    actionAcceptBtnTv.setEnabled(false);
                                                    result = Observable.empty();
                                                } else {
                                                    actionAcceptBtnTv.setBackgroundResource(R.drawable.system_mes_btn_accept);
                                                    result = RxView.clicks(actionAcceptBtnTv);
                                                }
                                                return result;
                                            }
                                        })
                                        .throttleFirst(500,TimeUnit.MILLISECONDS)
                                        .flatMap(new Func1<Void, Observable<MessageBean>>() {
                                            // Reached for each tap that throttleFirst lets
                                            // through, at most one per 500 ms. Each such tap calls
                                            // checkWork with the type's string value and the log
                                            // ID.
                                            @Override
                                            public Observable<MessageBean> call(Void aVoid) {
                                                return dataManager.checkWork(msg_type.getStrValue(), String.valueOf(logId));
                                            }
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<MessageBean>() {
                                            @Override
                                            public void call(MessageBean messageBean) {
                                                // Code 0 saves a new attendance record for the same
                                                // user and type with a fresh timestamp, then redraws
                                                // the row; the rebind runs loadAttendance again. A
                                                // non-zero code shows the server message only when
                                                // it is non-empty.
                                                if (messageBean.getCode() == 0) {
                                                    try {
                                                        if (!TextUtils.isEmpty(UserSession.getInstance().getUid())) {
                                                            int ownID = Integer.parseInt(UserSession.getInstance().getUid());
                                                            long readTimestamp = System.currentTimeMillis();
                                                            MessageAttendance messageAttendance = new MessageAttendance(ownID,
                                                                    MessageAttendance.AttendanceType.convertData(msg_type),
                                                                    readTimestamp,
                                                                    TimeRangeFormatter.format(new Date(readTimestamp)));
                                                            dataManager.saveAttendance(messageAttendance);
                                                            notifyItemChanged(position);
                                                        }
                                                    } catch (NumberFormatException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    if (!TextUtils.isEmpty(messageBean.getMsg())) {
                                                        ToastUtils.showText(messageBean.getMsg());
                                                    }
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                throwable.printStackTrace();
                                                // Any error anywhere in the chain hides the button
                                                // panel. Posting to btnPanelV runs that change on
                                                // the view's UI thread, whichever thread delivered
                                                // the error.
                                                btnPanelV.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        btnPanelV.setVisibility(View.GONE);
                                                    }
                                                }); }
                                        }));
                            } else {
                                btnPanelV.setVisibility(View.GONE);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        btnPanelV.setVisibility(View.GONE);
                    }
                    break;
                case 204:
                    // Accept uses a plain click listener that opens a confirm dialog. Only Confirm
                    // sends the acceptance, and that request is subscribed directly rather than
                    // added to the shared composite. Cancel does nothing.
                    actionAcceptBtnTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpannableString msp = new SpannableString("同意工作室邀请就代表您同意以下工作室服务协议");
                            // Both spans cover the last seven characters of the prompt: the first
                            // colours them blue and the second makes them open the protocol page
                            // in a web screen.
                            msp.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.default_blue)),"同意工作室邀请就代表您同意以下工作室服务协议".length()-7,"同意工作室邀请就代表您同意以下工作室服务协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msp.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    activity.startActivity(HuodongWebActivity.getStartIntent("", "https://www.company.example/html/protocol/StudioLs.html",activity));
                                }
                            },"同意工作室邀请就代表您同意以下工作室服务协议".length()-7,"同意工作室邀请就代表您同意以下工作室服务协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            new PromptDialog(activity,new PromptDialog.PromptListener(){

                                @Override
                                public void onConfirm() {
                                    requestMessage(message.getExt().getInfo().getId(), true)
                                            .subscribe(new Subscriber<MessageWrapper<Object>>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    ToastUtils.showTextWithContext(activity,
                                                            activity.getResources().getString(R.string.message_action_accept_error));
                                                    throwable.printStackTrace();
                                                }

                                                @Override
                                                public void onNext(MessageWrapper<Object> messageWrapper) {
                                                    // Only code 0 records the answer as accepted.
                                                    if (messageWrapper.getCode() != 0) {
                                                        ToastUtils.showTextWithContext(activity,
                                                                activity.getResources().getString(R.string.message_action_accept_error));
                                                        return;
                                                    }
                                                    SharePref.getInstance().setInt(message.getMsgID()+"refund",1);
                                                    notifyItemChanged(position);
                                                }
                                            });
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).setConfirmText("确定").setCancelText("取消")
                                    .setContentText(msp)
                                    .show();


                        }
                    });
                    // Reject sends the refusal at once through requestMessage(false).
                    // throttleWithTimeout fires only once the taps stop for 500 ms, so two taps
                    // 200 ms apart give one request, sent 500 ms after the second tap.
                    subscriptions.add(RxView.clicks(actionRejectBtnTv)
                            .throttleWithTimeout(500,TimeUnit.MILLISECONDS)
                            .flatMap(new Func1<Void, Observable<MessageWrapper<Object>>>() {
                                @Override
                                public Observable<MessageWrapper<Object>> call(Void aVoid) {
                                    return requestMessage(message.getExt().getInfo().getId(), false)
                                            ;
                                }
                            })
                            .subscribe(new Action1<MessageWrapper<Object>>() {
                                @Override
                                public void call(MessageWrapper<Object> objectMessageWrapper) {
                                    if (objectMessageWrapper.getCode() != 0) {
                                        ToastUtils.showTextWithContext(activity,
                                                activity.getResources().getString(R.string.message_action_reject_error));
                                        return;
                                    }
                                    SharePref.getInstance().setInt(message.getMsgID()+"refund",-1);
                                    notifyItemChanged(position);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtils.showTextWithContext(activity,
                                            activity.getResources().getString(R.string.message_action_accept_error));
                                    throwable.printStackTrace();
                                }
                            })
                    );
                    break;
                default:
                    // Types 200, 201, 205 and 206 land here. Each button calls requestMessage with
                    // true or false, stores 1 or -1 on code 0 and redraws the row; otherwise it
                    // shows an error text. Taps are debounced by 500 ms, as for the type 204
                    // reject button.
                    subscriptions.add(RxView.clicks(actionAcceptBtnTv)
                            .throttleWithTimeout(500,TimeUnit.MILLISECONDS)
                            .flatMap(new Func1<Void, Observable<MessageWrapper<Object>>>() {
                                @Override
                                public Observable<MessageWrapper<Object>> call(Void aVoid) {
                                    return requestMessage(message.getExt().getInfo().getId(), true)
                                            ;
                                }
                            })
                            .subscribe(new Action1<MessageWrapper<Object>>() {
                                @Override
                                public void call(MessageWrapper<Object> objectMessageWrapper) {
                                    if (objectMessageWrapper.getCode() == 0) {
                                        SharePref.getInstance().setInt(message.getMsgID()+"refund",1);
                                        notifyItemChanged(position);
                                    } else {
                                        ToastUtils.showTextWithContext(activity,
                                                activity.getResources().getString(R.string.message_action_accept_error));
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtils.showTextWithContext(activity,
                                            activity.getResources().getString(R.string.message_action_accept_error));
                                    throwable.printStackTrace();
                                }
                            })
                    );
                    subscriptions.add(RxView.clicks(actionRejectBtnTv)
                            .throttleWithTimeout(500,TimeUnit.MILLISECONDS)
                            .flatMap(new Func1<Void, Observable<MessageWrapper<Object>>>() {
                                @Override
                                public Observable<MessageWrapper<Object>> call(Void aVoid) {
                                    return requestMessage(message.getExt().getInfo().getId(), false)
                                            ;
                                }
                            })
                            .subscribe(new Action1<MessageWrapper<Object>>() {
                                @Override
                                public void call(MessageWrapper<Object> objectMessageWrapper) {
                                    if (objectMessageWrapper.getCode() != 0) {
                                        ToastUtils.showTextWithContext(activity,
                                                activity.getResources().getString(R.string.message_action_reject_error));
                                        return;
                                    }
                                    SharePref.getInstance().setInt(message.getMsgID()+"refund",-1);
                                    notifyItemChanged(position);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtils.showTextWithContext(activity,
                                            activity.getResources().getString(R.string.message_action_accept_error));
                                    throwable.printStackTrace();
                                }
                            })
                    );
                    break;
            }




        }

        @Override
        public void onItemClick(View v, int position) {
            // Only type 202 reacts to a tap on the card itself, opening a chat with toUid and an
            // empty display name.
            switch (systemType){
                case 202:
                    ActivityIntentHelper.toChatActivity(activity, message.getExt().getInfo().getToUid(), "");
            }
        }


        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }
        /**
         * Returns the repository answer call for the bound systemType without subscribing to it.
         * Callers pass true from accept and false from reject. Types 200, 201, 204, 205 and 206
         * each have their own call; for any other type it returns null.
         */
        Observable<MessageWrapper<Object>>  requestMessage(String id, boolean flag) {
            Observable<MessageWrapper<Object>> observable = null;
            switch (systemType) {
                case 200:
                    observable = dataManager.answerType200Request(id, flag);
                    break;
                case 201:
                    observable = dataManager.answerType201Request(id, flag);
                    break;
                case 204:
                    observable = dataManager.answerStudioInvite(id,flag);
                    break;
                case 205:
                    observable = dataManager.answerType205Request(id,flag);
                    break;
                case 206:
                    observable = dataManager.answerType206Request(id,flag);
                    break;
            }
            return observable;
        }

        /**
         * Builds the form for answerApply: isAgree carries "1" or "-1", and the applyId key gets
         * the ID passed in as logId.
         */
        private Observable<JSONObject> requestApply(String state, String logId) {
            Map<String, String> map = new HashMap<>();
            map.put("isAgree", state);
            map.put("applyId",logId);
            return dataManager.answerApply(map);
        }


    }

    /**
     * Voice card for type 19. It shows the title and a voice button styled male or female with its
     * duration, and a tap plays the info URL through the presenter's voice player.
     */
    class Content4ViewHolder extends BaseViewHolder {
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.content_voice_fl)
        FrameLayout contentVoiceFl;
        @Bind(R.id.content_voice_time_tv)
        TextView contentVoiceTimeTv;
        @Bind(R.id.content_voice_iv)
        ImageView contentVoiceIv;
        @Bind(R.id.content_time_tv)
        TextView contentTimeTv;

        public Content4ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(final int position) {
            final MessageIMExtend message = sections.get((position-1)/ 2).t;
            // The title is set only when present, so an empty title leaves whatever text the
            // reused view held before.
            if (!TextUtils.isEmpty(message.getExt().getInfo().getTitle())) {
                titleTv.setText(message.getExt().getInfo().getTitle());
            }
            // isFMale true picks the fmale background, colour and animation drawable. Both
            // branches then start or stop the frame animation according to the message's animation
            // flag.
            if (message.getExt().getInfo().isFMale()) {
                contentVoiceFl.setBackgroundResource(R.drawable.voice_back_fmale);
                contentVoiceTimeTv.setText(message.getExt().getInfo().getFileduration() + activity.getResources().getString(R.string.voice_time));
                contentVoiceTimeTv.setTextColor(activity.getResources().getColor(R.color.card_voice_button_fmale));
                contentVoiceIv.setBackgroundResource(R.drawable.animation_voice_fmale);
                FragmentListenerPresenter.voiceAnimation(message.isAnimation(), R.drawable.animation_voice_fmale, contentVoiceIv );
            } else {
                contentVoiceFl.setBackgroundResource(R.drawable.voice_back_male);
                contentVoiceTimeTv.setTextColor(activity.getResources().getColor(R.color.card_voice_button_male));
                contentVoiceTimeTv.setText(message.getExt().getInfo().getFileduration() + activity.getResources().getString(R.string.voice_time));
                contentVoiceIv.setBackgroundResource(R.drawable.animation_voice_male);
                FragmentListenerPresenter.voiceAnimation(message.isAnimation(), R.drawable.animation_voice_male, contentVoiceIv);
            }
            // Taps are debounced: the action runs 500 ms after the last tap, on the main thread.
            // Tapping a different card first clears the old card's animation flag and records the
            // new position. Tapping the same card replays its URL without touching the flag.
            subscriptions.add(RxView.clicks(contentVoiceFl)
                    .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void o) {
                            if (currentPlayingPosition != position) {

                                updateVoiceAnimation(false);
                                currentPlayingPosition = position;
                                activity.getPresenter().getVoicePlayer().play(message.getExt().getInfo().getUrl());
                            }else{
                                activity.getPresenter().getVoicePlayer().play(message.getExt().getInfo().getUrl());
                            }

                        }
                    }));
        }

        @Override
        public void onItemClick(View v, int position) {
        }


        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }
    }

    /**
     * Binds the even row above each card. position/2 gives the section, so row 4 reads section 2,
     * the same message as card row 5. The message time is formatted by the Hyphenate DateUtils
     * helper as epoch milliseconds.
     */
    class ContentTimeViewHolder extends BaseViewHolder {
        @Bind(R.id.time_tv)
        TextView timeTv;

        public ContentTimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            MessageIMExtend message = sections.get(position/2).t;
            timeTv.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }
    }

    /**
     * Holder for header sections. It binds nothing and ignores taps and long presses.
     */
    static class SectionHeaderViewHolder extends BaseViewHolder {

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {

        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }
    }

        /**
         * Posts topic_id to the topic detail endpoint. On success it copies the reply's data
         * fields into TopicDetailActivity extras and starts that screen. A missing field throws
         * JSONException, which is logged, and nothing opens. onFailure is empty, so a failed
         * request gives no feedback.
         */
        public void openTopicDetail(final String topicId) {
        Map<String, String> map = new HashMap<>();
        map.put("topic_id", topicId);
        new HttpClient().postAsync(activity,HttpUrl.TOPIC_DETAIL, map, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject response) {
                Intent intent = new Intent(activity,
                        TopicDetailActivity.class);
                try {
                    JSONObject data = response.getJSONObject("data");
                    intent.putExtra("title", data.getString("content"));
                    intent.putExtra("topic_id", topicId);
                    intent.putExtra("content", data.getString("content"));
                    intent.putExtra("topic_icon", data.getString("icon"));
                    intent.putExtra("userType", data.getString("ownUserType"));
                    // commentNum and praiseNum arrive as strings and are parsed to ints for the
                    // extras.
                    intent.putExtra("commentNum",
                            Integer.parseInt(data.getString("commentNum")));
                    intent.putExtra("praiseNum",
                            Integer.parseInt(data.getString("praiseNum")));
                    intent.putExtra("ownname", data.getString("owerUsername"));
                    intent.putExtra("uid", data.getString("ownUid"));
                    intent.putExtra("reload", true);
                    activity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, String statusCode, String msg) {
            }
        });


    }


    /**
     * Returns the shared composite that binding and tap handlers add their subscriptions to, so
     * the owner can cancel them together.
     */
    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    /**
     * Appends one message at the end and redraws everything, adding its time row and card row.
     */
    public void addItem(MessageIMExtend message2) {
        sections.add(new SectionData<>(message2));
        notifyDataSetChanged();
    }

    /**
     * Sets the animation flag on the message at currentPlayingPosition, then redraws that row so
     * its bind starts or stops the animation. Example: row 3 maps to section 1. At -1 nothing has
     * been tapped yet, so nothing changes.
     */
    public void updateVoiceAnimation(boolean isStart) {
        if (-1 != currentPlayingPosition){
            sections.get((currentPlayingPosition - 1) / 2).t.setAnimation(isStart);
            notifyItemChanged(currentPlayingPosition);
        }
    }
}
