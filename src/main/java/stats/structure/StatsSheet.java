/*
 * Keeps a per-player tally of how often each integer value occurred, keyed by value in a
 * SparseIntArray whose stored counts stay positive.
 */
package stats.structure;

import android.util.SparseIntArray;

public class StatsSheet {
	private int id;
	private SparseIntArray stats;
	
	public StatsSheet(int id) {
		this.id = id;
		this.stats = new SparseIntArray();
	}
	
	public void addValue(int value) {
		// get returns 0 for an absent key, so the first add of a value stores a count of 1.
		Integer count = this.stats.get(value);
		
		if (count == null)
			count = 0;
		
		this.stats.put(value, count + 1);
	}
	
	public void removeValue(int value) {
		Integer count = this.stats.get(value);
		
		// SparseIntArray returns 0 for missing keys
		if (count != null && count > 0) {
			// Deleting at a count of 1 instead of storing 0 keeps absent values out of the array,
			// e.g. a count of 3 becomes 2 but a count of 1 removes the key.
			if (count == 1)
				this.stats.delete(value);
			else
				this.stats.put(value, count - 1);
		}
	}
	
	public void clearStats() {
		this.stats.clear();
	}
	
	public int getPlayerId() {
		return this.id;
	}

	public SparseIntArray getStats() {
		return this.stats;
	}
}
