package com.badlogic.gdx.a;

import java.util.Iterator;

final class d implements Iterator {
	private Entries a;
	
	d(Entries entries) {
		this.a = entries;
	}

	@Override
	public final boolean hasNext() {
		// Each call moves the cursor, so call hasNext once before every next; a second call skips
		// an entry.
		if (a.current == null) {
			if (!a())
				return false;
		}
		else if (a.current.next == null) {
			if (!a())
				return false;
		}
		else {
			a.current = a.current.next;
		}
		return true;
	}

	/** Moves to the first entry of the next non-empty bucket. */
	private boolean a() {
		do {
			a.index++;
			if (a.index >= a.map.table.length)
				return false;
		}
		while (a.map.table[a.index] == null);
		a.current = a.map.table[a.index];
		return true;
	}

	@Override
	public final Object next()  {
		// Only reads the current entry and does not advance.
		return a.current.value;
	}

	@Override
	public final void remove()  {
		throw new UnsupportedOperationException("not implemented");
	}
}
