/*
 * Each constant pairs a code with its message, both public and final, so callers can fill the two
 * response fields directly without a lookup.
 */
package com.zenbevio.secure.constant;

/**
 * Result codes that the SDK answers itself, in the response's ret_code/ret_msg form, when no
 * usable answer comes from the server; KEY_INVALIDE is the server's answer that the public key
 * has changed (ret_msg then holds the new key).
 */
public enum ErrorCode {
	NETWORK_CONN_TIMEOUT("1001", "网络连接超时"),
	NETWORK_ERROR("1002", "网络连接失败"),
	RET_DATA_FORMATE_ERROR("1003", "返回数据格式错误"),
	KEY_INVALIDE("1004", "公钥已失效");

	public final String code;
	public final String message;

	ErrorCode(String code, String message) {
		this.code = code;
		this.message = message;
	}
}
