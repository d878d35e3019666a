/*
 * Builds the level selection screen. It holds decorative clouds, bushes, flowers and road, a
 * header, the saved total score, three hidden buttons and a grid of 30 level cards in three rows
 * of ten. Cards past the best level start locked unless the game is in debug mode. Pressing an
 * unlocked card sets that level on the game scene and shows it through a zoom transition. The post
 * button's enabled state and the KEY_SCORE_POSTED setting are kept in step by markScorePosted and
 * markScoreNotPosted. onShow rereads the total score.
 */
package com.midavel.gibbets;

import android.graphics.Bitmap;

import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.transition.Transition;
import com.midavel.android.engine.transition.ZoomTransition;
import com.midavel.gibbets.actor.BouncingSprite;
import com.midavel.gibbets.actor.DriftingSprite;
import com.midavel.gibbets.actor.NumberCard;
import com.midavel.gibbets.actor.NumberSprite;
import com.midavel.gibbets.actor.TiledBackdrop;

import java.util.ArrayList;
import java.util.List;

public final class ResultScene extends BaseScreen implements ButtonListener {

    /**
     * Holds the cards in index order, so position n is card n for unlockCard, highlightCard and
     * resetBalls.
     */
    private List<NumberCard> levelCards;
    Runnable scoreRunnable = new ShowHighScoreTask(this);
    Runnable pollRunnable = new ShowHighScoreWithScoreTask(this);
    private NumberSprite scoreLabel;
    /**
     * This is a copy of KEY_TOTAL_SCORE, reread in onShow. A value of 0 disables the post button
     * in the constructor.
     */
    int totalScore;
    String highscoreUrl;

    /**
     * onPressed uses this as the transition into the game scene.
     */
    private Transition highscoreTask;

    private TextButton postButton;

    public ResultScene(Game game) {
        super(game);

        BitmapCache res = Game.resourceManager;

        highscoreTask = new ZoomTransition(res.screenBuffer, (byte) 0);
        highscoreUrl = game.getResources().getString(R.string.highscore_url);

        DriftingSprite mc1, mc2, mc3;

        float cloudY = 10f;

        // Clouds start at x 70, 200 and 400. The last two sit 5 lower, and each is given the
        // screen width.
        mc1 = new DriftingSprite(70f, cloudY, res.cloud2, screenWidth);
        mc2 = new DriftingSprite(200, cloudY + 5, res.cloud3, screenWidth);
        mc3 = new DriftingSprite(400, cloudY + 5, res.cloud4, screenWidth);

        Bitmap roadTex = res.road;

        // This is the top of the road, one pixel into it. With screenHeight 480 and a 64-pixel
        // road, groundY is 417.
        float groundY = screenHeight - roadTex.getHeight() + 1;

        // The bushes are centred at a quarter and at three quarters of the width, with their
        // bottoms on groundY.
        BitmapSprite bs1 = new BitmapSprite(screenWidth * 0.25f - res.bush2.getWidth() * 0.5f, groundY - res.bush2.getHeight(), res.bush2);
        BitmapSprite bs2 = new BitmapSprite(screenWidth * 0.75f - res.bush1.getWidth() * 0.5f, groundY - res.bush1.getHeight(), res.bush1);


        // Flowers stand on groundY under each bush centre and at mid screen.
        BouncingSprite fs1 = new BouncingSprite(bs1.getCenterX(), groundY, res.flower2);
        BouncingSprite fs2 = new BouncingSprite(screenWidth * 0.5f, groundY, res.flower1);
        BouncingSprite fs3 = new BouncingSprite(bs2.getCenterX(), groundY, res.flower2);

        TiledBackdrop ts2 = new TiledBackdrop(res.road, screenHeight);

        float headerY = 35;

        BitmapSprite header = new BitmapSprite((screenWidth - res.chooseLevelHeader.getWidth()) * 0.5f, headerY, res.chooseLevelHeader);

        Bitmap scoreFont = Game.resourceManager.digitsFont;

        Bitmap scoreTexture = Game.resourceManager.totalScoreSign;
        // The sign ends 16 pixels right of centre and sits 90 above the bottom. The digits start
        // at its right edge, 3 pixels below its top. With width 800 and a 200-pixel sign, x is 216
        // and the digits start at 416.
        BitmapSprite scoreBtn = new BitmapSprite(screenWidth * 0.5f - scoreTexture.getWidth() + 16, screenHeight - 90, scoreTexture);
        scoreLabel = new NumberSprite(scoreBtn.getX() + scoreBtn.getWidth(), scoreBtn.getY() + 3, scoreFont, 12);
        totalScore = game.getIntSetting("KEY_TOTAL_SCORE");
        scoreLabel.setValue(totalScore);

        Bitmap leftBack = res.buttonMenu1;
        Bitmap rightBack = res.buttonMenu2;
        // Each button starts hidden and gets a two-bitmap ButtonDrawable and its own listener.
        TextButton back = new TextButton(5, 5, leftBack.getWidth(), leftBack.getHeight());
        back.hide();
        back.setRenderer(new ButtonDrawable(leftBack, rightBack));
        back.setListener(new GoToScreenListener(this));

        // This is the bottom row: the top-scores button on the left and the post button on the
        // right. Both have their bottoms 55 above the screen bottom.
        float y = screenHeight - 55;
        Bitmap jointBack = res.buttonTopScores1;
        Bitmap jointBack2 = res.buttonTopScores2;
        TextButton jointBack3 = new TextButton(5, y - jointBack.getHeight(), jointBack.getWidth(), jointBack.getHeight());
        jointBack3.hide();
        jointBack3.setRenderer(new ButtonDrawable(jointBack, jointBack2));
        jointBack3.setListener(new RestartListener(this));

        Bitmap postScore1 = res.buttonPostScore1;
        Bitmap postScore2 = res.buttonPostScore2;
        postButton = new TextButton(screenWidth - postScore1.getWidth() - 5, y - postScore1.getHeight(), postScore1.getWidth(), postScore1.getHeight());
        postButton.hide();
        postButton.setRenderer(new ButtonDrawable(postScore1, postScore2));
        postButton.setListener(new QuitListener(this));

        boolean scorePosted = game.getBooleanSetting("KEY_SCORE_POSTED", false);
        if (totalScore == 0 || scorePosted) {
            // nothing to post when there is no score or it was already posted
            postButton.setEnabled(false);
        }

        addAllToLayer(0, mc1, mc2, mc3, header, scoreBtn, scoreLabel, back, jointBack3, postButton, bs1, bs2, fs1, fs2, fs3, ts2);

        addListeners(back, jointBack3, postButton);

        levelCards = new ArrayList<NumberCard>(30);
        Game gameLevel = this.game;
        Bitmap ball1 = Game.resourceManager.levelIcon1;
        Bitmap ball2 = Game.resourceManager.levelIcon2;
        Bitmap ball3 = Game.resourceManager.levelIcon3;
        Bitmap star = Game.resourceManager.perfectStarForMenu;

        // The grid cell is the size of one icon, taking both width and height from ball1.
        float scoreRadius = ball1.getWidth();
        float ballHeight = ball1.getHeight();
        float rowY = 90;

        int levelMax = gameLevel.getBestLevel();

        NumberCard ball;

        // Centres a row of ten cells. A width of 800 with 60-pixel icons gives a topX of 100.
        float topX = (this.screenWidth - scoreRadius * 10) * 0.5f;

        boolean debugMode = gameLevel.isDebugMode();

        // Card n sits at column n % 10 and row n / 10, with rows starting 90 down. For example, n
        // = 23 lands at column 3, row 2.
        for (int n = 0, x1, y2; n < 30; n++) {
            x1 = n % 10;
            y2 = n / 10;

            // A card is locked when it is past the best level, unless in debug mode. A best level
            // of 4 leaves cards 0 to 4 open. game.perfectLevels needs at least 30 entries.
            boolean state = debugMode ? false : n > levelMax;

            Bitmap  dig = Game.resourceManager.digitsFont;
            ball = new NumberCard(x1 * scoreRadius + topX, y2 * ballHeight + rowY, scoreRadius, ballHeight, ball1, ball2, ball3, dig, star, state, n,
                    game.perfectLevels[n]);
            // The screen itself handles card presses. The other buttons use their own listeners,
            // which is why onPressed can cast to NumberCard.
            ball.setListener(this);
            addToLayer(0, ball);
            addListener(ball);

            levelCards.add(ball);
        }

    }

    @Override
    public void onShow() {
        super.onShow();

        // The constructor reads the score only once, so it is refreshed on every show.
        totalScore = game.getIntSetting("KEY_TOTAL_SCORE");

        scoreLabel.setValue(totalScore);
    }

    /**
     * Clears every highlight and locks all cards except card 0. In debug mode every card is
     * unlocked instead.
     */
    public void resetBalls() {
        boolean debugMode = game.isDebugMode();
        List<NumberCard> list = this.levelCards;

        int i, len = list.size();

        for (i = 0; i < len; i++) {
            NumberCard card = list.get(i);

            card.setHighlighted(false);
            card.setLocked(debugMode ? false : i > 0);
        }
    }

    @Override
    public void onPressed(TextButton obj) {

        // The sound plays for any card, locked or not. Only an unlocked card starts a level.
        this.game.playButtonSound();

        NumberCard ball = (NumberCard) obj;
        if (!ball.isLocked()) {
            int level = ball.getCount();

            // The card's count is set as the level before the game scene is shown through
            // highscoreTask.
            game.gameScene.setLevel(level);
            game.showScene(game.gameScene, highscoreTask);
        }

    }

    public final void unlockCard(int i) {
        // Indices at or beyond the card count are ignored.
        if (i < levelCards.size()) {
            NumberCard numberCard = levelCards.get(i);

            numberCard.setLocked(false);
        }
    }

    @Override
    protected void navigateBack() {
        game.showScene(game.menuScreen);
    }

    final void highlightCard(int i) {
        // Unlike unlockCard, there is no range check here, so i must be from 0 to 29.
        NumberCard numberCard = levelCards.get(i);

        numberCard.setHighlighted(true);
    }

    private void saveScorePosted(boolean param) {
        // The flag is stored under the same key the constructor reads to decide the post button's
        // state.
        game.putSetting("KEY_SCORE_POSTED", Boolean.valueOf(param));
    }

    public void markScorePosted() {
        // Keeps the button and the saved flag in step: posting disables the button and records
        // true.
        postButton.setEnabled(false);

        saveScorePosted(true);
    }

    public void markScoreNotPosted() {
        // Re-enables posting and records false, whatever the current total score is.
        postButton.setEnabled(true);

        saveScorePosted(false);
    }

}
