/*
 * Null, and strings of four characters or fewer, come back unchanged. So "1234" stays "1234" and
 * nothing is masked.
 */
package com.zenbevio.secure.util;

/**
 * Card numbers as the card list shows them.
 */
public final class CardNumberUtils {

	private CardNumberUtils() {
	}

	/**
	 * Keeps the last four digits: "6222021234567890" gives "**** 7890".
	 */
	public static String mask(String cardNo) {
		if (cardNo == null || cardNo.length() <= 4) {
			return cardNo;
		}
		return "**** " + cardNo.substring(cardNo.length() - 4);
	}
}
