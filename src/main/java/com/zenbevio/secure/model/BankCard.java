/*
 * A plain mutable holder. CardValidator reads cardNo and defaultCard to choose the card's label.
 */
package com.zenbevio.secure.model;

/**
 * A bank card bound to the user. flag "1" puts it in the first group of the card list.
 */
public class BankCard {

	public String bankName;
	public String cardNo;
	public String flag;
	public boolean defaultCard;
}
