/*
 * Builds the settings scene: drifting clouds in layer 0, and in layer 1 a centred window holding a
 * caption, two checkbox toggles with icons beside them, and menu and reset buttons. Each checkbox
 * shows checkBox1 when its game flag is on and checkBox2 when it is off. Presses reach toggleSound
 * or toggleMusic through small listener classes, which flip the flag and redraw that checkbox. All
 * the buttons start hidden.
 */
package com.midavel.gibbets;

import android.graphics.Bitmap;

import com.midavel.android.engine.Background;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.gibbets.actor.DriftingSprite;

public final class OptionsScreen extends BaseScreen {

    private TextButton soundButton;
    private TextButton musicButton;
    /**
     * One pair of bitmaps serves both checkboxes, and the on image also sets each checkbox's size.
     */
    private Bitmap soundOnIcon;
    private Bitmap soundOffIcon;
    private BitmapSprite background;
    public OptionsScreen(Game game) {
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

        addAllToLayer(0, cloud1, cloud2, cloud3, cloud4, cloud5);

        background = new BitmapSprite((screenWidth - cache.window.getWidth()) * 0.5f, 0, cache.window);

        BitmapSprite optionsTitle =  new BitmapSprite((screenWidth - cache.settingsCaption.getWidth()) * 0.5f, background.getY() + 80, cache.settingsCaption);

        addAllToLayer(1, background, optionsTitle);

        soundOnIcon = cache.checkBox1;
        soundOffIcon = cache.checkBox2;

        soundButton = new TextButton(background.getX() + 70, background.getY() + 130, soundOnIcon.getWidth(), soundOnIcon.getHeight());
        // The first image follows the flag as read at construction; after that only toggleSound
        // changes it.
        soundButton.setImage(game.soundEnabled ? soundOnIcon : soundOffIcon);
        soundButton.hide();
        soundButton.setListener(new SoundToggleListener(this));

        // The music checkbox sits 40 below the sound checkbox, at the same x.
        musicButton = new TextButton(background.getX() + 70, soundButton.getY() + 40, soundOnIcon.getWidth(), soundOnIcon.getHeight());
        musicButton.setImage(game.musicEnabled ? soundOnIcon : soundOffIcon);
        musicButton.hide();
        musicButton.setListener(new MusicToggleListener(this));

        // Each icon sits 35 right of and 2 below its checkbox, and is registered as a listener
        // just like the checkboxes.
        MenuButton soundIcon = new MenuButton(this,soundButton.getX() + 35, soundButton.getY() + 2, cache.soundMute);
        ReplayButton musicIcon = new ReplayButton(this, musicButton.getX() + 35, musicButton.getY() + 2, cache.musicMute);
        addAllToLayer(1, soundIcon, musicIcon, soundButton, musicButton);
        addListeners(soundButton, musicButton, soundIcon, musicIcon);

        cache = Game.resourceManager;
        TextButton menuButton = new TextButton(background.getX() + 55, background.getY() + background.getHeight() - cache.buttonMenu1.getHeight() - 35, cache.buttonMenu1.getWidth(), cache.buttonMenu1.getHeight());
        // The centre moves one button width right of the midline; y keeps the centre from the
        // constructor, which puts the bottom 35 above the window's bottom.
        menuButton.setCenter(0.5f * screenWidth + cache.buttonMenu1.getWidth(), menuButton.getCenterY());
        menuButton.hide();
        menuButton.setRenderer(new ButtonDrawable(cache.buttonMenu1, cache.buttonMenu2));
        menuButton.setListener(new SettingsClickListener(this));

        TextButton replayButton = new TextButton(background.getX() + 55, background.getY() + background.getHeight() - cache.buttonReset1.getHeight() - 35, cache.buttonReset1.getWidth(), cache.buttonReset1.getHeight());
        // Reset goes one width left of the midline and reuses the menu button's centre y, so both
        // share a row; this needs menuButton to be placed first.
        replayButton.setCenter(0.5f * screenWidth - cache.buttonReset1.getWidth(), menuButton.getCenterY());
        replayButton.hide();
        replayButton.setRenderer(new ButtonDrawable(cache.buttonReset1, cache.buttonReset2));
        replayButton.setListener(new NextClickListener(this));

        addAllToLayer(1,replayButton, menuButton);
        addListeners(replayButton, menuButton);
    }

    protected void toggleSound(){
        // The image is picked from game.soundEnabled after the setter runs, so it shows the flag
        // the game holds after the toggle; two presses bring back the starting image.
        game.setSoundEnabled(!game.soundEnabled);
        soundButton.setImage(game.soundEnabled ? soundOnIcon : soundOffIcon);
    }

    protected void toggleMusic(){
        // Same pattern as toggleSound, applied to the music flag and its checkbox.
        game.setMusicEnabled(!game.musicEnabled);
        musicButton.setImage(game.musicEnabled ? soundOnIcon : soundOffIcon);
    }
}
