/*
 * Walks a LongHashMap's values through the cursor (index, current) kept in a shared Entries
 * object. hasNext does the advancing, one entry per call, and next only reads current, so each
 * next must follow a hasNext that returned true.
 */
package com.badlogic.gdx.a;

import java.util.Iterator;

final class ValueIterator implements Iterator {
	private Entries entries;
	
	ValueIterator(Entries entries) {
		this.entries = entries;
	}

	@Override
	public final boolean hasNext() {
		if (entries.current == null) {
			if (!nextBucket())
				return false;
		}
		else if (entries.current.next == null) {
			if (!nextBucket())
				return false;
		}
		else {
			entries.current = entries.current.next;
		}
		return true;
	}

	/** Moves to the first entry of the next non-empty bucket. */
	private boolean nextBucket() {
		do {
			entries.index++;
			if (entries.index >= entries.map.table.length)
				return false;
		}
		while (entries.map.table[entries.index] == null);
		entries.current = entries.map.table[entries.index];
		return true;
	}

	@Override
	public final Object next()  {
		return entries.current.value;
	}

	@Override
	public final void remove()  {
		throw new UnsupportedOperationException("not implemented");
	}
}
