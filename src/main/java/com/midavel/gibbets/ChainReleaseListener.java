/*
 * Tween completion callback that releases the tween once it finishes. OptionsScene gives one to
 * the TweenSequence that slides its perfect sign.
 */
package com.midavel.gibbets;

import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.action.Tween;
import com.midavel.android.engine.sprite.graphic.tween.TweenListener;

final class ChainReleaseListener implements TweenListener {

    private OptionsScene owner;

    ChainReleaseListener(OptionsScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinished(Tween tween, Transformable transformable) {
        tween.release();
    }

}
