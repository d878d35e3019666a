/*
 * Supplies level data: getAmmo reads a per-level ammo table built in the static block, and
 * loadLevel opens an asset under data/ whose name and contents pass through DesCipher, parses it
 * into a JSONArray and caches it by index, so later calls skip the read.
 */
package com.midavel.gibbets;

import android.content.Context;

import com.midavel.android.common.DesCipher;
import com.midavel.android.engine.ErrorLogger;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;

public final class LevelLoader {
	private static HashMap ammoByLevel;
	private static final HashMap levelCache;

	static {
		int ammoPerLevel[] = {
			100, 6, 4, 4, 10, 1, 15, 25, 7, 6, 100, 10, 15, 7, 1, 20, 25, 10, 30, 99,
			8, 10, 20, 1, 99, 15, 3, 25, 1, 30
		};
		// The table is used only when it holds exactly 30 entries; otherwise ammoByLevel stays
		// null.
		if(ammoPerLevel.length == 30) {
			ammoByLevel = new HashMap();
			for(int i = 0; i < ammoPerLevel.length; i++)
				ammoByLevel.put(Integer.valueOf(i), Integer.valueOf(ammoPerLevel[i]));
		} else {
			ammoByLevel = null;
		}
		levelCache = new HashMap();
	}

	static int getAmmo(int pindex) {
		Integer ammo = (Integer)ammoByLevel.get(Integer.valueOf(pindex));
		// Any index outside 0..29 falls back to 20 arrows.
		if(ammo != null)
			return ammo.intValue();
		else
			return 20;
	}

	public static final JSONArray loadLevel(Context context, int levelIndex) {
		// A failed load is logged and leaves no cache entry, so null is returned and the next call
		// tries again.
		if(levelCache.get(Integer.valueOf(levelIndex)) == null)
			try {
				String fileName = (new StringBuilder()).append("data/").append(DesCipher.encrypt("jslvl_" + levelIndex)).toString();
				InputStream inputStream = context.getAssets().open(fileName);
				byte buffer[] = new byte[inputStream.available()];
				inputStream.read(buffer);
				inputStream.close();
				String text = new String(buffer);
				String decryptedLevelData = DesCipher.decrypt(text);
				levelCache.put(Integer.valueOf(levelIndex), new JSONArray(decryptedLevelData));
			} catch(Exception exception) {
				ErrorLogger.logError(exception);
			}
		return (JSONArray)levelCache.get(Integer.valueOf(levelIndex));
	}
}
