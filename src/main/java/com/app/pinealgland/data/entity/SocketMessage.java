/*
 * Stores a summary of chat messages in a local ActiveAndroid table named SocketMessage, one row
 * per saved message. insert copies fields from a Hyphenate EMMessage into this model and saves it.
 * findAll reads every row back, and removeMsg deletes rows by message id. insert stamps the du
 * column with the uid of the current UserSession.
 */
package com.app.pinealgland.data.entity;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.app.pinealgland.entity.UserSession;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

@Table(name = "SocketMessage")
public class SocketMessage extends Model {
    @Column(name = "mid")
    public String mid;

    @Column(name = "u")
    public String u;

    /**
     * The field is named to, but its column is uto.
     */
    @Column(name = "uto")
    public String to;

    @Column(name = "du")
    public String du;

    @Column(name = "c")
    public String c;

    @Column(name = "ti")
    public String ti;

    @Column(name = "order_id")
    public String orderId;

    @Column(name = "text_num")
    public String textNum;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTextNum() {
        return textNum;
    }

    public void setTextNum(String textNum) {
        this.textNum = textNum;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getDu() {
        return du;
    }

    public void setDu(String du) {
        this.du = du;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    /**
     * Returns the row id from save(). It returns 0, storing nothing, when the message is null, is
     * not a one-to-one chat, or is a CMD or FILE message.
     */
    public long insert(EMMessage message) {
        long id = 0;
        if (message != null && message.getChatType() == EMMessage.ChatType.Chat&&message.getType()!= EMMessage.Type.CMD&&message.getType()!= EMMessage.Type.FILE) {
            try {
                mid = message.getMsgId();
                to = message.getTo();
                u = message.getFrom();
                // localTime() becomes a decimal string; for example, 1500 is stored as "1500".
                ti = message.localTime() + "";
                // Text bodies store their text, while image and voice store fixed placeholders.
                // Any other type leaves c as it was.
                if (message.getType() == EMMessage.Type.TXT) {
                    c = ((EMTextMessageBody) message.getBody()).getMessage();
                } else if (message.getType() == EMMessage.Type.IMAGE) {
                    c = "[图片]";
                } else if (message.getType() == EMMessage.Type.VOICE) {
                    c = "[语音]";
                }
                du = UserSession.getInstance().getUid();
                if(!TextUtils.isEmpty(message.getStringAttribute("order_id"))){
                    orderId = message.getStringAttribute("order_id");
                }
                if(!TextUtils.isEmpty(message.getStringAttribute("text_number"))){
                    textNum = message.getStringAttribute("text_number");
                }
                // This is read after text_number, so call_chat_num wins when both are set. For
                // example, text_number "3" and call_chat_num "5" leave textNum as "5".
                if(!TextUtils.isEmpty(message.getStringAttribute("call_chat_num"))){
                    textNum = message.getStringAttribute("call_chat_num");
                }

            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            // Runs even after the catch above, so a failed attribute read still saves a row with
            // the fields copied before it.
            id = save();
        }
        return id;
    }

    /**
     * Returns rows for every du value, not only the current user's.
     */
    public List<SocketMessage> findAll() {
        return new Select().from(SocketMessage.class).execute();
    }

    public void removeMsg(String messageId){
        if(!TextUtils.isEmpty(messageId)){
                new Delete().from(SocketMessage.class).where("mid=?",messageId).execute();
        }
    }

}
