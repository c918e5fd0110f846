/*
 * Timer task that ends the current recording segment and starts the next one, which schedules the
 * restart after it.
 */
package com.cydarex.clientsdk;

import java.util.TimerTask;

final class RecordRestartTask extends TimerTask {
	 private LiveContext owner;

     RecordRestartTask(LiveContext owner) {
    	 super();
         this.owner = owner;
     }

     @Override
     public final void run() {
         owner.stopRecord();
         owner.startRecord();
     }
}
