/*
 * Holds two KeyParts and a KeyPattern, any of which may be null, plus an enabled flag. Equality
 * and hashing compare the three parts through null-aware helpers and leave enabled out.
 */
package keys;

import keyparts.KeyPart;
import keyparts.KeyPattern;

final class KeyPair
{
	private final KeyPart primary;
	private final KeyPart secondary;
	private final KeyPattern tertiary;
	private final boolean enabled;

    KeyPair(KeyPart primary, KeyPart secondary, KeyPattern tertiary, boolean enabled)
	{
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
		this.enabled = enabled;
	}

	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof KeyPair))
		{
			return false;
		}
		KeyPair that = (KeyPair) other;
		if (equalOrNull(primary, that.primary) && equalOrNull(secondary, that.secondary))
		{
			return equalOrNull(tertiary, that.tertiary);
		}
		return false;
	}

	@Override
	public String toString()
	{
		// Prints as "[ p , s : v ]", where v is the pattern's getValue(), or "null" when there is
		// no pattern. StringBuilder prints null parts as "null".
		StringBuilder builder = new StringBuilder("[ ").append(primary).append(" , ").append(secondary).append(" : ");
		Object tertiaryValue = tertiary == null ? "null" : tertiary.getValue();
		return builder.append(tertiaryValue).append(" ]").toString();
	}

	private static boolean equalOrNull(Object a, Object b)
	{
		// Two nulls count as equal. A null on one side only counts as unequal.
		if (a == null)
		{
			return b == null;
		}
		return a.equals(b);
	}

	private static int hashOrZero(Object obj)
	{
		if (obj == null)
		{
			return 0;
		}
		return obj.hashCode();
	}

	KeyPattern getTertiary()
	{
		return tertiary;
	}

	KeyPart getPrimary()
	{
		return primary;
	}

	KeyPart getSecondary()
	{
		return secondary;
	}

	public boolean isSecondaryAbsent()
	{
		return secondary == null;
	}

	@Override
	public int hashCode()
	{
		// Null parts hash as 0. Because of XOR, swapping primary and secondary gives the same
		// hash, while equals still tells the two apart by position.
		return hashOrZero(primary) ^ hashOrZero(secondary) ^ hashOrZero(tertiary);
	}
}
