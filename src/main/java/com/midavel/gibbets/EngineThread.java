/*
 * Runs startup off the calling thread: resources, native engine, progress 100, menu build, menu
 * music, then shows the menu scene.
 */
package com.midavel.gibbets;

final class EngineThread extends Thread {
	
	private Game game;
	
	EngineThread(Game game, String name) {
		super(name);
		
		this.game = game;
	}
	
	@Override
	public final void run() {
		
		game.initResources();
		
		game.engine = game.jniInitEngine(game, game.engine);
		
		game.loadingScreen.setProgress(100);
		
		game.menuScreen.build();
		
		game.resumeMenuMusic();
		
		game.showScene(game.menuScreen);
	}
}
