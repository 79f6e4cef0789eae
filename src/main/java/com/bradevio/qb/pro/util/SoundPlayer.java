/*
 * Plays the app's sound effect through one shared static SoundPool. init must run first: it makes
 * a pool of up to two streams on the music stream and loads the raw sound, keyed by its resource
 * id. playSound takes that resource id and stays silent when the music volume is zero or the id
 * was never loaded.
 */
package com.bradevio.qb.pro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bradevio.qb.pro.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class SoundPlayer {

	private static SoundPool soundPool = null;
	private static Context context;
	private static Map<Integer, Integer> soundMap;

	public static void init(Context c) {
		context = c;
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundMap = new HashMap<Integer, Integer>();
		soundMap.put(R.raw.bradevio, soundPool.load(context, R.raw.bradevio, 1));
	}

	public static void playSound(int soundID) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		int musicVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (musicVolume != 0) {
			Integer sound = soundMap.get(soundID);
			if (sound != null) {
				soundPool.play(sound, 1, 1, 0, 0, 1);
			}
		}
	}
}
