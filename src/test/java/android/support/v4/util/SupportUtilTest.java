/*
 * Checks that SparseArrayCompat keeps keys ordered through growth, slot reuse and compaction, and
 * pins the text that TimeUtils.formatDuration and DebugUtils.buildShortClassTag are expected to
 * write.
 */
package android.support.v4.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class SupportUtilTest {

	@Test
	public void sparseArrayKeepsKeysInOrderThroughGrowthAndCompaction() {
		SparseArrayCompat<String> array = new SparseArrayCompat<>();
		// Keys 40 down to 2 arrive in descending order, so each put inserts at index 0 and shifts
		// the rest; the 14th key forces growth from 13 to 29 slots.
		for(int key = 40; key > 0; key -= 2) {
			array.put(key, "v" + key);
		}

		assertEquals("v8", array.get(8));
		assertEquals("none", array.get(9, "none"));
		array.delete(8);
		array.remove(30);
		assertNull(array.get(8));
		assertEquals("gone", array.get(30, "gone"));
		// Key 7 sorts into the slot marked by deleting 8 and takes it over; 41 then goes to the
		// end, making 21 slots, and size compacts away the one marked for 30, leaving 20.
		array.put(7, "v7");
		array.put(41, "v41");
		assertEquals(20, array.size());
		int previous = Integer.MIN_VALUE;
		for(int index = 0; index < array.size(); index++) {
			assertTrue(array.keyAt(index) > previous);
			previous = array.keyAt(index);
			assertEquals("v" + previous, array.valueAt(index));
		}

		array.clear();
		assertEquals(0, array.size());
	}

	@Test
	public void formatsDurations() {
		assertEquals("+1m1s1ms", format(writer -> TimeUtils.formatDuration(61_001L, writer)));
		assertEquals(" +1m01s001ms", format(writer -> TimeUtils.formatDuration(61_001L, writer, 12)));
		// The two-argument form writes time minus now: 1000 minus 3500 gives -2500 ms, shown as
		// -2s500ms, while a time of 0 is expected to print as --.
		assertEquals("-2s500ms", format(writer -> TimeUtils.formatDuration(1_000L, 3_500L, writer)));
		assertEquals("--", format(writer -> TimeUtils.formatDuration(0L, 3_500L, writer)));
		assertEquals("   0", format(writer -> TimeUtils.formatDuration(0L, writer, 4)));
	}

	@Test
	public void buildsShortClassTag() {
		Object target = new Object();
		StringBuilder tag = new StringBuilder();
		DebugUtils.buildShortClassTag(target, tag);
		assertEquals("Object{" + Integer.toHexString(System.identityHashCode(target)), tag.toString());
		Runnable anonymous = new Runnable() {
			@Override
			public void run() {
			}
		};
		tag.setLength(0);
		DebugUtils.buildShortClassTag(anonymous, tag);
		assertTrue(tag.toString(), tag.toString().startsWith("SupportUtilTest$1{"));
		tag.setLength(0);
		DebugUtils.buildShortClassTag(null, tag);
		assertEquals("null", tag.toString());
	}

	/**
	 * Flushes before reading, so everything written is in the StringWriter.
	 */
	private static String format(java.util.function.Consumer<PrintWriter> print) {
		StringWriter out = new StringWriter();
		PrintWriter writer = new PrintWriter(out);
		print.accept(writer);
		writer.flush();
		return out.toString();
	}
}
