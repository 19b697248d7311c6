package com.zenrotra.cjmgamesdk.utils;

import android.content.Context;

import java.io.File;

public class DownloadUtils {

	/** Where a downloaded file goes: the app's own storage. */
	public static String getFilePath(Context context, String fileName) {
		return new File(new File(context.getFilesDir(), "download"), fileName).getPath();
	}
}
