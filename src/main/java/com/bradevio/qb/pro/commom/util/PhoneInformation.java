/*
 * Finds one identifier for the device and keeps it in a static field shared by every instance, so
 * only the first successful construction does the lookup. It tries the secure Android id, then the
 * telephony device id, then the subscriber id, skipping nulls and two rejected constants. If
 * allowed, it finally uses a random UUID stored in a private preferences file, so the id survives
 * restarts.
 */
package com.bradevio.qb.pro.commom.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class PhoneInformation {
	protected static String uniqueId;
	private static final String PREFS_DEVICE_ID = "uniqueId";
	private static final String PREFS_DUUID_FILE = "udid";
	private static final String NOUSED_DEVICE_ID = "9774d56d682e549c";
	private static final String ZERO_DEVICE_ID = "0000000000000000";

	public PhoneInformation(Context context, boolean use_generated_uuid) {
		if (uniqueId == null) {
			// Double-checked lock: the outer test skips locking once an id exists, and the inner
			// one stops two threads from both running the lookup.
			synchronized (PhoneInformation.class) {
				if (uniqueId == null) {
					String candidate = Secure.getString(context.getContentResolver(),
							Secure.ANDROID_ID);
					if (candidate != null
							&& !NOUSED_DEVICE_ID.equals(candidate)
							&& !ZERO_DEVICE_ID.equals(candidate)) {
						uniqueId = candidate;
					}
					if (uniqueId == null) {
						// The telephony calls need the phone state permission; without it the
						// platform throws a SecurityException.
						candidate = ((TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE))
								.getDeviceId();
						if (candidate != null
								&& !NOUSED_DEVICE_ID.equals(candidate)
								&& !ZERO_DEVICE_ID.equals(candidate)) {
							uniqueId = candidate;
						}
					}
					if (uniqueId == null) {
						candidate = ((TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE))
								.getSubscriberId();
						if (candidate != null
								&& !NOUSED_DEVICE_ID.equals(candidate)
								&& !ZERO_DEVICE_ID.equals(candidate)) {
							uniqueId = candidate;
						}
					}
					// If every source fails and generation is off, uniqueId stays null and the
					// next construction tries again.
					if (uniqueId == null && use_generated_uuid) {
						SharedPreferences sp = context
								.getSharedPreferences(
										PREFS_DUUID_FILE,
										Context.MODE_PRIVATE);
						// Reusing a stored UUID keeps the id stable across launches; a new one is
						// saved with commit, which writes synchronously.
						String existeUuid = sp.getString(PREFS_DEVICE_ID, null);
						if (existeUuid == null) {
							uniqueId = UUID.randomUUID().toString();
							if (uniqueId != null) {
								sp.edit().putString(PREFS_DEVICE_ID, uniqueId)
										.commit();
							}
						} else {
							uniqueId = existeUuid;
						}
					}
				}
			}
		}
	}

	public String getUniqueId() {
		return uniqueId;
	}

}
