/*
 * Lists every screen and fragment that can ask to be injected, with one overload per type.
 * DaggerActivityComponent implements each overload by passing the instance to a members injector
 * it built once at construction, so a screen gets whatever providers that injector was given. Some
 * overloads are implemented as no-ops and set nothing. A screen must call its overload before it
 * reads any injected field. Adding a screen needs both an overload here and a matching injector
 * there.
 */
package com.app.pinealgland.injection.component;

import com.app.pinealgland.activity.AllGroupActivity;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.Listener_SearchActivity;
import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.NewAddTopicActivity;
import com.app.pinealgland.activity.Pgae_Station_Activity;
import com.app.pinealgland.activity.ZhiboLiveActivity;
import com.app.pinealgland.activity.ZhiboWatchActivity;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.RecordingActivity;
import com.app.pinealgland.mine.activity.SettingActivity;
import com.app.pinealgland.mine.activity.UpgradeVIPListenerActivity;
import com.app.pinealgland.mine.activity.Voice_SignActivity;
import com.app.pinealgland.mine.activity.WithDrawWaysActivity;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.discover.discoverPage.view.DiscoverFragment;
import com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.FragmentNeedPlaza;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.discover.publicclass.videoList.view.LiveListActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomCallActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomEndActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomMsgFragment;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivity;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity;
import com.app.pinealgland.ui.listener.view.FragmentBrief;
import com.app.pinealgland.ui.listener.view.FragmentListener;
import com.app.pinealgland.ui.listener.view.FragmentListenerTag;
import com.app.pinealgland.ui.listener.view.FragmentMobileBind;
import com.app.pinealgland.ui.listener.view.Search.view.AccuracySearchResultActivity;
import com.app.pinealgland.ui.listener.view.Search.view.SearchTagActivity;
import com.app.pinealgland.ui.listener.view.UploadCertificateActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboIntroActivity;
import com.app.pinealgland.ui.mine.combo.view.CustomComboActivity;
import com.app.pinealgland.ui.mine.earnings.activity.BalanceProgressActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsDetailsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsExplainActivity;
import com.app.pinealgland.ui.mine.earnings.activity.UnfinishedEarningsActivity;
import com.app.pinealgland.ui.mine.feedback.view.FeedbackActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;
import com.app.pinealgland.ui.mine.order.view.RvFragment;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.ActivityDebitRecords;
import com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberStatistics;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivity;
import com.app.pinealgland.ui.mine.view.FragmentPhoneResult;
import com.app.pinealgland.ui.mine.view.FragmentUpdateUserInfo;
import com.app.pinealgland.ui.mine.view.FragmentValidPhone;
import com.app.pinealgland.ui.mine.view.GiftActivity;
import com.app.pinealgland.ui.mine.view.MyConcernActivity;
import com.app.pinealgland.ui.mine.view.MyConcernFragment;
import com.app.pinealgland.ui.mine.view.MyFansActivity;
import com.app.pinealgland.ui.mine.view.RadioPostListFragment;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateActivity;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateFragment;
import com.app.pinealgland.ui.mine.view.RefundDetailsActivity;
import com.app.pinealgland.ui.mine.view.SelectTagActivity;
import com.app.pinealgland.ui.mine.view.SetConsultantActivity;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.view.WriteACommentActivity;
import com.app.pinealgland.ui.mine.view.WriteEncourageActivity;
import com.app.pinealgland.ui.mine.workroom.activity.AddMemberActivity;
import com.app.pinealgland.ui.mine.workroom.activity.ApplyWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.JoinWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkArticleActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomIntroActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMangerActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WriteApplyReasonActivity;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallVoiceActivity;
import com.app.pinealgland.ui.songYu.card.view.CardListActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatMessageFragment;
import com.app.pinealgland.ui.songYu.chat.view.NotFoundUserActivity;
import com.app.pinealgland.ui.songYu.clearAide.view.ClearAideActivity;
import com.app.pinealgland.ui.songYu.complain.view.ComplainActivity;
import com.app.pinealgland.ui.songYu.group.view.GroupListActivity;
import com.app.pinealgland.ui.songYu.lookImage.view.ChatBigImageActivity;
import com.app.pinealgland.ui.songYu.lookImage.view.SeeImageActivity;
import com.app.pinealgland.ui.songYu.messageList.view.MessageListFragment;
import com.app.pinealgland.ui.songYu.myClient.view.MyClientsListActivity;
import com.app.pinealgland.ui.songYu.myClient.view.SearchClientActivity;
import com.app.pinealgland.ui.songYu.myListener.view.MyListenerActivity;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivity;
import com.app.pinealgland.ui.songYu.order.view.ShowOrderActivity;
import com.app.pinealgland.ui.songYu.pay.view.PayActivity;
import com.app.pinealgland.ui.songYu.record.view.RecordActivity;
import com.app.pinealgland.ui.songYu.remark.view.AddDescriptorActivity;
import com.app.pinealgland.ui.songYu.remark.view.AddTagActivity;
import com.app.pinealgland.ui.songYu.remark.view.RemarkActivity;
import com.app.pinealgland.ui.songYu.remark.view.RemarkDetailsActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleListActivity;
import com.app.pinealgland.ui.topic.article.view.CompileArticleActivity;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.app.pinealgland.ui.topic.view.FragmentTopicContent;
import com.app.pinealgland.ui.topic.view.TopicDetailActivity;
import com.app.pinealgland.ui.topic.view.TopicFragment;

/**
 * Injects the screens: one inject method a screen, implemented by DaggerActivityComponent.
 */
public interface ActivityComponent {
    /**
     * The first five overloads all receive the HTTP client and the repository directly, with no
     * presenter.
     */
    void inject(Voice_SignActivity voiceSignActivity);

    void inject(UpgradeVIPListenerActivity upgradeVipListenerActivity);

    void inject(RecordingActivity recordingActivity);

    void inject(NewAddTopicActivity newAddTopicActivity);

    void inject(ApplyLiveActivity applyLiveActivity);

    /**
     * Also receives NetworkBase, the only screen given it.
     */
    void inject(SettingActivity settingActivity);

    /**
     * Implemented as a no-op, so the screen gets nothing; MyConcernFragment further down is the
     * one that receives a presenter.
     */
    void inject(MyConcernActivity myConcernActivity);

    /**
     * Receives a presenter that also has its own members injector, which is given the repository.
     */
    void inject(MyFansActivity myFansActivity);

    void inject(VisitorListActivity visitorListActivity);

    /**
     * The fragment receives a presenter, the Activity and the Bus.
     */
    void inject(FragmentListener fragmentListener);

    /**
     * Same pattern as MyFansActivity: the presenter has a members injector of its own.
     */
    void inject(LiveListActivity liveListActivity);

    /**
     * Its presenter takes the repository, the Activity, the Bus and an adapter.
     */
    void inject(SystemMessageActivity systemMessageActivity);

    /**
     * Another screen whose presenter has its own members injector.
     */
    void inject(GiftActivity giftActivity);

    /**
     * MainActivity is given the client and the Bus, but no repository or presenter.
     */
    void inject(MainActivity mainActivity);

    /**
     * Receives both the client and a presenter built by AssistantPresenterFactory.
     */
    void inject(SetConsultantActivity setConsultantActivity);

    void inject(ActivityDebitRecords activityDebitRecords);

    /**
     * The presenter this fragment receives is built on an adapter, the Bus and the repository,
     * with no Activity of its own.
     */
    void inject(MessageListFragment messageListFragment);

    /**
     * Receives the Bus as well as its presenter.
     */
    void inject(SpeechShowActivity speechShowActivity);

    /**
     * Receives the client and an RxBus built from the Bus.
     */
    void inject(AllGroupActivity allGroupActivity);

    /**
     * Its presenter's own members injector is given the repository.
     */
    void inject(CallVideoActivity callVideoActivity);

    /**
     * This fragment and FragmentMobileBind share one presenter provider, while FragmentPhoneResult
     * below uses a separate one.
     */
    void inject(FragmentValidPhone validPhone);

    void inject(FragmentPhoneResult phoneResult);

    void inject(CallVoiceActivity callVoiceActivity);

    void inject(RefundDetailsActivity refundDetailsActivity);

    void inject(ApplyListenerProgressActivity applyListenerProgressActivity);

    /**
     * Shares its presenter provider with WithDrawWaysActivity.
     */
    void inject(FragmentUpdateUserInfo userInfo);

    void inject(TopicFragment topicFragment);

    void inject(FragmentTopicContent fragmentTopicContent);

    /**
     * Its presenter is built on an adapter and the Activity, with no repository.
     */
    void inject(SelectTagActivity selectTagActivity);

    void inject(BalanceProgressActivity balanceProgressActivity);

    /**
     * Receives only the HTTP client.
     */
    void inject(LoadingActivity loadingActivity);

    void inject(ActivityComment activityComment);

    /**
     * Receives the Bus and a presenter built without an Activity.
     */
    void inject(DiscoverFragment discoverFragment);

    void inject(RemarkActivity remarkActivity);

    void inject(AddDescriptorActivity addDescriptorActivity);

    void inject(AddTagActivity addTagActivity);

    /**
     * Its presenter takes the Activity, the repository and an adapter, in that order.
     */
    void inject(MyClientsListActivity myClientsListActivity);

    void inject(RemarkDetailsActivity remarkDetailsActivity);

    void inject(SearchClientActivity searchClientActivity);

    void inject(ShowOrderActivity showOrderActivity);

    /**
     * Given the client and the repository directly, like the first five overloads.
     */
    void inject(NewZoneActivity newZoneActivity);

    /**
     * This overload and ZhiboLiveActivity below both receive the client and the Bus.
     */
    void inject(ZhiboWatchActivity zhiboWatchActivity);

    void inject(ZhiboLiveActivity zhiboLiveActivity);

    /**
     * Its presenter type is ChatPresenter, built by a factory with a different name.
     */
    void inject(ChatActivity chatActivity);

    void inject(ChatMessageFragment chatMessageFragment);

    /**
     * Receives the client and the Bus.
     */
    void inject(Listener_SearchActivity listener_searchActivity);

    /**
     * Its presenter has its own members injector, which is given the repository.
     */
    void inject(TopicDetailActivity topicDetailActivity);

    void inject(FragmentMobileBind fragmentMobileBind);

    /**
     * Its presenter comes from a factory that takes neither the repository nor the Activity.
     */
    void inject(RecordActivity recordActivity);

    void inject(FragmentBrief briefIntroduceFragment);

    void inject(FragmentListenerTag tagIntroduceFragment);

    /**
     * Same as RecordActivity: a presenter factory with no repository or Activity.
     */
    void inject(NotFoundUserActivity notFoundUserActivity);

    /**
     * Receives only its presenter, which is built from the repository and the Activity.
     */
    void inject(PlaceOrderActivity placeOrderActivity);

    /**
     * The fragment receives the Bus as well; NeedPlazaActivity further down is a no-op.
     */
    void inject(FragmentNeedPlaza fragmentNeedPlaza);

    void inject(GroupListActivity groupListActivity);

    void inject(NeedPlazaDetailActivity needPlazaDetailActivity);

    void inject(AddNeedActivity addNeedActivity);

    void inject(MyOrderActivity myOrderActivity);

    /**
     * Its presenter gets the repository but no Activity.
     */
    void inject(OrderDetailActivity orderDetailActivity);

    void inject(RvFragment rvFragment);

    void inject(ClearAideActivity clearAideActivity);

    /**
     * Implemented as a no-op, so this activity receives nothing.
     */
    void inject(NeedPlazaActivity needPlazaActivity);

    /**
     * The four live-room overloads take presenters built from different mixes of repository,
     * Activity and Bus, and of those four only this screen receives the Bus itself.
     */
    void inject(LiveRoomActivity liveRoomActivity);

    void inject(LiveRoomMsgFragment liveRoomMsgFragment);

    void inject(LiveRoomCallActivity liveRoomCallActivity);

    void inject(LiveRoomEndActivity liveRoomEndActivity);

    /**
     * Receives the client and the presenter provider it shares with FragmentUpdateUserInfo.
     */
    void inject(WithDrawWaysActivity withDrawWaysActivity);

    void inject(SearchTagActivity searchTagActivity);

    void inject(AccuracySearchResultActivity accuracySearchResultActivity);

    /**
     * Receives the Bus besides its presenter.
     */
    void inject(MediaPlayerActivity mediaPlayerActivity);

    void inject(CompileArticleActivity compileArticleActivity);

    void inject(ArticleDetailsActivity articleDetailsActivity);

    void inject(ArticleListActivity articleListActivity);

    void inject(CallInActivity callInActivity);

    /**
     * Receives the client and the Bus.
     */
    void inject(Pgae_Station_Activity pgae_station_activity);

    /**
     * Receives the client and the repository directly.
     */
    void inject(MineFragment mineFragment);

    void inject(ReceiveEvaluateActivity receiveEvaluateActivity);

    void inject(ReceiveEvaluateFragment receiveEvaluateFragment);

    void inject(WriteEncourageActivity writeEncourageActivity);

    /**
     * Receives the client along with its presenter.
     */
    void inject(ActivityAddTopic activityAddTopic);

    void inject(FeedbackActivity feedbackActivity);

    void inject(ChatBigImageActivity chatBigImageActivity);

    /**
     * A no-op, like WorkRoomIntroActivity and ComboIntroActivity below.
     */
    void inject(SeeImageActivity seeImageActivity);

    void inject(WriteACommentActivity writeACommentActivity);

    void inject(RefundReasonActivity refundActivity);

    void inject(ApplyWorkRoomActivity applyWorkRoomActivity);

    void inject(WorkRoomIntroActivity workRoomIntroActivity);

    /**
     * Its presenter is built from the repository alone.
     */
    void inject(PayActivity payActivity);

    void inject(WorkRoomMangerActivity workRoomMangerActivity);

    void inject(EarningsDetailsActivity earningsDetailsActivity);

    void inject(AddMemberActivity addMemberActivity);

    void inject(UploadCertificateActivity uploadCertificateActivity);

    void inject(ComplainActivity complainActivity);

    /**
     * Receives the repository directly, with no presenter.
     */
    void inject(SimpleWebActivity simpleWebActivity);

    /**
     * Its presenter type is UploadRadioPresenter, built by AudioIntroducePresenterFactory.
     */
    void inject(UploadRadioResourceActivity uploadRadioResourceActivity);

    void inject(RadioPostListFragment radioPostListFragment);

    void inject(ComboActivity comboActivity);

    void inject(CustomComboActivity customComboActivity);

    void inject(ComboIntroActivity comboIntroActivity);

    void inject(JoinWorkRoomActivity joinWorkRoomActivity);

    void inject(WorkRoomSpaceActivity workRoomSpaceActivity);

    void inject(WriteApplyReasonActivity writeApplyReasonActivity);

    void inject(WorkArticleActivity workArticleActivity);

    /**
     * The presenter it receives shares its adapter provider with that presenter's own members
     * injector; both are built last in DaggerActivityComponent.
     */
    void inject(MyConcernFragment myConcernFragment);

    void inject(ActivityWorkRoomMemberStatistics activityWorkRoomMemberStatistics);

    void inject(CardListActivity cardListActivity);

    /**
     * This overload and the remaining ones receive presenters built from the repository alone.
     */
    void inject(EarningsActivity earningsActivity);

    void inject(UnfinishedEarningsActivity unfinishedEarningsActivity);

    void inject(EarningsExplainActivity earningsExplainActivity);

    void inject(WorkRoomMoreSettingsActivity workRoomMoreSettingsActivity);

    void inject(MyListenerActivity myListenerActivity);
}
