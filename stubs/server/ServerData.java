// The stand-in server's data and answers (see AppServer): a small seed set held in memory, and one
// method for each path the app's screens call, answering in the shape the app's parsing code and
// beans read and keeping what the app sends (a topic, a comment, an order, a follow, a profile
// field) so that the next request gets it back. Any payment stays unpaid; the seed client's orders
// in service stand for paid ones. A code "sent" to a mobile (user/sendMobileMsg) is printed to the
// server's output ("SMS to <mobile>: 验证码 <code>"), where a tester reads it. What the real server tells
// a user of (an order made with them, a refund asked on it, a comment on their topic, an answer to their need, an
// application to their group) reaches the app's chat stand-in as a system notice from 10000 (notice()),
// and the end of an order, or a listener's joining or leaving a room, reaches its app as a command (command()).
//
// Seed users (uid / password / loginToken), for signing in:
//   100001 小雨 (client, type "0")    / 123456 / token-100001
//   200001 林听 (listener, type "1")  / 123456 / token-200001
//   200002 周静 (listener)            / 123456 / token-200002
//   200003 陈安 (listener)            / 123456 / token-200003
//   80000  在线客服 (the app's customer service uid) / 123456 / token-80000
// newUser/login with the saved uid and loginToken signs in only a user held here; with neither it
// makes a new client account (as the app does on its first start) and returns its uid and token.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class ServerData {

    /** An answer with the envelope's error code and a message. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** The published release's package (apk/PinealGland.apk): 16 KB of zero bytes, as the sounds and videos. */
    static final byte[] RELEASE_PACKAGE = new byte[16 * 1024];

    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final List<JSONObject> topics = new ArrayList<>();
    private final Map<String, List<JSONObject>> comments = new LinkedHashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final JSONArray gifts = new JSONArray();
    /** The chat groups (activity/ group screens), "memberUids" their members. */
    private final List<JSONObject> groups = new ArrayList<>();
    /** "uid>toUid" to the name uid gave toUid (the remark name screen). */
    private final Map<String, String> remarkNames = new LinkedHashMap<>();
    /** "uid>toUid", toUid on uid's white list (the assistant screens). */
    private final Set<String> whiteList = new LinkedHashSet<>();
    /** "uid>fuid": uid follows fuid. */
    private final Set<String> follows = new LinkedHashSet<>();
    /** "uid>topicId": uid praised the topic; "uid>cCommentId": the comment. */
    private final Set<String> praises = new LinkedHashSet<>();
    /** "uid>toUid>yyyyMMdd": the free texts uid sent toUid that day. */
    private JSONObject freeTexts = new JSONObject();
    /** The mine screens' data (see mineScreensSeed): "visits" ("uid>zoneUid"), "zoneComments", "combos" by uid, "feedback". */
    private JSONObject mine = new JSONObject(true);
    private int nextUid = 300001;
    private int nextId = 1;
    /** The server's base URL, for the addresses of pictures. */
    private final String base;
    /** Where the data is kept between runs, or null. */
    private final File state;

    /** The seed set, or what the state file holds when it exists. */
    ServerData(String base, File state) throws IOException {
        this.base = base;
        this.state = state;
        if (state != null && state.isFile()) {
            String saved = new String(Files.readAllBytes(state.toPath()), "UTF-8");
            String savedBase = JSON.parseObject(saved).getString("base");
            // the addresses kept (pictures, programmes) named the last run's server
            load(JSON.parseObject(savedBase == null ? saved : saved.replace(savedBase, base)));
            return;
        }
        user("100001", "小雨", "0", "0", "24", "想找人聊聊天");
        user("200001", "林听", "1", "0", "29", "倾听、陪伴，情感与压力疏导");
        user("200002", "周静", "1", "0", "33", "婚恋关系，亲子沟通");
        user("200003", "陈安", "1", "1", "35", "职场压力，失眠焦虑");
        user("80000", "在线客服", "0", "0", "", "有问题请留言"); // the app's customer service uid (utils.StringUtils2)
        topic("200001", "睡不着的夜里", "说说最近让你失眠的事，我在这里听。");
        topic("200002", "和父母的沟通", "你和父母最近一次认真聊天是什么时候？");
        JSONObject first = topic("100001", "第一次来这里", "有点紧张，不知道从哪里说起。");
        comment(first.getString("id"), "200001", "欢迎你，慢慢说就好。");
        gift("1", "鲜花", "1");
        gift("2", "咖啡", "5");
        gift("3", "抱抱熊", "20");
        order("100001", "200001", "2", "30.00", "1");
        follows.add("100001>200001");
        activitySeed();
        mineSeed();
        listenerSeed();
        songyuSeed();
        mineScreensSeed();
        albumSeed();
    }

    // ---- the envelope ----

    /** The "msg" of a successful answer, set by the route that wants one shown. */
    private Object okMsg;
    /** The envelope's "count" beside a list answer (data.entity.MessageWrapper), set by the route whose reader reads it. */
    private Integer okCount;

    synchronized String answer(String path, Map<String, String> params) throws IOException {
        try {
            okMsg = "";
            okCount = null;
            Object data = route(path, params);
            String answer = envelope(0, okMsg, data, okCount);
            save();
            return answer;
        } catch (Refused refused) {
            return envelope(CODE_1000.contains(path.toLowerCase(Locale.ROOT)) ? 1000 : 1, refused.getMessage(), null, null);
        }
    }

    /**
     * The paths whose screens show a refusal's message only under code 1000 (the room's AddMemberPresenter and
     * WorkRoomMangerPresenter, WorkRoomSpacePresneter's follow, CouponActivity's code; the group chat's notice bar, which
     * under 1000 shows who @-mentioned the user); every other refusal is code 1.
     */
    private static final List<String> CODE_1000 = Arrays.asList("store/invitememberv2", "store/memberlist", "store/recommendmember",
            "store/removemember", "follow/dostore", "userpromocode/add", "chatgroup/announce");

    private void save() throws IOException {
        if (state == null) {
            return;
        }
        JSONObject all = obj("users", users, "topics", topics, "comments", comments, "orders", orders, "follows", follows,
                "praises", praises, "nextUid", nextUid, "nextId", nextId, "mine", mine, "groups", groups, "remarks", remarks,
                "remarkNames", remarkNames, "whiteList", whiteList, "lives", lives, "needs", needs, "classes", classes, "radios", radios,
                "rooms", rooms, "freeTexts", freeTexts, "base", base);
        state.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(state.toPath(), JSON.toJSONString(all, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
    }

    private void load(JSONObject all) {
        JSONObject savedUsers = all.getJSONObject("users");
        for (String uid : savedUsers.keySet()) {
            users.put(uid, savedUsers.getJSONObject(uid));
        }
        for (Object topic : all.getJSONArray("topics")) {
            topics.add((JSONObject) topic);
        }
        JSONObject savedComments = all.getJSONObject("comments");
        for (String topicId : savedComments.keySet()) {
            List<JSONObject> list = new ArrayList<>();
            for (Object comment : savedComments.getJSONArray(topicId)) {
                list.add((JSONObject) comment);
            }
            comments.put(topicId, list);
        }
        for (Object order : all.getJSONArray("orders")) {
            orders.add((JSONObject) order);
        }
        follows.addAll(all.getJSONArray("follows").toJavaList(String.class));
        praises.addAll(all.getJSONArray("praises").toJavaList(String.class));
        nextUid = all.getIntValue("nextUid");
        nextId = all.getIntValue("nextId");
        if (all.containsKey("mine")) {
            mine = all.getJSONObject("mine");
        } else {
            mineScreensSeed();
        }
        gift("1", "鲜花", "1");
        gift("2", "咖啡", "5");
        gift("3", "抱抱熊", "20");
        mineSeed();
        for (String store : new String[]{"groups", "remarks", "lives", "needs", "classes", "radios", "rooms"}) {
            JSONArray saved = all.getJSONArray(store);
            for (int i = 0; saved != null && i < saved.size(); i++) {
                stores().get(store).add(saved.getJSONObject(i));
            }
        }
        JSONObject names = all.getJSONObject("remarkNames");
        for (String pair : names != null ? names.keySet() : Collections.<String>emptySet()) {
            remarkNames.put(pair, names.getString(pair));
        }
        if (all.containsKey("whiteList")) {
            whiteList.addAll(all.getJSONArray("whiteList").toJavaList(String.class));
        }
        if (all.containsKey("freeTexts")) {
            freeTexts = all.getJSONObject("freeTexts");
        }
        if (!all.containsKey("groups")) {
            activitySeed(); // a state file saved before groups were kept
        }
    }

    /** The stores kept as lists, by the name save() gives them. */
    private Map<String, List<? super JSONObject>> stores() {
        Map<String, List<? super JSONObject>> stores = new LinkedHashMap<>();
        stores.put("groups", groups);
        stores.put("remarks", remarks);
        stores.put("lives", lives);
        stores.put("needs", needs);
        stores.put("classes", classes);
        stores.put("radios", radios);
        stores.put("rooms", rooms);
        return stores;
    }

    /**
     * The pages the app shows in a web view, plain html of a title and a text: an article
     * (html/article/ID.html, ArticleDetailsActivity, with its comments and the functions the screen calls), an
     * activity (html/huodong/ID.html, HuodongWebActivity), an ended order (html/order/ID.html, ShowOrderActivity) and
     * the listener's 攻略 (html/strategy.html), 推荐特权 offer (html/commend/index.html) and income details
     * (html/listenerIndex/detail_normal.html, detail_v1.html, detail_v2.html); null for any other path.
     */
    synchronized String page(String path) {
        String[] title = null;
        StringBuilder said = new StringBuilder();
        if (path.matches("html/article/\\d+\\.html")) {
            String id = path.replaceAll("\\D", "");
            for (JSONObject topic : topics) {
                if (topic.getString("id").equals(id) && "1".equals(topic.getString("isLong"))) {
                    title = new String[]{topic.getString("title"), topic.getString("content")};
                }
            }
            // its comments, each answered through the screen's bridge (shareHelper.reply: comment, name shown, name replied to)
            for (JSONObject comment : title == null ? new ArrayList<JSONObject>() : comments.get(id)) {
                String who = comment.getString("username"), to = "";
                for (JSONObject replied : comments.get(id)) {
                    to = replied.getString("id").equals(comment.getString("reply_id")) ? " 回复 " + replied.getString("username") : to;
                }
                String js = html(who.replace("\\", "\\\\").replace("'", "\\'")).replace("\"", "&quot;");
                said.append("<p onclick=\"shareHelper.reply('").append(comment.getString("id")).append("','").append(js).append("','").append(js)
                        .append("')\"><b>").append(html(who + to)).append("</b>：")
                        .append(html(comment.getString("content"))).append("</p>");
            }
        } else if (path.equals("html/huodong/1.html")) {
            title = HUODONG;
        } else if (path.equals("html/strategy.html")) {
            title = STRATEGY;
        } else if (path.equals("html/commend/index.html")) {
            title = new String[]{"推荐特权", "推荐特权保证金：￥" + COMMEND_MONEY + "元"}; // the offer 倾听者设置's 推荐特权 row opens
        } else if (path.matches("html/listenerIndex/detail_(normal|v1|v2)\\.html")) {
            title = PROPERTY[path.contains("normal") ? 0 : path.contains("v1") ? 1 : 2]; // 我的资产's 《查看详情》, by the listener's level
        } else if (path.matches("html/order/\\d+\\.html")) {
            for (JSONObject order : orders) {
                if (order.getString("id").equals(path.replaceAll("\\D", "")) && "34".contains(order.getString("status"))) {
                    title = new String[]{"订单已结束", users.get(order.getString("buyUid")).getString("username") + " · "
                            + order.getString("orderTypeText") + " " + order.getString("serviceDurationText") + " · ￥" + order.getString("price")};
                }
            }
        }
        if (title == null) {
            return null;
        }
        String[] text = {html(title[0]), html(title[1])};
        // an activity's page answers the app's share button (android.onData(shareApp())): text, picture, title and link
        String share = !path.startsWith("html/huodong/") ? "" : "<script>function shareApp(){return '" + text[1] + "_" + base
                + "huodong/1.png_" + text[0] + "_" + base + path + "';}</script>";
        // an order's page has 备注, which calls the app's bridge (ShowOrderActivity's shareHelper.beizhu(): the remark screen)
        String remark = !path.startsWith("html/order/") ? "" : "<button onclick=\"shareHelper.beizhu()\">备注</button>";
        // an article's comments, and what its screen calls on them: a comment or an answer sent (shown at the end), its comment button
        String thread = !path.startsWith("html/article/") ? "" : "<div id=\"comments\">" + said + "</div><script>"
                + "function show(who,content){var p=document.createElement('p');p.appendChild(document.createElement('b')).textContent=who;"
                + "p.appendChild(document.createTextNode('：'+content));document.getElementById('comments').appendChild(p);}"
                + "function commentArticle(uid,name,content){show(name,content);}"
                + "function commentUser(uid,name,content,to){show(name+' 回复 '+to,content);}"
                + "function gotoComment(){document.getElementById('comments').scrollIntoView();}</script>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text[0] + "</title>" + share + "</head><body><h1>" + text[0]
                + "</h1><p>" + text[1] + "</p>" + remark + thread + "</body></html>";
    }

    /** A text as html shows it as it is. */
    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static String envelope(int code, Object msg, Object data, Integer count) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("msg", msg);
        if (count != null) {
            json.put("count", count);
        }
        if (data != null) {
            json.put("data", data);
        }
        return JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect);
    }

    private Object route(String path, Map<String, String> p) {
        if (path.startsWith("html/topicV18/topic_")) {
            // topic_{type}_2_{page}.html: the hot list's first pages
            String[] parts = path.substring("html/topicV18/topic_".length()).replace(".html", "").split("_");
            return topicPage(parts.length > 2 ? parts[2] : "1", 15, true, asker(p));
        }
        switch (path.toLowerCase(Locale.ROOT)) {
            // start: sign-in, start picture, word filter, remarks
            case "newuser/login":
                return withPayConstants(login(p));
            case "homepage/getstartpic":
                // the picture and the screen a tap on it opens (utils.SplashUtils.JumpTarget): the activity page
                return obj("pic", base + "start/1.png", "className", "com.app.pinealgland.activity.HuodongWebActivity",
                        "keys", new String[]{"url"}, "values", new String[]{base + "html/huodong/1.html"}, "types", new String[]{"String"});
            case "chatgroup/forbidchar":
                return obj("forbid", new JSONArray());
            case "newuser/getuserremark":
                return remarksOf(me(p).getString("uid"));
            case "user/updateoffline":
            case "newuser/updatelogintime":
            case "updatelog/write":
            case "userzone/countshare":
                return new JSONObject();
            // the discover tab
            case "homepage/getpagev19":
                return discover();
            // the listeners tab
            case "newuser/userlistv23":
                return listenerPage(p);
            // the topics tab
            case "topic/hometopiclist3":
                return topicPage(p.get("page"), 15, false, asker(p));
            case "topic/hometopiclistv18":
                return topicPage(p.get("page"), 15, true, asker(p));
            case "topic/add":
                return addTopic(p);
            case "topic/nextlongtopic":
                return nextTopic(p.get("id"));
            case "topic/viewtopicbyid":
                return seenBy(topicById(p.get("topic_id") != null ? p.get("topic_id") : p.get("id")), asker(p));
            case "topic/addcomment":
                return addComment(p);
            case "topic/commentlistv17":
                // the topic page's first page: the topic opened once more
                if ("1".equals(orDefault(p.get("page"), "1"))) {
                    viewed(p.get("topic_id"));
                }
                // fall through: the page asked for, counted all
            case "topic/commentlist":
                JSONObject comments = pageCounted(commentsOf(p.get("topic_id")), p);
                comments.put("list", shownTimes(comments.getJSONArray("list")));
                return comments;
            case "user/userlistbysubnew":
                // the accounts of the signed-in one's main account (角色, the post screen's poster), with the loginToken a
                // switch signs in with: each account here is its own main account with no role added (newUser/addRole)
                JSONObject account = userInfo(me(p).getString("uid"));
                account.put("loginToken", me(p).getString("loginToken"));
                return pageCounted(Collections.singletonList(account), p);
            case "topic/praise":
                if (!praises.add(me(p).getString("uid") + ">" + topicById(p.get("topic_id")).getString("id"))) {
                    throw new Refused("您已经赞过了");
                }
                praiseTimes().put(me(p).getString("uid") + ">" + p.get("topic_id"), now());
                okMsg = "点赞成功";
                return new JSONObject();
            case "topic/delpraise":
                praise(me(p).getString("uid"), topicById(p.get("topic_id")).getString("id"), false);
                return new JSONObject();
            case "topic/praisecomment":
                // the praise kept as "uid>c<commentId>"; the comment's likeNum counts them
                JSONObject liked = commentById(p.get("commentID"));
                if (praises.add(me(p).getString("uid") + ">c" + liked.getString("id"))) {
                    liked.put("likeNum", String.valueOf(liked.getIntValue("likeNum") + 1));
                    if (!liked.getString("uid").equals(me(p).getString("uid"))) { // the comment's author hears of it (UMengReceiver 2105: 互动's 赞)
                        push(liked.getString("uid"), "newType", 2105, "type", "2105", "topic_id", liked.getString("topic_id"), "content", me(p).getString("username") + " 赞了你的评论");
                    }
                }
                return new JSONObject();
            case "topic/delcomment":
                deleteComment(me(p).getString("uid"), p.get("id"));
                return new JSONObject();
            case "topic/mylist":
                // a user's own posts (fragment/PostFragment), a page at a time (its count > 0 read as some), counted all
                JSONArray posts = topicsOf(orDefault(p.get("uid"), me(p).getString("uid")));
                for (Object post : posts) {
                    ((JSONObject) post).put("likeNum", ((JSONObject) post).getString("praiseNum")); // the name the grid reads its likes by
                    ((JSONObject) post).put("showOrderTitle", ((JSONObject) post).getString("title")); // and a show-order's banner (TopicDetailFragement, type 3)
                }
                return pageCounted(posts, p);
            // the messages tab
            case "chatgroup/my":
                // a page at a time where one is asked (AllGroupActivity); the messages tab asks for all
                JSONArray myGroups = myGroups(me(p).getString("uid"), p.get("type"));
                return obj("list", p.containsKey("page") ? onPage(myGroups, p.get("page"), p.get("pageSize")) : myGroups);
            case "topic/deltopic":
                deleteTopic(me(p).getString("uid"), p.get("topic_id"));
                okMsg = "删除成功";
                return new JSONObject();
            // the chat screen and placing an order
            case "userzone/userchatv19":
                return chatInfo(p);
            case "service/getservicev13":
                // a new chat's other side, kept as a session on the messages tab (activity.detail.MineDataManager)
                return obj("list", chatSession(user(p.get("serve_uid"))));
            case "newuser/chatlogv19":
                return chatLog(me(p), p);
            case "chat/freechatlimit":
                // the texts sent to toUid today outside an order (counted by the message socket); the key changes each day
                return obj("count", freeTexts.getIntValue(me(p).getString("uid") + ">" + p.get("toUid") + ">" + today()), "freeKey", today());
            case "neworder/getlistenerprice":
                return prices(user(p.get("toUid")), me(p));
            case "newuser/getlistuid":
                // the customer service account a recommendation's chat opens with
                return obj("uid", "80000");
            // the mine tab and profiles
            case "user/getuserinfo":
            case "user/getuserextra":
                return userInfo(p.get("uid") != null ? p.get("uid") : me(p).getString("uid"));
            case "user/editinfo":
                return editedInfo(p);
            case "userzone/visitzone":
                return zone(p);
            case "newuser/getuserrest":
                return rest(me(p));
            case "newuser/setuserresttime":
                return setRest(p);
            case "newuser/setonline":
                me(p).put("isOnline", p.get("isOnline") != null ? p.get("isOnline") : p.get("status"));
                return new JSONObject();
            case "checkin/add":
                return checkIn(me(p));
            case "checkin/sendpacket":
                return openPacket(me(p), p.get(""));
            case "user/uploaduserpic":
                return uploadUserPic(p);
            case "invite/invitecode":
                // the code as 我要推广 shows it: "SG" and the inviter's uid
                return invite(me(p), orDefault(p.get("inviteCode"), "").trim().replaceFirst("^(?i)SG", ""));
            case "store/storeinfo":
                return store(me(p));
            case "user/getusermoney":
                return obj("money", me(p).getString("money"));
            case "property/mypropertyv18":
                return property(me(p), p.get("time"));
            // follows
            case "follow/add":
                String followed = me(p).getString("uid") + ">" + user(p.get("fuid")).getString("uid");
                if (follows.add(followed)) { // the followed user's app hears of its new fan (UMengReceiver 10001)
                    push(p.get("fuid"), "newType", 10001, "type", "10001", "uid", me(p).getString("uid"), "content", me(p).getString("username") + " 关注了你");
                }
                mapOn(mine, "followTimes").put(followed, now()); // when, for the follower's page's 关注 trend
                return new JSONObject();
            case "follow/del":
                follows.remove(me(p).getString("uid") + ">" + p.get("fuid"));
                return new JSONObject();
            case "follow/isfollow":
                // the topic page reads the answer from "msg"
                okMsg = obj("isFollow", follows.contains(me(p).getString("uid") + ">" + p.get("fuid")) ? "1" : "0");
                return okMsg;
            case "follow/myfollow":
                return followList(p, true);
            case "follow/myfan":
                return followList(p, false);
            // orders and payment
            case "order/createorder":
            case "order/createorder_new":
                return createOrder(p);
            case "purchase/createorder":
                // rewards, deposits, fees and coin top-ups ("type"): the platform's, not a service of the order list
                JSONObject purchase = createOrder(p);
                orderById(purchase.getString("id")).put("purchase", orDefault(p.get("type"), ""));
                return purchase;
            case "neworder/orderrepay":
                return repay(me(p), p);
            case "neworder/orderlistv14":
                return obj("list", orderList(p));
            case "neworder/orderview":
                return orderView(me(p), orderById(p.get("orderId") != null ? p.get("orderId") : p.get("oid")));
            case "neworder/cancelorder":
                orders.remove(buyersOrder(me(p), p.get("orderId"), "1", "只能取消未付款的订单"));
                okMsg = "订单已取消";
                return new JSONObject();
            case "neworder/finishorder":
                finish(buyersOrder(me(p), p.get("orderId"), "2", "订单不在服务中"));
                okMsg = "订单已结束";
                return new JSONObject();
            case "neworder/applyrefun":
                return applyRefund(me(p), p);
            case "neworder/tasterefun":
                return tasteRefund(me(p), p.get("orderId"));
            case "neworder/checkorderpaystatus":
                // the pay screen takes a success here as paid
                orderById(p.get("orderId"));
                throw new Refused("订单未支付");
            case "order/orderfinishv12":
            case "ordergold/orderfinish":
                // paying from the balance or with coins: nothing is ever paid here
                throw new Refused("支付未完成");
            // gifts
            case "gift/giftlist":
                return gifts;
            case "gift/add":
            case "gift/giftpurchase":
                return giveGift(me(p), p);
            case "property/mygiftv16":
                return obj("list", onPage(giftsTo(p.get("uid")), p.get("page"), p.get("pageSize")));
            // search
            case "search/user":
            case "search/service":
                // a room's owner looking for listeners to invite (AppRepository.getMembers) sends "q" and reads the data as the list
                // the listeners search (activity.Listener_SearchActivity, search/user) lists listeners only
                return p.containsKey("q") ? listenersFound(me(p), p.get("q")) : obj("list", search(p.get("keyword"), me(p).getString("uid"), path.equalsIgnoreCase("search/user")));
            case "html/hotsearch/homelist.html":
                // the search screen's hot words (activity.SearchPersonActivity), each of which it searches when tapped
                return obj("list", hotWords());
            // rating an order's service
            case "comment/add":
                return rate(p);
            // a listener's encouragement to a client of an order (ui.mine.view.WriteEncourageActivity), the client's notice 30 of it
            case "comment/addencourage":
                return addEncourage(me(p), p);
            case "comment/msgencourage":
                return encourageOf(me(p), orderById(p.get("orderId")));
            // groups
            case "chatgroup/add":
                okMsg = "建群成功";
                return obj("groupNo", group("g" + nextId++, me(p).getString("uid"), p.get("groupName"), orDefault(p.get("description"), "")).getString("groupId"));
            case "chatgroup/groupinfo":
                return groupInfo(groupById(p.get("groupNo")), p.get("uid"));
            case "chatgroup/memberlist":
                return obj("list", groupMembers(groupById(p.get("groupNo"))));
            case "chatgroup/editname":
                // by "type": 1 the class time, 2 the description, 3 the notice, none the name
                JSONObject renamed = ownGroup(p);
                String type = orDefault(p.get("type"), "");
                String value = p.get("1".equals(type) ? "classTime" : "2".equals(type) ? "description" : "3".equals(type) ? "announce" : "groupName");
                if (empty(value)) {
                    throw new Refused("内容不能为空");
                }
                renamed.put("1".equals(type) ? "schoolBeginsTime" : "2".equals(type) ? "intro" : "3".equals(type) ? "notice" : "groupName", value);
                if ("3".equals(type)) {
                    renamed.put("noticeTime", String.valueOf(System.currentTimeMillis() / 1000));
                }
                okMsg = "修改成功";
                return new JSONObject();
            case "chatgroup/announce":
                // the chat screen's notice bar; announceTime in seconds, as it reads them
                JSONObject announced = groupById(p.get("groupNo"));
                if (empty(announced.getString("notice"))) {
                    throw new Refused("暂无群公告");
                }
                return obj("announcement", announced.getString("notice"), "announceTime", announced.getString("noticeTime"));
            case "chatgroup/apply":
                return applyToGroup(me(p), groupById(p.get("groupNo")));
            case "chatgroup/audit":
                return auditGroupApply(me(p), p.get("id"), "1".equals(p.get("type")));
            case "chatgroup/quitgroup":
                JSONObject left = groupById(p.get("groupNo"));
                String quitter = me(p).getString("uid");
                if (left.getString("owner").equals(quitter)) {
                    throw new Refused("群主不能退出群");
                }
                if (!left.getJSONArray("memberUids").remove(quitter)) {
                    throw new Refused("您不是该群成员");
                }
                okMsg = "已退出该群";
                return new JSONObject();
            case "chatgroup/deletemember":
                JSONObject from = ownGroup(p);
                for (String member : orDefault(p.get("memberUids"), "").trim().split(" ")) {
                    if (member.equals(from.getString("owner")) || !from.getJSONArray("memberUids").remove(member)) {
                        throw new Refused("成员不存在");
                    }
                }
                okMsg = "移除成功";
                return new JSONObject();
            case "chatgroup/block":
                freezeGroup(groupById(p.get("groupNo")), me(p).getString("uid"));
                return new JSONObject();
            // the activities list (its pages are the server's html)
            case "checkin/huodonglist":
                JSONArray huodong = new JSONArray();
                if ("1".equals(orDefault(p.get("page"), "1"))) {
                    huodong.add(obj("id", "1", "pic", base + "huodong/1.png", "url", base + "html/huodong/1.html", "isOverdue", 0,
                            "haveHurdle", "0"));
                }
                return counted(huodong);
            // popularity (display slots on the listeners tab, bought by date)
            case "ad/getsaleinfo":
                JSONArray show = new JSONArray();
                show.add(obj("adId", "1", "adTId", "1", "date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()),
                        "price", "10.00", "remain", 3));
                JSONArray slots = new JSONArray();
                slots.add(obj("topicId", "1", "topicName", "情感", "show", show));
                return obj("topic", slots);
            // applying to be a spokesman
            case "agent/checkmobile":
                return checkAgentMobile(me(p), p);
            case "agent/applyagent":
                me(p).putAll(obj("isAgent", "1", "slogen", orDefault(p.get("slogen"), "")));
                okMsg = "申请成功";
                return new JSONObject();
            // a remark name for another user
            case "newuser/setremark":
                remarkNames.put(me(p).getString("uid") + ">" + user(p.get("toUid")).getString("uid"), orDefault(p.get("name"), ""));
                okMsg = "备注成功";
                return new JSONObject();
            // the assistant's white list (users whose chats the assistant does not take)
            case "assistant/whitelist":
                JSONArray white = new JSONArray();
                for (String pair : whiteList) {
                    if (pair.startsWith(me(p).getString("uid") + ">")) {
                        JSONObject listed = user(pair.substring(pair.indexOf('>') + 1));
                        white.add(obj("id", pair, "uid", listed.getString("uid"), "username", listed.getString("username")));
                    }
                }
                return obj("list", white);
            case "assistant/whitecreate":
                whiteList.add(me(p).getString("uid") + ">" + user(p.get("toUid")).getString("uid"));
                return new JSONObject();
            case "assistant/whiteaudit":
                whiteList.remove(p.get("id"));
                return new JSONObject();
            // records of money and coins; nothing is ever paid in here, so no top-up is listed
            case "gold/rechargelist":
                return obj("list", new JSONArray());
            case "zhibo/giftlist":
                // the programme's id comes under the blank key that DiantaiGiftListActivity sends it with
                return obj("list", onPage(programmeGifts(p.get("")), p.get("page"), p.get("pageSize")));
            case "gold/consumelist":
                return coinsSpent(me(p).getString("uid"), p.get("page"), p.get("pageSize"));
            case "finance/myfinancelistv16":
                return bill(me(p), "1".equals(p.get("type")), p.get("page"));
            case "ad/getsalehistory":
                // the display slots bought: none is ever paid
                return obj("list", new JSONArray());
            case "ad/getsaleclickrate":
                throw new Refused("展示位不存在");
            // the spokesman's centre: the users who took its invite code, their paid orders and its share of them
            case "agent/subuserlist":
                return obj("list", agentList(me(p), false));
            case "agent/orderlist":
                return obj("list", agentList(me(p), true));
            case "agent/myincome":
                return agentIncome(me(p), false);
            case "agent/subincome":
                return agentIncome(me(p), true);
            case "agent/agentfinance":
                return agentFinance(me(p));
            // the assistant: its switches, the assistants kept (assistantList) and the users it may invite
            case "assistant/list":
                return obj("is_assistant_on", orDefault(me(p).getString("assistantOn"), "0"), "isSystemAssistOn", orDefault(me(p).getString("systemAssistOn"), "0"),
                        "list", assistantList(me(p), orDefault(p.get("type"), "0")));
            case "assistant/commend":
                return assistantsToRecommend(me(p));
            case "assistant/change":
                me(p).put("assistantOn", "1".equals(p.get("type")) ? "1" : "0");
                return new JSONObject();
            case "assistant/systemassist":
                me(p).put("systemAssistOn", "1".equals(p.get("type")) ? "1" : "0");
                return new JSONObject();
            case "assistant/invite":
                return inviteAssistants(me(p), orDefault(p.get("inviteUid"), "").trim());
            case "assistant/audit":
                return auditAssistant(me(p), p.get("id"), orDefault(p.get("type"), ""));
            // the radio's programmes (activity.Pgae_Station_Activity, entity.StationListEntity), one page
            case "homepage/zhibo":
                return "1".equals(orDefault(p.get("page"), "1")) ? radios : new JSONArray();
            // the mine screens (ui/mine): visitors, zone comments, encouragements, combos, earnings, feedback
            case "userzone/visitor":
                // the count read as the 访客 figure (ui.mine.presenter.VisitorListActivityPresenter)
                JSONArray visitorList = visitors(orDefault(p.get("uid"), me(p).getString("uid")));
                okCount = visitorList.size();
                return visitorList;
            case "userzone/zonecommentlist":
                return obj("list", onPage(zoneComments(p.get("zoneUid")), p.get("page"), p.get("pageSize")));
            case "userzone/addzonecomment":
                return addZoneComment(p);
            case "userzone/delzonecomment":
                deleteZoneComment(me(p), p.get("commentId"));
                okMsg = "删除成功";
                return new JSONObject();
            case "comment/myencourage":
                return encouragesOf(me(p), p.get("page"));
            case "comment/listbytheme":
                return ratingList(empty(p.get("storeId")) ? Collections.singletonList(p.get("uid"))
                        : storeById(p.get("storeId")).getJSONArray("members").toJavaList(String.class), p.get("page"));
            case "follow/mystorefollow":
                return followedStores(user(orDefault(p.get("uid"), me(p).getString("uid"))), p.get("page"));
            case "newuser/applyview":
                return applySteps(me(p));
            case "neworder/refundview":
                return refundView(me(p), orderById(p.get("orderId")));
            case "package/getpackage":
                return combos(me(p));
            case "package/setpackage":
                return setCombos(p);
            case "package/addcustompackage":
            case "package/editcustompackage":
                return saveCustomCombo(p);
            case "package/deletecustompackage":
                deleteCustomCombo(p);
                okMsg = "删除成功";
                return new JSONObject();
            case "property/showgainv2":
                return monthEarnings(me(p), p.get("year"));
            case "property/applygain":
                return applyGain(me(p), p.get("times"));
            case "property/gainview":
                return gainView(me(p), orDefault(p.get("time"), new SimpleDateFormat("yyyyMM", Locale.ROOT).format(new Date())));
            case "property/applygaindetail":
                return settlement(me(p), p.get("id"));
            case "property/mygainlistv17":
                return gainList(me(p), p.get("uid"), p.get("time"));
            case "property/unfinishedorder":
                return obj("list", "1".equals(orDefault(p.get("page"), "1")) ? unfinishedOrders(me(p)) : new JSONArray());
            case "property/debit":
                me(p);
                return obj("list", new JSONArray());
            case "feedback/add":
                if (empty(p.get("detail"))) {
                    throw new Refused("请填写反馈内容");
                }
                mine.getJSONArray("feedback").add(obj("uid", me(p).getString("uid"), "detail", p.get("detail"), "contact", p.get("contact")));
                okMsg = "感谢您的反馈";
                return new JSONObject();
            case "newuser/getlistenereditinfo":
                return listenerSettings(me(p));
            case "user/editapplyinfo":
                return editListenerSettings(p);
            // work rooms (ui/mine/workroom): one seed room of 200002's
            case "store/storelist":
                return storeList();
            case "store/storezone":
                return storeZone(me(p), p.get("storeId"));
            case "store/applymemberv2":
                return applyToStore(me(p), p.get("storeId"), p.get("reason"), p.get("scale"));
            case "store/memberlist":
                return obj("list", storeMembers(me(p)));
            case "store/membersetting":
                return memberSetting(me(p), p.get("memberUid"));
            case "store/servicequalitystat":
                return serviceStats(me(p), p);
            case "store/editmemberscale":
                return editMemberScale(me(p), p.get("memberUid"), p.get("scale"));
            case "store/scaleverifyv2":
                return answerScale(me(p), p.get("id"), "1".equals(p.get("isAgree")));
            case "follow/dostore":
                return followStore(me(p), p.get("storeId"), "1".equals(p.get("type")));
            case "store/removemember":
                return removeMember(me(p), orDefault(p.get("memberId"), p.get("memberUid")));
            case "store/recommendmember":
                return recommendMember(me(p), p.get("memberId"), "1".equals(p.get("type")));
            case "store/setworktime":
                return setWorkTime(me(p), p);
            case "store/applyverify":
                return answerStoreApply(me(p), p.get("applyId"), "1".equals(p.get("isAgree")));
            case "store/apply":
            case "store/editstoreinfo":
                return storeForm(me(p), p);
            case "store/invitememberv2":
                return inviteMember(me(p), p.get("inviteUid"), p.get("scale"));
            case "store/inviteverify":
                return answerInvite(me(p), p.get("inviteId"), "1".equals(p.get("isAgree")));
            // the listener search and application, need plaza, public classes, radio, articles
            case "search/screencondition":
                return obj("list", new JSONArray(Arrays.<Object>asList(obj("title", "擅长", "content", Arrays.asList("情感", "婚恋", "职场", "失眠")))));
            case "search/searchsynv2":
                return searchListeners(p);
            case "newuser/checkusername":
                return checkUsername(me(p), p.get("username"));
            case "newuser/applylistener":
                return applyListener(p);
            case "newuser/uploadidentitypicv3action":
                return certificates(me(p), p);
            case "demand/listv2":
                return needPage(p);
            case "demand/commentlistv2":
                return needDetail(p.get("id"), p.get("page"), p.get("pageSize"));
            case "demand/addcomment":
                return answerNeed(me(p), p);
            case "demand/addv16":
                return addNeed(me(p), p);
            case "demand/addclient":
                return addClient(me(p), p.get("client"));
            case "demand/delete":
                deleteNeeds(me(p), orDefault(p.get("demandIds"), ""));
                okMsg = "删除成功";
                return new JSONObject();
            // reports of a need, a group and a radio room, each kept once for the platform to check
            case "report/demandreport":
                return report(me(p), "demand", needById(p.get("demandId")).getString("id"), "");
            case "report/clusterreport":
                return report(me(p), "group", groupById(p.get("groupNo")).getString("groupId"), p.get("content"));
            case "report/livereport":
                radioRoom(p.get("id"), null); // looked up, not entered
                return report(me(p), "live", p.get("id"), p.get("content"));
            case "live/homepage":
                // the classes held or on (status 1, 2) and those to come (status 0)
                return obj("focus", new JSONArray(), "commend", classesShown(false), "foreshow", classesShown(true));
            case "live/foreshowv16":
            case "live/foreshow":
                JSONArray all = classesShown(false);
                all.addAll(classesShown(true));
                return obj("list", "1".equals(orDefault(p.get("page"), "1")) ? all : new JSONArray());
            case "radio/homepagev2":
                return obj("dailies", radios, "lives", rooms, "recommends", radios);
            case "radio/intoradio":
                return radioRoom(p.get("id"), asker(p));
            case "zhibo/getaudio":
                return radio(p.get("id"));
            // a listener's own programmes: uploaded (under review until the platform passes them) and listed, or taken down
            case "radio/upload":
                return uploadRadio(me(p), p);
            case "radio/mylist":
                return obj("list", radiosOf(me(p).getString("uid"), p.get("page")));
            case "radio/delmine":
                deleteRadio(me(p), p.get("targetId"));
                return new JSONObject();
            case "topic/longlist":
                return articlePage(p.get("page"), p.get("pageSize"), empty(p.get("storeId")) ? null : storeById(p.get("storeId")).getJSONArray("members").toJavaList(String.class));
            case "topic/viewarticlebyid":
                viewed(p.get("topic_id")); // the article opened once more
                JSONObject article = topicById(p.get("topic_id"));
                article.put("icon_share", article.getString("icon"));
                article.put("url", base + "html/article/" + article.getString("id") + ".html");
                return article;
            case "topic/addlongtopic":
                JSONObject added = topic(me(p).getString("uid"), orDefault(p.get("title"), ""), p.get("content"));
                added.put("isLong", "1");
                focusTrend(me(p).getString("uid"));
                added.put("icon", "article/" + added.getString("id") + ".png");
                keepPicture(added.getString("icon"), p.get("bytes:longTopicIcon"));
                return withComments(added);
            case "topic/mylongtopic":
                // a user's own articles (fragment/PostFragment), a bare list
                return articlePage(p.get("page"), p.get("pageSize"), Collections.singletonList(orDefault(p.get("uid"), me(p).getString("uid")))).getJSONArray("list");
            // the live part: applying for a live class, the card lists
            case "live/applyv16":
                return applyLive(p);
            // a class's buyers, recording and live room (UploadVideoActivity, ZhiboLiveActivity; the class's id goes under a blank key)
            case "live/ispayment":
                return obj("isPayment", paidLive(me(p).getString("uid"), liveById(p.get("liveId"))) ? "1" : "0");
            case "live/rec":
                return startRecording(me(p), p.get("title"));
            case "live/recfinish":
                return finishRecording(me(p), p);
            case "live/into":
                return liveRoom(ownLive(me(p), p.get("")), "1");
            case "live/pause":
                ownLive(me(p), p.get("")).put("liveStatus", "2");
                return new JSONObject();
            case "live/finish":
                ownLive(me(p), p.get("")).putAll(obj("liveStatus", "3", "status", "2"));
                return new JSONObject();
            case "live/block":
                listOn(ownLive(me(p), p.get("")), "blocked").add(user(p.get("uid")).getString("uid"));
                return new JSONObject();
            case "live/addcomment":
                return rateLive(me(p), liveById(p.get("liveId")), p);
            // an album (a class of type "2") and its comments (SpecialDetailsActivity; the album's id goes under a blank key where the screen sends one)
            case "live/albumview":
                return albumView(asker(p), albumById(p.get("id")));
            case "live/livealbumview":
                return albumById(p.get(""));
            case "live/albumcommentlist":
                return albumComments(albumById(p.get("")), p.get("page"), p.get("pageSize"));
            case "live/addalbumcomment":
                return addAlbumComment(me(p), albumById(p.get("album_id")), p);
            case "newuser/followcard":
                return obj("list", onPage(followCards(me(p).getString("uid")), p.get("page"), p.get("pageSize")));
            case "newuser/clientcard":
                return obj("list", onPage(clientCards(me(p).getString("uid")), p.get("page"), p.get("pageSize")));
            case "newuser/storeusercard":
                return obj("list", storeCards(me(p), p.get("page")));
            // mine/activity: interactions, coupons, settings, withdrawal accounts, update check
            // 互动's lists, a page at a time (their screens read a count of 0 as none at all: all are counted)
            case "topic/mypraiselistnew":
                return pageCounted(praisedBy(me(p).getString("uid")), p);
            case "topic/myreplyedlist":
                return pageCounted(repliesTo(me(p).getString("uid")), p);
            case "topic/focustrends":
                JSONArray trends = focusTrends(me(p).getString("uid"));
                return obj("count", trends.size(), "focusTrends", onPage(trends, p.get("page"), p.get("pageSize")));
            case "userpromocode/mypromocode":
                return counted(couponsOf(me(p)));
            case "userpromocode/add":
                return takeCoupon(me(p), p.get("codeNo"));
            case "topic/shareorder":
                // a show-order: a topic titled with the order's money, time, duration and listener, of type "3" (the card with the order's banner)
                p.put("type", "3");
                return addTopic(p);
            case "voice/introvoice":
                return addVoice(me(p), p.get("audio"));
            case "voice/mylist":
                return counted(voicesOf(me(p)));
            case "voice/deletevoice":
                deleteVoice(me(p), p.get("id"));
                return new JSONObject();
            case "voice/editchoose":
                for (Object voice : voicesOf(me(p))) {
                    ((JSONObject) voice).put("status", ((JSONObject) voice).getString("id").equals(p.get("id")) ? "1" : "0");
                }
                return new JSONObject();
            case "withdraw/giftapplylist":
                // no withdrawals here
                return counted(new JSONArray());
            case "demand/myv2":
                return counted(needsOf(orDefault(p.get("deviceUid"), me(p).getString("uid")), p.get("page")));
            case "switch/switchlist":
                JSONObject backup = me(p).getJSONObject("chatBackup");
                return obj("visitMsg", orDefault(me(p).getString("visitMsg"), "0"), "chatDbTime", backup == null ? "" : backup.getString("time"));
            case "switch/switch":
                me(p).put("visitMsg", p.get("visitMsg"));
                return new JSONObject();
            case "bankinfo/infobyuid":
                return bankInfo(me(p));
            case "bankinfo/add":
                return addBankInfo(p);
            case "withdraw/balancewithdraw":
                return withdraw(me(p), p);
            case "user/sendmobilemsg":
            case "user/sendmobilevoicemsg":
                return sendCode(me(p), p.get("mobile"));
            case "user/checkmobilecode":
                checkCode(me(p), p.get("mobile"), p.get("code"));
                return new JSONObject();
            case "user/editmobile":
                checkCode(me(p), p.get("mobile"), p.get("code"));
                me(p).put("mobile", p.get("mobile"));
                okMsg = "绑定成功";
                return new JSONObject();
            case "html/config/list.html":
                // the questions a user applying to be a listener answers (mine/activity/BPresender)
                return obj("question_1", "你为什么想成为倾听者？", "question_2", "你擅长倾听哪些话题？", "question_3", "你每天能在线多久？",
                        // a V1 listener's upgrade to V2 (mine/activity/d/UpgradeVipPresenter): its two certificates
                        "v2question_1", "证件一", "v2question_2", "证件二", "v2question_3", "");
            case "newuser/answervoice":
                return answerVoice(me(p), p.get("num"), p.get("audio"));
            case "newuser/listenerupgrade":
                return applyAsListener(me(p), p);
            case "withdraw/giftinfobyuid":
                // the gifts a user can cash (none here) and the accounts bound for it
                JSONObject bound = bankInfo(me(p));
                return obj("alipay_name", orDefault(bound.getString("alipayUsername"), ""), "alipay_account", orDefault(bound.getString("alipayAccount"), ""),
                        "bank_name", orDefault(bound.getString("bankName"), ""), "bank_card_no", orDefault(bound.getString("bankCardNo"), ""),
                        "gift1_total", "0", "gift2_total", "0", "gift3_total", "0");
            case "newuser/updateapp":
                // the manifest's versionCode: nothing newer; an older install must update (isForceDown) to its package
                // (AppServer serves RELEASE_PACKAGE), which the app checks against its MD5 (fileSign)
                return obj("version", "1", "fileSign", md5(RELEASE_PACKAGE), "url", base + "apk/PinealGland.apk", "isForceDown", "1",
                        "isNeverDown", "0", "isClick", "0", "isUpdate", "0", "remark", "");
            // identity pictures (mine/activity/WithDrawWaysActivity, listener applications)
            case "newuser/uploadidentitypicv2":
            case "newuser/uploadidentitypic":
                return uploadIdentityPic(p);
            // ui/songYu: calls, my clients and listeners, remarks
            case "neworder/getorderinfo":
                return callInfo(me(p), partysOrder(me(p), p.get("orderId")));
            case "newuser/mylistener":
                // the listeners the signed-in client bought from (data.entity.MyListenerBean), a page at a time
                return onPage(people(me(p).getString("uid"), false, "name"), p.get("page"), p.get("pageSize"));
            case "neworder/myclient":
                return clients(me(p).getString("uid"));
            case "remark/addorderremark":
                return addRemark(p);
            case "remark/orderremarklist":
                return obj("list", remarksOn(me(p).getString("uid"), p.get("buy_uid")));
            case "remark/delorderremark":
                return deleteRemarks(me(p), orDefault(p.get("ids"), ""));
            case "remark/mytag":
                return obj("config", CLIENT_TAGS, "custom", customTags(me(p)));
            case "remark/tagmanage":
                return saveTags(me(p), orDefault(p.get("tag"), ""));
            case "neworder/delclient":
                return deleteClient(me(p), orDefault(p.get("client"), ""));
            // a call in an order: its start, its seconds, its end, its faults and statistics
            case "agoraduration/startcall":
                callBase(partysOrder(me(p), p.get("orderId")), orDefault(p.get("channel"), ""));
                return new JSONObject();
            case "agoraduration/updatedur":
                callSeconds(partysOrder(me(p), p.get("orderId")), p.get("channel"), p.get("duration"));
                return new JSONObject();
            case "agoraduration/finishorder":
                return finishInService(me(p), p);
            case "agoraduration/errorcallback":
                listOn(orderById(p.get("orderId")), "callErrors").add(obj("channel", p.get("channel"), "remark", p.get("remark"), "uid", p.get("buy_uid"), "time", now()));
                return new JSONObject();
            case "neworder/callstatistics":
                JSONObject called = partysOrder(me(p), p.get("orderId"));
                called.put("connectedCalls", String.valueOf(called.getIntValue("connectedCalls") + 1));
                called.put("lastCallTime", now());
                return new JSONObject();
            case "netease/startcall":
                return dedicatedLine(partysOrder(me(p), p.get("orderId")), p.get("type"));
            // an order in service as its chat and the order list change it
            case "neworder/ordercurrent":
                return textsLeft(me(p), p);
            case "neworder/orderpause":
                return pause(partysOrder(me(p), p.get("orderId")), "1".equals(p.get("type")));
            case "neworder/checkcmdreceive":
                return obj("serviceStatus", partysOrder(me(p), p.get("orderId")).getString("status"));
            case "neworder/imrequest":
                user(p.get("to"));
                return new JSONObject();
            case "neworder/applyfinishorder":
                return applyFinish(me(p), p.get("orderId"));
            case "neworder/modifyorderprice":
                return modifyPrice(me(p), p.get("orderId"), p.get("price"));
            case "neworder/cancelrefun":
                return cancelRefund(me(p), p.get("orderId"));
            case "neworder/refundverify":
                return verifyRefund(me(p), p.get("id"), "1".equals(p.get("isAgree")), p.get("reason"));
            case "neworder/transorder":
                return transfer(me(p), p.get("orderId"), p.get("sell_uid"));
            case "newuser/sentsysmsg":
                me(p).put("messageListType", orDefault(p.get("type"), ""));
                return new JSONObject();
            case "newuser/orderlog":
                // a log file the message socket asks for, sent with no sign-in
                if (empty(p.get("orderLog")) && empty(p.get("DBLog")) && empty(p.get("IMLog")) && empty(p.get("userLog"))) {
                    throw new Refused("请选择文件");
                }
                return new JSONObject();
            case "checkin/activitypacket":
                return sharePacket(me(p), orDefault(p.get("huodongId"), ""));
            // reports and the black list
            case "report/add":
                return report(me(p), "user", user(p.get("ruid")).getString("uid"), p.get(""));
            case "report/chatreport":
                return report(me(p), "chat", user(p.get("targetUid")).getString("uid"), "");
            case "blacklist/shielduser_new":
                return block(me(p), p.get("uid"), orDefault(p.get("status"), "0"));
            default:
                throw new Refused("未知接口: " + path);
        }
    }

    // ---- users and sign-in ----

    private JSONObject user(String uid, String name, String type, String sex, String age, String introduce) {
        JSONObject user = new JSONObject(true);
        user.put("uid", uid);
        user.put("username", name);
        user.put("password", "123456");
        user.put("loginToken", "token-" + uid);
        user.put("type", type);
        user.put("userType", type);
        user.put("sex", sex);
        user.put("age", age);
        user.put("introduce", introduce);
        user.put("birthday", "");
        user.put("xingzuo", "");
        user.put("mobile", uid.startsWith("1") || uid.startsWith("2") ? "138" + uid + "00" : "");
        user.put("money", "0.00");
        user.put("goldNum", "0");
        user.put("status", "1");
        user.put("isOnline", "1");
        user.put("online", "1");
        user.put("beatInterval", "0");
        user.put("tag", ""); // a listener's tags are its settings' (settingsOf)
        user.put("label", "1".equals(type) ? "倾听师" : "");
        user.put("miniCharge", "1".equals(type) ? "30" : "0");
        user.put("callTime", "1".equals(type) ? "120" : "0");
        user.put("create", "1".equals(type) ? new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()) : ""); // listening since
        users.put(uid, user);
        return user;
    }

    private JSONObject login(Map<String, String> p) {
        String uid = p.get("uid");
        String token = p.get("loginToken");
        if (empty(uid) && empty(token)) {
            JSONObject user = user(String.valueOf(nextUid++), "新用户", "0", "0", "", "");
            user.put("loginToken", UUID.randomUUID().toString());
            return session(user);
        }
        JSONObject user = users.get(uid);
        if (user == null || !user.getString("loginToken").equals(token)) {
            throw new Refused("登录已失效，请重新登录");
        }
        return session(user);
    }

    /** The labels a listener picks from for an encouragement (WriteEncourageActivity, "_"-joined in the sign-in answer). */
    private static final List<String> ENCOURAGE_LABELS = Arrays.asList("温暖", "坚强", "真诚", "乐观", "勇敢", "善良", "耐心", "开朗");
    /** The activity the mine tab offers (its 活动 row), title and text: its page is html/huodong/1.html. */
    private static final String[] HUODONG = {"倾听月", "本月每晚九点，倾听者在线陪你聊聊。"};
    /** The sample introduction of the listener application's 简介示例 ("+*_" a line break, as FragmentIntroduce reads it). */
    private static final String INTRODUCTION = "你好，我是一名倾听者，做了三年的情感陪伴。+*_我擅长情感和家庭话题，会耐心听你说完每一句话。";
    /** The tags a client picks from when rating an order in the chat (ChatEvaluateDialog, "_"-joined in the sign-in answer). */
    private static final List<String> RATING_TAGS = Arrays.asList("耐心", "专业", "温柔", "真诚", "有帮助");

    /** What UserSession.parse reads: the user's fields, its counts and its picture. */
    private JSONObject session(JSONObject user) {
        JSONObject session = new JSONObject(true);
        session.putAll(user);
        String uid = user.getString("uid");
        // fansTotal is the user's level (isV, as the other answers give it: UserHelper, SetConsultantActivity read it so),
        // fansTotalValue its fans (the mine tab's 粉丝, which the follow push and the fans list raise)
        session.put("fansTotal", "1".equals(user.getString("type")) ? "1" : "0");
        session.put("fansTotalValue", String.valueOf(followed(uid, false).size()));
        session.put("focuTotal", String.valueOf(followed(uid, true).size()));
        session.put("postTotal", String.valueOf(topicsOf(uid).size()));
        session.put("pic", pic(uid));
        // no account here is another's sub account (AppApplication.isSubUser): each is its own main account
        session.put("subuid", "0");
        session.put("mainUid", uid);
        session.put("visitTotal", String.valueOf(visitors(uid).size()));
        // "1" once it bought from a listener: the messages tab's 我的倾听者 entry (newUser/myListener lists them)
        session.put("haveOrder", people(uid, false, "name").isEmpty() ? "0" : "1");
        // how long (ms) a call invitation sent by chat still rings (ReceiveMsgService; the caller waits 25 s)
        session.put("heartbeatInterval", 30000);
        // what every user is offered: the encouragement labels, the mine tab's activity, coins a yuan (GuobiPayHelper's 6),
        // a sample introduction and the rating tags
        session.putAll(obj("encourageLabel", String.join("_", ENCOURAGE_LABELS), "haveActive", "1", "activeTitle", HUODONG[0],
                "activeText", HUODONG[1], "activeUrl", base + "html/huodong/1.html", "goldParities", "6",
                "defaultIntroduction", INTRODUCTION, "vipTags", String.join("_", RATING_TAGS)));
        // the user's work room (the mine tab's 工作室 entry, the name card's 我的工作室)
        session.putAll(store(user));
        // its qualification, which that entry reads for a listener in no room: "2" once its certificates are kept (it may
        // open a room of its own, 工作室入驻), else "0" (it may ask to join one, 加入工作室)
        session.put("verifyStatus", orEmpty(user.getJSONArray("certificates")).isEmpty() ? "0" : "2");
        // "1" once it applied to be a spokesman (agent/applyagent), "2" once its mobile was then checked, else "0" (设置's
        // row offers 成为代言人)
        session.put("isAgent", orDefault(user.getString("isAgent"), "0"));
        // every user's service settings (entity.Entity.Extends: the mine tab reads them for clients too)
        JSONObject extend = obj("uid", uid, "isApply", orDefault(user.getString("isApply"), "0"), "isRestOn", orDefault(user.getString("isRestOn"), "0"),
                "restStartTime", orDefault(user.getString("restStartTime"), ""), "restEndTime", orDefault(user.getString("restEndTime"), ""),
                "restWeek", orDefault(user.getString("restWeek"), ""), "tag", orDefault(user.getString("tag"), ""));
        session.put("extendInfo", extend);
        if ("1".equals(user.getString("type"))) {
            // a listener's own prices, switches, topics and tags (its settings)
            session.put("score", listenerFigures(uid).getString("score")); // as its page and the chat head work it out
            session.put("scoreLevel", "1");
            session.put("starCount", "5");
            session.put("isCommend", "0"); // its 推荐特权 deposit unpaid, as every payment here
            JSONObject settings = settingsOf(user);
            extend.putAll(settings);
            extend.putAll(obj("textFrom", settings.getString("textPrice"), "callTime", settings.getString("callFrom"),
                    "videoTime", settings.getString("videoFrom"), "miniCharge", plain(minCharge(settings)), "introduce", user.getString("introduce")));
        }
        return session;
    }

    /** The signed-in user, by the loginToken every request carries. */
    private JSONObject me(Map<String, String> p) {
        String token = p.get("loginToken");
        for (JSONObject user : users.values()) {
            if (user.getString("loginToken").equals(token)) {
                return user;
            }
        }
        throw new Refused("请先登录");
    }

    private JSONObject user(String uid) {
        JSONObject user = users.get(uid);
        if (user == null) {
            throw new Refused("用户不存在");
        }
        return user;
    }

    private JSONObject pic(String uid) {
        String dir = base + (Long.parseLong(uid) % 255) + "/" + uid + "/";
        return obj("big", dir + "big.png", "normal", dir + "normal.png", "small", dir + "small.png",
                "size_58", dir + "58.png", "size_70", dir + "70.png", "size_110", dir + "110.png",
                "size_240", dir + "240.png", "origin", dir + "big.png");
    }

    private JSONObject userInfo(String uid) {
        JSONObject info = session(user(uid));
        info.remove("password");
        info.remove("loginToken");
        // entity.UserEntity reads a user so (NewZoneActivity's head, a group's members): fansTotal its fans, isV its level
        info.put("isV", info.getString("fansTotal"));
        info.put("fansTotal", info.getString("fansTotalValue"));
        for (Object voice : orEmpty(info.getJSONArray("voices"))) {
            if ("1".equals(((JSONObject) voice).getString("status"))) {
                info.put("voiceIntro", ((JSONObject) voice).getString("url")); // the chosen voice signature (NewZoneActivity's voice button)
            }
        }
        return info;
    }

    /** One profile field ("field": username, sex, introduce, birthday...) set to "value". */
    private JSONObject editInfo(Map<String, String> p) {
        JSONObject user = me(p);
        String field = p.get("field");
        if (!Arrays.asList("username", "sex", "age", "introduce", "birthday", "xingzuo", "tag").contains(field)) {
            throw new Refused("不能修改此项");
        }
        String value = orDefault(p.get("value"), "");
        if ("birthday".equals(field)) {
            // the age follows the birthday (sent yyyyMMdd by mine/activity/MineCenterActivity, which reads it back as yyyy-MM-dd)
            try {
                java.time.LocalDate born = java.time.LocalDate.parse(value, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
                value = born.toString();
                if (born.isAfter(java.time.LocalDate.now())) {
                    throw new Refused("生日不正确");
                }
                user.put("age", String.valueOf(java.time.Period.between(born, java.time.LocalDate.now()).getYears()));
            } catch (java.time.format.DateTimeParseException e) {
                throw new Refused("生日不正确");
            }
        }
        user.put(field, value);
        return userInfo(user.getString("uid"));
    }

    /** A user's page (mine/activity/NewZoneActivity): the user, the viewer's follow, the topics. */
    private JSONObject zone(Map<String, String> p) {
        String uid = p.get("uid");
        JSONObject zone = userInfo(uid);
        zone.put("isFocus", follows.contains(p.get("loginUid") + ">" + uid) ? "1" : "0");
        visit(p.get("loginUid"), uid);
        if (!uid.equals(p.get("loginUid"))) { // the owner's app hears of the visit (ReceiveMsgService push_zone_visiters: 访客)
            command(uid, "push_zone_visiters", "visitor", String.valueOf(visitors(uid).size()));
        }
        zone.put("extends", zoneExtends(user(uid))); // entity.UserEntity reads the service settings here
        JSONArray words = zoneComments(uid);
        zone.put("commentNum", String.valueOf(words.size()));
        zone.put("commentList", words);
        JSONArray topicsShown = topicsOf(uid);
        for (Object topic : topicsShown) {
            ((JSONObject) topic).put("topicId", ((JSONObject) topic).getString("id")); // as the zone page reads its topics
        }
        zone.put("topic", topicsShown);
        int gifts = 0;
        for (Object gift : giftsTo(uid)) {
            gifts += ((JSONObject) gift).getIntValue("num");
        }
        zone.put("giftTotal", String.valueOf(gifts));
        // the user's trends, newest first, as ZoneTrend reads them: its topics (发布了心情, type "4") and articles ("5",
        // with the author's pic), whom it followed ("1") and the gifts it gave ("2"), these two by the other user (its
        // page is what their row opens); the page's row at position 2 (its 心情 row) takes the first entry, which is
        // that row's own and empty; all on page 1
        List<JSONObject> trends = new ArrayList<>();
        for (JSONObject item : topics) {
            if (item.getString("ownUid").equals(uid)) {
                JSONObject topic = withComments(item);
                trends.add(obj("type", "1".equals(topic.getString("isLong")) ? "5" : "4", "topicId", topic.getString("id"), "uid", uid,
                        "name", topic.getString("username"), "userType", topic.getString("userType"), "content", topic.getString("content"),
                        "storyTitle", topic.getString("title"), "icon", topic.getString("icon"), "pic", pic(uid), "time", topic.getString("time"),
                        "viewNum", topic.getString("viewNum"), "commentNum", topic.getString("commentNum")));
            }
        }
        for (String pair : follows) {
            if (pair.startsWith(uid + ">")) {
                JSONObject other = user(pair.substring(uid.length() + 1));
                trends.add(obj("type", "1", "uid", other.getString("uid"), "name", other.getString("username"),
                        "time", orDefault(mapOn(mine, "followTimes").getString(pair), "")));
            }
        }
        for (Object item : mine.getJSONArray("receivedGifts")) {
            JSONObject gift = (JSONObject) item;
            if (gift.getString("uid").equals(uid)) {
                trends.add(obj("type", "2", "uid", gift.getString("toUid"), "name", user(gift.getString("toUid")).getString("username"),
                        "giftName", gift.getString("action").replaceFirst("^送给你 ", ""), "giftCount", gift.getString("num"), "time", gift.getString("date")));
            }
        }
        trends.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
        zone.put("trendsNum", String.valueOf(trends.size()));
        if (!trends.isEmpty()) {
            trends.add(0, new JSONObject());
        }
        zone.put("userTrends", "1".equals(orDefault(p.get("page"), "1")) ? trends : new JSONArray());
        return zone;
    }

    /**
     * A user's earnings in one month (mine/activity/MyPropertyActivity): the month ("time", in seconds, or
     * this month) shown as 年月, the months before and after it in seconds (none after this month), the
     * listener's sold services finished in it, the balance and the coins.
     */
    private JSONObject property(JSONObject user, String time) {
        java.util.Calendar month = java.util.Calendar.getInstance();
        if (!empty(time)) {
            month.setTimeInMillis(Long.parseLong(time) * 1000);
        }
        month.set(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH), 1, 0, 0, 0);
        java.util.Calendar next = (java.util.Calendar) month.clone();
        next.add(java.util.Calendar.MONTH, 1);
        java.util.Calendar last = (java.util.Calendar) month.clone();
        last.add(java.util.Calendar.MONTH, -1);
        JSONObject answer = obj("current", new SimpleDateFormat("yyyy年MM月", Locale.ROOT).format(month.getTime()), "lastMonth", String.valueOf(last.getTimeInMillis() / 1000),
                "nextMonth", next.getTimeInMillis() > System.currentTimeMillis() ? "" : String.valueOf(next.getTimeInMillis() / 1000),
                "currentTimeStamp", String.valueOf(month.getTimeInMillis() / 1000),
                "balance", user.getString("money"), "goldNum", user.getString("goldNum"), "status", "0");
        answer.putAll(figures(user.getString("uid"), month.getTime()));
        return answer;
    }

    /** What a listener earned in a month: the prices of its services finished in it. */
    private double earned(String uid, Date month) {
        double sum = 0;
        for (JSONObject sold : soldIn(uid, month)) {
            sum += amount(sold.getString("money"));
        }
        return sum;
    }

    /** The room a user runs or is a member of, or null. */
    private JSONObject storeOf(String uid) {
        for (Object room : mine.containsKey("stores") ? mine.getJSONArray("stores") : new JSONArray()) {
            if (((JSONObject) room).getJSONArray("members").contains(uid)) {
                return (JSONObject) room;
            }
        }
        return null;
    }

    /** The deposit a work room requires (its form's 保证金, asked when the room is applied for). */
    private static final String STORE_DEPOSIT = "500";

    /**
     * A user's work room as the mine tab reads it: "storeStatus" "2" the room's owner, "3" a member, "0" none; the deposit
     * a room requires as "recommendMoney" ("joinMoney" nothing more), the part paid into the user's room as "surplusMoney",
     * and "haveRecommend" "1" once that is all of it (the 保证金 screen asks the rest).
     */
    private JSONObject store(JSONObject user) {
        String uid = user.getString("uid");
        JSONObject room = storeOf(uid);
        String status = room == null ? "0" : room.getString("uid").equals(uid) ? "2" : "3";
        String paid = room == null ? "0.00" : room.getString("deposit");
        return obj("storeId", room == null ? "" : room.getString("id"), "storeName", room == null ? "" : room.getString("name"),
                "storeStatus", status, "joinMoney", "0", "haveRecommend", amount(paid) >= amount(STORE_DEPOSIT) ? "1" : "0",
                "recommendMoney", STORE_DEPOSIT, "surplusMoney", paid);
    }

    /** The room the user runs. */
    private JSONObject ownStore(JSONObject owner) {
        JSONObject room = storeOf(owner.getString("uid"));
        if (room == null || !room.getString("uid").equals(owner.getString("uid"))) {
            throw new Refused("您还没有工作室");
        }
        return room;
    }

    /** A member's settings in the owner's room (ui.mine.workroom): the share the room takes. */
    private JSONObject memberSetting(JSONObject owner, String memberUid) {
        JSONObject room = ownStore(owner);
        if (!room.getJSONArray("members").contains(memberUid)) {
            throw new Refused("该用户不是工作室成员");
        }
        for (Object change : listOn(mine, "scaleChanges")) {
            if (((JSONObject) change).getString("memberUid").equals(memberUid) && pending((JSONObject) change)) {
                return obj("storeScale", "等待成员确认");
            }
        }
        return obj("storeScale", orDefault(room.getJSONObject("scales").getString(memberUid), "0%"));
    }

    /** The other members of the user's room, as the card screen lists them. */
    private JSONArray storeCards(JSONObject user, String page) {
        JSONObject room = storeOf(user.getString("uid"));
        if (room == null) {
            throw new Refused("您还没有加入工作室");
        }
        JSONArray list = new JSONArray();
        for (Object member : "1".equals(orDefault(page, "1")) ? room.getJSONArray("members") : new JSONArray()) {
            if (!member.equals(user.getString("uid"))) {
                list.add(obj("uid", member, "username", user((String) member).getString("username"), "originalName", ""));
            }
        }
        return list;
    }

    /** The day's check-in (fragment/MineFragment), once a day, with its red packet to open. */
    private JSONObject checkIn(JSONObject user) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        JSONObject checkIn = user.getJSONObject("checkIn");
        if (checkIn != null && today.equals(checkIn.getString("date"))) {
            throw new Refused("今天已经签到过了");
        }
        checkIn = obj("date", today, "id", String.valueOf(nextId++), "opened", "0",
                "money", String.format(Locale.ROOT, "%.2f", 0.1 + new java.util.Random().nextInt(191) / 100.0));
        user.put("checkIn", checkIn);
        return obj("id", checkIn.getString("id"), "isOpen", "1");
    }

    /** The check-in's red packet (dialog/RedPacketDialog, which sends its id under a blank key), once, into the balance. */
    private JSONObject openPacket(JSONObject user, String id) {
        JSONObject checkIn = user.getJSONObject("checkIn");
        if (checkIn == null || !empty(id) && !id.equals(checkIn.getString("id"))) {
            throw new Refused("红包不存在");
        }
        if ("1".equals(checkIn.getString("opened"))) {
            throw new Refused("红包已领取");
        }
        checkIn.put("opened", "1");
        listOn(user, "packets").add(obj("money", checkIn.getString("money"), "time", now()));
        user.put("money", String.format(Locale.ROOT, "%.2f", amount(user.getString("money")) + amount(checkIn.getString("money"))));
        return obj("money", checkIn.getString("money"));
    }

    /** A new avatar (base64 "uploadPhotoData"), kept; its addresses change with it (entity.Entity.Pic). */
    private JSONObject uploadUserPic(Map<String, String> p) {
        JSONObject user = me(p);
        if (empty(p.get("uploadPhotoData"))) {
            throw new Refused("请选择图片");
        }
        user.put("photo", p.get("uploadPhotoData"));
        user.put("photoTime", String.valueOf(System.currentTimeMillis()));
        JSONObject pic = pic(user.getString("uid"));
        for (String size : pic.keySet()) {
            pic.put(size, pic.getString(size) + "?v=" + user.getString("photoTime"));
        }
        okMsg = "上传成功";
        return pic;
    }

    /** An invite code (mine/activity/ShareAppActivity): another user's uid, which the app shares; taken once. */
    private JSONObject invite(JSONObject user, String code) {
        if (empty(code) || !users.containsKey(code.trim()) || code.trim().equals(user.getString("uid"))) {
            throw new Refused("邀请码无效");
        }
        if (user.containsKey("invitedBy")) {
            throw new Refused("您已兑换过邀请码");
        }
        user.put("invitedBy", code.trim());
        user.put("invitedAt", now()); // when the code was taken, the team list's time
        okMsg = "兑换成功";
        return new JSONObject();
    }

    /**
     * A gift ("gid" or "giftType", "num" of it) to "touid" or "toUid" (gift/add, gift/giftPurchase), paid with the
     * giver's coins and, as the gift screens offer (GuobiPayHelper.hudgePay), the rest from a balance of 2 or more
     * at 6 coins a yuan; refused without enough. Kept with where it was given ("type": 3 the chat, 4 a radio
     * programme, 9 a radio room...; "subId" or "sid" the programme or room). The chat's bags (GiftBagActivity:
     * 12 calls, 13 text) open an order in service between the two, which the chat then reads.
     */
    private JSONObject giveGift(JSONObject giver, Map<String, String> p) {
        String kind = orDefault(p.get("gid"), p.get("giftType"));
        boolean bag = "12".equals(kind) || "13".equals(kind);
        JSONObject gift = bag ? obj("type", kind, "name", "12".equals(kind) ? "通话礼包" : "文字礼包", "goldCount", "64", "picUrl", base + "gift/" + kind) : null;
        for (Object item : gifts) {
            if (((JSONObject) item).getString("type").equals(kind)) {
                gift = (JSONObject) item;
            }
        }
        if (gift == null) {
            throw new Refused("礼物不存在");
        }
        JSONObject to = user(orDefault(p.get("touid"), p.get("toUid")));
        int num = Math.max(1, (int) amount(p.get("num")));
        int cost = num * Integer.parseInt(gift.getString("goldCount"));
        int coinsLeft = payCoins(giver, cost, "礼物 送给" + to.getString("username") + " " + gift.getString("name"));
        mine.getJSONArray("receivedGifts").add(obj("toUid", to.getString("uid"), "uid", giver.getString("uid"), "username", giver.getString("username"),
                "num", String.valueOf(num), "date", now(), "picUrl", gift.getString("picUrl") + ".png", "action", "送给你 " + gift.getString("name"),
                "content", "送给" + to.getString("username") + " " + gift.getString("name"), "cost", cost, "giftType", kind,
                "type", orDefault(p.get("type"), ""), "subId", orDefault(p.get("subId"), orDefault(p.get("sid"), ""))));
        JSONObject order;
        if (bag) {
            order = order(giver.getString("uid"), to.getString("uid"), "12".equals(kind) ? "1" : "2", String.format(Locale.ROOT, "%.2f", cost / 6.0),
                    "12".equals(kind) ? "10" : "1");
            order.putAll(obj("payType", "gold", "goldNum", String.valueOf(cost), "balancePayMoney", "0", "thirdPayMoney", "0"));
            status(order, "2");
            orderNotice(order);
        } else {
            String id = String.valueOf(nextId++);
            order = obj("id", id, "orderid", id, "price", "0.00", "money", "0.00", "goldNum", String.valueOf(cost));
        }
        if ("3".equals(p.get("type"))) {
            // the gift's row in the chat (ChatMessageAdapter): its giver and its picture under the key the row reads it by;
            // sent to each side from the other, as the row takes its side from buy_uid and the app shows what the other sends
            String text = "送给" + to.getString("username") + " " + gift.getString("name");
            Map<String, String> info = Collections.singletonMap("info", obj("buy_uid", giver.getString("uid"), "", gift.getString("picUrl") + ".png").toJSONString());
            deliver("deliverFromServer", giver.getString("uid"), to.getString("uid"), text, info);
            deliver("deliverFromServer", to.getString("uid"), giver.getString("uid"), text, info);
        }
        okMsg = bag ? "礼包已送出" : "赠送成功";
        return obj("order", order, "canCall", bag && "12".equals(kind) ? "1" : "0", "canText", "13".equals(kind) ? "1" : "0",
                "goldNum", coinsLeft);
    }

    /**
     * Pays cost coins from the user's coins and, as the pay screens offer (GuobiPayHelper.hudgePay), the rest from a
     * balance of 2 or more at 6 coins a yuan; refused without enough. The yuan taken are kept for the bill, under what
     * they paid for. Answers the coins left.
     */
    private static int payCoins(JSONObject user, int cost, String title) {
        int coins = (int) amount(user.getString("goldNum"));
        double money = amount(user.getString("money"));
        int fromMoney = Math.max(0, cost - coins);
        if (fromMoney > 0 && (money < 2 || money * 6 < fromMoney)) {
            throw new Refused("果币余额不足");
        }
        user.put("goldNum", String.valueOf(coins - cost + fromMoney));
        if (fromMoney > 0) {
            double paid = Math.ceil(fromMoney * 100 / 6.0) / 100;
            user.put("money", String.format(Locale.ROOT, "%.2f", money - paid));
            listOn(user, "coinPayments").add(obj("title", title, "money", String.format(Locale.ROOT, "%.2f", paid), "time", now()));
        }
        return coins - cost + fromMoney;
    }

    /** The user's rest time as saved; with none saved, what a new listener starts from (the mine tab's: weekdays 22:00 - 08:00). */
    private JSONObject rest(JSONObject user) {
        return obj("isRestOn", orDefault(user.getString("isRestOn"), "0"), "restStartTime", orDefault(user.getString("restStartTime"), "2200"),
                "restEndTime", orDefault(user.getString("restEndTime"), "0800"), "restWeek", orDefault(user.getString("restWeek"), "1_1_1_1_1_0_0"));
    }

    private JSONObject setRest(Map<String, String> p) {
        JSONObject user = me(p);
        for (String field : new String[]{"isRestOn", "restStartTime", "restEndTime", "restWeek"}) {
            user.put(field, orDefault(p.get(field), ""));
        }
        return rest(user);
    }

    private JSONArray followed(String uid, boolean following) {
        JSONArray list = new JSONArray();
        for (String pair : follows) {
            String[] two = pair.split(">");
            if (two[following ? 0 : 1].equals(uid) && users.containsKey(two[following ? 1 : 0])) {
                list.add(card(users.get(two[following ? 1 : 0])));
            }
        }
        return list;
    }

    /** The users the signed-in one follows ({fuid, fusername, ficon}) or its fans ({uid, username, icon}). */
    private JSONObject followList(Map<String, String> p, boolean following) {
        JSONArray list = new JSONArray();
        for (Object item : followed(orDefault(p.get(following ? "uid" : "fuid"), me(p).getString("uid")), following)) {
            JSONObject card = (JSONObject) item;
            String uid = card.getString("uid");
            if (following) {
                list.add(obj("fuid", uid, "fusername", card.getString("username"), "ficon", card.getString("pic")));
            } else {
                list.add(obj("uid", uid, "username", card.getString("username"), "icon", pic(uid)));
            }
        }
        JSONArray shown = onPage(list, p.get("page"), p.get("pageSize")); // 我的关注 adds up each page's count, the fans' screen takes it as all
        return obj("count", String.valueOf((following ? shown : list).size()), "list", shown);
    }

    /** A user as the lists show one; a listener with its own prices, tags, sold minutes and ratings. */
    private JSONObject card(JSONObject user) {
        JSONObject card = new JSONObject(true);
        for (String field : new String[]{"uid", "username", "type", "sex", "age", "introduce", "tag", "label",
                "miniCharge", "callTime", "isOnline"}) {
            card.put(field, user.get(field));
        }
        card.put("online", "1".equals(user.getString("isOnline")) ? "0" : "1"); // the cards' mark (listen_online_back) is on at "0"
        card.put("fmale", !"0".equals(user.getString("sex"))); // the cards' female colours, as their 男/女 text reads sex
        String uid = user.getString("uid");
        card.put("pic", pic(uid).getString("big"));
        card.put("isV", "1".equals(user.getString("type")) ? "1" : "0");
        card.put("levelIcoType", "1");
        card.put("levelIcoNum", "1");
        card.put("commentNum", String.valueOf(ratingsOf(uid).size()));
        if ("1".equals(user.getString("type"))) {
            JSONObject settings = settingsOf(user);
            card.put("tag", settings.getString("tag"));
            card.put("miniCharge", plain(minCharge(settings)));
            card.put("callTime", String.valueOf(soldMinutes(uid)));
        }
        JSONObject store = storeOf(uid);
        if (store != null) {
            card.put("isStore", store.getString("name"));
            card.put("storeId", store.getString("id"));
        }
        for (Object voice : orEmpty(user.getJSONArray("voices"))) {
            if ("1".equals(((JSONObject) voice).getString("status"))) { // the chosen voice signature (a card's voice button)
                card.put("userIntroVoice", obj("total", ((JSONObject) voice).getString("total"), "voiceIntro", ((JSONObject) voice).getString("url")));
            }
        }
        return card;
    }

    /**
     * The listeners tab (newUser/userListV23): the listeners of one topic (topicType, the values of
     * AppApplication.new_listnerTopicRequest_value) under the tab's sortType (listnerTopicFilterV21_value):
     * 7 活跃 all, online first and the most served first; 8 新锐 those with no finished order yet; 9 名师
     * those rated 4 or more on average; 10 心理 those tagged 心理咨询师; 11 工作室 the members of work rooms.
     */
    private JSONObject listenerPage(Map<String, String> p) {
        String[] names = "情感_婚姻_知命_家庭_职场_高考_同性_创业_海外_两性_青葱_其他".split("_");
        List<String> values = Arrays.asList("1_2_8_4_3_10_9_11_12_13_14_100".split("_"));
        int topicIndex = values.indexOf(orDefault(p.get("topicType"), ""));
        String sort = orDefault(p.get("sortType"), "7");
        List<JSONObject> found = new ArrayList<>();
        if ("1".equals(orDefault(p.get("page"), "1"))) {
            for (JSONObject user : users.values()) {
                if (!"1".equals(user.getString("type"))) {
                    continue;
                }
                JSONObject settings = settingsOf(user);
                String uid = user.getString("uid");
                boolean shown = topicIndex < 0 || Arrays.asList(settings.getString("topic").split(" ")).contains(names[topicIndex]);
                if ("8".equals(sort)) {
                    shown &= finishedOrders(uid) == 0;
                } else if ("9".equals(sort)) {
                    shown &= averageScore(uid) >= 4;
                } else if ("10".equals(sort)) {
                    shown &= Arrays.asList(settings.getString("tag").split(" ")).contains("心理咨询师");
                } else if ("11".equals(sort)) {
                    shown &= storeOf(uid) != null;
                }
                if (shown) {
                    found.add(user);
                }
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int online = b.getString("isOnline").compareTo(a.getString("isOnline"));
                return online != 0 ? online : servedOrders(b.getString("uid")).size() - servedOrders(a.getString("uid")).size();
            }
        });
        JSONArray list = new JSONArray();
        for (JSONObject user : found) {
            JSONObject card = card(user);
            card.put("adId", "3"); // "3": a plain listener's card, not an ad
            list.add(card);
        }
        return obj("list", list, "trend", new JSONArray(), "androidFocus", new JSONArray(), "userExtend", new JSONArray(),
                "huodong", obj("id", "", "pic", "", "url", ""), "adUrl", "");
    }

    /**
     * The chat screen's head (data.ChatBean): the other user ("serve_uid") with the viewer's follow,
     * a listener's served orders, sold minutes and latest rating, what it sells (calls and video from
     * their least minutes), the daily free text limit, a listener's 勿扰模式, the order in service between
     * the two, if any, and the viewer's refunds asked for on it.
     */
    private JSONObject chatInfo(Map<String, String> p) {
        String uid = me(p).getString("uid");
        String other = p.get("serve_uid");
        JSONObject user = users.containsKey(other) ? card(users.get(other)) : obj("uid", other, "username", "", "status", "-1");
        if (users.containsKey(other)) {
            // the viewer's remark name for the other user (newUser/setRemark) as the title, and its own name for the remark screen
            user.put("originalName", user.getString("username"));
            user.put("username", orDefault(remarkNames.get(uid + ">" + other), user.getString("username")));
            user.put("status", "1");
            user.put("isFocus", follows.contains(uid + ">" + other) ? "1" : "0");
            user.put("isMyBlack", orDefault(mapOn(mine, "blocks").getString(uid + ">" + other), "0"));
            user.put("isMyBeBlack", orDefault(mapOn(mine, "blocks").getString(other + ">" + uid), "0"));
        }
        JSONObject memberSet = new JSONObject();
        JSONObject memberShip = obj("tag", user.getString("tag"), "isV", user.getString("isV"), "introduce", user.getString("introduce"),
                "score", "100", "minPrice", minPrice(user));
        String chatOn = "1";
        if ("1".equals(user.getString("type"))) {
            // what a listener has on of what it sells: text by the day (with 按条, "textNumber" messages, "0" when off),
            // calls and video by the minute (data.entity.ChatMemberSetEntity)
            JSONObject settings = settingsOf(users.get(other));
            chatOn = settings.getString("is_chat_on");
            if ("1".equals(settings.getString("is_text_on"))) {
                memberSet.put("text", obj("textPrice", settings.getString("textPrice"), "textMin", "1",
                        "textNumber", "1".equals(settings.getString("is_textNumber_on")) ? settings.getString("textNumberFrom") : "0",
                        "textNumberPrice", settings.getString("textNumberPrice")));
            }
            if ("1".equals(settings.getString("is_call_on"))) {
                memberSet.put("call", obj("callPrice", settings.getString("callPrice"), "callFrom", settings.getString("callFrom"), "callMaxTime", "120"));
            }
            if ("1".equals(settings.getString("is_video_on"))) {
                memberSet.put("video", obj("videoPrice", settings.getString("videoPrice"), "videoFrom", settings.getString("videoFrom")));
            }
            // its custom combos that are on (ui.mine.combo), as the 套餐 of a call of their minutes at their total price
            JSONArray packs = new JSONArray();
            for (Object item : combos(users.get(other)).getJSONArray("customs")) {
                JSONObject custom = (JSONObject) item;
                if ("1".equals(custom.getString("status"))) {
                    packs.add(obj("id", custom.getString("id"), "title", custom.getString("name"), "duration", custom.getString("duration"),
                            "originalPrice", custom.getString("totalPrice"), "ratePrice", custom.getString("totalPrice"), "packType", "0", "isCustom", "1"));
                }
            }
            memberSet.put("pack", packs);
            memberShip.putAll(listenerFigures(other));
        }
        JSONObject refunds = obj("text", obj("id", "0", "msg", ""), "voice", obj("id", "0", "msg", ""));
        // "isSignalling": the other side's app takes calls by signalling (the call screen ui.songYu...CallInActivity);
        // "is_chat_on" "0": a listener's 勿扰模式 (set on the settings screen), which the chat shows
        JSONObject chat = obj("user", user, "expand", obj("textLimit", "5", "is_chat_on", chatOn, "type", user.getString("type"), "isSignalling", "1"),
                "memberShip", memberShip, "memberSet", memberSet, "chatConfig", new JSONObject(), "refunds", refunds);
        for (JSONObject order : orders) {
            boolean bought = order.getString("buyUid").equals(uid) && order.getString("uid").equals(other);
            if (bought && "3".equals(order.getString("status"))) {
                chat.getJSONObject("expand").put("commentOrder", order.getString("id")); // ended, not rated: the chat's 评价 dialog
            }
            if ("2".equals(order.getString("status")) && (bought || order.getString("buyUid").equals(other) && order.getString("uid").equals(uid))) {
                if (!chat.containsKey("orderInfo")) {
                    chat.put("orderInfo", callOrder(order).get("orderInfo"));
                }
                if (bought && order.containsKey("refund")) {
                    refunds.put("2".equals(order.getString("serviceType")) ? "text" : "voice", obj("id", order.getString("id"), "msg", "退款申请已提交"));
                }
            }
        }
        return chat;
    }

    /** A listener's record as the chat head and its page show it: orders served, minutes sold, ratings and the latest one, the score of 100. */
    private JSONObject listenerFigures(String uid) {
        List<JSONObject> ratings = ratingsOf(uid);
        return obj("listenedCount", "倾听" + servedOrders(uid).size() + "次", "totalTime", "已售" + soldMinutes(uid) + "分钟",
                "commentCount", String.valueOf(ratings.size()), "commentContent", ratings.isEmpty() ? "暂无评价" : ratings.get(0).getString("commentDetail"),
                "commentUid", ratings.isEmpty() ? "" : ratings.get(0).getString("buyUid"),
                "score", ratings.isEmpty() ? "100" : String.valueOf(Math.round(averageScore(uid) * 20)));
    }

    private String minPrice(JSONObject card) {
        return "1".equals(card.getString("type")) ? card.getString("miniCharge") : ""; // none shown for one who sells nothing
    }

    /** A listener's prices (its own settings) as the order screen reads them, with the buyer's balance. */
    private JSONObject prices(JSONObject listener, JSONObject buyer) {
        if (!"1".equals(listener.getString("type"))) {
            throw new Refused("该用户不提供服务");
        }
        JSONObject settings = settingsOf(listener);
        return obj("textPrice", settings.getString("textPrice"), "callPrice", settings.getString("callPrice"),
                "videoPrice", settings.getString("videoPrice"), "textNumberPrice", settings.getString("textNumberPrice"),
                "userMoney", buyer.getString("money"));
    }

    /** A listener's service settings (listenerSettings), kept in mine.settings from the first asked. */
    private JSONObject settingsOf(JSONObject user) {
        if (!mine.getJSONObject("settings").containsKey(user.getString("uid"))) {
            boolean listener = "1".equals(user.getString("type"));
            mine.getJSONObject("settings").put(user.getString("uid"), obj("textPrice", listener ? "30" : "0", "callPrice", listener ? "60" : "0",
                    "callFrom", "30", "videoPrice", listener ? "90" : "0", "videoFrom", "30", "textNumberPrice", "1", "textNumberFrom", "10",
                    "is_call_on", "1", "is_text_on", "1", "is_chat_on", "1", "is_video_on", "0", "is_listener", "1",
                    "is_textNumber_on", "0", "isShieldComplain", "0", "topic", listener ? "情感倾诉" : "",
                    "tag", user.getString("tag").replace(',', ' '), "tagType", "", "introduce", user.getString("introduce"), "zmIntroduce", ""));
        }
        return mine.getJSONObject("settings").getJSONObject(user.getString("uid"));
    }

    /** The least one pays a listener: a day of text, or the least minutes of a call or a video, of the services it has on. */
    private static double minCharge(JSONObject settings) {
        double least = Double.MAX_VALUE;
        if ("1".equals(settings.getString("is_text_on"))) {
            least = amount(settings.getString("textPrice"));
        }
        if ("1".equals(settings.getString("is_call_on"))) {
            least = Math.min(least, amount(settings.getString("callPrice")) * amount(settings.getString("callFrom")));
        }
        if ("1".equals(settings.getString("is_video_on"))) {
            least = Math.min(least, amount(settings.getString("videoPrice")) * amount(settings.getString("videoFrom")));
        }
        return least == Double.MAX_VALUE ? 0 : least;
    }

    private static String plain(double number) {
        return new java.math.BigDecimal(String.format(Locale.ROOT, "%.2f", number)).stripTrailingZeros().toPlainString();
    }

    /**
     * The discover tab's boards (data.entity.DiscoverBean, "money" the figure shown): 贡献 the coins
     * of the gifts each user gave, 魅力 of those each received, 新人 the newest listeners with their fans.
     */
    private JSONObject discover() {
        Map<String, Integer> given = new LinkedHashMap<>();
        Map<String, Integer> received = new LinkedHashMap<>();
        for (Object item : mine.getJSONArray("receivedGifts")) {
            JSONObject gift = (JSONObject) item;
            int coins = gift.getIntValue("cost");
            given.put(gift.getString("uid"), (given.containsKey(gift.getString("uid")) ? given.get(gift.getString("uid")) : 0) + coins);
            received.put(gift.getString("toUid"), (received.containsKey(gift.getString("toUid")) ? received.get(gift.getString("toUid")) : 0) + coins);
        }
        JSONArray newest = new JSONArray();
        List<JSONObject> all = new ArrayList<>(users.values());
        Collections.reverse(all);
        for (JSONObject user : all) {
            if ("1".equals(user.getString("type")) && newest.size() < 10) {
                newest.add(obj("uid", user.getString("uid"), "username", user.getString("username"),
                        "money", String.valueOf(followed(user.getString("uid"), false).size())));
            }
        }
        return obj("url", "", "isOpen", "0", "courseBtn", "0", "list", board(given), "listNew", newest, "giftList", board(received));
    }

    /** The users by their figure, highest first. */
    private JSONArray board(final Map<String, Integer> figures) {
        List<String> uids = new ArrayList<>(figures.keySet());
        Collections.sort(uids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return figures.get(b) - figures.get(a);
            }
        });
        JSONArray board = new JSONArray();
        for (String uid : uids) {
            if (users.containsKey(uid)) {
                board.add(obj("uid", uid, "username", users.get(uid).getString("username"), "money", String.valueOf(figures.get(uid))));
            }
        }
        return board;
    }

    // ---- the user's own account: profile messages, a listener's page, the listener application ----

    /**
     * user/editInfo with the message the app shows: a listener's new name waits for review (NameEditActivity
     * keeps the old one shown meanwhile and announces the message), any other field is changed at once.
     */
    private JSONObject editedInfo(Map<String, String> p) {
        JSONObject user = me(p);
        if ("username".equals(p.get("field")) && "1".equals(user.getString("type"))) {
            checkUsername(user, p.get("value"));
            user.put("pendingUsername", p.get("value"));
            okMsg = "昵称修改已提交，审核通过后生效";
            return userInfo(user.getString("uid"));
        }
        JSONObject info = editInfo(p);
        okMsg = "修改成功";
        return info;
    }

    /** A user's service settings as its page reads them (entity.Entity.Extends): a listener's with its record as the chat head shows it. */
    private JSONObject zoneExtends(JSONObject user) {
        String uid = user.getString("uid");
        JSONObject extend = session(user).getJSONObject("extendInfo");
        if ("1".equals(user.getString("type"))) {
            JSONObject figures = listenerFigures(uid);
            JSONObject store = storeOf(uid);
            // the page shows "score" ten times over as its rate, the chat head's score is of 100
            extend.putAll(obj("listenedCount", figures.getString("listenedCount"), "totalTime", figures.getString("totalTime"),
                    "comment", figures.getString("commentCount"), "score", plain(amount(figures.getString("score")) / 10),
                    "create", orDefault(user.getString("create"), ""), "storeName", store == null ? "" : store.getString("name")));
        }
        return extend;
    }

    /** A name no other account has (the listener application's brief, newUser/checkUsername). */
    private JSONObject checkUsername(JSONObject user, String name) {
        if (empty(name) || name.trim().length() < 2) {
            throw new Refused("昵称长度不少于2个字符");
        }
        for (JSONObject other : users.values()) {
            if (!other.getString("uid").equals(user.getString("uid"))
                    && (name.trim().equals(other.getString("username")) || name.trim().equals(other.getString("pendingUsername")))) {
                throw new Refused("该昵称已被使用，请换一个");
            }
        }
        return new JSONObject();
    }

    /** The steps of the user's application (ui.mine.view.ApplyListenerProgressActivity): sent, then under review. */
    private JSONObject applySteps(JSONObject user) {
        if (!"1".equals(user.getString("isApply")) || empty(user.getString("applyTime"))) {
            throw new Refused("您还没有提交申请");
        }
        JSONArray steps = new JSONArray();
        steps.add(obj("title", "提交申请", "descript", "申请资料已提交", "time", user.getString("applyTime")));
        steps.add(obj("title", "资料审核中", "descript", "预计24小时内完成审核", "time", ""));
        return obj("applyTime", user.getString("applyTime"), "index", String.valueOf(steps.size() - 1), "list", steps);
    }

    /** A word left on a page, removed by the page's owner or its author. */
    private void deleteZoneComment(JSONObject user, String id) {
        JSONArray words = mine.getJSONArray("zoneComments");
        for (int i = 0; i < words.size(); i++) {
            JSONObject word = words.getJSONObject(i);
            if (word.getString("id").equals(id)) {
                if (!user.getString("uid").equals(word.getString("zoneUid")) && !user.getString("uid").equals(word.getString("uid"))) {
                    throw new Refused("您不能删除该留言");
                }
                words.remove(i);
                return;
            }
        }
        throw new Refused("留言不存在");
    }

    /** One of the user's recorded voice introductions removed. */
    private void deleteVoice(JSONObject user, String id) {
        JSONArray voices = voicesOf(user);
        for (int i = 0; i < voices.size(); i++) {
            if (voices.getJSONObject(i).getString("id").equals(id)) {
                voices.remove(i);
                return;
            }
        }
        throw new Refused("语音不存在");
    }

    /** A spokesman applicant's mobile checked by the code sent to it; "isFinish" 1 when the application was already made, else 0 (its form next). */
    private JSONObject checkAgentMobile(JSONObject user, Map<String, String> p) {
        checkCode(user, p.get("mobile"), p.get("code"));
        user.put("mobile", p.get("mobile"));
        okMsg = "验证成功";
        boolean applied = "1".equals(user.getString("isAgent")) || "2".equals(user.getString("isAgent"));
        if (applied) {
            user.put("isAgent", "2"); // as the app takes it from here on (SpokesmanMobileCheckActivity), after a new start too
        }
        return obj("isFinish", applied ? 1 : 0);
    }

    /** Another user as the messages tab keeps a chat with them (entity.ChatSession). */
    private JSONObject chatSession(JSONObject other) {
        String uid = other.getString("uid");
        return obj("addTime", System.currentTimeMillis() / 1000, "sid", uid, "status", other.getString("status"), "tag", other.getString("tag"),
                "type", other.getString("type"), "userInfo", obj("uid", uid, "name", other.getString("username"), "pic", pic(uid),
                        "isV", "1".equals(other.getString("type")) ? "1" : "0", "type", other.getString("type")));
    }

    /**
     * newUser/chatLogV19: the chat records' backup (mine/activity/SettingActivity: the "audio" file and its md5), its
     * address to restore from ("action" reset), or a chat's count of free texts (ui.songYu.chat: sell_uid, buy_uid).
     */
    private JSONObject chatLog(JSONObject user, Map<String, String> p) {
        if ("reset".equals(p.get("action"))) {
            JSONObject backup = user.getJSONObject("chatBackup");
            if (backup == null) {
                throw new Refused("暂无聊天记录备份");
            }
            return obj("url", base + "chatlog/" + user.getString("uid") + "/" + backup.getString("file"));
        }
        if (!empty(p.get("audio"))) {
            user.put("chatBackup", obj("file", p.get("audio"), "md5Hash", orDefault(p.get("md5Hash"), ""), "time", now()));
        }
        return new JSONObject();
    }

    /** A listener's encouragement to the buyer of an order it served and finished, once; the buyer hears of it (notice 30). */
    private JSONObject addEncourage(JSONObject seller, Map<String, String> p) {
        JSONObject order = orderById(p.get("oid"));
        if (!order.getString("uid").equals(seller.getString("uid")) || !Arrays.asList("3", "4").contains(order.getString("status"))) {
            throw new Refused("服务结束后才能写鼓励");
        }
        if (order.containsKey("encourage")) {
            throw new Refused("已写过鼓励");
        }
        if (empty(p.get("detail")) || empty(p.get("detail").trim())) {
            throw new Refused("请写下鼓励的话");
        }
        order.put("encourage", obj("detail", p.get("detail").trim(), "tag", orDefault(p.get("tag"), ""), "time", now()));
        notice(order.getString("buyUid"), "30", "你收到了一条鼓励", seller.getString("username") + "：" + p.get("detail").trim(), "toId", order.getString("id"));
        okMsg = "提交成功";
        return new JSONObject();
    }

    /** An encouragement as its buyer opens it (data.entity.MessageEncourage): "noComment" 1 while the order is not rated. */
    private JSONObject encourageOf(JSONObject buyer, JSONObject order) {
        JSONObject encourage = order.getJSONObject("encourage");
        if (encourage == null || !order.getString("buyUid").equals(buyer.getString("uid"))) {
            throw new Refused("鼓励不存在");
        }
        JSONObject seller = user(order.getString("uid"));
        return obj("orderId", order.getString("id"), "noComment", "3".equals(order.getString("status")) ? 1 : 0, "level", "1",
                "sell_uid", seller.getString("uid"), "uid", seller.getString("uid"), "username", seller.getString("username"),
                "encourage", encourage.getString("detail"), "detail", encourage.getString("detail"), "tag", encourage.getString("tag"));
    }

    /** The encouragements the listeners of a buyer's orders wrote it (ui.mine.view.ReceiveEvaluateActivity's 我的鼓励), newest first. */
    private JSONObject encouragesOf(JSONObject buyer, String page) {
        JSONArray list = new JSONArray();
        for (JSONObject order : "1".equals(orDefault(page, "1")) ? orders : Collections.<JSONObject>emptyList()) {
            JSONObject encourage = order.getJSONObject("encourage");
            if (encourage != null && order.getString("buyUid").equals(buyer.getString("uid"))) {
                list.add(0, obj("id", order.getString("id"), "uid", order.getString("uid"), "username", user(order.getString("uid")).getString("username"),
                        "detail", encourage.getString("detail"), "tag", encourage.getString("tag"), "time", encourage.getString("time")));
            }
        }
        return obj("list", list, "tagList", new JSONArray());
    }

    // ---- topics and comments ----

    private JSONObject topic(String uid, String title, String content) {
        JSONObject owner = users.get(uid);
        JSONObject topic = new JSONObject(true);
        topic.put("id", String.valueOf(nextId++));
        topic.put("title", title);
        topic.put("content", content);
        topic.put("ownUid", uid);
        topic.put("ownName", owner.getString("username"));
        topic.put("owerUsername", owner.getString("username")); // the names MineDataManager.loadTopicDetail reads
        topic.put("ownUserType", owner.getString("type"));
        topic.put("uid", uid);
        topic.put("username", owner.getString("username"));
        topic.put("userType", owner.getString("type"));
        topic.put("isV", "1".equals(owner.getString("type")) ? "1" : "0");
        topic.put("type", "1");
        topic.put("topicType", "0");
        topic.put("icon", "");
        topic.put("viewNum", "0");
        topic.put("praiseNum", "0");
        topic.put("hasPraise", "0");
        topic.put("time", now());
        topics.add(0, topic);
        comments.put(topic.getString("id"), new ArrayList<JSONObject>());
        return topic;
    }

    private JSONObject addTopic(Map<String, String> p) {
        JSONObject owner = me(p);
        String content = p.get("content");
        if (empty(content)) {
            throw new Refused("内容不能为空");
        }
        JSONObject topic = topic(owner.getString("uid"), orDefault(p.get("title"), ""), content);
        focusTrend(owner.getString("uid"));
        okMsg = "发布成功";
        if (!empty(p.get("topicIcon"))) {
            topic.put("icon", "topic/" + topic.getString("id") + ".png");
            keepPicture(topic.getString("icon"), p.get("bytes:topicIcon"));
        } else if (!empty(p.get("rid"))) {
            // one of the default pictures, by its number
            topic.put("icon", "defaultTopic/" + p.get("rid") + ".png");
        }
        for (String field : new String[]{"type", "topicType", "city", "rid"}) {
            if (!empty(p.get(field))) {
                topic.put(field, p.get(field));
            }
        }
        return withComments(topic);
    }

    /** The author's fans hear of a new post (ReceiveMsgService user_focus_trends: 互动's 关注动态). */
    private void focusTrend(String uid) {
        for (String pair : follows) {
            if (pair.endsWith(">" + uid)) {
                command(pair.substring(0, pair.indexOf('>')), "user_focus_trends", "num", "1");
            }
        }
    }

    private void praise(String uid, String topicId, boolean on) {
        if (on) {
            praises.add(uid + ">" + topicId);
        } else {
            praises.remove(uid + ">" + topicId);
        }
    }

    private void deleteComment(String uid, String commentId) {
        for (List<JSONObject> list : comments.values()) {
            for (JSONObject comment : list) {
                if (comment.getString("id").equals(commentId)) {
                    if (!comment.getString("uid").equals(uid)) {
                        throw new Refused("只能删除自己的评论");
                    }
                    list.remove(comment);
                    return;
                }
            }
        }
        throw new Refused("评论不存在");
    }

    private JSONObject withComments(JSONObject topic) {
        JSONObject shown = new JSONObject(true);
        shown.putAll(topic);
        if (!empty(topic.getString("icon"))) {
            shown.put("icon", base + topic.getString("icon"));
        }
        int praised = 0;
        for (String pair : praises) {
            if (pair.endsWith(">" + topic.getString("id"))) {
                praised++;
            }
        }
        shown.put("praiseNum", String.valueOf(praised));
        List<JSONObject> list = comments.get(topic.getString("id"));
        shown.put("commentNum", String.valueOf(list.size()));
        shown.put("comment", list);
        return shown;
    }

    /** A chat message from uid to toUid outside an order, as the message socket passes it on (MessageRelay). */
    synchronized void freeText(String uid, String toUid) throws IOException {
        String day = uid + ">" + toUid + ">" + today();
        freeTexts.put(day, freeTexts.getIntValue(day) + 1);
        save();
    }

    /** The signed-in user's uid, or "" for a request without a session. */
    private String asker(Map<String, String> p) {
        try {
            return me(p).getString("uid");
        } catch (Refused refused) {
            return "";
        }
    }

    /** A topic as uid sees it: "hasPraise" 1 when uid praised it. */
    private JSONObject seenBy(JSONObject shown, String uid) {
        shown.put("hasPraise", praises.contains(uid + ">" + shown.getString("id")) ? "1" : "0");
        return shown;
    }

    /** A topic opened: one more view. */
    private void viewed(String id) {
        for (JSONObject topic : topics) {
            if (topic.getString("id").equals(id)) {
                topic.put("viewNum", String.valueOf(topic.getIntValue("viewNum") + 1));
            }
        }
    }

    /** A page of topics, newest first, or for the hot list the most commented first. */
    private JSONObject topicPage(String page, int size, boolean hot, String uid) {
        List<JSONObject> sorted = new ArrayList<>(topics);
        if (hot) {
            Collections.sort(sorted, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return comments.get(b.getString("id")).size() - comments.get(a.getString("id")).size();
                }
            });
        }
        int from = (Math.max(1, Integer.parseInt(orDefault(page, "1"))) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < sorted.size() && i < from + size; i++) {
            JSONObject shown = seenBy(withComments(sorted.get(i)), uid);
            if ("1".equals(shown.getString("isLong"))) {
                shown.put("type", "2"); // an article: the card that opens it and offers the next one (换一换)
            }
            list.add(shown);
        }
        return obj("list", list);
    }

    private JSONObject topicById(String id) {
        for (JSONObject topic : topics) {
            if (topic.getString("id").equals(id)) {
                return withComments(topic);
            }
        }
        throw new Refused("帖子不存在");
    }

    /** The article after the given one in the newest list (the first again after the last). */
    private JSONObject nextTopic(String id) {
        List<JSONObject> articles = new ArrayList<>(topics);
        articles.removeIf(topic -> !"1".equals(topic.getString("isLong")));
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getString("id").equals(id)) {
                return withComments(articles.get((i + 1) % articles.size()));
            }
        }
        throw new Refused("帖子不存在");
    }

    private JSONArray topicsOf(String uid) {
        JSONArray list = new JSONArray();
        for (JSONObject topic : topics) {
            if (topic.getString("ownUid").equals(uid) && !"1".equals(topic.getString("isLong"))) { // its topics, not its articles
                list.add(withComments(topic));
            }
        }
        return list;
    }

    private JSONObject comment(String topicId, String uid, String content) {
        JSONObject author = users.get(uid);
        JSONObject comment = new JSONObject(true);
        comment.put("id", String.valueOf(nextId++));
        comment.put("topic_id", topicId);
        comment.put("uid", uid);
        comment.put("username", author.getString("username"));
        comment.put("userName", author.getString("username"));
        comment.put("userType", author.getString("type"));
        comment.put("likeNum", "0");
        comment.put("content", content);
        comment.put("time", String.valueOf(System.currentTimeMillis() / 1000)); // seconds, as the topic page reads them
        comment.put("userInfo", obj("uid", uid, "username", author.getString("username"), "name", author.getString("username"),
                "type", author.getString("type"), "pic", pic(uid)));
        comments.get(topicId).add(comment);
        return comment;
    }

    private JSONObject addComment(Map<String, String> p) {
        String topicId = p.get("topic_id");
        commentsOf(topicId); // a topic's or a radio programme's
        if (empty(p.get("content"))) {
            throw new Refused("内容不能为空");
        }
        JSONObject replied = empty(p.get("reply_id")) ? null : commentById(p.get("reply_id"));
        JSONObject comment = comment(topicId, me(p).getString("uid"), p.get("content"));
        topicNotice(topicId, comment);
        okMsg = "评论成功";
        if (replied != null) {
            comment.put("reply_id", p.get("reply_id"));
            // the comment it replies to, quoted under it (entity.CommentItem's replyInfo)
            comment.put("replyInfo", obj("id", replied.getString("id"), "uid", replied.getString("uid"),
                    "username", replied.getString("username"), "content", replied.getString("content"), "time", replied.getString("time")));
        }
        return comment;
    }

    /** Comments with their times as the topic page shows them (it prints "time" as it gets it). */
    private static JSONArray shownTimes(JSONArray comments) {
        JSONArray list = new JSONArray();
        for (Object item : comments) {
            JSONObject comment = new JSONObject(true);
            comment.putAll((JSONObject) item);
            comment.put("time", com.app.pinealgland.utils.DataUtil.getStandardDate(comment.getLongValue("time")));
            comment.put("praiseNum", orDefault(comment.getString("likeNum"), "0")); // entity.CommentEntity's name for the count
            comment.put("addTime", comment.getString("time")); // and for the time (全部评论)
            list.add(comment);
        }
        return list;
    }

    private JSONObject commentById(String id) {
        for (List<JSONObject> list : comments.values()) {
            for (JSONObject comment : list) {
                if (comment.getString("id").equals(id)) {
                    return comment;
                }
            }
        }
        throw new Refused("评论不存在");
    }

    /** The topic's owner hears of another's comment (system notice 9, which opens the topic; and a push, UMengReceiver 1101: 互动's 评论). */
    private void topicNotice(String topicId, JSONObject comment) {
        for (JSONObject topic : topics) {
            if (topic.getString("id").equals(topicId) && !topic.getString("ownUid").equals(comment.getString("uid"))) {
                String said = comment.getString("username") + " 评论了你的话题：" + comment.getString("content");
                notice(topic.getString("ownUid"), "9", "新的评论", said, "toId", topicId);
                push(topic.getString("ownUid"), "newType", 1101, "type", "1101", "topic_id", topicId, "content", said);
            }
        }
    }

    private JSONArray commentsOf(String topicId) {
        if (!comments.containsKey(topicId)) { // a radio programme's comments are kept as a topic's
            topicById(topicId);
        }
        return new JSONArray(new ArrayList<Object>(comments.get(topicId)));
    }

    /** A topic taken down by its author, with its comments and praises. */
    private void deleteTopic(String uid, String topicId) {
        for (JSONObject topic : topics) {
            if (topic.getString("id").equals(topicId)) {
                if (!topic.getString("ownUid").equals(uid)) {
                    throw new Refused("只能删除自己发布的内容");
                }
                topics.remove(topic);
                comments.remove(topicId);
                praises.removeIf(pair -> pair.endsWith(">" + topicId));
                return;
            }
        }
        throw new Refused("帖子不存在");
    }

    /** When each topic praise ("uid>topicId") was given, kept in mine.praiseTimes. */
    private JSONObject praiseTimes() {
        return mapOn(mine, "praiseTimes");
    }

    // ---- orders and gifts ----

    private JSONObject order(String buyer, String seller, String serviceType, String price, String duration) {
        JSONObject listener = users.containsKey(seller) ? users.get(seller) : obj("username", "平台");
        JSONObject order = new JSONObject(true);
        String id = String.valueOf(nextId++);
        String durationText = duration + ("2".equals(serviceType) ? "天" : "分钟");
        order.put("id", id);
        order.put("orderid", id);
        order.put("buyUid", buyer);
        order.put("buy_uid", buyer);
        order.put("uid", seller);
        order.put("sell_uid", seller);
        order.put("username", listener.getString("username"));
        order.put("isV", "1");
        order.put("serviceType", serviceType);
        order.put("serviceDuration", duration);
        order.put("serviceDurationText", durationText);
        order.put("actualDuration", "0"); // seconds used so far (the chat's call panel reads it)
        order.put("price", price);
        order.put("money", price);
        order.put("unitPrice", plain(amount(price) / Math.max(1, amount(duration))));
        order.put("promoCodeMoney", "0");
        order.put("balancePayMoney", "0");
        order.put("thirdPayMoney", price);
        order.put("orderTime", now());
        order.put("time", String.valueOf(System.currentTimeMillis() / 1000)); // seconds, as mine/activity/ReleaseShowOrder reads them
        order.put("productName", "倾听服务");
        order.put("productDescription", listener.getString("username") + " " + durationText);
        order.put("orderTypeText", "2".equals(serviceType) ? "文字" : "1".equals(serviceType) ? "通话" : "视频");
        order.put("isTaste", "0");
        status(order, "1");
        orders.add(0, order);
        return order;
    }

    /**
     * An order's state, as the order list's tabs (MyOrderPagerAdapter) and the detail read it: "1" unpaid,
     * "2" in service, "3" finished and not yet rated, "4" rated, "5" refunded.
     */
    private static void status(JSONObject order, String status) {
        String[] titles = {"待付款", "服务中", "待评价", "已结束", "已退款"};
        String[] colors = {"#FF9900", "#2ABBB4", "#FF6666", "#999999", "#999999"};
        int index = Integer.parseInt(status) - 1;
        order.putAll(obj("status", status, "serviceStatus", status, "payStatus", "1".equals(status) ? "0" : "1",
                "serviceStatusTitle", titles[index], "serviceStatusColor", colors[index]));
        if ("2".equals(status)) {
            order.put("startTime", now());
        } else if ("3".equals(status)) {
            order.put("endTime", now());
        }
    }

    /** An order as a row of the buyer's or the seller's list shows it, with the buttons of its state (ui.mine.order.adapter.MyOrderAdapter). */
    private JSONObject shown(JSONObject order, boolean sold) {
        JSONObject shown = new JSONObject(true);
        shown.putAll(order);
        if (sold) {
            // a seller's list names the buyer
            shown.put("uid", order.getString("buyUid"));
            shown.put("username", users.get(order.getString("buyUid")).getString("username"));
            shown.put("isV", "0");
        }
        String status = order.getString("status");
        boolean refunding = "2".equals(status) && order.containsKey("refund");
        if (refunding) {
            shown.put("serviceStatusTitle", "退款中");
        }
        String buttons = sold ? ("2".equals(status) ? (order.containsKey("finishApply") ? "2 立即聊天,10 等待对方同意" : "2 立即聊天,8 结束订单")
                : "1".equals(status) ? "7 立即改价" : Arrays.asList("3", "4").contains(status)
                && !order.containsKey("encourage") ? "11 写鼓励,0 查看详情" : "0 查看详情")
                : refunding ? "4 退款进度" : new String[]{"5 立即付款,9 取消订单", "2 立即聊天,8 结束订单,3 申请退款", "6 服务评价,1 晒单",
                "1 晒单", "0 查看详情"}[Integer.parseInt(status) - 1];
        JSONArray btn = new JSONArray();
        for (String button : buttons.isEmpty() ? new String[0] : buttons.split(",")) {
            btn.add(obj("type", button.split(" ")[0], "text", button.split(" ")[1], "color", "#2ABBB4"));
        }
        shown.put("btn", btn);
        return shown;
    }

    /**
     * A new unpaid order of the signed-in user with the listener in "serve_uid" (or "toUid"): the
     * order's fields, and as the pay screens read them, "orderData", "prepay_id" (none: nothing is
     * paid here), "productName" and "productDescription". A text order by the message (按条) names
     * the messages bought in "textNumber", kept with those left ("textNum").
     */
    private JSONObject createOrder(Map<String, String> p) {
        JSONObject buyer = me(p);
        // deposits, recharges and rewards name no listener (or a platform uid): the platform sells them
        String seller = orDefault(p.get("serve_uid"), orDefault(p.get("toUid"), "10000")); // utils.StringUtils2.UID_SYSTEM
        double money = amount(p.get("thirdPayMoney")) + amount(p.get("balancePayMoney"));
        if (money == 0) {
            money = amount(orDefault(p.get("price"), p.get("cost")));
        }
        JSONObject order = order(buyer.getString("uid"), seller, orDefault(p.get("service_type"), "2"),
                String.format(Locale.ROOT, "%.2f", money + amount(p.get("promoCodeMoney"))), orDefault(p.get("duration"), "1"));
        order.put("orderType", orDefault(p.get("orderType"), orDefault(p.get("type"), "1")));
        order.put("payType", p.get("payType"));
        order.put("remark", p.get("remark"));
        for (String field : new String[]{"thirdPayMoney", "balancePayMoney", "promoCodeMoney", "promoCodeId"}) {
            order.put(field, orDefault(p.get(field), "0"));
        }
        order.put("useServerMoney", "0");
        String textNumber = p.get("textNumber");
        if (!empty(textNumber) && "2".equals(order.getString("serviceType"))) {
            order.putAll(obj("textNumber", textNumber, "textNum", textNumber));
        }
        orderNotice(order);
        return payAnswer(order);
    }

    /** An unpaid order as the pay screens read it, with "orderData", "prepay_id" (none: nothing is paid here) and "tradeNO". */
    private static JSONObject payAnswer(JSONObject order) {
        JSONObject answer = new JSONObject(true);
        answer.putAll(order);
        answer.put("orderData", order);
        answer.put("prepay_id", "");
        answer.put("tradeNO", order.getString("id")); // the recharge screen pays by this number
        answer.put("userCreate", order.getString("buyUid"));
        return answer;
    }

    /** The listener hears of a new order (system notice 2, which opens the chat with the buyer). */
    private void orderNotice(JSONObject order) {
        if (users.containsKey(order.getString("uid"))) {
            String buyer = users.get(order.getString("buyUid")).getString("username");
            notice(order.getString("uid"), "2", "新订单", buyer + " 向你下了一个" + order.getString("orderTypeText") + "订单（" + order.getString("price") + "元）",
                    "toUid", order.getString("buyUid"), "username", buyer, "orderId", order.getString("id"));
        }
    }

    private static double amount(String text) {
        try {
            return empty(text) ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The services (orderType 1; not a top-up, 3, or a room's deposit, 22) bought ("uid") or sold ("sell_uid") by the signed-in user, of one tab's status ("0": all, "2": not finished). */
    private JSONArray orderList(Map<String, String> p) {
        String uid = me(p).getString("uid");
        boolean sold = p.containsKey("sell_uid");
        String status = orDefault(p.get("status"), "0");
        JSONArray list = new JSONArray();
        for (JSONObject order : orders) {
            String state = order.getString("status");
            if (order.getString(sold ? "uid" : "buyUid").equals(uid) && !order.containsKey("purchase") && "1".equals(orDefault(order.getString("orderType"), "1"))
                    && ("0".equals(status) || status.equals(state) || "2".equals(status) && "1".equals(state))
                    && "1".equals(orDefault(p.get("page"), "1"))) {
                list.add(shown(order, sold));
            }
        }
        return list;
    }

    /** An order as its detail screen reads it (data.entity.OrderDetailBean), for its buyer or its seller only; its buyer may pause a text order in service. */
    private JSONObject orderView(JSONObject viewer, JSONObject order) {
        String uid = viewer.getString("uid");
        if (!uid.equals(order.getString("buyUid")) && !uid.equals(order.getString("uid"))) {
            throw new Refused("订单不存在");
        }
        JSONObject view = new JSONObject(true);
        view.putAll(order);
        boolean text = "2".equals(order.getString("serviceType"));
        view.putAll(obj("orderType", order.getString("serviceType"), "serviceStatusText", shown(order, false).getString("serviceStatusTitle"),
                "listenerId", order.getString("uid"), "listenerName", order.getString("username"), "price", order.getString("unitPrice"),
                "priceUnit", text ? "/天" : "/分钟", "serviceDuration", (int) amount(order.getString("serviceDuration")),
                "actualDuration", (int) amount(order.getString("actualDuration")) / 60, "startTime", orDefault(order.getString("startTime"), ""),
                "endTime", orDefault(order.getString("endTime"), ""), "payTime", orDefault(order.getString("startTime"), ""),
                "remark", orDefault(order.getString("remark"), ""), "comment", orDefault(order.getString("commentDetail"), ""),
                "commentId", orDefault(order.getString("commentId"), ""), "score", orDefault(order.getString("commentScore"), ""),
                "reply", orDefault(order.getString("reply"), ""), "agoraDuration", "0", "actualSLDuration", "0",
                "canPause", text && "2".equals(order.getString("status")) && uid.equals(order.getString("buyUid")) ? "1" : "0",
                "isPause", order.containsKey("isPause") ? "1" : "0"));
        return view;
    }

    private JSONObject orderById(String id) {
        for (JSONObject order : orders) {
            if (order.getString("id").equals(id)) {
                return order;
            }
        }
        throw new Refused("订单不存在");
    }

    /** One of the user's own bought orders, in the given state. */
    private JSONObject buyersOrder(JSONObject buyer, String id, String status, String otherwise) {
        JSONObject order = orderById(id);
        if (!order.getString("buyUid").equals(buyer.getString("uid"))) {
            throw new Refused("订单不存在");
        }
        if (!status.equals(order.getString("status"))) {
            throw new Refused(otherwise);
        }
        return order;
    }

    /**
     * A refund asked for (mine/activity/PayBackActivity): type "1" an order in service of the buyer, kept
     * with the reason and contact until its listener answers (notice 202); the deposits of the other types are never paid here.
     */
    private JSONObject applyRefund(JSONObject buyer, Map<String, String> p) {
        if (empty(p.get("reason")) || orDefault(p.get("contact"), "").length() < 3) {
            throw new Refused("请填写退款原因和联系方式");
        }
        if (!"1".equals(p.get("type"))) {
            throw new Refused("没有可退的保证金");
        }
        JSONObject order = buyersOrder(buyer, p.get("orderId"), "2", "只有服务中的订单可以申请退款");
        if (order.containsKey("refund")) {
            throw new Refused("已申请退款，请等待审核");
        }
        order.put("refund", obj("reason", p.get("reason"), "contact", p.get("contact"), "time", now()));
        // the listener answers it from the notice (type 202, its refundId the order's: RefundReasonActivity, newOrder/refundVerify)
        String name = buyer.getString("username");
        notice(order.getString("uid"), "202", "退款申请", name + " 申请退款：" + p.get("reason"), "refundId", order.getString("id"),
                "toUid", buyer.getString("uid"), "username", name, "orderId", order.getString("id"));
        okMsg = "退款申请已提交";
        return new JSONObject();
    }

    /** A refund's steps as the refund progress screen reads them (data.entity.MessageRefund): asked for, then refunded. */
    private JSONObject refundView(JSONObject viewer, JSONObject order) {
        orderView(viewer, order); // the buyer's or the seller's only
        JSONObject refund = order.getJSONObject("refund");
        JSONArray steps = new JSONArray();
        if (refund != null) {
            steps.add(obj("title", "退款申请已提交", "descript", refund.getString("reason"), "time", refund.getString("time")));
            if ("5".equals(order.getString("status"))) {
                steps.add(obj("title", "退款成功", "descript", "退款已退回您的账户", "time", order.getString("endTime")));
            }
        }
        return obj("applyTime", refund == null ? "" : refund.getString("time"), "index", String.valueOf(Math.max(0, steps.size() - 1)), "list", steps);
    }

    /** A trial order's refund (newOrder/tasteRefun): refunded at once, its balance part back to the buyer. */
    private JSONObject tasteRefund(JSONObject buyer, String id) {
        JSONObject order = buyersOrder(buyer, id, "2", "该订单不能退款");
        if (!"1".equals(order.getString("isTaste")) || !order.containsKey("refund")) {
            throw new Refused("请先申请退款");
        }
        status(order, "5");
        order.put("endTime", now());
        buyer.put("money", String.format(Locale.ROOT, "%.2f", amount(buyer.getString("money")) + amount(order.getString("balancePayMoney"))));
        return new JSONObject();
    }

    /** A listener's paid orders, not refunded (states 2 to 4). */
    private List<JSONObject> servedOrders(String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orders) {
            if (order.getString("uid").equals(uid) && "234".contains(order.getString("status"))) {
                list.add(order);
            }
        }
        return list;
    }

    private int finishedOrders(String uid) {
        int finished = 0;
        for (JSONObject order : servedOrders(uid)) {
            finished += "2".equals(order.getString("status")) ? 0 : 1;
        }
        return finished;
    }

    /** The minutes of calls and video a listener sold. */
    private int soldMinutes(String uid) {
        int minutes = 0;
        for (JSONObject order : servedOrders(uid)) {
            minutes += "2".equals(order.getString("serviceType")) ? 0 : (int) amount(order.getString("serviceDuration"));
        }
        return minutes;
    }

    /** The rated orders of a listener, the latest first. */
    private List<JSONObject> ratingsOf(String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orders) {
            if (order.getString("uid").equals(uid) && "4".equals(order.getString("status"))) {
                list.add(order);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("commentTime").compareTo(a.getString("commentTime"));
            }
        });
        return list;
    }

    private double averageScore(String uid) {
        double sum = 0;
        List<JSONObject> ratings = ratingsOf(uid);
        for (JSONObject rated : ratings) {
            sum += amount(rated.getString("commentScore"));
        }
        return ratings.isEmpty() ? 0 : sum / ratings.size();
    }

    /**
     * The ratings of the given listeners as the evaluation list reads them (data.entity.MessageMyEncourage):
     * the rows, the latest first, and each tag with how often it was given.
     */
    private JSONObject ratingList(List<String> listeners, String page) {
        JSONArray list = new JSONArray();
        Map<String, Integer> tags = new LinkedHashMap<>();
        for (String uid : "1".equals(orDefault(page, "1")) ? listeners : Collections.<String>emptyList()) {
            for (JSONObject rated : ratingsOf(uid)) {
                String buyer = rated.getString("buyUid");
                list.add(obj("id", rated.getString("commentId"), "uid", buyer, "username", user(buyer).getString("username"),
                        "serve_uid", uid, "detail", rated.getString("commentDetail"), "score", rated.getString("commentScore"),
                        "tag", rated.getString("commentTag"), "time", rated.getString("commentTime"), "reply", orDefault(rated.getString("reply"), ""),
                        "orderDetail", rated.getString("orderTypeText") + " " + rated.getString("serviceDurationText")));
                for (String tag : rated.getString("commentTag").split(" ")) {
                    if (!tag.isEmpty()) {
                        tags.put(tag, tags.containsKey(tag) ? tags.get(tag) + 1 : 1);
                    }
                }
            }
        }
        JSONArray tagList = new JSONArray();
        for (Map.Entry<String, Integer> tag : tags.entrySet()) {
            tagList.add(obj("tag", tag.getKey(), "num", String.valueOf(tag.getValue())));
        }
        return obj("list", list, "tagList", tagList);
    }

    /** A gift as utils.GiftUtil reads the list; the app puts ".png" or "_live.png" after picUrl. */
    private void gift(String type, String name, String goldCount) {
        gifts.add(obj("type", type, "name", name, "goldCount", goldCount, "personSort", type, "picUrl", base + "gift/" + type,
                "rewardMsg", "送出" + name));
    }

    /**
     * Paying an unpaid order again (mine -> 订单 -> 立即付款, PaywayActivity): the buyer's order in state 1 with the
     * pay way, balance and coupon now chosen; it stays unpaid as every payment here.
     */
    private JSONObject repay(JSONObject buyer, Map<String, String> p) {
        JSONObject order = buyersOrder(buyer, p.get("orderId"), "1", "订单已支付");
        double balance = amount(p.get("balancePayMoney"));
        if (balance > amount(buyer.getString("money"))) {
            throw new Refused("余额不足");
        }
        double promo = amount(p.get("promoCodeMoney"));
        order.putAll(obj("payType", p.get("payType"), "balancePayMoney", String.format(Locale.ROOT, "%.2f", balance),
                "promoCodeMoney", orDefault(p.get("promoCodeMoney"), "0"), "promoCodeId", orDefault(p.get("promoCodeId"), "0"),
                "thirdPayMoney", String.format(Locale.ROOT, "%.2f", Math.max(0, amount(order.getString("price")) - balance - promo))));
        return payAnswer(order);
    }

    // ---- gifts, coins spent, radio figures ----

    /** The gifts given through one kind of screen ("type") to one programme or room ("subId"), the latest first. */
    private List<JSONObject> giftsGiven(String type, String subId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object gift : mine.getJSONArray("receivedGifts")) {
            if (type.equals(((JSONObject) gift).getString("type")) && ((JSONObject) gift).getString("subId").equals(subId)) {
                list.add(0, (JSONObject) gift);
            }
        }
        return list;
    }

    /** A programme's gifts as its gift list reads them (DiantaiGiftListActivity, entity.ChatMessage). */
    private JSONArray programmeGifts(String id) {
        JSONArray list = new JSONArray();
        for (JSONObject gift : giftsGiven("4", orDefault(id, ""))) {
            list.add(obj("uid", gift.getString("uid"), "username", gift.getString("username"), "text", gift.getString("content"),
                    "time", gift.getString("date"), "giftType", gift.getString("giftType"), "picUrl", gift.getString("picUrl")));
        }
        return list;
    }

    /** The player's line on a programme's gifts (MessageAudioInfo.text, which opens the gift list), or "" before any. */
    private String tipped(String id) {
        Set<String> givers = new LinkedHashSet<>();
        for (JSONObject gift : giftsGiven("4", id)) {
            givers.add(gift.getString("uid"));
        }
        return givers.isEmpty() ? "" : givers.size() + "人打赏了这个节目";
    }

    /** The coins a user spent (GuoBiTopUpRecordActivity's 消费记录, entity.RecordEntity): gifts given and needs posted, the latest first. */
    private JSONObject coinsSpent(String uid, String page, String pageSize) {
        List<JSONObject> spent = new ArrayList<>();
        for (Object item : mine.getJSONArray("receivedGifts")) {
            JSONObject gift = (JSONObject) item;
            if (gift.getString("uid").equals(uid)) {
                spent.add(obj("title", "礼物 " + gift.getString("content"), "sum", "-" + gift.getIntValue("cost"), "time", gift.getString("date")));
            }
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        List<JSONObject> posted = new ArrayList<>(needs);
        posted.addAll(listOn(mine, "deletedNeeds").toJavaList(JSONObject.class)); // deleted ones cost their coins too
        for (JSONObject need : posted) {
            if (need.getString("uid").equals(uid)) {
                spent.add(obj("title", "求助 " + need.getString("content"), "sum", "-" + need.getString("price"),
                        "time", time.format(new Date(need.getLongValue("addTime") * 1000))));
            }
        }
        Collections.sort(spent, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("time").compareTo(a.getString("time"));
            }
        });
        return obj("list", onPage(spent, page, pageSize));
    }

    /** One page ("page" from 1, "pageSize" rows, 20 when not sent) of a list. */
    private static JSONArray onPage(List<?> all, String page, String pageSize) {
        int size = Math.max(1, (int) amount(orDefault(pageSize, "20")));
        int from = Math.min(all.size(), (Math.max(1, (int) amount(page)) - 1) * size);
        return new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
    }

    // ---- search, ratings and groups (activity/) ----

    /** The users (or listeners only) whose name, tags (their settings', the hot words), topics, introduction or (listeners) work room's name hold the word, as entity.SearchResultUser reads them (uid searches). */
    private JSONArray search(String word, String uid, boolean listeners) {
        JSONArray list = new JSONArray();
        for (JSONObject user : users.values()) {
            JSONObject room = listeners ? storeOf(user.getString("uid")) : null;
            if ((!listeners || "1".equals(user.getString("type")))
                    && (user.getString("username") + settingsOf(user).getString("tag") + settingsOf(user).getString("topic") + user.getString("introduce") + (room != null ? room.getString("name") : "")).contains(orDefault(word, "\0"))) {
                list.add(obj("uid", user.getString("uid"), "username", user.getString("username"), "pic", pic(user.getString("uid")),
                        "whiteListState", whiteList.contains(uid + ">" + user.getString("uid")) ? "1" : "0"));
            }
        }
        return list;
    }

    /** The search screen's hot words: the tags the listeners' settings hold, those most listeners hold first, ten at most. */
    private JSONArray hotWords() {
        final Map<String, Integer> held = new LinkedHashMap<>();
        for (JSONObject user : users.values()) {
            if ("1".equals(user.getString("type"))) {
                for (String tag : orDefault(settingsOf(user).getString("tag"), "").split(" ")) {
                    if (!tag.isEmpty()) {
                        held.put(tag, held.containsKey(tag) ? held.get(tag) + 1 : 1);
                    }
                }
            }
        }
        List<String> words = new ArrayList<>(held.keySet());
        Collections.sort(words, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return held.get(b) - held.get(a);
            }
        });
        return new JSONArray(new ArrayList<Object>(words.subList(0, Math.min(10, words.size()))));
    }

    /** A sign-in's answer carries the pay settings that the pay screens read (entity.UserSession.PayConstants). */
    private static JSONObject withPayConstants(JSONObject session) {
        session.put("payConstants", obj("wxAppId", "wx-stand-in"));
        return session;
    }

    /**
     * A buyer's rating of a finished order ("oid"), kept on the order, which is then ended; or with
     * "reply_id" the listener's reply to a rating of its own.
     */
    private JSONObject rate(Map<String, String> p) {
        JSONObject me = me(p);
        if (!empty(p.get("reply_id"))) {
            for (JSONObject rated : ratingsOf(me.getString("uid"))) {
                if (rated.getString("commentId").equals(p.get("reply_id"))) {
                    rated.put("reply", orDefault(p.get("detail"), ""));
                    return new JSONObject();
                }
            }
            throw new Refused("评价不存在");
        }
        JSONObject order = orderById(p.get("oid"));
        if (!order.getString("buyUid").equals(me.getString("uid"))) {
            throw new Refused("只能评价自己购买的服务");
        }
        if (!"3".equals(order.getString("status"))) {
            throw new Refused("4".equals(order.getString("status")) ? "该订单已评价" : "服务结束后才能评价");
        }
        if (amount(p.get("score")) <= 0) {
            throw new Refused("请选择评分");
        }
        // 3 stars or fewer in the chat (its stars doubled, 2 to 10; the estimate screen sends 1, 3 or 5) want a reason
        double score = amount(p.get("score"));
        if (empty(p.get("detail")) && score % 2 == 0 && score <= 6) {
            throw new Refused("请写下不满意的原因");
        }
        rated(order, score % 2 == 0 ? plain(score / 2) : p.get("score"), orDefault(p.get("detail"), ""), orDefault(p.get("tag"), "")); // kept of 5
        okMsg = "评价成功";
        return new JSONObject();
    }

    private void rated(JSONObject order, String score, String detail, String tag) {
        order.putAll(obj("isComment", "1", "commentId", String.valueOf(nextId++), "commentScore", score, "commentDetail", detail,
                "commentTag", tag, "commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date())));
        status(order, "4");
    }

    private JSONObject group(String id, String owner, String name, String intro) {
        JSONObject group = obj("groupId", id, "groupName", name, "intro", intro, "notice", "", "noticeTime", "", "schoolBeginsTime", "",
                "freezeState", "0", "owner", owner, "applications", new JSONArray());
        group.put("memberUids", new JSONArray());
        group.getJSONArray("memberUids").add(owner);
        groups.add(group);
        return group;
    }

    private JSONObject groupById(String groupNo) {
        for (JSONObject group : groups) {
            if (group.getString("groupId").equals(groupNo)) {
                return group;
            }
        }
        throw new Refused("群不存在");
    }

    /** A group as entity.GroupInfo reads it; ownerFlag "1" for its owner. */
    private JSONObject groupInfo(JSONObject group, String uid) {
        JSONObject info = obj("groupNum", String.valueOf(group.getJSONArray("memberUids").size()),
                "ownerFlag", group.getString("owner").equals(uid) ? "1" : "0");
        info.putAll(group);
        info.put("freezeState", frozenFor(group, uid));
        JSONArray members = new JSONArray();
        for (Object member : group.getJSONArray("memberUids")) {
            members.add(userInfo((String) member));
        }
        info.put("members", members);
        return info;
    }

    private JSONArray groupMembers(JSONObject group) {
        JSONArray list = new JSONArray();
        for (Object member : group.getJSONArray("memberUids")) {
            list.add(obj("uid", member, "username", user((String) member).getString("username"), "groupNo", group.getString("groupId"),
                    "isOwner", member.equals(group.getString("owner")) ? "1" : "0", "pic", pic((String) member)));
        }
        return list;
    }

    /** The groups' seed: a listener's group that the first client has joined. */
    private void activitySeed() {
        group("g1", "200001", "倾听小组", "每晚九点一起聊聊").getJSONArray("memberUids").add("100001");
    }

    /** The group of "groupNo" when the signed-in user owns it. */
    private JSONObject ownGroup(Map<String, String> p) {
        JSONObject group = groupById(p.get("groupNo"));
        if (!group.getString("owner").equals(me(p).getString("uid"))) {
            throw new Refused("只有群主可以管理群");
        }
        return group;
    }

    /**
     * The groups uid is in ("type" 1, or none) or not in ("type" 2), as GroupChatEntity and
     * data.entity.GroupBean read them; "applyStatus"/"status": 1 a member, 0 applied, -1 neither.
     */
    private JSONArray myGroups(String uid, String type) {
        JSONArray list = new JSONArray();
        for (JSONObject group : groups) {
            JSONArray members = group.getJSONArray("memberUids");
            if (members.contains(uid) != "2".equals(type)) {
                String status = members.contains(uid) ? "1" : applicationOf(group, uid) != null ? "0" : "-1";
                String id = group.getString("groupId");
                list.add(obj("groupId", id, "groupNo", id, "groupName", group.getString("groupName"), "title", group.getString("groupName"),
                        "name", user(group.getString("owner")).getString("username"), "ownerId", group.getString("owner"),
                        "intro", group.getString("intro"), "introduction", group.getString("intro"), "description", group.getString("schoolBeginsTime"),
                        "price", "0", "money", "0", "isBuild", "0", "memberCount", String.valueOf(members.size()),
                        "remainingCount", String.valueOf(200 - members.size()), "applyStatus", status, "status", status,
                        // a joined group's row opens its chat with "avatar" as the blocked flag (GroupPresenter.onGroupClick)
                        "avatar", frozenFor(group, uid), "isBlocking", frozenFor(group, uid)));
            }
        }
        return list;
    }

    private JSONObject applicationOf(JSONObject group, String uid) {
        for (Object item : group.getJSONArray("applications")) {
            if (((JSONObject) item).getString("uid").equals(uid)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** An application to join, kept until the owner answers the notice it gets (type 201). */
    private JSONObject applyToGroup(JSONObject user, JSONObject group) {
        String uid = user.getString("uid");
        if (group.getJSONArray("memberUids").contains(uid)) {
            throw new Refused("您已是该群成员");
        }
        if (applicationOf(group, uid) != null) {
            throw new Refused("您已申请，请等待群主审核");
        }
        String id = String.valueOf(nextId++);
        group.getJSONArray("applications").add(obj("id", id, "uid", uid));
        notice(group.getString("owner"), "201", "入群申请", user.getString("username") + " 申请加入 " + group.getString("groupName"), "id", id,
                "toUid", uid, "username", user.getString("username"));
        okMsg = "申请已提交，请等待群主审核";
        return new JSONObject();
    }

    private JSONObject auditGroupApply(JSONObject owner, String id, boolean agree) {
        for (JSONObject group : groups) {
            for (Object item : group.getJSONArray("applications")) {
                JSONObject application = (JSONObject) item;
                if (application.getString("id").equals(id) && group.getString("owner").equals(owner.getString("uid"))) {
                    group.getJSONArray("applications").remove(application);
                    if (agree) {
                        group.getJSONArray("memberUids").add(application.getString("uid"));
                    }
                    notice(application.getString("uid"), "0", "入群申请", (agree ? "您已加入 " : "群主拒绝了您加入 ") + group.getString("groupName"));
                    return new JSONObject();
                }
            }
        }
        throw new Refused("申请不存在");
    }

    /**
     * A system notice as the real server sends one: a text from 10000 (StringUtils2.UID_SYSTEM) through
     * the chat server, its "info" attribute as SystemMessagePresenter.convert reads it (systemType,
     * title and the fields the notice's tap reads). Sent from a thread of its own, as the chat server's
     * listeners may call this server back.
     */
    private void notice(String toUid, String systemType, String title, String body, Object... info) {
        JSONObject fields = obj("systemType", systemType, "title", title);
        fields.putAll(obj(info));
        deliver("deliverFromServer", toUid, body, Collections.singletonMap("info", fields.toJSONString()));
    }

    /** Hands a message from 10000 to the chat stand-in's manager method (a text or a command), from a thread of its own. */
    private static void deliver(final String method, final String toUid, final String content, final Map<String, String> attributes) {
        deliver(method, "10000", toUid, content, attributes);
    }

    /** As deliver, a message from fromUid. */
    private static void deliver(final String method, final String fromUid, final String toUid, final String content, final Map<String, String> attributes) {
        // none before the app's chat starts
        callApp("com.hyphenate.chat.EMChatManager", method, new Class<?>[]{String.class, String.class, String.class, Map.class}, fromUid, toUid, content, attributes);
    }

    /**
     * Calls, from a thread of its own, a method of the app's stand-in kept in the system properties under the given name
     * (by JDK types only: the app's classes are another class loader's); nothing while there is none.
     */
    private static void callApp(String holder, final String method, final Class<?>[] types, final Object... args) {
        final Object target = System.getProperties().get(holder);
        if (target == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    target.getClass().getMethod(method, types).invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }).start();
    }

    /** "1" when uid froze the group for itself (chatGroup/block), else "0". */
    private static String frozenFor(JSONObject group, String uid) {
        JSONArray frozen = group.getJSONArray("frozenBy");
        return frozen != null && frozen.contains(uid) ? "1" : "0";
    }

    /** A member freezes the group for itself only: the others' groups stay as they were. */
    private void freezeGroup(JSONObject group, String uid) {
        if (!group.getJSONArray("memberUids").contains(uid)) {
            throw new Refused("您不是该群成员");
        }
        if (!listOn(group, "frozenBy").contains(uid)) {
            group.getJSONArray("frozenBy").add(uid);
        }
    }

    /**
     * The members of a group the server knows (else null), asked by the chat stand-in (EMGroupManager.membersOf)
     * so that the group's messages reach its members as the server has them, seed ones included, less those who froze it.
     */
    synchronized List<String> chatGroupMembers(String groupId) {
        try {
            JSONObject group = groupById(groupId);
            List<String> members = group.getJSONArray("memberUids").toJavaList(String.class);
            members.removeAll(listOn(group, "frozenBy"));
            return members;
        } catch (Refused unknown) {
            return null;
        }
    }

    /** The names a user gave others, as AppApplication.getRemark reads them. */
    private JSONArray remarksOf(String uid) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> remark : remarkNames.entrySet()) {
            if (remark.getKey().startsWith(uid + ">") && !remark.getValue().isEmpty()) {
                list.add(obj("uid", remark.getKey().substring(uid.length() + 1), "userRemark", remark.getValue()));
            }
        }
        return list;
    }

    // ---- helpers ----

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static String orDefault(String text, String otherwise) {
        return empty(text) ? otherwise : text;
    }

    /** The bytes' MD5 in hex, as the app's Md5Utils writes it. */
    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The list held under name (in mine, a user, an order, a room...), made on its first use (a state file saved before it held one has none). */
    private static JSONArray listOn(JSONObject holder, String name) {
        if (!holder.containsKey(name)) {
            holder.put(name, new JSONArray());
        }
        return holder.getJSONArray(name);
    }

    /** The record held under name, made on its first use as listOn's lists are. */
    private static JSONObject mapOn(JSONObject holder, String name) {
        if (!holder.containsKey(name)) {
            holder.put(name, new JSONObject(true));
        }
        return holder.getJSONObject(name);
    }

    // ---- the mine screens (ui/mine) ----

    /** 100001 has visited 200001's page and left a word there; 200001 has this month's earnings to settle. */
    private void mineScreensSeed() {
        mine.put("visits", new JSONArray());
        visit("100001", "200001");
        mine.put("zoneComments", new JSONArray());
        mine.put("combos", new JSONObject(true));
        mine.put("feedback", new JSONArray());
        mine.put("settings", new JSONObject(true));
        // 林听 is a member of 周静's room, at the share ("storeScale") the room takes of the member's income; of its deposit
        // ("deposit", of STORE_DEPOSIT) part is paid
        mine.put("stores", new JSONArray(new ArrayList<Object>(Arrays.asList(obj("id", "1", "uid", "200002", "name", "青禾工作室", "deposit", "200.00",
                "introduce", "婚恋与家庭关系的倾听", "label", "婚恋_亲子", "members", new JSONArray(new ArrayList<Object>(Arrays.asList("200002", "200001"))),
                "scales", obj("200002", "0%", "200001", "20%"), "applications", new JSONArray())))));
        // each listener's own prices (text a day, calls and video a minute, from their least minutes), topics and tags
        services("200001", "30", "2", "15", "3", "20", "情感 家庭", "倾听 陪伴");
        services("200002", "50", "3", "30", "5", "30", "情感 婚姻", "婚恋 亲子");
        services("200003", "40", "2", "20", "4", "20", "情感 职场", "心理咨询师 职场 失眠");
        settingsOf(users.get("200001")).put("is_textNumber_on", "1"); // 林听 sells text by the message too (小雨's 30 texts)
        // 陈安's balance to withdraw, and 小雨's coins for gifts (nothing is ever paid in here)
        users.get("200003").put("money", "180.00");
        users.get("100001").put("goldNum", "30");
        addZoneComment("100001", "200001", "谢谢你那天听我说话。");
        // the one gift 200001 already holds, 小雨's flower
        mine.put("receivedGifts", new JSONArray(new ArrayList<Object>(Arrays.asList(obj("toUid", "200001", "uid", "100001",
                "username", "小雨", "num", "1", "date", now(), "picUrl", base + "gift/1.png", "action", "送给你 鲜花", "content", "送给林听 鲜花", "cost", 1, "giftType", "1", "type", "3", "subId", "")))));
        // 林听's earnings this month (120.00): 陈安's call and video with her, ended today and not yet rated, listed after
        // (older than) 小雨's orders
        List<JSONObject> sold = Arrays.asList(paid(order("200003", "200001", "3", "60.00", "20")), paid(order("200003", "200001", "1", "60.00", "30")));
        for (JSONObject order : sold) {
            status(order, "3");
        }
        orders.removeAll(sold);
        orders.addAll(sold);
    }

    private void services(String uid, String text, String call, String callFrom, String video, String videoFrom, String topic, String tag) {
        settingsOf(users.get(uid)).putAll(obj("textPrice", text, "callPrice", call, "callFrom", callFrom, "videoPrice", video,
                "videoFrom", videoFrom, "is_video_on", "1", "topic", topic, "tag", tag));
    }

    /** A visit of uid to zoneUid's page, kept as "uid>zoneUid>seconds" (the last visit of each). */
    private void visit(String uid, String zoneUid) {
        if (zoneUid.equals(uid)) {
            return; // one's own page
        }
        JSONArray visits = mine.getJSONArray("visits");
        for (int i = visits.size() - 1; i >= 0; i--) {
            if (visits.getString(i).startsWith(uid + ">" + zoneUid + ">") || visits.getString(i).equals(uid + ">" + zoneUid)) {
                visits.remove(i);
            }
        }
        visits.add(uid + ">" + zoneUid + ">" + System.currentTimeMillis() / 1000);
    }

    /** Who visited the user's page (data.entity.MessageMyVisitor), the latest first, with the time of the visit. */
    private JSONArray visitors(String uid) {
        JSONArray list = new JSONArray();
        for (Object visit : mine.getJSONArray("visits")) {
            String[] two = ((String) visit).split(">");
            if (two[1].equals(uid) && users.containsKey(two[0])) {
                boolean focus = follows.contains(uid + ">" + two[0]);
                String time = two.length > 2 ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(Long.parseLong(two[2]) * 1000)) : "";
                list.add(0, obj("uid", two[0], "username", users.get(two[0]).getString("username"), "time", time,
                        "isFocus", focus, "focus", focus));
            }
        }
        return list;
    }

    private JSONArray zoneComments(String zoneUid) {
        user(zoneUid);
        JSONArray list = new JSONArray();
        for (Object item : mine.getJSONArray("zoneComments")) {
            if (((JSONObject) item).getString("zoneUid").equals(zoneUid)) {
                list.add(0, item);
            }
        }
        return list;
    }

    private JSONObject addZoneComment(Map<String, String> p) {
        if (empty(p.get("content"))) {
            throw new Refused("内容不能为空");
        }
        user(p.get("zoneUid"));
        for (Object item : zoneComments(p.get("zoneUid"))) { // the page's message it answers ("reply_id"), which the board shows under it
            if (((JSONObject) item).getString("id").equals(p.get("reply_id"))) {
                ((JSONObject) item).put("reply", obj("content", p.get("content"), "time", now(), "username", me(p).getString("username")));
                okMsg = "回复成功";
                return (JSONObject) item;
            }
        }
        JSONObject comment = addZoneComment(me(p).getString("uid"), p.get("zoneUid"), p.get("content"));
        if (!p.get("zoneUid").equals(me(p).getString("uid"))) { // the page's owner hears of it (UMengReceiver 2106: 互动's 评论回复, its page's messages)
            push(p.get("zoneUid"), "newType", 2106, "type", "2106", "content", me(p).getString("username") + " 给你留言：" + p.get("content"));
        }
        okMsg = "留言成功";
        return comment;
    }

    /** A word left on a user's page (data.entity.MessageCommentListOfZone). */
    private JSONObject addZoneComment(String uid, String zoneUid, String content) {
        JSONObject author = users.get(uid);
        JSONObject comment = obj("id", String.valueOf(nextId++), "zoneUid", zoneUid, "uid", uid,
                "username", author.getString("username"), "isV", "1".equals(author.getString("type")) ? "1" : "0",
                "content", content, "time", now());
        mine.getJSONArray("zoneComments").add(comment);
        return comment;
    }

    /** A listener's combos (data.entity.ComboInfoBean): the two switches, the text prices and the custom ones. */
    private JSONObject combos(JSONObject user) {
        JSONObject combos = mine.getJSONObject("combos").getJSONObject(user.getString("uid"));
        if (combos == null) {
            combos = obj("isCall", "0", "isText", "0", "textPrice1", "0", "textPrice2", "", "textPrice3", "",
                    "validation", "1".equals(user.getString("type")) ? "1" : "0", "customs", new JSONArray());
            mine.getJSONObject("combos").put(user.getString("uid"), combos);
        }
        return combos;
    }

    private JSONObject setCombos(Map<String, String> p) {
        JSONObject combos = combos(me(p));
        if (!"1".equals(combos.getString("validation"))) {
            throw new Refused("认证通过后方可设置套餐");
        }
        for (String field : new String[]{"isCall", "isText", "textPrice1", "textPrice2", "textPrice3"}) {
            combos.put(field, orDefault(p.get(field), ""));
        }
        okMsg = "保存成功";
        return obj("newPackage", "0");
    }

    /** A new custom combo, or the one named by "id" changed. */
    private JSONObject saveCustomCombo(Map<String, String> p) {
        JSONArray customs = combos(me(p)).getJSONArray("customs");
        if (empty(p.get("name")) || amount(p.get("totalPrice")) <= 0 || amount(p.get("duration")) <= 0) {
            throw new Refused("请填写套餐名称、时长和价格");
        }
        JSONObject custom = empty(p.get("id")) ? null : customCombo(customs, p.get("id"));
        if (custom == null) {
            custom = obj("id", String.valueOf(nextId++), "status", "1");
            customs.add(custom);
        }
        for (String field : new String[]{"name", "duration", "totalPrice", "introduction"}) {
            custom.put(field, orDefault(p.get(field), ""));
        }
        okMsg = "保存成功";
        return custom;
    }

    private void deleteCustomCombo(Map<String, String> p) {
        JSONArray customs = combos(me(p)).getJSONArray("customs");
        JSONObject custom = customCombo(customs, p.get("id"));
        if (custom == null) {
            throw new Refused("套餐不存在");
        }
        customs.remove(custom);
    }

    private static JSONObject customCombo(JSONArray customs, String id) {
        for (Object item : customs) {
            if (((JSONObject) item).getString("id").equals(id)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /**
     * The twelve months of the year picked ("year", this one when none; ui.mine.earnings: "applyStatus" "0" may be settled,
     * "-1" is to come, "2" is in the settlement "applyId"): this month holds the prices of the user's paid sales.
     */
    private JSONObject monthEarnings(JSONObject user, String picked) {
        String thisMonth = new SimpleDateFormat("yyyyMM", Locale.ROOT).format(new Date());
        String year = orDefault(picked, thisMonth.substring(0, 4));
        JSONArray list = new JSONArray();
        for (int i = 1; i <= 12; i++) {
            String yyyyMM = year + (i < 10 ? "0" : "") + i;
            JSONObject figures = figures(user.getString("uid"), monthOf(yyyyMM));
            JSONObject settled = settlementOf(user, yyyyMM);
            list.add(figures);
            figures.putAll(obj("applyStatus", settled != null ? "2" : yyyyMM.equals(thisMonth) && amount(figures.getString("total")) > 0 ? "0" : "-1",
                    "applyId", settled != null ? settled.getString("id") : ""));
        }
        return obj("list", list);
    }

    /** The income details of a listener of each level (html/listenerIndex/detail_normal.html, _v1, _v2): title and text. */
    private static final String[][] PROPERTY = {{"收益详情", "普通倾听者：服务结束的订单金额和收到的礼物计入收益，余额可在我的资产中提现。"},
            {"收益详情", "V1倾听者：服务结束的订单金额和收到的礼物计入收益；上传两项证书可申请升级为V2倾听者。"},
            {"收益详情", "V2倾听者：证书已通过审核，服务结束的订单金额和收到的礼物计入收益。"}};
    /** The settings screen's 攻略 page (html/strategy.html, under "strategy"): title and text. */
    private static final String[] STRATEGY = {"倾听者攻略", "填好简介、话题和标签，定好价格，保持在线，及时回复每一位用户。"};
    /** The 推荐特权 deposit a listener is asked to pay to hold the privilege. */
    private static final String COMMEND_MONEY = "50";

    /**
     * A listener's service settings as the settings screen (ui.mine.view.SetConsultantActivity) reads
     * them: the user, and under "extends" its prices, switches, topics and tags (space-separated).
     */
    private JSONObject listenerSettings(JSONObject user) {
        JSONObject info = userInfo(user.getString("uid"));
        info.put("strategy", obj("url", base + "html/strategy.html"));
        info.put("commendMoney", COMMEND_MONEY); // what its 推荐特权 row's page asks as the deposit
        JSONObject settings = settingsOf(user);
        JSONObject extend = new JSONObject(true);
        extend.putAll(info.getJSONObject("extendInfo"));
        extend.putAll(settings);
        extend.putAll(rest(user));
        info.put("extends", extend);
        return info;
    }

    /** The settings screen's fields kept as sent (the rest times on the user, as newUser/setUserRestTime keeps them). */
    private JSONObject editListenerSettings(Map<String, String> p) {
        JSONObject user = me(p);
        if (empty(p.get("topic")) || empty(p.get("tags"))) {
            throw new Refused("话题和标签不能为空");
        }
        listenerSettings(user); // makes the defaults on a first save
        JSONObject settings = mine.getJSONObject("settings").getJSONObject(user.getString("uid"));
        user.put("isRestOn", "0"); // 自动休息 unticked sends no rest fields
        for (Map.Entry<String, String> field : p.entrySet()) {
            if (field.getKey().startsWith("rest") || field.getKey().equals("isRestOn")) {
                user.put(field.getKey(), field.getValue());
            } else if (settings.containsKey(field.getKey())) {
                settings.put(field.getKey(), field.getValue().trim());
            }
        }
        settings.put("tag", p.get("tags").trim());
        okMsg = "保存成功";
        return new JSONObject();
    }

    private JSONObject storeById(String id) {
        for (Object store : mine.getJSONArray("stores")) {
            if (((JSONObject) store).getString("id").equals(id)) {
                return (JSONObject) store;
            }
        }
        throw new Refused("工作室不存在");
    }

    /** A room's picture: the one its owner gave it (the room form's "storeImg"), else the owner's own. */
    private String storePic(JSONObject store) {
        return empty(store.getString("pic")) ? pic(store.getString("uid")).getString("big") : base + store.getString("pic");
    }

    /** The rooms a listener may ask to join (ui.mine.workroom.bean.WorkRoomBean). */
    private JSONObject storeList() {
        JSONArray list = new JSONArray();
        for (Object item : mine.getJSONArray("stores")) {
            JSONObject store = (JSONObject) item;
            list.add(obj("id", store.getString("id"), "name", store.getString("name"), "pic", storePic(store),
                    "memberCount", String.valueOf(store.getJSONArray("members").size()), "orderCount", String.valueOf(storeOrders(store))));
        }
        return obj("list", list);
    }

    /** The orders a room's members served (paid, not refunded). */
    private int storeOrders(JSONObject store) {
        int served = 0;
        for (Object uid : store.getJSONArray("members")) {
            served += servedOrders((String) uid).size();
        }
        return served;
    }

    /**
     * A room's page (data.entity.StoreEntity); "other.isJoin": "1" the viewer has asked to join it, "2" it is in a room, else "0".
     * The head's figures come from the members: the minutes they sold, the share of their ratings of 4 or more ("rate"), the
     * stars of their average rating ("scoreCount"; none before a rating); the trends are the members' latest three articles.
     */
    private JSONObject storeZone(JSONObject viewer, String id) {
        JSONObject store = storeById(id);
        List<String> memberUids = store.getJSONArray("members").toJavaList(String.class);
        JSONArray members = new JSONArray();
        int minutes = 0;
        for (String member : memberUids) {
            members.add(card(users.get(member)));
            minutes += soldMinutes(member);
        }
        JSONArray ratings = ratingList(memberUids, "1").getJSONArray("list");
        double scores = 0;
        int good = 0;
        for (Object rating : ratings) {
            scores += amount(((JSONObject) rating).getString("score"));
            good += amount(((JSONObject) rating).getString("score")) >= 4 ? 1 : 0;
        }
        JSONArray trends = new JSONArray();
        for (Object item : articlePage("1", null, memberUids).getJSONArray("list")) {
            JSONObject article = (JSONObject) item;
            if (trends.size() < 3) {
                trends.add(obj("id", article.getString("id"), "title", article.getString("title"), "pic", article.getString("icon"),
                        "time", article.getString("time"), "commentNum", article.getString("commentNum"), "praiseNum", article.getString("praiseNum")));
            }
        }
        String uid = viewer.getString("uid");
        String isJoin = store.getJSONArray("applications").contains(uid) ? "1" : "0";
        for (Object room : mine.getJSONArray("stores")) {
            if (((JSONObject) room).getJSONArray("members").contains(uid)) {
                isJoin = "2";
            }
        }
        return obj("storeInfo", obj("id", id, "uid", store.getString("uid"), "name", store.getString("name"),
                "introduce", store.getString("introduce"), "label", store.getString("label"), "pic", storePic(store),
                "listenerCount", String.valueOf(members.size()), "totalTime", minutes + "分钟",
                "rate", ratings.isEmpty() ? "100%" : good * 100 / ratings.size() + "%", "scoreType", "0",
                "scoreCount", ratings.isEmpty() ? "0" : String.valueOf(Math.round(scores / ratings.size()))),
                "memberList", members, "commentList", ratings, "trendList", trends, "other", obj("isFocus", listOn(mine, "storeFollows").contains(uid + ">" + id) ? "1" : "0", "isJoin", isJoin));
    }

    /** A listener's application to a room, with the share it asks ("scale" the first digit of its own share, kept as the room's). */
    private JSONObject applyToStore(JSONObject user, String id, String reason, String scale) {
        if (!"1".equals(user.getString("type"))) {
            throw new Refused("只有倾听者可以申请加入工作室");
        }
        if (empty(reason)) {
            throw new Refused("请填写申请理由");
        }
        if (!"0".equals(storeZone(user, id).getJSONObject("other").getString("isJoin"))) {
            throw new Refused("您已申请或已加入工作室");
        }
        checkScale(scale);
        mapOn(storeById(id), "askedScales").put(user.getString("uid"), (10 - Integer.parseInt(scale)) * 10 + "%");
        storeById(id).getJSONArray("applications").add(user.getString("uid"));
        notice(storeById(id).getString("uid"), "205", "加入申请", user.getString("username") + " 申请加入 " + storeById(id).getString("name") + "：" + reason,
                "id", id + "-" + user.getString("uid"));
        okMsg = "申请成功";
        return new JSONObject();
    }

    /** The members of the room the user runs (data.entity.WorkRoomMenberEntity.BeanInfo). */
    private JSONArray storeMembers(JSONObject owner) {
        JSONArray list = new JSONArray();
        for (Object item : mine.getJSONArray("stores")) {
            JSONObject store = (JSONObject) item;
            if (store.getString("uid").equals(owner.getString("uid"))) {
                for (Object uid : store.getJSONArray("members")) {
                    // today's orders and their prices; "userStatus" "1" while serving one (the list then offers no removal)
                    int today = 0;
                    double gain = 0;
                    String serving = "0";
                    for (JSONObject order : servedOrders((String) uid)) {
                        if (order.getString("orderTime").startsWith(now().substring(0, 10))) {
                            today++;
                            gain += amount(order.getString("price"));
                        }
                        serving = "2".equals(order.getString("status")) ? "1" : serving;
                    }
                    JSONObject schedule = mapOn(store, "schedules").getJSONObject((String) uid);
                    list.add(obj("id", store.getString("id") + "-" + uid, "uid", uid, "username", users.get((String) uid).getString("username"),
                            "label", users.get((String) uid).getString("label"), "labelColor", "#2ABBB4", "orderNum", String.valueOf(today),
                            "toDayGain", String.format(Locale.ROOT, "%.2f", gain), "userStatus", serving,
                            "recommend", mapOn(store, "recommended").containsKey(uid) ? "1" : "0",
                            "workSchedule", schedule != null ? schedule : obj("startTime", "", "endTime", "", "status", "0", "week", "")));
                }
                return list;
            }
        }
        throw new Refused("您还没有工作室");
    }

    // ---- work rooms: shares, follows, members and forms (ui/mine/workroom); the bill ----

    /** A share change or invitation the owner made ("scale" the room's share), pending while the listener has not answered within a day. */
    private static boolean pending(JSONObject change) {
        return "0".equals(change.getString("status")) && System.currentTimeMillis() / 1000 - change.getLongValue("at") < 24 * 3600;
    }

    /** The first digit of a member's share as the owner sends it (a share change, an invitation): 1 to 9. */
    private static void checkScale(String scale) {
        if (scale == null || !scale.matches("[1-9]")) {
            throw new Refused("分成比例须在10%到90%之间");
        }
    }

    /**
     * A share the owner offers a listener (a share change, an invitation: "scale" the first digit of the member's share),
     * kept in the named list of the mine screens' data (the listener's uid under uidKey, "scale" the room's share) and
     * told to the listener by a notice of the given type, its text the room's name, the words and the two shares.
     */
    private JSONObject offerShare(String list, String uidKey, JSONObject room, String uid, String scale, String type, String title, String words) {
        String roomShare = (10 - Integer.parseInt(scale)) * 10 + "%";
        String id = String.valueOf(nextId++);
        JSONObject offer = obj("id", id, "storeId", room.getString("id"), uidKey, uid, "scale", roomShare, "status", "0",
                "at", System.currentTimeMillis() / 1000);
        listOn(mine, list).add(offer);
        notice(uid, type, title, room.getString("name") + words + "工作室" + roomShare + "，成员" + scale + "0%", "id", id);
        return offer;
    }

    /** The offer of the named list by its id, made to the user answering it (under uidKey) and still pending; refused otherwise. */
    private JSONObject offerTo(String list, String uidKey, String id, JSONObject user, String answered, String missing) {
        for (Object item : listOn(mine, list)) {
            JSONObject offer = (JSONObject) item;
            if (offer.getString("id").equals(id) && offer.getString(uidKey).equals(user.getString("uid"))) {
                if (!pending(offer)) {
                    throw new Refused(answered);
                }
                return offer;
            }
        }
        throw new Refused(missing);
    }

    /**
     * The owner asks a member to take another share (store/editMemberScale: "scale" the first digit of the
     * member's share, as WorkRoomMoreSettingsActivity sends it): once a calendar month, one at a time, to be
     * answered by the member (system notice 206, store/scaleVerifyV2).
     */
    private JSONObject editMemberScale(JSONObject owner, String memberUid, String scale) {
        JSONObject room = ownStore(owner);
        if (!room.getJSONArray("members").contains(memberUid)) {
            throw new Refused("该用户不是工作室成员");
        }
        if (memberUid.equals(owner.getString("uid"))) {
            throw new Refused("不能调整负责人的分成比例");
        }
        checkScale(scale);
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        for (Object item : listOn(mine, "scaleChanges")) {
            JSONObject change = (JSONObject) item;
            if (change.getString("storeId").equals(room.getString("id")) && change.getString("memberUid").equals(memberUid)) {
                if (pending(change)) {
                    throw new Refused("上次的调整还在等待成员确认");
                }
                if ("1".equals(change.getString("status")) && month.equals(change.getString("month"))) {
                    throw new Refused("每个自然月只能调整一次分成比例");
                }
            }
        }
        offerShare("scaleChanges", "memberUid", room, memberUid, scale, "206", "分成比例调整", " 申请将分成比例调整为：").put("month", month);
        okMsg = "已提交，等待成员确认";
        return new JSONObject();
    }

    /** The member's answer to a share change (notice 206): agreed, the room takes the new share at once. */
    private JSONObject answerScale(JSONObject member, String id, boolean agree) {
        JSONObject change = offerTo("scaleChanges", "memberUid", id, member, "该调整已处理或已过期", "调整不存在");
        change.put("status", agree ? "1" : "-1");
        JSONObject room = storeById(change.getString("storeId"));
        if (agree) {
            room.getJSONObject("scales").put(member.getString("uid"), change.getString("scale"));
        }
        notice(room.getString("uid"), "0", "分成比例调整", member.getString("username") + (agree ? " 同意了" : " 拒绝了")
                + "分成比例调整（工作室" + change.getString("scale") + "）");
        okMsg = agree ? "已同意" : "已拒绝";
        return new JSONObject();
    }

    /** Following a room (follow/doStore), kept as "uid>storeId"; one's own room is not followed. */
    private JSONObject followStore(JSONObject user, String storeId, boolean follow) {
        JSONObject room = storeById(storeId);
        if (room.getString("uid").equals(user.getString("uid"))) {
            throw new Refused("不能关注自己的工作室");
        }
        String pair = user.getString("uid") + ">" + room.getString("id");
        listOn(mine, "storeFollows").remove(pair);
        if (follow) {
            listOn(mine, "storeFollows").add(pair);
        }
        okMsg = follow ? "关注成功" : "已取消关注";
        return new JSONObject();
    }

    /** The rooms a user follows, as the follow list's second tab reads them (fuid the room's id). */
    private JSONObject followedStores(JSONObject user, String page) {
        JSONArray list = new JSONArray();
        for (Object pair : "1".equals(orDefault(page, "1")) ? listOn(mine, "storeFollows") : new JSONArray()) {
            String[] two = ((String) pair).split(">");
            if (two[0].equals(user.getString("uid"))) {
                JSONObject room = storeById(two[1]);
                list.add(obj("fuid", room.getString("id"), "fusername", room.getString("name"), "ficon", storePic(room)));
            }
        }
        return obj("count", String.valueOf(list.size()), "list", list);
    }

    /** The owner's member named by its row id ("storeId-uid", as store/memberList gives it) or by its uid. */
    private String ownMember(JSONObject room, String member) {
        String uid = orDefault(member, "").substring(orDefault(member, "").indexOf('-') + 1);
        if (!room.getJSONArray("members").contains(uid)) {
            throw new Refused("该用户不是工作室成员");
        }
        return uid;
    }

    /** A member leaves the owner's room; not the owner, nor a member serving an order. */
    private JSONObject removeMember(JSONObject owner, String member) {
        JSONObject room = ownStore(owner);
        String uid = ownMember(room, member);
        if (uid.equals(owner.getString("uid"))) {
            throw new Refused("不能移除负责人");
        }
        for (JSONObject order : servedOrders(uid)) {
            if ("2".equals(order.getString("status"))) {
                throw new Refused("存在订单,不能移除");
            }
        }
        room.getJSONArray("members").remove(uid);
        room.getJSONObject("scales").remove(uid);
        mapOn(room, "schedules").remove(uid);
        mapOn(room, "recommended").remove(uid);
        notice(uid, "0", "工作室", "您已被移出 " + room.getString("name"));
        command(uid, "cmd_store_status");
        okMsg = "移除成功";
        return new JSONObject();
    }

    /** A member shown on the room's home page, or not; at most five at a time. */
    private JSONObject recommendMember(JSONObject owner, String member, boolean recommend) {
        JSONObject room = ownStore(owner);
        String uid = ownMember(room, member);
        JSONObject recommended = mapOn(room, "recommended");
        if (recommend && !recommended.containsKey(uid) && recommended.size() >= 5) {
            throw new Refused("每个工作室只能同时推荐5个成员");
        }
        if (recommend) {
            recommended.put(uid, now());
        } else {
            recommended.remove(uid);
        }
        return new JSONObject();
    }

    /** A member's work time ("start" and "end" as HHmm, "week" the days' flags, "status" "1" on), kept in the form the member list reads (HH:mm). */
    private JSONObject setWorkTime(JSONObject owner, Map<String, String> p) {
        JSONObject room = ownStore(owner);
        String uid = ownMember(room, p.get("uid"));
        String start = orDefault(p.get("start"), "");
        String end = orDefault(p.get("end"), "");
        if (!start.matches("([01]\\d|2[0-3])[0-5]\\d") || !end.matches("([01]\\d|2[0-4])[0-5]\\d") || empty(p.get("week")) || !p.get("week").contains("1")) {
            throw new Refused("请选择工作日和上下班时间");
        }
        mapOn(room, "schedules").put(uid, obj("startTime", start.substring(0, 2) + ":" + start.substring(2), "endTime",
                end.substring(0, 2) + ":" + end.substring(2), "status", "1".equals(p.get("status")) ? "1" : "0", "week", p.get("week")));
        okMsg = "排班已保存";
        return new JSONObject();
    }

    /** The owner's answer to an application to join (notice 205, "applyId" "storeId-uid"): agreed, the listener is a member at the share asked. */
    private JSONObject answerStoreApply(JSONObject owner, String applyId, boolean agree) {
        JSONObject room = ownStore(owner);
        String uid = orDefault(applyId, "").substring(orDefault(applyId, "").indexOf('-') + 1);
        if (!orDefault(applyId, "").startsWith(room.getString("id") + "-") || !room.getJSONArray("applications").remove(uid)) {
            throw new Refused("申请不存在或已处理");
        }
        String asked = (String) mapOn(room, "askedScales").remove(uid);
        if (agree && storeOf(uid) != null) {
            throw new Refused("该用户已加入其他工作室");
        }
        if (agree) {
            room.getJSONArray("members").add(uid);
            room.getJSONObject("scales").put(uid, asked);
            command(uid, "cmd_store_status");
        }
        notice(uid, "0", "工作室", (agree ? "您已加入 " : "负责人拒绝了您加入 ") + room.getString("name"));
        okMsg = agree ? "已同意" : "已拒绝";
        return new JSONObject();
    }

    /**
     * The room form (ApplyWorkRoomActivity): with "storeId" the owner's room changed at once; without, a
     * listener's application for a room of its own, kept for the staff's review.
     */
    private JSONObject storeForm(JSONObject user, Map<String, String> p) {
        if (empty(p.get("name")) || empty(p.get("introduce"))) {
            throw new Refused("请填写工作室名称和简介");
        }
        if (!empty(p.get("storeId"))) {
            JSONObject room = ownStore(user);
            if (!room.getString("id").equals(p.get("storeId"))) {
                throw new Refused("只有负责人可以修改工作室");
            }
            room.putAll(obj("name", p.get("name"), "introduce", p.get("introduce"), "label", orDefault(p.get("label"), room.getString("label"))));
            if (!empty(p.get("bytes:storeImg"))) { // a new picture ("storeImg"), at a new address each time
                room.put("pic", "store/" + room.getString("id") + "_" + nextId++ + ".png");
                keepPicture(room.getString("pic"), p.get("bytes:storeImg"));
            }
            okMsg = "修改成功";
            return new JSONObject();
        }
        if (!"1".equals(user.getString("type"))) {
            throw new Refused("只有倾听者可以申请工作室");
        }
        if (storeOf(user.getString("uid")) != null || user.containsKey("storeApplication")) {
            throw new Refused("您已申请或已加入工作室");
        }
        user.put("storeApplication", obj("name", p.get("name"), "introduce", p.get("introduce"), "label", orDefault(p.get("label"), ""), "time", now()));
        okMsg = "申请已提交";
        return new JSONObject();
    }

    /**
     * A user's bill (ZhangdanFragment, "type" "1" income, "0" spending), the latest first, 20 a page: the red packets
     * opened, the settlements asked for, the balance refunded; the withdrawals, the balance paid for coins (payCoins).
     */
    private JSONObject bill(JSONObject user, boolean income, String page) {
        List<JSONObject> rows = new ArrayList<>();
        if (income) {
            for (Object item : orEmpty(user.getJSONArray("packets"))) {
                JSONObject packet = (JSONObject) item;
                rows.add(obj("title", "签到红包", "status", "已到账", "sum", "+" + packet.getString("money"), "time", packet.getString("time"), "payIcon", ""));
            }
            for (Object item : orEmpty(user.getJSONArray("settlements"))) {
                JSONObject settled = (JSONObject) item;
                rows.add(obj("title", "收益结算", "status", "审核中", "sum", String.format(Locale.ROOT, "+%.2f", settledMoney(user, settled)),
                        "time", settled.getString("time"), "payIcon", ""));
            }
            for (JSONObject order : orders) {
                if (order.getString("buyUid").equals(user.getString("uid")) && "5".equals(order.getString("status")) && amount(order.getString("balancePayMoney")) > 0) {
                    rows.add(obj("title", "订单退款", "status", "已到账", "sum", "+" + order.getString("balancePayMoney"), "time", order.getString("endTime"), "payIcon", ""));
                }
            }
        } else {
            for (Object item : orEmpty(user.getJSONArray("withdrawals"))) {
                JSONObject withdrawal = (JSONObject) item;
                rows.add(obj("title", "提现到 " + withdrawal.getString("account"), "status", "审核中", "sum", "-" + withdrawal.getString("money"),
                        "time", withdrawal.getString("time"), "payIcon", ""));
            }
            for (Object item : orEmpty(user.getJSONArray("coinPayments"))) {
                JSONObject payment = (JSONObject) item;
                rows.add(obj("title", payment.getString("title"), "status", "已支付", "sum", "-" + payment.getString("money"),
                        "time", payment.getString("time"), "payIcon", ""));
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("time").compareTo(a.getString("time"));
            }
        });
        return counted(onPage(rows, page, null));
    }

    /**
     * A user's earnings in a month by kind, as the wallet and the earnings screens read them: its sold services
     * (c2c), the gifts it received (6 coins a yuan), and for a room's owner the room's share of its
     * members' sales (store); classes, groups and combos are never sold here.
     */
    private JSONObject figures(String uid, Date month) {
        double c2c = earned(uid, month);
        double gift = 0;
        for (JSONObject received : giftsIn(uid, month)) {
            gift += amount(received.getString("money"));
        }
        double store = 0;
        for (JSONObject share : roomShares(uid, month)) {
            store += amount(share.getString("money"));
        }
        return obj("c2c", String.format(Locale.ROOT, "%.2f", c2c), "gift", String.format(Locale.ROOT, "%.2f", gift), "live", "0.00",
                "group", "0.00", "pack", "0.00", "store", String.format(Locale.ROOT, "%.2f", store),
                "total", String.format(Locale.ROOT, "%.2f", c2c + gift + store));
    }

    /** A month's earnings as EarningsDetailsActivity reads them ("time" yyyyMM): the room's and one's own part, and its settlement. */
    private JSONObject gainView(JSONObject user, String time) {
        JSONObject figures = figures(user.getString("uid"), monthOf(time));
        String applied = "";
        for (Object item : orEmpty(user.getJSONArray("settlements"))) {
            applied = ((JSONObject) item).getString("times").contains(time) ? ((JSONObject) item).getString("time") : applied;
        }
        JSONObject account = bankInfo(user);
        return obj("money", figures.getString("total"), "storeMoney", figures.getString("store"),
                "personMoney", String.format(Locale.ROOT, "%.2f", amount(figures.getString("total")) - amount(figures.getString("store"))),
                "applyTime", applied, "balancedTime", "", "bankInfo", orDefault(account.getString("alipayAccount"), orDefault(account.getString("bankCardNo"), "")));
    }

    /** A listener's orders in service, whose money it earns when they end (UnfinishedEarningsBean). */
    private JSONArray unfinishedOrders(JSONObject user) {
        JSONArray list = new JSONArray();
        for (JSONObject order : servedOrders(user.getString("uid"))) {
            if ("2".equals(order.getString("status"))) {
                list.add(obj("id", order.getString("id"), "uid", order.getString("buyUid"), "username", user(order.getString("buyUid")).getString("username"),
                        "title", order.getString("orderTypeText") + "订单", "detail", order.getString("serviceDurationText"), "money", order.getString("price"),
                        "time", order.getString("orderTime")));
            }
        }
        return list;
    }

    /** The users who took the agent's invite code (entity.TeamMember, "price" what they paid), or their paid orders (entity.OrderItem). */
    private JSONArray agentList(JSONObject agent, boolean ordersOnly) {
        JSONArray list = new JSONArray();
        for (JSONObject user : invitedBy(agent.getString("uid"))) {
            double paid = 0;
            for (JSONObject order : boughtBy(user.getString("uid"))) {
                paid += amount(order.getString("price"));
                if (ordersOnly) {
                    list.add(obj("orderNo", order.getString("id"), "username", user.getString("username"), "price", order.getString("price"),
                            "date", order.getString("orderTime"), "msg", order.getString("productDescription")));
                }
            }
            if (!ordersOnly) {
                list.add(obj("uid", user.getString("uid"), "username", user.getString("username"), "price", String.format(Locale.ROOT, "%.2f", paid), "time", orDefault(user.getString("invitedAt"), "")));
            }
        }
        return list;
    }

    /** The users who took the given user's invite code. */
    private List<JSONObject> invitedBy(String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject user : users.values()) {
            if (uid.equals(user.getString("invitedBy"))) {
                list.add(user);
            }
        }
        return list;
    }

    /** A buyer's paid orders, not refunded (states 2 to 4). */
    private List<JSONObject> boughtBy(String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orders) {
            if (order.getString("buyUid").equals(uid) && "234".contains(order.getString("status"))) {
                list.add(order);
            }
        }
        return list;
    }

    private static JSONArray orEmpty(JSONArray list) {
        return list == null ? new JSONArray() : list;
    }

    /** A month given as yyyyMM. */
    private static Date monthOf(String yyyyMM) {
        try {
            return new SimpleDateFormat("yyyyMM", Locale.ROOT).parse(yyyyMM);
        } catch (java.text.ParseException e) {
            throw new Refused("月份不正确");
        }
    }

    /** A listener's services sold and ended in a month, as the earnings' 1对1 rows (data.entity.EarningsBean, "id" the order). */
    private List<JSONObject> soldIn(String uid, Date month) {
        String wanted = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(month);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : servedOrders(uid)) {
            if (!"2".equals(order.getString("status")) && orDefault(order.getString("endTime"), "").startsWith(wanted)) {
                rows.add(obj("id", order.getString("id"), "uid", order.getString("buyUid"), "username", user(order.getString("buyUid")).getString("username"),
                        "detail", order.getString("orderTypeText") + " " + order.getString("serviceDurationText"), "detail2", "",
                        "money", order.getString("price"), "time", order.getString("endTime")));
            }
        }
        return rows;
    }

    /** The gifts a user received in a month, each at its coins (a coin a yuan), as the earnings' 礼物 rows. */
    private List<JSONObject> giftsIn(String uid, Date month) {
        String wanted = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(month);
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : mine.getJSONArray("receivedGifts")) {
            JSONObject received = (JSONObject) item;
            String type = received.getString("picUrl").replaceAll(".*/gift/([^._/]+).*", "$1");
            for (Object kind : gifts) {
                if (received.getString("toUid").equals(uid) && received.getString("date").startsWith(wanted) && ((JSONObject) kind).getString("type").equals(type)) {
                    rows.add(obj("id", "", "uid", received.getString("uid"), "username", received.getString("username"), "detail", received.getString("action"),
                            "detail2", "", "money", String.format(Locale.ROOT, "%.2f", amount(received.getString("num")) * amount(((JSONObject) kind).getString("goldCount")) / 6.0), // coins in yuan (goldParities)
                            "time", received.getString("date")));
                }
            }
        }
        return rows;
    }

    /** For a room's owner, the room's share of each other member's sales in a month, as the earnings' 工作室 rows ("uid" the member). */
    private List<JSONObject> roomShares(String uid, Date month) {
        List<JSONObject> rows = new ArrayList<>();
        JSONObject room = storeOf(uid);
        for (Object member : room != null && room.getString("uid").equals(uid) ? room.getJSONArray("members") : new JSONArray()) {
            if (!member.equals(uid)) {
                String scale = orDefault(room.getJSONObject("scales").getString((String) member), "0%");
                double earned = earned((String) member, month);
                rows.add(obj("id", "", "uid", member, "username", users.get((String) member).getString("username"),
                        "detail", String.format(Locale.ROOT, "接单收益 %.2f元", earned), "detail2", "工作室分成 " + scale,
                        "money", String.format(Locale.ROOT, "%.2f", earned * amount(scale.replace("%", "")) / 100), "time", ""));
            }
        }
        return rows;
    }

    /**
     * A month's earnings explained (EarningsExplainActivity, "time" the month in seconds): the totals and the months
     * before and after as the wallet gives them (property()), the room's share by member ("store") and one's own by
     * kind ("person"); a room's owner may ask for a member's ("uid"), no one for anyone else's.
     */
    private JSONObject gainList(JSONObject asker, String uid, String time) {
        JSONObject earner = user(orDefault(uid, asker.getString("uid")));
        if (!earner.getString("uid").equals(asker.getString("uid"))) {
            ownMember(ownStore(asker), earner.getString("uid"));
        }
        if (empty(time) || !time.matches("\\d{1,12}")) {
            throw new Refused("时间段错误");
        }
        JSONObject month = property(earner, time);
        Date start = new Date(month.getLongValue("currentTimeStamp") * 1000);
        JSONObject person = obj("c2c", obj("list", soldIn(earner.getString("uid"), start)), "gift", obj("list", giftsIn(earner.getString("uid"), start)),
                "pack", obj("list", new JSONArray()), "live", obj("list", new JSONArray()), "group", obj("list", new JSONArray()));
        return obj("totalMoney", month.getString("total"), "storeTotalMoney", month.getString("store"),
                "personTotalMoney", String.format(Locale.ROOT, "%.2f", amount(month.getString("total")) - amount(month.getString("store"))),
                "lastMonth", month.getString("lastMonth"), "nextMonth", month.getString("nextMonth"),
                "store", roomShares(earner.getString("uid"), start), "person", person);
    }

    /**
     * A member's service figures for the room's owner (ActivityWorkRoomMemberStatistics) over the period asked ("time"
     * today, 7days, 1months or 3months up to today; or "startTime" to "endTime" as yyyy-MM-dd): its paid orders placed
     * in it by kind, what those ended in it made, the days it took orders, its ratings, its page's visits and followers.
     */
    private JSONObject serviceStats(JSONObject owner, Map<String, String> p) {
        String uid = ownMember(ownStore(owner), p.get("uid"));
        String[] period = period(p.get("time"), p.get("startTime"), p.get("endTime"));
        int[] kinds = new int[4];
        double gains = 0;
        int minutes = 0;
        int rated = 0;
        int good = 0;
        double scores = 0;
        Set<String> days = new LinkedHashSet<>();
        for (JSONObject order : servedOrders(uid)) {
            if (within(order.getString("orderTime"), period)) {
                int kind = Arrays.asList("2", "1", "3").indexOf(order.getString("serviceType"));
                kinds[kind < 0 ? 3 : kind]++;
                minutes += "2".equals(order.getString("serviceType")) ? 0 : (int) amount(order.getString("serviceDuration"));
                days.add(order.getString("orderTime").substring(0, 10));
            }
            if (!"2".equals(order.getString("status")) && within(order.getString("endTime"), period)) {
                gains += amount(order.getString("price"));
            }
            if ("4".equals(order.getString("status")) && within(order.getString("commentTime"), period)) {
                rated++;
                scores += amount(order.getString("commentScore"));
                good += amount(order.getString("commentScore")) >= 4 ? 1 : 0;
            }
        }
        int visits = 0;
        for (Object visit : mine.getJSONArray("visits")) {
            String[] parts = ((String) visit).split(">");
            visits += parts[1].equals(uid) && parts.length > 2
                    && within(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(Long.parseLong(parts[2]) * 1000)), period) ? 1 : 0;
        }
        int fans = 0;
        for (String pair : follows) {
            fans += pair.endsWith(">" + uid) ? 1 : 0;
        }
        JSONArray orderDetail = new JSONArray();
        String[] titles = {"文字", "通话", "视频", "套餐"};
        for (int i = 0; i < 4; i++) {
            orderDetail.add(obj("title", titles[i], "value", String.valueOf(kinds[i])));
        }
        JSONArray active = new JSONArray(Arrays.<Object>asList(obj("title", "评价", "value", String.valueOf(rated)),
                obj("title", "好评率", "value", rated == 0 ? "0%" : good * 100 / rated + "%"),
                obj("title", "平均评分", "value", rated == 0 ? "0" : String.format(Locale.ROOT, "%.1f", scores / rated)),
                obj("title", "通话时长", "value", minutes + "分钟")));
        return obj("times", period[0] + " 至 " + period[1], "active", active, "orderDetail", orderDetail,
                "indexView", new JSONArray(Arrays.<Object>asList(obj("title", "访问", "value", String.valueOf(visits)), obj("title", "粉丝", "value", String.valueOf(fans)))),
                "gains", obj("title", "收益", "value", String.format(Locale.ROOT, "%.2f", gains)),
                "orderCount", obj("title", "接单", "value", String.valueOf(kinds[0] + kinds[1] + kinds[2] + kinds[3])),
                "work", obj("title", "接单天数", "value", String.valueOf(days.size())));
    }

    /** The first and last day (yyyy-MM-dd) of a statistics period: a preset one up to today, or the two days given. */
    private static String[] period(String preset, String start, String end) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        day.setLenient(false);
        java.util.Calendar from = java.util.Calendar.getInstance();
        String to = day.format(from.getTime());
        if (empty(preset)) {
            try {
                String[] period = {day.format(day.parse(orDefault(start, ""))), day.format(day.parse(orDefault(end, "")))};
                if (period[1].compareTo(period[0]) < 0) {
                    throw new Refused("结束日期不能早于开始日期");
                }
                return period;
            } catch (java.text.ParseException e) {
                throw new Refused("请按 2017-01-01 的格式输入日期");
            }
        }
        switch (preset) {
            case "today":
                break;
            case "7days":
                from.add(java.util.Calendar.DAY_OF_MONTH, -6);
                break;
            case "1months":
            case "3months":
                from.add(java.util.Calendar.MONTH, -Integer.parseInt(preset.substring(0, 1)));
                from.add(java.util.Calendar.DAY_OF_MONTH, 1);
                break;
            default:
                throw new Refused("时间段错误");
        }
        return new String[]{day.format(from.getTime()), to};
    }

    /** Whether a time (yyyy-MM-dd...) falls on a day of the period. */
    private static boolean within(String time, String[] period) {
        return time != null && time.length() >= 10 && time.substring(0, 10).compareTo(period[0]) >= 0 && time.substring(0, 10).compareTo(period[1]) <= 0;
    }

    /**
     * What a spokesman earns (SpokesmanIncomeStatisticsActivity, entity.IncomeRecord): a tenth of each paid order of the
     * users who took its code (我的收益), or a twentieth of those of the users who took theirs (下线收益); "status" the order's.
     */
    private JSONObject agentIncome(JSONObject agent, boolean second) {
        JSONArray list = new JSONArray();
        double gain = 0;
        for (JSONObject sub : invitedBy(agent.getString("uid"))) {
            for (JSONObject buyer : second ? invitedBy(sub.getString("uid")) : Collections.singletonList(sub)) {
                for (JSONObject order : boughtBy(buyer.getString("uid"))) {
                    double share = amount(order.getString("price")) / (second ? 20 : 10);
                    gain += share;
                    list.add(obj("date", order.getString("orderTime").substring(0, 10), "time", order.getString("orderTime").substring(11, 16),
                            "price", String.format(Locale.ROOT, "+%.2f", share), "message", buyer.getString("username") + " 购买了 " + order.getString("productDescription"),
                            "from", "来自 " + sub.getString("username"), "thumb", pic(buyer.getString("uid")).getString("big"), "status", order.getString("status")));
                }
            }
        }
        return obj("list", list, "gain", String.format(Locale.ROOT, "%.2f", gain));
    }

    /**
     * A spokesman's money (SpokesmanExtractCashRecordActivity): all it earned of both kinds, of which orders still in
     * service are not settled; the rest may be withdrawn, and none has been (agent/withdraw is reached by no screen).
     */
    private JSONObject agentFinance(JSONObject agent) {
        double all = 0;
        double unsettled = 0;
        for (boolean second : new boolean[]{false, true}) {
            for (Object row : agentIncome(agent, second).getJSONArray("list")) {
                double share = amount(((JSONObject) row).getString("price").substring(1));
                all += share;
                unsettled += "2".equals(((JSONObject) row).getString("status")) ? share : 0;
            }
        }
        return obj("list", new JSONArray(), "settled", "0.00", "unsettle", String.format(Locale.ROOT, "%.2f", unsettled),
                "money", String.format(Locale.ROOT, "%.2f", all - unsettled), "allMoney", String.format(Locale.ROOT, "%.2f", all));
    }

    /** The listeners a room's owner may invite, found by name or uid (AddMemberActivity reads them as the answer's data, MessageNewListener.ListBean). */
    private JSONArray listenersFound(JSONObject owner, String word) {
        JSONArray list = new JSONArray();
        for (JSONObject user : users.values()) {
            if ("1".equals(user.getString("type")) && !user.getString("uid").equals(owner.getString("uid")) && !empty(word)
                    && (user.getString("username").contains(word.trim()) || user.getString("uid").equals(word.trim()))) {
                list.add(card(user));
            }
        }
        return list;
    }

    /**
     * The owner invites a listener into its room (store/inviteMemberV2: "scale" the first digit of the member's share):
     * not itself, nor one in a room already or invited and not yet answered; the invitee answers the notice (204, store/inviteVerify).
     */
    private JSONObject inviteMember(JSONObject owner, String inviteUid, String scale) {
        JSONObject room = ownStore(owner);
        JSONObject invitee = user(inviteUid);
        if (inviteUid.equals(owner.getString("uid"))) {
            throw new Refused("不能邀请自己");
        }
        if (!"1".equals(invitee.getString("type"))) {
            throw new Refused("只能邀请倾听者加入工作室");
        }
        if (storeOf(inviteUid) != null) {
            throw new Refused(room.getJSONArray("members").contains(inviteUid) ? "该用户已是工作室成员" : "该用户已加入其他工作室");
        }
        checkScale(scale);
        for (Object item : listOn(mine, "storeInvites")) {
            JSONObject invite = (JSONObject) item;
            if (invite.getString("storeId").equals(room.getString("id")) && invite.getString("uid").equals(inviteUid) && pending(invite)) {
                throw new Refused("已邀请，等待对方确认");
            }
        }
        offerShare("storeInvites", "uid", room, inviteUid, scale, "204", "工作室邀请", " 邀请您加入工作室，分成比例：");
        okMsg = "邀请已发送";
        return new JSONObject();
    }

    /** The invitee's answer to an invitation (notice 204, "inviteId"): accepted within a day, it is a member at the share offered. */
    private JSONObject answerInvite(JSONObject invitee, String inviteId, boolean accept) {
        JSONObject invite = offerTo("storeInvites", "uid", inviteId, invitee, "该邀请已处理或已过期", "邀请不存在");
        if (accept && storeOf(invitee.getString("uid")) != null) {
            throw new Refused("您已加入工作室");
        }
        invite.put("status", accept ? "1" : "-1");
        JSONObject room = storeById(invite.getString("storeId"));
        if (accept) {
            room.getJSONArray("members").add(invitee.getString("uid"));
            room.getJSONObject("scales").put(invitee.getString("uid"), invite.getString("scale"));
            room.getJSONArray("applications").remove(invitee.getString("uid"));
            command(invitee.getString("uid"), "cmd_store_status");
        }
        notice(room.getString("uid"), "0", "工作室邀请", invitee.getString("username") + (accept ? " 接受了" : " 拒绝了") + "加入 " + room.getString("name") + " 的邀请");
        okMsg = accept ? "已加入 " + room.getString("name") : "已拒绝";
        return new JSONObject();
    }

    // ---- the listener search, need plaza, public classes, radio, articles ----

    private final List<JSONObject> needs = new ArrayList<>();
    private final JSONArray classes = new JSONArray();
    private final JSONArray radios = new JSONArray();
    /** The radio rooms (SpeechHomeBean.Live, data.entity.LiveRoomBean): type "3" a recorded one, replayed. */
    private final JSONArray rooms = new JSONArray();

    private void listenerSeed() {
        String seconds = String.valueOf(System.currentTimeMillis() / 1000); // times as the need and class screens read them
        JSONObject need = obj("id", String.valueOf(nextId++), "uid", "100001", "username", "小雨", "pic", pic("100001").getString("big"),
                "content", "最近总是失眠，想找人聊聊怎么调整作息", "price", "33", "topic", "3", "isSolve", "0", "addTime", seconds,
                "animation", false, "accepted", obj("uid", "", "commentId", "", "type", 0, "payed", 0));
        need.put("list", new JSONArray(new ArrayList<Object>(Arrays.<Object>asList(obj("comment", obj("id", String.valueOf(nextId++), "uid", "200003",
                "username", "陈安", "isV", "1", "sex", "1", "content", "先把睡前一小时的手机放下试试。", "price", "0", "subType", "1",
                "time", seconds, "voiceTotal", 0, "voiceUrl", "", "payed", 0))))));
        needs.add(need);
        classes.add(obj("id", String.valueOf(nextId++), "uid", "200001", "username", "林听", "title", "如何倾听身边的人",
                "description", "倾听的三个小练习", "pic", base + "live/1.png", "status", "2", "type", "1", "subType", "1",
                "jumpType", "1", "price", "0", "startTime", seconds, "topic", "1", "tag", "",
                "groupId", "", "popularity", "12", "recordedTime", "600", "aipaiUrl", "", "hdlUrl", "", "foreUrl", "",
                "foreCapture", "", "foreDuration", "0", "capture", "", "subAddress", ""));
        classes.add(obj("id", String.valueOf(nextId++), "uid", "200003", "username", "陈安", "title", "睡前放松的五分钟",
                "description", "跟着呼吸慢下来", "pic", base + "live/2.png", "status", "0", "type", "1", "subType", "1",
                "jumpType", "1", "price", "0", "startTime", String.valueOf(System.currentTimeMillis() / 1000 + 86400), "topic", "1", "tag", "",
                "groupId", "", "popularity", "0", "recordedTime", "0", "aipaiUrl", "", "hdlUrl", "", "foreUrl", base + "live/trailer.mp4",
                "foreCapture", "", "foreDuration", "0", "capture", "", "subAddress", ""));
        for (Object held : classes) {
            // each class's recording, served as the radio's sounds are (one to come has its trailer too, above)
            ((JSONObject) held).put("aipaiUrl", base + "live/" + ((JSONObject) held).getString("id") + ".mp4");
        }
        String[][] programmes = {{"200002", "周静", "睡前十分钟", "300"}, {"200001", "林听", "写给失眠的你", "420"}};
        for (String[] programme : programmes) {
            String id = String.valueOf(nextId++);
            radios.add(obj("id", id, "uid", programme[0], "username", programme[1], "topic", programme[2], "typeName", "每日臻选",
                    "type", "1", "color", "#6A5ACD", "lockPic", "", "playNum", "0", "playNumV13", "0", "total", programme[3],
                    "url", base + "radio/" + id + ".mp3"));
            comments.put(id, new ArrayList<JSONObject>());
        }
        rooms.add(obj("id", "r1", "uid", "200002", "username", "周静", "title", "睡前十分钟 · 重播", "pic", base + "radio/room.png",
                "type", "3", "duration", "300", "playbackUrl", radios.getJSONObject(0).getString("url")));
        users.get("200003").put("goldNum", "50"); // coins 陈安 holds (none can be bought here: payments stay unpaid)
        JSONObject article = topic("200001", "失眠的时候可以做些什么", "一些让自己慢下来的小方法。");
        article.put("icon", "article/" + article.getString("id") + ".png");
        article.put("isLong", "1");
        article.put("topicType", "1"); // the app's own article: the list shows its pine cone, not an author
    }

    /** Listeners whose topics, tags or introduction hold every value chosen on the search screen (the params named by its titles). */
    private JSONObject searchListeners(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (JSONObject user : users.values()) {
            if ("1".equals(user.getString("type")) && (empty(p.get("擅长"))
                    || (settingsOf(user).getString("topic") + " " + settingsOf(user).getString("tag") + " " + user.getString("introduce")).contains(p.get("擅长")))) {
                list.add(card(user));
            }
        }
        return obj("list", list, "subListener", obj("list", list));
    }

    /**
     * An application to listen: kept with what the user picked and wrote, the brief's name (refused when another
     * account has it), sex and birthday (as the brief keeps it) taken, the user's application then under review (type "2").
     */
    private JSONObject applyListener(Map<String, String> p) {
        JSONObject user = me(p);
        if (empty(p.get("tags"))) {
            throw new Refused("请选择标签");
        }
        checkUsername(user, p.get("username"));
        for (String field : new String[]{"tags", "tagType", "topic", "zmIntroduce"}) {
            user.put("apply_" + field, orDefault(p.get(field), ""));
        }
        user.put("introduce", orDefault(p.get("introduce"), user.getString("introduce")));
        user.put("username", p.get("username").trim());
        user.put("sex", orDefault(p.get("sex"), user.getString("sex")));
        String[] born = orDefault(p.get("birthday"), "").split("\\D+"); // as the brief keeps it, yyyy年MM月dd日
        if (born.length == 3) {
            java.time.LocalDate birthday = java.time.LocalDate.of(Integer.parseInt(born[0]), Integer.parseInt(born[1]), Integer.parseInt(born[2]));
            user.put("birthday", birthday.toString());
            user.put("age", String.valueOf(java.time.Period.between(birthday, java.time.LocalDate.now()).getYears()));
        }
        user.put("applyTime", now());
        user.put("type", "2");
        user.put("userType", "2");
        user.put("isApply", "1");
        okMsg = "申请已提交";
        return new JSONObject();
    }

    private JSONObject needPage(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (JSONObject need : needs) {
            if ("1".equals(orDefault(p.get("page"), "1")) && ("1000".equals(p.get("topic")) || need.getString("topic").equals(p.get("topic")))) {
                list.add(needShown(need));
            }
        }
        return obj("list", list);
    }

    private JSONObject needById(String id) {
        for (JSONObject need : needs) {
            if (need.getString("id").equals(id)) {
                return need;
            }
        }
        throw new Refused("需求不存在");
    }

    /** A listener's (or the asker's own) text answer to a need; the need's owner hears of it (notice 20, which opens the need). */
    private JSONObject answerNeed(JSONObject user, Map<String, String> p) {
        JSONObject need = needById(p.get("demand_id"));
        String uid = user.getString("uid");
        if (!"1".equals(user.getString("type")) && !need.getString("uid").equals(uid)) {
            throw new Refused("非倾听者不能评论");
        }
        boolean voice = "1".equals(p.get("isAudio")); // a recorded answer: the "audio" file, its seconds and price
        if (voice ? empty(p.get("audio")) : empty(p.get("content")) || empty(p.get("content").trim())) {
            throw new Refused(voice ? "请先录音" : "请输入回答内容");
        }
        String id = String.valueOf(nextId++);
        JSONObject answer = obj("comment", obj("id", id, "uid", uid, "username", user.getString("username"),
                "isV", "1".equals(user.getString("type")) ? "1" : "0", "sex", user.getString("sex"), "content", orDefault(p.get("content"), ""),
                "price", voice ? orDefault(p.get("price"), "0") : "0", "subType", "1", "time", String.valueOf(System.currentTimeMillis() / 1000),
                "voiceTotal", voice ? (int) amount(p.get("voiceTotal")) : 0, "voiceUrl", voice ? base + "voice/" + id + "/" + p.get("audio") : "", "payed", 0));
        for (Object item : need.getJSONArray("list")) { // the answer it replies to ("reply_id"), which the detail quotes under it
            JSONObject replied = ((JSONObject) item).getJSONObject("comment");
            if (replied.getString("id").equals(p.get("reply_id"))) {
                answer.put("reply", obj("id", replied.getString("id"),
                        "uid", replied.getString("uid"), "username", replied.getString("username"), "content", replied.getString("content"),
                        "time", replied.getString("time"), "isV", replied.getString("isV")));
            }
        }
        need.getJSONArray("list").add(answer);
        if (!need.getString("uid").equals(uid)) {
            notice(need.getString("uid"), "20", "你的求助有了新回答", user.getString("username") + "：" + p.get("content"), "toId", need.getString("id"));
            command(need.getString("uid"), "demand_cmd_comment", "isComment", "1"); // the need plaza's 我的求助 badge
        }
        okMsg = "回答成功";
        return new JSONObject();
    }

    /**
     * A need posted for "goldCost" coins, taken from the user's coins and, as the need screen offers
     * (GuobiPayHelper.hudgePay), the rest from a balance of 2 or more at 6 coins a yuan, as giveGift takes it.
     */
    private JSONObject addNeed(JSONObject user, Map<String, String> p) {
        int cost = (int) amount(p.get("goldCost"));
        if (empty(p.get("content")) || empty(p.get("content").trim())) {
            throw new Refused("请输入求助内容");
        }
        if (cost <= 0) {
            throw new Refused("果币余额不足");
        }
        payCoins(user, cost, "求助 " + p.get("content").trim());
        JSONObject need = obj("id", String.valueOf(nextId++), "uid", user.getString("uid"), "username", user.getString("username"),
                "pic", pic(user.getString("uid")).getString("big"), "content", p.get("content").trim(), "price", String.valueOf(cost),
                "topic", orDefault(p.get("topic"), "1000"), "isSolve", "0", "addTime", String.valueOf(System.currentTimeMillis() / 1000),
                "animation", false, "accepted", obj("uid", "", "commentId", "", "type", 0, "payed", 0), "list", new JSONArray());
        needs.add(0, need);
        okMsg = "发布成功";
        return obj("id", need.getString("id"));
    }

    private JSONObject needDetail(String id, String page, String pageSize) {
        for (JSONObject need : needs) {
            if (need.getString("id").equals(id)) {
                JSONObject demand = new JSONObject(true);
                demand.putAll(need);
                demand.remove("list");
                demand.put("respondNum", String.valueOf(need.getJSONArray("list").size()));
                demand.put("topic", needTopicName(need));
                return obj("count", String.valueOf(need.getJSONArray("list").size()), "demand", demand, "list", onPage(need.getJSONArray("list"), page, pageSize));
            }
        }
        throw new Refused("需求不存在");
    }

    /** A programme with the ones before and after it in the list (the player's previous and next). */
    private JSONObject radio(String id) {
        for (int i = 0; i < radios.size(); i++) {
            JSONObject radio = radios.getJSONObject(i);
            if (radio.getString("id").equals(id)) {
                // the player asks for the programme to play it: one more play
                String plays = String.valueOf(radio.getIntValue("playNum") + 1);
                radio.putAll(obj("playNum", plays, "playNumV13", plays));
                return obj("id", id, "uid", radio.getString("uid"), "username", radio.getString("username"), "topic", radio.getString("topic"),
                        "total", radio.getString("total"), "url", radio.getString("url"), "detail", "", "text", tipped(id), "textStatus", tipped(id).isEmpty() ? "0" : "1",
                        "back_pic", "", "sub_pic", "", "subUsername", "", "preId", i > 0 ? radios.getJSONObject(i - 1).getString("id") : "",
                        "nextId", i + 1 < radios.size() ? radios.getJSONObject(i + 1).getString("id") : "");
            }
        }
        return uploadedRadio(id);
    }

    /** A radio room by its id, as data.entity.LiveRoomBean reads it. */
    private JSONObject radioRoom(String id, String uid) {
        for (Object item : rooms) {
            JSONObject room = (JSONObject) item;
            if (room.getString("id").equals(id)) {
                // each entry (uid null: the room only looked up) counts to the popularity; the listeners who came, the gifts given in the room and their givers by coins
                room.put("entries", room.getIntValue("entries") + (uid == null ? 0 : 1));
                JSONArray listeners = listOn(room, "listeners");
                if (uid != null && !listeners.contains(uid)) {
                    listeners.add(uid);
                }
                final Map<String, Integer> givers = new LinkedHashMap<>();
                int coins = 0;
                for (JSONObject gift : giftsGiven("9", id)) {
                    coins += gift.getIntValue("cost");
                    givers.put(gift.getString("uid"), (givers.containsKey(gift.getString("uid")) ? givers.get(gift.getString("uid")) : 0) + gift.getIntValue("cost"));
                }
                List<String> rank = new ArrayList<>(givers.keySet());
                Collections.sort(rank, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return givers.get(b) - givers.get(a);
                    }
                });
                return obj("uid", room.getString("uid"), "username", room.getString("username"), "type", room.getString("type"),
                        "title", room.getString("title"), "channelName", "", "popularity", String.valueOf(room.getIntValue("entries")), "groupId", "",
                        "giftNum", String.valueOf(coins), "giftPersonNum", String.valueOf(giftsGiven("9", id).size()),
                        "agoraKey", "", "agoraRecordKey", "", "isFocus", follows.contains(uid + ">" + room.getString("uid")) ? "1" : "0",
                        "duration", room.getString("duration"), "playbackUrl", room.getString("playbackUrl"), "onlineNum", String.valueOf(listeners.size()),
                        "userIntroduce", user(room.getString("uid")).getString("introduce"), "radioCurrentTime", "0", "rankList", rank);
            }
        }
        throw new Refused("直播间不存在");
    }

    /**
     * The classes to come (status "0") or the others. The lists read a class to come's start in
     * seconds; the others open the live application screen, which prints it as it gets it.
     */
    private JSONArray classesShown(boolean toCome) {
        JSONArray list = new JSONArray();
        for (Object item : classes) {
            JSONObject shown = new JSONObject(true);
            shown.putAll((JSONObject) item);
            if ("0".equals(shown.getString("status")) == toCome) {
                if (!toCome) {
                    shown.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(shown.getLongValue("startTime") * 1000)));
                }
                list.add(shown);
            }
        }
        return list;
    }

    /** The articles (the long topics), newest first, a page of "pageSize" (ten when not sent) at a time; only the given authors' when named (a work room's, WorkArticleActivity). */
    private JSONObject articlePage(String page, String pageSize, List<String> authors) {
        JSONArray list = new JSONArray();
        int size = Math.max(1, (int) amount(orDefault(pageSize, "10")));
        int skip = (Math.max(1, Integer.parseInt(orDefault(page, "1"))) - 1) * size;
        for (JSONObject topic : topics) {
            if ("1".equals(topic.getString("isLong")) && (authors == null || authors.contains(topic.getString("uid"))) && skip-- <= 0 && list.size() < size) {
                list.add(withComments(topic));
            }
        }
        return obj("list", list);
    }

    /** A need as a list of needs shows it: its answers counted ("respondNum"), not listed, and its topic by name. */
    private static JSONObject needShown(JSONObject need) {
        JSONObject item = new JSONObject(true);
        item.putAll(need);
        item.remove("list");
        item.put("respondNum", String.valueOf(need.getJSONArray("list").size()));
        item.put("topic", needTopicName(need));
        return item;
    }

    /** The name of a need's topic, kept as the code the plaza's tabs send (AppApplication.new_listnerTopicRequest_value). */
    private static String needTopicName(JSONObject need) {
        int index = Arrays.asList("1_2_8_4_3_10_9_11_12_13_14_100".split("_")).indexOf(need.getString("topic"));
        return index < 0 ? "" : "情感_婚姻_知命_家庭_职场_高考_同性_创业_海外_两性_青葱_其他".split("_")[index];
    }

    /** A user's needs, newest first (fragment/NeedPlazaPostFragment, 20 a page). */
    private JSONArray needsOf(String uid, String page) {
        JSONArray list = new JSONArray();
        for (JSONObject need : needs) {
            if (need.getString("uid").equals(uid)) {
                list.add(needShown(need));
            }
        }
        return onPage(list, page, null);
    }

    /** Needs ("demandIds", comma-separated) taken down by their author, kept aside ("deletedNeeds") for the coins they cost (消费记录). */
    private void deleteNeeds(JSONObject user, String ids) {
        List<JSONObject> gone = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject need = needById(id.trim());
            if (!need.getString("uid").equals(user.getString("uid"))) {
                throw new Refused("只能删除自己发布的求助");
            }
            gone.add(need);
        }
        listOn(mine, "deletedNeeds").addAll(gone);
        needs.removeAll(gone);
    }

    // ---- the live part ----

    /** The live classes applied for, newest last. */
    private final List<JSONObject> lives = new ArrayList<>();

    private JSONObject applyLive(Map<String, String> p) {
        JSONObject me = me(p);
        if (empty(p.get("title"))) {
            throw new Refused("请输入标题");
        }
        String start = orDefault(p.get("startTime"), "");
        lives.add(obj("id", String.valueOf(nextId++), "uid", me.getString("uid"), "username", me.getString("username"),
                "title", p.get("title"), "description", orDefault(p.get("content"), ""), "startTime", start, "showTime", start,
                "price", orDefault(p.get("price"), "0"), "huodongId", orDefault(p.get("huodongId"), ""),
                "type", "2", "status", "0", "liveStatus", "0"));
        okMsg = "申请已提交，请等待审核";
        return new JSONObject();
    }

    /** A live class, applied for (lives) or held (classes), by its id. */
    private JSONObject liveById(String id) {
        List<Object> all = new ArrayList<Object>(lives);
        all.addAll(classes);
        for (Object item : all) {
            if (((JSONObject) item).getString("id").equals(id)) {
                return (JSONObject) item;
            }
        }
        throw new Refused("直播不存在");
    }

    /** The signed-in user's own class: only its speaker runs its room. */
    private JSONObject ownLive(JSONObject user, String id) {
        JSONObject live = liveById(id);
        if (!live.getString("uid").equals(user.getString("uid"))) {
            throw new Refused("只有主讲人可以操作直播");
        }
        return live;
    }

    /** Whether uid paid for the class: a free one, or a paid order naming it (none completes here). */
    private boolean paidLive(String uid, JSONObject live) {
        if (amount(live.getString("price")) <= 0 || live.getString("uid").equals(uid)) {
            return true;
        }
        for (JSONObject order : orders) {
            if (order.getString("buyUid").equals(uid) && live.getString("id").equals(order.getString("liveId")) && !"1".equals(order.getString("status"))) {
                return true;
            }
        }
        return false;
    }

    /** The room of a class as entity.LiveInfo reads it; the speaker's push address is an rtmp one, which the live SDK stand-in takes. */
    private JSONObject liveRoom(JSONObject live, String status) {
        live.put("liveStatus", status);
        JSONArray members = new JSONArray();
        members.add(live.getString("uid"));
        return obj("clickNum", orDefault(live.getString("popularity"), "0"), "giftNum", "0", "praiseNum", "0", "pushUrl", pushUrl("live/" + live.getString("id")),
                "roomId", "live" + live.getString("id"), "videoRate", 0, "members", members);
    }

    /** An rtmp address on this server's host, which the live SDK stand-in takes. */
    private String pushUrl(String path) {
        return "rtmp://" + base.replaceAll("^http://|/$", "") + "/" + path;
    }

    /** A recording started for a title (UploadVideoActivity): its id and push address; the answer's msg "成功" is what the screen waits for. */
    private JSONObject startRecording(JSONObject user, String title) {
        if (empty(title) || empty(title.trim())) {
            throw new Refused("请输入标题");
        }
        String id = String.valueOf(nextId++);
        listOn(mine, "recordings").add(obj("recId", id, "uid", user.getString("uid"), "title", title.trim(), "type", "0", "time", now()));
        okMsg = "成功";
        return obj("recId", id, "pushUrl", pushUrl("rec/" + id));
    }

    /** A recording ended ("type": the screen's action, 2 submitted), the user's own only; msg "操作成功" closes the screen. */
    private JSONObject finishRecording(JSONObject user, Map<String, String> p) {
        for (Object item : orEmpty(mine.getJSONArray("recordings"))) {
            JSONObject recording = (JSONObject) item;
            if (recording.getString("recId").equals(p.get("recId")) && recording.getString("uid").equals(user.getString("uid"))) {
                recording.putAll(obj("type", orDefault(p.get("type"), "0"), "liveId", orDefault(p.get("liveId"), "")));
                okMsg = "操作成功";
                return new JSONObject();
            }
        }
        throw new Refused("录制不存在");
    }

    /** A listener's rating of a class it attended (ZhiBoEndActivity): a score of 1 to 10 and a word, once each. */
    private JSONObject rateLive(JSONObject user, JSONObject live, Map<String, String> p) {
        if (amount(p.get("score")) <= 0) {
            throw new Refused("请打分！");
        }
        for (Object rating : listOn(live, "ratings")) {
            if (((JSONObject) rating).getString("uid").equals(user.getString("uid"))) {
                throw new Refused("您已评价过");
            }
        }
        live.getJSONArray("ratings").add(obj("uid", user.getString("uid"), "score", p.get("score"), "detail", orDefault(p.get("detail"), ""), "time", now()));
        okMsg = "评价成功";
        return new JSONObject();
    }

    /** A report ("demand", "group", "live", or a "user" or "chat" by uid, not one's own) and the id, once a user and target, kept for the platform. */
    private JSONObject report(JSONObject user, String kind, String id, String content) {
        if (Arrays.asList("user", "chat").contains(kind) && id.equals(user.getString("uid"))) {
            throw new Refused("不能举报自己");
        }
        for (Object item : listOn(mine, "reports")) {
            JSONObject kept = (JSONObject) item;
            if (kept.getString("uid").equals(user.getString("uid")) && kept.getString("kind").equals(kind) && kept.getString("id").equals(id)) {
                throw new Refused("您已经举报过了");
            }
        }
        listOn(mine, "reports").add(obj("uid", user.getString("uid"), "kind", kind, "id", id, "content", orDefault(content, ""), "time", now()));
        okMsg = "举报成功";
        return new JSONObject();
    }

    /** The users who ordered from uid, once each, as the card screen lists them. */
    private JSONArray clientCards(String uid) {
        Set<String> buyers = new LinkedHashSet<>();
        for (JSONObject order : orders) {
            if (uid.equals(order.getString("sell_uid")) && users.containsKey(order.getString("buyUid"))) {
                buyers.add(order.getString("buyUid"));
            }
        }
        JSONArray list = new JSONArray();
        for (String buyer : buyers) {
            list.add(obj("uid", buyer, "username", users.get(buyer).getString("username"), "originalName", ""));
        }
        return list;
    }

    /** The users that uid follows, as the card screen lists them. */
    private JSONArray followCards(String uid) {
        JSONArray list = new JSONArray();
        for (String follow : follows) {
            if (follow.startsWith(uid + ">")) {
                JSONObject user = user(follow.substring(uid.length() + 1));
                list.add(obj("uid", user.getString("uid"), "username", user.getString("username"), "originalName", ""));
            }
        }
        return list;
    }

    // ---- albums and radio uploads ----

    /** 周静's album of three recorded lessons, the first free: a class of type "2" among the public classes. */
    private void albumSeed() {
        JSONArray lessons = new JSONArray();
        String[] titles = {"第一课 先听孩子说完", "第二课 不急着给答案", "第三课 一起定规则"};
        for (int i = 0; i < titles.length; i++) {
            lessons.add(obj("id", "a1-" + (i + 1), "title", titles[i], "description", "亲子沟通的三堂课 · " + (i + 1), "pic", base + "live/a1.png",
                    "popularity", "0", "groupId", "", "liveId", "a1", "isFree", i == 0 ? "1" : "0", "aipaiUrl", base + "album/a1-" + (i + 1) + ".mp4"));
        }
        classes.add(obj("id", "a1", "uid", "200002", "username", "周静", "title", "亲子沟通的三堂课",
                "description", "和孩子好好说话的三个练习", "pic", base + "live/a1.png", "status", "2", "type", "2", "subType", "1",
                "jumpType", "1", "price", "6", "startTime", String.valueOf(System.currentTimeMillis() / 1000), "topic", "9", "tag", "",
                "groupId", "", "popularity", "0", "recordedTime", "0", "aipaiUrl", "", "hdlUrl", "", "foreUrl", "",
                "foreCapture", "", "foreDuration", "0", "capture", "", "subAddress", "", "createTime", now(), "lessons", lessons, "comments", new JSONArray()));
    }

    /** An album (a class of type "2") by its id. */
    private JSONObject albumById(String id) {
        for (Object item : classes) {
            JSONObject album = (JSONObject) item;
            if (album.getString("id").equals(id) && "2".equals(album.getString("type"))) {
                return album;
            }
        }
        throw new Refused("专辑不存在");
    }

    /** An album's lessons and figures as activity.detail.SpecialDetail reads them; isPayment as uid (maybe no one) sees it. */
    private JSONObject albumView(String uid, JSONObject album) {
        Set<String> buyers = new LinkedHashSet<>();
        for (JSONObject order : orders) {
            if (album.getString("id").equals(order.getString("liveId")) && !"1".equals(order.getString("status"))) {
                buyers.add(order.getString("buyUid"));
            }
        }
        return obj("count", String.valueOf(album.getJSONArray("lessons").size()), "saleNum", String.valueOf(buyers.size()),
                "createTime", album.getString("createTime"), "money", album.getString("price"), "videoUrl", album.getJSONArray("lessons").getJSONObject(0).getString("aipaiUrl"),
                "isPayment", !empty(uid) && paidLive(uid, album) ? "1" : "0", "list", album.getJSONArray("lessons"));
    }

    /** An album's comments, newest first, a page at a time, as entity.CommentEntity2 reads them (time in seconds). */
    private JSONObject albumComments(JSONObject album, String page, String pageSize) {
        List<Object> all = new ArrayList<Object>(album.getJSONArray("comments"));
        Collections.reverse(all);
        return obj("count", all.size(), "list", onPage(all, page, pageSize));
    }

    /** A comment on an album, or a reply ("reply_id") to one of its comments. */
    private JSONObject addAlbumComment(JSONObject user, JSONObject album, Map<String, String> p) {
        String content = orDefault(p.get("content"), "").trim();
        if (content.isEmpty()) {
            throw new Refused("请输入评论内容");
        }
        String replyId = orDefault(p.get("reply_id"), "0");
        boolean found = "0".equals(replyId);
        for (Object comment : album.getJSONArray("comments")) {
            found |= ((JSONObject) comment).getString("id").equals(replyId);
        }
        if (!found) {
            throw new Refused("评论不存在");
        }
        album.getJSONArray("comments").add(obj("id", String.valueOf(nextId++), "uid", user.getString("uid"), "userName", user.getString("username"),
                "level", "1".equals(user.getString("type")) ? "1" : "0", "content", content, "replyId", replyId,
                "time", String.valueOf(System.currentTimeMillis() / 1000)));
        okMsg = "评论成功";
        return new JSONObject();
    }

    /** The programmes listeners uploaded (kept under "radioUploads"), under review ("status" "0") until the platform passes them. */
    private JSONArray radioUploads() {
        return listOn(mine, "radioUploads");
    }

    /** A listener's programme (UploadRadioPresenter): its title, description, cover and sound, kept under review. */
    private JSONObject uploadRadio(JSONObject user, Map<String, String> p) {
        if (!"1".equals(user.getString("type"))) {
            throw new Refused("只有倾听者可以上传电台");
        }
        if (empty(p.get("sgRadioPic")) || empty(p.get("sgRadioMp3"))) {
            throw new Refused("请选择封面和音频文件");
        }
        if (empty(p.get("topic")) || empty(p.get("detail"))) {
            throw new Refused("请填写标题和电台描述");
        }
        String id = String.valueOf(nextId++);
        keepPicture("radio/" + id + ".png", p.get("bytes:sgRadioPic"));
        keepPicture("radio/" + id + ".mp3", p.get("bytes:sgRadioMp3")); // its sound, served as it came
        radioUploads().add(obj("id", id, "uid", user.getString("uid"), "username", user.getString("username"), "topic", p.get("topic").trim(),
                "detail", p.get("detail").trim(), "lockPic", base + "radio/" + id + ".png", "playNum", "0", "status", "0",
                "total", String.valueOf(mp3Seconds(java.util.Base64.getDecoder().decode(orDefault(p.get("bytes:sgRadioMp3"), "")))),
                "url", base + "radio/" + id + ".mp3", "time", now()));
        comments.put(id, new ArrayList<JSONObject>());
        okMsg = "提交成功";
        return new JSONObject();
    }

    /**
     * The length in seconds of an MP3 of constant bit rate: its size over the bit rate its first
     * frame header names (after an ID3v2 tag, if any); 0 when no frame is found.
     */
    private static long mp3Seconds(byte[] mp3) {
        int at = mp3.length > 10 && mp3[0] == 'I' && mp3[1] == 'D' && mp3[2] == '3'
                ? 10 + ((mp3[6] & 0x7f) << 21 | (mp3[7] & 0x7f) << 14 | (mp3[8] & 0x7f) << 7 | mp3[9] & 0x7f) : 0;
        for (; at + 2 < mp3.length; at++) {
            int version = mp3[at + 1] >> 3 & 3, layer = mp3[at + 1] >> 1 & 3, rate = (mp3[at + 2] & 0xff) >> 4;
            if ((mp3[at] & 0xff) == 0xff && (mp3[at + 1] & 0xe0) == 0xe0 && version != 1 && layer == 1 && rate > 0 && rate < 15) {
                int kbps = version == 3 ? new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}[rate]
                        : new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}[rate];
                return (mp3.length - at) * 8L / (kbps * 1000L);
            }
        }
        return 0;
    }

    /** An uploaded programme by its id, for its own player (zhibo/getAudio), which counts a play: no programme before or after it. */
    private JSONObject uploadedRadio(String id) {
        for (Object item : radioUploads()) {
            JSONObject radio = (JSONObject) item;
            if (radio.getString("id").equals(id)) {
                // the player asks for the programme to play it: one more play, as the radio's own count
                radio.put("playNum", String.valueOf(radio.getIntValue("playNum") + 1));
                return obj("id", id, "uid", radio.getString("uid"), "username", radio.getString("username"), "topic", radio.getString("topic"),
                        "total", radio.getString("total"), "url", radio.getString("url"), "detail", radio.getString("detail"), "text", "", "textStatus", "0",
                        "back_pic", radio.getString("lockPic"), "sub_pic", "", "subUsername", "", "preId", "", "nextId", "");
            }
        }
        throw new Refused("节目不存在");
    }

    /** A user's programmes, those on the radio and those uploaded, as data.entity.MessageRadioList reads them (20 a page, one page). */
    private JSONArray radiosOf(String uid, String page) {
        List<Object> all = new ArrayList<Object>(radios);
        all.addAll(radioUploads());
        JSONArray list = new JSONArray();
        for (Object item : "1".equals(orDefault(page, "1")) ? all : Collections.emptyList()) {
            JSONObject radio = (JSONObject) item;
            if (radio.getString("uid").equals(uid)) {
                list.add(0, obj("id", radio.getString("id"), "topic", radio.getString("topic"), "lockPic", orDefault(radio.getString("lockPic"), ""),
                        "playNum", radio.getString("playNum"), "commentNum", String.valueOf(comments.containsKey(radio.getString("id")) ? comments.get(radio.getString("id")).size() : 0)));
            }
        }
        return list;
    }

    /** One of the user's own programmes taken down ("targetId"), from the radio or from review. */
    private void deleteRadio(JSONObject user, String id) {
        for (JSONArray store : Arrays.asList(radios, radioUploads())) {
            for (int i = 0; i < store.size(); i++) {
                if (store.getJSONObject(i).getString("id").equals(id)) {
                    if (!store.getJSONObject(i).getString("uid").equals(user.getString("uid"))) {
                        throw new Refused("只能删除自己的电台");
                    }
                    store.remove(i);
                    return;
                }
            }
        }
        throw new Refused("节目不存在");
    }

    // ---- mine/activity ----

    /** Promo codes and the coupon each gives (entity.Coupon). */
    private final Map<String, JSONObject> promoCodes = new LinkedHashMap<>();

    private void mineSeed() {
        // status "1": not yet used (mine/activity/CouponActivity shows "0" as used)
        promoCodes.put("QY2026", obj("id", "1", "name", "新人倾听券", "money", "10", "limitMoney", "30", "describe", "满30元可用",
                "tips", "限文字倾听", "endTime", "2027-12-31", "remainTime", "", "status", "1", "imageUrl", ""));
        promoCodes.put("YELIAO", obj("id", "2", "name", "夜聊优惠券", "money", "5", "limitMoney", "20", "describe", "满20元可用",
                "tips", "", "endTime", "2027-12-31", "remainTime", "", "status", "1", "imageUrl", ""));
    }

    private JSONArray couponsOf(JSONObject user) {
        JSONArray coupons = user.getJSONArray("coupons");
        return coupons != null ? coupons : new JSONArray();
    }

    /** A code gives its coupon once to each user. */
    private JSONObject takeCoupon(JSONObject user, String code) {
        JSONObject coupon = promoCodes.get(code);
        JSONArray coupons = couponsOf(user);
        if (coupon == null || coupons.contains(coupon)) {
            throw new Refused("兑换码无效");
        }
        coupons.add(coupon);
        user.put("coupons", coupons);
        return coupon;
    }

    /** A user's recorded voice introductions (mine/activity/Voice_SignActivity), as entity.VoiceEntity reads them. */
    private JSONArray voicesOf(JSONObject user) {
        JSONArray voices = user.getJSONArray("voices");
        if (voices == null) {
            voices = new JSONArray();
            user.put("voices", voices);
        }
        return voices;
    }

    /** An uploaded recording (the "audio" file part); its length is not read here. */
    private JSONObject addVoice(JSONObject user, String file) {
        if (empty(file)) {
            throw new Refused("请先录音");
        }
        String id = String.valueOf(nextId++);
        JSONObject voice = obj("id", id, "url", base + "voice/" + id + "/" + file, "total", "", "status", "0",
                "date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()),
                "userInfo", obj("uid", user.getString("uid"), "name", user.getString("username"), "sex", user.getString("sex")));
        voicesOf(user).add(0, voice);
        return voice;
    }

    /** A spoken answer to one of the three questions of the listener application. */
    private JSONObject answerVoice(JSONObject user, String num, String file) {
        if (empty(file) || !Arrays.asList("1", "2", "3").contains(num)) {
            throw new Refused("请先录音");
        }
        user.put("answerVoice" + num, file);
        return new JSONObject();
    }

    /**
     * An application to become a listener: the three answers, and the name and ID number; or at level "1", a V1
     * listener's upgrade to V2, the two certificates it uploaded (UploadCertificateActivity, types 201 and 202).
     */
    private JSONObject applyAsListener(JSONObject user, Map<String, String> p) {
        List<String> types = new ArrayList<>();
        for (Object item : orEmpty(user.getJSONArray("certificates"))) {
            types.add(((JSONObject) item).getString("type"));
        }
        for (String num : "1".equals(p.get("level")) ? new String[0] : new String[]{"1", "2", "3"}) {
            if (empty(user.getString("answerVoice" + num))) {
                throw new Refused("请上传问题" + num + "语音");
            }
        }
        if ("1".equals(p.get("level")) && !types.containsAll(Arrays.asList("201", "202"))) {
            throw new Refused(types.contains("201") ? "请上传证件二" : "请上传证件一");
        }
        if (!"1".equals(p.get("level")) && (empty(p.get("name")) || empty(p.get("identity")))) {
            throw new Refused("身份信息填写错误，请重新填写");
        }
        user.put("isApply", "1");
        user.put("applyTime", now());
        okMsg = "申请已提交";
        return new JSONObject();
    }

    private static JSONObject counted(JSONArray list) {
        return obj("count", list.size(), "list", list);
    }

    /** The page asked for ("page", "pageSize") of a list, counted all (screens that take a count of 0 as none at all). */
    private static JSONObject pageCounted(List<?> all, Map<String, String> p) {
        return obj("count", all.size(), "list", onPage(all, p.get("page"), p.get("pageSize")));
    }

    /** Others' praises of a user's topics, the latest first, as entity.TopicEntity reads them (mine/activity/LikeActivity). */
    private JSONArray praisedBy(String uid) {
        JSONArray list = new JSONArray();
        for (String pair : praises) {
            String[] two = pair.split(">");
            for (JSONObject topic : topics) {
                if (topic.getString("id").equals(two[1]) && topic.getString("ownUid").equals(uid) && !two[0].equals(uid) && users.containsKey(two[0])) {
                    JSONObject shown = withComments(topic);
                    list.add(0, obj("topicId", topic.getString("id"), "content", topic.getString("content"), "uid", uid,
                            "ownName", topic.getString("ownName"), "userType", topic.getString("userType"), "userName", users.get(two[0]).getString("username"),
                            "thumb", pic(two[0]).getString("small"), "time", orDefault(praiseTimes().getString(pair), ""), "topicIcon", orDefault(shown.getString("icon"), ""),
                            "commentNum", shown.getString("commentNum"), "praiseNum", shown.getString("praiseNum"), "viewNum", topic.getString("viewNum")));
                }
            }
        }
        return list;
    }

    /** Others' comments on a user's topics, as entity.CommentItem reads them (mine/activity/CommentActivity). */
    private JSONArray repliesTo(String uid) {
        JSONArray list = new JSONArray();
        for (JSONObject topic : topics) {
            for (JSONObject comment : comments.get(topic.getString("id"))) {
                if (topic.getString("ownUid").equals(uid) && !comment.getString("uid").equals(uid)) {
                    list.add(obj("id", comment.getString("id"), "uid", comment.getString("uid"), "userName", comment.getString("username"),
                            "userType", comment.getString("userType"), "content", comment.getString("content"),
                            "time", com.app.pinealgland.utils.DataUtil.getStandardDate(comment.getLongValue("time")), // printed as sent
                            "type", "1".equals(topic.getString("isLong")) ? "2" : "1", "targetId", topic.getString("id"), "ownName", topic.getString("ownName"), // "2": an article
                            "thumbUrl", pic(comment.getString("uid")).getString("small"), "likeNum", "0", "commentNum", "0"));
                }
            }
        }
        return list;
    }

    /** The topics of the users that a user follows, as entity.FocusTrend reads them ("4": posted a topic, "5": an article) (mine/activity/FocusDynamicActivity). */
    private JSONArray focusTrends(String uid) {
        JSONArray list = new JSONArray();
        for (JSONObject topic : topics) {
            String owner = topic.getString("ownUid");
            if (follows.contains(uid + ">" + owner)) {
                JSONObject shown = withComments(topic);
                shown.putAll(obj("topicId", topic.getString("id"), "ownerName", topic.getString("ownName"))); // as entity.topic.BaseContentWindow reads it
                list.add(obj("uid", owner, "username", topic.getString("ownName"), "avatar", pic(owner).getString("small"),
                        "userPic", pic(owner), "type", "1".equals(topic.getString("isLong")) ? "5" : "4", "targetId", topic.getString("id"), "content", topic.getString("content"),
                        "time", topic.getString("time"), "topic", shown));
            }
        }
        return list;
    }

    /** A user's withdrawal accounts as entity.BankInfo reads them (mine/activity/WithDrawWaysActivity), with the ID pictures kept. */
    private JSONObject bankInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        if (user.getJSONObject("bankInfo") != null) {
            info.putAll(user.getJSONObject("bankInfo"));
        }
        for (String side : new String[]{"0", "1"}) {
            if (!empty(user.getString("identityPic" + side))) {
                info.put("0".equals(side) ? "frontIdCardUrl" : "backIdCardUrl", base + user.getString("identityPic" + side));
            }
        }
        return info;
    }

    private boolean bound(JSONObject user) {
        JSONObject info = user.getJSONObject("bankInfo");
        return info != null && (!empty(info.getString("bankCardNo")) || !empty(info.getString("alipayAccount")));
    }

    /**
     * A settlement of months' earnings (ui.mine.earnings): "isUnBind" "1" while no withdrawal account is bound, else kept
     * by its id; refused for a month already in a settlement.
     */
    private JSONObject applyGain(JSONObject user, String times) {
        if (!bound(user)) {
            return obj("isUnBind", "1");
        }
        if (empty(times) || "[]".equals(times)) {
            throw new Refused("请选择结算月份");
        }
        for (String month : monthsIn(times)) {
            if (settlementOf(user, month) != null) {
                throw new Refused("所选月份已申请结算");
            }
        }
        JSONArray settlements = user.getJSONArray("settlements") != null ? user.getJSONArray("settlements") : new JSONArray();
        String id = String.valueOf(nextId++);
        settlements.add(obj("id", id, "times", times, "time", now()));
        user.put("settlements", settlements);
        return obj("isUnBind", "0", "id", id);
    }

    /** The months (yyyyMM) a settlement's "times" names, as the earnings screen sends them. */
    private static List<String> monthsIn(String times) {
        List<String> months = new ArrayList<>();
        for (String month : times.replaceAll("[^0-9,]", "").split(",")) {
            if (month.length() == 6) {
                months.add(month);
            }
        }
        return months;
    }

    /** The user's kept settlement that holds the month (yyyyMM), or null. */
    private JSONObject settlementOf(JSONObject user, String month) {
        for (Object item : orEmpty(user.getJSONArray("settlements"))) {
            if (((JSONObject) item).getString("times").contains(month)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** What a settlement asks for: the total earnings of its months. */
    private double settledMoney(JSONObject user, JSONObject settled) {
        double sum = 0;
        for (String month : monthsIn(settled.getString("times"))) {
            sum += amount(figures(user.getString("uid"), monthOf(month)).getString("total"));
        }
        return sum;
    }

    /**
     * A kept settlement of the user's by its id, as BalanceProgressActivity reads it (property/applyGainDetail): "status"
     * "0" applied and under review (none is ever passed here), its months, money and the time it was asked for.
     */
    private JSONObject settlement(JSONObject user, String id) {
        for (Object item : orEmpty(user.getJSONArray("settlements"))) {
            JSONObject settled = (JSONObject) item;
            if (settled.getString("id").equals(id)) {
                StringBuilder months = new StringBuilder();
                for (String month : monthsIn(settled.getString("times"))) {
                    months.append(months.length() > 0 ? "、" : "").append(new SimpleDateFormat("yyyy年MM月", Locale.ROOT).format(monthOf(month)));
                }
                return obj("status", "0", "months", months.toString(), "money", String.format(Locale.ROOT, "%.2f", settledMoney(user, settled)),
                        "appliedTimeStr", settled.getString("time"), "auditedTimeStr", "", "balancedTimeStr", "");
            }
        }
        throw new Refused("结算申请不存在");
    }

    /** A code sent to a mobile (user/sendMobileMsg): the SMS goes to the server's output here, and the code is kept for the check. */
    private JSONObject sendCode(JSONObject user, String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Refused("手机号格式不正确");
        }
        String code = String.format(Locale.ROOT, "%06d", new java.util.Random().nextInt(1000000));
        user.put("mobileCode", obj("mobile", mobile, "code", code));
        System.out.println("SMS to " + mobile + ": 验证码 " + code);
        okMsg = "验证码已发送";
        return new JSONObject();
    }

    /** Accepts only the code last sent to that mobile. */
    private void checkCode(JSONObject user, String mobile, String code) {
        JSONObject sent = user.getJSONObject("mobileCode");
        if (sent == null || !sent.getString("mobile").equals(mobile) || !sent.getString("code").equals(code)) {
            throw new Refused("验证码错误");
        }
        user.put("checkedMobile", mobile);
    }

    /** A withdrawal from the balance (mine/activity/WithdrawActicity) once the mobile's code was checked: at least 50, at most the balance. */
    private JSONObject withdraw(JSONObject user, Map<String, String> p) {
        double money = amount(p.get("money"));
        if (!user.getString("mobile").equals(user.getString("checkedMobile"))) {
            throw new Refused("请先验证手机");
        }
        if (empty(p.get("account")) || empty(p.get("verifyName"))) {
            throw new Refused("请填写提现账号和姓名");
        }
        if (money < 50) {
            throw new Refused("单笔提现金额不得少于50元");
        }
        if (money > amount(user.getString("money"))) {
            throw new Refused("超出了可提现金额！");
        }
        user.put("money", String.format(Locale.ROOT, "%.2f", amount(user.getString("money")) - money));
        JSONArray withdrawals = user.getJSONArray("withdrawals") != null ? user.getJSONArray("withdrawals") : new JSONArray();
        withdrawals.add(obj("money", String.format(Locale.ROOT, "%.2f", money), "account", p.get("account"), "name", p.get("verifyName"), "time", now()));
        user.put("withdrawals", withdrawals);
        okMsg = "提现申请已提交";
        return new JSONObject();
    }

    /** Binds a bank card (bank_*) or an Alipay account (alipay_*), each only when typed the same twice. */
    private JSONObject addBankInfo(Map<String, String> p) {
        JSONObject user = me(p);
        JSONObject info = user.getJSONObject("bankInfo") != null ? user.getJSONObject("bankInfo") : new JSONObject();
        String kind = p.containsKey("bank_card_no") ? "bank" : "alipay";
        String number = p.get("bank".equals(kind) ? "bank_card_no" : "alipay_account");
        if (empty(number) || !number.equals(p.get("bank".equals(kind) ? "bank_confirm_card_no" : "alipay_confirm_account"))) {
            throw new Refused("两次输入的账号不一致");
        }
        for (Map.Entry<String, String> field : p.entrySet()) {
            if (field.getKey().startsWith(kind + "_")) {
                // bank_card_no is read back as bankCardNo
                StringBuilder name = new StringBuilder();
                for (String part : field.getKey().split("_")) {
                    name.append(name.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
                }
                info.put(name.toString(), field.getValue());
            }
        }
        user.put("bankInfo", info);
        return info;
    }

    // ---- identity pictures ----

    /**
     * The listener's certificates (ui.listener.UploadCertificateActivity, newUser/UploadIdentityPicV3Action):
     * an "identityPic" file of a "type" kept at slot "num", or with action "list" those kept of the type,
     * as data.entity.MessageAuthPic reads them.
     */
    private Object certificates(JSONObject user, Map<String, String> p) {
        JSONArray kept = user.getJSONArray("certificates") != null ? user.getJSONArray("certificates") : new JSONArray();
        if ("list".equals(p.get("action"))) {
            JSONArray list = new JSONArray();
            for (Object item : kept) {
                JSONObject pic = (JSONObject) item;
                if (pic.getString("type").equals(p.get("type"))) {
                    list.add(obj("_id", obj("$oid", pic.getString("id")), "cKey", pic.getString("type"), "addTime", pic.getIntValue("addTime"),
                            "filename", base + "certificate/" + pic.getString("id") + ".png", "num", pic.getString("num")));
                }
            }
            return list;
        }
        if (empty(p.get("identityPic"))) {
            throw new Refused("请选择图片");
        }
        for (int i = kept.size() - 1; i >= 0; i--) {
            if (kept.getJSONObject(i).getString("type").equals(p.get("type")) && kept.getJSONObject(i).getString("num").equals(p.get("num"))) {
                kept.remove(i);
            }
        }
        String id = String.valueOf(nextId++);
        kept.add(obj("id", id, "type", orDefault(p.get("type"), ""), "num", orDefault(p.get("num"), "1"),
                "file", p.get("identityPic"), "addTime", (int) (System.currentTimeMillis() / 1000)));
        keepPicture("certificate/" + id + ".png", p.get("bytes:identityPic"));
        user.put("certificates", kept);
        okMsg = "上传成功";
        return new JSONObject();
    }

    /** An identity picture ("identityPic", a file) of one side ("type": "0" front, "1" back) of the signed-in user. */
    private JSONObject uploadIdentityPic(Map<String, String> p) {
        JSONObject user = me(p);
        if (empty(p.get("identityPic"))) {
            throw new Refused("请选择图片");
        }
        user.put("identityPic" + orDefault(p.get("type"), "0"), "identity/" + user.getString("uid") + "_" + p.get("type") + ".png");
        keepPicture(user.getString("identityPic" + orDefault(p.get("type"), "0")), p.get("bytes:identityPic"));
        okMsg = "上传成功";
        return new JSONObject();
    }

    /** An uploaded file's bytes (AppServer hands a file part's bytes over as "bytes:<name>", in base64), kept at the address given. */
    private void keepPicture(String path, String bytes) {
        if (!empty(bytes)) {
            mapOn(mine, "pictures").put(path, bytes);
        }
    }

    /**
     * The bytes of an uploaded picture at its address (a path below the base, any query left out): a
     * user's avatar at any of its sizes (pic()), or an identity picture, certificate, topic picture or
     * uploaded programme's cover or sound (keepPicture); null for any other, which AppServer answers with its placeholder.
     */
    synchronized byte[] picture(String path) {
        java.util.regex.Matcher avatar = java.util.regex.Pattern.compile("\\d+/(\\d+)/[^/]+").matcher(path);
        String kept = avatar.matches() && users.containsKey(avatar.group(1)) ? users.get(avatar.group(1)).getString("photo")
                : mine.containsKey("pictures") ? mine.getJSONObject("pictures").getString(path) : null;
        return empty(kept) ? null : java.util.Base64.getMimeDecoder().decode(kept);
    }

    // ---- ui/songYu: calls, clients and remarks ----

    /**
     * The seed client's paid orders (no payment completes here): in service a trial voice call with 陈安,
     * a video call with 周静 and 30 texts with 林听 (by the message); with 周静 a finished text day not yet rated
     * and a rated call, on which she left an encouragement without labels.
     */
    private void songyuSeed() {
        paid(order("100001", "200003", "1", "60.00", "30")).put("isTaste", "1");
        status(paid(order("100001", "200002", "2", "50.00", "1")), "3");
        status(paid(order("100001", "200002", "1", "90.00", "30")), "3");
        rated(orders.get(0), "5", "周老师听得很认真，建议也很实在", "耐心 专业");
        orders.get(0).put("encourage", obj("detail", "愿你每天都睡个好觉", "tag", "", "time", now()));
        paid(order("100001", "200002", "3", "150.00", "30"));
        paid(order("100001", "200001", "2", "30.00", "1")).putAll(obj("textNumber", "30", "textNum", "30"));
    }

    private static JSONObject paid(JSONObject order) {
        order.putAll(obj("payType", "0", "balancePayMoney", order.getString("price"), "thirdPayMoney", "0"));
        status(order, "2");
        return order;
    }

    /**
     * An order as the call screens and the chat read it (data.entity.MessageCallOrder, ChatOrderEntity):
     * the order with its seconds of calls so far; a text order names itself in "text", by the day with
     * numberTextOrder "0" (its buyer writes freely), by the message with numberTextOrder "1" and the
     * messages left ("textNum", which the buyer's chat counts down); a call order names itself in "call"
     * with the texts left that come with it ("callNum", numberCallOrder "0").
     */
    private JSONObject callOrder(JSONObject order) {
        JSONObject info = new JSONObject(true);
        info.putAll(order);
        info.put("actualDuration", orDefault(order.getString("actualDuration"), "0"));
        info.put("agoraDuration", orDefault(order.getString("agoraDuration"), "0"));
        info.put("actualSLDuration", "0");
        info.put("isPopup", "0");
        info.put("isSignalling", "1"); // calls are set up by signalling (ui.songYu...CallInPresenter)
        info.put("orderType", order.getString("serviceType")); // the kind, as the detail names it: "2" a text order, which the buyer ends from the chat
        boolean text = "2".equals(order.getString("serviceType"));
        boolean call = "1".equals(order.getString("serviceType"));
        boolean byMessage = text && order.containsKey("textNumber");
        info.putAll(obj("text", text ? order.getString("id") : "0", "numberTextOrder", byMessage ? "1" : "0",
                "textNum", byMessage ? order.getString("textNum") : "0",
                "call", call ? order.getString("id") : "0", "numberCallOrder", "0",
                "callNum", call ? orDefault(order.getString("callNum"), String.valueOf(CALL_TEXTS)) : "0"));
        return obj("orderInfo", info);
    }

    /** Remarks a listener wrote on a client, by order (remark/addOrderRemark), oldest first. */
    private final List<JSONObject> remarks = new ArrayList<>();

    /** The other side of the signed-in user's orders, once each: buyers (clients, and those a listener added) or sellers (listeners). */
    private JSONArray people(String uid, boolean buyers, String nameField) {
        Map<String, JSONObject> found = new LinkedHashMap<>();
        List<JSONObject> sides = new ArrayList<>(orders);
        for (String added : buyers ? mapOn(mine, "addedClients").keySet() : Collections.<String>emptySet()) {
            sides.add(obj("uid", added.substring(0, added.indexOf('>')), "buyUid", added.substring(added.indexOf('>') + 1)));
        }
        for (JSONObject order : sides) {
            String other = order.getString(buyers ? "buyUid" : "uid");
            if (order.getString(buyers ? "uid" : "buyUid").equals(uid) && users.containsKey(other)) {
                JSONObject user = users.get(other);
                found.put(other, obj("uid", other, nameField, user.getString("username"), "originalName", user.getString("username"),
                        "status", user.getString("isOnline"), "levelIcoType", "1", "levelIcoNum", "1"));
            }
        }
        return new JSONArray(new ArrayList<Object>(found.values()));
    }

    /** A listener's clients (data.entity.ClientsBean): the name given in a remark, and the last remark. */
    private JSONArray clients(String uid) {
        JSONArray list = new JSONArray();
        for (Object item : people(uid, true, "username")) {
            JSONObject client = (JSONObject) item;
            String key = uid + ">" + client.getString("uid");
            if (mapOn(mine, "hiddenClients").containsKey(key) && mapOn(mine, "hiddenClients").getIntValue(key) >= ordersBetween(uid, client.getString("uid"))) {
                continue; // taken off the list, and no order since
            }
            client.put("isV", "0");
            client.put("offline", "1".equals(client.getString("status")) ? "0" : "1");
            client.put("userText", "");
            client.put("newUserText", "");
            for (Object remark : remarksOn(uid, client.getString("uid"))) {
                JSONObject last = (JSONObject) remark;
                if (!empty(last.getString("username"))) {
                    client.put("username", last.getString("username"));
                }
                client.put("userText", last.getString("remark"));
                client.put("newUserText", last.getString("remark"));
            }
            list.add(client);
        }
        return list;
    }

    /** A remark on an order's buyer by its seller (the request names the order, not the user). */
    private JSONObject addRemark(Map<String, String> p) {
        JSONObject order = orderById(p.get("orderId"));
        JSONObject remark = obj("id", String.valueOf(nextId++), "sellUid", order.getString("uid"), "buyUid", order.getString("buyUid"),
                "orderId", order.getString("id"), "remark", orDefault(p.get("remark"), ""), "username", orDefault(p.get("username"), ""),
                "tag", orDefault(p.get("tag"), ""), "voice", orDefault(p.get("audio"), ""), "date", now(),
                "serviceTest", order.getString("orderTypeText"), "typeText", "订单备注");
        remarks.add(remark);
        okMsg = "备注成功";
        return remark;
    }

    private JSONArray remarksOn(String seller, String buyer) {
        JSONArray list = new JSONArray();
        for (JSONObject remark : remarks) {
            if (remark.getString("sellUid").equals(seller) && remark.getString("buyUid").equals(buyer)) {
                list.add(remark);
            }
        }
        return list;
    }

    /** The gifts given to uid (data.entity.MessageGift.ListBean), the latest first. */
    private JSONArray giftsTo(String uid) {
        JSONArray list = new JSONArray();
        for (Object gift : mine.getJSONArray("receivedGifts")) {
            if (((JSONObject) gift).getString("toUid").equals(uid)) {
                list.add(0, gift);
            }
        }
        return list;
    }

    // ---- orders in service: calls, reports and the black list, tags, assistants ----

    /** The red packet an activity page gives a user for sharing it, once (checkIn/activityPacket). */
    private static final String SHARE_PACKET = "1.00";

    /** The texts a call order's buyer may send before the call (the chat counts them down). */
    private static final int CALL_TEXTS = 10;

    /** The tags offered for a client in a remark (remark/myTag's config). */
    private static final String[] CLIENT_TAGS = {"情感困扰", "婚恋", "亲子", "职场压力", "失眠", "学生", "老客户"};

    // What this part keeps, saved with the mine screens' data (mapOn(mine, ...)): "blocks" ("uid>toUid" to the block's
    // status), "tags" (a listener's own remark tags), "assistants" by id,
    // "hiddenClients" ("uid>client" to the orders between them when taken off the list), "addedClients" ("uid>client" added
    // from a need, to the time) and "sharedHuodong" ("uid>activity id").

    /** An order in service, asked for by its buyer or its seller. */
    private JSONObject partysOrder(JSONObject user, String id) {
        JSONObject order = orderById(id);
        String uid = user.getString("uid");
        if (!uid.equals(order.getString("buyUid")) && !uid.equals(order.getString("uid"))) {
            throw new Refused("订单不存在");
        }
        if (!"2".equals(order.getString("status"))) {
            throw new Refused("订单不在服务中");
        }
        return order;
    }

    /** A side's key to the channels of an order's calls; the invitation carries it after a "_", so it has none. */
    private static String agoraKey(String uid, JSONObject order) {
        return "key" + uid + "o" + order.getString("id");
    }

    /** newOrder/getOrderInfo: the order to call in, with the asker's key and the other side's. */
    private JSONObject callInfo(JSONObject asker, JSONObject order) {
        String uid = asker.getString("uid");
        JSONObject info = callOrder(order);
        info.put("fromAgoraKey", agoraKey(uid, order));
        info.put("toAgoraKey", agoraKey(uid.equals(order.getString("buyUid")) ? order.getString("uid") : order.getString("buyUid"), order));
        return info;
    }

    /**
     * A call's start (agoraDuration/startCall, ui.songYu's AgoraCallHelper): the seconds the order had
     * used before it, as the helper counts its reports on from them.
     */
    private void callBase(JSONObject order, String channel) {
        JSONObject bases = mapOn(order, "callBases");
        if (!channel.isEmpty() && !bases.containsKey(channel)) {
            bases.put(channel, (int) amount(order.getString("actualDuration")) - mapOn(order, "calls").getIntValue(channel));
        }
    }

    /**
     * The seconds of one call (channel) that either side reports, kept by channel; the order's
     * actualDuration is the sum of its calls.
     */
    private void callSeconds(JSONObject order, String channel, String duration) {
        if (empty(channel)) {
            return;
        }
        if (amount(duration) < 0) {
            throw new Refused("通话时长有误");
        }
        JSONObject calls = mapOn(order, "calls");
        calls.put(channel, Math.max(calls.getIntValue(channel), (int) amount(duration) - mapOn(order, "callBases").getIntValue(channel)));
        int total = 0;
        for (String call : calls.keySet()) {
            total += calls.getIntValue(call);
        }
        order.put("actualDuration", String.valueOf(total));
        order.put("agoraDuration", String.valueOf(total));
    }

    /**
     * An order in service ended from its chat or its call (agoraDuration/finishOrder): the buyer ends it
     * at any time, the seller of a call order once its minutes are used (before, only by asking the buyer).
     */
    private JSONObject finishInService(JSONObject user, Map<String, String> p) {
        JSONObject order = partysOrder(user, p.get("orderId"));
        callSeconds(order, p.get("channel"), p.get("duration"));
        if (!user.getString("uid").equals(order.getString("buyUid"))
                && amount(order.getString("actualDuration")) < amount(order.getString("serviceDuration")) * 60) {
            throw new Refused("结束订单需经过倾诉者同意");
        }
        finish(order);
        okMsg = "订单已结束";
        return new JSONObject();
    }

    /**
     * An order in service ends (state "3"): its listener's app hears it by the command show_my_order
     * (service.ReceiveMsgService), which opens the encourage screen and then the order's page (page()).
     */
    private void finish(JSONObject order) {
        status(order, "3");
        String id = order.getString("id");
        command(order.getString("uid"), "show_my_order", "orderId", id, "buyer", user(order.getString("buyUid")).getString("username"),
                "buy_uid", order.getString("buyUid"), "url", base + "html/order/" + id + ".html");
    }

    /** A push as Umeng sends one to a user's app (the alias "SG" its uid, as push.PushAliasManager binds it; "custom" what UMengNotificationService reads), from a thread of its own. */
    private static void push(String toUid, Object... custom) {
        String body = obj("msg_id", "p" + System.nanoTime(), "display_type", "custom", "body", obj("custom", obj(custom).toJSONString())).toJSONString();
        // none before the app starts
        callApp("com.umeng.message.PushAgent", "deliverFromServer", new Class<?>[]{String.class, String.class, String.class}, toUid, "SG", body);
    }

    /** A command message from 10000 to a user's app (its action, its "info" the fields given), sent as notice() sends a notice. */
    private static void command(String toUid, String action, Object... info) {
        deliver("deliverCmdFromServer", toUid, action, Collections.singletonMap("info", obj(info).toJSONString()));
    }

    /** netease/startCall: the call goes by the dedicated phone line (专线), for call orders only. */
    private JSONObject dedicatedLine(JSONObject order, String type) {
        if (!"1".equals(order.getString("serviceType"))) {
            throw new Refused("只有通话订单可以使用专线");
        }
        order.put("isSLine", "1");
        order.put("lineType", orDefault(type, ""));
        return new JSONObject();
    }

    /**
     * The texts left in an order (newOrder/orderCurrent, action "update"): a call order's ("cOrderId")
     * as its buyer's chat counts them down; a count never goes up.
     */
    private JSONObject textsLeft(JSONObject buyer, Map<String, String> p) {
        boolean call = !empty(p.get("cOrderId"));
        JSONObject order = partysOrder(buyer, call ? p.get("cOrderId") : p.get("tOrderId"));
        if (!order.getString("buyUid").equals(buyer.getString("uid"))) {
            throw new Refused("订单不存在");
        }
        String field = call ? "callNum" : "textNum";
        int now = (int) amount(orDefault(order.getString(field), call ? String.valueOf(CALL_TEXTS) : "0"));
        int left = (int) amount(p.get("localTextNumber"));
        if (left < 0 || left > now) {
            throw new Refused("聊天数有误");
        }
        order.put(field, String.valueOf(left));
        return obj(field, String.valueOf(left));
    }

    /** A text order paused or started again (newOrder/orderPause): the chat reads the paused order's id as isPause. */
    private JSONObject pause(JSONObject order, boolean paused) {
        if (paused) {
            order.put("isPause", order.getString("id"));
            order.put("pauseTime", now()); // the detail's 暂停时间
        } else {
            order.remove("isPause");
        }
        okMsg = paused ? "订单已暂停" : "订单已开启";
        return new JSONObject();
    }

    /** The seller asks to end an order in service (newOrder/applyFinishOrder); the buyer decides. */
    private JSONObject applyFinish(JSONObject seller, String id) {
        JSONObject order = partysOrder(seller, id);
        if (!order.getString("uid").equals(seller.getString("uid"))) {
            throw new Refused("只有倾听者可以申请结束订单");
        }
        if (order.containsKey("finishApply")) {
            throw new Refused("已申请结束订单，请等待倾诉者同意");
        }
        order.put("finishApply", now());
        okMsg = "已申请结束订单，请等待倾诉者同意";
        return new JSONObject();
    }

    /** The seller's new price for an unpaid order (newOrder/modifyOrderPrice). */
    private JSONObject modifyPrice(JSONObject seller, String id, String price) {
        JSONObject order = orderById(id);
        if (!order.getString("uid").equals(seller.getString("uid"))) {
            throw new Refused("订单不存在");
        }
        if (!"1".equals(order.getString("status"))) {
            throw new Refused("只能修改未付款订单的价格");
        }
        if (amount(price) <= 0) {
            throw new Refused("请输入正确的价格");
        }
        String money = String.format(Locale.ROOT, "%.2f", amount(price));
        order.putAll(obj("price", money, "money", money, "thirdPayMoney", money, "balancePayMoney", "0", "promoCodeMoney", "0",
                "unitPrice", plain(amount(price) / Math.max(1, amount(order.getString("serviceDuration"))))));
        okMsg = "改价成功";
        return new JSONObject();
    }

    /** The buyer takes back a refund asked for (newOrder/cancelRefun): the order is in service again. */
    private JSONObject cancelRefund(JSONObject buyer, String id) {
        JSONObject order = buyersOrder(buyer, id, "2", "没有可取消的退款");
        if (order.remove("refund") == null) {
            throw new Refused("没有可取消的退款");
        }
        okMsg = "已取消退款";
        return new JSONObject();
    }

    /** The seller's answer to a refund (newOrder/refundVerify): agreed, the order is refunded, its balance part back to the buyer. */
    private JSONObject verifyRefund(JSONObject seller, String id, boolean agree, String reason) {
        JSONObject order = partysOrder(seller, id);
        if (!order.getString("uid").equals(seller.getString("uid")) || !order.containsKey("refund")) {
            throw new Refused("退款申请不存在");
        }
        if (agree) {
            status(order, "5");
            order.put("endTime", now());
            JSONObject buyer = user(order.getString("buyUid"));
            buyer.put("money", String.format(Locale.ROOT, "%.2f", amount(buyer.getString("money")) + amount(order.getString("balancePayMoney"))));
        } else {
            order.put("refusedRefund", obj("reason", orDefault(reason, ""), "time", now()));
            order.remove("refund");
        }
        okMsg = agree ? "已同意退款" : "已拒绝退款";
        return new JSONObject();
    }

    /** The buyer moves an order in service to another listener (newOrder/transOrder, from an activity page). */
    private JSONObject transfer(JSONObject buyer, String id, String sellUid) {
        JSONObject order = buyersOrder(buyer, id, "2", "订单不在服务中");
        JSONObject listener = user(sellUid);
        if (!"1".equals(listener.getString("type")) || sellUid.equals(order.getString("uid"))) {
            throw new Refused("不能转给该用户");
        }
        order.putAll(obj("uid", sellUid, "sell_uid", sellUid, "username", listener.getString("username")));
        okMsg = "转单成功";
        return new JSONObject();
    }

    /** A need's author added by a listener to its clients (demand/addClient, the need's 添加), shown again if taken off before. */
    private JSONObject addClient(JSONObject seller, String client) {
        if (!"1".equals(seller.getString("type")) || user(client) == seller) {
            throw new Refused("不能将其加入客户");
        }
        mapOn(mine, "addedClients").put(seller.getString("uid") + ">" + client, now());
        mapOn(mine, "hiddenClients").remove(seller.getString("uid") + ">" + client);
        okMsg = "添加成功";
        return new JSONObject();
    }

    /** A listener's client taken off its client list (newOrder/delClient). */
    private JSONObject deleteClient(JSONObject seller, String client) {
        String key = seller.getString("uid") + ">" + client;
        boolean known = false;
        for (Object row : clients(seller.getString("uid"))) {
            known |= ((JSONObject) row).getString("uid").equals(client);
        }
        if (!known) {
            throw new Refused("该用户不是您的客户");
        }
        mapOn(mine, "hiddenClients").put(key, ordersBetween(seller.getString("uid"), client));
        okMsg = "删除成功";
        return new JSONObject();
    }

    /** An activity page shared (HuodongWebActivity's share): its red packet to the sharer's balance, once. */
    private JSONObject sharePacket(JSONObject user, String huodongId) {
        if (page("html/huodong/" + huodongId + ".html") == null) {
            throw new Refused("活动不存在");
        }
        String key = user.getString("uid") + ">" + huodongId;
        if (mapOn(mine, "sharedHuodong").containsKey(key)) {
            throw new Refused("您已分享过该活动");
        }
        mapOn(mine, "sharedHuodong").put(key, now());
        user.put("money", String.format(Locale.ROOT, "%.2f", amount(user.getString("money")) + amount(SHARE_PACKET)));
        return obj("money", SHARE_PACKET);
    }

    private int ordersBetween(String seller, String buyer) {
        int count = 0;
        for (JSONObject order : orders) {
            count += seller.equals(order.getString("uid")) && buyer.equals(order.getString("buyUid")) ? 1 : 0;
        }
        return count;
    }

    /** A listener's remarks deleted by id ("4_9", remark/delOrderRemark): only its own. */
    private JSONObject deleteRemarks(JSONObject seller, String ids) {
        List<JSONObject> gone = new ArrayList<>();
        for (String id : ids.split("_")) {
            JSONObject found = null;
            for (JSONObject remark : remarks) {
                if (remark.getString("id").equals(id) && remark.getString("sellUid").equals(seller.getString("uid"))) {
                    found = remark;
                }
            }
            if (found == null) {
                throw new Refused("备注不存在");
            }
            gone.add(found);
        }
        remarks.removeAll(gone);
        okMsg = "删除成功";
        return new JSONObject();
    }

    private JSONArray customTags(JSONObject seller) {
        JSONArray list = new JSONArray();
        for (Object tag : listOn(mapOn(mine, "tags"), seller.getString("uid"))) {
            list.add(obj("tag", tag));
        }
        return list;
    }

    /** A listener's own tags kept (remark/tagManage, "&*_" between them), each once. */
    private JSONObject saveTags(JSONObject seller, String tags) {
        JSONArray own = listOn(mapOn(mine, "tags"), seller.getString("uid"));
        for (String tag : tags.split("&\\*_")) {
            if (tag.trim().isEmpty()) {
                throw new Refused("标签不能为空");
            }
            if (!own.contains(tag.trim())) {
                own.add(tag.trim());
            }
        }
        return new JSONObject();
    }

    /**
     * The black list (blackList/ShieldUser_new): status "1" no messages, "2" no messages nor calls, "0"
     * off; the chat reads it back as isMyBlack and, for the other side, isMyBeBlack.
     */
    private JSONObject block(JSONObject user, String target, String status) {
        String uid = user.getString("uid");
        if (uid.equals(user(target).getString("uid"))) {
            throw new Refused("不能拉黑自己");
        }
        if ("0".equals(status)) {
            mapOn(mine, "blocks").remove(uid + ">" + target);
        } else {
            mapOn(mine, "blocks").put(uid + ">" + target, status);
        }
        okMsg = "0".equals(status) ? "已移出黑名单" : "已加入黑名单";
        return new JSONObject();
    }

    /**
     * A listener's assistants (assistant/list): type "1" those who took the invitation (and the
     * system's assistant, row type "1", while it is on), type "0" those invited and not yet answered.
     */
    private JSONArray assistantList(JSONObject owner, String type) {
        JSONArray list = new JSONArray();
        if ("1".equals(type) && "1".equals(owner.getString("systemAssistOn"))) {
            list.add(obj("id", "0", "uid", "80000", "username", users.get("80000").getString("username"), "isBusy", "0", "type", "1"));
        }
        for (Object item : mapOn(mine, "assistants").values()) {
            JSONObject assistant = (JSONObject) item;
            if (assistant.getString("owner").equals(owner.getString("uid")) && assistant.getString("state").equals("1".equals(type) ? "1" : "0")) {
                JSONObject user = user(assistant.getString("uid"));
                list.add(obj("id", assistant.getString("id"), "uid", user.getString("uid"), "username", user.getString("username"),
                        "isBusy", "1".equals(user.getString("isOnline")) ? "0" : "1", "type", "1".equals(type) ? "2" : "0"));
            }
        }
        return list;
    }

    /** assistant/commend: the listeners the user may still invite (not itself, nor one invited or its assistant), as the invite screen lists them. */
    private JSONArray assistantsToRecommend(JSONObject owner) {
        Set<String> taken = new LinkedHashSet<>(Collections.singleton(owner.getString("uid")));
        for (Object item : mapOn(mine, "assistants").values()) {
            JSONObject assistant = (JSONObject) item;
            if (assistant.getString("owner").equals(owner.getString("uid")) && "01".contains(assistant.getString("state"))) {
                taken.add(assistant.getString("uid"));
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject user : users.values()) {
            if ("1".equals(user.getString("type")) && !taken.contains(user.getString("uid"))) {
                list.add(obj("uid", user.getString("uid"), "username", user.getString("username")));
            }
        }
        return list;
    }

    /** assistant/invite: each invited user ("uid uid ...") hears of it by system notice 200, which they answer. */
    private JSONObject inviteAssistants(JSONObject owner, String uids) {
        if (uids.isEmpty()) {
            throw new Refused("请选择要邀请的用户");
        }
        for (String uid : uids.split(" +")) {
            if (uid.equals(owner.getString("uid"))) {
                throw new Refused("不能邀请自己");
            }
            user(uid);
            for (Object item : mapOn(mine, "assistants").values()) {
                JSONObject old = (JSONObject) item;
                if (old.getString("owner").equals(owner.getString("uid")) && old.getString("uid").equals(uid) && "01".contains(old.getString("state"))) {
                    throw new Refused(user(uid).getString("username") + " 已被邀请");
                }
            }
        }
        for (String uid : uids.split(" +")) {
            String id = String.valueOf(nextId++);
            mapOn(mine, "assistants").put(id, obj("id", id, "owner", owner.getString("uid"), "uid", uid, "state", "0", "time", now()));
            notice(uid, "200", "助理邀请", owner.getString("username") + " 邀请你成为TA的助理", "id", id, "uid", owner.getString("uid"));
        }
        return new JSONObject();
    }

    /** assistant/audit: the invited user takes ("1") or refuses ("-1") it; the listener removes ("-2") an assistant. */
    private JSONObject auditAssistant(JSONObject user, String id, String type) {
        JSONObject assistant = mapOn(mine, "assistants").getJSONObject(orDefault(id, ""));
        boolean answer = "1".equals(type) || "-1".equals(type);
        if (assistant == null || !"-2".equals(type) && !answer
                || answer && (!assistant.getString("uid").equals(user.getString("uid")) || !"0".equals(assistant.getString("state")))
                || !answer && !assistant.getString("owner").equals(user.getString("uid"))) {
            throw new Refused("邀请不存在");
        }
        assistant.put("state", type);
        okMsg = "1".equals(type) ? "已成为助理" : "-1".equals(type) ? "已拒绝" : "已删除";
        return new JSONObject();
    }
}
