/*
 * Static helpers for timing, string checks and free-space tests. hasEnoughSpace gets the volume
 * state through a reflective StorageManager call. Only when the volume is mounted does it compare
 * free megabytes from StatFs against the limit.
 */
package com.cydarex.clientsdk.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public final class StorageUtils
{
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(0);
    
    /**
     * Returns the time since system boot, in milliseconds.
     * 
     * @return the time since system boot, in milliseconds.
     */
    public static long uptimeMillis()
    {
        // Converts System.nanoTime to milliseconds by dividing by 1000000.
        return System.nanoTime() / 1000000L;
    }

    public static boolean isNullOrEmpty(String string)
    {
        return string == null || string.length() == 0;
    }

    private static String getVolumeState(String path)
    {
        StorageManager mStorageManager = (StorageManager) AppContextHolder.getContext().getSystemService(
            Context.STORAGE_SERVICE);
        String state = Environment.MEDIA_MOUNTED;
        try
        {
            Method getVolumeStateMethod = mStorageManager.getClass().getMethod("getVolumeState", String.class);
            state = (String) getVolumeStateMethod.invoke(mStorageManager, path);
        }
        catch (Exception e)
        {
            Logger.error(e);
            // A failed reflective call gives "", which makes hasEnoughSpace return false.
            state = "";
        }

        return state;
    }
    
    public static boolean hasEnoughSpace(String path, int sizeLimit) 
    {
		boolean result = false;

		String storageState = getVolumeState(path);

		if (storageState.equals(Environment.MEDIA_MOUNTED)) 
		{
			StatFs stat = new StatFs(path);

			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();

			// Integer megabytes, so 256000 blocks of 4096 bytes give 1000, and any remainder below
			// 1 MB is dropped.
			long size = availableBlocks * blockSize / 1024 / 1024;

			// The limit is inclusive: 400 free passes a limit of 400.
			if (size >= sizeLimit)
			{
				result = true;
			}
		}
		return result;
	}
    
}
