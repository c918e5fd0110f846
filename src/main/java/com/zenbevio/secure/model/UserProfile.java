/*
 * Immutable after construction. CardValidator.matches compares this number with each card and
 * treats null or empty as no match.
 */
package com.zenbevio.secure.model;

/**
 * The paying user, with the number of the card that the user's account is bound to.
 */
public class UserProfile {

	private String bindCardNo;

	public UserProfile(String bindCardNo) {
		this.bindCardNo = bindCardNo;
	}

	public String getBindCardNo() {
		return bindCardNo;
	}
}
