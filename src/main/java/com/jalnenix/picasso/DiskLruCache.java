/*
 * Stores cache entries as plain files with least-recently-used eviction by total bytes. open
 * rebuilds the in-memory index from the directory, get hands out a Snapshot of an entry's value
 * files, and edit returns an Editor whose commit moves new files into place and updates the sizes.
 * entries and size are shared state, guarded by the cache's monitor in get and commit. trimToSize
 * runs after open and after every commit, so the total ends at or below maxSize unless nothing is
 * left to delete.
 */
package com.jalnenix.picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small disk LRU cache. Value i of an entry is the file "key.i" in the directory. An editor
 * writes each value to its own temporary file and commit renames it into place, so readers only
 * see whole files and two editors of one key do not disturb each other. A value's creation time
 * is the time its file was last written, that is, its commit.
 * <p/>
 * Recency is kept in memory. On open, the entries are ordered by their files' times, and left-over
 * temporary files are deleted. When the total size passes maxSize, the least recently used
 * entries are deleted.
 */
final class DiskLruCache {
	private static final String TEMP_SUFFIX = ".tmp";

	private final File directory;
	/**
	 * Number of value files each entry has, numbered 0 to valueCount - 1; get, trimToSize and
	 * commit all loop over this range.
	 */
	private final int valueCount;
	/**
	 * Limit in bytes, summed over every value file of every entry.
	 */
	private final long maxSize;
	/**
	 * Entry sizes by key, in access order.
	 */
	private final LinkedHashMap<String, Long> entries = new LinkedHashMap<String, Long>(0, 0.75f, true);
	/**
	 * Sum of the sizes in entries, kept in step by open, commit and trimToSize.
	 */
	private long size;

	private DiskLruCache(File directory, int valueCount, long maxSize) {
		this.directory = directory;
		this.valueCount = valueCount;
		this.maxSize = maxSize;
	}

	/**
	 * appVersion is not stored: the value files carry no format to outdate.
	 */
	static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
		// The result of mkdirs is not checked; listFiles gives null when the path is not a
		// readable directory, and that is the one failure open reports.
		directory.mkdirs();
		File[] files = directory.listFiles();
		if (files == null) {
			throw new IOException("not a directory: " + directory);
		}
		// Oldest first, so the loop below inserts the most recently written keys last, at the most
		// recent end of the access-ordered map.
		Arrays.sort(files, new Comparator<File>() {

			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});

		DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
		for (File file : files) {
			String name = file.getName();
			int dot = name.lastIndexOf('.');
			// Temp files left by an editor that never committed (such as k.0-NNN.tmp) and names
			// with no dot or only a leading dot are not value files, so they are deleted.
			if (name.endsWith(TEMP_SUFFIX) || dot <= 0) {
				file.delete();
				continue;
			}
			// The key is everything before the last dot, so a key may itself contain dots: a.b.1
			// gives key a.b. Each value file adds its length to its key's entry.
			String key = name.substring(0, dot);
			Long old = cache.entries.get(key);
			cache.entries.put(key, (old == null ? 0 : old) + file.length());
			cache.size += file.length();
		}
		// Trims here, before any caller sees the cache, when the files on disk exceed a maxSize
		// smaller than before.
		cache.trimToSize();
		return cache;
	}

	/**
	 * Null when there is no entry for the key.
	 */
	synchronized Snapshot get(String key) {
		// The lookup also moves the key to the most recent end of the access-ordered map, which is
		// how reads count toward recency.
		if (entries.get(key) == null) {
			return null;
		}
		File[] files = new File[valueCount];
		for (int i = 0; i < valueCount; i++) {
			files[i] = valueFile(key, i);
		}
		return new Snapshot(files);
	}

	/**
	 * Neither synchronized nor exclusive: any number of editors may exist for one key, and each
	 * commit recomputes the entry's size from the files then in place.
	 */
	Editor edit(String key) {
		return new Editor(key);
	}

	/**
	 * Key k with index 1 gives the file k.1 in the directory.
	 */
	private File valueFile(String key, int index) {
		return new File(directory, key + "." + index);
	}

	/**
	 * Walks from the least recently used end; the iterator's remove keeps the map and the walk
	 * consistent. Example: maxSize 1000, size 1300, eldest entries of 200 and 150 bytes: both are
	 * deleted, 1300 - 200 = 1100 is still over, 1100 - 150 = 950 stops the loop.
	 */
	private void trimToSize() {
		Iterator<Map.Entry<String, Long>> eldest = entries.entrySet().iterator();
		while (size > maxSize && eldest.hasNext()) {
			Map.Entry<String, Long> entry = eldest.next();
			for (int i = 0; i < valueCount; i++) {
				valueFile(entry.getKey(), i).delete();
			}
			size -= entry.getValue();
			eldest.remove();
		}
	}

	/**
	 * The value files of an entry. They are opened on demand; an entry evicted in the meantime
	 * gives a FileNotFoundException, and a creation time of 0.
	 */
	static final class Snapshot {
		/**
		 * Fixed when get runs; the files are not checked for existence until they are opened.
		 */
		private final File[] files;

		private Snapshot(File[] files) {
			this.files = files;
		}

		InputStream getInputStream(int index) throws FileNotFoundException {
			return new FileInputStream(files[index]);
		}

		long getLength(int index) {
			// File.length gives 0 for a missing file, so an evicted value reads as empty here.
			return files[index].length();
		}

		long getCreateTime(int index) {
			return files[index].lastModified();
		}
	}

	final class Editor {
		private final String key;
		/**
		 * An element stays null for values not written, which commit treats as keep the old file.
		 */
		private final File[] temps = new File[valueCount];

		private Editor(String key) {
			this.key = key;
		}

		/**
		 * Unbuffered, so all written bytes are in the file when commit runs.
		 */
		OutputStream newOutputStream(int index) throws IOException {
			// A fresh, unique temp name per call, so concurrent editors of one key never write the
			// same file; the .tmp suffix lets open delete leftovers.
			temps[index] = File.createTempFile(key + "." + index + "-", TEMP_SUFFIX, directory);
			return new FileOutputStream(temps[index]);
		}

		/**
		 * Puts the written values in place; values not written keep their old files.
		 */
		void commit() throws IOException {
			// Holding the cache's monitor makes the renames, size accounting and trimming atomic
			// with respect to get and to other commits.
			synchronized (DiskLruCache.this) {
				long entrySize = 0;
				for (int i = 0; i < valueCount; i++) {
					File clean = valueFile(key, i);
					// When a rename fails, the temp file is deleted and the entry's recorded size
					// is left unchanged.
					if (temps[i] != null && !temps[i].renameTo(clean)) {
						temps[i].delete();
						throw new IOException("cannot rename " + temps[i] + " to " + clean);
					}
					// Sizes come from the files now in place, so an unwritten value counts its old
					// file, or 0 when there is none. Example: valueCount 2, value 0 newly written
					// with 300 bytes, an old value 1 of 50 bytes and an old entry of 400 bytes:
					// entrySize is 350 and size drops by 50.
					entrySize += clean.length();
				}
				Long old = entries.put(key, entrySize);
				size += entrySize - (old == null ? 0 : old);
				// The entry just committed is now most recent, so it is evicted only after all
				// others, when it alone still exceeds maxSize.
				trimToSize();
			}
		}
	}
}
