/*
 * Keeps SDK state in one private SharedPreferences file: the activation answer as a
 * Java-serialized, Base64-encoded string, and a tip count that starts at 3. A cached answer that
 * cannot be read yields a fresh empty entity.
 */
package com.zenrotra.cjmgamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.zenrotra.cjmgamesdk.entity.ActivateEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The activation answer and the tip count, kept in the app's SharedPreferences. */
public class CacheUtils {

	private static final String PREFS = "cjm_cache";
	private static final String KEY_ACTIVATE = "activateEntity";
	private static final String KEY_TIP_COUNT = "tipCount";
	private static final int DEFAULT_TIP_COUNT = 3;

	private static SharedPreferences prefs(Context context) {
		// Goes through the application context, so any context passed in, an activity included,
		// reaches the same file.
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The cached answer; before any answer, one with no update and no identity. */
	public static ActivateEntity getActivateEntity(Context context) {
		String saved = prefs(context).getString(KEY_ACTIVATE, null);
		if (saved != null) {
			// Any decode or deserialization failure, such as a cache written by an incompatible
			// class, is logged and falls through to the empty entity.
			try (ObjectInputStream in = new ObjectInputStream(
					new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)))) {
				return (ActivateEntity) in.readObject();
			} catch (Exception e) {
				Log.e(PREFS, "缓存读取失败：" + e);
			}
		}
		return new ActivateEntity();
	}

	public static void setActivateEntity(Context context, ActivateEntity entity) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// A failure to serialize becomes an unchecked exception, so nothing partial is cached.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(entity);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		// apply writes to disk in the background, but reads in this process see the new value at
		// once.
		prefs(context).edit().putString(KEY_ACTIVATE,
				Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
	}

	public static int getTipCount(Context context) {
		return prefs(context).getInt(KEY_TIP_COUNT, DEFAULT_TIP_COUNT);
	}

	public static void setTipCount(Context context, int count) {
		prefs(context).edit().putInt(KEY_TIP_COUNT, count).apply();
	}
}
