/*
 * Keeps string settings in a JSONObject that is loaded once in the constructor and written back by
 * save as DES-encrypted hex text in settings.xml. load reads the app-private copy first and the
 * external-storage copy second. save writes the external copy when storage is writable and deletes
 * the private one, so the next load finds the newer file. Every value is stored as a string, and
 * the typed getters parse it back.
 */
package com.midavel.android.common;

import android.content.Context;
import android.os.Environment;

import com.midavel.android.engine.ErrorLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsStore {

	private final JSONObject defaultSettings = new JSONObject();
	private final Context context;
	private final JSONObject settings;

	public SettingsStore(Context context) {
		this.context = context;
		settings = load();
	}

	public final void save() {
		try {
			// load keeps a decrypted object only when DATA_VERSION equals "1", so this marker must
			// be set before encrypting.
			settings.put("DATA_VERSION", "1");
			byte[] data = DesCipher.encrypt(settings.toString()).getBytes();
			FileOutputStream output;
			File dataFolder = Environment.getExternalStorageDirectory();
			if (dataFolder.canWrite()) {
				File dataFile = new File(String.format("%s/Acme/%s/settings.xml", dataFolder, context.getPackageName()));
				if (!dataFile.exists()) {
					dataFile.getParentFile().mkdirs();
				}
				output = new FileOutputStream(dataFile);
				context.deleteFile("settings.xml");
			} else {
				output = context.openFileOutput("settings.xml", Context.MODE_PRIVATE);
			}
			try {
				output.write(data);
			} finally {
				output.close();
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
	}

	public final int getInt(String key) {
		final String value = getString(key, null);
		// A missing key gives 0, and a value that is not numeric throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		final String value = getString(key, null);
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	public final String getString(String key, String defaultValue) {
		try {
			return settings.has(key) ? settings.getString(key) : defaultValue;
		} catch (JSONException e) {
			ErrorLogger.logError(e);
			return defaultValue;
		}
	}

	public final void putValue(String key, Object value) {
		try {
			// Values are kept as strings, so value must not be null.
			settings.put(key, value.toString());
		} catch (JSONException e) {
			ErrorLogger.logError(e);
		}
	}

	private final JSONObject load() {
		try {
			final FileInputStream input = openSettingsStream();
			if (input == null) {
				return defaultSettings;
			}
			final byte[] data = new byte[input.available()];
			try {
				input.read(data);
			} finally {
				input.close();
			}
			final String text = new String(data);
			try {
				JSONObject obj = new JSONObject(DesCipher.decrypt(text));
				// Any other version discards the stored settings, while a missing DATA_VERSION
				// throws and ends in the catch below.
				if ("1".equals(obj.getString("DATA_VERSION"))) {
					return obj;
				} else {
					return defaultSettings;
				}
			} catch (Exception e) {
				// Text that fails to decrypt or parse is tried as plain JSON, and if that fails
				// too, the defaults are returned.
				return parseJson(text);
			}
		} catch (IOException e) {
			ErrorLogger.logError(e);
			return defaultSettings;
		}
	}

	private JSONObject parseJson(final String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			ErrorLogger.logError(e);
			return defaultSettings;
		}
	}

	private FileInputStream openSettingsStream() throws FileNotFoundException {
		FileInputStream stream = null;
		try {
			stream = context.openFileInput("settings.xml");
		} catch (FileNotFoundException e) {}
		if (stream == null) {
			File dataFolder = Environment.getExternalStorageDirectory();
			// The external copy is looked for only while storage is writable, matching the
			// condition in save.
			if (dataFolder.canWrite()) {
				File dataFile = new File(String.format("%s/Acme/%s/settings.xml", dataFolder, context.getPackageName()));
				if (dataFile.exists()) {
					stream = new FileInputStream(dataFile);
				}
			}
		}
		return stream;
	}

}
