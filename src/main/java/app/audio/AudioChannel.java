/*
 * Defines the audio model: channels that can be played and stopped, grouped under a volume source
 * that scales each channel's own left and right volume. AudioChannel keeps the unscaled
 * per-channel volumes, and subclasses multiply them by the group's volume when they hand them to
 * the platform player.
 */
package app.audio;

public abstract class AudioChannel implements Playable {

	/**
	 * left and right channel volume
	 */
	protected float leftVolume = 1.0f;
	protected float rightVolume = 1.0f;

	private final VolumeSource volumeSource;
	
	public AudioChannel(VolumeSource volumeSource) {
		this.volumeSource = volumeSource;
	}

	protected VolumeSource getVolumeSource() {
		return this.volumeSource;
	}

	protected final float getSourceVolume() {
		return this.volumeSource.getVolume();
	}

	/**
	 * Averages the two channels, so left 0.2 and right 0.6 give 0.4; the group volume is not
	 * applied here.
	 */
	public final float getVolume() {
		return (this.leftVolume + this.rightVolume) * 0.5F;
	}

	/**
	 * Stores the values only; subclasses override this to push the scaled values to their player.
	 */
	public void setVolume(float left, float right) {
		this.leftVolume = left;
		this.rightVolume = right;
	}
}
