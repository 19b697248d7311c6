/*
 * Downloads a file on a new thread through HttpUtils.get, writes it to a .part file beside the
 * target and renames it into place, so an unfinished download never appears under the target path.
 */
package com.zenrotra.cjmgamesdk.net.download;

import android.content.Context;
import android.util.Log;

import com.zenrotra.cjmgamesdk.net.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ApkDownloader {

	private static final String TAG = "CJMDownload";

	/** Downloads url in the background; the file is at path once it is complete. */
	public static void download(Context context, final String url, final String path) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				File file = new File(path);
				File part = new File(path + ".part");
				try {
					byte[] data = HttpUtils.get(url);
					file.getParentFile().mkdirs();
					try (FileOutputStream out = new FileOutputStream(part)) {
						out.write(data);
					}
					if (!part.renameTo(file)) {
						throw new java.io.IOException("rename failed: " + path);
					}
					Log.i(TAG, "下载完成：" + path);
				} catch (Exception e) {
					// The partial file is deleted on any failure, and the error is only logged.
					part.delete();
					Log.e(TAG, "下载失败：" + url + " : " + e);
				}
			}
		}).start();
	}
}
