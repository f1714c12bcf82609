/*
 * Stand-in for the app maker's update server (see SharkServer): the update files are the files of the
 * folder update/ of the data folder, each under its name (such as 40007.dat), as the app stores them
 * after their header: a keyed-attribute map (com.qq.jce.wup.UniAttribute) from the file id to the
 * file's struct. A file's version is its last-modified time in seconds. Command 1101 (a CSCheckConf)
 * gets back the asked files whose MD5 differs from the app's, and 1102 (a CSGetConfFile) one file's
 * bytes, or ret 1 when the folder does not have it.
 */
package server;

import BELNONOR.CommElementInfo;
import BELNONOR.CommList;

import Protocol.MConfigUpdate.CSCheckConf;
import Protocol.MConfigUpdate.CSGetConfFile;
import Protocol.MConfigUpdate.ConfInfo;
import Protocol.MConfigUpdate.SCCheckConf;
import Protocol.MConfigUpdate.SCGetConfFile;

import com.qq.jce.wup.UniAttribute;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class UpdateFiles {
	static final int CMD_CHECK_CONF = 1101;
	static final int CMD_GET_CONF_FILE = 1102;

	private final File mDir;

	UpdateFiles(SharkServer server) {
		mDir = new File(server.dataDir, "update");
	}

	byte[] check(SharkServer.Client client, CSCheckConf request) {
		SCCheckConf answer = new SCCheckConf();
		answer.vecConf = new ArrayList<ConfInfo>();
		if (request.vecConf != null) {
			for (ConfInfo have : request.vecConf) {
				ConfInfo conf = conf(have.fileName);
				if (conf != null && (have.md5Bin == null || !Arrays.equals(have.md5Bin, conf.md5Bin))) {
					answer.vecConf.add(conf);
				}
			}
		}
		SharkServer.log("update check (type " + request.checkType + ") of " + client.guid + ": " + answer.vecConf.size() + " of "
				+ (request.vecConf == null ? 0 : request.vecConf.size()) + " files to update");
		return SharkServer.encode(answer);
	}

	byte[] get(SharkServer.Client client, CSGetConfFile request) {
		SCGetConfFile answer = new SCGetConfFile();
		File file = file(request.fileName);
		byte[] data = file == null ? null : SharkServer.read(file);
		if (data == null) {
			answer.ret = 1;
			SharkServer.log("update file " + request.fileName + " for " + client.guid + ": none");
		} else {
			answer.conf = conf(file, data);
			answer.data = data;
			SharkServer.log("update file " + request.fileName + " v" + answer.conf.timestamp + " to " + client.guid);
		}
		return SharkServer.encode(answer);
	}

	/**
	 * Writes the update file name of a CommList under the key fileId; each item is
	 * "data1|data2|data3|data7|data8" (missing parts empty).
	 */
	void putCommList(String name, int fileId, List<String> items) {
		CommList list = new CommList();
		list.vctCommList = new ArrayList<CommElementInfo>();
		for (String item : items) {
			String[] w = Arrays.copyOf(item.split("\\|", -1), 5);
			CommElementInfo info = new CommElementInfo();
			info.data1 = w[0] == null ? "" : w[0];
			info.data2 = w[1] == null ? "" : w[1];
			info.data3 = w[2] == null ? "" : w[2];
			info.data7 = w[3] == null ? "" : w[3];
			info.data8 = w[4] == null ? "" : w[4];
			list.vctCommList.add(info);
		}
		UniAttribute attribute = new UniAttribute();
		attribute.put(String.valueOf(fileId), list);
		File file = file(name);
		if (file == null) {
			throw new IllegalArgumentException("bad file name " + name);
		}
		SharkServer.write(file, attribute.encode());
		SharkServer.log("update file " + name + ": " + items.size() + " items");
	}

	/** The folder's file of this name; null for a name that leaves the folder. */
	private File file(String name) {
		if (name == null || name.length() == 0 || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.startsWith(".")) {
			return null;
		}
		return new File(mDir, name);
	}

	private ConfInfo conf(String name) {
		File file = file(name);
		byte[] data = file == null ? null : SharkServer.read(file);
		return data == null ? null : conf(file, data);
	}

	private static ConfInfo conf(File file, byte[] data) {
		ConfInfo conf = new ConfInfo();
		conf.fileName = file.getName();
		conf.timestamp = (int) (file.lastModified() / 1000);
		conf.md5Bin = Commands.digest("MD5", data);
		conf.size = data.length;
		return conf;
	}
}
