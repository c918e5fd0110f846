/*
 * Maps a remote image URL to a path in the SDK's image directory, named after the URL's last path
 * segment; a URL with no slash keeps its whole text.
 */
package com.app.pinealgland.utils.im;

import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;

public class ImageFileUtils extends ImageUtils {

	public static String getLocalImagePath(String remoteUrl) {
		String fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1,
				remoteUrl.length());
		return PathUtil.getInstance().getImagePath() + "" + fileName;
	}

}
