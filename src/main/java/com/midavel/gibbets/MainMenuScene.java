/*
 * Results screen with two layers. Layer 0 holds five drifting clouds. Layer 1 holds a centred
 * window and sign, continue and next image buttons, three right-aligned digit rows for shots,
 * score and total score, and a perfect star with a sliding sign. setResults fills the rows,
 * realigns them to the sign's right edge and toggles the perfect marks.
 */
package com.midavel.gibbets;

import android.graphics.Bitmap;

import com.midavel.android.engine.Background;
import com.midavel.android.engine.transition.PushTransition;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.sprite.graphic.action.Tween;
import com.midavel.android.engine.sprite.graphic.action.TweenSequence;
import com.midavel.android.engine.sprite.graphic.tween.ValueTween;
import com.midavel.gibbets.actor.DriftingSprite;
import com.midavel.gibbets.actor.NumberSprite;

public final class MainMenuScene extends BaseScreen {

    PushTransition titleBar;
    private NumberSprite shotsLabel;
    private NumberSprite scoreLabel;
    private NumberSprite totalScoreLabel;
    private float rightEdge;
    private BitmapSprite perfectStar;
    private BitmapSprite perfectSign;

    public MainMenuScene(Game game) {
        super(2, game);

        addBackground(new Background(Game.resourceManager.defaultBitmap));

        // Push transition over the shared screen buffer and the game camera, left package-visible
        // and not drawn by this class.
        titleBar = new PushTransition(Game.resourceManager.screenBuffer, game.camera);

        // sky
        BitmapSprite cloud1;
        BitmapSprite cloud2;
        BitmapSprite cloud3;
        BitmapSprite cloud4;
        BitmapSprite cloud5;

        BitmapCache resources = Game.resourceManager;
        // cloud5 reuses the cloud3 bitmap and starts at x = -50, partly past the left edge.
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

        // Centred horizontally at y = 0: x = (screenWidth - window width) * 0.5, so 800 and 600
        // give 100.
        BitmapSprite window = new BitmapSprite((screenWidth - resources.window.getWidth()) * 0.5f, 0,
                resources.window);
        BitmapSprite alignSign = new BitmapSprite(
                (screenWidth - resources.winTopPart.getWidth()) * 0.5f,
                window.getY() + 75,
                resources.winTopPart);

        Bitmap continueButtonNormal = resources.buttonMenu1;
        Bitmap continueButtonPressed = resources.buttonMenu2;

        // Continue sits 55 px in from the window's left edge and 35 px above its bottom, sized to
        // its normal bitmap.
        TextButton continueButton = new TextButton(window.getX() + 55,
                window.getY() + window.getHeight() - continueButtonNormal.getHeight() - 35,
                continueButtonNormal.getWidth(), continueButtonNormal.getHeight());
        // hide() only clears TextButton's outline flag; the ButtonDrawable renderer set next does
        // the drawing.
        continueButton.hide();
        continueButton.setRenderer(new ButtonDrawable(continueButtonNormal, continueButtonPressed));
        continueButton.setListener(new ExitClickListener(this));

        Bitmap actionButtonNormal = resources.buttonNext1;
        Bitmap actionButtonPressed = resources.buttonNext2;

        // Next mirrors continue: 55 px in from the window's right edge, on the same row.
        TextButton actionButton = new TextButton(
                window.getX() + window.getWidth() - actionButtonNormal.getWidth() - 55, continueButton.getY(),
                actionButtonNormal.getWidth(), actionButtonNormal.getHeight());
        actionButton.hide();
        actionButton.setRenderer(new ButtonDrawable(actionButtonNormal, actionButtonPressed));
        actionButton.setListener(new LevelClickListener(this));

        // Sign's right edge, e.g. x 120 plus width 400 gives 520, which alignRows uses as the
        // anchor for the number rows.
        rightEdge = alignSign.getX() + alignSign.getWidth();

        addAllToLayer(1, window, alignSign, continueButton, actionButton);
        addListeners(continueButton, actionButton);

        Bitmap dialpadSheet = resources.bigDigitsFont;

        // Rows stack 31 px apart from 119 px below the window top; x stays 0 until alignRows sets
        // it from each row's width.
        shotsLabel = new NumberSprite(0, window.getY() + 119, dialpadSheet, 10);
        scoreLabel = new NumberSprite(0, shotsLabel.getY() + 31, dialpadSheet, 10);
        totalScoreLabel = new NumberSprite(0, scoreLabel.getY() + 31, dialpadSheet, 10);

        shotsLabel.setValue(0);
        scoreLabel.setValue(0);
        totalScoreLabel.setValue(0);

        alignRows();

        // perfectStar sits 55 px in from the window's right edge. perfectSign sits 5 px left of it and
        // 25 px lower.
        perfectStar = new BitmapSprite(window.getX() + window.getWidth() - 55,
                window.getY(), resources.perfectStar);

        perfectSign = new BitmapSprite(perfectStar.getX() - 5, perfectStar.getY() + 25,
                resources.perfectSign);
        // The sign's value goes from 0 to 10 and back, as one sequence that does not loop.
        Tween slideRight = new ValueTween(0.5f, 0, 10);
        Tween slideLeft = new ValueTween(0.5f, 10, 0);

        TweenSequence invitePulse = new TweenSequence(
                new ActorCollisionListener(this),
                new Tween[]{slideRight, slideLeft},
                (byte) 0);

        invitePulse.setLoop(false);

        perfectSign.addAction(invitePulse);

        addAllToLayer(1, shotsLabel, scoreLabel, totalScoreLabel, perfectStar, perfectSign);

    }

    /**
     * x = rightEdge - width - 1, so rightEdge 520 and a 60 px row give 459. This must run after
     * any setValue that changes the digit count.
     */
    private void alignRows() {
        shotsLabel.setPosition(rightEdge - shotsLabel.getWidth() - 1, shotsLabel.getY());
        scoreLabel.setPosition(rightEdge - scoreLabel.getWidth() - 1, scoreLabel.getY());
        totalScoreLabel.setPosition(rightEdge - totalScoreLabel.getWidth() - 1, totalScoreLabel.getY());
    }

    /**
     * Realigns after setting the values, because a new digit count changes each row's width.
     */
    public final void setResults(int shots, int score, int totalScore, boolean flag) {
        shotsLabel.setValue(shots);
        scoreLabel.setValue(score);
        totalScoreLabel.setValue(totalScore);
        alignRows();
        // flag shows or hides perfectStar and perfectSign together.
        if (flag) {
            perfectStar.setVisible(true);
            perfectSign.setVisible(true);
        } else {
            perfectStar.setVisible(false);
            perfectSign.setVisible(false);
        }

    }

}
