/*
 * Holds one operation outcome: a code that starts as OK (0), with negative constants for network
 * and JSON-to-object failures, an optional message and a typed value that stays null unless set.
 */
package com.cydarex.clientsdk.bean;

public class Result<T>
{
	public static final int OK = 0;
	public static final int NET_FAILED = -1;
	public static final int JSON2OBJECT_FAILED = -2;

	private int code = OK;
	private String msg;
	private T value = null;

	public int getCode()
	{
		return code;
	}

	public String getMsg()
	{
		return msg;
	}

	public T getValue()
	{
		return value;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public void setValue(T value)
	{
		this.value = value;
	}
}
