/*
 * Holds the app's endpoint table as public static strings. A few host fields all start equal to
 * SERVER, page URLs are built by prefixing WWW_DOMAIN or SEARCH_DOMAIN, and many relative
 * "segment/action" paths are meant to be resolved against an API base. Every value is computed
 * once when the class is initialized, in declaration order, so the hosts must stay above the URLs
 * that concatenate them. Page URLs ending in "id=", "uid=" or "&" are prefixes to which callers
 * append a value. Fields other than SERVER and MY_ARTICLE are not final and can be reassigned at
 * run time, but a reassignment changes only that one field.
 */
package com.app.pinealgland.http;

/**
 * Only static fields are declared, so code reads the values through the class name.
 */
public class HttpUrl {

    /**
     * The app's server as "scheme://address:port/", from the Java system property
     * "pinealgland.server" (e.g. -Dpinealgland.server=http://127.0.0.1:8080/); every host below
     * and in NetworkBase and HttpUserMethod is taken from it.
     */
    public static final String SERVER = System.getProperty("pinealgland.server", "");

    /**
     * Every host field starts as the same string as SERVER. Reassigning one later does not change
     * the URLs already concatenated from it below.
     */
    public static String DOMAIN = SERVER;
    public static String WWW_DOMAIN = SERVER;
    public static String PIC_DOMAIN = SERVER;
    public static String SEARCH_DOMAIN = SERVER;
    public static String HTTP_PIC_DOMAIN = SERVER;
    public static String LOGOUT_APP = "user/updateOffline";

    /**
     * Built from WWW_DOMAIN when the class initializes, so it is an absolute address. Because
     * SERVER's format ends in "/", the join needs no separator here.
     */
    public static String COMBO_ = WWW_DOMAIN + "html/orderIndex/combo.html";
    public static String PROPERTY_1 = WWW_DOMAIN + "html/listenerIndex/detail_v1.html";
    /**
     * The three detail pages differ only in their file name under "html/listenerIndex/".
     */
    public static String PROPERTY_2 = WWW_DOMAIN + "html/listenerIndex/detail_v2.html";
    public static String PROPERTY_0 = WWW_DOMAIN + "html/listenerIndex/detail_normal.html";
    /**
     * A relative path placed among absolute page URLs; like the other bare paths, it needs a base
     * URL before it can be requested.
     */
    public static String PAY_BACK = "newOrder/applyRefun";
    public static String RETURN_SHOW_ORDER = WWW_DOMAIN + "index/returnShowOrder";
    /**
     * Pages under "html/" name static .html files, while those under "index/" end in an action
     * name.
     */
    public static String RIGHT_LAW = WWW_DOMAIN + "html/commend/index.html";
    public static String RIGHT_LAW_DEBIT = WWW_DOMAIN + "html/orderIndex/detail.html";
    /**
     * Shares the "newOrder/" prefix with PAY_BACK, CHECKORDERPAYSTATUS and several order and
     * client paths further down, so they resolve under the same base path.
     */
    public static String NEW_REFUND_ONE = "newOrder/tasteRefun";

    /**
     * The get and set paths share "package/" and differ only in the action.
     */
    public static String GET_PACKAGE = "package/getPackage";
    public static String SET_PACKAGE = "package/setPackage";
    public static String PROPERTY_GIFTV16 = "property/myGiftV16";
    public static String WITHDRAW_GIFTV16 = "withdraw/rewardWithdrawV16";
    /**
     * Shares "withdraw/" with the other withdraw entries, including UPLOAD_IDENTITY further down.
     */
    public static String BALANCE_WITHDRAW = "withdraw/balanceWithdraw";

    /**
     * Path under "topic/", a prefix used by more than a dozen entries in this class.
     */
    public static String RELEASE_SHOW_ORDER = "topic/shareOrder";

    // 增加微语音
    public static String ADD_AUDIO = "voice/introVoice";
    /**
     * Both voice entries here are relative paths under "voice/", alongside DEL_VOICE, VOICE_MYLIST
     * and VOICE_CHOSE.
     */
    public static String ADD_AUTH_AUDIO = "voice/voiceVerify";

    //电话误操作统计
    public static String PHONE_ERROR_LOG = "updateLog/write";
    //拉黑
    public static String LAHEI_ = "blackList/ShieldUser_new";
    //获取服务
    public static String GET_SERIVE = "service/getServiceV13";
    //增加角色
    public static String ADD_ROLE = "newUser/addRole";
    //删除评论
    public static String COMMENT_DEL = "topic/delComment";
    //赞评论
    public static String TIEZIPRAISE = "topic/praiseComment";
    //是否关注
    public static String IS_FOLLOW = "follow/isFollow";
    //搜索服务
    public static String SEARCH_SERVICE = SEARCH_DOMAIN + "search/service";
    //搜索用户
    public static String SEARCH_USER = SEARCH_DOMAIN + "search/user";
    //增加举报
    public static String REPORT_ADD = "report/add";
    //下属客户
    public static String SUB_USER = "user/UserListBySubNew";

    /**
     * Grouped under "checkIn/" with SIGNIN and REDPACKET further down.
     */
    public static String HUODONG_LIST = "checkIn/huodongList";
    public static String SHARDSUCCEED = "checkIn/activityPacket";

    /**
     * Paths here mix "user/", "User/" and "newUser/" segments. URL paths are case-sensitive by the
     * URL standard, so each spelling must be kept exactly as written.
     */
    public static String CHANGE_USER = "user/ChangeRole";
    /**
     * The modifiers are split by the comment line, but the field is still public static like its
     * neighbors; the same layout recurs below.
     */
    public
    //'工作室信息
    static String WORK_ROOM_INFO = "store/storeInfo";
    //银行信息
    public static String BANKINFO = "bankInfo/infoByUid";
    /**
     * Shares the "bankInfo/" segment with BANKINFO.
     */
    public static String POST_BANKINFO = "bankInfo/add";

    //创建订单
    public static String NEW_POST_CreateOrder = "order/createOrder_new";
    //创建订单
    public static String POST_CreateOrder = "order/CreateOrder";

    /**
     * Under "newOrder/", not the "order/" segment of the two create-order paths just above.
     */
    public static String CHECKORDERPAYSTATUS = "newOrder/checkOrderPayStatus";
    /**
     * The only final endpoint path, so unlike its neighbors it can't be reassigned at run time.
     */
    public static final String MY_ARTICLE = "topic/myLongTopic";

    //发帖
    public
    static String RELEASE = "topic/add";
    //申请开播
    public static String APPLY_LIVE_V16 = "live/applyV16";
    //检查是否开启直播
    public static String ISLIVE = "live/isLive";
    //已录音完成
    public static String LIVE_FINISH = "live/recFinish";
    //检查用户是否购买了直播
    public static String ISPAYMENT = "live/isPayment";
    //推荐用户购买
    public static String LIVE_REC = "live/rec";
    //我赞过的
    public static String MY_LIKE_LIST = "topic/myPraiseListNew";

    //关注动态我回复的
    public static String FOCUS_DYNAMIC = "topic/focusTrends";
    /**
     * A second "topic/" path, placed under the same comment as FOCUS_DYNAMIC.
     */
    public static String PINEAL_HUDONG = "topic/myReplyedList";
    /**
     * Another declaration split by a comment; the field is still public static.
     */
    public
    //检查手机验证码
    static String CHECK_MOBILE_CODE = "user/checkMobileCode";
    //分享文章
    public
    static String ARTICLE_SHARE = WWW_DOMAIN + "index/article&id=";
    //分享订单
    public static String ORDER_SHARE = WWW_DOMAIN + "index/showOrder&orderId=";
    // 录音分享页面
    public static String RECORD_SHARE = WWW_DOMAIN + "index/zhiboShare&id=";
    //分享service
    public static String LISTENER_SHARE = WWW_DOMAIN
            + "index/shareZone&uid=";
    //分享app
    public static String APP_SHARE = WWW_DOMAIN
            + "share/invite&uid=";
    //分享 群
    public static String GROUP_SHARE = WWW_DOMAIN + "index/groupShare&";
    //分享 帖子
    public static String TOPIC_SHARE = WWW_DOMAIN + "index/share&id=";
    //分享直播
    public static String ZHIBO_SHARE = WWW_DOMAIN + "index/liveShare&id=";
    //分享求助
    public static String QIUZHU_SHARE = WWW_DOMAIN + "index/DemandShare";
    //获取评论列表
    public static String COMMENT_LIST = "topic/commentList";
    //获取评论列表
    public static String NEW_COMMENT_LIST = "topic/commentListV17";
    //获取专场评论列表
    public static String SPECIAL_COMMENT = "live/albumCommentList";
    //添加专场评论
    public static String SEND_SPCEIAL_COMMENT = "live/addAlbumComment";
    //我的需求
    public static String MY_NEED_FIND_V2 = "demand/myV2";
    //删除我的需求
    public static String MY_NEED_DELETE = "demand/delete";
    //帖子添加评论
    public static String ADD_COMMENT = "topic/addComment";
    //直播主页面
    public static String HOMEPAGE_ZHIBO = "homePage/zhiBo";
    //关注
    public
    static String FOCUS_USER = "follow/add";
    //取消关注
    public static String DEL_FOLLOW = "follow/del";
    //删除发过帖子
    public static String DEL_RELEASED = "topic/delTopic";
    //删除角色
    public static String DEL_ROLE = "user/delRole";
    //删除语音
    public static String DEL_VOICE = "voice/deleteVoice";
    //获取我发布过帖子
    public static String MY_RELEASED = "topic/myList";
    /**
     * Holds the same path as DEL_RELEASED, so both names reach the same endpoint.
     */
    public static String MY_RELEASED_DEL = "topic/delTopic";
    //我的申请信息
    public static String USER_APPLY_EDIT = "User/editApplyInfo";
    //帖子详情
    public static String TOPIC_DETAIL = "topic/viewTopicById";
    //个人主页
    public static String VISIT_ZONE = "userZone/visitZone";
    //点赞
    public static String TOPIC_PRAISE = "topic/praise";
    //取消点赞
    public static String TOPIC_DELPRAISE = "topic/delPraise";
    //编辑个人信息
    public static String EDIT_INFO = "User/EditInfo";

    //IM消息免打扰开关
    public static String IM_SWITCH = "switch/switch";
    //查询开关列表
    public static String SETING_SWITCHLIST = "switch/switchList";
    //申请提现
    public static String GET_withdraw = "withdraw/giftApply";
    //以往提现信息
    public static String GET_withdrawinfo = "withdraw/giftApplyList";
    //我的红包
    public static String GET_coupon = "userPromoCode/myPromoCode";
    //我的语音
    public static String VOICE_MYLIST = "voice/myList";
    //语音设置
    public static String VOICE_CHOSE = "voice/editChoose";
    //领取优惠券
    public static String GET_take_coupon = "userPromoCode/add";
    //获取邀请码
    public static String GET_INVITE = "invite/InviteCode";
    //用户信息
    public static String GET_USERINFO = "User/GetUserInfo";
    //上传用户图片
    public
    static String UPLOAD_THUMB = "user/UploadUserPic";

    //注册或登陆
    public
    static String REGIST = "newUser/login";
    //签到
    public static String SIGNIN = "checkIn/add";
    //签到送红包
    public static String REDPACKET = "checkIn/sendPacket";
    //获取用户其他信息
    public static String GET_USER_INFO_DETAIL = "user/getUserExtra";
    //分享统计
    public static String SHARE_COUNT = "userZone/countShare";
    //编辑主页信息
    public static String LISTENER_EDIT = "newUser/getListenerEditInfo";

    //获取群列表
    public static String CHAT_GROUP_LIST = "chatGroup/my";
    //申请建群
    public static String CHAT_GROUP_APPLY = "chatGroup/apply";
    //建群
    public static String CHAT_GROUP_BUILD = "chatGroup/add";
    //获取群资料
    public static String CHAT_GROUP_INFO = "chatGroup/groupInfo";
    //群成员列表
    public static String GROUP_MEMBERS = "chatGroup/memberList";
    //群举报
    public static String GROUP_INFORM = "report/clusterReport";
    //群冻结
    public static String GROUP_FREEZE = "chatGroup/block";
    //移除用户
    public static String GROUP_DELETE = "chatGroup/deleteMember";
    //退出群
    public static String GROUP_QUIT = "chatGroup/quitGroup";
    //修改昵称
    public static String GROUP_RENAME = "chatGroup/editName";
    //全体禁言
    public static String CHAR_FORBID = "chatGroup/forbidChar";
    //群举报
    public static String CHAT_INFORM = "report/groupReport";
    //个人举报
    public static String USER_INFORM = "report/ChatReport";

    /**
     * Under "newUser/", the segment shared by REGIST, ADD_ROLE and many others.
     */
    public static String SET_ONLINE = "newUser/setOnline";

    /**
     * Same path as PURCHASE_CREATE_ORDER, declared further down.
     */
    public
    static String REWARD_ = "purchase/CreateOrder";
    /**
     * The text, voice and email entries use different segments: "user/" for the first two and
     * "newUser/" for the mail check.
     */
    public static String GET_COED = "user/sendMobileMsg";
    public static String GET_VOICE_COED = "user/SendMobileVoiceMsg";
    public static String CHECK_EMAIL_COED = "newUser/checkMail";

    /**
     * Capital "User/" segment, as in GET_USERINFO and EDIT_INFO.
     */
    public static String GET_BALANCE = "User/GetUserMoney";

    // 添加评论
    public static String COMMENT_ADD = "comment/add";

    /*****************************************Begin 基本呼叫请求相关接口*********************************/
    // 挂断电话
    public static String FINISH_ORDER = "agoraDuration/finishOrder";
    // 更新通话时间
    public static String UPDATE_AGORA_TIME = "agoraDuration/updateDur";
    // 上报错误
    public static String UPLOAD_ERROR = "agoraDuration/errorCallback";
    // 呼叫雇主
    public static String AGORA_START_CALL = "agoraDuration/startCall";
    // 返回订单详细信息
    public static String GET_ORDER_BY_ID = "newOrder/getOrderInfo";
    /*****************************************End 基本呼叫请求相关接口*********************************/

    /*******************************Begin 首页待提现钱数接口************************************************/
    public static String GET_GIFTNUM_INFO = "withdraw/giftInfoByUid";
    /*******************************End 首页待提现钱数接口************************************************/

    /*******************************Begin 首页请求相关接口************************************************/
    // 获取首页信息
    public static String GET_HOMEPAGE_INFO = "homePage/getPage";
    // 获取首页信息新版本
    public static String GET_NEWNEWNEWHOMEPAGE_INFO = "homePage/getPageV16";
    // 获取默认话题图片
    public static String DEFAULT_PIC = "http://cache-img1.images.example/defaultTopic/";
    /*******************************End 首页请求相关接口************************************************/


    public static String GIVE_GIFT = "gift/add";
    // 过秘结束订单
    public static String ORDER_GUOBI_FINISH = "orderGold/orderFinish";
    // 实时订单结束
    public static String ORDER_FINISH_QINGSU = "order/orderFinishV12";
    /**
     * A relative "newUser/" path; like every bare path here, it needs an API base before use.
     */
    public static String UPDATE_VERSION = "newUser/updateApp";

    /*******************************Global Var************************************************/

    public static String GLOBAL_VAR = "html/config/list.html";

    // 回复应需语音
    public static String ANSWER_VOICE_ACTION = "newUser/answerVoice";

    // 上传身份证
    public static String UPLOAD_IDENTITY_PIC_ACTION = "newUser/uploadIdentityPic";

    // 主动申请等级升级
    public static String LISTENER_UPGRADE_ACTION = "newUser/listenerUpgrade";

    /**
     * Two more relative paths under "newUser/", differing only in the action.
     */
    public static String NEWUSER_ADD_BOOK = "newUser/addBook";
    public static String NEWUSER_UPDATE_LOGIN_TIME = "newUser/updateLoginTime";

    /**
     * The AD entries keep the upper-case "AD/" segment.
     */
    public static String AD_GET_SALE_INFO = "AD/getSaleInfo";
    /**
     * Same string as REWARD_, so either field names one endpoint. Reassigning one at run time
     * would leave the other unchanged.
     */
    public static String PURCHASE_CREATE_ORDER = "purchase/CreateOrder";

    // 获取AD购买记录
    public static String AD_GET_SALE_HISTORY = "AD/getSaleHistory";
    // 返回AD广告点击量
    public static String AD_GET_SALE_CLICKRATE = "AD/getSaleClickrate";


    /*******************************Begin Zhibo************************************************/
    // 我的被拒绝和下线列表
    public static String ZHIBO_MY_LIST = "";
    // 进入直播
    public static String ZHIBO_LIVE_ING = "live/into";
    // 举报直播间
    public static String ZHIBO_BLOCK = "report/liveReport";
    // 结束直播
    public static String ZHIBO_LIVE_CLOSE = "live/finish";
    // 发布直播评论
    public static String ZHIBO_CONMENT = "live/addComment";
    // 获取直播评论
    public static String GET_ZHIBO_CONMENT = "live/commentList";
    // 加直播间黑名单
    public static String ZHIBO_BLACKLIST = "live/block";
    // 暂停直播
    public static String ZHIBO_LIVE_PAUSE = "live/pause";
    // 获取直播间礼物列表
    public static String ZHIBO_LIVE_GIFT_LIST = "live/gift";
    // 直播间点赞
    public static String ZHIBO_LIVE_PRAISE = "live/praise";
    // 离开直播间
    public static String ZHIBO_LIVE_LEAVE = "live/quick";
    // 我的客户
    public static String MY_ACCOUNT = "newOrder/myClient";
    // 拒绝订单或取消排挡
    public static String DELETE_ACCOUNT = "newOrder/delClient";
    // 退款找回记录
    public static String BACKUP_RECORD = "newUser/chatLogV19";
    // 直退推荐
    public static String REFUND_RECOMMEND = "newOrder/commendListener";
    // 转单
    public static String TRANSORDER = "newOrder/transOrder";
    // 私信返回
    public static String SEARCH_PERSON_RESPOND = SEARCH_DOMAIN + "search/respondSearch";
    //我关注的
    public static String MY_GUANZHU = "newUser/followCard";
    //我的客户
    public static String MY_KEHU = "newUser/clientCard";
    //我的工作室
    public static String MY_WORK_ROOM = "newUser/storeUserCard";
    //我的资产
    public static String MY_ZICHAN = "property/myPropertyV18";
    //账单记录
    public static String ZHANGDAN_JILU = "finance/myFinanceListV16";
    //礼物购买
    public static String GIFT_PURCHASE = "gift/giftPurchase";
    //助理列表
    public static String ZHULI_LIEBIAO = "assistant/list";
    /**
     * Shares "assistant/" with ZHULI_LIEBIAO and the change, audit, invite and white-list paths.
     */
    public static String ZHULI_TUIJIAN = "assistant/commend";
    //果币充值账单
    public static String GUOBI_TOPUP_RECORD = "gold/rechargeList";
    //更换助理
    public static String ZHULI_CHANGE = "assistant/change";
    /**
     * Same "assistant/" segment as ZHULI_CHANGE just above, with a different action.
     */
    public static String SYSTEM_ZHULI_CHANGE = "assistant/systemAssist";
    //助理审核
    public static String ZHULI_MODIFY = "assistant/audit";
    //审核邀请
    public static String ZHULI_INVITE = "assistant/invite";
    //点播专场礼物列表
    public static String DIANTAI_GIFT_LIST = "zhibo/giftList";
    //代言人信息
    public static String SPOKESMAN_INFO = "agent/agentHome";
    //代言人二级线下收入
    public static String SPOKESMAN_OFFLINE = "agent/subuserList";
    //代言人订单列表(一级和二级)
    public static String SPOKESMAN_ORDERLIST = "agent/orderList";
    //代言人我的收入
    public static String SPOKESMAN_INCOME = "agent/myIncome";
    //代言人二级收入
    public static String SPOKESMAN_INCOME_TWO = "agent/subIncome";
    //代言人提取果币至果现
    public static String SPOKESMAN_WITHDRAW = "agent/withdraw";

    //    获取申请提现电话号码
    public static String SPOKESMAN_EXTRACT_CASH = "agent/agentFinance";
    //代言人申请
    public static String SPOKESMAN_APPLY = "agent/applyAgent";
    //代言人验证手机号是否注册
    public static String SPOKESMAN_CHECK_MOBILE = "agent/checkMobile";
    //代言人分享
    public static String SPOKESMAN_SHARE = "";
    //果币消耗
    public static String GOLD_CONSUME = "gold/consumeList";
    //备注
    public static String SET_REMARK = "newUser/setRemark";
    //获取备注
    public static String GET_REMARK = "newUser/getUserRemark";
    //获取直播首页
    public static String LIVE_HOME = "live/homePage";
    //获取专场详情
    public static String SPECIAL_DETAILS = "live/albumView";
    //上传认证
    public static String UPLOAD_IDENTITY = "withdraw/uploadIdentityPic";
    //获取直播间详情
    public static String ZHIBO_DETAILS = "live/liveView";
    //获取专场回放详情
    public static String ALBUM_DETAILS = "live/liveAlbumView";
    //白名单列表
    public static String WHITE_LIST = "assistant/whiteList";
    //增加白名单
    public static String ADD_WHITE = "assistant/whiteCreate";
    //白名单审核
    public static String DELETE_WHITE = "assistant/whiteAudit";
    //启动页
    public static String GET_START_PIC = "homePage/getStartPic";

    //商家购买礼物列表
    public static String GIFT_INFO = "gift/giftList";
    /*******************************End Zhibo************************************************/
}
