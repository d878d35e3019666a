package com.midavel.gibbets;

import android.view.KeyEvent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The run command (see README): plays Game through GameHarness from a script given with
 * -Dscript=FILE, one command a line: "tap X Y", "drag X1 Y1 X2 Y2 MS", "key BACK", "type TEXT",
 * "wait MS", "shot NAME", "pause", "resume", "restart" (screen pixels of 800x480). The harness does
 * the device's part (GameHarness.asDevice). Shots go to target/shots/. When the game exits, the
 * run prints "exit: STATUS" and ends there. With no script it waits for the main menu and saves the
 * shot "menu".
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayRunner {

	private GameHarness harness;

	@Test
	public void play() throws Exception {
		String script = System.getProperty("script");
		List<String> lines = script == null || script.isEmpty() ? Collections.singletonList("shot menu")
				: Files.readAllLines(Paths.get(script));
		harness = GameHarness.startAtMenu().asDevice();
		try {
			for (String line : lines) {
				// the game ending itself ends the script, as on a device
				Integer status = GameHarness.expectExit(() -> run(line));
				if (status != null) {
					System.out.println("exit: " + status);
					break;
				}
			}
		} finally {
			harness.stop();
		}
	}

	private void run(String line) {
		String[] word = line.trim().split("\\s+");
		switch (word[0]) {
		case "tap":
			harness.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
			break;
		case "drag":
			harness.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]),
					Float.parseFloat(word[4]), Long.parseLong(word[5]));
			break;
		case "key":
			harness.key(KeyEvent.keyCodeFromString("KEYCODE_" + word[1]));
			break;
		case "type":
			harness.type(line.trim().substring(4).trim());
			break;
		case "pause":
			harness.pause();
			break;
		case "resume":
			harness.resume();
			break;
		case "restart":
			harness = harness.restart();
			break;
		case "wait":
			harness.pump(Long.parseLong(word[1]));
			break;
		case "shot":
			try {
				System.out.println("shot: " + harness.shot(word[1]).getAbsolutePath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			break;
		default:
			if (!word[0].isEmpty() && !word[0].startsWith("#"))
				throw new IllegalArgumentException("unknown command: " + line);
		}
	}
}
