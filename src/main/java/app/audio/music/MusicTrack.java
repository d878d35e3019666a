/*
 * Wraps a platform MediaPlayer as a channel in a music group, forwarding playback calls straight
 * to the player. Volume changes are stored unscaled in the base class, then scaled by the group
 * volume before they reach the player.
 */
package app.audio.music;

import android.media.MediaPlayer;

import app.audio.AudioChannel;

public final class MusicTrack extends AudioChannel {

	private final MediaPlayer player;
	
	public MusicTrack(MusicGroup group, MediaPlayer player) {
		super(group);
		this.player = player;
	}

	public final boolean isPlaying() {
		return this.player.isPlaying();
	}

	public final void play() {
		this.player.start();
	}

	@Override
	public final void stop() {
		this.player.stop();
	}

	public final void pause() {
		this.player.pause();
	}

	@Override
	public final void release() {
		this.player.release();
	}

	/**
	 * Only ever turns looping on; there is no way to turn it off here.
	 */
	public final void setLooping() {
		this.player.setLooping(true);
	}

	@Override
	public final void setVolume(float left, float right) {
		super.setVolume(left, right);
		// Group volume is read at the moment of the call, so a later change to the group does not
		// reach the player until setVolume is called again. For example, left 0.8 with group
		// volume 0.5 sends 0.4.
		float sv = super.getSourceVolume();
		left *= sv;
		right *= sv;
		this.player.setVolume(left, right);
	}

	/**
	 * Seeks to the start without changing whether the track is playing.
	 */
	public final void rewind() {
		this.player.seekTo(0);
	}
}
