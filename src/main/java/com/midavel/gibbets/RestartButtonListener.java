/*
 * Menu button handler that plays a click, resets the game's stored progress, then shows the level
 * manager.
 */
package com.midavel.gibbets;

final class RestartButtonListener implements ButtonListener {
	private MenuScreen screen;
	
	RestartButtonListener(MenuScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onPressed(TextButton pbutton) {
		screen.game.playButtonSound();
		screen.game.resetProgress();
		screen.game.showScene(screen.game.levelManager);
	}
}
