/*
 * Wraps an untyped accessibility node and sends setScrollable, addAction and setClassName through
 * one implementation chosen at class load by the platform's SDK level. From level 14 the calls
 * reach AccessibilityNodeInfoCompatIcs, which casts the node to the platform type; below that the
 * stub implementation drops them. The Jellybean variant adds nothing to the Ics one.
 */
package android.support.v4.view.accessibility;

import android.os.Build;

public class AccessibilityNodeInfoCompat {
	static class AccessibilityNodeInfoIcsImpl extends AccessibilityNodeInfoStubImpl {

		AccessibilityNodeInfoIcsImpl() {
		}

		@Override
		public void setScrollable(Object target, boolean value) {
			AccessibilityNodeInfoCompatIcs.setScrollable(target, value);
		}

		@Override
		public void addAction(Object target, int value) {
			AccessibilityNodeInfoCompatIcs.addAction(target, value);
		}

		@Override
		public void setClassName(Object target, CharSequence value) {
			AccessibilityNodeInfoCompatIcs.setClassName(target, value);
		}
	}

	static class AccessibilityNodeInfoJellybeanImpl extends AccessibilityNodeInfoIcsImpl {
	}

	static class AccessibilityNodeInfoStubImpl implements AccessibilityNodeInfoImpl {

		AccessibilityNodeInfoStubImpl() {
		}

		@Override
		public void setScrollable(Object target, boolean value) {
		}

		@Override
		public void addAction(Object target, int value) {
		}

		@Override
		public void setClassName(Object target, CharSequence value) {
		}
	}

	interface AccessibilityNodeInfoImpl {
		void setScrollable(Object target, boolean value);

		void addAction(Object target, int value);

		void setClassName(Object target, CharSequence value);
	}
	private static final AccessibilityNodeInfoImpl IMPL;
	private final Object mInfo;

	static {
		// Checked from the highest level down, so level 16 or above takes the Jellybean branch
		// even though the level 14 test would also match.
		if(Build.VERSION.SDK_INT >= 16) {
			IMPL = new AccessibilityNodeInfoJellybeanImpl();
		}
		else if(Build.VERSION.SDK_INT >= 14) {
			IMPL = new AccessibilityNodeInfoIcsImpl();
		}
		else {
			IMPL = new AccessibilityNodeInfoStubImpl();
		}
	}

	/**
	 * The target is stored unchecked; with the stub implementation any object, even null, is
	 * accepted and every setter does nothing.
	 */
	public AccessibilityNodeInfoCompat(Object target) {
		this.mInfo = target;
	}

	@Override
	public boolean equals(Object other) {
		if(this == other) {
			return true;
		}

		if(other == null) {
			return false;
		}

		if(this.getClass() != other.getClass()) {
			return false;
		}

		AccessibilityNodeInfoCompat that = (AccessibilityNodeInfoCompat)other;
		// Equality and hashCode follow the wrapped node, so two wrappers of one node are equal;
		// two wrappers of null are equal too and hash to 0.
		if(this.mInfo == null) {
			if(that.mInfo != null) {
				return false;
			}
		}
		else if(!this.mInfo.equals(that.mInfo)) {
			return false;
		}

		return true;
	}

	public Object getInfo() {
		return this.mInfo;
	}

	@Override
	public int hashCode() {
		return this.mInfo == null ? 0 : this.mInfo.hashCode();
	}

	public void setScrollable(boolean value) {
		IMPL.setScrollable(this.mInfo, value);
	}

	public void addAction(int value) {
		IMPL.addAction(this.mInfo, value);
	}

	public void setClassName(CharSequence value) {
		IMPL.setClassName(this.mInfo, value);
	}
}
