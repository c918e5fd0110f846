/*
 * Implements ActivityComponent by building, once per component, a provider for each shared
 * dependency and a members injector for each screen, then forwarding every inject call to the
 * matching injector. The builder collects an ActivityModule and an AppComponent, and the
 * constructor runs three initialize steps in which each provider field must be set before any
 * create call that captures it. The four AppComponent-backed providers ask the AppComponent on
 * every get() and reject null, while activityProvider comes from the module. Screens with nothing
 * to receive are passed to a no-op injector.
 */
package com.app.pinealgland.injection.component;

import android.app.Activity;

import com.app.pinealgland.activity.AllGroupActivity;
import com.app.pinealgland.activity.AllGroupActivityMembersInjector;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.ApplyLiveActivityMembersInjector;
import com.app.pinealgland.activity.ListenerSearchActivityMembersInjector;
import com.app.pinealgland.activity.Listener_SearchActivity;
import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.activity.LoadingActivityMembersInjector;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.MainActivityMembersInjector;
import com.app.pinealgland.activity.NewAddTopicActivity;
import com.app.pinealgland.activity.NewAddTopicActivityMembersInjector;
import com.app.pinealgland.activity.PgaeStationActivityMembersInjector;
import com.app.pinealgland.activity.Pgae_Station_Activity;
import com.app.pinealgland.activity.ZhiboLiveActivity;
import com.app.pinealgland.activity.ZhiboLiveActivityMembersInjector;
import com.app.pinealgland.activity.ZhiboWatchActivity;
import com.app.pinealgland.activity.ZhiboWatchActivityMembersInjector;
import com.app.pinealgland.data.entity.MessageMyFollow;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.fragment.MineFragment_MembersInjector;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.NetworkBase;
import com.app.pinealgland.injection.module.ActivityModule;
import com.app.pinealgland.injection.module.ActivityProvideFactory;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.injection.util.RxBusFactory;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.RecordingActivity;
import com.app.pinealgland.mine.activity.RecordingActivityMembersInjector;
import com.app.pinealgland.mine.activity.SettingActivity;
import com.app.pinealgland.mine.activity.SettingActivityMembersInjector;
import com.app.pinealgland.mine.activity.UpgradeVIPListenerActivity;
import com.app.pinealgland.mine.activity.UpgradeVIPListenerActivityMembersInjector;
import com.app.pinealgland.mine.activity.VoiceSignActivityMembersInjector;
import com.app.pinealgland.mine.activity.Voice_SignActivity;
import com.app.pinealgland.mine.activity.WithDrawWaysActivity;
import com.app.pinealgland.mine.activity.WithDrawWaysActivityMembersInjector;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivityMembersInjector;
import com.app.pinealgland.ui.discover.discoverPage.presenter.DiscoverPresenter;
import com.app.pinealgland.ui.discover.discoverPage.presenter.DiscoverPresenterFactory;
import com.app.pinealgland.ui.discover.discoverPage.presenter.DiscoverPresenterMembersInjector;
import com.app.pinealgland.ui.discover.discoverPage.view.DiscoverFragment;
import com.app.pinealgland.ui.discover.discoverPage.view.DiscoverFragmentMembersInjector;
import com.app.pinealgland.ui.discover.needPlaza.presenter.ActivityNeedPresenter;
import com.app.pinealgland.ui.discover.needPlaza.presenter.ActivityNeedPresenterFactory;
import com.app.pinealgland.ui.discover.needPlaza.presenter.FragmentNeedPlazaPresenter;
import com.app.pinealgland.ui.discover.needPlaza.presenter.FragmentNeedPlazaPresenterFactory;
import com.app.pinealgland.ui.discover.needPlaza.presenter.NeedPlazaDetailActivityPresenter;
import com.app.pinealgland.ui.discover.needPlaza.presenter.NeedPlazaDetailActivityPresenterFactory;
import com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivityMembersInjector;
import com.app.pinealgland.ui.discover.needPlaza.view.FragmentNeedPlaza;
import com.app.pinealgland.ui.discover.needPlaza.view.FragmentNeedPlazaMembersInjector;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivityMembersInjector;
import com.app.pinealgland.ui.discover.publicclass.videoList.presenter.LiveListActivityPresenter;
import com.app.pinealgland.ui.discover.publicclass.videoList.presenter.LiveListPresenterFactory;
import com.app.pinealgland.ui.discover.publicclass.videoList.presenter.LiveListPresenterMembersInjector;
import com.app.pinealgland.ui.discover.publicclass.videoList.view.LiveListActivity;
import com.app.pinealgland.ui.discover.publicclass.videoList.view.LiveListActivityMembersInjector;
import com.app.pinealgland.ui.discover.speech.presenter.AudioIntroducePresenterFactory;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomCallPresenter;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomCallPresenterFactory;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomChatPresenter;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomChatPresenterFactory;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomEndPresenter;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomEndPresenterFactory;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomPresenter;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomPresenterFactory;
import com.app.pinealgland.ui.discover.speech.presenter.MediaPlayerActivityPresenter;
import com.app.pinealgland.ui.discover.speech.presenter.MediaPlayerActivityPresenterFactory;
import com.app.pinealgland.ui.discover.speech.presenter.SpeechShowPresenter;
import com.app.pinealgland.ui.discover.speech.presenter.SpeechShowPresenterFactory;
import com.app.pinealgland.ui.discover.speech.presenter.SpeechShowPresenterMembersInjector;
import com.app.pinealgland.ui.discover.speech.presenter.UploadRadioPresenter;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity_MembersInjector;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomCallActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomCallActivity_MembersInjector;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomEndActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomEndActivity_MembersInjector;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomMsgFragment;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomMsgFragment_MembersInjector;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity_MembersInjector;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivityMembersInjector;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity_MembersInjector;
import com.app.pinealgland.ui.listener.presenter.ApplyListenerPresenter;
import com.app.pinealgland.ui.listener.presenter.ApplyListenerPresenterFactory;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenterFactory;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenterMembersInjector;
import com.app.pinealgland.ui.listener.presenter.ListenerIntroducePresenter;
import com.app.pinealgland.ui.listener.presenter.ListenerIntroducePresenterFactory;
import com.app.pinealgland.ui.listener.presenter.UploadCertificatePresenter;
import com.app.pinealgland.ui.listener.presenter.UploadCertificatePresenterFactory;
import com.app.pinealgland.ui.listener.view.FragmentBrief;
import com.app.pinealgland.ui.listener.view.FragmentBriefMembersInjector;
import com.app.pinealgland.ui.listener.view.FragmentListener;
import com.app.pinealgland.ui.listener.view.FragmentListenerMembersInjector;
import com.app.pinealgland.ui.listener.view.FragmentListenerTag;
import com.app.pinealgland.ui.listener.view.FragmentListenerTagMembersInjector;
import com.app.pinealgland.ui.listener.view.FragmentMobileBind;
import com.app.pinealgland.ui.listener.view.FragmentMobileBindMembersInjector;
import com.app.pinealgland.ui.listener.view.Search.presenter.AccuracySearchPresenter;
import com.app.pinealgland.ui.listener.view.Search.presenter.AccuracySearchPresenterFactory;
import com.app.pinealgland.ui.listener.view.Search.presenter.SearchTagPresenter;
import com.app.pinealgland.ui.listener.view.Search.presenter.SearchTagPresenterFactory;
import com.app.pinealgland.ui.listener.view.Search.view.AccuracySearchResultActivity;
import com.app.pinealgland.ui.listener.view.Search.view.AccuracySearchResultActivityInjector;
import com.app.pinealgland.ui.listener.view.Search.view.SearchTagActivity;
import com.app.pinealgland.ui.listener.view.Search.view.SearchTagActivityInjector;
import com.app.pinealgland.ui.listener.view.UploadCertificateActivity;
import com.app.pinealgland.ui.listener.view.UploadCertificateActivityMembersInjector;
import com.app.pinealgland.ui.mine.combo.presenter.ComboPresenter;
import com.app.pinealgland.ui.mine.combo.presenter.ComboPresenterFactory;
import com.app.pinealgland.ui.mine.combo.presenter.CustomComboPresenter;
import com.app.pinealgland.ui.mine.combo.presenter.CustomComboPresenterFactory;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboActivityMembersInjector;
import com.app.pinealgland.ui.mine.combo.view.ComboIntroActivity;
import com.app.pinealgland.ui.mine.combo.view.CustomComboActivity;
import com.app.pinealgland.ui.mine.combo.view.CustomComboActivityMembersInjector;
import com.app.pinealgland.ui.mine.earnings.activity.BalanceProgressActivity;
import com.app.pinealgland.ui.mine.earnings.activity.BalanceProgressActivityMembersInjector;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsActivityMembersInjector;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsDetailsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsDetailsActivityMembersInjector;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsExplainActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsExplainActivityMembersInjector;
import com.app.pinealgland.ui.mine.earnings.activity.UnfinishedEarningsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.UnfinishedEarningsActivityMembersInjector;
import com.app.pinealgland.ui.mine.earnings.presenter.BalanceProgressPresenter;
import com.app.pinealgland.ui.mine.earnings.presenter.BalanceProgressPresenter_Factory;
import com.app.pinealgland.ui.mine.earnings.presenter.EarningsDetailsPresenter;
import com.app.pinealgland.ui.mine.earnings.presenter.EarningsDetailsPresenter_Factory;
import com.app.pinealgland.ui.mine.earnings.presenter.EarningsExplainPresenter;
import com.app.pinealgland.ui.mine.earnings.presenter.EarningsExplainPresenter_Factory;
import com.app.pinealgland.ui.mine.earnings.presenter.MonthEarningsPresenter;
import com.app.pinealgland.ui.mine.earnings.presenter.MonthEarningsPresenter_Factory;
import com.app.pinealgland.ui.mine.earnings.presenter.UnfinishedEarningsPresenter;
import com.app.pinealgland.ui.mine.earnings.presenter.UnfinishedEarningsPresenter_Factory;
import com.app.pinealgland.ui.mine.feedback.presenter.FeedbackPresenter;
import com.app.pinealgland.ui.mine.feedback.presenter.FeedbackPresenterFactory;
import com.app.pinealgland.ui.mine.feedback.view.FeedbackActivity;
import com.app.pinealgland.ui.mine.feedback.view.FeedbackActivity_MembersInjector;
import com.app.pinealgland.ui.mine.order.presenter.MyOrderPresenter;
import com.app.pinealgland.ui.mine.order.presenter.MyOrderPresenterFactory;
import com.app.pinealgland.ui.mine.order.presenter.OrderDetailPresenter;
import com.app.pinealgland.ui.mine.order.presenter.OrderDetailPresenterFactory;
import com.app.pinealgland.ui.mine.order.presenter.OrderListPresenter;
import com.app.pinealgland.ui.mine.order.presenter.OrderListPresenterFactory;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivityMembersInjector;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivityMembersInjector;
import com.app.pinealgland.ui.mine.order.view.RvFragment;
import com.app.pinealgland.ui.mine.order.view.RvFragmentMembersInjector;
import com.app.pinealgland.ui.mine.presenter.ActivityCommentPresenter;
import com.app.pinealgland.ui.mine.presenter.ActivityCommentPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.ActivityDebitRecordsPresenter;
import com.app.pinealgland.ui.mine.presenter.ActivityDebitRecordsPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.ApplyListenerProgressPresenter;
import com.app.pinealgland.ui.mine.presenter.ApplyListenerProgressPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.AssistantPresenter;
import com.app.pinealgland.ui.mine.presenter.AssistantPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.CellPhoneBindPresenter;
import com.app.pinealgland.ui.mine.presenter.CellPhoneBindPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.GiftPresenter;
import com.app.pinealgland.ui.mine.presenter.GiftPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.GiftPresenterMembersInjector;
import com.app.pinealgland.ui.mine.presenter.MyConcernAdapter;
import com.app.pinealgland.ui.mine.presenter.MyConcernAdapterFactory;
import com.app.pinealgland.ui.mine.presenter.MyConcernPresenter;
import com.app.pinealgland.ui.mine.presenter.MyConcernPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.MyConcernPresenterMembersInjector;
import com.app.pinealgland.ui.mine.presenter.MyFansPresenter;
import com.app.pinealgland.ui.mine.presenter.MyFansPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.MyFansPresenterMembersInjector;
import com.app.pinealgland.ui.mine.presenter.PhoneNumberPresenter;
import com.app.pinealgland.ui.mine.presenter.PhoneNumberPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.PhotoUploadPresenter;
import com.app.pinealgland.ui.mine.presenter.PhotoUploadPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.RadioPostListFragmentPresenter;
import com.app.pinealgland.ui.mine.presenter.RadioPostListFragmentPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.ReceiveEvaluateFragmentPresenter;
import com.app.pinealgland.ui.mine.presenter.ReceiveEvaluateFragmentPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.ReceiveEvaluatePresenter;
import com.app.pinealgland.ui.mine.presenter.ReceiveEvaluatePresenterFactory;
import com.app.pinealgland.ui.mine.presenter.RefundDetailsPresenter;
import com.app.pinealgland.ui.mine.presenter.RefundDetailsPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.SelectTagAdapter;
import com.app.pinealgland.ui.mine.presenter.SelectTagAdapterFactory;
import com.app.pinealgland.ui.mine.presenter.SelectTagPresenter;
import com.app.pinealgland.ui.mine.presenter.SelectTagPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.VisitorListActivityPresenter;
import com.app.pinealgland.ui.mine.presenter.VisitorListPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.WriteACommentPresenter;
import com.app.pinealgland.ui.mine.presenter.WriteACommentPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.WriteEncouragePresenter;
import com.app.pinealgland.ui.mine.presenter.WriteEncouragePresenterFactory;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.ActivityCommentMembersInjector;
import com.app.pinealgland.ui.mine.view.ActivityDebitRecords;
import com.app.pinealgland.ui.mine.view.ActivityDebitRecordsMembersInjector;
import com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberStatistics;
import com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberStatisticsMembersInjector;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivity;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivityMembersInjector;
import com.app.pinealgland.ui.mine.view.FragmentPhoneResult;
import com.app.pinealgland.ui.mine.view.FragmentPhoneResultMembersInjector;
import com.app.pinealgland.ui.mine.view.FragmentUpdateUserInfo;
import com.app.pinealgland.ui.mine.view.FragmentUpdateUserInfoMembersInjector;
import com.app.pinealgland.ui.mine.view.FragmentValidPhone;
import com.app.pinealgland.ui.mine.view.FragmentValidPhoneMembersInjector;
import com.app.pinealgland.ui.mine.view.GiftActivity;
import com.app.pinealgland.ui.mine.view.GiftActivityMembersInjector;
import com.app.pinealgland.ui.mine.view.MyConcernActivity;
import com.app.pinealgland.ui.mine.view.MyConcernFragment;
import com.app.pinealgland.ui.mine.view.MyConcernFragmentMembersInjector;
import com.app.pinealgland.ui.mine.view.MyFansActivity;
import com.app.pinealgland.ui.mine.view.MyFansActivityMembersInjector;
import com.app.pinealgland.ui.mine.view.RadioPostListFragment;
import com.app.pinealgland.ui.mine.view.RadioPostListFragmentMembersInjector;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateActivity;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateActivity_MembersInjector;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateFragment;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateFragment_MembersInjector;
import com.app.pinealgland.ui.mine.view.RefundDetailsActivity;
import com.app.pinealgland.ui.mine.view.RefundDetailsActivityMembersInjector;
import com.app.pinealgland.ui.mine.view.SelectTagActivity;
import com.app.pinealgland.ui.mine.view.SelectTagActivityMembersInjector;
import com.app.pinealgland.ui.mine.view.SetConsultantActivity;
import com.app.pinealgland.ui.mine.view.SetConsultantActivityMembersInjector;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.view.VisitorListActivityMembersInjector;
import com.app.pinealgland.ui.mine.view.WorkRoomMemberStatisticsPresenter;
import com.app.pinealgland.ui.mine.view.WorkRoomMemberStatisticsPresenterFactory;
import com.app.pinealgland.ui.mine.view.WriteACommentActivity;
import com.app.pinealgland.ui.mine.view.WriteACommentActivityMembersInjector;
import com.app.pinealgland.ui.mine.view.WriteEncourageActivity;
import com.app.pinealgland.ui.mine.view.WriteEncourageActivityMembersInjector;
import com.app.pinealgland.ui.mine.workroom.activity.AddMemberActivity;
import com.app.pinealgland.ui.mine.workroom.activity.AddMemberActivityMembersInjector;
import com.app.pinealgland.ui.mine.workroom.activity.ApplyWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.ApplyWorkRoomActivityMembersInjector;
import com.app.pinealgland.ui.mine.workroom.activity.JoinWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.JoinWorkRoomActivityMembersInjector;
import com.app.pinealgland.ui.mine.workroom.activity.WorkArticleActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkArticleActivityMembersInjector;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomIntroActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMangerActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMangerActivityMembersInjector;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivityMembersInjector;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivityMembersInjector;
import com.app.pinealgland.ui.mine.workroom.activity.WriteApplyReasonActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WriteApplyReasonActivityMembersInjector;
import com.app.pinealgland.ui.mine.workroom.presenter.AddMemberPresenter;
import com.app.pinealgland.ui.mine.workroom.presenter.AddMemberPresenterFactory;
import com.app.pinealgland.ui.mine.workroom.presenter.ApplyWorkRoomPresenter;
import com.app.pinealgland.ui.mine.workroom.presenter.ApplyWorkRoomPresenterFactory;
import com.app.pinealgland.ui.mine.workroom.presenter.JoinWorkRoomPresenter;
import com.app.pinealgland.ui.mine.workroom.presenter.JoinWorkRoomPresenterFactory;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkArticlePresenter;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkArticlePresenterFactory;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMangerPresenter;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMangerPresenterFactory;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMemberPresenter;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMemberPresenterFactory;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomSpacePresenterFactory;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomSpacePresneter;
import com.app.pinealgland.ui.mine.workroom.presenter.WriteApplyReasonPresenter;
import com.app.pinealgland.ui.mine.workroom.presenter.WriteApplyReasonPresenterFactory;
import com.app.pinealgland.ui.songYu.call.video.presenter.CallVideoPresenter;
import com.app.pinealgland.ui.songYu.call.video.presenter.CallVideoPresenter_MembersInjector;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivity;
import com.app.pinealgland.ui.songYu.call.voice.presenter.CallInPresenter;
import com.app.pinealgland.ui.songYu.call.voice.presenter.CallInPresenterFactory;
import com.app.pinealgland.ui.songYu.call.voice.presenter.CallVoicePresenter;
import com.app.pinealgland.ui.songYu.call.voice.presenter.CallVoicePresenterFactory;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivityMembersInjector;
import com.app.pinealgland.ui.songYu.call.voice.view.CallVoiceActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallVoiceActivityMembersInjector;
import com.app.pinealgland.ui.songYu.card.presenter.CardListPresenter;
import com.app.pinealgland.ui.songYu.card.presenter.CardListPresenterFactory;
import com.app.pinealgland.ui.songYu.card.view.CardListActivity;
import com.app.pinealgland.ui.songYu.card.view.CardListMembersInjector;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatMessagePresenter;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatMessagePresenterFactory;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatPresenter;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatSessionPresenterFactory;
import com.app.pinealgland.ui.songYu.chat.presenter.NotFoundUserPresenter;
import com.app.pinealgland.ui.songYu.chat.presenter.NotFoundUserPresenterFactory;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivityMembersInjector;
import com.app.pinealgland.ui.songYu.chat.view.ChatMessageFragment;
import com.app.pinealgland.ui.songYu.chat.view.ChatMessageFragmentMembersInjector;
import com.app.pinealgland.ui.songYu.chat.view.NotFoundUserActivity;
import com.app.pinealgland.ui.songYu.chat.view.NotFoundUserActivityMembersInjector;
import com.app.pinealgland.ui.songYu.clearAide.presenter.ClearAidePresenter;
import com.app.pinealgland.ui.songYu.clearAide.presenter.ClearAidePresenterFactory;
import com.app.pinealgland.ui.songYu.clearAide.view.ClearAideActivity;
import com.app.pinealgland.ui.songYu.clearAide.view.ClearAideActivity_MembersInjector;
import com.app.pinealgland.ui.songYu.complain.presenter.ComplainPresenter;
import com.app.pinealgland.ui.songYu.complain.presenter.ComplainPresenterFactory;
import com.app.pinealgland.ui.songYu.complain.view.ComplainActivity;
import com.app.pinealgland.ui.songYu.complain.view.ComplainActivityMembersInjector;
import com.app.pinealgland.ui.songYu.group.presenter.GroupListPresenter;
import com.app.pinealgland.ui.songYu.group.presenter.GroupListPresenterFactory;
import com.app.pinealgland.ui.songYu.group.view.GroupListActivity;
import com.app.pinealgland.ui.songYu.group.view.GroupListActivityMembersInjector;
import com.app.pinealgland.ui.songYu.lookImage.presenter.ChatBigImagePresenter;
import com.app.pinealgland.ui.songYu.lookImage.presenter.ChatBigImagePresenterFactory;
import com.app.pinealgland.ui.songYu.lookImage.view.ChatBigImageActivity;
import com.app.pinealgland.ui.songYu.lookImage.view.ChatBigImageActivity_MembersInjector;
import com.app.pinealgland.ui.songYu.lookImage.view.SeeImageActivity;
import com.app.pinealgland.ui.songYu.messageList.presenter.MessageListAdapter;
import com.app.pinealgland.ui.songYu.messageList.presenter.MessageListAdapterFactory;
import com.app.pinealgland.ui.songYu.messageList.presenter.MessageListPresenter;
import com.app.pinealgland.ui.songYu.messageList.presenter.MessageListPresenterFactory;
import com.app.pinealgland.ui.songYu.messageList.view.MessageListFragment;
import com.app.pinealgland.ui.songYu.messageList.view.MessageListFragmentMembersInjector;
import com.app.pinealgland.ui.songYu.myClient.adapter.MyClientsListAdapter;
import com.app.pinealgland.ui.songYu.myClient.adapter.MyClientsListAdapterFactory;
import com.app.pinealgland.ui.songYu.myClient.adapter.SearchClientAdapter;
import com.app.pinealgland.ui.songYu.myClient.adapter.SearchClientAdapterFactory;
import com.app.pinealgland.ui.songYu.myClient.presenter.MyClientPresenter;
import com.app.pinealgland.ui.songYu.myClient.presenter.MyClientPresenterFactory;
import com.app.pinealgland.ui.songYu.myClient.presenter.SearchClientPresenter;
import com.app.pinealgland.ui.songYu.myClient.presenter.SearchClientPresenterFactory;
import com.app.pinealgland.ui.songYu.myClient.view.MyClientsListActivity;
import com.app.pinealgland.ui.songYu.myClient.view.MyClientsListActivityMembersInjector;
import com.app.pinealgland.ui.songYu.myClient.view.SearchClientActivity;
import com.app.pinealgland.ui.songYu.myClient.view.SearchClientActivityMembersInjector;
import com.app.pinealgland.ui.songYu.myListener.presenter.MyListenerPresenter;
import com.app.pinealgland.ui.songYu.myListener.presenter.MyListenerPresenterFactory;
import com.app.pinealgland.ui.songYu.myListener.view.MyListenerActivity;
import com.app.pinealgland.ui.songYu.myListener.view.MyListenerActivityMembersInjector;
import com.app.pinealgland.ui.songYu.order.presenter.PlaceOrderPresenter;
import com.app.pinealgland.ui.songYu.order.presenter.PlaceOrderPresenterFactory;
import com.app.pinealgland.ui.songYu.order.presenter.ShowOrderPresenter;
import com.app.pinealgland.ui.songYu.order.presenter.ShowOrderPresenterFactory;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivity;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivityInjector;
import com.app.pinealgland.ui.songYu.order.view.ShowOrderActivity;
import com.app.pinealgland.ui.songYu.order.view.ShowOrderActivityInjector;
import com.app.pinealgland.ui.songYu.pay.presenter.PayPresenter;
import com.app.pinealgland.ui.songYu.pay.presenter.PayPresenterFactory;
import com.app.pinealgland.ui.songYu.pay.view.PayActivity;
import com.app.pinealgland.ui.songYu.pay.view.PayActivityMembersInjector;
import com.app.pinealgland.ui.songYu.record.presenter.RecordPresenter;
import com.app.pinealgland.ui.songYu.record.presenter.RecordPresenterFactory;
import com.app.pinealgland.ui.songYu.record.view.RecordActivity;
import com.app.pinealgland.ui.songYu.record.view.RecordActivityMembersInjector;
import com.app.pinealgland.ui.songYu.remark.adapter.RemarkDetailsAdapter;
import com.app.pinealgland.ui.songYu.remark.adapter.RemarkDetailsAdapterFactory;
import com.app.pinealgland.ui.songYu.remark.factory.AddDescriptorPresenter;
import com.app.pinealgland.ui.songYu.remark.factory.AddDescriptorPresenterFactory;
import com.app.pinealgland.ui.songYu.remark.factory.AddTagPresenter;
import com.app.pinealgland.ui.songYu.remark.factory.AddTagPresenterFactory;
import com.app.pinealgland.ui.songYu.remark.factory.RemarkDetailsPresenter;
import com.app.pinealgland.ui.songYu.remark.factory.RemarkDetailsPresenterFactory;
import com.app.pinealgland.ui.songYu.remark.factory.RemarkPresenter;
import com.app.pinealgland.ui.songYu.remark.factory.RemarkPresenterFactory;
import com.app.pinealgland.ui.songYu.remark.view.AddDescriptorActivity;
import com.app.pinealgland.ui.songYu.remark.view.AddDescriptorActivityMembersInjector;
import com.app.pinealgland.ui.songYu.remark.view.AddTagActivity;
import com.app.pinealgland.ui.songYu.remark.view.AddTagActivityMembersInjector;
import com.app.pinealgland.ui.songYu.remark.view.RemarkActivity;
import com.app.pinealgland.ui.songYu.remark.view.RemarkActivityInjector;
import com.app.pinealgland.ui.songYu.remark.view.RemarkDetailsActivity;
import com.app.pinealgland.ui.songYu.remark.view.RemarkDetailsActivityInjector;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.RefundReasonPresenter;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.RefundReasonPresenterFactory;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessageActivityAdapter;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessageActivityAdapterFactory;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessagePresenter;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessagePresenterFactory;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivityInjector;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivityInjector;
import com.app.pinealgland.ui.topic.article.presenter.ArticleDetailsPresenter;
import com.app.pinealgland.ui.topic.article.presenter.ArticleDetailsPresenterFactory;
import com.app.pinealgland.ui.topic.article.presenter.ArticleListPresenter;
import com.app.pinealgland.ui.topic.article.presenter.ArticleListPresenterFactory;
import com.app.pinealgland.ui.topic.article.presenter.CompileArticlePresenter;
import com.app.pinealgland.ui.topic.article.presenter.CompileArticlePresenterFactory;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivityInjector;
import com.app.pinealgland.ui.topic.article.view.ArticleListActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleListActivityInjector;
import com.app.pinealgland.ui.topic.article.view.CompileArticleActivity;
import com.app.pinealgland.ui.topic.article.view.CompileArticleActivityInjector;
import com.app.pinealgland.ui.topic.presenter.ActivityTopicPresenter;
import com.app.pinealgland.ui.topic.presenter.ActivityTopicPresenterFactory;
import com.app.pinealgland.ui.topic.presenter.AddTopicPresenter;
import com.app.pinealgland.ui.topic.presenter.AddTopicPresenterFactory;
import com.app.pinealgland.ui.topic.presenter.FeelingActivityPresenter;
import com.app.pinealgland.ui.topic.presenter.FeelingActivityPresenterFactory;
import com.app.pinealgland.ui.topic.presenter.TopicDetailPresenterFactory;
import com.app.pinealgland.ui.topic.presenter.TopicDetailPresenterMembersInjector;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.app.pinealgland.ui.topic.view.ActivityAddTopicInjector;
import com.app.pinealgland.ui.topic.view.FragmentTopicContent;
import com.app.pinealgland.ui.topic.view.FragmentTopicContentInjector;
import com.app.pinealgland.ui.topic.view.TopicDetailActivity;
import com.app.pinealgland.ui.topic.view.TopicDetailActivityInjector;
import com.app.pinealgland.ui.topic.view.TopicFragment;
import com.app.pinealgland.ui.topic.view.TopicFragmentMembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Activity component that builds and applies the members injectors of each screen.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * The Activity bound through ActivityModule. It is assigned partway through initializeFirst,
     * and every factory that takes it is created after that assignment.
     */
    private Provider<Activity> activityProvider;
    /**
     * Hands out the AppComponent's repository. It is assigned near the top of initializeFirst
     * because almost every presenter factory and several screen injectors take it.
     */
    private Provider<com.app.pinealgland.data.AppRepository> appDataProvider;
    /**
     * Hands out the AppComponent's HttpClient. Each get() asks the AppComponent again and fails on
     * a null result instead of passing null on.
     */
    private Provider<HttpClient> httpClientProvider;


    /**
     * Used only by settingInjector. It must be assigned before that injector is created.
     */
    private Provider<NetworkBase> networkBaseProvider;

    /**
     * Each presenter provider below is paired with the screen injector that takes it. The provider
     * has to be assigned before its injector's create call, which captures the field's value at
     * that moment.
     */
    private Provider<com.app.pinealgland.ui.mine.presenter.ApplyListenerProgressPresenter> applyListenerProgressPresenterProvider;
    /**
     * Built in initializeFirst straight after applyListenerProgressPresenterProvider, the one
     * provider it captures; placed above that line it would capture null.
     */
    private MembersInjector<com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivity> applyListenerProgressActivityInjector;
    /**
     * Captures photoUploadPresenterProvider, so in initializeFirst it sits after that provider's
     * assignment.
     */
    private MembersInjector<com.app.pinealgland.ui.mine.view.FragmentUpdateUserInfo> updateUserInfoInjector;
    /**
     * Shared by updateUserInfoInjector and withDrawWaysActivityInjector. The second is created in
     * initializeSecond, so this field must already be set in initializeFirst.
     */
    private Provider<com.app.pinealgland.ui.mine.presenter.PhotoUploadPresenter> photoUploadPresenterProvider;

    /**
     * Also unrelated to phoneNumberPresenterProvider: the valid-phone and phone-result fragments
     * each get their own presenter provider.
     */
    private Provider<com.app.pinealgland.ui.mine.presenter.CellPhoneBindPresenter> cellPhoneBindPresenterProvider;
    /**
     * Captures cellPhoneBindPresenterProvider, a different provider from the one the valid-phone
     * and mobile-bind fragments share.
     */
    private MembersInjector<com.app.pinealgland.ui.mine.view.FragmentPhoneResult> phoneResultInjector;
    /**
     * Built from a no-op members injector, the repository and the Activity, and captured only by
     * callVoiceActivityInjector.
     */
    private Provider<com.app.pinealgland.ui.songYu.call.voice.presenter.CallVoicePresenter> callVoicePresenterProvider;
    private MembersInjector<com.app.pinealgland.ui.songYu.call.voice.view.CallVoiceActivity> callVoiceActivityInjector;


    /**
     * Shared by validPhoneInjector and mobileBindInjector, so both fragments get their presenter
     * through one provider.
     */
    private Provider<com.app.pinealgland.ui.mine.presenter.PhoneNumberPresenter> phoneNumberPresenterProvider;
    /**
     * One of the two injectors built on phoneNumberPresenterProvider; mobileBindInjector, at the
     * end of initializeFirst, is the other.
     */
    private MembersInjector<com.app.pinealgland.ui.mine.view.FragmentValidPhone> validPhoneInjector;



    /**
     * Captures appDataProvider alone and is assigned in initializeSecond, when that provider
     * already exists.
     */
    private MembersInjector<SimpleWebActivity> simpleWebActivityInjector;

    /**
     * Its factory takes the no-op injector and the repository but no Activity, so nothing from the
     * module reaches the pay presenter through it.
     */
    private Provider<com.app.pinealgland.ui.songYu.pay.presenter.PayPresenter> payPresenterProvider;
    private MembersInjector<com.app.pinealgland.ui.songYu.pay.view.PayActivity> payActivityInjector;

    /**
     * Built like payPresenterProvider, from a no-op injector and the repository only.
     */
    private Provider<com.app.pinealgland.ui.mine.earnings.presenter.EarningsDetailsPresenter> earningsDetailsPresenterProvider;
    private MembersInjector<com.app.pinealgland.ui.mine.earnings.activity.EarningsDetailsActivity> earningsDetailsActivityInjector;

    /**
     * GiftPresenter has its own members injector, which giftPresenterProvider uses after
     * construction. The injector is assigned first.
     */
    private Provider<GiftPresenter> giftPresenterProvider;

    /**
     * Given only the repository, while the gift presenter factory that takes it also receives the
     * Activity.
     */
    private MembersInjector<GiftPresenter> giftPresenterInjector;
    private MembersInjector<GiftActivity> giftActivityInjector;


    /**
     * Holds the client and Bus providers; no presenter is built for MainActivity here.
     */
    private MembersInjector<MainActivity> mainActivityInjector;


    /**
     * Its factory takes a no-op injector, the repository and the Activity; setConsultantInjector
     * pairs it with the HTTP client.
     */
    private Provider<AssistantPresenter> assistantPresenterProvider;
    private MembersInjector<SetConsultantActivity> setConsultantInjector;
    /**
     * Built the same way as the assistant presenter provider and captured by debitRecordsInjector
     * alone.
     */
    private Provider<ActivityDebitRecordsPresenter> debitRecordsPresenterProvider;
    private MembersInjector<ActivityDebitRecords> debitRecordsInjector;
    /**
     * Built from the Activity alone and fed into messageListPresenterProvider, so it must be
     * assigned first.
     */
    private Provider<MessageListAdapter> messageListAdapterProvider;
    /**
     * Takes the adapter, the Bus and the repository; busProvider is set earlier in
     * initializeFirst, so the Bus provider it captures is not null.
     */
    private Provider<MessageListPresenter> messageListPresenterProvider;
    private MembersInjector<MessageListFragment> messageListFragmentInjector;
    /**
     * Given only the repository, while the speech presenter factory adds the Activity.
     */
    private MembersInjector<SpeechShowPresenter> speechShowPresenterInjector;
    private Provider<SpeechShowPresenter> speechShowPresenterProvider;
    /**
     * Captures busProvider first and the speech presenter provider second.
     */
    private MembersInjector<SpeechShowActivity> speechShowActivityInjector;
    /**
     * Built from busProvider, so it must be assigned after busProvider.
     */
    private Provider<RxBus> rxBusProvider;
    /**
     * Captures httpClientProvider and rxBusProvider, so it follows the RxBusFactory line.
     */
    private MembersInjector<AllGroupActivity> allGroupActivityInjector;
    /**
     * Given the repository; the video call presenter factory takes this injector together with the
     * repository and the Activity.
     */
    private MembersInjector<CallVideoPresenter> callVideoPresenterInjector;
    private Provider<CallVideoPresenter> callVideoPresenterProvider;
    private MembersInjector<CallVideoActivity> callVideoActivityInjector;


    /**
     * Built with the Activity before the repository and read only by
     * refundDetailsActivityInjector.
     */
    private Provider<RefundDetailsPresenter> refundDetailsPresenterProvider;
    private MembersInjector<RefundDetailsActivity> refundDetailsActivityInjector;

    /**
     * Feeds topicFragmentInjector, while feelingPresenterProvider, built the same way, feeds the
     * topic content fragment.
     */
    private Provider<ActivityTopicPresenter> activityTopicPresenterProvider;
    private MembersInjector<TopicFragment> topicFragmentInjector;
    private Provider<FeelingActivityPresenter> feelingPresenterProvider;
    private MembersInjector<FragmentTopicContent> topicContentInjector;
    /**
     * Built from the Activity only and handed to selectTagPresenterProvider, which therefore needs
     * it assigned first.
     */
    private Provider<SelectTagAdapter> selectTagAdapterProvider;
    private Provider<SelectTagPresenter> selectTagPresenterProvider;
    private MembersInjector<SelectTagActivity> selectTagActivityInjector;

    /**
     * Built by BalanceProgressPresenter_Factory from a no-op injector, the repository and the
     * Activity.
     */
    private Provider<BalanceProgressPresenter> balanceProgressPresenterProvider;
    private MembersInjector<BalanceProgressActivity> balanceProgressActivityInjector;
    /**
     * Captures only httpClientProvider, so LoadingActivity gets nothing from the repository or the
     * module here.
     */
    private MembersInjector<LoadingActivity> loadingActivityInjector;
    private Provider<ActivityCommentPresenter> activityCommentPresenterProvider;
    private MembersInjector<ActivityComment> activityCommentInjector;


    /**
     * Built from its members injector and the repository; it is one of the presenter providers
     * that never receives activityProvider.
     */
    private Provider<DiscoverPresenter> discoverPresenterProvider;
    private MembersInjector<DiscoverPresenter> discoverPresenterInjector;
    private MembersInjector<DiscoverFragment> discoverFragmentInjector;
    /**
     * The remark, descriptor and tag presenters come from different mixes: repository then
     * Activity, Activity alone, and Activity then repository.
     */
    private Provider<RemarkPresenter> remarkPresenterProvider;
    private MembersInjector<RemarkActivity> remarkActivityInjector;
    private Provider<AddDescriptorPresenter> addDescriptorPresenterProvider;
    private MembersInjector<AddDescriptorActivity> addDescriptorActivityInjector;
    private Provider<AddTagPresenter> addTagPresenterProvider;
    private MembersInjector<AddTagActivity> addTagActivityInjector;

    /**
     * The client list, remark details and search client groups each build an adapter provider from
     * the Activity, then a presenter on it, then the screen injector.
     */
    private Provider<MyClientsListAdapter> myClientsListAdapterProvider;
    private Provider<MyClientPresenter> myClientPresenterProvider;
    private MembersInjector<MyClientsListActivity> myClientsListActivityInjector;
    private Provider<RemarkDetailsAdapter> remarkDetailsAdapterProvider;
    private Provider<RemarkDetailsPresenter> remarkDetailsPresenterProvider;
    private MembersInjector<RemarkDetailsActivity> remarkDetailsActivityInjector;
    private Provider<SearchClientAdapter> searchClientAdapterProvider;
    private Provider<SearchClientPresenter> searchClientPresenterProvider;
    private MembersInjector<SearchClientActivity> searchClientActivityInjector;


    /**
     * Built in initializeFirst from a no-op injector, the repository and the Activity.
     */
    private Provider<ShowOrderPresenter> showOrderPresenterProvider;
    private MembersInjector<ShowOrderActivity> showOrderActivityInjector;
    /**
     * Captures the client and the repository directly, with no presenter between them and the
     * screen.
     */
    private MembersInjector<NewZoneActivity> newZoneActivityInjector;
    /**
     * This injector and zhiboLiveActivityInjector capture the same two providers, the client and
     * the Bus.
     */
    private MembersInjector<ZhiboWatchActivity> zhiboWatchActivityInjector;
    private MembersInjector<ZhiboLiveActivity> zhiboLiveActivityInjector;
    /**
     * Takes the Activity then the repository; chatMessagePresenterProvider below takes the same
     * two plus the Bus.
     */
    private Provider<ChatPresenter> chatPresenterProvider;
    private MembersInjector<ChatActivity> chatActivityInjector;
    private Provider<ChatMessagePresenter> chatMessagePresenterProvider;
    private MembersInjector<ChatMessageFragment> chatMessageFragmentInjector;
    /**
     * Captures the client and the Bus.
     */
    private MembersInjector<com.app.pinealgland.activity.Listener_SearchActivity> listenerSearchActivityInjector;


    /**
     * Given only the repository and assigned before the topic detail presenter factory that takes
     * it.
     */
    private MembersInjector<com.app.pinealgland.ui.topic.presenter.TopicDetailPresenter> topicDetailPresenterInjector;
    private Provider<com.app.pinealgland.ui.topic.presenter.TopicDetailPresenter> topicDetailPresenterProvider;
    private MembersInjector<TopicDetailActivity> topicDetailActivityInjector;
    private MembersInjector<FragmentMobileBind> mobileBindInjector;


    /**
     * initializeSecond starts by assigning this field, and every field through
     * myConcernPresenterInjector is set there.
     */
    private Provider<com.app.pinealgland.ui.songYu.record.presenter.RecordPresenter> recordPresenterProvider;
    private MembersInjector<RecordActivity> recordActivityInjector;
    private Provider<ApplyListenerPresenter> applyListenerPresenterProvider;
    private MembersInjector<FragmentBrief> briefInjector;
    private Provider<ListenerIntroducePresenter> listenerIntroducePresenterProvider;
    private MembersInjector<FragmentListenerTag> listenerTagInjector;
    /**
     * Like recordPresenterProvider, built from the no-op injector alone.
     */
    private Provider<NotFoundUserPresenter> notFoundUserPresenterProvider;
    private MembersInjector<NotFoundUserActivity> notFoundUserActivityInjector;
    private Provider<PlaceOrderPresenter> placeOrderPresenterProvider;
    private MembersInjector<PlaceOrderActivity> placeOrderActivityInjector;
    /**
     * The need-plaza fragment and detail injectors each take their presenter plus the Bus.
     */
    private Provider<FragmentNeedPlazaPresenter> fragmentNeedPlazaPresenterProvider;
    private MembersInjector<FragmentNeedPlaza> fragmentNeedPlazaInjector;
    private Provider<GroupListPresenter> groupListPresenterProvider;
    private MembersInjector<GroupListActivity> groupListActivityInjector;
    private Provider<NeedPlazaDetailActivityPresenter> needDetailPresenterProvider;
    private MembersInjector<NeedPlazaDetailActivity> needPlazaDetailActivityInjector;
    /**
     * Its factory takes the Activity before the repository, the reverse of the need-plaza
     * presenters just above it.
     */
    private Provider<ActivityNeedPresenter> activityNeedPresenterProvider;
    private MembersInjector<AddNeedActivity> addNeedActivityInjector;
    private Provider<MyOrderPresenter> myOrderPresenterProvider;
    private MembersInjector<MyOrderActivity> myOrderActivityInjector;
    private Provider<OrderDetailPresenter> orderDetailPresenterProvider;
    private MembersInjector<OrderDetailActivity> orderDetailActivityInjector;
    /**
     * Feeds rvFragmentInjector and is built from a no-op injector, the repository and the
     * Activity.
     */
    private Provider<OrderListPresenter> orderListPresenterProvider;
    private MembersInjector<RvFragment> rvFragmentInjector;


    private Provider<ClearAidePresenter> clearAidePresenterProvider;
    private MembersInjector<ClearAideActivity> clearAideActivityInjector;
    /**
     * The four live-room presenters take the Bus, the Activity and the repository in different
     * combinations and orders, each matching its own factory.
     */
    private Provider<LiveRoomPresenter> liveRoomPresenterProvider;
    private MembersInjector<LiveRoomActivity> liveRoomActivityInjector;
    private Provider<LiveRoomChatPresenter> liveRoomChatPresenterProvider;
    private MembersInjector<LiveRoomMsgFragment> liveRoomMsgFragmentInjector;
    private Provider<LiveRoomCallPresenter> liveRoomCallPresenterProvider;
    private MembersInjector<LiveRoomCallActivity> liveRoomCallActivityInjector;
    private Provider<LiveRoomEndPresenter> liveRoomEndPresenterProvider;
    private MembersInjector<LiveRoomEndActivity> liveRoomEndActivityInjector;
    private MembersInjector<WithDrawWaysActivity> withDrawWaysActivityInjector;
    /**
     * Built from a no-op injector, the repository and the Activity, like most initializeSecond
     * presenters.
     */
    private Provider<SearchTagPresenter> searchTagPresenterProvider;
    private MembersInjector<SearchTagActivity> searchTagActivityInjector;
    /**
     * Built from the no-op injector alone, so no repository reaches this search presenter.
     */
    private Provider<AccuracySearchPresenter> accuracySearchPresenterProvider;
    private MembersInjector<AccuracySearchResultActivity> accuracySearchResultActivityInjector;
    private Provider<MediaPlayerActivityPresenter> mediaPlayerPresenterProvider;
    private MembersInjector<MediaPlayerActivity> mediaPlayerActivityInjector;
    private Provider<CompileArticlePresenter> compileArticlePresenterProvider;
    private MembersInjector<CompileArticleActivity> compileArticleActivityInjector;
    private Provider<ArticleDetailsPresenter> articleDetailsPresenterProvider;
    private MembersInjector<ArticleDetailsActivity> articleDetailsActivityInjector;
    private Provider<ArticleListPresenter> articleListPresenterProvider;
    private MembersInjector<ArticleListActivity> articleListActivityInjector;
    private Provider<CallInPresenter> callInPresenterProvider;
    private MembersInjector<CallInActivity> callInActivityInjector;
    /**
     * Captures the client and the Bus, with no presenter.
     */
    private MembersInjector<Pgae_Station_Activity> stationActivityInjector;
    /**
     * Captures the client and the repository directly.
     */
    private MembersInjector<MineFragment> mineFragmentInjector;
    private Provider<ReceiveEvaluatePresenter> receiveEvaluatePresenterProvider;
    private MembersInjector<ReceiveEvaluateActivity> receiveEvaluateActivityInjector;
    private Provider<ReceiveEvaluateFragmentPresenter> receiveEvaluateFragmentPresenterProvider;
    private MembersInjector<ReceiveEvaluateFragment> receiveEvaluateFragmentInjector;
    private Provider<WriteEncouragePresenter> writeEncouragePresenterProvider;
    private MembersInjector<WriteEncourageActivity> writeEncourageActivityInjector;
    private Provider<AddTopicPresenter> addTopicPresenterProvider;
    /**
     * Captures the client along with addTopicPresenterProvider, in that order.
     */
    private MembersInjector<ActivityAddTopic> addTopicActivityInjector;
    private Provider<FeedbackPresenter> feedbackPresenterProvider;
    private MembersInjector<FeedbackActivity> feedbackActivityInjector;
    /**
     * Built from the Activity only.
     */
    private Provider<ChatBigImagePresenter> chatBigImagePresenterProvider;
    private MembersInjector<ChatBigImageActivity> chatBigImageActivityInjector;
    private Provider<WriteACommentPresenter> writeACommentPresenterProvider;
    private MembersInjector<WriteACommentActivity> writeACommentActivityInjector;
    private Provider<RefundReasonPresenter> refundReasonPresenterProvider;
    private MembersInjector<RefundReasonActivity> refundReasonActivityInjector;
    /**
     * The work-room apply, join and write-reason presenters take only the repository; the manager,
     * space and article presenters also take the Activity.
     */
    private Provider<ApplyWorkRoomPresenter> applyWorkRoomPresenterProvider;
    private MembersInjector<ApplyWorkRoomActivity> applyWorkRoomActivityInjector;
    private Provider<WorkRoomMangerPresenter> workRoomMangerPresenterProvider;
    private MembersInjector<WorkRoomMangerActivity> workRoomMangerActivityInjector;
    private Provider<AddMemberPresenter> addMemberPresenterProvider;
    private MembersInjector<AddMemberActivity> addMemberActivityInjector;
    private Provider<UploadCertificatePresenter> uploadCertificatePresenterProvider;
    private MembersInjector<UploadCertificateActivity> uploadCertificateActivityInjector;
    /**
     * Built from the repository alone.
     */
    private Provider<ComplainPresenter> complainPresenterProvider;
    private MembersInjector<ComplainActivity> complainActivityInjector;
    private Provider<UploadRadioPresenter> uploadRadioPresenterProvider;
    private MembersInjector<UploadRadioResourceActivity> uploadRadioActivityInjector;
    private Provider<RadioPostListFragmentPresenter> radioPostListPresenterProvider;
    private MembersInjector<RadioPostListFragment> radioPostListFragmentInjector;
    /**
     * Both combo presenters are built from the repository alone.
     */
    private Provider<ComboPresenter> comboPresenterProvider;
    private MembersInjector<ComboActivity> comboActivityInjector;
    private Provider<CustomComboPresenter> customComboPresenterProvider;
    private MembersInjector<CustomComboActivity> customComboActivityInjector;
    private Provider<JoinWorkRoomPresenter> joinWorkRoomPresenterProvider;
    private MembersInjector<JoinWorkRoomActivity> joinWorkRoomActivityInjector;
    private Provider<WorkRoomSpacePresneter> workRoomSpacePresenterProvider;
    private MembersInjector<WorkRoomSpaceActivity> workRoomSpaceActivityInjector;
    private Provider<WriteApplyReasonPresenter> writeApplyReasonPresenterProvider;
    private MembersInjector<WriteApplyReasonActivity> writeApplyReasonActivityInjector;
    private Provider<WorkArticlePresenter> workArticlePresenterProvider;
    private MembersInjector<WorkArticleActivity> workArticleActivityInjector;
    /**
     * Shared by the MyConcernPresenter injector and the MyConcernPresenter factory, so both work
     * through the same adapter provider.
     */
    private Provider<MyConcernAdapter<MessageMyFollow.ListBean>> myConcernAdapterProvider;
    /**
     * Assigned at the end of initializeSecond and read at the start of initializeThird. Moving
     * either line across that boundary would pass null into the factory.
     */
    private MembersInjector<MyConcernPresenter> myConcernPresenterInjector;
    /**
     * Assigned first in initializeThird from the injector and adapter provider set at the end of
     * initializeSecond.
     */
    private Provider<MyConcernPresenter> myConcernPresenterProvider;
    private MembersInjector<MyConcernFragment> myConcernFragmentInjector;
    /**
     * Every field from here to myListenerActivityInjector is assigned in initializeThird.
     */
    private Provider<WorkRoomMemberStatisticsPresenter> workRoomMemberStatisticsPresenterProvider;
    private MembersInjector<ActivityWorkRoomMemberStatistics> workRoomMemberStatisticsInjector;
    /**
     * Built from the repository alone, as are the three earnings presenters and the work-room
     * member and listener presenters after it.
     */
    private Provider<CardListPresenter> cardListPresenterProvider;
    private MembersInjector<CardListActivity> cardListActivityInjector;
    private Provider<MonthEarningsPresenter> monthEarningsPresenterProvider;
    private MembersInjector<EarningsActivity> earningsActivityInjector;
    private Provider<UnfinishedEarningsPresenter> unfinishedEarningsPresenterProvider;
    private MembersInjector<UnfinishedEarningsActivity> unfinishedEarningsActivityInjector;
    private Provider<EarningsExplainPresenter> earningsExplainPresenterProvider;
    private MembersInjector<EarningsExplainActivity> earningsExplainActivityInjector;
    /**
     * Feeds workRoomMoreSettingsActivityInjector, whose screen name differs from this presenter's.
     */
    private Provider<WorkRoomMemberPresenter> workRoomMemberPresenterProvider;
    private MembersInjector<WorkRoomMoreSettingsActivity> workRoomMoreSettingsActivityInjector;
    private Provider<MyListenerPresenter> myListenerPresenterProvider;
    private MembersInjector<MyListenerActivity> myListenerActivityInjector;
    /**
     * These five screen injectors, with voiceSignInjector, are built before activityProvider and
     * need only the client and repository providers; settingInjector also takes NetworkBase.
     */
    private MembersInjector<UpgradeVIPListenerActivity> upgradeVipInjector;
    private MembersInjector<RecordingActivity> recordingInjector;
    private MembersInjector<NewAddTopicActivity> newAddTopicInjector;
    private MembersInjector<ApplyLiveActivity> applyLiveInjector;
    private MembersInjector<SettingActivity> settingInjector;
    /**
     * Given the repository and assigned before activityProvider exists, since it does not take it.
     */
    private MembersInjector<MyFansPresenter> myFansPresenterInjector;
    private Provider<MyFansPresenter> myFansPresenterProvider;
    private MembersInjector<MyFansActivity> myFansActivityInjector;
    /**
     * Built from a no-op injector, the repository and the Activity.
     */
    private Provider<VisitorListActivityPresenter> visitorListPresenterProvider;
    private MembersInjector<VisitorListActivity> visitorListActivityInjector;
    /**
     * Given only the Activity.
     */
    private MembersInjector<FragmentListenerPresenter> listenerPresenterInjector;
    private Provider<FragmentListenerPresenter> listenerPresenterProvider;
    /**
     * Hands out the AppComponent's Bus. It is assigned in initializeFirst before any injector or
     * factory that takes it, including rxBusProvider.
     */
    private Provider<Bus> busProvider;
    private MembersInjector<FragmentListener> listenerInjector;
    /**
     * Given the repository; the live list presenter factory adds the Activity.
     */
    private MembersInjector<LiveListActivityPresenter> liveListPresenterInjector;
    private Provider<LiveListActivityPresenter> liveListPresenterProvider;
    private MembersInjector<LiveListActivity> liveListActivityInjector;
    /**
     * Built from the Activity and the repository, in that order, before the system message
     * presenter that takes it.
     */
    private Provider<SystemMessageActivityAdapter> systemMessageAdapterProvider;
    private Provider<SystemMessagePresenter> systemMessagePresenterProvider;
    private MembersInjector<SystemMessageActivity> systemMessageActivityInjector;


    /**
     * The first screen injector assigned, right after the client and repository providers.
     */
    private MembersInjector<Voice_SignActivity> voiceSignInjector;


    /**
     * Runs the three initialize steps in a fixed order. Later steps read provider fields set by
     * earlier ones, such as appDataProvider, activityProvider, busProvider,
     * photoUploadPresenterProvider and myConcernPresenterInjector. Reordering the calls would
     * capture nulls.
     */
    private DaggerActivityComponent(ActivityComponentBuilder builder) {
        // Only checked when assertions are enabled. The builder is the only caller, and it has
        // already rejected a missing module or app component.
        assert builder != null;
        // Sets the four AppComponent-backed providers, activityProvider and most screen injectors.
        initializeFirst(builder);
        // Fills the rest of the presenter and screen injectors, ending with the shared MyConcern
        // adapter and presenter injector.
        initializeSecond(builder);
        // Finishes with the MyConcern presenter and the repository-only presenters for cards,
        // earnings and work-room settings.
        initializeThird(builder);
    }

    /**
     * The only way to get an instance. The constructor is private, and build() checks that both
     * inputs are set.
     */
    public static ActivityComponentBuilder builder() {
        // Returns a fresh builder with neither input set.
        return new ActivityComponentBuilder();
    }

    /**
     * Sets up the AppComponent-backed providers first, then the screen injectors that depend on
     * them. Within this method each field is assigned before the first create call that takes it.
     */
    private void initializeFirst(final ActivityComponentBuilder builder) {
        // Each call to b() asks the AppComponent for the client again. Whether that is one shared
        // instance or a new one each time depends on AppComponent.
        this.httpClientProvider = new dagger.internal.Factory() {
            // The AppComponent is read from the builder once, when this provider is created.
            // Changing the builder later has no effect on it.
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                // Delegates to httpClient() so the null check runs on every get() instead of once
                // when the provider is made.
                return httpClient();
            }

            // A null from AppComponent throws at the point of use, with the message below, instead
            // of injecting null into a screen.
            public HttpClient httpClient() {
                return Preconditions.checkNotNull(
                        appComponent.httpClient(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Same pattern as httpClientProvider, for the repository.
        this.appDataProvider = new dagger.internal.Factory() {
            // Read once when this provider is made, like the client provider's copy; all four
            // anonymous providers read the same builder field.
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                // Each get() asks the AppComponent again, so a presenter factory sees whatever
                // repository the AppComponent returns at that moment.
                return appRepository();
            }

            // A null from AppComponent.appRepository() throws here rather than reaching a
            // presenter.
            public com.app.pinealgland.data.AppRepository appRepository() {
                return Preconditions.checkNotNull(
                        appComponent.appRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // The screen injectors from here to applyLiveInjector take only the client and the
        // repository, so they can be built before activityProvider exists.
        voiceSignInjector =
                VoiceSignActivityMembersInjector.create(httpClientProvider, appDataProvider);


        this.upgradeVipInjector =
                UpgradeVIPListenerActivityMembersInjector.create(httpClientProvider, appDataProvider);

        this.recordingInjector =
                RecordingActivityMembersInjector.create(httpClientProvider, appDataProvider);

        this.newAddTopicInjector =
                NewAddTopicActivityMembersInjector.create(httpClientProvider, appDataProvider);

        this.applyLiveInjector =
                ApplyLiveActivityMembersInjector.create(httpClientProvider, appDataProvider);
        // Must be assigned before settingInjector below, which captures this field.
        this.networkBaseProvider =
                new dagger.internal.Factory() {
                    // Same one-time read of builder.appComponent as the other anonymous providers.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public Object get() {
                        return networkBase();
                    }

                    // A null from AppComponent.networkBase() throws here rather than reaching
                    // SettingActivity.
                    public NetworkBase networkBase() {
                        return Preconditions.checkNotNull(
                                appComponent.networkBase(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.settingInjector =
                SettingActivityMembersInjector.create(httpClientProvider, appDataProvider, networkBaseProvider);

        // The presenter's own members injector is built before its factory, because the factory
        // takes it as its first argument.
        this.myFansPresenterInjector = MyFansPresenterMembersInjector.create(appDataProvider);
        // activityProvider is first needed here. Any factory that takes it must be created after
        // this line.
        this.activityProvider = ActivityProvideFactory.create(builder.activityModule);
        // The members injector comes first, then the repository and the Activity; both providers
        // are already set at this line.
        this.myFansPresenterProvider =
                MyFansPresenterFactory.create(
                        myFansPresenterInjector, appDataProvider, activityProvider);

        this.myFansActivityInjector = MyFansActivityMembersInjector.create(myFansPresenterProvider);
        // A no-op members injector means this presenter gets only constructor arguments, with no
        // field injection after construction.
        this.visitorListPresenterProvider =
                VisitorListPresenterFactory.create(
                        MembersInjectors.<VisitorListActivityPresenter>noOp(),
                        appDataProvider,
                        activityProvider);
        this.visitorListActivityInjector = VisitorListActivityMembersInjector.create(visitorListPresenterProvider);
        // This presenter's field injection needs only the Activity, while its factory also takes
        // the repository.
        this.listenerPresenterInjector =
                FragmentListenerPresenterMembersInjector.create(activityProvider);
        this.listenerPresenterProvider =
                FragmentListenerPresenterFactory.create(
                        listenerPresenterInjector, appDataProvider, activityProvider);
        // Same AppComponent-backed pattern as above. It must stay before listenerInjector and
        // every later use of busProvider.
        this.busProvider =
                new dagger.internal.Factory() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public Object get() {
                        // Within this class the Bus reaches screens and presenters only through
                        // this provider and through rxBusProvider, which wraps it.
                        return bus();
                    }

                    // A null Bus from AppComponent throws here rather than being injected.
                    public Bus bus() {
                        return Preconditions.checkNotNull(
                                appComponent.bus(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        // The fragment receives the presenter, the Activity and the Bus.
        this.listenerInjector =
                FragmentListenerMembersInjector.create(listenerPresenterProvider, activityProvider, busProvider);
        // Given the repository only; the factory on the next line adds the Activity.
        this.liveListPresenterInjector = LiveListPresenterMembersInjector.create(appDataProvider);
        this.liveListPresenterProvider =
                LiveListPresenterFactory.create(
                        liveListPresenterInjector, appDataProvider, activityProvider);
        this.liveListActivityInjector = LiveListActivityMembersInjector.create(liveListPresenterProvider);

        // The adapter provider is assigned before the presenter factory that takes it.
        this.systemMessageAdapterProvider =
                SystemMessageActivityAdapterFactory.create(
                        MembersInjectors.<SystemMessageActivityAdapter>noOp(), activityProvider, appDataProvider);
        // Argument order matches the factory's parameters: repository, Activity, Bus, adapter.
        // Swapping two providers of the same raw type would still compile but would supply the
        // wrong objects.
        this.systemMessagePresenterProvider =
                SystemMessagePresenterFactory.create(
                        MembersInjectors.<SystemMessagePresenter>noOp(),
                        appDataProvider,
                        activityProvider,
                        busProvider,
                        systemMessageAdapterProvider);
        this.systemMessageActivityInjector =
                SystemMessageActivityInjector.create(systemMessagePresenterProvider);
        // Built before giftPresenterProvider because the factory takes this injector.
        this.giftPresenterInjector = GiftPresenterMembersInjector.create(appDataProvider);
        this.giftPresenterProvider =
                GiftPresenterFactory.create(giftPresenterInjector, appDataProvider, activityProvider);
        this.giftActivityInjector = GiftActivityMembersInjector.create(giftPresenterProvider);

        // MainActivity takes only the client and the Bus, with no presenter.
        this.mainActivityInjector = MainActivityMembersInjector.create(httpClientProvider, busProvider);

        this.assistantPresenterProvider =
                AssistantPresenterFactory.create(
                        MembersInjectors.<AssistantPresenter>noOp(), appDataProvider, activityProvider);
        // This screen takes the client directly as well as a presenter.
        this.setConsultantInjector = SetConsultantActivityMembersInjector.create(httpClientProvider, assistantPresenterProvider);
        // Same three-argument shape as most factories here: no-op injector, repository, Activity.
        this.debitRecordsPresenterProvider =
                ActivityDebitRecordsPresenterFactory.create(
                        MembersInjectors.<ActivityDebitRecordsPresenter>noOp(), appDataProvider, activityProvider);
        this.debitRecordsInjector = ActivityDebitRecordsMembersInjector.create(debitRecordsPresenterProvider);
        // The adapter is created before the list presenter, which takes the adapter provider.
        this.messageListAdapterProvider =
                MessageListAdapterFactory.create(
                        MembersInjectors.<com.app.pinealgland.ui.songYu.messageList.presenter.MessageListAdapter>noOp(),
                        activityProvider);
        // This factory's arguments are adapter, Bus, repository, with no Activity. The order must
        // match the factory's signature.
        this.messageListPresenterProvider =
                MessageListPresenterFactory.create(
                        MembersInjectors.<com.app.pinealgland.ui.songYu.messageList.presenter.MessageListPresenter>noOp(),
                        messageListAdapterProvider,
                        busProvider,
                        appDataProvider);
        this.messageListFragmentInjector = MessageListFragmentMembersInjector.create(messageListPresenterProvider);
        // Built before speechShowPresenterProvider, which takes it.
        this.speechShowPresenterInjector = SpeechShowPresenterMembersInjector.create(appDataProvider);
        this.speechShowPresenterProvider =
                SpeechShowPresenterFactory.create(speechShowPresenterInjector, appDataProvider, activityProvider);
        // The Bus comes first here, then the presenter, following this injector's parameters.
        this.speechShowActivityInjector =
                SpeechShowActivityMembersInjector.create(busProvider, speechShowPresenterProvider);
        // Must come after busProvider, since the RxBus factory is given the Bus provider.
        this.rxBusProvider = RxBusFactory.create(busProvider);
        // The screen receives the RxBus wrapper rather than busProvider itself.
        this.allGroupActivityInjector = AllGroupActivityMembersInjector.create(httpClientProvider, rxBusProvider);

        // The presenter's members injector must exist before its factory on the next line.
        this.callVideoPresenterInjector = CallVideoPresenter_MembersInjector.create(appDataProvider);
        // Named by its full package because this factory class is not imported.
        this.callVideoPresenterProvider =
                com.app.pinealgland.ui.songYu.call.video.presenter.CallVideoPresenter_Factory.create(
                        callVideoPresenterInjector, appDataProvider, activityProvider);
        // Also named by its full package; the screen injector captures only the video call
        // presenter provider.
        this.callVideoActivityInjector =
                com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivityMembersInjector.create(
                        callVideoPresenterProvider);
        // Assigned here because both validPhoneInjector and, further down, mobileBindInjector take
        // it.
        this.phoneNumberPresenterProvider =
                PhoneNumberPresenterFactory.create(
                        MembersInjectors.<PhoneNumberPresenter>noOp(),
                        appDataProvider,
                        activityProvider);
        this.validPhoneInjector =
                FragmentValidPhoneMembersInjector.create(phoneNumberPresenterProvider);

        this.cellPhoneBindPresenterProvider = CellPhoneBindPresenterFactory.create(MembersInjectors.<CellPhoneBindPresenter>noOp(), appDataProvider, activityProvider);
        this.phoneResultInjector = FragmentPhoneResultMembersInjector.create(cellPhoneBindPresenterProvider);
        this.callVoicePresenterProvider = CallVoicePresenterFactory.create(MembersInjectors.<CallVoicePresenter>noOp(), appDataProvider, activityProvider);
        this.callVoiceActivityInjector = CallVoiceActivityMembersInjector.create(callVoicePresenterProvider);

        // Here the Activity comes before the repository. The order follows this factory's
        // parameters, not the one used by most other factories.
        this.refundDetailsPresenterProvider =
                RefundDetailsPresenterFactory.create(
                        MembersInjectors.<RefundDetailsPresenter>noOp(),
                        activityProvider,
                        appDataProvider);
        this.refundDetailsActivityInjector = RefundDetailsActivityMembersInjector.create(refundDetailsPresenterProvider);
        // Also Activity before repository, matching this factory's parameters.
        this.applyListenerProgressPresenterProvider =
                ApplyListenerProgressPresenterFactory.create(
                        MembersInjectors.<ApplyListenerProgressPresenter>noOp(),
                        activityProvider,
                        appDataProvider);
        this.applyListenerProgressActivityInjector =
                ApplyListenerProgressActivityMembersInjector.create(applyListenerProgressPresenterProvider);
        // Kept in initializeFirst because withDrawWaysActivityInjector in initializeSecond reuses
        // it.
        this.photoUploadPresenterProvider =
                PhotoUploadPresenterFactory.create(
                        MembersInjectors.<PhotoUploadPresenter>noOp(),
                        appDataProvider,
                        activityProvider);
        this.updateUserInfoInjector = FragmentUpdateUserInfoMembersInjector.create(photoUploadPresenterProvider);


        // The topic fragment and the topic content fragment get separate presenter providers built
        // the same way.
        this.activityTopicPresenterProvider =
                ActivityTopicPresenterFactory.create(
                        MembersInjectors.<ActivityTopicPresenter>noOp(), appDataProvider, activityProvider);
        this.topicFragmentInjector = TopicFragmentMembersInjector.create(activityTopicPresenterProvider);
        this.feelingPresenterProvider =
                FeelingActivityPresenterFactory.create(
                        MembersInjectors.<FeelingActivityPresenter>noOp(), appDataProvider, activityProvider);
        this.topicContentInjector = FragmentTopicContentInjector.create(feelingPresenterProvider);
        // The select-tag adapter provider must be set before the presenter factory that receives
        // it.
        this.selectTagAdapterProvider =
                SelectTagAdapterFactory.create(
                        MembersInjectors.<SelectTagAdapter>noOp(), activityProvider);
        // Takes the adapter before the Activity, and no repository.
        this.selectTagPresenterProvider =
                SelectTagPresenterFactory.create(
                        MembersInjectors.<SelectTagPresenter>noOp(),
                        selectTagAdapterProvider,
                        activityProvider);
        this.selectTagActivityInjector = SelectTagActivityMembersInjector.create(selectTagPresenterProvider);
        this.balanceProgressPresenterProvider =
                BalanceProgressPresenter_Factory.create(
                        MembersInjectors.<BalanceProgressPresenter>noOp(), appDataProvider, activityProvider);
        this.balanceProgressActivityInjector =
                BalanceProgressActivityMembersInjector.create(balanceProgressPresenterProvider);
        // Only the client is captured, so no repository or presenter reaches LoadingActivity
        // through this injector.
        this.loadingActivityInjector = LoadingActivityMembersInjector.create(httpClientProvider);
        this.activityCommentPresenterProvider =
                ActivityCommentPresenterFactory.create(
                        MembersInjectors.<ActivityCommentPresenter>noOp(), appDataProvider, activityProvider);
        this.activityCommentInjector = ActivityCommentMembersInjector.create(activityCommentPresenterProvider);
        // Built before discoverPresenterProvider. That factory takes only the injector and the
        // repository, with no Activity.
        this.discoverPresenterInjector = DiscoverPresenterMembersInjector.create(appDataProvider);
        this.discoverPresenterProvider =
                DiscoverPresenterFactory.create(discoverPresenterInjector, appDataProvider);
        // The Bus comes first, then the presenter.
        this.discoverFragmentInjector =
                DiscoverFragmentMembersInjector.create(busProvider, discoverPresenterProvider);
        this.remarkPresenterProvider =
                RemarkPresenterFactory.create(
                        MembersInjectors.<RemarkPresenter>noOp(), appDataProvider, activityProvider);
        this.remarkActivityInjector = RemarkActivityInjector.create(remarkPresenterProvider);
        // The descriptor presenter takes only the Activity.
        this.addDescriptorPresenterProvider =
                AddDescriptorPresenterFactory.create(
                        MembersInjectors.<AddDescriptorPresenter>noOp(), activityProvider);
        this.addDescriptorActivityInjector =
                AddDescriptorActivityMembersInjector.create(addDescriptorPresenterProvider);
        // Activity then repository, the reverse of the remark presenter factory above.
        this.addTagPresenterProvider =
                AddTagPresenterFactory.create(
                        MembersInjectors.<AddTagPresenter>noOp(), activityProvider, appDataProvider);
        this.addTagActivityInjector = AddTagActivityMembersInjector.create(addTagPresenterProvider);

        // The adapter provider is created first because the client presenter factory takes it as
        // its last argument.
        this.myClientsListAdapterProvider =
                MyClientsListAdapterFactory.create(
                        MembersInjectors.<MyClientsListAdapter>noOp(), activityProvider);
        this.myClientPresenterProvider =
                MyClientPresenterFactory.create(
                        MembersInjectors.<MyClientPresenter>noOp(),
                        activityProvider,
                        appDataProvider,
                        myClientsListAdapterProvider);
        this.myClientsListActivityInjector =
                MyClientsListActivityMembersInjector.create(myClientPresenterProvider);

        // Same order rule: the adapter first, then the presenter that takes it.
        this.remarkDetailsAdapterProvider =
                RemarkDetailsAdapterFactory.create(
                        MembersInjectors.<RemarkDetailsAdapter>noOp(), activityProvider);
        this.remarkDetailsPresenterProvider =
                RemarkDetailsPresenterFactory.create(
                        MembersInjectors.<RemarkDetailsPresenter>noOp(),
                        appDataProvider,
                        activityProvider,
                        remarkDetailsAdapterProvider);
        this.remarkDetailsActivityInjector =
                RemarkDetailsActivityInjector.create(remarkDetailsPresenterProvider);
        // The adapter comes first. This presenter takes the adapter before the Activity and gets
        // no repository.
        this.searchClientAdapterProvider =
                SearchClientAdapterFactory.create(
                        MembersInjectors.<SearchClientAdapter>noOp(), activityProvider);
        this.searchClientPresenterProvider =
                SearchClientPresenterFactory.create(
                        MembersInjectors.<SearchClientPresenter>noOp(),
                        searchClientAdapterProvider,
                        activityProvider);
        this.searchClientActivityInjector =
                SearchClientActivityMembersInjector.create(searchClientPresenterProvider);


        this.showOrderPresenterProvider =
                ShowOrderPresenterFactory.create(
                        MembersInjectors.<ShowOrderPresenter>noOp(), appDataProvider, activityProvider);
        this.showOrderActivityInjector = ShowOrderActivityInjector.create(showOrderPresenterProvider);

        // Named by its full package since this injector class is not imported.
        this.newZoneActivityInjector =
                com.app.pinealgland.mine.activity.NewZoneActivityMembersInjector.create(
                        httpClientProvider, appDataProvider);

        this.zhiboWatchActivityInjector =
                ZhiboWatchActivityMembersInjector.create(httpClientProvider, busProvider);
        this.zhiboLiveActivityInjector =
                ZhiboLiveActivityMembersInjector.create(httpClientProvider, busProvider);
        // This field holds a ChatPresenter but is built by ChatSessionPresenterFactory. The two
        // names differ, and callers must match the field's type.
        this.chatPresenterProvider =
                ChatSessionPresenterFactory.create(
                        MembersInjectors.<ChatPresenter>noOp(), activityProvider, appDataProvider);
        this.chatActivityInjector = ChatActivityMembersInjector.create(chatPresenterProvider);

        // Activity, repository, Bus: unlike chatPresenterProvider above, this presenter is also
        // given the Bus.
        this.chatMessagePresenterProvider =
                ChatMessagePresenterFactory.create(
                        MembersInjectors.<ChatMessagePresenter>noOp(),
                        activityProvider,
                        appDataProvider,
                        busProvider);
        this.chatMessageFragmentInjector =
                ChatMessageFragmentMembersInjector.create(chatMessagePresenterProvider);

        this.listenerSearchActivityInjector =
                ListenerSearchActivityMembersInjector.create(httpClientProvider, busProvider);
        // The topic detail presenter gets field injection from this injector after construction,
        // so the injector precedes the factory.
        this.topicDetailPresenterInjector =
                TopicDetailPresenterMembersInjector.create(appDataProvider);
        this.topicDetailPresenterProvider =
                TopicDetailPresenterFactory.create(
                        topicDetailPresenterInjector, appDataProvider, activityProvider);
        this.topicDetailActivityInjector =
                TopicDetailActivityInjector.create(topicDetailPresenterProvider);
        // Reuses phoneNumberPresenterProvider from above, so this line must stay after that
        // assignment.
        this.mobileBindInjector =
                FragmentMobileBindMembersInjector.create(phoneNumberPresenterProvider);


    }

    /**
     * Relies on appDataProvider, activityProvider, busProvider, httpClientProvider and
     * photoUploadPresenterProvider from initializeFirst. It must run after it.
     */
    private void initializeSecond(final ActivityComponentBuilder builder) {

        // This factory takes no repository or Activity, only the no-op injector.
        this.recordPresenterProvider = RecordPresenterFactory.create(MembersInjectors.<RecordPresenter>noOp());
        this.recordActivityInjector = RecordActivityMembersInjector.create(recordPresenterProvider);
        // The brief and tag fragments each get their own presenter provider, built with the
        // repository then the Activity.
        this.applyListenerPresenterProvider = ApplyListenerPresenterFactory.create(MembersInjectors.<ApplyListenerPresenter>noOp(), appDataProvider, activityProvider);
        this.briefInjector = FragmentBriefMembersInjector.create(applyListenerPresenterProvider);
        this.listenerIntroducePresenterProvider = ListenerIntroducePresenterFactory.create(MembersInjectors.<ListenerIntroducePresenter>noOp(), appDataProvider, activityProvider);
        this.listenerTagInjector = FragmentListenerTagMembersInjector.create(listenerIntroducePresenterProvider);
        // No repository or Activity, the same shape as recordPresenterProvider.
        this.notFoundUserPresenterProvider = NotFoundUserPresenterFactory.create(MembersInjectors.<NotFoundUserPresenter>noOp());
        this.notFoundUserActivityInjector = NotFoundUserActivityMembersInjector.create(notFoundUserPresenterProvider);
        this.placeOrderPresenterProvider = PlaceOrderPresenterFactory.create(MembersInjectors.<PlaceOrderPresenter>noOp(), appDataProvider, activityProvider);
        this.placeOrderActivityInjector = PlaceOrderActivityInjector.create(placeOrderPresenterProvider);
        this.fragmentNeedPlazaPresenterProvider = FragmentNeedPlazaPresenterFactory.create(MembersInjectors.<FragmentNeedPlazaPresenter>noOp(), appDataProvider, activityProvider);
        // The fragment captures the Bus as its second provider.
        this.fragmentNeedPlazaInjector = FragmentNeedPlazaMembersInjector.create(fragmentNeedPlazaPresenterProvider, busProvider);
        // Also built from the no-op injector alone.
        this.groupListPresenterProvider = GroupListPresenterFactory.create(MembersInjectors.<GroupListPresenter>noOp());
        this.groupListActivityInjector = GroupListActivityMembersInjector.create(groupListPresenterProvider);
        this.needDetailPresenterProvider = NeedPlazaDetailActivityPresenterFactory.create(MembersInjectors.<NeedPlazaDetailActivityPresenter>noOp(), appDataProvider, activityProvider);
        // Presenter first, Bus second, as for fragmentNeedPlazaInjector.
        this.needPlazaDetailActivityInjector = NeedPlazaDetailActivityMembersInjector.create(needDetailPresenterProvider, busProvider);
        // Activity then repository, unlike the need-plaza presenters above.
        this.activityNeedPresenterProvider = ActivityNeedPresenterFactory.create(MembersInjectors.<ActivityNeedPresenter>noOp(), activityProvider, appDataProvider);
        this.addNeedActivityInjector = AddNeedActivityMembersInjector.create(activityNeedPresenterProvider);
        this.myOrderPresenterProvider = MyOrderPresenterFactory.create(MembersInjectors.<MyOrderPresenter>noOp(), appDataProvider, activityProvider);
        this.myOrderActivityInjector = MyOrderActivityMembersInjector.create(myOrderPresenterProvider);
        // Unlike the neighbouring order presenters, this one gets no Activity.
        this.orderDetailPresenterProvider = OrderDetailPresenterFactory.create(MembersInjectors.<OrderDetailPresenter>noOp(), appDataProvider);
        this.orderDetailActivityInjector = OrderDetailActivityMembersInjector.create(orderDetailPresenterProvider);
        this.orderListPresenterProvider = OrderListPresenterFactory.create(MembersInjectors.<OrderListPresenter>noOp(), appDataProvider, activityProvider);
        this.rvFragmentInjector = RvFragmentMembersInjector.create(orderListPresenterProvider);
        // Built from the no-op injector alone.
        this.clearAidePresenterProvider = ClearAidePresenterFactory.create(MembersInjectors.<ClearAidePresenter>noOp());
        this.clearAideActivityInjector = ClearAideActivity_MembersInjector.create(clearAidePresenterProvider);
        // Activity then repository for the live-room presenter.
        this.liveRoomPresenterProvider = LiveRoomPresenterFactory.create(MembersInjectors.<LiveRoomPresenter>noOp(), activityProvider, appDataProvider);
        // The live-room activity captures the Bus alongside its presenter.
        this.liveRoomActivityInjector = LiveRoomActivity_MembersInjector.create(liveRoomPresenterProvider, busProvider);
        // The argument order here is Bus, then Activity.
        this.liveRoomChatPresenterProvider = LiveRoomChatPresenterFactory.create(MembersInjectors.<LiveRoomChatPresenter>noOp(), busProvider, activityProvider);
        this.liveRoomMsgFragmentInjector = LiveRoomMsgFragment_MembersInjector.create(liveRoomChatPresenterProvider);
        // Activity then Bus, and no repository.
        this.liveRoomCallPresenterProvider = LiveRoomCallPresenterFactory.create(MembersInjectors.<LiveRoomCallPresenter>noOp(), activityProvider, busProvider);
        this.liveRoomCallActivityInjector = LiveRoomCallActivity_MembersInjector.create(liveRoomCallPresenterProvider);
        // Repository, Bus, Activity, in the order this factory expects.
        this.liveRoomEndPresenterProvider = LiveRoomEndPresenterFactory.create(MembersInjectors.<LiveRoomEndPresenter>noOp(), appDataProvider, busProvider, activityProvider);
        this.liveRoomEndActivityInjector = LiveRoomEndActivity_MembersInjector.create(liveRoomEndPresenterProvider);
        // Reuses photoUploadPresenterProvider from initializeFirst together with the client.
        this.withDrawWaysActivityInjector = WithDrawWaysActivityMembersInjector.create(httpClientProvider, photoUploadPresenterProvider);
        this.searchTagPresenterProvider = SearchTagPresenterFactory.create(MembersInjectors.<SearchTagPresenter>noOp(), appDataProvider, activityProvider);
        this.searchTagActivityInjector = SearchTagActivityInjector.create(searchTagPresenterProvider);
        // Built from the no-op injector alone.
        this.accuracySearchPresenterProvider = AccuracySearchPresenterFactory.create(MembersInjectors.<AccuracySearchPresenter>noOp());
        this.accuracySearchResultActivityInjector = AccuracySearchResultActivityInjector.create(accuracySearchPresenterProvider);
        this.mediaPlayerPresenterProvider = MediaPlayerActivityPresenterFactory.create(MembersInjectors.<MediaPlayerActivityPresenter>noOp(), appDataProvider, activityProvider);
        // Presenter first, then the Bus.
        this.mediaPlayerActivityInjector = MediaPlayerActivity_MembersInjector.create(mediaPlayerPresenterProvider, busProvider);
        this.compileArticlePresenterProvider = CompileArticlePresenterFactory.create(MembersInjectors.<CompileArticlePresenter>noOp(), appDataProvider, activityProvider);
        this.compileArticleActivityInjector = CompileArticleActivityInjector.create(compileArticlePresenterProvider);
        this.articleDetailsPresenterProvider = ArticleDetailsPresenterFactory.create(MembersInjectors.<ArticleDetailsPresenter>noOp(), appDataProvider, activityProvider);
        this.articleDetailsActivityInjector = ArticleDetailsActivityInjector.create(articleDetailsPresenterProvider);
        this.articleListPresenterProvider = ArticleListPresenterFactory.create(MembersInjectors.<ArticleListPresenter>noOp(), appDataProvider, activityProvider);
        this.articleListActivityInjector = ArticleListActivityInjector.create(articleListPresenterProvider);
        this.callInPresenterProvider = CallInPresenterFactory.create(MembersInjectors.<CallInPresenter>noOp(), appDataProvider, activityProvider);
        this.callInActivityInjector = CallInActivityMembersInjector.create(callInPresenterProvider);
        // Client and Bus, with no presenter.
        this.stationActivityInjector = PgaeStationActivityMembersInjector.create(httpClientProvider, busProvider);
        // Client and repository passed straight to the fragment's injector.
        this.mineFragmentInjector = MineFragment_MembersInjector.create(httpClientProvider, appDataProvider);
        this.receiveEvaluatePresenterProvider = ReceiveEvaluatePresenterFactory.create(MembersInjectors.<ReceiveEvaluatePresenter>noOp(), appDataProvider, activityProvider);
        this.receiveEvaluateActivityInjector = ReceiveEvaluateActivity_MembersInjector.create(receiveEvaluatePresenterProvider);
        this.receiveEvaluateFragmentPresenterProvider = ReceiveEvaluateFragmentPresenterFactory.create(MembersInjectors.<ReceiveEvaluateFragmentPresenter>noOp(), appDataProvider, activityProvider);
        this.receiveEvaluateFragmentInjector = ReceiveEvaluateFragment_MembersInjector.create(receiveEvaluateFragmentPresenterProvider);
        this.writeEncouragePresenterProvider = WriteEncouragePresenterFactory.create(MembersInjectors.<WriteEncouragePresenter>noOp(), appDataProvider, activityProvider);
        this.writeEncourageActivityInjector = WriteEncourageActivityMembersInjector.create(writeEncouragePresenterProvider);
        this.addTopicPresenterProvider = AddTopicPresenterFactory.create(MembersInjectors.<AddTopicPresenter>noOp(), appDataProvider, activityProvider);
        // Client first, then the presenter.
        this.addTopicActivityInjector = ActivityAddTopicInjector.create(httpClientProvider, addTopicPresenterProvider);
        this.feedbackPresenterProvider = FeedbackPresenterFactory.create(MembersInjectors.<FeedbackPresenter>noOp(), appDataProvider, activityProvider);
        this.feedbackActivityInjector = FeedbackActivity_MembersInjector.create(feedbackPresenterProvider);
        // Activity only, no repository.
        this.chatBigImagePresenterProvider = ChatBigImagePresenterFactory.create(MembersInjectors.<ChatBigImagePresenter>noOp(), activityProvider);
        this.chatBigImageActivityInjector = ChatBigImageActivity_MembersInjector.create(chatBigImagePresenterProvider);
        this.writeACommentPresenterProvider = WriteACommentPresenterFactory.create(MembersInjectors.<WriteACommentPresenter>noOp(), appDataProvider, activityProvider);
        this.writeACommentActivityInjector = WriteACommentActivityMembersInjector.create(writeACommentPresenterProvider);
        this.refundReasonPresenterProvider = RefundReasonPresenterFactory.create(MembersInjectors.<RefundReasonPresenter>noOp(), appDataProvider, activityProvider);
        this.refundReasonActivityInjector = RefundReasonActivityInjector.create(refundReasonPresenterProvider);
        // Repository only; the work-room manager presenter further down also takes the Activity.
        this.applyWorkRoomPresenterProvider = ApplyWorkRoomPresenterFactory.create(MembersInjectors.<ApplyWorkRoomPresenter>noOp(), appDataProvider);
        this.applyWorkRoomActivityInjector = ApplyWorkRoomActivityMembersInjector.create(applyWorkRoomPresenterProvider);
        this.payPresenterProvider = PayPresenterFactory.create(MembersInjectors.<PayPresenter>noOp(), appDataProvider);
        this.payActivityInjector = PayActivityMembersInjector.create(payPresenterProvider);
        this.workRoomMangerPresenterProvider = WorkRoomMangerPresenterFactory.create(MembersInjectors.<WorkRoomMangerPresenter>noOp(), appDataProvider, activityProvider);
        this.workRoomMangerActivityInjector = WorkRoomMangerActivityMembersInjector.create(workRoomMangerPresenterProvider);
        this.earningsDetailsPresenterProvider = EarningsDetailsPresenter_Factory.create(MembersInjectors.<EarningsDetailsPresenter>noOp(), appDataProvider);
        this.earningsDetailsActivityInjector = EarningsDetailsActivityMembersInjector.create(earningsDetailsPresenterProvider);
        this.addMemberPresenterProvider = AddMemberPresenterFactory.create(MembersInjectors.<AddMemberPresenter>noOp(), appDataProvider, activityProvider);
        this.addMemberActivityInjector = AddMemberActivityMembersInjector.create(addMemberPresenterProvider);
        this.uploadCertificatePresenterProvider = UploadCertificatePresenterFactory.create(MembersInjectors.<UploadCertificatePresenter>noOp(), appDataProvider, activityProvider);
        this.uploadCertificateActivityInjector = UploadCertificateActivityMembersInjector.create(uploadCertificatePresenterProvider);
        this.complainPresenterProvider = ComplainPresenterFactory.create(MembersInjectors.<ComplainPresenter>noOp(), appDataProvider);
        this.complainActivityInjector = ComplainActivityMembersInjector.create(complainPresenterProvider);
        // The web screen's injector captures the repository provider directly, with no presenter.
        this.simpleWebActivityInjector = SimpleWebActivityMembersInjector.create(appDataProvider);
        // The field type is UploadRadioPresenter, but it is built by
        // AudioIntroducePresenterFactory. The Activity comes before the repository.
        this.uploadRadioPresenterProvider = AudioIntroducePresenterFactory.create(MembersInjectors.<UploadRadioPresenter>noOp(), activityProvider, appDataProvider);
        this.uploadRadioActivityInjector = UploadRadioResourceActivity_MembersInjector.create(uploadRadioPresenterProvider);
        this.radioPostListPresenterProvider = RadioPostListFragmentPresenterFactory.create(MembersInjectors.<RadioPostListFragmentPresenter>noOp(), appDataProvider, activityProvider);
        this.radioPostListFragmentInjector = RadioPostListFragmentMembersInjector.create(radioPostListPresenterProvider);
        // Both combo factories take the repository alone.
        this.comboPresenterProvider = ComboPresenterFactory.create(MembersInjectors.<ComboPresenter>noOp(), appDataProvider);
        this.comboActivityInjector = ComboActivityMembersInjector.create(comboPresenterProvider);
        this.customComboPresenterProvider = CustomComboPresenterFactory.create(MembersInjectors.<CustomComboPresenter>noOp(), appDataProvider);
        this.customComboActivityInjector = CustomComboActivityMembersInjector.create(customComboPresenterProvider);
        this.joinWorkRoomPresenterProvider = JoinWorkRoomPresenterFactory.create(MembersInjectors.<JoinWorkRoomPresenter>noOp(), appDataProvider);
        this.joinWorkRoomActivityInjector = JoinWorkRoomActivityMembersInjector.create(joinWorkRoomPresenterProvider);
        // noOp's type argument is WorkRoomSpacePresneter, the same type this field declares.
        this.workRoomSpacePresenterProvider = WorkRoomSpacePresenterFactory.create(MembersInjectors.<WorkRoomSpacePresneter>noOp(), appDataProvider, activityProvider);
        this.workRoomSpaceActivityInjector = WorkRoomSpaceActivityMembersInjector.create(workRoomSpacePresenterProvider);
        this.writeApplyReasonPresenterProvider = WriteApplyReasonPresenterFactory.create(MembersInjectors.<WriteApplyReasonPresenter>noOp(), appDataProvider);
        this.writeApplyReasonActivityInjector = WriteApplyReasonActivityMembersInjector.create(writeApplyReasonPresenterProvider);
        this.workArticlePresenterProvider = WorkArticlePresenterFactory.create(MembersInjectors.<WorkArticlePresenter>noOp(), appDataProvider, activityProvider);
        this.workArticleActivityInjector = WorkArticleActivityMembersInjector.create(workArticlePresenterProvider);
        // No type argument is given for noOp here. It is inferred from the factory's parameter.
        this.myConcernAdapterProvider = MyConcernAdapterFactory.create(MembersInjectors.noOp(), activityProvider);
        // Takes the same adapter provider as the factory in initializeThird.
        this.myConcernPresenterInjector = MyConcernPresenterMembersInjector.create(myConcernAdapterProvider, appDataProvider);
    }

    /**
     * Reads myConcernPresenterInjector and myConcernAdapterProvider, both set at the end of
     * initializeSecond. It must run last.
     */
    private void initializeThird(final ActivityComponentBuilder builder) {
        // The presenter factory receives the shared adapter provider, so the injector and the
        // factory both refer to one provider.
        this.myConcernPresenterProvider = MyConcernPresenterFactory.create(myConcernPresenterInjector, appDataProvider, activityProvider, myConcernAdapterProvider);
        // Captures the provider built on the line above, so it must follow it.
        this.myConcernFragmentInjector = MyConcernFragmentMembersInjector.create(myConcernPresenterProvider);
        // Repository and Activity; this is the last factory in this class to take the Activity.
        this.workRoomMemberStatisticsPresenterProvider = WorkRoomMemberStatisticsPresenterFactory.create(MembersInjectors.<WorkRoomMemberStatisticsPresenter>noOp(), appDataProvider, activityProvider);
        this.workRoomMemberStatisticsInjector = ActivityWorkRoomMemberStatisticsMembersInjector.create(workRoomMemberStatisticsPresenterProvider);
        // From here on, each presenter is built from the no-op injector and the repository alone.
        this.cardListPresenterProvider = CardListPresenterFactory.create(MembersInjectors.<CardListPresenter>noOp(), appDataProvider);
        this.cardListActivityInjector = CardListMembersInjector.create(cardListPresenterProvider);
        this.monthEarningsPresenterProvider = MonthEarningsPresenter_Factory.create(MembersInjectors.<MonthEarningsPresenter>noOp(), appDataProvider);
        this.earningsActivityInjector = EarningsActivityMembersInjector.create(monthEarningsPresenterProvider);
        this.unfinishedEarningsPresenterProvider = UnfinishedEarningsPresenter_Factory.create(MembersInjectors.<UnfinishedEarningsPresenter>noOp(), appDataProvider);
        this.unfinishedEarningsActivityInjector = UnfinishedEarningsActivityMembersInjector.create(unfinishedEarningsPresenterProvider);
        this.earningsExplainPresenterProvider = EarningsExplainPresenter_Factory.create(MembersInjectors.<EarningsExplainPresenter>noOp(), appDataProvider);
        this.earningsExplainActivityInjector = EarningsExplainActivityMembersInjector.create(earningsExplainPresenterProvider);
        this.workRoomMemberPresenterProvider = WorkRoomMemberPresenterFactory.create(MembersInjectors.<WorkRoomMemberPresenter>noOp(), appDataProvider);
        // The settings screen's injector takes the work-room member presenter.
        this.workRoomMoreSettingsActivityInjector = WorkRoomMoreSettingsActivityMembersInjector.create(workRoomMemberPresenterProvider);
        this.myListenerPresenterProvider = MyListenerPresenterFactory.create(MembersInjectors.<MyListenerPresenter>noOp(), appDataProvider);
        this.myListenerActivityInjector = MyListenerActivityMembersInjector.create(myListenerPresenterProvider);
    }

    /**
     * Receives the client and the repository through an injector built at the top of
     * initializeFirst; nothing from activityProvider reaches this screen.
     */
    @Override
    public void inject(Voice_SignActivity voiceSignActivity) {
        voiceSignInjector.injectMembers(voiceSignActivity);
    }


    /**
     * Gets the same two providers as the voice sign screen, through an injector built before
     * activityProvider exists.
     */
    @Override
    public void inject(UpgradeVIPListenerActivity upgradeVipListenerActivity) {
        upgradeVipInjector.injectMembers(upgradeVipListenerActivity);
    }

    /**
     * Like the two screens above, receives the client and the repository but no presenter.
     */
    @Override
    public void inject(RecordingActivity recordingActivity) {
        recordingInjector.injectMembers(recordingActivity);
    }

    /**
     * Its injector holds only the client and repository providers.
     */
    @Override
    public void inject(NewAddTopicActivity newAddTopicActivity) {
        newAddTopicInjector.injectMembers(newAddTopicActivity);
    }

    /**
     * The last of the five client-and-repository screens, whose injectors are built before
     * networkBaseProvider.
     */
    @Override
    public void inject(ApplyLiveActivity applyLiveActivity) {
        applyLiveInjector.injectMembers(applyLiveActivity);
    }

    /**
     * The injector's third provider is networkBaseProvider; a null NetworkBase from the
     * AppComponent fails inside that provider's checkNotNull whenever it is asked.
     */
    @Override
    public void inject(SettingActivity settingActivity) {
        settingInjector.injectMembers(settingActivity);
    }

    /**
     * MyConcernActivity has no injector field. A no-op injector does nothing to the instance.
     */
    @Override
    public void inject(MyConcernActivity myConcernActivity) {
        MembersInjectors.noOp().injectMembers(myConcernActivity);
    }

    /**
     * The presenter provider behind this screen combines MyFansPresenterMembersInjector with the
     * repository and the Activity bound by the module.
     */
    @Override
    public void inject(MyFansActivity myFansActivity) {
        myFansActivityInjector.injectMembers(myFansActivity);
    }

    /**
     * The presenter provider behind it has a no-op members injector plus the repository and the
     * Activity.
     */
    @Override
    public void inject(VisitorListActivity visitorListActivity) {
        visitorListActivityInjector.injectMembers(visitorListActivity);
    }

    /**
     * The presenter behind this fragment has its own members injector, which is given only
     * activityProvider.
     */
    @Override
    public void inject(FragmentListener fragmentListener) {
        listenerInjector.injectMembers(fragmentListener);
    }

    /**
     * Its presenter's members injector holds the repository, and its factory adds the Activity.
     */
    @Override
    public void inject(LiveListActivity liveListActivity) {
        liveListActivityInjector.injectMembers(liveListActivity);
    }

    /**
     * The presenter behind it is built from the repository, the Activity, the Bus and an adapter
     * that itself takes the Activity.
     */
    @Override
    public void inject(SystemMessageActivity systemMessageActivity) {
        systemMessageActivityInjector.injectMembers(systemMessageActivity);
    }

    /**
     * GiftPresenter gets both a members injector and a factory, and each is given the repository.
     */
    @Override
    public void inject(GiftActivity giftActivity) {
        giftActivityInjector.injectMembers(giftActivity);
    }


    /**
     * The injector holds only httpClientProvider and busProvider.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        mainActivityInjector.injectMembers(mainActivity);
    }


    /**
     * Receives the client and an AssistantPresenter provider, both captured in initializeFirst.
     */
    @Override
    public void inject(SetConsultantActivity setConsultantActivity) {
        setConsultantInjector.injectMembers(setConsultantActivity);
    }

    /**
     * Its injector holds a presenter provider built with a no-op members injector.
     */
    @Override
    public void inject(ActivityDebitRecords activityDebitRecords) {
        debitRecordsInjector.injectMembers(activityDebitRecords);
    }

    /**
     * Its presenter is built on an adapter provider, the Bus and the repository; the presenter
     * takes no Activity, though its adapter does.
     */
    @Override
    public void inject(MessageListFragment messageListFragment) {
        messageListFragmentInjector.injectMembers(messageListFragment);
    }

    /**
     * Its injector holds the Bus and the speech presenter provider.
     */
    @Override
    public void inject(SpeechShowActivity speechShowActivity) {
        speechShowActivityInjector.injectMembers(speechShowActivity);
    }

    /**
     * The screen gets RxBus through rxBusProvider, which RxBusFactory builds on busProvider.
     */
    @Override
    public void inject(AllGroupActivity allGroupActivity) {
        allGroupActivityInjector.injectMembers(allGroupActivity);
    }

    /**
     * The injector's single provider is the video call presenter.
     */
    @Override
    public void inject(CallVideoActivity callVideoActivity) {
        callVideoActivityInjector.injectMembers(callVideoActivity);
    }


    /**
     * The same phoneNumberPresenterProvider also backs FragmentMobileBind.
     */
    @Override
    public void inject(FragmentValidPhone validPhone) {
        validPhoneInjector.injectMembers(validPhone);
    }


    /**
     * Built on cellPhoneBindPresenterProvider in initializeFirst.
     */
    @Override
    public void inject(FragmentPhoneResult phoneResult) {
        phoneResultInjector.injectMembers(phoneResult);
    }

    /**
     * Receives a presenter built from the repository and the Activity.
     */
    @Override
    public void inject(CallVoiceActivity callVoiceActivity) {
        callVoiceActivityInjector.injectMembers(callVoiceActivity);
    }

    /**
     * Its injector is built in initializeFirst, right after its presenter provider.
     */
    @Override
    public void inject(RefundDetailsActivity refundDetailsActivity) {
        refundDetailsActivityInjector.injectMembers(refundDetailsActivity);
    }

    /**
     * Also built in initializeFirst, right after its presenter provider.
     */
    @Override
    public void inject(ApplyListenerProgressActivity applyListenerProgressActivity) {
        applyListenerProgressActivityInjector.injectMembers(applyListenerProgressActivity);
    }

    /**
     * The photo upload presenter provider behind this fragment is the same object that
     * WithDrawWaysActivity's injector holds.
     */
    @Override
    public void inject(FragmentUpdateUserInfo userInfo) {
        updateUserInfoInjector.injectMembers(userInfo);
    }


    /**
     * Built on activityTopicPresenterProvider.
     */
    @Override
    public void inject(TopicFragment topicFragment) {
        topicFragmentInjector.injectMembers(topicFragment);
    }

    /**
     * Built on feelingPresenterProvider rather than the topic fragment's presenter.
     */
    @Override
    public void inject(FragmentTopicContent fragmentTopicContent) {
        topicContentInjector.injectMembers(fragmentTopicContent);
    }

    /**
     * Its presenter takes an adapter provider and the Activity but no repository.
     */
    @Override
    public void inject(SelectTagActivity selectTagActivity) {
        selectTagActivityInjector.injectMembers(selectTagActivity);
    }

    /**
     * Its injector is set in initializeFirst with a repository-and-Activity presenter.
     */
    @Override
    public void inject(BalanceProgressActivity balanceProgressActivity) {
        balanceProgressActivityInjector.injectMembers(balanceProgressActivity);
    }

    /**
     * The only provider this screen's injector holds is the HTTP client.
     */
    @Override
    public void inject(LoadingActivity loadingActivity) {
        loadingActivityInjector.injectMembers(loadingActivity);
    }

    /**
     * Receives a presenter built from the repository and the Activity.
     */
    @Override
    public void inject(ActivityComment activityComment) {
        activityCommentInjector.injectMembers(activityComment);
    }

    /**
     * Its injector holds the Bus and a presenter built without the Activity.
     */
    @Override
    public void inject(DiscoverFragment discoverFragment) {
        discoverFragmentInjector.injectMembers(discoverFragment);
    }

    /**
     * Its presenter takes the repository, then the Activity.
     */
    @Override
    public void inject(RemarkActivity remarkActivity) {
        remarkActivityInjector.injectMembers(remarkActivity);
    }

    /**
     * Its presenter gets the Activity and nothing from the AppComponent.
     */
    @Override
    public void inject(AddDescriptorActivity addDescriptorActivity) {
        addDescriptorActivityInjector.injectMembers(addDescriptorActivity);
    }

    /**
     * Its presenter is given the Activity and the repository.
     */
    @Override
    public void inject(AddTagActivity addTagActivity) {
        addTagActivityInjector.injectMembers(addTagActivity);
    }

    /**
     * The client presenter behind this screen holds its own adapter provider.
     */
    @Override
    public void inject(MyClientsListActivity myClientsListActivity) {
        myClientsListActivityInjector.injectMembers(myClientsListActivity);
    }

    /**
     * Its presenter holds the repository, the Activity and an adapter.
     */
    @Override
    public void inject(RemarkDetailsActivity remarkDetailsActivity) {
        remarkDetailsActivityInjector.injectMembers(remarkDetailsActivity);
    }

    /**
     * The search presenter holds an adapter and the Activity only.
     */
    @Override
    public void inject(SearchClientActivity searchClientActivity) {
        searchClientActivityInjector.injectMembers(searchClientActivity);
    }

    /**
     * Its injector is set near the end of initializeFirst.
     */
    @Override
    public void inject(ShowOrderActivity showOrderActivity) {
        showOrderActivityInjector.injectMembers(showOrderActivity);
    }

    /**
     * Its injector takes the client and the repository directly.
     */
    @Override
    public void inject(NewZoneActivity newZoneActivity) {
        newZoneActivityInjector.injectMembers(newZoneActivity);
    }

    /**
     * Its injector holds the client and the Bus.
     */
    @Override
    public void inject(ZhiboWatchActivity zhiboWatchActivity) {
        zhiboWatchActivityInjector.injectMembers(zhiboWatchActivity);
    }


    /**
     * Built with the same two providers as the watch screen.
     */
    @Override
    public void inject(ZhiboLiveActivity zhiboLiveActivity) {
        zhiboLiveActivityInjector.injectMembers(zhiboLiveActivity);
    }

    /**
     * Built on chatPresenterProvider in initializeFirst.
     */
    @Override
    public void inject(ChatActivity chatActivity) {
        chatActivityInjector.injectMembers(chatActivity);
    }

    /**
     * Its presenter is the chat presenter that also holds the Bus.
     */
    @Override
    public void inject(ChatMessageFragment chatMessageFragment) {
        chatMessageFragmentInjector.injectMembers(chatMessageFragment);
    }

    /**
     * Its injector holds the client and the Bus.
     */
    @Override
    public void inject(Listener_SearchActivity listener_searchActivity) {
        listenerSearchActivityInjector.injectMembers(listener_searchActivity);
    }

    /**
     * The presenter behind it holds TopicDetailPresenterMembersInjector, which is built on the
     * repository.
     */
    @Override
    public void inject(TopicDetailActivity topicDetailActivity) {
        topicDetailActivityInjector.injectMembers(topicDetailActivity);
    }

    /**
     * The second user of phoneNumberPresenterProvider.
     */
    @Override
    public void inject(FragmentMobileBind fragmentMobileBind) {
        mobileBindInjector.injectMembers(fragmentMobileBind);
    }

    /**
     * Its injector is the first one built in initializeSecond.
     */
    @Override
    public void inject(RecordActivity recordActivity) {
        recordActivityInjector.injectMembers(recordActivity);
    }

    /**
     * Built on applyListenerPresenterProvider.
     */
    @Override
    public void inject(FragmentBrief briefIntroduceFragment) {
        briefInjector.injectMembers(briefIntroduceFragment);
    }

    /**
     * Built on listenerIntroducePresenterProvider.
     */
    @Override
    public void inject(FragmentListenerTag tagIntroduceFragment) {
        listenerTagInjector.injectMembers(tagIntroduceFragment);
    }

    /**
     * Its presenter factory is given only a no-op injector.
     */
    @Override
    public void inject(NotFoundUserActivity notFoundUserActivity) {
        notFoundUserActivityInjector.injectMembers(notFoundUserActivity);
    }

    /**
     * Built on a repository-and-Activity presenter.
     */
    @Override
    public void inject(PlaceOrderActivity placeOrderActivity) {
        placeOrderActivityInjector.injectMembers(placeOrderActivity);
    }

    /**
     * Its injector holds its presenter and the Bus.
     */
    @Override
    public void inject(FragmentNeedPlaza fragmentNeedPlaza) {
        fragmentNeedPlazaInjector.injectMembers(fragmentNeedPlaza);
    }

    /**
     * Its presenter factory takes only the no-op injector.
     */
    @Override
    public void inject(GroupListActivity groupListActivity) {
        groupListActivityInjector.injectMembers(groupListActivity);
    }

    /**
     * Its injector holds the detail presenter and the Bus.
     */
    @Override
    public void inject(NeedPlazaDetailActivity needPlazaDetailActivity) {
        needPlazaDetailActivityInjector.injectMembers(needPlazaDetailActivity);
    }

    /**
     * Built on activityNeedPresenterProvider.
     */
    @Override
    public void inject(AddNeedActivity addNeedActivity) {
        addNeedActivityInjector.injectMembers(addNeedActivity);
    }

    /**
     * Built on myOrderPresenterProvider in initializeSecond.
     */
    @Override
    public void inject(MyOrderActivity myOrderActivity) {
        myOrderActivityInjector.injectMembers(myOrderActivity);
    }

    /**
     * The repository is the only provider its presenter factory takes.
     */
    @Override
    public void inject(OrderDetailActivity orderDetailActivity) {
        orderDetailActivityInjector.injectMembers(orderDetailActivity);
    }

    /**
     * Built on orderListPresenterProvider.
     */
    @Override
    public void inject(RvFragment rvFragment) {
        rvFragmentInjector.injectMembers(rvFragment);
    }

    /**
     * Its presenter factory takes only the no-op injector.
     */
    @Override
    public void inject(ClearAideActivity clearAideActivity) {
        clearAideActivityInjector.injectMembers(clearAideActivity);
    }

    /**
     * NeedPlazaActivity is injected with a no-op, so no members are set on it.
     */
    @Override
    public void inject(NeedPlazaActivity needPlazaActivity) {
        MembersInjectors.noOp().injectMembers(needPlazaActivity);
    }

    /**
     * Its injector holds the live-room presenter and the Bus.
     */
    @Override
    public void inject(LiveRoomActivity liveRoomActivity) {
        liveRoomActivityInjector.injectMembers(liveRoomActivity);
    }

    /**
     * Built on the chat presenter that takes the Bus and the Activity.
     */
    @Override
    public void inject(LiveRoomMsgFragment liveRoomMsgFragment) {
        liveRoomMsgFragmentInjector.injectMembers(liveRoomMsgFragment);
    }

    /**
     * Its presenter holds the Activity and the Bus but no repository.
     */
    @Override
    public void inject(LiveRoomCallActivity liveRoomCallActivity) {
        liveRoomCallActivityInjector.injectMembers(liveRoomCallActivity);
    }

    /**
     * Its presenter holds the repository, the Bus and the Activity.
     */
    @Override
    public void inject(LiveRoomEndActivity liveRoomEndActivity) {
        liveRoomEndActivityInjector.injectMembers(liveRoomEndActivity);
    }

    /**
     * Its injector holds the client and the photo upload presenter provider.
     */
    @Override
    public void inject(WithDrawWaysActivity withDrawWaysActivity) {
        withDrawWaysActivityInjector.injectMembers(withDrawWaysActivity);
    }

    /**
     * Built on searchTagPresenterProvider.
     */
    @Override
    public void inject(SearchTagActivity searchTagActivity) {
        searchTagActivityInjector.injectMembers(searchTagActivity);
    }

    /**
     * Its presenter factory takes only the no-op injector.
     */
    @Override
    public void inject(AccuracySearchResultActivity accuracySearchResultActivity) {
        accuracySearchResultActivityInjector.injectMembers(accuracySearchResultActivity);
    }

    /**
     * Its injector holds its presenter and the Bus.
     */
    @Override
    public void inject(MediaPlayerActivity mediaPlayerActivity) {
        mediaPlayerActivityInjector.injectMembers(mediaPlayerActivity);
    }

    /**
     * The three article screens follow the same repository-and-Activity presenter pattern.
     */
    @Override
    public void inject(CompileArticleActivity compileArticleActivity) {
        compileArticleActivityInjector.injectMembers(compileArticleActivity);
    }

    /**
     * Built on articleDetailsPresenterProvider.
     */
    @Override
    public void inject(ArticleDetailsActivity articleDetailsActivity) {
        articleDetailsActivityInjector.injectMembers(articleDetailsActivity);
    }

    /**
     * Built on articleListPresenterProvider.
     */
    @Override
    public void inject(ArticleListActivity articleListActivity) {
        articleListActivityInjector.injectMembers(articleListActivity);
    }

    /**
     * Its presenter takes the repository and the Activity.
     */
    @Override
    public void inject(CallInActivity callInActivity) {
        callInActivityInjector.injectMembers(callInActivity);
    }

    /**
     * Its injector holds the client and the Bus.
     */
    @Override
    public void inject(Pgae_Station_Activity pgae_station_activity) {
        stationActivityInjector.injectMembers(pgae_station_activity);
    }

    /**
     * Its injector holds the client and the repository, with no presenter.
     */
    @Override
    public void inject(MineFragment mineFragment) {
        mineFragmentInjector.injectMembers(mineFragment);
    }

    /**
     * The fragment overload below uses a different presenter provider.
     */
    @Override
    public void inject(ReceiveEvaluateActivity receiveEvaluateActivity) {
        receiveEvaluateActivityInjector.injectMembers(receiveEvaluateActivity);
    }

    /**
     * Built on receiveEvaluateFragmentPresenterProvider.
     */
    @Override
    public void inject(ReceiveEvaluateFragment receiveEvaluateFragment) {
        receiveEvaluateFragmentInjector.injectMembers(receiveEvaluateFragment);
    }

    /**
     * Built on writeEncouragePresenterProvider.
     */
    @Override
    public void inject(WriteEncourageActivity writeEncourageActivity) {
        writeEncourageActivityInjector.injectMembers(writeEncourageActivity);
    }

    /**
     * Its injector holds the client as well as the add-topic presenter.
     */
    @Override
    public void inject(ActivityAddTopic activityAddTopic) {
        addTopicActivityInjector.injectMembers(activityAddTopic);
    }

    /**
     * Built on feedbackPresenterProvider.
     */
    @Override
    public void inject(FeedbackActivity feedbackActivity) {
        feedbackActivityInjector.injectMembers(feedbackActivity);
    }

    /**
     * Its presenter is built from the Activity alone.
     */
    @Override
    public void inject(ChatBigImageActivity chatBigImageActivity) {
        chatBigImageActivityInjector.injectMembers(chatBigImageActivity);
    }

    /**
     * No members are set on SeeImageActivity.
     */
    @Override
    public void inject(SeeImageActivity seeImageActivity) {
        MembersInjectors.noOp().injectMembers(seeImageActivity);
    }

    /**
     * Built on writeACommentPresenterProvider.
     */
    @Override
    public void inject(WriteACommentActivity writeACommentActivity) {
        writeACommentActivityInjector.injectMembers(writeACommentActivity);
    }

    /**
     * Built on refundReasonPresenterProvider.
     */
    @Override
    public void inject(RefundReasonActivity refundActivity) {
        refundReasonActivityInjector.injectMembers(refundActivity);
    }

    /**
     * Its presenter takes the repository but not the Activity.
     */
    @Override
    public void inject(ApplyWorkRoomActivity applyWorkRoomActivity) {
        applyWorkRoomActivityInjector.injectMembers(applyWorkRoomActivity);
    }

    /**
     * No members are set on WorkRoomIntroActivity.
     */
    @Override
    public void inject(WorkRoomIntroActivity workRoomIntroActivity) {
        MembersInjectors.noOp().injectMembers(workRoomIntroActivity);
    }

    /**
     * Its presenter takes only the repository.
     */
    @Override
    public void inject(PayActivity payActivity) {
        payActivityInjector.injectMembers(payActivity);
    }

    /**
     * Receives a repository-and-Activity presenter.
     */
    @Override
    public void inject(WorkRoomMangerActivity workRoomMangerActivity) {
        workRoomMangerActivityInjector.injectMembers(workRoomMangerActivity);
    }

    /**
     * Its presenter factory takes the repository alone.
     */
    @Override
    public void inject(EarningsDetailsActivity earningsDetailsActivity) {
        earningsDetailsActivityInjector.injectMembers(earningsDetailsActivity);
    }


    /**
     * Built on addMemberPresenterProvider.
     */
    @Override
    public void inject(AddMemberActivity addMemberActivity) {
        addMemberActivityInjector.injectMembers(addMemberActivity);
    }

    /**
     * Receives a repository-and-Activity presenter.
     */
    @Override
    public void inject(UploadCertificateActivity uploadCertificateActivity) {
        uploadCertificateActivityInjector.injectMembers(uploadCertificateActivity);
    }

    /**
     * Its presenter takes the repository alone.
     */
    @Override
    public void inject(ComplainActivity complainActivity) {
        complainActivityInjector.injectMembers(complainActivity);
    }


    /**
     * Its injector holds the repository provider and no presenter.
     */
    @Override
    public void inject(SimpleWebActivity simpleWebActivity) {
        simpleWebActivityInjector.injectMembers(simpleWebActivity);
    }

    /**
     * Built on uploadRadioPresenterProvider.
     */
    @Override
    public void inject(UploadRadioResourceActivity uploadRadioResourceActivity) {
        uploadRadioActivityInjector.injectMembers(uploadRadioResourceActivity);
    }


    /**
     * Receives a repository-and-Activity presenter.
     */
    @Override
    public void inject(RadioPostListFragment radioPostListFragment) {
        radioPostListFragmentInjector.injectMembers(radioPostListFragment);
    }

    /**
     * The combo presenter takes the repository alone.
     */
    @Override
    public void inject(ComboActivity comboActivity) {
        comboActivityInjector.injectMembers(comboActivity);
    }

    /**
     * Built the same way as the combo screen's injector.
     */
    @Override
    public void inject(CustomComboActivity customComboActivity) {
        customComboActivityInjector.injectMembers(customComboActivity);
    }

    /**
     * No members are set on ComboIntroActivity.
     */
    @Override
    public void inject(ComboIntroActivity comboIntroActivity) {
        MembersInjectors.noOp().injectMembers(comboIntroActivity);
    }

    /**
     * Its presenter takes only the repository.
     */
    @Override
    public void inject(JoinWorkRoomActivity joinWorkRoomActivity) {
        joinWorkRoomActivityInjector.injectMembers(joinWorkRoomActivity);
    }

    /**
     * Receives a repository-and-Activity presenter.
     */
    @Override
    public void inject(WorkRoomSpaceActivity workRoomSpaceActivity) {
        workRoomSpaceActivityInjector.injectMembers(workRoomSpaceActivity);
    }

    /**
     * Its presenter takes only the repository.
     */
    @Override
    public void inject(WriteApplyReasonActivity writeApplyReasonActivity) {
        writeApplyReasonActivityInjector.injectMembers(writeApplyReasonActivity);
    }

    /**
     * Built on workArticlePresenterProvider.
     */
    @Override
    public void inject(WorkArticleActivity workArticleActivity) {
        workArticleActivityInjector.injectMembers(workArticleActivity);
    }

    /**
     * Its injector is built in initializeThird on a presenter provider made from an injector and
     * adapter set in initializeSecond.
     */
    @Override
    public void inject(MyConcernFragment myConcernFragment) {
        myConcernFragmentInjector.injectMembers(myConcernFragment);
    }

    /**
     * Its injector is set in initializeThird.
     */
    @Override
    public void inject(ActivityWorkRoomMemberStatistics activityWorkRoomMemberStatistics) {
        workRoomMemberStatisticsInjector.injectMembers(activityWorkRoomMemberStatistics);
    }

    /**
     * The card presenter takes only the repository.
     */
    @Override
    public void inject(CardListActivity cardListActivity) {
        cardListActivityInjector.injectMembers(cardListActivity);
    }


    /**
     * Built on monthEarningsPresenterProvider.
     */
    @Override
    public void inject(EarningsActivity earningsActivity) {
        earningsActivityInjector.injectMembers(earningsActivity);
    }


    /**
     * Its presenter takes the repository alone.
     */
    @Override
    public void inject(UnfinishedEarningsActivity unfinishedEarningsActivity) {
        unfinishedEarningsActivityInjector.injectMembers(unfinishedEarningsActivity);
    }

    /**
     * Its presenter takes the repository alone.
     */
    @Override
    public void inject(EarningsExplainActivity earningsExplainActivity) {
        earningsExplainActivityInjector.injectMembers(earningsExplainActivity);
    }

    /**
     * Built on workRoomMemberPresenterProvider.
     */
    @Override
    public void inject(WorkRoomMoreSettingsActivity workRoomMoreSettingsActivity) {
        workRoomMoreSettingsActivityInjector.injectMembers(workRoomMoreSettingsActivity);
    }

    /**
     * Its injector is the last one initializeThird sets.
     */
    @Override
    public void inject(MyListenerActivity myListenerActivity) {
        myListenerActivityInjector.injectMembers(myListenerActivity);
    }

    /**
     * Both the module and the AppComponent are required. Each setter rejects null at once, and
     * build() rejects a missing one.
     */
    public static final class ActivityComponentBuilder {
        /**
         * Set only through appComponent(...); build() rejects the builder while this is still
         * null.
         */
        private AppComponent appComponent;

        /**
         * Passed to ActivityProvideFactory in initializeFirst, so activityProvider is tied to the
         * module given here.
         */
        private ActivityModule activityModule;


        /**
         * Private, so instances come only from DaggerActivityComponent.builder().
         */
        private ActivityComponentBuilder() {
        }

        /**
         * activityModule is checked before appComponent, so when both are missing the message
         * names ActivityModule.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName()
                        + " must be set");
            }
            // Reached only after the module check passes; the message is AppComponent's canonical
            // name followed by " must be set".
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // A new component is created on each call. Providers that each component builds
            // itself, such as the presenter providers, are not shared across components.
            return new DaggerActivityComponent(this);
        }

        public ActivityComponentBuilder activityModule(ActivityModule activityModule) {
            // Throws immediately on null, so build() can only fail on a setter that was never
            // called.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            // Returns the same builder so the setters can be chained before build().
            return this;
        }

        public ActivityComponentBuilder appComponent(AppComponent appComponent) {
            // Throws immediately on null. Calling this setter again replaces the earlier value
            // before build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            // Same chaining as activityModule(...).
            return this;
        }
    }


}
