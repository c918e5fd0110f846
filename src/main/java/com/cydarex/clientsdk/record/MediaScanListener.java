/*
 * Callback for MediaScannerConnection that only logs the scanned path and its URI; RecordThread
 * passes it after renaming a finished recording.
 */
package com.cydarex.clientsdk.record;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.cydarex.clientsdk.util.Logger;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener
{
	@Override
	public void onScanCompleted(String path, Uri uri)
	{
		Logger.infoFormat("ExternalStorage Scanned,path=%s: uri=%s ", path, uri);
	}
}
