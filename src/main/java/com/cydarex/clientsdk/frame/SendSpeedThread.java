/*
 * Every 2000 ms, updates the SDK's send speed, then reports VideoFrameQueue's computeSendRatio for
 * the loop count as the network send quality. The first report comes after one full pause.
 */
package com.cydarex.clientsdk.frame;

import com.cydarex.clientsdk.ClientSdk;
import com.cydarex.clientsdk.util.StoppableThread;

public final class SendSpeedThread extends StoppableThread
{
	@Override
	public final void run()
	{
		final long sleepMs = 2000;
		for (int i = 0; running.get(); ++i) {
			pause(sleepMs);
			ClientSdk.calcCurrDataSendSpeed();

			VideoFrameQueue videoFrameQueue = VideoFrameQueue.getInstance();
			int vs = videoFrameQueue.computeSendRatio(i);
			ClientSdk.setNetworkSendQuality(vs);
		}
	}
}
