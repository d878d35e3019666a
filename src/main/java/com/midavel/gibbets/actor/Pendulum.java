package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.physics.BodyBinding;
import com.midavel.android.engine.physics.BodyFactory;
import com.midavel.gibbets.Game;
import com.midavel.gibbets.GameScene;
import com.badlogic.gdx.b.a_2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyType;

public final class Pendulum extends Gallows {
	
	private a_2 anchor = new a_2();

	public Pendulum(GameScene scene) {
		super(scene);
		// Index 0 is the head and index 1 the weight; getHeadBody and positionParts rely on this
		// order.
		parts = new FrameSprite[2];
	}

	@Override
	protected final void createParts(float x, float y) {
		FrameSprite head = new ProgressSprite();
		head.c(x, y);
		Body headBody = BodyFactory.createCircleBody(world, head, BodyType.DynamicBody, headShape);
		headBody.a(head);
		head.body = headBody;
		parts[0] = head;
		world.a(new BodyBinding(head, headBody));
		
		FrameSprite weight = new FrameSprite(new Bitmap[] { Game.resourceManager.weightBitmap });
		// The weight starts 27 pixels below the head, and positionParts uses the same offset.
		weight.c(x, y + 27);
		Body weightBody = BodyFactory.createPolygonBody(world, weight, BodyType.DynamicBody, limbShape, 0.6f, 0.9f);
		weightBody.a(weight);
		weight.body = weightBody;
		parts[1] = weight;
		world.a(new BodyBinding(weight, weightBody));
		
		com.badlogic.gdx.physics.box2d.a.f jointDef = figureJointDef;
		// Pixels are divided by 32 for the physics world; the anchor sits 6 pixels below the head
		// centre.
		anchor.set((x) / 32, (6 + y) / 32);
		jointDef.a(headBody, weightBody, anchor);
		jointDef.d_3 = true;
		// swing limited to about 20 degrees either way
		jointDef.e = -0.34906584f;
		jointDef.f = 0.34906584f;
		world.a(jointDef);
	}

	@Override
	public final Body getHeadBody() {
		return parts[0].body;
	}

	@Override
	protected final void positionParts(float x, float y) {
		Body body;
		
		// The bodies are placed with angle 0, using the same scale and offsets as createParts.
		body = parts[0].body;
		a_2 pos = body.a();
		pos.set(x/32, y/32);
		body.a(pos, 0);
		body.a(true);
		body.e();
		a_2 cent = body.d();
		cent.set(0,  0);
		body.a(cent);
		
		// The head's pos and cent vectors are reused for the weight.
		body = parts[1].body;
		pos.set(x/32, (27+y)/32);
		body.a(pos, 0);
		body.a(true);
		body.e();
		cent.set(0, 0);
		body.a(cent);
		
	}

}
