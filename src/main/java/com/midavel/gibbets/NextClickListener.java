package com.midavel.gibbets;

/** Button listener of an <code>OptionsScreen</code> button which shows the help screen. */
final class NextClickListener implements ButtonListener {

	private OptionsScreen menu;

	/**
	 * Constructor.
	 * 
	 * @param menu <code>OptionsScreen</code> which owns the button.
	 */
	NextClickListener(OptionsScreen menu) {
		this.menu = menu;
	}

	/**
	 * Is called when button is released by user. Its responsibility is to make
	 * <code>resetConfirmScreen</code> visible.
	 * 
	 * @param button The pressed button.
	 */
	@Override
	public final void onPressed(TextButton button) {

		// Switches to the game's help scene, then plays the shared button sound.
		menu.game.showScene(menu.game.resetConfirmScreen);
		menu.game.playButtonSound();
	}
}
