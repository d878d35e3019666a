package com.badlogic.gdx.a;

/**
 * One entry of a {@link LongHashMap} bucket chain.
 */
final class Entry {
	final long key;

	Object value;

	Entry next;

	Entry(long key, Object value, Entry next) {
		this.key = key;
		this.value = value;
		this.next = next;
	}
}
