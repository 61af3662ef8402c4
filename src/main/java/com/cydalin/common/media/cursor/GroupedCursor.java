/*
 * Walks items group by group over an ordered map of headers. keys is a copy of the header keys
 * taken at construction, and index marks the current group. itemFor is given only the header, with
 * the position left in remaining. next moves forward and previous backward, both skipping null
 * headers and items rejected by accept, and both return null at the ends.
 */
package com.cydalin.common.media.cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public abstract class GroupedCursor<HEADER, ITEM> extends BaseCursor<ITEM> {

	// 分组信息
	protected final LinkedHashMap<String, HEADER> headers;
	// 组游标
	protected int index;
	// 组key
	protected final ArrayList<String> keys;

	@Override
	public void onSelected(Object item) {
	}

	public GroupedCursor(LinkedHashMap<String, HEADER> headers) {
		super(PagingConfig.initialCount);

		// A null map becomes empty, so both directions return null at once.
		this.headers = headers == null ? new LinkedHashMap<>() : headers;
		index = PagingConfig.firstIndex;

		Collection<String> headerKeys = headerKeys();
		keys = new ArrayList<>(headerKeys);
	}

	/*
	 * 返回
	 * 当组内有多个item时，需要遍历出全部item
	 * 如果当前组已经遍历完，则将游标移向下一组开始
	 *
	 */
	public ITEM next() {
		if (pending) {
			--remaining;
			pending = false;
		}
		try {
			while (index < keys.size()) {
				HEADER header = headers.get(keys.get(index));
				if (header == null) {
					++index;
					remaining = -1;
					continue;
				}
				// With groups A of 2 and B of 1, calls return A at 0 and then at 1. After that
				// last reaches 2, index moves to B with remaining -1, and the loop returns B at 0.
				int last = ++remaining;
				// group size
				int count = countOf(header);
				if (last < count) {
					ITEM item = itemFor(header);
					if (!accept(item)) {
						// Looping skips the rejected item and advances remaining again.
						continue;
					}
					return item;
				}
				// go forward to next group
				++index;
				remaining = -1;
			}
		} catch (Throwable t) {
			index = keys.size() - 1;
			HEADER header = headers.get(keys.get(index));
			if (header != null) {
				remaining = countOf(header);
			} else {
				remaining = 0;
			}
		}
		return null;
	}

	public boolean accept(ITEM item) {
		return true;
	}

	protected abstract ITEM itemFor(HEADER header);

	protected abstract int countOf(HEADER header);

	/*
	 * 返回
	 * 当组内有多个item时，需要从最后一条往前遍历
	 * 如果当前组已经遍历完，则将游标移向上一组
	 *
	 */
	public ITEM previous() {
		if (pending) {
			++remaining;
			pending = false;
		}
		try {
			// index equals the key count once next has run past the last group.
			if (index == keys.size()) {
				--index;
			}
			while (index >= 0) {
				HEADER header = headers.get(keys.get(index));
				if (header == null) {
					header = headers.get(keys.get(--index));
					remaining = header != null ? countOf(header) : 0;
					continue;
				}
				// -1 is what next leaves after moving into a new group; it becomes countOf - 1
				// before the decrement below.
				if (-1 == remaining) {
					remaining = countOf(header) - 1;
				}

				if (--remaining >= 0) {
					ITEM item = itemFor(header);
					if (!accept(item)) {
						continue;
					}
					return item;
				}
				// stepping before the first group throws and resets the cursor below
				header = headers.get(keys.get(--index));
				if (header != null) {
					remaining = countOf(header);
				} else {
					remaining = 0;
				}
			}
		} catch (Throwable t) {
			index = 0;
			remaining = 0;
		}
		return null;
	}

	/**
	 * Called from the constructor, so an override runs before subclass fields are initialized.
	 */
	protected Collection<String> headerKeys() {
		return headers.keySet();
	}
}
