/*
 * Groups KeyPair entries with a count and a sorted flag. Equality and hashing use only the entry
 * list and the sorted flag, so two groups whose counts differ can still be equal.
 */
package keys;

import java.util.ArrayList;
import java.util.List;

final class KeyGroup
{
	private final List<KeyPair> entries;
	private final int count;
	private final boolean sorted;

    KeyGroup(List<KeyPair> entries, int count, boolean sorted)
	{
		// Copies the list, so later changes to the caller's list do not alter this group.
		// getEntries still hands out this internal copy itself.
		this.entries = new ArrayList<>(entries);
		this.count = count;
		this.sorted = sorted;
	}

	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof KeyGroup))
		{
			return false;
		}
		else
		{
			KeyGroup that = (KeyGroup) other;
			return this.entries.equals(that.getEntries()) && this.sorted == that.sorted;
		}
	}

	List<KeyPair> getEntries()
	{
		return this.entries;
	}

	int getCount()
	{
		return this.count;
	}

	boolean matchesEntries(List<KeyPair> other)
	{
		return this.entries.equals(other);
	}

	@Override
	public int hashCode()
	{
		// XOR with the flag's hash keeps hashCode consistent with equals, which ignores count.
		return this.entries.hashCode() ^ Boolean.hashCode(sorted);
	}

	@Override
	public String toString()
	{
		return "{ " + entries + " }";
	}
}
