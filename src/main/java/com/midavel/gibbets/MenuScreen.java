/*
 * Builds a two-layer confirmation scene: drifting clouds at the back, and in front a centred
 * window with a question image and yes and no buttons. The yes button goes to a restart listener
 * and the no button to a continue listener, and both listeners are given this scene. Both buttons
 * start hidden.
 */
package com.midavel.gibbets;

import com.midavel.android.engine.Background;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.gibbets.actor.DriftingSprite;

public final class MenuScreen extends BaseScreen {

    private BitmapSprite banner;

    public MenuScreen(Game game) {
        super(2, game);
        addBackground(new Background(Game.resourceManager.defaultBitmap));

        BitmapCache cache = Game.resourceManager;
        DriftingSprite cloud1 = new DriftingSprite(200, 15, cache.cloud1, screenWidth);
        DriftingSprite cloud2 = new DriftingSprite(30, 150, cache.cloud2, screenWidth);
        DriftingSprite cloud3 = new DriftingSprite(screenWidth - 120, 80, cache.cloud3, screenWidth);
        DriftingSprite cloud4 = new DriftingSprite(screenWidth - 210, screenHeight - cache.cloud4.getHeight() - 30, cache.cloud4, screenWidth);
        DriftingSprite cloud5 =  new DriftingSprite(-50, 240, cache.cloud3, screenWidth);

        cloud1.setVelocityX(12);
        cloud2.setVelocityX(16);
        cloud3.setVelocityX(15);
        cloud4.setVelocityX(12);
        cloud5.setVelocityX(10);
        addAllToLayer(0,cloud1, cloud2, cloud3, cloud4, cloud5);

        // Kept as a field because its position anchors the caption and both buttons.
        banner = new BitmapSprite((screenWidth - cache.window.getWidth()) * 0.5f, 0, cache.window);

        addAllToLayer(1, banner,
                new BitmapSprite((screenWidth - cache.areYouSure.getWidth()) * 0.5f, banner.getY() + 80, cache.areYouSure));

        TextButton yesButton = new TextButton(banner.getX() + 55, banner.getY() + banner.getHeight() - cache.buttonYes1.getHeight() - 35, cache.buttonYes1.getWidth(), cache.buttonYes1.getHeight());
        // This replaces the x given to the constructor. The centre goes one button width left of
        // the midline: with a 480 wide screen and a 100 wide button, the centre is at 140 and the
        // button spans 90 to 190.
        yesButton.setCenter(0.5f * screenWidth - cache.buttonYes1.getWidth(), yesButton.getCenterY());
        yesButton.hide();
        yesButton.setRenderer(new ButtonDrawable(cache.buttonYes1, cache.buttonYes2));
        yesButton.setListener(new RestartButtonListener(this));

        TextButton noButton = new TextButton(banner.getX() + 55, banner.getY() + banner.getHeight() - cache.buttonNo1.getHeight() - 35, cache.buttonNo1.getWidth(), cache.buttonNo1.getHeight());
        // Mirrors the yes button to the right of the midline and takes yes's centre y, so both sit
        // in one row; with the same numbers the centre is at 340, which leaves a 100 gap between
        // the buttons.
        noButton.setCenter(0.5f * screenWidth + cache.buttonNo1.getWidth(), yesButton.getCenterY());
        noButton.hide();
        noButton.setRenderer(new ButtonDrawable(cache.buttonNo1, cache.buttonNo2));
        noButton.setListener(new ContinueButtonListener(this));
        addAllToLayer(1, noButton, yesButton);
        addListeners(noButton, yesButton);
    }
}
