/*
 * Runs under Robolectric against the platform accessibility classes. It checks that the compat
 * node setters change the wrapped AccessibilityNodeInfo, and that a subclassed
 * AccessibilityNodeProviderCompat answers platform provider calls through the bridge it exposes
 * via getProvider. The asserts hold only when the runtime SDK level selects the Ics or Jellybean
 * implementations, since the stubs do nothing and give a null bridge.
 */
package android.support.v4.view.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityCompatTest {

	@Test
	public void nodeCompatReachesThePlatformNode() {
		AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
		AccessibilityNodeInfoCompat node = new AccessibilityNodeInfoCompat(info);
		node.setScrollable(true);
		node.addAction(AccessibilityNodeInfo.ACTION_CLICK);
		node.setClassName("android.widget.Button");
		assertTrue(info.isScrollable());
		// Actions form a bit mask, so only the click bit is compared.
		assertEquals(AccessibilityNodeInfo.ACTION_CLICK, info.getActions() & AccessibilityNodeInfo.ACTION_CLICK);
		assertEquals("android.widget.Button", info.getClassName());
	}

	@Test
	public void providerHandsOnToTheSubclass() {
		AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
		// The anonymous subclass's constructor builds the bridge, and getProvider returns it as a
		// platform provider.
		AccessibilityNodeProvider provider = (AccessibilityNodeProvider)new AccessibilityNodeProviderCompat() {
			@Override
			public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
				return virtualViewId == 1 ? new AccessibilityNodeInfoCompat(info) : null;
			}

			@Override
			public boolean performAction(int virtualViewId, int action, Bundle arguments) {
				return virtualViewId == 1 && action == AccessibilityNodeInfo.ACTION_CLICK;
			}

			@Override
			public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
				return "ok".equals(text) ? Collections.singletonList(new AccessibilityNodeInfoCompat(info))
						: Collections.emptyList();
			}
		}.getProvider();
		// assertSame shows that the bridge hands back the wrapped node itself, not a copy.
		assertSame(info, provider.createAccessibilityNodeInfo(1));
		assertNull(provider.createAccessibilityNodeInfo(2));
		assertTrue(provider.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null));
		assertFalse(provider.performAction(1, AccessibilityNodeInfo.ACTION_FOCUS, null));
		// Only "ok" yields a node; for any other text the subclass's empty list comes back empty,
		// not null.
		assertEquals(Collections.singletonList(info), provider.findAccessibilityNodeInfosByText("ok", 1));
		assertTrue(provider.findAccessibilityNodeInfosByText("no", 1).isEmpty());
	}

	@Test
	public void providerWithoutTextSearchFindsNothing() {
		// The base class returns no list, and the bridge turns that into null.
		AccessibilityNodeProvider provider = (AccessibilityNodeProvider)new AccessibilityNodeProviderCompat().getProvider();
		assertNull(provider.findAccessibilityNodeInfosByText("ok", 1));
	}
}
