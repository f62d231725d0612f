package android.support.v4.view.a;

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
		a node = new a(info);
		node.a(true);
		node.a(AccessibilityNodeInfo.ACTION_CLICK);
		node.a("android.widget.Button");
		assertTrue(info.isScrollable());
		assertEquals(AccessibilityNodeInfo.ACTION_CLICK, info.getActions() & AccessibilityNodeInfo.ACTION_CLICK);
		assertEquals("android.widget.Button", info.getClassName());
	}

	@Test
	public void providerHandsOnToTheSubclass() {
		AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
		AccessibilityNodeProvider provider = (AccessibilityNodeProvider)new c() {
			@Override
			public android.support.v4.view.a.a a(int virtualViewId) {
				return virtualViewId == 1 ? new android.support.v4.view.a.a(info) : null;
			}

			@Override
			public boolean a(int virtualViewId, int action, Bundle arguments) {
				return virtualViewId == 1 && action == AccessibilityNodeInfo.ACTION_CLICK;
			}

			@Override
			public List<android.support.v4.view.a.a> a(String text, int virtualViewId) {
				return "ok".equals(text) ? Collections.singletonList(new android.support.v4.view.a.a(info))
						: Collections.emptyList();
			}
		}.a();
		assertSame(info, provider.createAccessibilityNodeInfo(1));
		assertNull(provider.createAccessibilityNodeInfo(2));
		assertTrue(provider.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null));
		assertFalse(provider.performAction(1, AccessibilityNodeInfo.ACTION_FOCUS, null));
		assertEquals(Collections.singletonList(info), provider.findAccessibilityNodeInfosByText("ok", 1));
		assertTrue(provider.findAccessibilityNodeInfosByText("no", 1).isEmpty());
	}

	@Test
	public void providerWithoutTextSearchFindsNothing() {
		AccessibilityNodeProvider provider = (AccessibilityNodeProvider)new c().a();
		assertNull(provider.findAccessibilityNodeInfosByText("ok", 1));
	}
}
