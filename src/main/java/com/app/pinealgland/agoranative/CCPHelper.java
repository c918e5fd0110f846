/*
 * Collects the constants and helpers shared by voice calls. The integer codes cover remote error
 * codes, call states that are single bits, and the event codes the signalling handler passes to
 * AgoraEventDispatcher. Static helpers test a state, format a millisecond duration as hh:mm:ss
 * with integer_div, and split a channel id on "_". A lazily created singleton holds the one
 * current CallEntity, and CallData carries call details read from a JSON object.
 */
package com.app.pinealgland.agoranative;

import android.content.Context;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 服务于通话的帮助类
 */
public class CCPHelper {
	public final static String TAG = "CCPHelper";


	/**
	 * Created on the first getInstance call and kept for the process.
	 */
	private static CCPHelper instance;
	/**
	 * Always the application context taken from AppApplication, never a caller's context.
	 */
	private Context context;
    /**
     * The single call tracked by the singleton; null until setCallEntity is called.
     */
    private CallEntity callEntity;
	/**
	 * 以下为错误码说明
	 */


	public static final int REMOTE_OFFLINE = 175404;
	/**启动呼叫时，被叫不在线或者正忙 */
	public static final int REMOTE_CALL_BUSY = 175486;
	/**启动呼叫时，被叫已经拒绝接听 */
	public static final int REMOTE_CALL_DECLINED = 175603;
	public static final int STATE_FAIL_CALLER_OFFLINE = 171506;
	/**
	 * Apart from STATE_IDLE, each state is a single bit (1, 2, 4, 8, and 0x80 for failure), so a
	 * combined state can be tested bit by bit, as isStateFail does.
	 */
	public static final int STATE_IDLE = 0x0000;
	public static final int STATE_PROCESSING = 0x0001;
	public static final int STATE_ALERTING = 0x0002;
	public static final int STATE_ANSWER = 0x0004;
	public static final int STATE_REALSE = 0x0008;

	public static final int STATE_FAIL = 0x0080;

	/**
	 * The ON* values here include the event codes the signalling handler passes as the first
	 * argument of AgoraEventDispatcher.dispatch, each with its own payload type.
	 */
	public static final int FIRST_REMOTE_VIDEO = 8229;
	public static final int FIRST_LOCAL_VIDEO = 8230;
	public static final int ONAGORAERRER = 8228;
	public static final int ONUSEROFFLINE = 8224;
	public static final int ONUSERJOINED = 8217;
	public static final int ONJOINCHANNELSUCCESS = 8226;
	public static final int ONLEAVECHNNEL = 8225;
	public static final int ONCONNECTIONINTERRUPTED = 8227;
    public static final int TIME_OUT_HINT = 8231;
	public static final int UPDATE_PRDER_STATE = 8232;
	public static final int ONCALL_SUCCEED = 8233;
    public static final int ONCALL_ERROR = 8240;
	public static final int ONLASTMILEQUALITY = 8241;
	public static final int ONREJOIN_ChANNELSUCCESS = 8242;
	public static final int ONCONNECTION = 8243;
	public static final int ONCHANNELJOINFAILED = 8244;
	public static final int ONINVITERECEIVEDBYPEER = 8245;
	public static final int ONINVITEACCEPTEDBYPEER = 8246;
	public static final int ONINVITEREFUSEDBYPEER = 8247;
	public static final int ONINVITEFAILED = 8248;
	public static final int ONINVITEENDBYPEER = 8249;
	public static final int ONINVITEENDBYMYSELF = 8256;
	public static final int ONUSERATTRRESULT = 8257;
	public static final int ONCHANNELATTRUPDATED = 8258;
	public static final int ONCHANNELQUERYUSERNUMRESULT = 8259;

	private CCPHelper(Context context) {
		this.context = context;
	}

	public static CCPHelper getInstance() {
		if (instance == null) {
			// Built with the application context, so callers need none.
			instance = new CCPHelper(AppApplication.getApp().getApplication());
		}
		return instance;
	}

    public static  boolean isStateFail(int state) {
        // Masks out every bit but 0x80. For example, 0x81 gives 0x80 and true, while 0x04 gives 0
        // and false.
        return STATE_FAIL == (state & STATE_FAIL);
    }

	/**
	 * 错误码是否大于200
	 */
	public static  boolean isStateError(int state){
		// The six-digit REMOTE_ codes pass this test. No STATE_ value does, since the largest is
		// 0x80 (128).
		return state > 200;
	}

	/**
	 * 时间转换
	 */
	public static String fromDuration(int ms) {
		// Takes milliseconds. Each branch applies the padding for its range, and values under 1000
		// print as 00:00:00.
		String text = "";
		if (ms < 0) { /* 此时为系统错误，不能显示时间 */
			text ="00:00:00";
		} else if (ms < 10000) { /* 1-9 second */
			// For example, 5500 gives 5500/1000 = 5, shown as 00:00:05.
			text =  "00:00:0"+String.valueOf(ms/1000);
		} else if (ms < 60000) { /* 1-60 second */
			// For example, 45000 gives 00:00:45; the bound of 60000 keeps the seconds at two
			// digits.
			text =  "00:00:" + String.valueOf(ms/1000);
		} else if (ms < 600000) { /* 1-10m */
			String minute = "";
			String second = "";
			// For example, 125000 splits into {2, 5000}. Since 5000 is under 10000 the seconds get
			// a leading zero, giving 00:02:05.
			int[] result = integer_div(ms, 60000);
			minute = String.valueOf(result[0]);
			second = String.valueOf(result[1] / 1000);
			second = result[1] < 10000 ? "0" + second : second;
			text =  "00:0" + minute + ":" + second;
		} else if (ms < 3600000) { /* 10-60m */
			String minute = "";
			String second = "";
			// For example, 754000 splits into {12, 34000}, giving 00:12:34.
			int[] result = integer_div(ms, 60000);
			minute = String.valueOf(result[0]);
			second = String.valueOf(result[1] / 1000);
			second = result[1] < 10000 ? "0" + second : second;

			text =  "00:" + minute + ":" + second;
		} else if (ms < 36000000) {/*1-10h*/
			String hour = "";
			String minute = "";
			String second = "";
			// For example, 3725000 splits into {1, 125000} and then {2, 5000}. Since 125000 is
			// under 600000 the minutes are padded too, giving 01:02:05.
			int[] result = integer_div(ms, 3600000);
			hour = String.valueOf(result[0]);
			int[] result1 = integer_div(result[1], 60000);
			minute = String.valueOf(result1[0]);
			minute = result[1] < 600000 ? "0" + minute : minute;
			second = String.valueOf(result1[1] / 1000);
			second = result1[1] < 10000 ? "0" + second : second;
			text =  "0" + hour + ":" + minute + ":" + second;
		} else { /* > 10h */
			String hour = "";
			String minute = "";
			String second = "";
			// From 36000000 up the hour prints without padding, so 36000000 gives 10:00:00.
			int[] result = integer_div(ms, 3600000);
			hour = String.valueOf(result[0]);
			int[] result1 = integer_div(result[1], 60000);
			minute = String.valueOf(result1[0]);
			minute = result[1] < 600000 ? "0" + minute : minute;
			second = String.valueOf(result1[1] / 1000);
			second = result1[1] < 10000 ? "0" + second : second;
			text = hour + ":" + minute + ":" + second;
		}
		return text;
	}

	/**
	 * Returns {quotient, remainder} using repeated subtraction, so the time taken grows with the
	 * quotient. It returns null when divisor is 0, and callers here only ever pass 60000 or 3600000.
	 */
	public static int[] integer_div(int dividend, int divisor) {
		int division = 0;
		int remainder = 0;
		if (divisor == 0) {
			return null;
		}
		// This branch also covers zero and negative dividends with a positive divisor, so (-5,
		// 60000) gives {0, -5}.
		if (dividend < divisor) {
			int[] result = new int[2];
			result[0] = division;
			result[1] = dividend;
			return result;
		}
		int multiple = divisor;
		int countDivision = 0;
		int countRemainder = 0;
		// multiple climbs by divisor until what is left drops below it. For (125000, 60000), 65000
		// is at least 60000, so countRemainder becomes 1 and multiple 120000. Then 5000 is below
		// 60000, so division = 1 + 1 = 2 and remainder = 5000.
		while (dividend >= multiple) {
			int remainder1 = dividend - multiple;
			if (remainder1 >= divisor) {
				countRemainder++;
				multiple = multiple + divisor;
			} else {
				countDivision++;
				division = countDivision + countRemainder;
				remainder = dividend - multiple;
				break;
			}
		}
		int[] result = new int[2];
		result[0] = division;
		result[1] = remainder;
		return result;
	}

	public static String[] callSplit(String sid){
        // Null or empty ids give null, so callers must check the result before reading its length.
        if (TextUtils.isEmpty(sid)) {
            return null;
        } else {
            // String.split drops trailing empty parts, so "12_34_ab" gives three parts while
            // "12_34_" gives only two.
            return sid.split("_");
        }
	}

	public CallEntity getCallEntity() {
		return callEntity;
	}

	/**
	 * Replaces the one shared entity, so only one call is tracked at a time.
	 */
	public void setCallEntity(CallEntity callEntity) {
		this.callEntity = callEntity;
	}

	/**
	 * A plain bean of call details. Because it is Serializable, any field added must be
	 * serializable as well. isLine, isPlayed, appTimep, emchatTime and lineType are set only
	 * through their setters, never by parse.
	 */
	public static class CallData implements Serializable{

		private boolean isLine;
		private boolean isPlayed;
		private String orderId;
		private String userName;
		private String userId;
		private String userPic;
		private String agoraDynamickey;
		private String actualDuration;
		private String agoraTime;
		private String serviceDuration;
		private String channel;
		private String buy_uid;
		private String appTimep;
		private String emchatTime;
		private String isHiddenCloseBtn;
		private String lineType;

		public String getLineType() {
			return lineType;
		}

		public void setLineType(String lineType) {
			this.lineType = lineType;
		}

		public String getIsHiddenCloseBtn() {
			return isHiddenCloseBtn;
		}

		public void setIsHiddenCloseBtn(String isHiddenCloseBtn) {
			this.isHiddenCloseBtn = isHiddenCloseBtn;
		}

		public String getEmchatTime() {
			return emchatTime;
		}

		public void setEmchatTime(String emchatTime) {
			this.emchatTime = emchatTime;
		}

		public String getAppTimep() {
			return appTimep;
		}

		public void setAppTimep(String appTimep) {
			this.appTimep = appTimep;
		}

		public boolean isLine() {
			return isLine;
		}

		public void setLine(boolean line) {
			isLine = line;
		}

		public boolean isPlayed() {
			return isPlayed;
		}

		public void setPlayed(boolean played) {
			isPlayed = played;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserPic() {
			return userPic;
		}

		public void setUserPic(String userPic) {
			this.userPic = userPic;
		}

		public String getAgoraDynamickey() {
			return agoraDynamickey;
		}

		public void setAgoraDynamickey(String agoraDynamickey) {
			this.agoraDynamickey = agoraDynamickey;
		}

		public String getActualDuration() {
			return actualDuration;
		}

		public void setActualDuration(String actualDuration) {
			this.actualDuration = actualDuration;
		}

		public String getAgoraTime() {
			return agoraTime;
		}

		public void setAgoraTime(String agoraTime) {
			this.agoraTime = agoraTime;
		}

		public String getServiceDuration() {
			return serviceDuration;
		}

		public void setServiceDuration(String serviceDuration) {
			this.serviceDuration = serviceDuration;
		}

		public String getChannel() {
			return channel;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}

		public String getBuy_uid() {
			return buy_uid;
		}

		public void setBuy_uid(String buy_uid) {
			this.buy_uid = buy_uid;
		}

		/**
		 * Copies each key only when it is present, so absent keys keep their earlier values. A
		 * null json or a failing read throws inside the try; the trace is printed and any fields
		 * already read stay set.
		 */
		public void parse(JSONObject json){
			try {
				if(json.has("uid")){
					userId = json.getString("uid");
				}
				if(json.has("pic")){
					userPic = json.getString("pic");
				}
				if(json.has("username")){
					userName = json.getString("username");
				}
				if(json.has("actualDuration")){
					actualDuration = json.getString("actualDuration");
				}
				if(json.has("agoraTime")){
					agoraTime = json.getString("agoraTime");
				}
				if(json.has("agoraDynamicKey")){
					agoraDynamickey = json.getString("agoraDynamicKey");
				}
				if(json.has("serviceDuration")){
					serviceDuration = json.getString("serviceDuration");
				}
				if(json.has("channel")){
					channel = json.getString("channel");
					// orderId is the text before the first underscore, so "123_456" gives "123". A
					// channel with no underscore becomes the whole orderId.
					orderId = channel.split("_")[0];
				}
				if (json.has("isHiddenCloseBtn")) {
					isHiddenCloseBtn = json.getString("isHiddenCloseBtn");
				}
				if (json.has("buy_uid")) {
					buy_uid = json.getString("buy_uid");
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pairs a channel id with an int state. getChannel and getCurrentCall both return the same
	 * field.
	 */
	public static class CallEntity {
	     private int state;
	     private String channel;

		public CallEntity() {
		}

		public CallEntity(String channel , int state) {
			this.channel = channel;
			this.state = state;
		}

		public String getChannel() {
			return channel;
		}

		/**
		 * The channel of the call under way; null when there is none.
		 */
		public String getCurrentCall() {
			return channel;
		}

	    public void setChannel(String channel) {
			this.channel = channel;
		}

	    public int getState() {
	        return state;
	    }

	    public void setState(int state) {
	        this.state = state;
	    }
	}




}
