/*
 * Fades a music track out. start() arms the fade, and each update while the track plays lowers its
 * volume by speed * deltaTime. When the volume would fall below 0, it pauses the track at 0 and
 * disarms. reset() restarts the track from the start at the volume read in the constructor.
 */
package com.midavel.gibbets;

import app.audio.music.MusicTrack;
import com.midavel.android.engine.Updatable;

final class VolumeFader implements Updatable {

    private Game game;
    private boolean running;
    private float volume;
    private final MusicTrack sound;
    private float speed;

    VolumeFader(Game game, MusicTrack sound) {
        this(game, sound, (byte) 0);
        this.speed = 1.0f;
    }

    private VolumeFader(Game game, MusicTrack sound, byte speed) {
        this.game = game;
        this.running = false;
        this.speed = 1.0f;

        this.sound = sound;
        if (this.sound != null) {
            this.volume = sound.getVolume();
        }
    }

    @Override
    public final void update(float deltaTime) {
        if (running && sound != null && sound.isPlaying()) {
            // At speed 1.0, a track at 0.8 reaches 0 after 0.8 time units of updates; the step
            // that overshoots is clamped to 0.
            float volume = sound.getVolume() - speed * deltaTime;

            if (volume < 0) {
                running = false;
                sound.pause();
                volume = 0;
            }

            sound.setVolume(volume, volume);
        }
    }

    public final void start() {
        running = true;

    }

    public final void reset() {
        if (sound != null) {
            if (sound.isPlaying()) {
                sound.pause();
            }
            running = false;
            sound.rewind();
            sound.play();
            // Restores the volume read in the constructor, undoing any fade.
            sound.setVolume(volume, volume);
        }
    }

    public final void pause() {
        if (sound != null) {
            if (sound.isPlaying()) {
                sound.pause();
            }
        }
    }

    public final void resume() {
        if (sound != null) {
            if (!sound.isPlaying()) {
                sound.play();
            }
        }
    }

}
