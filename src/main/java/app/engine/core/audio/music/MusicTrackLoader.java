package app.engine.core.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import app.audio.music.MusicGroup;
import app.audio.music.MusicTrack;

import java.io.IOException;

/**
 * Makes music tracks from sound assets. Paths are relative to the base path given to init.
 */
public final class MusicTrackLoader {

	private static String basePath = "";

	public static void init(String path) {
		basePath = path;
	}

	/**
	 * Opens the asset, prepares a player for it and adds the new track to the group, which
	 * releases it.
	 */
	public static MusicTrack load(MusicGroup group, Context context, String path) throws IOException {
		AssetFileDescriptor afd = context.getAssets().openFd(basePath + path);
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		} finally {
			afd.close();
		}
		player.prepare();
		MusicTrack track = new MusicTrack(group, player);
		group.addChild(track);
		return track;
	}
}
