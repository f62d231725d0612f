package android.support.v4.view.a;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class d {
	interface a {
		Object a(int virtualViewId);

		boolean a(int virtualViewId, int action, Bundle arguments);

		List<Object> a(String text, int virtualViewId);
	}

	public static Object a(a bridge) {
		return new AccessibilityNodeProvider() {

			@Override
			public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
				return (AccessibilityNodeInfo)bridge.a(virtualViewId);
			}

			@Override
			public boolean performAction(int virtualViewId, int action, Bundle arguments) {
				return bridge.a(virtualViewId, action, arguments);
			}

			@Override
			@SuppressWarnings("unchecked")
			public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
				return (List<AccessibilityNodeInfo>)(List<?>)bridge.a(text, virtualViewId);
			}
		};
	}
}
