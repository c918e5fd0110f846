/*
 * Sends payment requests to the server and turns every outcome into a JSONObject with ret_code and
 * ret_msg. sendTransaction picks a URL and signing key from the PayRequest test flag and channel
 * type, signs the data with RequestSigner, wraps it with buildEncryptedBody and posts it through
 * executePost on the shared HttpClientFactory client. When the server reports an invalid public
 * key, the new key sent in ret_msg is used to resend. That key is then stored in the "store"
 * preferences, where buildEncryptedBody finds it on later calls. Calls without a TradeRequest go
 * to queryAgreement, which posts signed, unencrypted JSON.
 */
package com.zenbevio.secure.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenbevio.secure.util.DeviceInfo;
import com.zenbevio.secure.util.DigestUtils;
import com.zenbevio.secure.util.Logger;
import com.zenbevio.secure.util.RequestSigner;
import com.zenbevio.secure.util.RsaEncryptor;
import com.zenbevio.secure.util.ServerUrls;
import com.zenbevio.secure.constant.ErrorCode;
import com.zenbevio.secure.constant.TradeRequest;
import com.zenbevio.secure.model.PayRequest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	/**
	 * 构造加密后的请求报文
	 */
	private static String buildEncryptedBody(Context context, JSONObject contentObject,
			JSONObject securityKeyObject) {

		// Returns null without a context or content to encrypt.
		if (context == null || contentObject == null)
			return null;

		String publicKey = "";
		String versionPublicKey = "";

		// A key object passed in, as on a key-refresh retry, takes precedence over the stored key
		// pair.
		if (securityKeyObject != null) {

			// 公钥
			publicKey = securityKeyObject.optString("pub_key");
			versionPublicKey = securityKeyObject.optString("ver_pub_key");

		} else {

			SharedPreferences sharedPreferences = context
					.getSharedPreferences("store", Context.MODE_PRIVATE);
			if (null != sharedPreferences) {
				// 公钥
				publicKey = sharedPreferences.getString("pub_key", "");
				versionPublicKey = sharedPreferences.getString("ver_pub_key", "");
			}
		}

		// A missing or empty key falls back to the built-in default key; a missing key version
		// falls back to "1.0".
		if (null == publicKey || 0 >= publicKey.length()) {

			// 默认公钥
			publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4B4/Ux+0er5euGtRvcDo5mnCXy/7YwamF0dXODr0l0SpMEY7WdUxXhfayJt1pLY/qQbTZm+Lhh7SI72rm6YbEvXx8sCYzFs7Sf+rCvow9hgCPTdW2sSisi2ummW/cpVBAxCGx/St21GkMnEf87A5OUTFnX4w5wRWRio7XMh/pKpLbBCe7fFMl0MZjYD611rnYlbUPQ/cNQHRUYJrG/OjPlyb4WNT0NgZtE80o+vMKut3eEwoY0gk/qkNGRT4kNBCVEhn/XbIQ38g7ew7FHPawT320oOT9AvpiycgIUEQ+eFZ+RMPIZE8l0wiMYcmhgALDUdByuOrBh42tQTKA416EwIDAQAB";
		}

		if (null == versionPublicKey || 0 >= versionPublicKey.length()) {

			// 默认公钥版本
			versionPublicKey = "1.0";
		}

		// The body is a flat JSON object with the SDK version, key version, the key itself and the
		// encrypted content under busi_encryption_area; only that content is encrypted.
		Map requestMap = new HashMap();

		// 请求报文主体:{sdk版本,公钥版本,公钥,请求报文} 请求报文以公钥加密
		@SuppressWarnings("unchecked")
		Map result = requestMap;
		if (null != result) {

			result.put("ver_sdk", "2.4.6");
			result.put("ver_pub_key", versionPublicKey);
			result.put("pub_key", publicKey);

			String businessEncryptionArea = contentObject.toString();
			// The whole signed JSON text is RSA-encrypted with the chosen public key, so the
			// server must hold the matching private key for that ver_pub_key.
			businessEncryptionArea = RsaEncryptor.encrypt(businessEncryptionArea, publicKey);
			result.put("busi_encryption_area", businessEncryptionArea);

			JSONObject requestBodyObject = new JSONObject(requestMap);
			if (null != requestBodyObject)
				return requestBodyObject.toString();
		}

		return null;
	}

	/**
	 * 以字符串形式提交HTTP请求,即提交UTF-8格式的字节流
	 * 
	 * @param content
	 *            POST请求的JSON报文
	 * @param client
	 *            Http客户端
	 * @param httpPost
	 *            提交Http请求的POST对象
	 * @return 返回字符串形式的响应报文
	 */
	private static String executePost(String content, HttpClient client,
			HttpPost httpPost) {

		String responseContent = null;

		try {

			// The body is sent as UTF-8 bytes whatever the platform default charset is.
			StringEntity entity = new StringEntity(content, "UTF-8");
			httpPost.setEntity(entity);

			HttpResponse response = client.execute(httpPost);
			HttpEntity resEntity = response.getEntity();

			// The reply is read with the platform default charset, and lines are joined without
			// separators, so line breaks in the reply are dropped.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					resEntity.getContent()));
			StringBuffer sb = new StringBuffer();
			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
			}

			responseContent = sb.toString();

		} catch (ConnectTimeoutException e) {
			// Failures are turned into JSON-like text with single quotes, which org.json accepts,
			// so callers parse them the same way as a server reply.
			responseContent = "{'ret_code':'"
					+ ErrorCode.NETWORK_CONN_TIMEOUT.code + "','ret_msg':'"
					+ ErrorCode.NETWORK_CONN_TIMEOUT.message + "'}";
		} catch (SocketTimeoutException e) {
			responseContent = "{'ret_code':'"
					+ ErrorCode.NETWORK_CONN_TIMEOUT.code + "','ret_msg':'"
					+ ErrorCode.NETWORK_CONN_TIMEOUT.message + "'}";
		} catch (Exception e) {
			// Any other exception during the request or read becomes a NETWORK_ERROR reply.
			responseContent = "{'ret_code':'"
					+ ErrorCode.NETWORK_ERROR.code + "','ret_msg':'"
					+ ErrorCode.NETWORK_ERROR.message + "'}";
		}

		return responseContent;
	}

	public static JSONObject buildCommonParams(Context context, PayRequest payRequest) {

		Map map = new HashMap();

		// Empty device identifiers are sent as empty strings rather than left out of the map.
		String mac = DeviceInfo.getInstance(context).getMacAddress();
		String u_Id = DeviceInfo.getInstance(context).getImei();
		String imsi = DeviceInfo.getInstance(context).getImsi();
		String appVersionName = DeviceInfo.getInstance(context).getAppVersion(context);

		map.put("imei_request", TextUtils.isEmpty(u_Id) ? "" : u_Id);
		map.put("imsi_request", TextUtils.isEmpty(imsi) ? "" : imsi);
		map.put("mac_request", TextUtils.isEmpty(mac) ? "" : mac);
		map.put("flag_chn", "1");
		map.put("ver_app", appVersionName);
		map.put("ver_sdk", "2.4.6");
		map.put("pay_chnl", "10");

		// Without a PayRequest the location fields are sent empty; with one, their values are
		// turned into text by string concatenation.
		map.put("latitude", payRequest != null ? payRequest.latitude + "" : "");
		map.put("longitude", payRequest != null ? payRequest.longitude + "" : "");
		map.put("station_info", payRequest != null ? payRequest.stationInfo + "" : "");

		DisplayMetrics displayMetrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {

			wm.getDefaultDisplay().getMetrics(displayMetrics);

			// Example: a 1080 by 1920 display gives "1080*1920"; the key is left out when no
			// WindowManager is returned.
			map.put("screen", displayMetrics.widthPixels + "*"
					+ displayMetrics.heightPixels);
		}

		map.put("net_work", DeviceInfo.getInstance(context).getNetworkName());

		map.put("net_type", DeviceInfo.getInstance(context).getNetworkType() + "");

		map.put("manufacturer", android.os.Build.MANUFACTURER);
		map.put("os_model", android.os.Build.MODEL);

		map.put("os_sdk", android.os.Build.VERSION.SDK);
		map.put("os_release", android.os.Build.VERSION.RELEASE);

		String machineId = "";

		// machine_id is a digest of userId plus orderNo, or of partnerId plus orderNo when userId
		// is empty; this applies only when an order number is present.
		if (payRequest != null && !TextUtils.isEmpty(payRequest.orderNo)) {

			try {
				if (!TextUtils.isEmpty(payRequest.userId)) {
					machineId = new DigestUtils().digest((payRequest.userId + payRequest.orderNo)
							.getBytes("UTF-8"));
				} else {
					machineId = new DigestUtils().digest((payRequest.partnerId + payRequest.orderNo)
							.getBytes("UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
			}
		}
		// Otherwise the device id is used with its hyphens removed, for example "ab-cd" becomes
		// "abcd".
		map.put("machine_id", TextUtils.isEmpty(machineId) ? DeviceInfo
				.getInstance(context).getDeviceId().replaceAll("-", "") : machineId);
		map.put("app_id", context.getPackageName());
		map.put("app_name", DeviceInfo.getInstance(context).getAppName(context));

		return new JSONObject(map);
	}

	/**
	 * 查询签订协议列表
	 */
	private static JSONObject queryAgreement(Context context, JSONObject requestData,
			PayRequest payRequest) {

		JSONObject responseObject = null;

		if (requestData != null) {

			// Read only for the log line after the reply.
			String service_code = requestData.optString("transcode", "");

			String url = null;
			// payRequest must not be null here; its test flag picks the test or live
			// agreement-query address.
			if (payRequest.testMode) {
				// 测试地址
				url = "http://192.168.110.13:8080/queryapi/agreementquery.htm";
			} else {
				// 线上地址
				url = "https://payment-gateway.example/queryapi/agreementquery.htm";
			}

			// Posted as signed plain JSON with a JSON content type, not through
			// buildEncryptedBody.
			JSONObject localJSONObject = RequestSigner.sign(requestData, "");

			HttpClient client = HttpClientFactory.getHttpClient();

			HttpPost httpPost = new HttpPost(url);

			Logger.log("HttpRequest", "请求URL [" + url + "]");

			// 报文头
			httpPost.setHeader("Content-Type", "application/json;charset=UTF-8");

			String content = null;

			try {

				StringEntity entity = new StringEntity(localJSONObject.toString(), "UTF-8");
				httpPost.setEntity(entity);

				HttpResponse response = client.execute(httpPost);
				HttpEntity resEntity = response.getEntity();

				BufferedReader reader = new BufferedReader(new InputStreamReader(
						resEntity.getContent()));
				StringBuffer sb = new StringBuffer();
				String line = reader.readLine();
				while (line != null) {
					sb.append(line);
					line = reader.readLine();
				}

				content = sb.toString();

			} catch (ConnectTimeoutException e) {

				content = "{'ret_code':'"
						+ ErrorCode.NETWORK_CONN_TIMEOUT.code + "','ret_msg':'"
						+ ErrorCode.NETWORK_CONN_TIMEOUT.message + "'}";
			} catch (SocketTimeoutException e) {
				content = "{'ret_code':'"
						+ ErrorCode.NETWORK_CONN_TIMEOUT.code + "','ret_msg':'"
						+ ErrorCode.NETWORK_CONN_TIMEOUT.message + "'}";
			} catch (Exception e) {

				content = "{'ret_code':'"
						+ ErrorCode.NETWORK_ERROR.code + "','ret_msg':'"
						+ ErrorCode.NETWORK_ERROR.message + "'}";
			}

			Logger.log("HttpRequest", "完成交易[" + service_code + "]返回报文:" + content);

			try {

				// An unparseable reply becomes RET_DATA_FORMATE_ERROR, so the caller gets an error
				// object instead of null.
				responseObject = new JSONObject(content);

			} catch (JSONException e) {

				Logger.log("HttpRequest", e.getMessage(), e);

				try {
					responseObject = new JSONObject(
							"{'ret_code':'"
									+ ErrorCode.RET_DATA_FORMATE_ERROR.code + "','ret_msg':'"
									+ ErrorCode.RET_DATA_FORMATE_ERROR.message + "'}");
				} catch (JSONException e1) {
					Logger.log("HttpRequest", e.getMessage(), e);
				}
			}
		}

		return responseObject;
	}

	/**
	 * 发送交易请求
	 */
	public static JSONObject sendTransaction(Context context, JSONObject requestData,
			PayRequest payRequest, TradeRequest tradeRequest) {

		JSONObject responseObject = null;

		// A null request returns null; a null TradeRequest means an agreement query.
		if (requestData == null)
			return responseObject;
		else if (tradeRequest == null) {
			// 查询签约协议
			return queryAgreement(context, requestData, payRequest);
		}

		// Read before transcode is overwritten below, so the completion log shows the value the
		// caller passed.
		String service_code = requestData.optString("transcode", "");

		// 提交请求之前需要添加transcode
		try {
			// The trade's own transcode replaces any value the caller set, before signing, so the
			// signed data carries it.
			requestData.put("transcode", tradeRequest.transcode);
		} catch (JSONException e1) {
		}

		// url
		String url = null;
		String md5_key = "";

		// Four cases: test or live, each split by channelType "2". Channel "2" uses the channel
		// base address and any other value uses the other base; servicePath is appended in every
		// case.
		if (payRequest.testMode) {

			// 测试地址
			if (payRequest.channelType.equals("2")) {

				url = ServerUrls.testChannelUrl + tradeRequest.servicePath;
				md5_key = "TEST_MD5_KEY_PLACEHOLDER";

			} else {

				url = "http://192.168.110.13:8080/secure_server/" + tradeRequest.servicePath;
				md5_key = "TEST_MD5_KEY_PLACEHOLDER";
			}
		}

		else {

			// 线上地址
			if (payRequest.channelType.equals("2")) {

				url = ServerUrls.channelUrl + tradeRequest.servicePath;

				md5_key = "MD5_KEY_PLACEHOLDER";

			} else {
				url = ServerUrls.defaultUrl + tradeRequest.servicePath;

				md5_key = "MD5_KEY_PLACEHOLDER";
			}

		}

		// Signing comes before encryption, and this same signed object is reused unchanged by
		// every key-refresh retry.
		JSONObject localJSONObject = RequestSigner.sign(requestData, md5_key);

		/* 以公钥加密请求内容 */
		String signedRequestData = buildEncryptedBody(context, localJSONObject,
				(JSONObject) null);

		String content = null;

		if (tradeRequest != null && localJSONObject != null)
			Logger.log("HttpRequest",
					"发起交易[" + tradeRequest.transcode + "] 加密后请求报文: " + signedRequestData);

		// Shared client from HttpClientFactory; the same HttpPost is reused by retries, and
		// executePost replaces its entity each time.
		HttpClient client = HttpClientFactory.getHttpClient();

		HttpPost httpPost = new HttpPost(url);

		Logger.log("HttpRequest", "请求URL [" + url + "]");

		// 报文头
		httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");

		/* 提交HTTP请求 */
		content = executePost(signedRequestData, client, httpPost);

		Logger.log("HttpRequest", "完成交易[" + service_code + "]返回报文:" + content);

		try {

			responseObject = new JSONObject(content);

		} catch (JSONException e) {

			Logger.log("HttpRequest", e.getMessage(), e);

			try {
				responseObject = new JSONObject(
						"{'ret_code':'"
								+ ErrorCode.RET_DATA_FORMATE_ERROR.code + "','ret_msg':'"
								+ ErrorCode.RET_DATA_FORMATE_ERROR.message + "'}");
			} catch (JSONException e1) {
				Logger.log("HttpRequest", e.getMessage(), e);
			}
		}

		// responseObject here is either the parsed reply or the format-error object built above.
		String retCode = responseObject.optString("ret_code");

		// 公钥失效时以服务端下发的新公钥重新提交
		while (retCode != null && ErrorCode.KEY_INVALIDE.code.equals(retCode)) {

			JSONObject obj = null;

			// The ret_msg of a KEY_INVALIDE reply is parsed as a JSON object holding pub_key and
			// ver_pub_key; the loop keeps resending with each new key until a different code comes
			// back.
			String str = responseObject.optString("ret_msg");

			if (str != null) {
				try {
					obj = new JSONObject(str);

					/* 以公钥加密请求内容 */
					signedRequestData = buildEncryptedBody(context, localJSONObject, obj);

					/* 提交HTTP请求 */
					content = executePost(signedRequestData, client, httpPost);

					/* 解析返回报文 */
					responseObject = parseResponse(content);
					// The new key is saved after its resend, whatever that resend returned, so the
					// next call's buildEncryptedBody starts with it.
					retCode = responseObject.optString("ret_code");

					/* 保存最新公钥 */
					savePublicKeys(context, obj);

				} catch (JSONException e) {
					e.printStackTrace();
					// A ret_msg that is not JSON ends the loop and returns the KEY_INVALIDE reply
					// as it is.
					break;
				}
			}
		}

		return responseObject;
	}

	/**
	 * 解析响应报文
	 */
	private static JSONObject parseResponse(String content) {

		JSONObject resultObject = null;

		try {
			// Same fallback as the inline parsing above, used by the retry loop.
			resultObject = new JSONObject(content);
		} catch (JSONException e) {

			Logger.log("HttpRequest", e.getMessage(), e);
			try {
				resultObject = new JSONObject(
						"{'ret_code':'"
								+ ErrorCode.RET_DATA_FORMATE_ERROR.code + "','ret_msg':'"
								+ ErrorCode.RET_DATA_FORMATE_ERROR.message + "'}");
			} catch (JSONException e1) {
				Logger.log("HttpRequest", e.getMessage(), e);
			}
		}

		return resultObject;
	}

	/**
	 * 保存公钥
	 */
	private static void savePublicKeys(Context context, JSONObject contentObject) {
		if (null != contentObject && null != context) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("store",
					Context.MODE_PRIVATE);
			if (null != sharedPreferences) {
				// commit writes synchronously; optString gives empty text for missing fields,
				// which buildEncryptedBody treats as unset and replaces with its defaults.
				SharedPreferences.Editor editor = sharedPreferences.edit();
				if (null != editor) {
					// 保存公钥到存储上下文
					editor.putString("ver_pub_key", contentObject.optString("ver_pub_key"));
					editor.putString("pub_key", contentObject.optString("pub_key"));
					editor.commit();
				}
			}
		}
	}
}
