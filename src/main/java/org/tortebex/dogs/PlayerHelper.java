/*
 * Keeps process-wide static audio state: three lazily created MediaPlayers for clips m1, m2 and
 * m3, and the AudioManager used for the music stream. init must run before any volume or mute
 * call, because those use audio without a null check. release stops and frees the players, and the
 * next getter call builds a new one.
 */
package org.tortebex.dogs;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class PlayerHelper {
	/**
	 * Each player is created on first request and reused after that, so all callers share one
	 * instance per clip until release.
	 */
	private static MediaPlayer mMediaPlayer1 = null;
	private static MediaPlayer mMediaPlayer2 = null;
	private static MediaPlayer mMediaPlayer3 = null;
	private static AudioManager audio = null;
	
	public static int getMaxVolume() {
		return audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	public static MediaPlayer getMediaPlayer1(final Context context) {
		if (mMediaPlayer1 == null) {
			mMediaPlayer1 = MediaPlayer.create(context, R.raw.m1);
		}
		return mMediaPlayer1;
	}
	public static MediaPlayer getMediaPlayer2(final Context context) {
		if (mMediaPlayer2 == null) {
			mMediaPlayer2 = MediaPlayer.create(context, R.raw.m2);
		}
		return mMediaPlayer2;
	}
	public static MediaPlayer getMediaPlayer3(final Context context) {
		if (mMediaPlayer3 == null) {
			mMediaPlayer3 = MediaPlayer.create(context, R.raw.m3);
		}
		return mMediaPlayer3;
	}
	public static int getVolume() {
		return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	/**
	 * Mute here means the music stream volume is 0, not the state set by setMute.
	 */
	public static boolean isMute() {
		return 0 == getVolume();
	}
	//ファイル再生リリース
	public static void release() {
		if (mMediaPlayer1 != null) {
			mMediaPlayer1.stop();
			mMediaPlayer1.release();
			mMediaPlayer1 = null;
		}
		if (mMediaPlayer2 != null) {
			mMediaPlayer2.stop();
			mMediaPlayer2.release();
			mMediaPlayer2 = null;
		}
		if (mMediaPlayer3 != null) {
			mMediaPlayer3.stop();
			mMediaPlayer3.release();
			mMediaPlayer3 = null;
		}
	}
	public static void setMute(boolean isMute) {
		audio.setStreamMute(AudioManager.STREAM_MUSIC, isMute);
	}
	public static void setVolume(int volume) {
		// Flags of 0 change the level without showing volume UI or playing a sound.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}
	public static void init(final Context context) {
		if (audio == null) {
			audio = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
		}
	}
}
