/*
 * Declares the HTTP calls the app makes to its backend, as a Retrofit service interface that
 * Retrofit implements at runtime from the annotations. Most calls POST a form body built from a
 * String-to-String map. The multipart ones send a map of RequestBody parts, so files or audio can
 * travel with text, and a few GET or POST to a URL the caller passes in. Each returns an RxJava 1
 * Observable carrying the converted reply: a raw JSONObject, a MessageWrapper around a typed
 * entity, a bare entity, or, for getMyFollowList, the whole Response. Several server paths are
 * bound by more than one method that differ only in encoding or declared result, so the caller
 * chooses the parse by choosing the method.
 */
package com.app.pinealgland.data.api;

import com.app.pinealgland.data.entity.GroupBean;
import com.app.pinealgland.data.entity.MessageAssitant;
import com.app.pinealgland.data.entity.MessageAudioComment;
import com.app.pinealgland.data.entity.MessageAudioInfo;
import com.app.pinealgland.data.entity.MessageAuthPic;
import com.app.pinealgland.data.entity.MessageBean;
import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.data.entity.MessageDebitRecords;
import com.app.pinealgland.data.entity.MessageEncourage;
import com.app.pinealgland.data.entity.MessageGift;
import com.app.pinealgland.data.entity.MessageLiveList;
import com.app.pinealgland.data.entity.MessageMyEncourage;
import com.app.pinealgland.data.entity.MessageMyFans;
import com.app.pinealgland.data.entity.MessageMyFollow;
import com.app.pinealgland.data.entity.MessageMyVisitor;
import com.app.pinealgland.data.entity.MessageNeedIsPaid;
import com.app.pinealgland.data.entity.MessageNeedPlazaDetail;
import com.app.pinealgland.data.entity.MessageNeedPlazaItem;
import com.app.pinealgland.data.entity.MessageNewListener;
import com.app.pinealgland.data.entity.MessageRadioList;
import com.app.pinealgland.data.entity.MessageRefund;
import com.app.pinealgland.data.entity.MessageServiceStatistics;
import com.app.pinealgland.data.entity.MessageTopicHome;
import com.app.pinealgland.data.entity.MessageUserSettingInfo;
import com.app.pinealgland.data.entity.MessageUserSleepTime;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.MessageZoneComment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Url;
import retrofit2.Response;

import rx.Observable;

/**
 * Each method call returns a cold Observable, so the request goes out only on subscription, and
 * again on every further subscription. Unless the declared type is Response, a status outside 2xx
 * reaches the subscriber as an error rather than an emitted value. A null map, key or value in a
 * FieldMap or PartMap makes Retrofit throw IllegalArgumentException before anything is sent.
 */
public interface PinealApi {

	//商家专区展示
	@FormUrlEncoded()
	@POST(value ="store/storeZone" )
	Observable<JSONObject> getStoreZone(@FieldMap Map<String, String> params);
	//商家申请会员功能
	@FormUrlEncoded()
	@POST(value ="store/applyMemberV2" )
	Observable<JSONObject> applyStoreMember(@FieldMap Map<String, String> params);

	/**
	 * Posts to newUser/sentSysMsg; which message and recipient are meant is carried only in the
	 * map's fields, since the method names no keys of its own, and the reply is handed back as a
	 * raw JSONObject.
	 */
	@FormUrlEncoded()
	@POST("newUser/sentSysMsg")
	Observable<JSONObject> sendSysMsg(@FieldMap Map<String,String> params);

    /**
     * Unlike most calls here, the reply is mapped into a MessageWrapper parameterised by
     * GroupBean, so the caller receives typed objects instead of reading JSON keys by name.
     */
    @FormUrlEncoded()
    @POST("chatGroup/my")
    Observable<MessageWrapper<GroupBean>> getMyChatGroups(@FieldMap Map<String,String> params);

	/**
	 * 发送验证码
	 */
	@FormUrlEncoded()
	@POST("user/sendMobileMsg")
	Observable<MessageWrapper<Object>> sendMobileMsg(
			@FieldMap Map<String, String> params);

	/**
	 * 发送语音验证码
	 */
	@FormUrlEncoded()
	@POST("user/SendMobileVoiceMsg")
	Observable<MessageWrapper<Object>> sendMobileVoiceMsg(
			@FieldMap Map<String, String> params);

	/**
	 * 验证验证码
	 */
	@FormUrlEncoded()
	@POST("user/checkMobileCode")
	Observable<MessageWrapper<Object>> checkMobileCode(
			@FieldMap Map<String, String> params);

	//上传通话时长记录
	@FormUrlEncoded()
	@POST("agoraDuration/updateDur")
	Observable<MessageWrapper<Object>> updateAgoraDuration(@FieldMap Map<String,String> params);
	//开始语音通话
	@FormUrlEncoded()
	@POST("agoraDuration/startCall")
	Observable<MessageWrapper<Object>> startAgoraCall(@FieldMap Map<String,String> params);
	//修改验证码绑定手机号
	@FormUrlEncoded()
	@POST("user/editMobile")
	Observable<MessageWrapper<Object>> editMobile(@FieldMap Map<String,String> params);
	//解除验证码绑定手机号
	@FormUrlEncoded()
	@POST("user/delMobile")
	Observable<MessageWrapper<Object>> deleteMobile(@FieldMap Map<String,String> params);

	/**
	 * 传入oid，返回订单详情
	 */
	@FormUrlEncoded()
	@POST("newOrder/getOrderInfo")
	Observable<MessageWrapper<MessageCallOrder>> getOrderInfo(@FieldMap Map<String,String> params);

	//语音订单结束
	@FormUrlEncoded()
	@POST("agoraDuration/finishOrder")
	Observable<MessageWrapper<Object>> finishAgoraOrderResult(@FieldMap Map<String,String> params);
	//开始网易云视频语音通话
	@FormUrlEncoded()
	@POST("netease/startCall")
	Observable<MessageWrapper<Object>> startNeteaseCall(@FieldMap Map<String,String> params);
	//统计成功接通电话的数量与上次电话时间
	@FormUrlEncoded()
	@POST("newOrder/callStatistics")
	Observable<MessageWrapper<Object>> getCallStatistics(@FieldMap Map<String,String> params);
	//获取退款时需要填写的内容与信息
	@FormUrlEncoded()
	@POST("newOrder/refundView")
	Observable<MessageWrapper<MessageRefund>> getRefundView(@FieldMap Map<String,String> params);
	//取消退款
	@FormUrlEncoded()
	@POST("newOrder/cancelRefun")
	Observable<MessageWrapper<Object>> cancelRefund(@FieldMap Map<String,String> params);

	//上传认证照片信息
	@Multipart
	@POST("newUser/uploadIdentityPicV2")
	Observable<MessageWrapper<Object>> uploadIdentityPicV2(@PartMap Map<String, RequestBody> params);

	//上传订单相关数据到日志
	@Multipart
	@POST("newUser/orderLog")
	Observable<JSONObject> uploadOrderLog(@PartMap Map<String, RequestBody> params);

	//上传认证照片信息V3
	@Multipart
	@POST("newUser/UploadIdentityPicV3Action")
	Observable<MessageWrapper<Object>> uploadIdentityPicV3(@PartMap Map<String, RequestBody> params);
	//认证照片及视频信息提交审核
	@FormUrlEncoded
	@POST("newUser/UploadIdentityPicV3Action")
	Observable<JSONObject> submitIdentityPicV3(@FieldMap Map<String, String> params);
	/**
	 * 我的客户
	 */
	@FormUrlEncoded()
	@POST("newUser/myListener")
	Observable<JSONObject> getMyListeners(@FieldMap Map<String, String> params);
	//我要提现
	@FormUrlEncoded
	@POST("newUser/applyView")
	Observable<MessageWrapper<MessageRefund>> getApplyView(@FieldMap Map<String,String> params);
	//进入电台
	@FormUrlEncoded
	@POST("radio/intoRadio")
	Observable<JSONObject> enterRadio(@FieldMap Map<String, String> params);

	//举报直播


	@FormUrlEncoded
	@POST("report/liveReport")
	Observable<JSONObject> reportLive(@FieldMap Map<String,String> params);

	/**
	 * 订单列表
	 */
	@FormUrlEncoded()
	@POST("newOrder/orderListV14")
	Observable<JSONObject> getOrderList(@FieldMap Map<String, String> params);

	/**
	 * 任意路径
	 */
	@GET()
	Observable<JSONObject> getUrl(@Url String urls);

	//获取用户信息
	@FormUrlEncoded()
	@POST("User/GetUserInfo")
	Observable<JSONObject> getUserInfo(@FieldMap Map<String, String> params);


	/**
	 * A GET of a static page, not a form POST: the two path values are substituted into the file
	 * name, so type "3" and page "1" give /html/topicV18/topic_3_2_1.html, with the middle 2
	 * fixed. The leading slash makes Retrofit resolve from the host root, dropping any path the
	 * base URL carries; a null type or page throws before the request is built.
	 */
	@GET("/html/topicV18/topic_{type}_2_{page}.html")
	Observable<MessageWrapper<MessageTopicHome>> getTopicPage(@Path("type")String type, @Path("page")String page);
	/**
	 * 任意路径，带参数（走原有数据根路径）,返回JSONOBJECT
	 *
	 */
	@FormUrlEncoded()
	@POST()
	Observable<JSONObject> postUrl(@Url String urls, @FieldMap Map<String, String> params);

	/**
	 * 我的关注
	 */
	@FormUrlEncoded()
	@POST("follow/myFollow")
	Observable<MessageWrapper<MessageMyFollow>> getMyFollow(@FieldMap Map<String, String> params);

	/**
	 * 我的标签
	 */
	@FormUrlEncoded()
	@POST("remark/myTag")
	Observable<JSONObject> getMyTags(@FieldMap Map<String, String> params);
	/**
	 * 我的标签管理
	 */
	@FormUrlEncoded()
	@POST("remark/tagManage")
	Observable<JSONObject> manageTags(@FieldMap Map<String, String> params);
	/**
	 * 删除昵称List
	 */
	@FormUrlEncoded()
	@POST("remark/delOrderRemark")
	Observable<JSONObject> deleteOrderRemark(@FieldMap Map<String, String> params);
	/**
	 * 删除我的客户
	 */

	@FormUrlEncoded()
	@POST("newOrder/delClient")
	Observable<JSONObject> deleteClient(@FieldMap Map<String, String> params);

	/**
	 * 新增昵称，支持语音
	 */

	@Multipart
	@POST("remark/addOrderRemark")
	Observable<JSONObject> addOrderRemark(@PartMap Map<String, RequestBody> params);
	//获取自己关注的人中listener的id
	@FormUrlEncoded
	@POST("newUser/getListUid")
	Observable<JSONObject> getListUid(@FieldMap Map<String,String> params);
	/**
	 * 浏览个人空间()
	 * @param params
	 * @return
     */
	@FormUrlEncoded()
	@POST("userZone/visitZone")
	Observable<JSONObject> visitZone(@FieldMap Map<String, String> params);

	//图片封居
	@FormUrlEncoded()
	@POST("user/UploadUserPic")
	Observable<MessageWrapper<Object>> uploadUserPic(@FieldMap Map<String, String> params);

	//设置音频介绍
	@Multipart()
	@POST("voice/introVoice")
	Observable<MessageWrapper<Object>> uploadVoiceIntro(@PartMap Map<String,RequestBody> params);

	//签约为平台证约听众
	@FormUrlEncoded()
	@POST("newUser/applyListener")
	Observable<JSONObject> applyListener(@FieldMap Map<String,String> params);

	//需求广场

	/**
	 * 需求列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded()
	@POST("demand/listV2")
	Observable<MessageWrapper<MessageNeedPlazaItem>> getDemandList(@FieldMap Map<String,String> params);

	/**
	 * 发起需求
	 * @param params
	 * @return
	 */
	@FormUrlEncoded()
	@POST("demand/addV16")
	Observable<MessageWrapper<JSONObject>> addDemand(@FieldMap Map<String,String> params);

	/**
	 * 发起专家评论
	 * @param params
	 * @return
	 */
	@Multipart
	@POST("demand/addComment")
	Observable<MessageWrapper<Object>> addDemandComment(@PartMap Map<String,RequestBody> params);

	/**
	 * 需求详情
	 * @param params
	 * @return
	 */
	@FormUrlEncoded()
	@POST("demand/commentListV2")
	Observable<MessageWrapper<MessageNeedPlazaDetail>> getDemandCommentList(@FieldMap Map<String,String> params);

	/**
	 * 评论是否已付费
	 * @param params
	 * @return
	 */
	@FormUrlEncoded()
	@POST("demand/commentIsPay")
	Observable<MessageWrapper<MessageNeedIsPaid>> getDemandCommentPaid(@FieldMap Map<String,String> params);

	/**
	 * Form-encoded report under report/; the payload is declared as Object, so no entity class is
	 * named for the data part of the reply.
	 */
	@FormUrlEncoded()//需求广场举报评论
	@POST("report/demandReport")
	Observable<MessageWrapper<Object>> reportDemand(@FieldMap Map<String,String> params);

	/**
	 * Posts to demand/addClient, a demand path rather than the follow/ or newOrder/ routes used
	 * elsewhere for follows and clients; the reply is wrapped with an Object payload like
	 * reportDemand.
	 */
	@FormUrlEncoded()//收藏专家评论
	@POST("demand/addClient")
	Observable<MessageWrapper<Object>>addDemandClient(@FieldMap Map<String,String> params);



	//添加评论点赞什么的

	@FormUrlEncoded()
	@POST("topic/addComment")
	Observable<MessageWrapper<Object>>addTopicComment(@FieldMap Map<String,String> params);

	/**
	 * 检查电话号性是否可用
	 */
	@FormUrlEncoded()
	@POST("newUser/checkUsername")
	Observable<MessageWrapper<Object>> checkUsername(@FieldMap Map<String,String> params);

	/**
	 * 电台交易予账户页面
	 * @param params
	 * @return
     */
	@FormUrlEncoded()
	@POST("property/gainView")
	Observable<JSONObject> getGainView(@FieldMap Map<String, String> params);

	/**
	 * 商家管理后台
	 */

	@FormUrlEncoded
	@POST("store/storeInfo")
	Observable<JSONObject> getStoreInfo(@FieldMap Map<String,String> params);

	/**
	 * 举报聊天信息（单次）
	 */

	@FormUrlEncoded()
	@POST("report/ChatReport")
	Observable<JSONObject> reportChat(@FieldMap Map<String, String> params);

	/**
	 * 商家申请自己的收益
	 * @return
     */
	@FormUrlEncoded
	@POST("property/applyStoreGain")
	Observable<JSONObject> applyStoreGain(@FieldMap Map<String,String> params);
	/**
	 * 个人主页套餐设置
	 * @param params
	 * @return
     */
	@FormUrlEncoded()
	@POST("package/getPackage")
	Observable<JSONObject> getPackage(@FieldMap Map<String,String> params);
	//使用已创建套餐
	@FormUrlEncoded()
	@POST("package/setPackage")
	Observable<JSONObject> setPackage(@FieldMap Map<String,String> params);
	//创建个性套餐
	@FormUrlEncoded()
	@POST("package/addCustomPackage")
	Observable<JSONObject> addCustomPackage(@FieldMap Map<String,String> params);



	//订单页面
	@FormUrlEncoded()
	@POST("newOrder/cancelOrder")
	Observable<JSONObject> cancelOrder(@FieldMap Map<String,String> params);

	/**
	 * Price change posted under newOrder/; the order and the new price travel only as map fields,
	 * and the raw JSONObject reply leaves success checks to the caller.
	 */
	@FormUrlEncoded()
	@POST("newOrder/modifyOrderPrice")
	Observable<JSONObject> modifyOrderPrice(@FieldMap Map<String,String> params);



	/**
	 * Fetches homePage/getPageV19 and keeps the reply as a JSONObject, unlike the topic lists
	 * below that map into MessageTopicHome.
	 */
	@FormUrlEncoded()
	@POST("homePage/getPageV19")
	Observable<JSONObject> getHomePage(@FieldMap Map<String, String> params);


	/**
	 * Same MessageTopicHome result as getHomeTopicListV18 and getTopicPage but bound to
	 * topic/homeTopicList3, so moving a caller between them changes the server route, not the
	 * parsing.
	 */
	@FormUrlEncoded()
	@POST("topic/homeTopicList3")
	Observable<MessageWrapper<MessageTopicHome>> getHomeTopicList(@FieldMap Map<String, String> params);


	/**
	 * Home topic list from topic/homeTopicListV18; its declared result matches getTopicPage, so
	 * both yield the same wrapper type.
	 */
	@FormUrlEncoded()
	@POST("topic/homeTopicListV18")
	Observable<MessageWrapper<MessageTopicHome>> getHomeTopicListV18(@FieldMap Map<String, String> params);




	/**
	 * Lists comments on a user zone; with addZoneComment and deleteZoneComment it posts forms
	 * under userZone/ and is the only one of the three that maps a list entity.
	 */
	@FormUrlEncoded
	@POST("userZone/zoneCommentList")
	Observable<MessageWrapper<MessageZoneComment>> getZoneCommentList(@FieldMap Map<String,String> params);

	/**
	 * Adds a zone comment; the declared result carries no updated list, so showing the new state
	 * needs another getZoneCommentList call.
	 */
	@FormUrlEncoded
	@POST("userZone/addZoneComment")
	Observable<MessageWrapper<Object>> addZoneComment(@FieldMap Map<String,String> params);

	/**
	 * Deletes a zone comment; the comment to remove is named only inside the map, as the method
	 * takes no separate id argument.
	 */
	@FormUrlEncoded
	@POST("userZone/delZoneComment")
	Observable<MessageWrapper<Object>> deleteZoneComment(@FieldMap Map<String,String> params);

	//音频获取听众价格
	@FormUrlEncoded
	@POST("newOrder/getListenerPrice")
	Observable<JSONObject> getListenerPrice(@FieldMap Map<String,String> params);

	/**
	 * 发起计费单向聊天
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("userZone/userChatV19")
	Observable<JSONObject> getUserChat(@FieldMap Map<String, String> params);



	/**
	 * 设置单项聊天功能
	 * @param params
	 * @return
	 */


	@FormUrlEncoded
	@POST("chat/freeChatLimit")
	Observable<JSONObject> getFreeChatLimit(@FieldMap Map<String, String> params);








	/**
	 * Form POST to newOrder/checkCmdReceive; the raw JSONObject result is passed back unchanged
	 * for the caller to interpret.
	 */
	@FormUrlEncoded()
	@POST("newOrder/checkCmdReceive")
	Observable<JSONObject> checkCmdReceive(@FieldMap Map<String, String> params);



	/**
	 * 结束语音通话
	 */
	@FormUrlEncoded()
	@POST("agoraDuration/finishOrder")
	Observable<JSONObject> finishAgoraOrder(@FieldMap Map<String, String> params);
	/**
	 * 结束通话
	 */
	@FormUrlEncoded()
	@POST("newOrder/finishOrder")
	Observable<JSONObject> finishOrder(@FieldMap Map<String, String> params);

	/**
	 *听众结束通话
	 */
	@FormUrlEncoded()
	@POST("newOrder/applyFinishOrder")
	Observable<JSONObject> applyFinishOrder(@FieldMap Map<String, String> params);

	/**
	 * 听众结束通话不同意
	 */
	@FormUrlEncoded()
	@POST("newOrder/finishOrderVerify")
	Observable<JSONObject> verifyFinishOrder(@FieldMap Map<String, String> params);

	/**
	 * 听众继续留恋通话
	 */
	@FormUrlEncoded()
	@POST("newOrder/iMRequest")
	Observable<JSONObject> requestIm(@FieldMap Map<String, String> params);



	/**
	 * Notices come from notice/noticeV3 as a raw JSONObject; any paging or filter values ride in
	 * the map like every other field.
	 */
	@FormUrlEncoded()
	@POST("notice/noticeV3")
	Observable<JSONObject> getNotices(@FieldMap Map<String, String> params);


	/**
	 * 获取群成员
	 */
	@FormUrlEncoded()
	@POST("chatGroup/memberList")
	Observable<JSONObject> getGroupMembers(@FieldMap Map<String, String> params);

	/**
	 * Reads a chat group announcement under chatGroup/; as with getGroupMembers, the group is
	 * identified only through the map.
	 */
	@FormUrlEncoded
	@POST("chatGroup/announce")
	Observable<JSONObject> getGroupAnnounce(@FieldMap Map<String,String> params);

	/**
	 * 加关注/需求点赞
	 */
	@FormUrlEncoded()
	@POST("follow/add")
	Observable<JSONObject> addFollow(@FieldMap Map<String, String> params);

	/**
	 * 取消关注
	 */
	@FormUrlEncoded()
	@POST("follow/del")
	Observable<JSONObject> deleteFollow(@FieldMap Map<String, String> params);

	/**
	 * 加评论
	 */
	@FormUrlEncoded()
	@POST("comment/add")
	Observable<JSONObject> addComment(@FieldMap Map<String, String> params);


	/**
	 * 获取当前订单信息
	 */
	@FormUrlEncoded()
	@POST("newOrder/orderCurrent")
	Observable<JSONObject> getCurrentOrder(@FieldMap Map<String, String> params);

	/**
	 * 拉取我的客户列表
	 */
	@FormUrlEncoded()
	@POST("newOrder/myClient")
	Observable<JSONObject> getMyClients(@FieldMap Map<String, String> params);

	/**
	 * 昵称列表
	 */
	@FormUrlEncoded()
	@POST("remark/orderRemarkList")
	Observable<JSONObject> getOrderRemarks(@FieldMap Map<String, String> params);

	/**
	 * Same signature as postUrl, postUrlJson, postUrlData and postUrlAction: each posts the map to
	 * the given URL, resolved against the base URL when relative and used as is when absolute, and
	 * each returns a JSONObject.
	 */
	@FormUrlEncoded()
	@POST()
	Observable<JSONObject> postUrlWrapped(@Url String urls,@FieldMap Map<String,String> params);

	/**
	 * 我的关注
	 */
	@FormUrlEncoded()
	@POST("follow/myFollow")
	Observable<Response<MessageWrapper<MessageMyFollow>>> getMyFollowList(@FieldMap Map<String, String> params);




	/**
	 * Loads listener edit data mapped into MessageUserSettingInfo; getUserRest and setUserRestTime
	 * that follow use the same newUser/ prefix.
	 */
	@FormUrlEncoded()
	@POST("newUser/getListenerEditInfo")
	Observable<MessageWrapper<MessageUserSettingInfo>> getListenerEditInfo(@FieldMap Map<String, String> params);

	//获取设置时间
	@FormUrlEncoded()
	@POST("newUser/getUserRest")
	Observable<MessageWrapper<MessageUserSleepTime>> getUserRest(@FieldMap Map<String, String> params);

	//休息时间设置
	@FormUrlEncoded()
	@POST("newUser/setUserRestTime")
	Observable<MessageWrapper<JSONObject>> setUserRestTime(@FieldMap Map<String, String> params);

	/**
	 * 添加鼓励
	 */

	@FormUrlEncoded()
	@POST("comment/addEncourage")
	Observable<MessageWrapper<JSONObject>> addEncourage(@FieldMap Map<String, String> params);


	/**
	 * 获取鼓励消息列表
	 */

	@FormUrlEncoded
	@POST("comment/msgEncourage")
	Observable<MessageWrapper<MessageEncourage>> getEncourageMessages(@FieldMap Map<String,String> params);

	/**
	 * 获取我的鼓励列表
	 */

	@FormUrlEncoded
	@POST("comment/myEncourage")
	Observable<MessageWrapper<MessageMyEncourage>> getMyEncourages(@FieldMap Map<String,String> params);
	/**
	 * 获取某个主题的鼓励列表
	 */

	@FormUrlEncoded
	@POST("comment/listByTheme")
	Observable<MessageWrapper<MessageMyEncourage>> getEncourageByTheme(@FieldMap Map<String,String> params);
	//用户上线时查看订单
	@FormUrlEncoded
	@POST("newUser/listenerSignaling")
	Observable<JSONObject> getListenerSignaling(@FieldMap Map<String,String> params);


	/**
	 * Posts to newUser/logoutPC; the wrapper's payload is typed JSONObject, so whatever data the
	 * reply carries stays unparsed.
	 */
	@FormUrlEncoded
	@POST("newUser/logoutPC")
	Observable<MessageWrapper<JSONObject>> logoutPc(@FieldMap Map<String,String> params);
	/**
	 * 成员列表
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("store/memberList")
	Observable<JSONObject> getStoreMembers(@FieldMap Map<String, String> params);

	/**
	 * 交易列表
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("property/myGainListV17")
	Observable<JSONObject> getMyGainList(@FieldMap Map<String, String> params);

	/**
	 * 邀请成员
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("store/inviteMemberV2")
	Observable<JSONObject> inviteStoreMember(@FieldMap Map<String, String> params);

	/**
	 * 推荐成员
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("store/recommendMember")
	Observable<JSONObject> recommendStoreMember(@FieldMap Map<String, String> params);
	/**
	 * 移除成员
	 * @param params
	 * @return
     */

	@FormUrlEncoded
	@POST("store/removeMember")
	Observable<JSONObject> removeStoreMember(@FieldMap Map<String, String> params);

	/**
	 * 设置普通/托管成员
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("store/memberSetting")
	Observable<JSONObject> setStoreMemberSetting(@FieldMap Map<String, String> params);


	/**
	 * 发起话题
	 *
	 * @param params
	 * @return
	 */
	@Multipart
	@POST("topic/add")
	Observable<JSONObject> addTopic(@PartMap Map<String, RequestBody> params);

	/**
	 * 删除需求
	 * @param params
	 * @return
     */

	@FormUrlEncoded
	@POST("demand/delete")
	Observable<MessageWrapper<Object>> deleteDemand(@FieldMap Map<String, String> params);

	/**
	 * Live comments are declared with MessageMyEncourage as payload, the same type as the
	 * encouragement lists above, so one entity class serves both replies.
	 */
	@FormUrlEncoded
	@POST("live/commentList")
	Observable<MessageWrapper<MessageMyEncourage>> getLiveComments(@FieldMap Map<String, String> params);

	/**
	 * 发起电台
	 *
	 * @param params
	 * @return
	 */
	@Multipart
	@POST("radio/upload")
	Observable<MessageWrapper<Object>> uploadRadio(@PartMap Map<String, RequestBody> params);

	/**
	 * Lists the caller's own radio entries as MessageRadioList; deleteMyRadio below removes one
	 * and returns only an Object payload.
	 */
	@FormUrlEncoded
	@POST("radio/myList")
	Observable<MessageWrapper<MessageRadioList>> getMyRadioList(@FieldMap Map<String, String>params);

	/**
	 * Removal under radio/delMine; nothing in the declared result holds the remaining entries, so
	 * a caller that shows them must call getMyRadioList again.
	 */
	@FormUrlEncoded
	@POST("radio/delMine")
	Observable<MessageWrapper<Object>>deleteMyRadio(@FieldMap Map<String, String>params);

	/**
	 * 商家服务质量统计
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("store/serviceQualityStat")
	Observable<MessageServiceStatistics> getServiceQualityStat(@FieldMap Map<String, String> params);

	/**
	 * 商家设置营业时间
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("store/setWorkTime")
	Observable<MessageBean> setWorkTime(@FieldMap Map<String, String> params);

	/**
	 * 商家判断是否停工
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("store/workCheck")
	Observable<MessageBean> checkWork(@FieldMap Map<String, String> params);

	/**
	 * Shares newUser/UploadIdentityPicV3Action with uploadIdentityPicV3 (multipart) and
	 * submitIdentityPicV3 (form, raw JSON); this form binding declares an ArrayList of
	 * MessageAuthPic as payload, so the method chosen fixes how the reply is read.
	 */
	@FormUrlEncoded
	@POST("newUser/UploadIdentityPicV3Action")
	Observable<MessageWrapper<ArrayList<MessageAuthPic>>> getIdentityPics(@FieldMap Map<String, String> params);

	//编辑个性套餐
	@FormUrlEncoded
	@POST("package/editCustomPackage")
	Observable<JSONObject> editCustomPackage(@FieldMap Map<String,String> params);

	//删除个性套餐

	@FormUrlEncoded
	@POST("package/deleteCustomPackage")
	Observable<JSONObject> deleteCustomPackage(@FieldMap Map<String,String> params);

	/**
	 * 编辑签约商抽成比例
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("store/editMemberScale")
	Observable<JSONObject> editStoreMemberScale(@FieldMap Map<String, String> params);

	/**
	 * 获取普通/签约商订单详情
	 * @param params
	 * @return
     */

	@FormUrlEncoded
	@POST("newOrder/orderView")
	Observable<JSONObject> getOrderView(@FieldMap Map<String, String> params);
	/**
	 * 订单暂停/继续
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("newOrder/orderPause")
	Observable<JSONObject> pauseOrder(@FieldMap Map<String, String> params);

	/**
	 * Creates an order through order/CreateOrder, a route under order/ rather than the newOrder/
	 * prefix most order calls here use.
	 */
	@FormUrlEncoded
	@POST("order/CreateOrder")
	Observable<JSONObject> createOrder(@FieldMap Map<String, String> params);

	//问题反馈
	@FormUrlEncoded
	@POST("feedback/add")
	Observable<JSONObject> addFeedback(@FieldMap Map<String,String> params);


	/**
	 * Same final segment as editStoreMemberScale but under property/ instead of store/, so the two
	 * reach different routes.
	 */
	@FormUrlEncoded
	@POST("property/editMemberScale")
	Observable<JSONObject> editPropertyMemberScale(@FieldMap Map<String, String> params);


	/**
	 * Reads store gain figures from property/showStoreGain as raw JSON; the property/ calls that
	 * follow share this form-map-in, JSONObject-out shape.
	 */
	@FormUrlEncoded
	@POST("property/showStoreGain")
	Observable<JSONObject> showStoreGain(@FieldMap Map<String, String> params);


	/**
	 * Per-member gain for a store, posted under property/ and returned unparsed.
	 */
	@FormUrlEncoded
	@POST("property/storeMemberGain")
	Observable<JSONObject> getStoreMemberGain(@FieldMap Map<String, String> params);

	/**
	 * Detail for a gain application; the entry to look up is named only through the map's fields.
	 */
	@FormUrlEncoded
	@POST("property/applyGainDetail")
	Observable<JSONObject> applyGainDetail(@FieldMap Map<String, String> params);


	/**
	 * Gain view from property/showGainV2; property/gainView is bound separately by getGainView.
	 */
	@FormUrlEncoded
	@POST("property/showGainV2")
	Observable<JSONObject> showGainV2(@FieldMap Map<String, String> params);

	/**
	 * Submits a gain application to property/applyGain, a different route from applyStoreGain's
	 * property/applyStoreGain.
	 */
	@FormUrlEncoded
	@POST("property/applyGain")
	Observable<JSONObject> applyGain(@FieldMap Map<String, String> params);

	/**
	 * 申请成立商家
	 * @param params
	 * @return
     */
	@Multipart
	@POST("store/apply")
	Observable<JSONObject> applyStore(@PartMap Map<String, RequestBody> params);
	/**
	 * 编辑商家信息
	 * @param params
	 * @return
	 */
	@Multipart
	@POST("store/editStoreInfo")
	Observable<JSONObject> editStoreInfo(@PartMap Map<String, RequestBody> params);

	/**
	 * 获取商家秘书共同拥有的店铺列表
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("store/storeList")
	Observable<JSONObject> getStoreList(@FieldMap Map<String, String> params);

	/**
	 * Lists unfinished orders under property/ rather than newOrder/, returning the raw JSON.
	 */
	@FormUrlEncoded
	@POST("property/unfinishedOrder")
	Observable<JSONObject> getUnfinishedOrders(@FieldMap Map<String, String> params);
	/**
	 * 添加专题
	 */

	@Multipart
	@POST("topic/addLongTopic")
	Observable<JSONObject> addLongTopic(@PartMap Map<String, RequestBody> params);

	/**
	 * 留言/回复
	 */

	@FormUrlEncoded
	@POST("topic/addComment")
	Observable<JSONObject> addTopicCommentV2(@FieldMap Map<String, String> params);

	//点赞

	@FormUrlEncoded
	@POST("topic/praise")
	Observable<JSONObject> praiseTopic(@FieldMap Map<String, String> params);

	/**
	 * Looks up one article through topic/viewArticleById; the id travels as a form field in the
	 * map, not in the path.
	 */
	@FormUrlEncoded
	@POST("topic/viewArticleById")
	Observable<JSONObject> viewArticleById(@FieldMap Map<String, String> params);


	//专题列表
	@FormUrlEncoded
	@POST("topic/longList")
	Observable<JSONObject> getLongTopics(@FieldMap Map<String, String> params);

	//专题列表分页
	@FormUrlEncoded
	@POST("topic/nextLongTopic")
	Observable<JSONObject> getNextLongTopic(@FieldMap Map<String, String> params);

	//获取音频点赞数和点赞状态
	@FormUrlEncoded
	@POST("zhibo/getAudio")
	Observable<MessageWrapper<MessageAudioInfo>> getAudio(@FieldMap Map<String, String> params);

	/**
	 * Topic comments map into MessageAudioComment, next to getAudio's MessageAudioInfo, while
	 * addTopicComment and addTopicCommentV2 both post to topic/addComment.
	 */
	@FormUrlEncoded
	@POST("topic/commentList")
	Observable<MessageWrapper<MessageAudioComment>> getTopicComments(@FieldMap Map<String, String> params);

	/**
	 * Posts a share count to userZone/countShare; the raw JSONObject reply is left to the caller.
	 */
	@FormUrlEncoded
	@POST("userZone/countShare")
	Observable<JSONObject> countShare(@FieldMap Map<String, String> params);

	/**
	 * 任意路径
	 */
	@FormUrlEncoded()
	@POST()
	Observable<JSONObject> postUrlJson(@Url String urls,@FieldMap Map<String,String> params);
	/**
	 * 我的店铺收藏
	 */
	@FormUrlEncoded()
	@POST("follow/myStoreFollow")
	Observable<MessageWrapper<MessageMyFollow>> getMyStoreFollows(@FieldMap Map<String, String> params);

	/**
	 * 任意路径
     */
	@FormUrlEncoded()
	@POST()
	Observable<JSONObject> postUrlData(@Url String urls,@FieldMap Map<String,String> params);
	/**
	 * 我的粉丝
	 */
	@FormUrlEncoded()
	@POST("follow/myFan")
	Observable<MessageWrapper<MessageMyFans>> getMyFans(@FieldMap Map<String, String> params);
	/**
	 * 任意路径
	 */
	@FormUrlEncoded()
	@POST()
	Observable<JSONObject> postUrlAction(@Url String urls,@FieldMap Map<String,String> params);

	/**
	 * 我的礼物
	 */
	@FormUrlEncoded()
	@POST("property/myGiftV16")
	Observable<MessageWrapper<MessageGift>> getMyGifts(@FieldMap Map<String, String> params);

	/**
	 * 任意路径
	 */
	@Multipart
	@POST()
	Observable<JSONObject> postUrlMultipart(@Url String urls,@PartMap Map<String,RequestBody> params);

	/**
	 * 我的访客
	 */

	@FormUrlEncoded()
	@POST("userZone/visitor")
	Observable<MessageWrapper<List<MessageMyVisitor>>> getVisitors(@FieldMap Map<String, String> params);
	/**
	 * Binds follow/add a second time: addFollow returns a raw JSONObject, this one a
	 * MessageWrapper with an Object payload; deleteFollowResult pairs with deleteFollow on
	 * follow/del the same way.
	 */
	@FormUrlEncoded
	@POST("follow/add")
	Observable<MessageWrapper<Object>> addFollowResult(@FieldMap Map<String, String> params);

	/**
	 * dostore
	 */
	@FormUrlEncoded()
	@POST("follow/doStore")
	Observable<MessageWrapper<Object>> doStoreFollow(@FieldMap Map<String, String> params);

	/**
	 * 取消关注
	 */
	@FormUrlEncoded()
	@POST("follow/del")
	Observable<MessageWrapper<Object>> deleteFollowResult(@FieldMap Map<String, String> params);


	/**
	 * 获取听众列表
	 */

	@FormUrlEncoded()
	@POST("newUser/userListV23")
	Observable<MessageWrapper<MessageNewListener>> getUserList(@FieldMap Map<String, String> params);

	//直播间列表
	@FormUrlEncoded()
	@POST("live/foreshowV16")
	Observable<MessageWrapper<MessageLiveList>> getForeshowV16(@FieldMap Map<String, String> params);

	/**
	 * 听众列表-非直播接口
	 */
	@FormUrlEncoded()
	@POST("live/foreshow")
	Observable<MessageWrapper<MessageLiveList>> getForeshow(@FieldMap Map<String, String> params);

	/**
	 * 审核商家秘书身份
	 */
	@FormUrlEncoded
	@POST("assistant/audit")
	Observable<MessageWrapper<Object>> auditAssistant(@FieldMap Map<String, String> params);

	/**
	 * 审核群管理员身份
	 */

	@FormUrlEncoded
	@POST("chatGroup/audit")
	Observable<MessageWrapper<Object>> auditChatGroup(@FieldMap Map<String, String> params);

	/**
	 * Lists assistants as MessageAssitant entries; auditAssistant and changeAssistant post under
	 * the same assistant/ prefix.
	 */
	@FormUrlEncoded
	@POST("assistant/list")
	Observable<MessageWrapper<MessageAssitant>> getAssistants(@FieldMap Map<String, String> params);


	/**
	 * 退款审核
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("newOrder/refundVerify")
	Observable<MessageWrapper<Object>> verifyRefund(@FieldMap Map<String, String> params);


	/**
	 * Answers a store invitation at store/inviteVerify; only the wrapper is mapped, with an Object
	 * payload.
	 */
	@FormUrlEncoded
	@POST("store/inviteVerify")
	Observable<MessageWrapper<Object>> verifyStoreInvite(@FieldMap Map<String, String> params);

	/**
	 * First of three card lookups under newUser/; clientCard, followCard and storeUserCard each
	 * return raw JSON, with the target named in the map.
	 */
	@FormUrlEncoded
	@POST("newUser/clientCard")
	Observable<JSONObject> getClientCard(@FieldMap Map<String, String> params);

	/**
	 * Card lookup from newUser/followCard, with the same request shape as getClientCard.
	 */
	@FormUrlEncoded
	@POST("newUser/followCard")
	Observable<JSONObject> getFollowCard(@FieldMap Map<String, String> params);


	/**
	 * Card lookup from newUser/storeUserCard, with the same request shape as the two above.
	 */
	@FormUrlEncoded
	@POST("newUser/storeUserCard")
	Observable<JSONObject> getStoreUserCard(@FieldMap Map<String, String> params);

	/**
	 * Same store/applyVerify route as answerApply below; this binding maps the reply into a
	 * MessageWrapper, while answerApply keeps it as a JSONObject.
	 */
	@FormUrlEncoded
	@POST("store/applyVerify")
	Observable<MessageWrapper<Object>> verifyStoreApply(@FieldMap Map<String, String> params);

	//回复加入申请
	@FormUrlEncoded
	@POST("store/applyVerify")
	Observable<JSONObject> answerApply(@FieldMap Map<String, String> params);

	/**
	 * 审核比例修改
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("store/scaleVerifyV2")
	Observable<MessageWrapper<Object>> verifyStoreScale(@FieldMap Map<String, String> params);

	/**
	 * 已扣款记录
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("property/debit")
	Observable<MessageWrapper<MessageDebitRecords>> getDebitRecords(@FieldMap Map<String, String> params);

	/**
	 * Posts an assistant change to assistant/change; the outcome comes back only as a wrapper with
	 * an Object payload.
	 */
	@FormUrlEncoded
	@POST("assistant/change")
	Observable<MessageWrapper<Object>> changeAssistant(@FieldMap Map<String, String> params);

	/**
	 * Fetches radio/homePageV2 as raw JSON; enterRadio, uploadRadio and getMyRadioList use the
	 * same radio/ prefix.
	 */
	@FormUrlEncoded
	@POST("radio/homePageV2")
	Observable<JSONObject> getRadioHomePage(@FieldMap Map<String, String> params);

	/**
	 * 举报配置
	 * @param params
	 * @return
     */
	@FormUrlEncoded
	@POST("report/chatReportConfig")
	Observable<JSONObject> getChatReportConfig(@FieldMap Map<String, String> params);
}
