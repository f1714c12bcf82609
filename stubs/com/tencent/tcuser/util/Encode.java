/*
 * Stand-in for the maker's utility library (com.tencent.tcuser.util): the process list, read from /proc
 * (the native version lists what "ps" lists).
 */
package com.tencent.tcuser.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public final class Encode {

	/** A running process: its pid and its name (the command line's first word). */
	public static class ProcessInfo {
		public int pid;
		public String name;
	}

	private Encode() {
	}

	/** The processes whose name contains the filter, or all of them for a null filter. */
	public static List<ProcessInfo> ps(String filter) {
		List<ProcessInfo> list = new ArrayList<ProcessInfo>();
		File[] dirs = new File("/proc").listFiles();
		if (dirs == null) {
			return list;
		}
		for (File dir : dirs) {
			int pid;
			try {
				pid = Integer.parseInt(dir.getName());
			} catch (NumberFormatException e) {
				continue;
			}
			String name = readName(new File(dir, "cmdline"));
			if (name == null || (filter != null && !name.contains(filter))) {
				continue;
			}
			ProcessInfo info = new ProcessInfo();
			info.pid = pid;
			info.name = name;
			list.add(info);
		}
		return list;
	}

	private static String readName(File cmdline) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(cmdline);
			byte[] buffer = new byte[256];
			int n = in.read(buffer);
			if (n <= 0) {
				return null;
			}
			int end = 0;
			while (end < n && buffer[end] != 0) {
				end++;
			}
			return new String(buffer, 0, end, "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
