package com.midavel.gibbets;

/** Button listener of an <code>OptionsScreen</code> button which shows the menu screen. */
final class SettingsClickListener implements ButtonListener {

	private OptionsScreen menu;

	/**
	 * Constructor.
	 * 
	 * @param menu <code>OptionsScreen</code> which owns the button.
	 */
	SettingsClickListener(OptionsScreen menu) {
		this.menu = menu;
	}

	/**
	 * Is called when button is released by user. Its responsibility is to make
	 * <code>menuScreen</code> visible.
	 * 
	 * @param button The pressed button.
	 */
	@Override
	public final void onPressed(TextButton button) {

		// Switches to the game's menu scene, then plays the shared button sound.
		menu.game.showScene(menu.game.menuScreen);
		menu.game.playButtonSound();
	}
}
