/*
 * Holds body bindings and updates each one per physics step, from the last added to the first.
 */
package com.midavel.android.engine.physics;

import com.midavel.android.engine.Updatable;

import java.util.ArrayList;

public final class UpdateList extends ArrayList<BodyBinding> implements Updatable {

	UpdateList() {
	}

	@Override
	public final void update(float delta) {
		// Update in reverse order.
		for (int i = this.size() - 1; i >= 0; i--) {
			final BodyBinding binding = this.get(i);
			binding.update(delta);
		}
	}
	
}
