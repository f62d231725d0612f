package android.support.v4.view.a;

import android.view.accessibility.AccessibilityNodeInfo;

class b {

	public static void a(Object info, boolean scrollable) {
		((AccessibilityNodeInfo)info).setScrollable(scrollable);
	}

	public static void a(Object info, int action) {
		((AccessibilityNodeInfo)info).addAction(action);
	}

	public static void a(Object info, CharSequence className) {
		((AccessibilityNodeInfo)info).setClassName(className);
	}
}
