/*
 * Appends a short tag for an object to a builder: its class name, then '{' and its identity hash
 * in hex; a null object appends just "null".
 */
package android.support.v4.util;

public class DebugUtils {

	public static void buildShortClassTag(Object target, StringBuilder builder) {
		String tail;
		if(target == null) {
			tail = "null";
		}
		else {
			String name = target.getClass().getSimpleName();
			// An empty simple name, as with anonymous classes, falls back to the full name cut
			// after its last dot.
			if(name == null || (name.length() <= 0)) {
				name = target.getClass().getName();
				int lastDot = name.lastIndexOf('.');
				if(lastDot > 0) {
					name = name.substring(lastDot + 1);
				}
			}

			builder.append(name);
			builder.append('{');
			tail = Integer.toHexString(System.identityHashCode(target));
		}

		builder.append(tail);
	}
}
