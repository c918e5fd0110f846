/*
 * The fields are public and not final, so any code can change where requests go at run time.
 */
package com.zenbevio.secure.util;

/**
 * Base URLs of the pay servers; a trade's service path is appended.
 */
public final class ServerUrls {

	public static String defaultUrl = "https://payment-gateway.example/secure_server/";
	public static String channelUrl = "https://payment-gateway.example/channel_server/";
	public static String testChannelUrl = "https://payment-gateway.example/test_channel_server/";

	private ServerUrls() {
	}
}
