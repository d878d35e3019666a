/*
 * Base scene for the game's screens: it keeps the shared Game, caches the camera size and adds a
 * background built from the default bitmap. The back key goes to navigateBack, which subclasses
 * can override, and every other key goes to Scene.
 */
package com.midavel.gibbets;

import android.view.KeyEvent;

import com.midavel.android.engine.Scene;

public class BaseScreen extends Scene {

    public Game game;

    /**
     * Read once from the camera in the constructor, so later camera size changes are not picked
     * up.
     */
    float screenWidth, screenHeight;

    public BaseScreen(int layerCount, Game game) {
        super(layerCount);
        this.game = game;
        this.screenWidth = game.camera.getWidth();
        this.screenHeight = game.camera.getHeight();
        addBackground(new com.midavel.android.engine.Background(Game.resourceManager.defaultBitmap));
    }

    public BaseScreen(Game game) {
        this(1, game);
    }

    @Override
    public final boolean onKey(int keyCode, KeyEvent event) {
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            navigateBack();
            handled = true;
        }else {
            handled = super.onKey(keyCode, event);
        }
        return handled;
    }

    protected void navigateBack(){
        game.showScene(game.levelManager);
    }
}
