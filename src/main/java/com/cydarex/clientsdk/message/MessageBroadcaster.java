/*
 * Static registry of Android Handlers that fans out status codes and messages to each of them.
 * Every method locks the class, so a broadcast never iterates while a handler is added or removed.
 * A throwing handler is logged and skipped, null is refused, and a handler added twice receives
 * each message twice.
 */
package com.cydarex.clientsdk.message;

import android.os.Handler;
import android.os.Message;

import com.cydarex.clientsdk.util.Logger;

import java.util.LinkedList;
import java.util.List;

public final class MessageBroadcaster
{
	private static List<Handler> handlers = new LinkedList<Handler>();

	public static synchronized void broadcastWhat(int what)
	{
		for (Handler handler : handlers) {
			try {
				handler.sendEmptyMessage(what);
			} catch (Exception e) {
				Logger.warn(e);
			}
		}
	}

	public static synchronized void addHandler(Handler msgHandle)
	{
		if (null == msgHandle) {
			Logger.error("msgHandle == null");
			return;
		}
		handlers.add(msgHandle);
	}

	public static synchronized void broadcastMessage(Message msg)
	{
		for (Handler handler : handlers) {
			try {
				// Each handler gets its own copy, because an Android Message instance can be
				// queued only once.
				Message cpMsg = new Message();
				cpMsg.copyFrom(msg);
				handler.sendMessage(cpMsg);
			} catch (Exception e) {
				Logger.warn(e);
			}
		}
	}

	public static synchronized void removeHandler(Handler msgHandle)
	{
		if (null == msgHandle) {
			Logger.error("msgHandle == null");
			return;
		}
		handlers.remove(msgHandle);
	}
}
