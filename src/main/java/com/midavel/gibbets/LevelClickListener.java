package com.midavel.gibbets;

/** Button listener of <code>MainMenuScene</code>'s "Level" button. */
final class LevelClickListener implements ButtonListener {
	
	private MainMenuScene owner;
	
	/**
	 * Constructor.
	 * 
	 * @param owner
	 * <code>MainMenuScene</code> which owns the button.
	 */
	LevelClickListener(MainMenuScene owner) {
		
		this.owner = owner;
	}
	
	/**
	 * Is called when button is released by user. Its responsibility is to make
	 * <code>GameScene</code> visible.
	 * 
	 * @param button
	 * <code>MainMenuScene's</code> "Level" button.
	 */
	@Override
	public final void onPressed(TextButton button) {
		
		// Passes the menu's titleBar along with the game scene to showScene, then plays the button
		// sound.
		owner.game.showScene(owner.game.gameScene, owner.titleBar);
		owner.game.playButtonSound();
	}
}
