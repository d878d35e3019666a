package com.badlogic.gdx.a;

/**
 * One entry of a {@link LongHashMap} bucket chain.
 */
final class a_2 {
	final long key;

	Object value;

	a_2 next;

	a_2(long key, Object value, a_2 next) {
		this.key = key;
		this.value = value;
		this.next = next;
	}
}
