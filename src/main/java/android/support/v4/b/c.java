package android.support.v4.b;

public class c<E> {
	// Marker for removed entries until the arrays are compacted
	private static final Object a;
	private int[] c;
	private boolean b;
	private int e;
	private Object[] d;

	static {
		a = new Object();
	}

	public c() {
		this(10);
	}

	public c(int capacity) {
		super();
		this.b = false;
		capacity = h(capacity);
		this.c = new int[capacity];
		this.d = new Object[capacity];
		this.e = 0;
	}

	private static int a(int[] array, int start, int length, int key) {
		int end = start + length;
		int high = end;
		int low = start - 1;
		while(high - low > 1) {
			int mid = (high + low) / 2;
			if(array[mid] < key) {
				low = mid;
			}
			else {
				high = mid;
			}
		}

		if(high == end) {
			return ~end;
		}

		if(array[high] == key) {
			return high;
		}

		return ~high;
	}

	public void b() {
		int count = this.e;
		Object[] values = this.d;
		int index;
		for(index = 0; index < count; ++index) {
			values[index] = null;
		}

		this.e = 0;
		this.b = false;
	}

	public void b(int key) {
		int index = a(this.c, 0, this.e, key);
		if(index >= 0 && this.d[index] != a) {
			this.d[index] = a;
			this.b = true;
		}
	}

	public E a(int key) {
		return this.a(key, null);
	}

	public E a(int key, E fallback) {
		int index = a(this.c, 0, this.e, key);
		if(index >= 0 && this.d[index] != a) {
			return ((E)this.d[index]);
		}

		return fallback;
	}

	// Removes deleted entries and compacts the arrays
	private void c() {
		int count = this.e;
		int[] keys = this.c;
		Object[] values = this.d;
		int target = 0;
		int index;
		for(index = 0; index < count; ++index) {
			Object value = values[index];
			if(value != a) {
				if(index != target) {
					keys[target] = keys[index];
					values[target] = value;
					values[index] = null;
				}

				++target;
			}
		}

		this.b = false;
		this.e = target;
	}

	static int g(int need) {
		int shift;
		for(shift = 4; shift < 32; ++shift) {
			int size = (1 << shift) - 12;
			if(need <= size) {
				return size;
			}
		}

		return need;
	}

	static int h(int need) {
		return g(need * 4) / 4;
	}

	public int e(int index) {
		if(this.b) {
			this.c();
		}

		return this.c[index];
	}

	public void b(int key, E value) {
		int index = a(this.c, 0, this.e, key);
		if(index >= 0) {
			this.d[index] = value;
		}
		else {
			index = ~index;
			if(index < this.e) {
				if(this.d[index] == a) {
					this.c[index] = key;
					this.d[index] = value;
					return;
				}
			}

			if(this.b) {
				if(this.e >= this.c.length) {
					this.c();
					index = ~a(this.c, 0, this.e, key);
				}
			}

			if(this.e >= this.c.length) {
				int newSize = h(this.e + 1);
				int[] newKeys = new int[newSize];
				Object[] newValues = new Object[newSize];
				System.arraycopy(this.c, 0, newKeys, 0, this.c.length);
				System.arraycopy(this.d, 0, newValues, 0, this.d.length);
				this.c = newKeys;
				this.d = newValues;
			}

			if(this.e - index != 0) {
				System.arraycopy(this.c, index, this.c, index + 1, this.e - index);
				System.arraycopy(this.d, index, this.d, index + 1, this.e - index);
			}

			this.c[index] = key;
			this.d[index] = value;
			++this.e;
		}
	}

	public void c(int key) {
		this.b(key);
	}

	public void d(int index) {
		if(this.d[index] != a) {
			this.d[index] = a;
			this.b = true;
		}
	}

	public int a() {
		if(this.b) {
			this.c();
		}

		return this.e;
	}

	public E f(int index) {
		if(this.b) {
			this.c();
		}

		return ((E)this.d[index]);
	}
}
