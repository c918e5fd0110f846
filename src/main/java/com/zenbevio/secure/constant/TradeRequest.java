/*
 * An immutable pair of values. The service path is appended to a ServerUrls base to form the
 * request's address.
 */
package com.zenbevio.secure.constant;

/**
 * A kind of trade request: its transcode and the path of its service under the server's URL.
 */
public class TradeRequest {

	public final String transcode;
	public final String servicePath;

	public TradeRequest(String transcode, String servicePath) {
		this.transcode = transcode;
		this.servicePath = servicePath;
	}
}
