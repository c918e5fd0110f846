/*
 * Builds and sends the app's JSON messages over SocketManager and uploads log files through the
 * injected AppRepository. Chat messages are converted from Hyphenate EMMessage objects to
 * SocketMessage and serialised with short keys, while heartbeats, call logs and call errors are
 * built directly. A background heartbeat loop sends the user id at an interval taken from the user
 * session. SocketManager calls back into uploadCallLog and uploadFileFromDirectory when the server
 * asks for logs. getInstance creates the singleton, which starts connecting and then receives its
 * dependency.
 */
package com.app.pinealgland.utils.socket;

import android.net.Uri;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.SocketMessage;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpUrl;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.net.Socket;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SocketUtil {

    /**
     * 信令onChannelQueryUserNumResult
     */
    public static final String ONCHANNELQUERYUSERNUMRESULT = "23";

    /**
     * 信令onLastmileQuality
     */
    public static final String ONLASTMILEQUALITY = "24";

    /**
     * 返回对方退出字段
     */
    public static final String THE_OTHER_EXIT = "25";

    /**
     * 在聊天界面没人提示字段
     */
    public static final String NO_ONE_ROOM_LEFT_THE_ROOM = "26";

    public static final String SIG_CALL_ERROR = "21";

    /**
     * The socket server is the app's own server host (http.HttpUrl.SERVER), not a fixed address.
     */
    public static final String HOST = Uri.parse(HttpUrl.SERVER).getHost();


    public static final int PORT = 2346;

    private static final ThreadLocal<Socket> socketHolder = new ThreadLocal<Socket>();

    private SocketManager connection;
    private List<SocketMessage> pendingMessages;
    private SocketMessage pendingMessage;
    private boolean heartbeatStarted;
    private static SocketUtil instance;

    private int heartbeatInterval = 10;

    public static final String UPDATEORDER = "1";
    public static final String START_CALL_AGORA = "2";
    public static final String START_CALL_HX = "3";

    public static final String START_SERVICE_SUCCEED = "4";

    public static final String ONSIG_RECEIVER = "5";
    public static final String SIG_RECEIVER = "6";
    public static final String SIG_RECEIVER_VALUE_CORRECT="7";
    public static final String SIG_RECEIVER_ORDER_CORRECT="8";
    public static final String SIG_RECEIVER_SHOW_ACTIVITY="9";

    //onConnection
    public static final String SIG_ONCONNECTION="20";

    //onInviteEndByPeer
    public static final String SIG_ONINVITEENDBYPEER="22";


    public static final String MSG_IMAGE="[图片]";
    public static final String MSG_VOICE="[语音]";


    /**
     * Connecting starts before injection, but dataService is set before the constructor returns,
     * so uploadCallLog on the object from getInstance finds it in place.
     */
    private SocketUtil() {
        connection = SocketManager.getInstance();
        connection.connect(HOST, PORT);


        AppApplication.getApp().getApplicationComponent().inject(this);
    }

    public static SocketUtil getInstance() {
        if (instance == null) {
            instance = new SocketUtil();
        }

        return instance;
    }

    /**
     * 开启心跳
     */
    public void startHeartbeat() {
        try {
            // A missing or non-numeric interval parses as 0 and keeps the heartbeat off; for
            // example "30" gives one heartbeat every 30 seconds. heartbeatStarted stops a second
            // loop from starting while one is running.
            heartbeatInterval = Integer.parseInt(UserSession.getInstance().getBeatInterval());
        } catch (NumberFormatException e) {
            heartbeatInterval = 0;
        }

        if (heartbeatInterval > 0 && !heartbeatStarted) {
            HeartbeatRunnable runnable = new HeartbeatRunnable();
            new Thread(runnable).start();
            heartbeatStarted = true;
        }
    }

    @Inject
    AppRepository dataService;

    /**
     * 发送心跳包
     */

    public void sendHeartbeat() {
        // The heartbeat payload is only {"u": uid}, sent with no chat message attached.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u", UserSession.getInstance().getUid());
            connection.sendMessage(jsonObject.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送聊天内容
     */
    public void sendChatMsg(final EMMessage emObj) {
        if (pendingMessage == null) {
            pendingMessage = new SocketMessage();
        }
        // Messages addressed to "10000" are neither sent nor resent.
        if (!"10000".equals(emObj.getTo())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // For group chats, CMD or FILE messages, toSocketMessage returns null and
                        // serializeMessage turns that into an empty string, which sendMessage
                        // ignores, so nothing is sent or stored.
                        connection.sendMessage(serializeMessage(toSocketMessage(emObj)), emObj);
                    } catch (Exception e) {
                        pendingMessage.insert(emObj);
                        e.printStackTrace();
                    }

                    /* 发送未发送成功的message */
                    try {
                        // Afterwards every stored message is resent one second apart with no chat
                        // message attached; any exception silently ends the resend loop.
                        pendingMessages = pendingMessage.findAll();
                        for (SocketMessage socketMessage : pendingMessages) {
                            Thread.sleep(1000);
                            connection.sendMessage(serializeMessage(socketMessage), null);
                        }
                    } catch (Exception e) {

                    }
                }
            }).start();
        }
    }


    /**
     * The keys to, u, ti, id and c come from the message, and t is 2 for chat. du is the current
     * user, not the message's own du, and o and tn appear only when non-empty. Any exception, a
     * null message included, yields an empty string.
     */
    private String serializeMessage(SocketMessage message) {
        String result = "";

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("to", message.getTo());
            jsonObject.put("t", "2"); //通信类型
            jsonObject.put("u", message.getU());
            jsonObject.put("ti", message.getTi());

            jsonObject.put("id", message.getMid());
            jsonObject.put("c", message.getC());
            jsonObject.put("du", UserSession.getInstance().getUid());

            if (!TextUtils.isEmpty(message.getOrderId())) {
                jsonObject.put("o", message.getOrderId());
            }

            if (!TextUtils.isEmpty(message.getTextNum())) {
                jsonObject.put("tn", message.getTextNum());
            }

            result = jsonObject.toString();
        } catch (Exception e) {

        }

        return result;
    }

    private SocketMessage toSocketMessage(EMMessage emObj) {
        SocketMessage socketMessage = new SocketMessage();

        // Only one-to-one chats whose type is neither CMD nor FILE are converted; everything else
        // returns null.
        if (emObj.getChatType() == EMMessage.ChatType.Chat
                && emObj.getType() != EMMessage.Type.CMD
                && emObj.getType() != EMMessage.Type.FILE) {
            try {
                socketMessage.setMid(emObj.getMsgId());
                socketMessage.setTo(emObj.getTo());
                socketMessage.setU(emObj.getFrom());
                socketMessage.setTi(emObj.localTime() + "");

                // Text messages send their body, images and voice send a placeholder, and any
                // other type leaves c unset.
                if (emObj.getType() == EMMessage.Type.TXT) {
                    EMTextMessageBody body = (EMTextMessageBody) emObj.getBody();
                    socketMessage.setC(body.getMessage());
                } else if (emObj.getType() == EMMessage.Type.IMAGE) {
                    socketMessage.setC(MSG_IMAGE);
                } else if (emObj.getType() == EMMessage.Type.VOICE) {
                    socketMessage.setC(MSG_VOICE);
                }

                socketMessage.setDu(UserSession.getInstance().getUid());

                if (!TextUtils.isEmpty(emObj.getStringAttribute("order_id"))) {
                    socketMessage.setOrderId(emObj.getStringAttribute("order_id"));
                }

                // call_chat_num is read after text_number, so when both are present it becomes the
                // text number.
                if (!TextUtils.isEmpty(emObj.getStringAttribute("text_number"))) {
                    socketMessage.setTextNum(emObj.getStringAttribute("text_number"));
                }

                if (!TextUtils.isEmpty(emObj.getStringAttribute("call_chat_num"))) {
                    socketMessage.setTextNum(emObj.getStringAttribute("call_chat_num"));
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }

        } else {
            socketMessage = null;
        }

        return socketMessage;
    }

    /**
     * Sends a call record with t set to 3 and c holding textNumber; each call starts its own
     * thread before handing off to sendMessage's executor.
     */
    public void sendCallLog(final String ct, final String orderId, final String textNumber) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ct", ct);
                    jsonObject.put("t", "3");
                    jsonObject.put("u", UserSession.getInstance().getUid());
                    jsonObject.put("o", orderId);
                    jsonObject.put("c", textNumber);

                    connection.sendMessage(jsonObject.toString(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Same payload as sendCallLog, with the error text added under e.
     */
    public void sendCallError(final String ct, final String orderId, final String textNumber, final String errorMsg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ct", ct);
                    jsonObject.put("t", "3");
                    jsonObject.put("u", UserSession.getInstance().getUid());
                    jsonObject.put("o", orderId);
                    jsonObject.put("c", textNumber);
                    jsonObject.put("e", errorMsg);

                    connection.sendMessage(jsonObject.toString(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * URL is passed unchanged to uploadFile to select the upload target. A null file does nothing,
     * and a missing file is only logged.
     */
    public void uploadCallLog(String URL, final boolean deleteFile, final File file) {
        if (file != null) {
            if (file.exists()) {
                dataService.uploadFile(URL, file).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("uploadLog_error", e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUploadResult((JSONObject) o);
                    }

                    public void handleUploadResult(JSONObject result) {
                        try {
                            // The file is deleted only when code is 0 and deleteFile is set; every
                            // other outcome, a success without deleteFile included, logs msg under
                            // the error tag.
                            if (result.getInt("code") == 0 && deleteFile) {
                                file.delete();
                            } else {
                                Log.e("uploadLog_error", result.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("uploadLog_error", e.getMessage());
                        }
                    }
                });
            } else {
                Log.e("uploadLog_error", "file not exists");
            }
        }
    }


    /**
     * Starts one independent upload per file in list order, without waiting for any of them; a
     * null list does nothing.
     */
    public void uploadFileFromDirectory(String URL, boolean deleteFile,List<File> fileList) {
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                uploadCallLog(URL, deleteFile, fileList.get(i));
            }
        }
    }

    private class HeartbeatRunnable implements Runnable {

        @Override
        public void run() {
            // The loop runs until the session interval becomes empty or "0". Any exception, such
            // as an interrupted sleep, starts a replacement loop while heartbeatStarted stays
            // true.
            try {
                while (true) {
                    if (!TextUtils.isEmpty(UserSession.getInstance().getBeatInterval()) &&
                            !"0".equals(UserSession.getInstance().getBeatInterval())) {
                        // Uses the interval parsed by startHeartbeat, not a fresh read, in
                        // seconds: for example 10 sleeps 10000 ms.
                        Thread.sleep(heartbeatInterval * 1000);
                        sendHeartbeat();
                    } else {
                        // Clearing the flag lets the next startHeartbeat launch a new loop.
                        heartbeatStarted = false;
                        break;
                    }
                }
            } catch (Exception e) {
                /* 出现异常时重新启动心跳线程 */
                new Thread(new HeartbeatRunnable()).start();
                e.printStackTrace();
            }
        }
    }
}
