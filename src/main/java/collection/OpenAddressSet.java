package collection;

/**
 * Set of non-null keys stored by open addressing with linear probing. The table length is always a
 * power of two, so "& mask" replaces a modulo when wrapping.
 */
public final class OpenAddressSet<T>
{
	public OpenAddressSet()
	{
		this(16, 0.75F);
	}

	/**
	 * Adds the specified key to this set if not already present. More formally, adds the specified key {@code k} to this set if this set contains no key {@code k2}
	 * such that {@code Objects.equals(k, k2)}. If this set already contains the key, the call leaves the set unchanged and returns {@code false}.
	 *
	 * @param key
	 * 		key to be added to this set
	 *
	 * @return {@code true} if this set did not already contain the specified key
	 */
	public boolean add(T key)
	{
		int i;
		T[] tab;
		T k;
		int l;
		tab = table;
		l = mask;
		// Probing starts at the key's home slot and steps one slot at a time, wrapping through the
		// mask, until it finds an equal key or an empty slot. A null key throws here on
		// hashCode().
		k = tab[i = hash(key.hashCode()) & l];
		if(k != null)
		{
			if(k.equals(key))
			{
				return false;
			}
			while((k = tab[i = i + 1 & l]) != null)
			{
				if(k.equals(key))
				{
					return false;
				}
			}
		}

		tab[i] = key;
		// The table grows as soon as size reaches the threshold. With a factor below 1 this keeps
		// empty slots, so every probe loop ends.
		if(++size >= threshold)
		{
			resize();
		}
		return true;
	}

	int size;

	public boolean remove(T key)
	{
		int i;
		T[] tab;
		T k;
		int l;
		tab = table;
		l = mask;
		if((k = tab[i = hash(key.hashCode()) & l]) == null)
		{
			return false;
		}
		if(k.equals(key))
		{
			return backShift(i, tab, l);
		}
		while(true)
		{
			if((k = tab[i = i + 1 & l]) == null)
			{
				return false;
			}
			if(k.equals(key))
			{
				return backShift(i, tab, l);
			}
		}
	}

	// closes the gap left at slot i by moving later entries of the probe chain back
	boolean backShift(int i, T[] tab, int l)
	{
		int j;
		T key;
		size--;
		while(true)
		{
			j = i + 1 & l;
			while(true)
			{
				if((key = tab[j]) == null)
				{
					tab[i] = null;
					return true;
				}
				int k2 = hash(key.hashCode()) & l;
				// The entry at j stays where it is when its home slot k2 lies cyclically in (i,
				// j]. Moving it to i would put it before its home slot, and lookups would miss it.
				if(i <= j ? i >= k2 || k2 > j : i >= k2 && k2 > j)
				{
					break;
				}
				j = j + 1 & l;
			}
			tab[i] = key;
			i = j;
		}
	}

	public OpenAddressSet(int capacity, float factor)
	{
		loadFactor = factor;
		// Rounding to a power of two makes mask = capacity - 1. For example, 16 gives mask 15 and
		// threshold 12.
		capacity = PowerOfTwo.nextPowerOfTwo(capacity);
		mask = capacity - 1;
		threshold = (int)(capacity * factor);
		table = (T[])new Object[capacity];
	}

	final float loadFactor;

	static int hash(int key)
	{
		final int phi = -1640531527;// 0x9E3779B9;
		int h = key * phi;
		// Folds the high bits into the low bits, since the mask keeps only the low ones.
		return h ^ (h >>> 16);
	}

	public Object[] getTable()
	{
		return table;
	}

	int mask;
	T[] table;
	int threshold;

	void resize()
	{
		int cap;

		T[] tab, ftab;

		cap = (tab = table).length;
		int cap2 = cap << 1;
		int mask2 = cap2 - 1;
		ftab = (T[])new Object[cap2];

		int c = size;
		// Scans the old table backwards and stops after size entries. This relies on size
		// equalling the number of non-null slots.
		while(c-- > 0)
		{
			while(true)
			{
				if(tab[--cap] != null)
				{
					break;
				}
			}
			int i = hash(tab[cap].hashCode()) & mask2;
			if(ftab[i] == null)
			{
				ftab[i] = tab[cap];
				continue;
			}
			do
			{
				i++;
				i &= mask2;
			} while(ftab[i] != null);
			ftab[i] = tab[cap];
		}
		mask = mask2;
		threshold = (int)(cap2 * loadFactor);
		table = ftab;
	}
}
