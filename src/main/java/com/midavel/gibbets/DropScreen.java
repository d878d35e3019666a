/*
 * Builds a three-layer end-of-round scene: drifting clouds at the back, rising souls in the middle
 * and a centred panel with two hidden buttons on top. onShow puts every soul back at its start.
 * onSceneUpdate runs the base update first, then sends any soul that has risen fully past the top
 * edge back below the bottom, so the stream repeats. Button presses go to listener objects that
 * are given this scene.
 */
package com.midavel.gibbets;

import com.midavel.android.engine.Background;
import com.midavel.android.engine.transition.PushTransition;
import com.midavel.android.engine.transition.Transition;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.gibbets.actor.CompanionSprite;
import com.midavel.gibbets.actor.DriftingSprite;

import java.util.List;

public final class DropScreen extends BaseScreen {

    Transition counter;
    public DropScreen(Game game) {
        // Layers: 0 holds the clouds, 1 the souls, 2 the panel. onShow and onSceneUpdate cast every
        // layer-1 child to CompanionSprite, so anything else added there throws
        // ClassCastException.
        super(3, game);
        addBackground(new Background(Game.resourceManager.defaultBitmap));
        counter = new PushTransition(Game.resourceManager.screenBuffer, game.camera);

        BitmapCache cache = Game.resourceManager;
        // Each cloud gets the screen width as its last argument; cloud3 and cloud4 are placed
        // relative to the right edge, and cloud4 sits 30 above the bottom.
        DriftingSprite cloud1 = new DriftingSprite(200, 15, cache.cloud1, screenWidth);
        DriftingSprite cloud2 = new DriftingSprite(30, 150, cache.cloud2, screenWidth);
        DriftingSprite cloud3 = new DriftingSprite(screenWidth - 120, 80, cache.cloud3, screenWidth);
        DriftingSprite cloud4 = new DriftingSprite(screenWidth - 210, screenHeight - cache.cloud4.getHeight() - 30, cache.cloud4, screenWidth);
        // cloud5 reuses the cloud3 bitmap and starts 50 left of the screen, so with its positive x
        // velocity it drifts in from the left edge.
        DriftingSprite cloud5 =  new DriftingSprite(-50, 240, cache.cloud3, screenWidth);

        cloud1.setVelocityX(12);
        cloud2.setVelocityX(16);
        cloud3.setVelocityX(15);
        cloud4.setVelocityX(12);
        cloud5.setVelocityX(10);
        addAllToLayer(0,cloud1, cloud2, cloud3, cloud4, cloud5);

        // Companions
        cache = Game.resourceManager;
        // Souls are spread across x 70 to 450 with start heights from 340 to 850, so they do not
        // rise as one row.
        CompanionSprite soul1 = new CompanionSprite(70,  700,  cache.soul, cache.soulWings);
        CompanionSprite soul2 = new CompanionSprite(150, 580,  cache.soul, cache.soulWings);
        CompanionSprite soul3 = new CompanionSprite(210, 340,  cache.soul, cache.soulWings);
        CompanionSprite soul4 = new CompanionSprite(280, 640,  cache.soul, cache.soulWings);
        CompanionSprite soul5 = new CompanionSprite(370, 490,  cache.soul, cache.soulWings);
        CompanionSprite soul6 = new CompanionSprite(450, 850,  cache.soul, cache.soulWings);

        // Negative y velocity moves the souls upward. onSceneUpdate wraps them once they leave the
        // top.
        soul1.setVelocityY(-50);
        soul2.setVelocityY(-50);
        soul3.setVelocityY(-50);
        soul4.setVelocityY(-50);
        soul5.setVelocityY(-50);
        soul6.setVelocityY(-50);
        addAllToLayer(1, soul1, soul2, soul3, soul4, soul5, soul6);

        cache = Game.resourceManager;
        // Centring uses x = (screenWidth - width) * 0.5; for example, a 480 wide screen and a 400
        // wide window give x = 40.
        BitmapSprite banner =  new BitmapSprite((screenWidth - cache.window.getWidth()) * 0.5f, 0, cache.window);
        // theEnd is nudged 4 pixels left of centre and sits 45 below the banner top; youLose sits
        // 35 below theEnd.
        BitmapSprite theEnd =  new BitmapSprite((screenWidth - cache.bigHangMan.getWidth()) * 0.5f - 4, banner.getY() + 45, cache.bigHangMan);
        BitmapSprite youLose = new BitmapSprite((screenWidth - cache.loseTopPart.getWidth()) * 0.5f, theEnd.getY() + 35, cache.loseTopPart);
        // Placed 55 in from the banner's left edge, with its bottom 35 above the banner's bottom.
        TextButton menuButton = new TextButton(banner.getX() + 55, banner.getY() + banner.getHeight() - cache.buttonMenu1.getHeight() - 35, cache.buttonMenu1.getWidth(), cache.buttonMenu1.getHeight());
        menuButton.hide();
        menuButton.setRenderer(new ButtonDrawable(cache.buttonMenu1, cache.buttonMenu2));
        menuButton.setListener(new ResultBackListener(this));

        // Mirrors the menu button: 55 in from the banner's right edge, at the same y.
        TextButton replayButton = new TextButton(banner.getX() + banner.getWidth() - cache.buttonReplay1.getWidth() - 55, menuButton.getY(), cache.buttonReplay1.getWidth(), cache.buttonReplay1.getHeight());
        replayButton.hide();
        replayButton.setRenderer(new ButtonDrawable(cache.buttonReplay1, cache.buttonReplay2));
        replayButton.setListener(new ActionListener(this));
        addAllToLayer(2,banner, theEnd, youLose, menuButton, replayButton);
        // Only the two buttons are registered as listeners; the banner and the images are not.
        addListeners(menuButton, replayButton);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Reads layer 1's child list on each call instead of keeping references to the souls.
        List<?> soulList = getLayer(1).getChildren();
        for (int i = 0, n = soulList.size(); i < n; i++) {
            ((CompanionSprite)soulList.get(i)).resetPosition();
        }
    }

    @Override
    public void onSceneUpdate(float delta) {
        super.onSceneUpdate(delta);
        List<?> soulList = getLayer(1).getChildren();
        // n is read once before the loop; the loop only moves souls and never adds or removes any,
        // so the size does not change during it.
        for (int i = 0, n = soulList.size(); i < n; i++) {
            CompanionSprite soul = ((CompanionSprite)soulList.get(i));
            // souls that float off the top re-enter from below
            if(soul.getY() + soul.getHeight() < 0){
                soul.setPosition(soul.getX(), screenHeight + 50);
            }
        }
    }
}
