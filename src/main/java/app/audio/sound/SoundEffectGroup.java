/*
 * Owns the single SoundPool shared by its sound effects and releases it after stopping them. The
 * pool allows up to 5 streams at once on the music stream.
 */
package app.audio.sound;

import android.media.AudioManager;
import android.media.SoundPool;

import app.audio.AudioGroup;

public final class SoundEffectGroup extends AudioGroup {

	private final SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

	/**
	 * The argument is ignored.
	 */
	public SoundEffectGroup(byte unused) {
		// Delegates to the private no-argument constructor; the byte is not read.
		this();
	}

	private SoundEffectGroup() {
	}

	public final SoundPool getSoundPool() {
		return this.soundPool;
	}

	@Override
	public final void stopAndRelease() {
		// Children must stop first because each effect stops its stream through this pool;
		// releasing the pool before that would leave them calling a released pool.
		super.stopAndRelease();
		this.soundPool.release();
	}
}
