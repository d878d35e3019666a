package com.midavel.gibbets;

/** Button listener of a <code>MainMenuScene</code> button which shows the level manager. */
final class ExitClickListener implements ButtonListener {
	
	private MainMenuScene owner;
	
	/**
	 * Constructor.
	 * 
	 * @param owner
	 * <code>MainMenuScene</code> which owns the button.
	 */
	ExitClickListener(MainMenuScene owner) {
		
		this.owner = owner;
	}
	
	/**
	 * Is called when button is released by user. Its responsibility is to make
	 * <code>levelManager</code> visible.
	 * 
	 * @param button
	 * The pressed button.
	 */
	@Override
	public final void onPressed(TextButton button) {
		
		// Opens the level manager scene and plays the shared button sound.
		owner.game.showScene(owner.game.levelManager);
		owner.game.playButtonSound();
	}
}
