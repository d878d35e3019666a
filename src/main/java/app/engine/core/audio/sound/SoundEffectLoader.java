package app.engine.core.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import app.audio.sound.SoundEffect;
import app.audio.sound.SoundEffectGroup;

import java.io.IOException;

/**
 * Loads sound assets into the group's sound pool. Paths are relative to the base path given to
 * init.
 */
public final class SoundEffectLoader {

	private static String basePath = "";

	public static void init(String path) {
		basePath = path;
	}

	/**
	 * Loading runs on in the pool; a sound played before it is ready is skipped.
	 */
	public static SoundEffect load(SoundEffectGroup group, Context context, String path) throws IOException {
		AssetFileDescriptor afd = context.getAssets().openFd(basePath + path);
		int soundId = group.getSoundPool().load(afd, 1);
		afd.close();
		SoundEffect effect = new SoundEffect(group, soundId);
		group.addChild(effect);
		return effect;
	}
}
