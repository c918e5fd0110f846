/*
 * Checked exception that FramePool builds only to pass to Logger.error on a duplicate frame or
 * buffer.
 */
package com.cydarex.clientsdk.pool;

public final class PoolException extends Exception
{
	public PoolException()
	{
	}

	public PoolException(String detailMessage)
	{
		super(detailMessage);
	}
}
