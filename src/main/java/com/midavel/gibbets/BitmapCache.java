/*
 * Loads the game's images from assets once and keeps them. Most go into package-visible or public
 * fields that other classes can read directly; a few private ones are reachable only through a
 * name-keyed map read by getBitmap. loadAssets fills everything in one pass, moving the shared
 * loading screen's progress bar from 10 to 70 between groups of loads. The same pass builds the
 * body-part and hanger tables and allocates a camera-sized screen buffer. The loaded flag makes
 * that pass run once, and getBitmap returns images only after it has finished.
 */
package com.midavel.gibbets;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.midavel.android.engine.BitmapLoader;
import com.midavel.android.engine.Camera;

import java.lang.reflect.Array;
import java.util.HashMap;

/**
 * Every field stays null until the first complete loadAssets pass assigns it. Fields without a
 * modifier are visible across this package; the public ones are visible to any class.
 */
public final class BitmapCache {
	Bitmap cloud3;
	Bitmap cloud4;
	Bitmap sun;
	
	Bitmap bush1;
	Bitmap bush2;
	Bitmap flower1;
	Bitmap flower2;
	
	Bitmap road;
	
	Bitmap levelIcon1;
	Bitmap levelIcon2;
	Bitmap levelIcon3;
	
	Bitmap chooseLevelHeader;
	
	/**
	 * The digit font strips are reachable only through these fields. bitmapsByName has no entry
	 * for them, so getBitmap returns null for their asset names.
	 */
	Bitmap digitsFont;
	Bitmap bigDigitsFont;
	Bitmap pointsDigitsFont;
	
	/**
	 * Holds four face images. The object in faces[0] is also placed in torsoAndLimbs[1][0] and
	 * hangers[1][0], so all three slots refer to one Bitmap, and a change to its pixels shows in
	 * every table.
	 */
	public Bitmap[] faces;
	/**
	 * Rectangular 12 by 3 table built in loadAssets. The row picks a body part; column 0 holds the
	 * plain image, and columns 1 and 2 hold the _damaged_1 and _damaged_2 assets. Row 1 is the
	 * head row, and its column 0 is faces[0].
	 */
	public Bitmap[][] torsoAndLimbs;
	
	/**
	 * Six rows of one image each. Row 1 is faces[0]; rows 0 and 2 to 5 come from hanger_6_1 to
	 * hanger_6_5, in that order.
	 */
	public Bitmap[][] hangers;
	
	public Bitmap gibbetGround;
	public Bitmap ropePath;
	public Bitmap box;
	public Bitmap bow;
	Bitmap arrow;
	Bitmap aimingArrow;
	
	// sign: "Total score"
	Bitmap totalScoreSign;
	
	// sign: "Score"
	Bitmap scoreSign;
	
	// sign: "Level"
	Bitmap levelSign;
	
	// icon: "Arrows left"
	Bitmap arrowsLeftIcon;
	
	Bitmap window;
	
	Bitmap loseTopPart;
	
	Bitmap bigHangMan;
	
	Bitmap winTopPart;
	
	Bitmap soul;
	Bitmap soulWings;
	
	public Bitmap healthBarFrame;
	
	// ghosts
	Bitmap points300Ghost;
	Bitmap points500Ghost;
	Bitmap points1000Ghost;
	Bitmap ammoGhost;
	Bitmap addArrowsSign;
	Bitmap arrowGhost;
	Bitmap arrowGhostShadow;
	
	Bitmap outOfArrows;
	
	public Bitmap eva;
	
	Bitmap gameCompleteSign1;
	Bitmap gameCompleteSign2;
	
	Bitmap tutorialArrow;
	
	Bitmap settingsCaption;
	Bitmap soundMute;
	Bitmap musicMute;
	Bitmap checkBox1;
	Bitmap checkBox2;
	
	Bitmap mainMenu;
	Bitmap mainMenuArrow;
	
	public Bitmap titleGibbets;
	Bitmap titleA;
	
	Bitmap buttonPlay1;
	Bitmap buttonPlay2;
	Bitmap buttonMoreGames1;
	Bitmap buttonMoreGames2;
	Bitmap buttonSettings1;
	Bitmap buttonSettings2;
	Bitmap buttonMenu1;
	Bitmap buttonMenu2;
	Bitmap buttonReplay1;
	Bitmap buttonReplay2;
	Bitmap buttonNext1;
	Bitmap buttonNext2;
	
	Bitmap buttonTopScores1;
	Bitmap buttonTopScores2;
	Bitmap buttonPostScore1;
	Bitmap buttonPostScore2;
	
	Bitmap buttonReset1;
	Bitmap buttonReset2;
	
	Bitmap areYouSure;
	Bitmap buttonYes1;
	Bitmap buttonYes2;
	Bitmap buttonNo1;
	Bitmap buttonNo2;
	
	public Bitmap hangerTwo;
	
	Bitmap perfectStar;
	Bitmap perfectSign;
	Bitmap perfectStarForMenu;
	
	/**
	 * Not read from an asset but created empty as ARGB_8888, which uses 4 bytes per pixel, and
	 * sized to the camera. For example, 800 by 480 pixels takes 1,536,000 bytes.
	 */
	Bitmap screenBuffer;
	
	/**
	 * Private, so code outside this class reaches it only through getBitmap("rope_rings"). The
	 * same holds for the other private images that loadAssets puts into bitmapsByName.
	 */
	private Bitmap ropeRings;
	
	private Bitmap gibbetTopPart;
	private Bitmap gibbetColumn;
	
	/**
	 * cloud_1 to cloud_4 are both fields and map entries, so getBitmap("cloud_3") and the cloud3
	 * field give the same object.
	 */
	Bitmap cloud1;
	Bitmap cloud2;
	
	Bitmap mainMenuRope;
	Bitmap mainMenuRopeShadow;
	Bitmap mainMenuRopeRings;
	
	/**
	 * Comes from BitmapLoader.loadBackground(game) rather than from a named asset, and is the
	 * first image loaded in a pass.
	 */
	Bitmap defaultBitmap;
	
	private Bitmap sand;
	
	private Bitmap tree1;
	private Bitmap tree2;
	private Bitmap brick;
	private Bitmap brickNoLeft;
	private Bitmap brickNoRight;
	private Bitmap brickNoRightNoLeft;
	
	/**
	 * The four info images exist only as private fields, so outside callers reach them by the
	 * names arrow_info, step_1_info, step_2_info, step_3_info and perfect_info.
	 */
	private Bitmap arrowInfo;
	private Bitmap step1Info;
	private Bitmap step2Info;
	private Bitmap step3Info;
	private Bitmap perfectInfo;
	
	private Bitmap hangerLow;
	private Bitmap hangerLowDead;
	
	/**
	 * Set true only as the last step of the load block. If any load throws partway, the flag stays
	 * false and the next call repeats the whole pass from the default bitmap.
	 */
	private boolean loaded = false;
	
	/**
	 * Raw HashMap from asset name to Bitmap. loadAssets puts 23 entries into it, which fit without
	 * a resize: 32 buckets at the default 0.75 load factor allow 24.
	 */
	private HashMap bitmapsByName = new HashMap(32);
	
	/**
	 * Overwritten on every loadAssets call, not only the first.
	 */
	private Game game;
	
	/**
	 * Loads all images on the first call and does nothing more on later calls, apart from storing
	 * the game. game.loadingScreen and game.camera must already exist, since both are read
	 * during the load.
	 */
	public final void loadAssets(Game game) {
		// Stored before the loaded check, so a repeated call still takes the newer Game while
		// keeping the images from the first pass.
		this.game = game;
		
		
		if (!loaded) {
			
			AssetManager manager = game.getAssets();
			
			// The loading screen must already exist: its progress is set seven times during this
			// pass, at 10, 20 and so on up to 70. EngineThread sets 100 after the native engine
			// starts.
			LoadingScreen screen = game.loadingScreen;
			
			// Loaded before any named asset.
			defaultBitmap = BitmapLoader.loadBackground(game);
			
			mainMenu = BitmapLoader.loadBitmapFromAssets(manager, "main_menu");
			mainMenuArrow = BitmapLoader.loadBitmapFromAssets(manager, "main_menu_arrow");
			
			titleA = BitmapLoader.loadBitmapFromAssets(manager, "title_a");
			titleGibbets = BitmapLoader.loadBitmapFromAssets(manager, "title_gibbets");
			
			// Each progress mark is a fixed value placed between groups of loads, not a count of
			// images. For example, 10 makes LoadingScreen.setProgress fill a tenth of the bar's
			// width.
			screen.setProgress(10);
			
			//BUTTONS
			
			buttonPlay1 = BitmapLoader.loadBitmapFromAssets(manager, "button_play_1");
			buttonPlay2 = BitmapLoader.loadBitmapFromAssets(manager, "button_play_2");
			buttonMoreGames1 = BitmapLoader.loadBitmapFromAssets(manager, "button_more_games_1");
			buttonMoreGames2 = BitmapLoader.loadBitmapFromAssets(manager, "button_more_games_2");
			buttonSettings1 = BitmapLoader.loadBitmapFromAssets(manager, "button_settings_1");
			buttonSettings2 = BitmapLoader.loadBitmapFromAssets(manager, "button_settings_2");
			buttonMenu1 = BitmapLoader.loadBitmapFromAssets(manager, "button_menu_1");
			buttonMenu2 = BitmapLoader.loadBitmapFromAssets(manager, "button_menu_2");
			buttonReplay1 = BitmapLoader.loadBitmapFromAssets(manager, "button_replay_1");
			buttonReplay2 = BitmapLoader.loadBitmapFromAssets(manager, "button_replay_2");
			buttonNext1 = BitmapLoader.loadBitmapFromAssets(manager, "button_next_1");
			buttonNext2 = BitmapLoader.loadBitmapFromAssets(manager, "button_next_2");
			
			buttonTopScores1 = BitmapLoader.loadBitmapFromAssets(manager, "button_top_scores_1");
			buttonTopScores2 = BitmapLoader.loadBitmapFromAssets(manager, "button_top_scores_2");
			buttonPostScore1 = BitmapLoader.loadBitmapFromAssets(manager, "button_post_score_1");
			buttonPostScore2 = BitmapLoader.loadBitmapFromAssets(manager, "button_post_score_2");
			
			screen.setProgress(20);
			
			mainMenuRope = BitmapLoader.loadBitmapFromAssets(manager, "main_menu_rope");
			mainMenuRopeShadow = BitmapLoader.loadBitmapFromAssets(manager, "main_menu_rope_shadow");
			mainMenuRopeRings = BitmapLoader.loadBitmapFromAssets(manager, "main_menu_rope_rings");
			
			cloud1 = BitmapLoader.loadBitmapFromAssets(manager, "cloud_1");
			cloud2 = BitmapLoader.loadBitmapFromAssets(manager, "cloud_2");
			cloud3 = BitmapLoader.loadBitmapFromAssets(manager, "cloud_3");
			cloud4 = BitmapLoader.loadBitmapFromAssets(manager, "cloud_4");
			
			sun = BitmapLoader.loadBitmapFromAssets(manager, "sun");
			
			sand = BitmapLoader.loadBitmapFromAssets(manager, "sand");
			
			screen.setProgress(30);
			
			// The faces must be loaded before both tables below, because each table copies the
			// reference held in faces[0].
			faces = new Bitmap[4];
			faces[0] = BitmapLoader.loadBitmapFromAssets(manager, "face_0");
			faces[1] = BitmapLoader.loadBitmapFromAssets(manager, "face_1");
			faces[2] = BitmapLoader.loadBitmapFromAssets(manager, "face_2");
			faces[3] = BitmapLoader.loadBitmapFromAssets(manager, "face_3");
			
			int[] torsoSize = new int[2];// 12 body parts, each healthy plus two damaged states
			torsoSize[0] = 12;
			torsoSize[1] = 3;
			// Array.newInstance with the dimensions {12, 3} gives a fully allocated Bitmap[12][3],
			// like new Bitmap[12][3], with every slot null until it is assigned below.
			torsoAndLimbs = (Bitmap[][]) Array.newInstance(Bitmap.class, torsoSize);
			
			// Rows 0, 2 and 9 hold torso_1, torso_2 and torso_3. Row indexes follow the
			// assignments here, not the numbers in the asset names.
			torsoAndLimbs[0][0] = BitmapLoader.loadBitmapFromAssets(manager, "torso_1");
			torsoAndLimbs[0][1] = BitmapLoader.loadBitmapFromAssets(manager, "torso1_damaged_1");
			torsoAndLimbs[0][2] = BitmapLoader.loadBitmapFromAssets(manager, "torso1_damaged_2");
			
			// Gets the same object as faces[0], not a copy, so only the two damaged head images
			// are loaded for this row.
			torsoAndLimbs[1][0] = faces[0];
			torsoAndLimbs[1][1] = BitmapLoader.loadBitmapFromAssets(manager, "head_damaged_1");
			torsoAndLimbs[1][2] = BitmapLoader.loadBitmapFromAssets(manager, "head_damaged_2");
			
			torsoAndLimbs[2][0] = BitmapLoader.loadBitmapFromAssets(manager, "torso_2");
			torsoAndLimbs[2][1] = BitmapLoader.loadBitmapFromAssets(manager, "torso2_damaged_1");
			torsoAndLimbs[2][2] = BitmapLoader.loadBitmapFromAssets(manager, "torso2_damaged_2");
			
			torsoAndLimbs[3][0] = BitmapLoader.loadBitmapFromAssets(manager, "left_up_hand");
			torsoAndLimbs[3][1] = BitmapLoader.loadBitmapFromAssets(manager, "left_up_hand_damaged_1");
			torsoAndLimbs[3][2] = BitmapLoader.loadBitmapFromAssets(manager, "left_up_hand_damaged_2");
			
			torsoAndLimbs[4][0] = BitmapLoader.loadBitmapFromAssets(manager, "right_up_hand");
			torsoAndLimbs[4][1] = BitmapLoader.loadBitmapFromAssets(manager, "right_up_hand_damaged_1");
			torsoAndLimbs[4][2] = BitmapLoader.loadBitmapFromAssets(manager, "right_up_hand_damaged_2");
			
			torsoAndLimbs[5][0] = BitmapLoader.loadBitmapFromAssets(manager, "left_down_hand");
			torsoAndLimbs[5][1] = BitmapLoader.loadBitmapFromAssets(manager, "left_down_hand_damaged_1");
			torsoAndLimbs[5][2] = BitmapLoader.loadBitmapFromAssets(manager, "left_down_hand_damaged_2");
			
			// Progress 40 is set after row 5, halfway through the twelve rows.
			screen.setProgress(40);
			
			torsoAndLimbs[6][0] = BitmapLoader.loadBitmapFromAssets(manager, "right_down_hand");
			torsoAndLimbs[6][1] = BitmapLoader.loadBitmapFromAssets(manager, "right_down_hand_damaged_1");
			torsoAndLimbs[6][2] = BitmapLoader.loadBitmapFromAssets(manager, "right_down_hand_damaged_2");
			
			torsoAndLimbs[7][0] = BitmapLoader.loadBitmapFromAssets(manager, "left_up_leg");
			torsoAndLimbs[7][1] = BitmapLoader.loadBitmapFromAssets(manager, "left_up_leg_damaged_1");
			torsoAndLimbs[7][2] = BitmapLoader.loadBitmapFromAssets(manager, "left_up_leg_damaged_2");
			
			torsoAndLimbs[8][0] = BitmapLoader.loadBitmapFromAssets(manager, "right_up_leg");
			torsoAndLimbs[8][1] = BitmapLoader.loadBitmapFromAssets(manager, "right_up_leg_damaged_1");
			torsoAndLimbs[8][2] = BitmapLoader.loadBitmapFromAssets(manager, "right_up_leg_damaged_2");
			
			torsoAndLimbs[9][0] = BitmapLoader.loadBitmapFromAssets(manager, "torso_3");
			torsoAndLimbs[9][1] = BitmapLoader.loadBitmapFromAssets(manager, "torso3_damaged_1");
			torsoAndLimbs[9][2] = BitmapLoader.loadBitmapFromAssets(manager, "torso3_damaged_2");
			
			torsoAndLimbs[10][0] = BitmapLoader.loadBitmapFromAssets(manager, "left_down_leg");
			torsoAndLimbs[10][1] = BitmapLoader.loadBitmapFromAssets(manager, "left_down_leg_damaged_1");
			torsoAndLimbs[10][2] = BitmapLoader.loadBitmapFromAssets(manager, "left_down_leg_damaged_2");
			
			torsoAndLimbs[11][0] = BitmapLoader.loadBitmapFromAssets(manager, "right_down_leg");
			torsoAndLimbs[11][1] = BitmapLoader.loadBitmapFromAssets(manager, "right_down_leg_damaged_1");
			torsoAndLimbs[11][2] = BitmapLoader.loadBitmapFromAssets(manager, "right_down_leg_damaged_2");
			
			screen.setProgress(50);
			
			int[] hangerSize = new int[2];// 6 rows, 1 column
			hangerSize[0] = 6;
			hangerSize[1] = 1;
			// Built the same way as torsoAndLimbs, giving Bitmap[6][1], so every image sits in
			// column 0.
			hangers = (Bitmap[][]) Array.newInstance(Bitmap.class, hangerSize);
			
			hangers[0][0] = BitmapLoader.loadBitmapFromAssets(manager, "hanger_6_1");
			// The same shared faces[0] reference as torsoAndLimbs[1][0].
			hangers[1][0] = faces[0];
			hangers[2][0] = BitmapLoader.loadBitmapFromAssets(manager, "hanger_6_2");
			hangers[3][0] = BitmapLoader.loadBitmapFromAssets(manager, "hanger_6_3");
			hangers[4][0] = BitmapLoader.loadBitmapFromAssets(manager, "hanger_6_4");
			hangers[5][0] = BitmapLoader.loadBitmapFromAssets(manager, "hanger_6_5");
			
			// These gibbet parts are private and reach callers only through the name map filled at
			// the end of the pass.
			gibbetTopPart = BitmapLoader.loadBitmapFromAssets(manager, "gibbet_top_part");
			gibbetColumn = BitmapLoader.loadBitmapFromAssets(manager, "gibbet_column");
			
			gibbetGround = BitmapLoader.loadBitmapFromAssets(manager, "gibbet_ground");
			
			ropeRings = BitmapLoader.loadBitmapFromAssets(manager, "rope_rings");
			ropePath = BitmapLoader.loadBitmapFromAssets(manager, "rope_path");
			
			box = BitmapLoader.loadBitmapFromAssets(manager, "box");
			
			bush1 = BitmapLoader.loadBitmapFromAssets(manager, "bush_1");
			bush2 = BitmapLoader.loadBitmapFromAssets(manager, "bush_2");
			flower1 = BitmapLoader.loadBitmapFromAssets(manager, "flower_1");
			flower2 = BitmapLoader.loadBitmapFromAssets(manager, "flower_2");
			tree1 = BitmapLoader.loadBitmapFromAssets(manager, "tree_1");
			tree2 = BitmapLoader.loadBitmapFromAssets(manager, "tree_2");
			// The four brick variants stay private and are available outside only through
			// getBitmap under their asset names.
			brick = BitmapLoader.loadBitmapFromAssets(manager, "brick");
			brickNoLeft = BitmapLoader.loadBitmapFromAssets(manager, "brick_no_left");
			brickNoRight = BitmapLoader.loadBitmapFromAssets(manager, "brick_no_right");
			brickNoRightNoLeft = BitmapLoader.loadBitmapFromAssets(manager, "brick_no_right_no_left");
			
			road = BitmapLoader.loadBitmapFromAssets(manager, "road");
			
			screen.setProgress(60);
			
			levelIcon1 = BitmapLoader.loadBitmapFromAssets(manager, "level_icon_1");
			levelIcon2 = BitmapLoader.loadBitmapFromAssets(manager, "level_icon_2");
			levelIcon3 = BitmapLoader.loadBitmapFromAssets(manager, "level_icon_3");
			
			chooseLevelHeader = BitmapLoader.loadBitmapFromAssets(manager, "choose_level_header");
			
			digitsFont = BitmapLoader.loadBitmapFromAssets(manager, "digits_font");
			bigDigitsFont = BitmapLoader.loadBitmapFromAssets(manager, "big_digits_font");
			pointsDigitsFont = BitmapLoader.loadBitmapFromAssets(manager, "points_digits_font");
			
			bow = BitmapLoader.loadBitmapFromAssets(manager, "bow");
			
			arrow = BitmapLoader.loadBitmapFromAssets(manager, "arrow");
			aimingArrow = BitmapLoader.loadBitmapFromAssets(manager, "aiming_arrow");
			
			// signs
			totalScoreSign = BitmapLoader.loadBitmapFromAssets(manager, "total_score_sign");
			scoreSign = BitmapLoader.loadBitmapFromAssets(manager, "score_sign");
			levelSign = BitmapLoader.loadBitmapFromAssets(manager, "level_sign");
			
			arrowsLeftIcon = BitmapLoader.loadBitmapFromAssets(manager, "arrows_left_icon");
			
			window = BitmapLoader.loadBitmapFromAssets(manager, "window");
			
			loseTopPart = BitmapLoader.loadBitmapFromAssets(manager, "lose_top_part");
			
			bigHangMan = BitmapLoader.loadBitmapFromAssets(manager, "big_hang_man");
			
			winTopPart = BitmapLoader.loadBitmapFromAssets(manager, "win_top_part");
			
			soul = BitmapLoader.loadBitmapFromAssets(manager, "soul");
			
			soulWings = BitmapLoader.loadBitmapFromAssets(manager, "soul_wings");
			
			screen.setProgress(70);
			
			healthBarFrame = BitmapLoader.loadBitmapFromAssets(manager, "health_bar_frame");
			
			points300Ghost = BitmapLoader.loadBitmapFromAssets(manager, "points_300_ghost");
			points500Ghost = BitmapLoader.loadBitmapFromAssets(manager, "points_500_ghost");
			points1000Ghost = BitmapLoader.loadBitmapFromAssets(manager, "points_1000_ghost");
			ammoGhost = BitmapLoader.loadBitmapFromAssets(manager, "ammo_ghost");
			addArrowsSign = BitmapLoader.loadBitmapFromAssets(manager, "add_arrows_sign");
			arrowGhost = BitmapLoader.loadBitmapFromAssets(manager, "arrow_ghost");
			arrowGhostShadow = BitmapLoader.loadBitmapFromAssets(manager, "arrow_ghost_shadow");
			
			outOfArrows = BitmapLoader.loadBitmapFromAssets(manager, "out_of_arrows");
			
			eva = BitmapLoader.loadBitmapFromAssets(manager, "eva");
			
			gameCompleteSign1 = BitmapLoader.loadBitmapFromAssets(manager, "game_complete_sign_1");
			gameCompleteSign2 = BitmapLoader.loadBitmapFromAssets(manager, "game_complete_sign_2");
			
			tutorialArrow = BitmapLoader.loadBitmapFromAssets(manager, "tutorial_arrow");
			
			arrowInfo = BitmapLoader.loadBitmapFromAssets(manager, "arrow_info");
			step1Info = BitmapLoader.loadBitmapFromAssets(manager, "step_1_info");
			step2Info = BitmapLoader.loadBitmapFromAssets(manager, "step_2_info");
			step3Info = BitmapLoader.loadBitmapFromAssets(manager, "step_3_info");
			perfectInfo = BitmapLoader.loadBitmapFromAssets(manager, "perfect_info");
			
			settingsCaption = BitmapLoader.loadBitmapFromAssets(manager, "settings_caption");
			
			checkBox1 = BitmapLoader.loadBitmapFromAssets(manager, "check_box_1");
			checkBox2 = BitmapLoader.loadBitmapFromAssets(manager, "check_box_2");
			
			musicMute = BitmapLoader.loadBitmapFromAssets(manager, "music_mute");
			soundMute = BitmapLoader.loadBitmapFromAssets(manager, "sound_mute");
			
			buttonReset1 = BitmapLoader.loadBitmapFromAssets(manager, "button_reset_1");
			buttonReset2 = BitmapLoader.loadBitmapFromAssets(manager, "button_reset_2");
			
			// are you sure?
			areYouSure = BitmapLoader.loadBitmapFromAssets(manager, "are_you_sure");
			buttonYes1 = BitmapLoader.loadBitmapFromAssets(manager, "button_yes_1");
			buttonYes2 = BitmapLoader.loadBitmapFromAssets(manager, "button_yes_2");
			buttonNo1 = BitmapLoader.loadBitmapFromAssets(manager, "button_no_1");
			buttonNo2 = BitmapLoader.loadBitmapFromAssets(manager, "button_no_2");
			
			hangerLow = BitmapLoader.loadBitmapFromAssets(manager, "hanger_low");
			hangerLowDead = BitmapLoader.loadBitmapFromAssets(manager, "hanger_low_dead");
			hangerTwo = BitmapLoader.loadBitmapFromAssets(manager, "hanger_two");
			
			perfectStar = BitmapLoader.loadBitmapFromAssets(manager, "perfect_star");
			perfectSign = BitmapLoader.loadBitmapFromAssets(manager, "perfect_sign");
			perfectStarForMenu = BitmapLoader.loadBitmapFromAssets(manager, "perfect_star_for_menu");
			
			// The camera must exist by this point. Its width and height are cast to int, so
			// fractional sizes are truncated; for example, 800.6 becomes 800.
			Camera camera = game.camera;
			screenBuffer = Bitmap.createBitmap((int)camera.getWidth(), (int)camera.getHeight(), Bitmap.Config.ARGB_8888);
			
			// The map is filled only after every field is loaded, because put stores the field's
			// current reference; an earlier put would store null.
			bitmapsByName.put("gibbet_top_part", gibbetTopPart);
			
			bitmapsByName.put("gibbet_column", gibbetColumn);
			
			bitmapsByName.put("rope_rings", ropeRings);
			
			bitmapsByName.put("bush_1", bush1);
			bitmapsByName.put("bush_2", bush2);
			bitmapsByName.put("flower_1", flower1);
			bitmapsByName.put("flower_2", flower2);
			
			bitmapsByName.put("tree_1", tree1);
			bitmapsByName.put("tree_2", tree2);
			bitmapsByName.put("brick", brick);
			bitmapsByName.put("brick_no_left", brickNoLeft);
			bitmapsByName.put("brick_no_right", brickNoRight);
			bitmapsByName.put("brick_no_right_no_left", brickNoRightNoLeft);
			
			bitmapsByName.put("cloud_1", cloud1);
			bitmapsByName.put("cloud_2", cloud2);
			bitmapsByName.put("cloud_3", cloud3);
			bitmapsByName.put("cloud_4", cloud4);
			
			bitmapsByName.put("sand", sand);
			
			bitmapsByName.put("arrow_info", arrowInfo);
			bitmapsByName.put("step_1_info", step1Info);
			bitmapsByName.put("step_2_info", step2Info);
			bitmapsByName.put("step_3_info", step3Info);
			bitmapsByName.put("perfect_info", perfectInfo);
			
			// Marked as loaded only once the map is complete, so every later call skips the whole
			// block.
			loaded = true;
		}
	}
	
	/**
	 * Looks the name up in bitmapsByName and casts the result. Any name that loadAssets did not
	 * put, and any name asked for before the first complete pass, gives null. For example,
	 * getBitmap("sun") is null even though the sun field is set.
	 */
	public final Bitmap getBitmap(String name) {
		return (Bitmap) bitmapsByName.get(name);
	}
}
