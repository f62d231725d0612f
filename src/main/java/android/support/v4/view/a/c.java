package android.support.v4.view.a;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class c {
	static class b extends c_2 {

		b() {
		}

		@Override
		public Object a(c provider) {
			return d.a(new d.a() {

				@Override
				public Object a(int virtualViewId) {
					android.support.v4.view.a.a node = provider.a(virtualViewId);
					return node == null ? null : node.a();
				}

				@Override
				public boolean a(int virtualViewId, int action, Bundle arguments) {
					return provider.a(virtualViewId, action, arguments);
				}

				@Override
				public List<Object> a(String text, int virtualViewId) {
					List<android.support.v4.view.a.a> nodes = provider.a(text, virtualViewId);
					if(nodes == null) {
						return null;
					}

					List<Object> result = new ArrayList<>();
					int count = nodes.size();
					int index;
					for(index = 0; index < count; ++index) {
						result.add(nodes.get(index).a());
					}

					return result;
				}
			});
		}
	}

	static class c_2 implements a {

		c_2() {
		}

		@Override
		public Object a(c provider) {
			return null;
		}
	}

	interface a {
		Object a(c provider);
	}
	private static final a a;
	private final Object b;

	static {
		if(Build.VERSION.SDK_INT >= 16) {
			a = new b();
		}
		else {
			a = new c_2();
		}
	}

	public c() {
		super();
		this.b = a.a(this);
	}

	public c(Object provider) {
		super();
		this.b = provider;
	}

	public android.support.v4.view.a.a a(int virtualViewId) {
		return null;
	}

	public Object a() {
		return this.b;
	}

	public List<android.support.v4.view.a.a> a(String text, int virtualViewId) {
		return null;
	}

	public boolean a(int virtualViewId, int action, Bundle arguments) {
		return false;
	}
}
