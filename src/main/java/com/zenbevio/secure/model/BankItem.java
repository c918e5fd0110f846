/*
 * A plain holder of strings whose public fields callers fill and read directly.
 */
package com.zenbevio.secure.model;

/**
 * A bank (code) and card type that can be chosen; enabled "0" means it can be chosen now.
 */
public class BankItem {

	public String code;
	public String type;
	public String name;
	public String enabled;
}
