/*
 * Game-complete screen on two layers. Layer 0 holds drifting clouds. Layer 1 holds a centred
 * window, two stacked completion signs, one centred button leading to the menu screen, and a
 * perfect star with a sliding sign. setPerfect toggles the star and sign.
 */
package com.midavel.gibbets;

import android.graphics.Bitmap;

import com.midavel.android.engine.Background;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.sprite.graphic.action.Tween;
import com.midavel.android.engine.sprite.graphic.action.TweenSequence;
import com.midavel.android.engine.sprite.graphic.tween.ValueTween;
import com.midavel.gibbets.actor.DriftingSprite;

public final class OptionsScene extends BaseScreen {

    private BitmapSprite perfectStar;
    private BitmapSprite perfectSign;

    public OptionsScene(Game game) {
        super(2, game);
        addBackground(new Background(Game.resourceManager.defaultBitmap));

        BitmapSprite cloud1, cloud2, cloud3, cloud4, cloud5;

        BitmapCache resources = Game.resourceManager;
        // Same sky as MainMenuScene; cloud5 reuses the cloud3 bitmap and starts at x = -50.
        addAllToLayer(0,
                cloud1 = new DriftingSprite(200, 15, resources.cloud1, screenWidth),
                cloud2 = new DriftingSprite(30, 150, resources.cloud2, screenWidth),
                cloud3 = new DriftingSprite(screenWidth - 120, 80, resources.cloud3, screenWidth),
                cloud4 = new DriftingSprite(screenWidth - 210, screenHeight - resources.cloud4.getHeight() - 30,
                resources.cloud4, screenWidth),
                cloud5 = new DriftingSprite(-50, 240, resources.cloud3, screenWidth));

        cloud1.setVelocityX(12);
        cloud2.setVelocityX(16);
        cloud3.setVelocityX(15);
        cloud4.setVelocityX(12);
        cloud5.setVelocityX(10);

        BitmapSprite game_won_progress = new BitmapSprite((screenWidth - resources.window.getWidth()) * 0.5f, 0,
                resources.window);

        // Centred, 90 px below the window top.
        BitmapSprite congratsHeader = new BitmapSprite((screenWidth - resources.gameCompleteSign1.getWidth()) * 0.5f,
                game_won_progress.getY() + 90, resources.gameCompleteSign1);

        // Placed 10 px under the first sign and x-centred using the first sign's width, so its
        // left edge lines up with the first sign's.
        BitmapSprite lv2StartWarning = new BitmapSprite(
                (screenWidth - resources.gameCompleteSign1.getWidth()) * 0.5f,
                congratsHeader.getY() + congratsHeader.getHeight() + 10,
                resources.gameCompleteSign2);

        Bitmap continueButtonNormal = resources.buttonMenu1;
        Bitmap continueButtonPressed = resources.buttonMenu2;

        // Starts 55 px in and 35 px above the window bottom; setCenter then keeps that y and moves
        // the button to the screen's horizontal middle.
        TextButton continueButton = new TextButton(game_won_progress.getX() + 55,
                game_won_progress.getY() + game_won_progress.getHeight() - continueButtonNormal.getHeight() - 35,
                continueButtonNormal.getWidth(), continueButtonNormal.getHeight());
        continueButton.setCenter(screenWidth * 0.5f, continueButton.getCenterY());
        // hide() only drops the default outline; the ButtonDrawable draws the button.
        continueButton.hide();
        continueButton.setRenderer(new ButtonDrawable(continueButtonNormal, continueButtonPressed));
        continueButton.setListener(new CompleteScreenMenuListener(this));

        addListener(continueButton);

        // Star is 55 px in from the window's right edge at its top; the sign is 5 px left of it
        // and 25 px lower.
        perfectStar = new BitmapSprite(game_won_progress.getX() + game_won_progress.getWidth() - 55,
                game_won_progress.getY(), resources.perfectStar);
        perfectSign = new BitmapSprite(perfectStar.getX() - 5, perfectStar.getY() + 25,
                resources.perfectSign);

        Tween slideRight = new ValueTween(0.5f, 0, 10);
        Tween slideLeft = new ValueTween(0.5f, 10, 0);

        // Runs 0 to 10 and back once; ChainReleaseListener releases the tween when it finishes.
        TweenSequence invitePulse = new TweenSequence(new ChainReleaseListener(this),
                new Tween[]{slideRight, slideLeft},
                (byte) 0);
        invitePulse.setLoop(false);

        perfectSign.addAction(invitePulse);

        addAllToLayer(1, game_won_progress, congratsHeader, lv2StartWarning, continueButton, perfectStar,
                perfectSign);
    }

    /**
     * Both marks switch together and otherwise stay as last set.
     */
    public final void setPerfect(boolean flag) {
        if (flag) {
            perfectStar.setVisible(true);
            perfectSign.setVisible(true);
        } else {
            perfectStar.setVisible(false);
            perfectSign.setVisible(false);
        }
    }
}
