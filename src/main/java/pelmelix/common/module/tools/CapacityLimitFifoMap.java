/*
 * Evicts in insertion order: accessOrder is false, so re-putting an existing key neither moves it
 * nor evicts anything; with capacity 3, putting a, b, c, d drops a.
 */
package pelmelix.common.module.tools;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most capacity entries: putting one more drops the entry put first. Not
 * synchronized.
 */
public class CapacityLimitFifoMap<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;
	private final int mCapacity;

	public CapacityLimitFifoMap(int capacity) {
		super(capacity < 16 ? 16 : capacity + 1, 0.75f, false);
		mCapacity = capacity;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > mCapacity;
	}
}
