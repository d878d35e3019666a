/*
 * ObjectPool subclass whose create() builds each pooled sprite as an EasingSprite with the
 * 500-point ghost bitmap, the shared physics world, the scene event listener and the number 500.
 */
package com.midavel.gibbets;

import com.midavel.android.engine.physics.PhysicsWorld;
import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.EasingSprite;

final class HeavyBallPool extends ObjectPool {
	private ShotController levelObjects;
	private final BitmapCache assets;
	private final PhysicsWorld world;
	private final SceneEventListener objectSet;

	HeavyBallPool(ShotController levelObjects, BitmapCache assets, PhysicsWorld world, SceneEventListener sceneEventListener) {
		super(3, (byte) 0);
		
		this.levelObjects = levelObjects;
		this.assets = assets;
		this.world = world;
		this.objectSet = sceneEventListener;		
	}

	@Override
	protected final BaseSprite create() {		
		return new EasingSprite(assets.points500Ghost, world, objectSet, 500);
	}
}
