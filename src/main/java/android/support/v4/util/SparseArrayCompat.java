/*
 * Maps int keys to objects with two parallel arrays kept sorted by key, so get, put and delete
 * find a key by binary search. Deleting only marks a slot with DELETED and sets mGarbage. gc later
 * squeezes those slots out, and it runs before size, keyAt and valueAt, and in put before full
 * arrays would have to grow. put can also reuse a marked slot when the new key sorts into it.
 */
package android.support.v4.util;

public class SparseArrayCompat<E> {
	// Marker for removed entries until the arrays are compacted
	private static final Object DELETED = new Object();
	/**
	 * Sorted ascending over the first mSize slots; marked slots keep their key, so the order and
	 * the search stay valid.
	 */
	private int[] mKeys;
	private boolean mGarbage;
	private int mSize;
	private Object[] mValues;

	public SparseArrayCompat() {
		this(10);
	}

	public SparseArrayCompat(int capacity) {
		this.mGarbage = false;
		capacity = idealIntArraySize(capacity);
		this.mKeys = new int[capacity];
		this.mValues = new Object[capacity];
		this.mSize = 0;
	}

	/**
	 * Returns the index of key, or the bitwise complement of its insertion point, so a miss is
	 * always negative. Example: over keys 2, 5, 9, searching 7 ends with low 1 and high 2; keys[2]
	 * is 9, so it returns ~2, that is -3.
	 */
	private static int binarySearch(int[] array, int start, int length, int key) {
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

	public void clear() {
		int count = this.mSize;
		Object[] values = this.mValues;
		int index;
		// Only values are nulled, so their references are dropped; keys and capacity stay, unused
		// once mSize is 0.
		for(index = 0; index < count; ++index) {
			values[index] = null;
		}

		this.mSize = 0;
		this.mGarbage = false;
	}

	public void delete(int key) {
		int index = binarySearch(this.mKeys, 0, this.mSize, key);
		// A key whose slot is already marked is left alone, so deleting twice, or deleting a
		// missing key, changes nothing.
		if(index >= 0 && this.mValues[index] != DELETED) {
			this.mValues[index] = DELETED;
			this.mGarbage = true;
		}
	}

	public E get(int key) {
		return this.get(key, null);
	}

	public E get(int key, E fallback) {
		int index = binarySearch(this.mKeys, 0, this.mSize, key);
		if(index >= 0 && this.mValues[index] != DELETED) {
			return (E)this.mValues[index];
		}

		return fallback;
	}

	// Removes deleted entries and compacts the arrays
	private void gc() {
		int count = this.mSize;
		int[] keys = this.mKeys;
		Object[] values = this.mValues;
		int target = 0;
		int index;
		// Copies each live entry down to position target and nulls its old value slot; keys past
		// the new mSize are left stale.
		for(index = 0; index < count; ++index) {
			Object value = values[index];
			if(value != DELETED) {
				if(index != target) {
					keys[target] = keys[index];
					values[target] = value;
					values[index] = null;
				}

				++target;
			}
		}

		this.mGarbage = false;
		this.mSize = target;
	}

	/**
	 * Returns the smallest 2^shift minus 12, for shift 4 up to 31, that is at least need, or need
	 * itself if none is. Example: idealIntArraySize(10) asks for 40 bytes, gets 52, and yields 13
	 * ints, the default capacity; growing past 13 asks for 56 and yields 29.
	 */
	static int idealByteArraySize(int need) {
		int shift;
		for(shift = 4; shift < 32; ++shift) {
			int size = (1 << shift) - 12;
			if(need <= size) {
				return size;
			}
		}

		return need;
	}

	static int idealIntArraySize(int need) {
		return idealByteArraySize(need * 4) / 4;
	}

	public int keyAt(int index) {
		if(this.mGarbage) {
			this.gc();
		}

		return this.mKeys[index];
	}

	public void put(int key, E value) {
		int index = binarySearch(this.mKeys, 0, this.mSize, key);
		if(index >= 0) {
			this.mValues[index] = value;
		}
		else {
			index = ~index;
			// A miss whose insertion point is a marked slot takes that slot over: the key still
			// lies between its neighbours, so nothing shifts and mSize stays.
			if(index < this.mSize) {
				if(this.mValues[index] == DELETED) {
					this.mKeys[index] = key;
					this.mValues[index] = value;
					return;
				}
			}

			// With garbage and full arrays, compacting may free room, but positions move, so the
			// insertion point is searched again.
			if(this.mGarbage) {
				if(this.mSize >= this.mKeys.length) {
					this.gc();
					index = ~binarySearch(this.mKeys, 0, this.mSize, key);
				}
			}

			if(this.mSize >= this.mKeys.length) {
				int newSize = idealIntArraySize(this.mSize + 1);
				int[] newKeys = new int[newSize];
				Object[] newValues = new Object[newSize];
				System.arraycopy(this.mKeys, 0, newKeys, 0, this.mKeys.length);
				System.arraycopy(this.mValues, 0, newValues, 0, this.mValues.length);
				this.mKeys = newKeys;
				this.mValues = newValues;
			}

			if(this.mSize - index != 0) {
				System.arraycopy(this.mKeys, index, this.mKeys, index + 1, this.mSize - index);
				System.arraycopy(this.mValues, index, this.mValues, index + 1, this.mSize - index);
			}

			this.mKeys[index] = key;
			this.mValues[index] = value;
			++this.mSize;
		}
	}

	public void remove(int key) {
		this.delete(key);
	}

	public void removeAt(int index) {
		// The index is taken against the raw arrays without compacting first, unlike keyAt and
		// valueAt.
		if(this.mValues[index] != DELETED) {
			this.mValues[index] = DELETED;
			this.mGarbage = true;
		}
	}

	public int size() {
		if(this.mGarbage) {
			this.gc();
		}

		return this.mSize;
	}

	public E valueAt(int index) {
		if(this.mGarbage) {
			this.gc();
		}

		return (E)this.mValues[index];
	}
}
