/*
 * Wraps a Camera.Size so findFitSize can sort preview sizes by pixel area, smallest first.
 * compareTo returns the area difference, so 640x480 against 320x240 gives 230400.
 */
package com.cydarex.clientsdk.frame;

import android.hardware.Camera;

final class CameraSize implements Comparable
{
	private Camera.Size size;

	public CameraSize(Camera.Size size)
	{
		this.size = size;
	}

	public final int getWidth()
	{
		return this.size.width;
	}

	public final int getHeight()
	{
		return this.size.height;
	}

	public final Camera.Size getSize()
	{
		return size;
	}

	@Override
	public final int compareTo(Object another)
	{
		CameraSize cs = (CameraSize) another;
		return size.width * size.height - cs.size.width * cs.size.height;
	}
}
