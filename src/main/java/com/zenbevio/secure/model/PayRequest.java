/*
 * Every field is public and mutable, and all are strings except testMode, so callers fill the
 * object in place before a request is built.
 */
package com.zenbevio.secure.model;

/**
 * The order being paid and where the device is: what ApiClient puts in every request.
 */
public class PayRequest {

	public String partnerId;
	public String userId;
	public String orderNo;
	public String latitude;
	public String longitude;
	public String stationInfo;
	/** "2" sends through the channel server, any other value through the default one. */
	public String channelType;
	public boolean testMode;
}
