/*
 * Main title scene with an entrance animation. The constructor only sets up a single layer. build
 * lays out the sprites and attaches a paused tween sequence to each moving sprite, and only after
 * build does updateTweens do anything. At the end of build, and on each onShow, updateTweens
 * resets every animated sprite and restarts its sequence, so the three buttons, the two title
 * pieces and the arrow fly in again with staggered delays. The back key exits the game instead of
 * going to the level manager.
 */
package com.midavel.gibbets;

import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.sprite.graphic.TileAnimation;
import com.midavel.android.engine.sprite.graphic.action.Delay;
import com.midavel.android.engine.sprite.graphic.action.PositionTween;
import com.midavel.android.engine.sprite.graphic.action.RotationTween;
import com.midavel.android.engine.sprite.graphic.action.Tween;
import com.midavel.android.engine.sprite.graphic.action.TweenSequence;

public final class PlayScreen extends BaseScreen {

    private BitmapSprite background;

    private TextButton leftButton;
    private TextButton midButton;
    private TextButton rightButton;

    private BitmapSprite leftPost;
    private BitmapSprite rightPost;

    private BitmapSprite rope;

    private Tween ropeSway;
    private Tween leftSway;
    private Tween midSway;
    private Tween rightSway;
    private Tween postSway;
    private Tween ropeSwing;
    /**
     * Set at the end of build; until then updateTweens returns without touching the tweens and
     * sprites, which are still null.
     */
    private boolean initialized = false;
    private BitmapSprite beam;
    private TileAnimation leftFrames;
    private TileAnimation rightFrames;
    public PlayScreen(Game game) {
        super(game);
    }

    public void build(){
        float midX = 0.5f * screenWidth;

        BitmapCache cache = Game.resourceManager;

        BitmapSprite cloud = new BitmapSprite(midX - cache.cloud2.getWidth() - 100, 20, cache.cloud2);
        addToLayer(0, cloud);
        cloud = new BitmapSprite(midX + 50, 10, cache.cloud4);
        addToLayer(0, cloud);

        background = new BitmapSprite(midX - 0.5f * cache.mainMenu.getWidth(), screenHeight - 0.82f * cache.mainMenu.getHeight(), cache.mainMenu);
        beam = new BitmapSprite(background.getCenterX(), background.getY() + 6, cache.mainMenuRopeRings);
        // getWidth() / 19 is integer division; half of one nineteenth of the bitmap width is
        // subtracted, so that slice is centred on the beam's centre.
        leftFrames = new TileAnimation(beam.getCenterX() - 0.5f * (cache.mainMenuRope.getWidth() / 19), beam.getY() + 5, cache.mainMenuRope, 1, 19, (byte) 0);
        leftFrames.play(0, 17, 100, -1, null);

        rightFrames =  new TileAnimation(beam.getCenterX() + 15, background.getY() + 182, cache.mainMenuRopeShadow, 2, 9, (byte) 0);
        rightFrames.play(0, 17, 100, -1, null);
        // Buttons are created at x = screenWidth, just off the right edge, so their tweens can
        // slide them in.
        leftButton = new TextButton(screenWidth, screenHeight * 0.40f, cache.buttonPlay1.getWidth(), cache.buttonPlay1.getHeight());
        leftButton.hide();
        leftButton.setRenderer(new ButtonDrawable(cache.buttonPlay1, cache.buttonPlay2));
        leftButton.setListener(new MenuClickListener(this));


        ShowDialogRunnable showDialog = new ShowDialogRunnable(this);
        midButton = new TextButton(screenWidth, screenHeight * 0.70f, cache.buttonMoreGames1.getWidth(), cache.buttonMoreGames2.getHeight());
        midButton.hide();
        midButton.setRenderer(new ButtonDrawable(cache.buttonMoreGames1, cache.buttonMoreGames2));
        midButton.setListener(new UiThreadClickListener(this, showDialog));

        rightButton = new TextButton(screenWidth, screenHeight * 0.70f, cache.buttonSettings1.getWidth(), cache.buttonSettings1.getHeight());
        rightButton.hide();
        rightButton.setRenderer(new ButtonDrawable(cache.buttonSettings1, cache.buttonSettings2));
        rightButton.setListener(new ShopClickListener(this));

        leftPost = new BitmapSprite(midX - 0.5f * cache.titleGibbets.getWidth(), 0 - cache.titleGibbets.getHeight(), cache.titleGibbets);

        rightPost = new BitmapSprite(leftPost.getX() - cache.titleA.getWidth() + 8, 0 - cache.titleGibbets.getHeight(), cache.titleA);
        // Starts at x -1000, far off screen, until its tween brings it in; the pivot at its left
        // end and half its height is the point it rotates around.
        rope = new BitmapSprite(-1000, 0, cache.mainMenuArrow);
        rope.setPivot(0, 0.5f * rope.getHeight());
        rope.setRotation(-30);
        addAllToLayer(0, background,leftFrames, beam,rightFrames,leftButton, midButton, rightButton, rightPost, leftPost, rope);
        addListeners(leftButton, midButton, rightButton);

        //flying animations
        float offscreenX = screenWidth;
        float row1Y = screenHeight * 0.42f;
        //left button
        float buttonAnchorX = background.getX() + background.getWidth() * 0.65f;
        Tween t1 = new PositionTween(0.15f, offscreenX, buttonAnchorX, row1Y, row1Y);
        // The first tween slides the button from off screen to the anchor; the second nudges it 10
        // further in the same direction.
        Tween t2 = new PositionTween(0.05f, buttonAnchorX, buttonAnchorX + 10, row1Y, row1Y);
        ropeSway = new TweenSequence(t1,t2);
        ropeSway.setActive(false);
        leftButton.addAction(ropeSway);

        //mid button
        buttonAnchorX = buttonAnchorX + 20;
        // The second button sits 20 further right than the first, and one button height plus 10
        // lower.
        row1Y = row1Y + (leftButton.getHeight() + 10) ;
        t1 = new PositionTween(0.15f, offscreenX, buttonAnchorX, row1Y, row1Y);
        t2 = new PositionTween(0.05f, buttonAnchorX, buttonAnchorX + 10, row1Y, row1Y);
        // Delays stagger the entrances: 0, 0.15 and 0.3 for the buttons, 0.45 and 0.9 for the
        // title pieces, and 0.6 for the arrow.
        Delay delay = new Delay(0.15f);
        leftSway = new TweenSequence(delay, t1, t2);
        leftSway.setActive(false);
        midButton.addAction(leftSway);

        //right button
        buttonAnchorX = background.getX() + 30;
        row1Y = screenHeight * 0.5f;
        // This button comes in from x -150 on the left, and its second tween nudges it 10 back to
        // the left.
        t1 = new PositionTween(0.15f, -150, buttonAnchorX, row1Y, row1Y);
        t2 = new PositionTween(0.05f, buttonAnchorX, buttonAnchorX - 10, row1Y, row1Y);
        delay = new Delay(0.3f);
        midSway = new TweenSequence(delay, t1, t2);
        midSway.setActive(false);
        rightButton.addAction(midSway);

        //left title
        float postAnchorX =  leftPost.getX();
        // Title pieces drop straight down from just above the top edge to y 40, then rise back to
        // 30; the second piece uses 56 and 46.
        t1 = new PositionTween(0.15f, postAnchorX, postAnchorX, -leftPost.getHeight(), 40);
        t2 = new PositionTween(0.05f, postAnchorX, postAnchorX, 40, 30);
        delay = new Delay(0.45000002f);
        rightSway = new TweenSequence(delay, t1, t2);
        rightSway.setActive(false);
        leftPost.addAction(rightSway);

        //right title
        postAnchorX =  rightPost.getX();
        t1 = new PositionTween(0.15f, postAnchorX, postAnchorX, -rightPost.getHeight(), 56);
        t2 = new PositionTween(0.05f, postAnchorX, postAnchorX, 56, 46);
        delay = new Delay(0.90000004f);
        postSway = new TweenSequence(delay, t1, t2);
        postSway.setActive(false);
        rightPost.addAction(postSway);

        //arrow flies in along its own angle, then wobbles
        float angle = rope.getRotation();
        float dy = 59 + 50;
        // dx makes the flight follow the arrow's own slant. With angle -30, dy = 109 and dx = 109
        // / tan(30°) ≈ 188.8, so the arrow moves from (x1 + 188.8, -50) to (x1, 59): 109 down and
        // 188.8 left, along a 30 degree line.
        float dx = dy / (float)Math.tan(Math.toRadians(Math.abs(angle)));
        float x1 = leftPost.getX() + leftPost.getWidth() - 10;
        float pivotX = x1 + dx;
        float pivotY = 50;
        t1 = new PositionTween(0.120000005f, pivotX, x1, -pivotY, 59);
        // The wobble after landing goes from -30 to -32, then to -28, then back to -30, taking
        // 0.12 in total.
        Tween r1 = new RotationTween(0.03f, angle, angle - 2);
        Tween r2 = new RotationTween(0.06f, angle - 2, angle + 2);
        Tween r3 = new RotationTween(0.03f, angle + 2, angle);
        delay = new Delay(0.6f);
        ropeSwing = new TweenSequence(delay,t1, r1, r2, r3);
        ropeSwing.setActive(false);
        rope.addAction(ropeSwing);

        // Set before updateTweens so that the call below starts the animation at once.
        initialized = true;
        updateTweens();
    }

    @Override
    protected void navigateBack() {
        // Back on this screen leaves the app instead of showing the level manager.
        game.exitGame();
    }

    private void updateTweens() {
        if(initialized){
            // Each sprite's position is reset just before its sequence restarts, so every showing
            // replays from the same starting state.
            leftButton.resetPosition();
            ropeSway.restart();

            midButton.resetPosition();
            leftSway.restart();

            rightButton.resetPosition();
            midSway.restart();


            leftPost.resetPosition();
            rightSway.restart();

            rightPost.resetPosition();
            postSway.restart();

            rope.resetPosition();
            ropeSwing.restart();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        updateTweens();
    }
}
