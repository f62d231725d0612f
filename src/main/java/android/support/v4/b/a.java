package android.support.v4.b;

public class a {

	public static void a(Object target, StringBuilder builder) {
		String tail;
		if(target == null) {
			tail = "null";
		}
		else {
			String name = target.getClass().getSimpleName();
			if(name == null || (name.length() <= 0)) {
				name = target.getClass().getName();
				int lastDot = name.lastIndexOf(46);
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
