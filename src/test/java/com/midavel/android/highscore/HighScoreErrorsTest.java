/*
 * Robolectric test of the high-score post screen against a local HTTP server. Each fault the
 * server is told to give must produce the same toast, result code 101, enabled controls and a
 * visible input. After the fault is cleared, the same input must post successfully and fill the
 * rank list.
 */
package com.midavel.android.highscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.midavel.gibbets.R;
import com.midavel.standin.StandInServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A refused post, a server error and a bad reply leave the post screen usable with its message. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class HighScoreErrorsTest {

	@After
	public void tearDown() {
		// Resets the server after each test so no fault setting carries over to the next.
		StandInServer.reset();
	}

	/**
	 * Waits while the submit button stays disabled after the click, idling the main looper in 10
	 * ms slices so posted callbacks run, for up to 20 s.
	 */
	private static void submitAndWait(HighScoreActivity screen) throws InterruptedException {
		screen.submitButton.performClick();
		long end = System.currentTimeMillis() + 20000;
		while (!screen.submitButton.isEnabled() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	@Test
	public void failedPostsShowServerBusyAndKeepTheInput() throws Exception {
		StandInServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighScoreActivity.class)
				.putExtra("MIDAVEL_HIGHSCORE_SCORE", 700).putExtra("MIDAVEL_HIGHSCORE_URL", StandInServer.highscoreUrl());
		HighScoreActivity screen = Robolectric.buildActivity(HighScoreActivity.class, intent).setup().get();
		screen.playerNameInput.setText("Bea");
		// A refused request with a JSON error body, an HTML server error, and a 200 reply that is
		// not valid JSON.
		String[][] faults = { { "403", "{\"result\":\"error\",\"message\":\"bad signature\"}" },
				{ "500", "<html>Internal Server Error</html>" }, { "200", "<html>not json" } };
		for (String[] fault : faults) {
			StandInServer.fail(Integer.parseInt(fault[0]), fault[1]);
			ShadowToast.reset();
			submitAndWait(screen);
			assertEquals(fault[0], "Server busy, please try again later.", ShadowToast.getTextOfLatestToast());
			assertEquals(101, shadowOf(screen).getResultCode());
			assertTrue(screen.topButton.isEnabled() && screen.nextButton.isEnabled() && screen.playerNameInput.isEnabled());
			assertEquals(View.VISIBLE, screen.findViewById(R.id.highscore_input).getVisibility());
			assertEquals(View.INVISIBLE, screen.findViewById(R.id.highscore_loading).getVisibility());
		}
		// fail(0, null) clears the fault. The name typed before the faults is still in the input
		// and now appears as the second entry of the returned scores.
		StandInServer.fail(0, null);
		submitAndWait(screen);
		assertEquals(100, shadowOf(screen).getResultCode());
		assertEquals(View.VISIBLE, screen.rankList.getVisibility());
		assertEquals("Bea", screen.rankList.data.getJSONArray("scores").getJSONObject(1).getString("name"));
	}
}
