package com.badlogic.gdx.a;

/**
 * Cursor over the buckets of a {@link LongHashMap}, walked by {@link d}.
 */
final class Entries {
	final LongHashMap map;

	/** The bucket of {@link #current}; -1 before the first. */
	int index = -1;

	a_2 current;

	Entries(LongHashMap map) {
		this.map = map;
	}
}
