package com.midavel.gibbets;

import com.midavel.gibbets.actor.Grabber;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;

final class BodyContactListener implements com.badlogic.gdx.physics.box2d.ContactListener {

    private GameScene scene;

    BodyContactListener(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void beginContact(Contact contact) {
        Body bodyA = contact.getFixtureA().getBody();
        Body bodyB = contact.getFixtureB().getBody();

        // Either body may be the grabber's, so both sides are checked and the other body is mapped
        // to that grabber. Every pool entry must be a Grabber.
        for (int i = 0, size = scene.ropePool.size(); i < size; i++) {
            Grabber ropeNode = (Grabber) scene.ropePool.get(i);

            if (bodyA == ropeNode.body) {
                scene.bodyToObject.put(bodyB, ropeNode);
            }
            if (bodyB == ropeNode.body) {
                scene.bodyToObject.put(bodyA, ropeNode);
            }
        }
    }

}
