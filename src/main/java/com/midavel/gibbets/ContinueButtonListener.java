/*
 * Menu button handler that switches the game to its settings screen and plays the button sound.
 */
package com.midavel.gibbets;

final class ContinueButtonListener implements ButtonListener {
	private MenuScreen screen;

	ContinueButtonListener(MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onPressed(TextButton pbutton) {
		screen.game.showScene(screen.game.settingsScreen);
		screen.game.playButtonSound();
	}
}
