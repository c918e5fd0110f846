/*
 * Builds the signing text from the request itself, then writes the digest back into the same
 * object and returns it. An existing "sign" field and empty values are left out, and keys are
 * sorted in String order. A JSON or encoding failure is only logged, leaving any earlier sign in
 * place.
 */
package com.zenbevio.secure.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Signs a request: the MD5 of its non-empty fields as key=value joined by '&' in key order,
 * followed by "&key=" and the merchant key, goes in its "sign" field.
 */
public final class RequestSigner {

	private RequestSigner() {
	}

	public static JSONObject sign(JSONObject request, String md5Key) {
		List<String> keys = new ArrayList<String>();
		Iterator<String> it = request.keys();
		while (it.hasNext()) {
			String key = it.next();
			if (!"sign".equals(key) && request.optString(key).length() > 0) {
				keys.add(key);
			}
		}
		Collections.sort(keys);
		StringBuilder content = new StringBuilder();
		for (String key : keys) {
			if (content.length() > 0) {
				content.append('&');
			}
			content.append(key).append('=').append(request.optString(key));
		}
		// For {b:"2", a:"1", c:""} with key K the text is a=1&b=2&key=K, and c is skipped.
		content.append("&key=").append(md5Key);
		try {
			request.put("sign", new DigestUtils().digest(content.toString().getBytes("UTF-8")));
		} catch (JSONException e) {
			Logger.log("RequestSigner", e.getMessage(), e);
		} catch (UnsupportedEncodingException e) {
			Logger.log("RequestSigner", e.getMessage(), e);
		}
		return request;
	}
}
