/*
 * Maps long keys to objects in a chained hash table with a power-of-two length, so a key's bucket
 * is its low bits (key & mask), which stays in range for negative keys too. put adds new keys at
 * the head of a bucket and doubles the table when the count passes the threshold; get and remove
 * walk a single bucket's chain. table is package-visible so iteration code can walk the buckets
 * directly.
 */
package com.badlogic.gdx.a;

public final class LongHashMap {

	public LongHashMap(byte unused) {
		this();
	}

	private LongHashMap() {
		// Capacity doubles from 1 until it reaches 100, giving 128 buckets and a threshold of 96.
		int initialSize = 100;
		while (capacity < initialSize) {
			capacity <<= 1;
		}
		loadFactor = 0.75f;
		threshold = (int)(capacity * loadFactor);
		table = new Entry[capacity];
		mask = capacity - 1;
	}

	Entry[] table;
	private int capacity = 1;

	private int size;

	private int mask;

	private int threshold;

	private float loadFactor;

	private Entries entries = new Entries(this);

	public final Object get(long key) {
		final int slot = (int) (key & mask);
		for (Entry e = table[slot]; e != null; e = e.next) {
			if (e.key == key)
				return e.value;
		}
		return null;
	}

	public final Object put(long key, Object value) {
		int slot = (int) (key & mask);
		Entry first = table[slot];

		for (Entry e = first; e != null; e = e.next) {
			if (e.key == key) {
				Object oldValue = e.value;
				e.value = value;
				return oldValue;
			}
		}

		table[slot] = new Entry(key, value, first);
		// Compares the count from before this insert, so with threshold 96 the table grows when
		// the 97th key is added, to 256 buckets.
		if (size++ >= threshold) {
			// Need to grow table
			int newCapacity = 2 * capacity;
			Entry[] newTable = new Entry[newCapacity];
			Entry[] src = table;
			int newMask = newCapacity - 1;
			for (int j = 0; j < src.length; j++) {
				Entry e = src[j];
				if (e != null) {
					src[j] = null;
					do {
						Entry next = e.next;
						int i = (int) (e.key & newMask);
						e.next = newTable[i];
						// Each moved entry is pushed onto the head of its new bucket, so chains
						// come out in reverse order.
						newTable[i] = e;
						e = next;
					} while (e != null);
				}
			}
			table = newTable;
			capacity = newCapacity;
			threshold = (int)(capacity * loadFactor);
			mask = capacity - 1;
		}
		return null;
	}

	/** Removes the mapping for {@code key} if present. */
	public final Object remove(long key) {
		int i = (int) (key & mask);
		Entry prev = table[i];
		Entry e = prev;

		while (e != null) {
			Entry next = e.next;
			if (e.key == key) {
				size--;
				if (prev == e) {
					table[i] = next;
				}
				else {
					prev.next = next;
				}
				return e.value;
			}
			prev = e;
			e = next;
		}
		return null;
	}

}
