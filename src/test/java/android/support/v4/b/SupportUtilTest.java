package android.support.v4.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class SupportUtilTest {

	@Test
	public void sparseArrayKeepsKeysInOrderThroughGrowthAndCompaction() {
		c<String> array = new c<>();
		for(int key = 40; key > 0; key -= 2) {
			array.b(key, "v" + key);
		}

		assertEquals("v8", array.a(8));
		assertEquals("none", array.a(9, "none"));
		array.b(8);
		array.c(30);
		assertNull(array.a(8));
		assertEquals("gone", array.a(30, "gone"));
		array.b(7, "v7");
		array.b(41, "v41");
		assertEquals(20, array.a());
		int previous = Integer.MIN_VALUE;
		for(int index = 0; index < array.a(); index++) {
			assertTrue(array.e(index) > previous);
			previous = array.e(index);
			assertEquals("v" + previous, array.f(index));
		}

		array.b();
		assertEquals(0, array.a());
	}

	@Test
	public void formatsDurations() {
		assertEquals("+1m1s1ms", format(writer -> d.a(61_001L, writer)));
		assertEquals(" +1m01s001ms", format(writer -> d.a(61_001L, writer, 12)));
		assertEquals("-2s500ms", format(writer -> d.a(1_000L, 3_500L, writer)));
		assertEquals("--", format(writer -> d.a(0L, 3_500L, writer)));
		assertEquals("   0", format(writer -> d.a(0L, writer, 4)));
	}

	@Test
	public void buildsShortClassTag() {
		Object target = new Object();
		StringBuilder tag = new StringBuilder();
		a.a(target, tag);
		assertEquals("Object{" + Integer.toHexString(System.identityHashCode(target)), tag.toString());
		Runnable anonymous = new Runnable() {
			@Override
			public void run() {
			}
		};
		tag.setLength(0);
		a.a(anonymous, tag);
		assertTrue(tag.toString(), tag.toString().startsWith("SupportUtilTest$1{"));
		tag.setLength(0);
		a.a(null, tag);
		assertEquals("null", tag.toString());
	}

	private static String format(java.util.function.Consumer<PrintWriter> print) {
		StringWriter out = new StringWriter();
		PrintWriter writer = new PrintWriter(out);
		print.accept(writer);
		writer.flush();
		return out.toString();
	}
}
