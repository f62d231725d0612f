/*
 * Builds a platform AccessibilityNodeProvider that forwards each call to an
 * AccessibilityNodeInfoBridge and casts its untyped answers back to platform types. Because the
 * bridge speaks only in Object, AccessibilityNodeProviderCompat can use it without naming any
 * platform accessibility type.
 */
package android.support.v4.view.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class AccessibilityNodeProviderCompatJellyBean {
	interface AccessibilityNodeInfoBridge {
		Object createAccessibilityNodeInfo(int virtualViewId);

		boolean performAction(int virtualViewId, int action, Bundle arguments);

		List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId);
	}

	public static Object newAccessibilityNodeProviderBridge(AccessibilityNodeInfoBridge bridge) {
		return new AccessibilityNodeProvider() {

			@Override
			public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
				// The bridge's answer must be an AccessibilityNodeInfo or null, or the cast
				// throws.
				return (AccessibilityNodeInfo)bridge.createAccessibilityNodeInfo(virtualViewId);
			}

			@Override
			public boolean performAction(int virtualViewId, int action, Bundle arguments) {
				return bridge.performAction(virtualViewId, action, arguments);
			}

			@Override
			@SuppressWarnings("unchecked")
			public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
				// The list is passed on as is, not copied; under erasure its elements are cast
				// only when the caller reads them.
				return (List<AccessibilityNodeInfo>)(List<?>)bridge.findAccessibilityNodeInfosByText(text, virtualViewId);
			}
		};
	}
}
