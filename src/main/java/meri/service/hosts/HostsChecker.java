/*
 * Both public methods follow one path: read loads the file at sHostsPath as lines, fields splits
 * each line into its address and names, find matches a name against the CommList, and write puts
 * the rebuilt lines back. fixHostsFile drops the lines that send a watched domain elsewhere and
 * reports them. editHostsFile moves domains to new addresses, then reads the file again to report
 * what it holds. sHostsPath is the only shared state, so it must be set before either call.
 */
package meri.service.hosts;

import BELNONOR.CommElementInfo;
import BELNONOR.CommList;

import android.text.TextUtils;

import com.meri.service.ServiceCenter;
import com.meri.service.hosts.HostsResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meri.service.permission.RootService;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.utils.Log;

/**
 * Checks and edits the hosts file by a CommList whose elements name a domain (data1) and the addresses
 * that the hosts file may give it (data2, split by ','; empty: none). A line that gives a watched domain
 * another address is a finding; the check takes such lines out of the file when it can write the file
 * (with root for the system's file).
 */
public class HostsChecker {
	private static final String TAG = "HostsChecker";

	/** The hosts file; another path may be set (as the tests do). */
	public static String sHostsPath = "/system/etc/hosts";

	/** The findings in the hosts file, each marked fixed when its line was taken out. */
	public static List<HostsResult> fixHostsFile(CommList config) {
		List<HostsResult> results = new ArrayList<HostsResult>();
		List<String> lines = read();
		if (lines == null || config == null || config.vctCommList == null) {
			return results;
		}
		List<String> kept = new ArrayList<String>();
		// One timestamp serves every finding of the run.
		long now = System.currentTimeMillis();
		for (String line : lines) {
			String[] fields = fields(line);
			boolean hijacked = false;
			// Field 0 is the address and every later field is a name, so a line with only an
			// address yields no finding.
			for (int i = 1; i < fields.length; i++) {
				CommElementInfo watched = find(config, fields[i]);
				// Example: with x watched and allowed 'A,B', the line 'C x y' gives one finding
				// for x (y is not watched), and the whole line, y included, is dropped; 'A x' is
				// kept. An empty allowed list splits to one empty string, which no address equals,
				// so every line naming that domain is a finding.
				if (watched != null && !Arrays.asList(String.valueOf(watched.data2).split(",")).contains(fields[0])) {
					HostsResult result = new HostsResult();
					result.domain = fields[i];
					result.ip = fields[0];
					result.time = now;
					results.add(result);
					hijacked = true;
				}
			}
			if (!hijacked) {
				kept.add(line);
			}
		}
		// The file is written only when something was found, and the findings stay unfixed when
		// write fails.
		if (!results.isEmpty() && write(kept)) {
			for (HostsResult result : results) {
				result.fixed = true;
			}
		}
		Log.i(TAG, "findings: " + results.size());
		return results;
	}

	/**
	 * Gives each domain of the list (data1) the address data2, or none when data2 is empty. The entries
	 * that the file then has for those domains, or null when the file cannot be read or written.
	 */
	public static CommList editHostsFile(CommList edits) {
		List<String> lines = read();
		if (lines == null || edits == null || edits.vctCommList == null) {
			return null;
		}
		List<String> out = new ArrayList<String>();
		for (String line : lines) {
			String[] fields = fields(line);
			StringBuilder rest = new StringBuilder();
			boolean matched = false;
			// Edited names are stripped from the line, and its other names are kept in order.
			for (int i = 1; i < fields.length; i++) {
				if (find(edits, fields[i]) != null) {
					matched = true;
				} else {
					rest.append(' ').append(fields[i]);
				}
			}
			// Blank and comment-only lines have no fields and are kept as they are. A line left
			// with no names is dropped, and a rewritten line loses its trailing comment. Example:
			// editing x to B turns 'A x y' into 'A y'.
			if (!matched) {
				out.add(line);
			} else if (rest.length() > 0) {
				out.add(fields[0] + rest);
			}
		}
		// The new entries go at the end of the file, one line each, as 'address domain'; an empty
		// data2 only removes the domain.
		for (CommElementInfo edit : edits.vctCommList) {
			if (!TextUtils.isEmpty(edit.data2)) {
				out.add(edit.data2 + " " + edit.data1);
			}
		}
		if (!write(out)) {
			return null;
		}
		CommList now = new CommList();
		now.vctCommList = new ArrayList<CommElementInfo>();
		// The file is read again after writing, so the result shows what was really stored.
		for (String line : read()) {
			String[] fields = fields(line);
			// Only the first name of each line is matched, and every matching line gives one
			// entry.
			if (fields.length > 1 && find(edits, fields[1]) != null) {
				CommElementInfo entry = new CommElementInfo();
				entry.data1 = fields[1];
				entry.data2 = fields[0];
				now.vctCommList.add(entry);
			}
		}
		return now;
	}

	private static CommElementInfo find(CommList list, String domain) {
		for (CommElementInfo e : list.vctCommList) {
			// Matching ignores case, and the first element with that domain wins.
			if (domain.equalsIgnoreCase(e.data1)) {
				return e;
			}
		}
		return null;
	}

	/** The address and names of the line, without its comment. */
	private static String[] fields(String line) {
		// Example: 'A x y # note' gives [A, x, y], while a blank or comment-only line gives an
		// empty array.
		int hash = line.indexOf('#');
		String entry = (hash < 0 ? line : line.substring(0, hash)).trim();
		return entry.isEmpty() ? new String[0] : entry.split("\\s+");
	}

	private static List<String> read() {
		byte[] data = new File(sHostsPath).exists() ? FileUtil.loadFile(sHostsPath) : null;
		// Null when the file is missing or cannot be loaded. Splitting on newline leaves a
		// carriage return on each line of a CRLF file, which fields trims away.
		return data == null ? null : new ArrayList<String>(Arrays.asList(new String(data, StandardCharsets.UTF_8).split("\n")));
	}

	/** Writes the lines as the hosts file: straight when the app may, else with root; false when neither. */
	private static boolean write(List<String> lines) {
		// The lines are joined with newlines, and the file ends with one.
		byte[] data = (TextUtils.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8);
		File hosts = new File(sHostsPath);
		// A writable file is overwritten in place; the root branch runs only otherwise.
		if (hosts.canWrite()) {
			return FileUtil.write2File(hosts, data, false);
		}
		RootService root = (RootService) ServiceCenter.getHostUseService(11);
		if (!root.isRootGot()) {
			Log.i(TAG, "no root to write " + sHostsPath);
			return false;
		}
		// With root, the data goes first to a file in the cache folder. A shell script then
		// remounts /system writable, copies that file over the hosts file, sets mode 644 and
		// remounts read-only. Success needs both the cache file write and the script to return
		// output.
		File temp = new File(PELMELIXContext.getApplicaionContext().getCacheDir(), "hosts");
		return FileUtil.write2File(temp, data, false) && root.runScript(-1, Arrays.asList("mount -o remount,rw /system",
				"cat " + temp + " > " + sHostsPath, "chmod 644 " + sHostsPath, "mount -o remount,ro /system")) != null;
	}
}
