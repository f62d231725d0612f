/*
 * Casts the untyped node to the platform AccessibilityNodeInfo and sets the property on it; any
 * other object throws ClassCastException.
 */
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeInfoCompatIcs {

	public static void setScrollable(Object info, boolean scrollable) {
		((AccessibilityNodeInfo)info).setScrollable(scrollable);
	}

	public static void addAction(Object info, int action) {
		((AccessibilityNodeInfo)info).addAction(action);
	}

	public static void setClassName(Object info, CharSequence className) {
		((AccessibilityNodeInfo)info).setClassName(className);
	}
}
