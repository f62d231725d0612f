/*
 * Lets a subclass serve as a platform accessibility node provider. The no-argument constructor
 * asks the implementation chosen by SDK level for a bridge, kept in mProvider and read back
 * through getProvider. From level 16 the bridge is a platform provider whose calls come back to
 * this object's three overridable methods, with compat nodes unwrapped to platform nodes; below
 * that it is null. The base methods answer null or false, so a subclass overrides only what it
 * supports.
 */
package android.support.v4.view.accessibility;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeProviderCompatJellyBean.AccessibilityNodeInfoBridge;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityNodeProviderCompat {
	static class AccessibilityNodeProviderJellyBeanImpl extends AccessibilityNodeProviderStubImpl {

		AccessibilityNodeProviderJellyBeanImpl() {
		}

		@Override
		public Object newAccessibilityNodeProviderBridge(AccessibilityNodeProviderCompat provider) {
			return AccessibilityNodeProviderCompatJellyBean.newAccessibilityNodeProviderBridge(new AccessibilityNodeInfoBridge() {

				@Override
				public Object createAccessibilityNodeInfo(int virtualViewId) {
					// A null node passes through as null instead of being unwrapped.
					AccessibilityNodeInfoCompat node = provider.createAccessibilityNodeInfo(virtualViewId);
					return node == null ? null : node.getInfo();
				}

				@Override
				public boolean performAction(int virtualViewId, int action, Bundle arguments) {
					return provider.performAction(virtualViewId, action, arguments);
				}

				@Override
				public List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
					List<AccessibilityNodeInfoCompat> nodes = provider.findAccessibilityNodeInfosByText(text, virtualViewId);
					// A null list stays null; an empty one becomes a new empty list.
					if(nodes == null) {
						return null;
					}

					// Each compat node is replaced by the node it wraps, in the same order.
					List<Object> result = new ArrayList<>();
					int count = nodes.size();
					int index;
					for(index = 0; index < count; ++index) {
						result.add(nodes.get(index).getInfo());
					}

					return result;
				}
			});
		}
	}

	static class AccessibilityNodeProviderStubImpl implements AccessibilityNodeProviderImpl {

		AccessibilityNodeProviderStubImpl() {
		}

		@Override
		public Object newAccessibilityNodeProviderBridge(AccessibilityNodeProviderCompat provider) {
			return null;
		}
	}

	interface AccessibilityNodeProviderImpl {
		Object newAccessibilityNodeProviderBridge(AccessibilityNodeProviderCompat provider);
	}
	private static final AccessibilityNodeProviderImpl IMPL;
	private final Object mProvider;

	static {
		if(Build.VERSION.SDK_INT >= 16) {
			IMPL = new AccessibilityNodeProviderJellyBeanImpl();
		}
		else {
			IMPL = new AccessibilityNodeProviderStubImpl();
		}
	}

	public AccessibilityNodeProviderCompat() {
		// this is handed out before a subclass constructor has finished; the bridge only stores
		// it, so no overridden method runs during construction.
		this.mProvider = IMPL.newAccessibilityNodeProviderBridge(this);
	}

	/**
	 * Keeps an existing provider object as given, building no bridge.
	 */
	public AccessibilityNodeProviderCompat(Object provider) {
		this.mProvider = provider;
	}

	public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
		return null;
	}

	public Object getProvider() {
		return this.mProvider;
	}

	public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
		return null;
	}

	public boolean performAction(int virtualViewId, int action, Bundle arguments) {
		return false;
	}
}
