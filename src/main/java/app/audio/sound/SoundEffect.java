package app.audio.sound;

import app.audio.AudioChannel;

public final class SoundEffect extends AudioChannel {

	private final int soundId;
	private int streamId = 0;
	private int loop = 0;
	private float rate = 1.0f;

	public SoundEffect(SoundEffectGroup group, int soundId) {
		super(group);
		this.soundId = soundId;
	}

	/**
	 * Plays the sound on the group's pool and remembers the stream
	 */
	public final void play() {
		// Effective level is group volume times channel level, e.g. group 0.5 and left 0.8 give
		// 0.4.
		float sv = super.getSourceVolume();
		float left = sv * this.leftVolume;
		float right = sv * this.rightVolume;
		this.streamId = ((SoundEffectGroup) super.getVolumeSource()).getSoundPool().play(this.soundId, left, right, 1,
				this.loop, this.rate);
	}

	/**
	 * Stops the last started stream, if any
	 */
	@Override
	public final void stop() {
		// Zero means nothing has been played yet; SoundPool also returns zero when play fails.
		if (this.streamId != 0) {
			((SoundEffectGroup) super.getVolumeSource()).getSoundPool().stop(this.streamId);
		}
	}

	/**
	 * Nothing to release here; the group releases its SoundPool.
	 */
	@Override
	public final void release() {
	}

	@Override
	public final void setVolume(float left, float right) {
		super.setVolume(left, right);
		// Only a started stream is updated; otherwise the new levels take effect on the next play.
		if (this.streamId != 0) {
			float sv = super.getSourceVolume();
			left = sv * this.leftVolume;
			right = sv * this.rightVolume;
			((SoundEffectGroup) super.getVolumeSource()).getSoundPool().setVolume(this.streamId, left, right);
		}
	}
}
