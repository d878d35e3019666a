package com.badlogic.gdx.a;

/**
 * Cursor over the buckets of a {@link LongHashMap}, walked by {@link ValueIterator}.
 */
final class Entries {
	final LongHashMap map;

	/** The bucket of {@link #current}; -1 before the first. */
	int index = -1;

	Entry current;

	Entries(LongHashMap map) {
		this.map = map;
	}
}
