/*
 * Box2D contact callback that records which pooled arrow touched which body. For each arrow in the
 * scene's arrow pool whose body is one side of a new contact, it maps the other body to that arrow
 * in bodyToObject. If several arrows match, the last one in pool order wins.
 */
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

        for (int i = 0, size = scene.arrowPool.size(); i < size; i++) {
            Grabber arrow = (Grabber) scene.arrowPool.get(i);

            if (bodyA == arrow.body) {
                scene.bodyToObject.put(bodyB, arrow);
            }
            if (bodyB == arrow.body) {
                scene.bodyToObject.put(bodyA, arrow);
            }
        }
    }

}
