/*
 * ObjectPool subclass whose create() builds each pooled sprite as an EasingSprite with the
 * 300-point ghost bitmap, the shared physics world, the scene event listener and the number 300.
 */
package com.midavel.gibbets;

import com.midavel.android.engine.physics.PhysicsWorld;
import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.EasingSprite;

final class LightBallPool extends ObjectPool {
	private ShotController levelObjects;
	private final BitmapCache assets;
	private final PhysicsWorld world;
	private final SceneEventListener objectSet;

	LightBallPool(ShotController levelObjects, BitmapCache assets, PhysicsWorld world, SceneEventListener sceneEventListener) {
		super(3, (byte) 0);
		
		this.levelObjects = levelObjects;
		this.assets = assets;
		this.world = world;
		this.objectSet = sceneEventListener;
	}

	@Override
	protected final BaseSprite create() {
		return new EasingSprite(assets.points300Ghost, world, objectSet, 300);
	}

}
