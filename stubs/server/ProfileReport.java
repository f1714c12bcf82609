/*
 * Stand-in for the app maker's device-profile server (see SharkServer): command 3720, a
 * CSReportProfile with a profile id, an action (0 the full list, 1 add, 2 delete, 3 modify) and the
 * items. Per app (GUID) and profile the data folder keeps the items by key (reports/<guid>/<profile
 * id>/), and every upload is listed in profile_reports.txt. A change to a profile of which no full
 * list came yet is answered with retCode 1, asking for the full list.
 */
package server;

import Protocol.MProfileServer.CSReportProfile;
import Protocol.MProfileServer.ConfigProfile;
import Protocol.MProfileServer.KeyValueProfile;
import Protocol.MProfileServer.PlugProfile;
import Protocol.MProfileServer.SCReportProfile;
import Protocol.MProfileServer.SoftListProfile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

final class ProfileReport {
	static final int CMD_REPORT_PROFILE = 3720;
	/** SCReportProfile.retCode: taken; the full list is wanted; the request does not read. */
	private static final int RET_OK = 0;
	private static final int RET_NEED_FULL = 1;
	private static final int RET_BAD_REQUEST = 2;

	private final SharkServer mServer;
	private final File mLog;

	ProfileReport(SharkServer server) {
		mServer = server;
		mLog = new File(server.dataDir, "profile_reports.txt");
	}

	byte[] handle(SharkServer.Client client, byte[] body) {
		CSReportProfile report = SharkServer.decode(body, new CSReportProfile());
		SCReportProfile answer = new SCReportProfile();
		List<byte[]> items = report.profiles == null ? new ArrayList<byte[]>() : report.profiles;
		if (client.guid.length() == 0) {
			answer.retCode = RET_BAD_REQUEST;
			return SharkServer.encode(answer);
		}
		synchronized (this) {
			File dir = dir(client.guid, report.profileID);
			File itemDir = new File(dir, "items");
			File full = new File(dir, "full");
			if (report.actionID != 0 && !full.exists()) {
				answer.retCode = RET_NEED_FULL;
			} else {
				switch (report.actionID) {
					case 0:
						deleteAll(itemDir);
						SharkServer.write(full, new byte[0]);
						for (byte[] item : items) {
							SharkServer.write(itemFile(itemDir, report.profileID, item), item);
						}
						break;
					case 1:
					case 3:
						for (byte[] item : items) {
							SharkServer.write(itemFile(itemDir, report.profileID, item), item);
						}
						break;
					case 2:
						for (byte[] item : items) {
							itemFile(itemDir, report.profileID, item).delete();
						}
						break;
					default:
						answer.retCode = RET_BAD_REQUEST;
						break;
				}
			}
			answer.quantity = items(client.guid, report.profileID).size();
			SharkServer.append(mLog, System.currentTimeMillis() + "\t" + client.guid + "\t" + report.profileID + "\t" + report.actionID + "\t"
					+ items.size() + "\t" + report.reportType + "\t" + answer.retCode);
		}
		SharkServer.log("profile " + report.profileID + " of " + client.guid + ": action " + report.actionID + ", " + items.size()
				+ " items, ret " + answer.retCode + ", holds " + answer.quantity);
		return SharkServer.encode(answer);
	}

	/** The stored items of the app's profile, by key. */
	synchronized List<byte[]> items(String guid, int profileId) {
		TreeMap<String, byte[]> items = new TreeMap<String, byte[]>();
		File itemDir = new File(dir(guid, profileId), "items");
		String[] names = itemDir.list();
		if (names != null) {
			for (String name : names) {
				byte[] item = SharkServer.read(new File(itemDir, name));
				if (item != null) {
					items.put(name, item);
				}
			}
		}
		return new ArrayList<byte[]>(items.values());
	}

	/** The uploads of the app's profile in the order they came: {action, items, retCode}. */
	synchronized List<int[]> reports(String guid, int profileId) {
		ArrayList<int[]> reports = new ArrayList<int[]>();
		for (String line : SharkServer.lines(mLog)) {
			String[] w = line.split("\t");
			if (w[1].equals(guid) && Integer.parseInt(w[2]) == profileId) {
				reports.add(new int[] { Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[6]) });
			}
		}
		return reports;
	}

	private File dir(String guid, int profileId) {
		return new File(mServer.dataDir, "reports/" + guid + "/" + profileId);
	}

	private static void deleteAll(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private static File itemFile(File itemDir, int profileId, byte[] item) {
		return new File(itemDir, SharkServer.hex(key(profileId, item).getBytes(StandardCharsets.UTF_8)) + ".item");
	}

	/** The key of an item by the item struct of the profile: app, key, file or plug-in. */
	private static String key(int profileId, byte[] item) {
		try {
			switch (profileId) {
				case 2:
					return SharkServer.decode(item, new SoftListProfile()).packageName;
				case 4:
					return String.valueOf(SharkServer.decode(item, new KeyValueProfile()).keyid);
				case 5:
					return SharkServer.decode(item, new ConfigProfile()).fileName;
				case 6:
					return String.valueOf(SharkServer.decode(item, new PlugProfile()).plugID);
				default:
					break;
			}
		} catch (RuntimeException e) {
			SharkServer.log("item of profile " + profileId + " does not decode: " + e);
		}
		return SharkServer.hex(Commands.digest("SHA-1", item));
	}
}
