/*
 * Both checks read the card directly. matches needs a non-empty bound number, so when none is set
 * no card counts as bound. Once a bound number is set, a null card throws.
 */
package com.zenbevio.secure.util;

import android.text.TextUtils;

import com.zenbevio.secure.model.BankCard;

/**
 * Which label a card of the list gets.
 */
public final class CardValidator {

	private CardValidator() {
	}

	/**
	 * Whether the card is the one the account is bound to.
	 */
	public static boolean matches(String bindCardNo, BankCard card) {
		return !TextUtils.isEmpty(bindCardNo) && bindCardNo.equals(card.cardNo);
	}

	public static boolean isDefault(BankCard card) {
		return card.defaultCard;
	}
}
