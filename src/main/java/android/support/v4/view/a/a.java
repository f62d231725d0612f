package android.support.v4.view.a;

import android.os.Build;

public class a {
	static class a_2 extends d {

		a_2() {
		}

		@Override
		public void a(Object target, boolean value) {
			android.support.v4.view.a.b.a(target, value);
		}

		@Override
		public void a(Object target, int value) {
			android.support.v4.view.a.b.a(target, value);
		}

		@Override
		public void a(Object target, CharSequence value) {
			android.support.v4.view.a.b.a(target, value);
		}
	}

	static class c extends a_2 {
	}

	static class d implements b {

		d() {
		}

		@Override
		public void a(Object target, boolean value) {
		}

		@Override
		public void a(Object target, int value) {
		}

		@Override
		public void a(Object target, CharSequence value) {
		}
	}

	interface b {
		void a(Object target, boolean value);

		void a(Object target, int value);

		void a(Object target, CharSequence value);
	}
	private static final b a;
	private final Object b_3;

	static {
		if(Build.VERSION.SDK_INT >= 16) {
			a = new c();
		}
		else if(Build.VERSION.SDK_INT >= 14) {
			a = new a_2();
		}
		else {
			a = new d();
		}
	}

	public a(Object target) {
		super();
		this.b_3 = target;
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

		a that = (a)other;
		if(this.b_3 == null) {
			if(that.b_3 != null) {
				return false;
			}
		}
		else if(!this.b_3.equals(that.b_3)) {
			return false;
		}

		return true;
	}

	public Object a() {
		return this.b_3;
	}

	@Override
	public int hashCode() {
		int hash = this.b_3 == null ? 0 : this.b_3.hashCode();
		return hash;
	}

	public void a(boolean value) {
		a.a(this.b_3, value);
	}

	public void a(int value) {
		a.a(this.b_3, value);
	}

	public void a(CharSequence value) {
		a.a(this.b_3, value);
	}
}
