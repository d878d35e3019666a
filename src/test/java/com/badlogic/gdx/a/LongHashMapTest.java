package com.badlogic.gdx.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The long-keyed map. */
public class LongHashMapTest {

	/** Keys that differ by a multiple of 4096 share a bucket at every capacity up to 4096. */
	private static long key(long i) {
		return i * 4096 + (i & 7);
	}

	@Test
	public void putGetRemoveAcrossGrowth() {
		LongHashMap map = new LongHashMap((byte) 0);
		// 300 entries pass the first threshold (96) and the second (192); negative keys included.
		for (long i = -100; i < 200; i++)
			assertNull(map.put(key(i), "v" + i));
		assertEquals("v7", map.put(key(7), "w7"));
		assertEquals("w7", map.get(key(7)));

		for (long i = -100; i < 200; i += 3)
			assertEquals("v" + i, map.remove(key(i)));
		for (long i = -100; i < 200; i++)
			assertEquals((i + 100) % 3 == 0 ? null : i == 7 ? "w7" : "v" + i, map.get(key(i)));
		assertNull(map.remove(key(-100)));
	}
}
