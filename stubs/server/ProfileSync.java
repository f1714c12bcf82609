/*
 * Stand-in for the app maker's profile sync server (see SharkServer): command 3750, a CSSyncProfile
 * with a Header (sub-command, session, profile id) and the sub-command's struct. Per account (the
 * login key) and profile the data folder keeps the items by key and an anchor, the version of the
 * stored items (profiles/<account>/<profile id>/). A sync that changed items pushes 13850 to the
 * account's other connected apps, as does a change made on the server (changeItem).
 */
package server;

import Protocol.MSyncProfileServer.BlackWhiteList;
import Protocol.MSyncProfileServer.CMD;
import Protocol.MSyncProfileServer.CSCheckAnchor;
import Protocol.MSyncProfileServer.CSCloudProfileDataRet;
import Protocol.MSyncProfileServer.CSGetCloudProfileData;
import Protocol.MSyncProfileServer.CSSyncEnd;
import Protocol.MSyncProfileServer.CSSyncProfile;
import Protocol.MSyncProfileServer.CustomNumMark;
import Protocol.MSyncProfileServer.Header;
import Protocol.MSyncProfileServer.KVProfile;
import Protocol.MSyncProfileServer.OperateRet;
import Protocol.MSyncProfileServer.ProfileData;
import Protocol.MSyncProfileServer.SCBreak;
import Protocol.MSyncProfileServer.SCCheckAnchor;
import Protocol.MSyncProfileServer.SCGetCloudProfileData;
import Protocol.MSyncProfileServer.SCProfileDataRet;
import Protocol.MSyncProfileServer.SCResp;
import Protocol.MSyncProfileServer.SCSyncEnd;
import Protocol.MSyncProfileServer.SCSyncProfile;
import Protocol.MSyncProfileServer.SPCProfileDataChange;
import Protocol.MSyncProfileServer.SPCSyncProfile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

final class ProfileSync {
	static final int CMD_SYNC_PROFILE = 3750;
	static final int PUSH_PROFILE_CHANGE = 13850;
	/** Items in one package of a sync. */
	private static final int PACKAGE_ITEMS = 10;
	/** SCResp: done; server failure; unknown session; login key expired. OperateRet: done. */
	private static final int RESP_SUCC = 0;
	private static final int RESP_SERVER_FAIL = 1;
	private static final int RESP_SESSIONID_TIMEOUT = 2;
	private static final int RESP_LOGINKEY_EXP = 3;
	private static final int RESP_OP_SUCC = 1001;

	private static final class Session {
		final String account;
		final long accountId;
		final int profileId;
		int nextSeqNo = 1;
		boolean changed;
		/** The anchor when the session began; whether the server changed the items meanwhile. */
		String startAnchor;
		boolean interleaved;

		Session(String account, long accountId, int profileId) {
			this.account = account;
			this.accountId = accountId;
			this.profileId = profileId;
		}
	}

	private final SharkServer mServer;
	private final HashMap<String, Session> mSessions = new HashMap<String, Session>();

	ProfileSync(SharkServer server) {
		mServer = server;
	}

	byte[] handle(SharkServer.Client client, byte[] body) {
		CSSyncProfile request = SharkServer.decode(body, new CSSyncProfile());
		Header header = request.header;
		SCSyncProfile answer = new SCSyncProfile();
		answer.header = new Header();
		answer.header.profileId = header.profileId;
		answer.header.sessionId = header.sessionId == null ? "" : header.sessionId;
		synchronized (mSessions) {
			if (header.cmd == CMD.CS_CheckAnchor) {
				checkAnchor(client, SharkServer.decode(request.data, new CSCheckAnchor()), answer);
				return SharkServer.encode(answer);
			}
			Session session = mSessions.get(header.sessionId);
			if (session == null || session.profileId != header.profileId) {
				resp(answer, RESP_SESSIONID_TIMEOUT);
				return SharkServer.encode(answer);
			}
			switch (header.cmd) {
				case CMD.CS_ProfileData:
					profileData(session, SharkServer.decode(request.data, new ProfileData()), answer);
					break;
				case CMD.CS_GetCloudProfileData:
					cloudData(session, SharkServer.decode(request.data, new CSGetCloudProfileData()), answer);
					break;
				case CMD.CS_CloudProfileDataRet:
					CSCloudProfileDataRet rets = SharkServer.decode(request.data, new CSCloudProfileDataRet());
					SharkServer.log("profile " + session.profileId + ": the app took " + (rets.retList == null ? 0 : rets.retList.size()) + " items");
					resp(answer, RESP_SUCC);
					break;
				case CMD.CS_SyncEnd:
					syncEnd(client, session, SharkServer.decode(request.data, new CSSyncEnd()), answer);
					mSessions.remove(header.sessionId);
					break;
				default:
					resp(answer, RESP_SERVER_FAIL);
					break;
			}
		}
		return SharkServer.encode(answer);
	}

	/**
	 * The app's anchor is the stored one: it sends its changes (action 2), or nothing (0). Another
	 * anchor: it first takes the stored items (3). Nothing stored: it sends all it has (1).
	 */
	private void checkAnchor(SharkServer.Client client, CSCheckAnchor check, SCSyncProfile answer) {
		if (check.loginkey == null || check.loginkey.length() == 0) {
			resp(answer, RESP_LOGINKEY_EXP);
			return;
		}
		String account = account(check.loginkey);
		client.account = account;
		int profileId = answer.header.profileId;
		Session session = new Session(account, accountId(account), profileId);
		String sessionId = SharkServer.newGuid();
		mSessions.put(sessionId, session);
		String anchor = anchor(session);
		session.startAnchor = anchor;
		int stored = items(session).size();
		SCCheckAnchor result = new SCCheckAnchor();
		result.packageNum = PACKAGE_ITEMS;
		if (anchor != null && anchor.equals(check.anchor)) {
			result.actionType = check.changeDataNum > 0 ? 2 : 0;
		} else if (anchor != null && stored > 0) {
			result.actionType = 3;
			result.pushDataNum = (stored + PACKAGE_ITEMS - 1) / PACKAGE_ITEMS;
		} else {
			result.actionType = 1;
		}
		SharkServer.log("profile " + profileId + " of " + client.guid + ": app anchor " + check.anchor + ", stored " + anchor + " with "
				+ stored + " items, action " + result.actionType);
		answer.header.cmd = CMD.SC_CheckAnchor;
		answer.header.sessionId = sessionId;
		answer.data = SharkServer.encode(result);
	}

	/** Packages come in order (seqNo from 1); another one gets a break back to the one awaited. */
	private void profileData(Session session, ProfileData data, SCSyncProfile answer) {
		if (data.seqNo != session.nextSeqNo) {
			SCBreak back = new SCBreak();
			back.continueSeqNo = session.nextSeqNo;
			answer.header.cmd = CMD.SC_Break;
			answer.data = SharkServer.encode(back);
			return;
		}
		SCProfileDataRet result = new SCProfileDataRet();
		result.retList = new ArrayList<OperateRet>();
		File items = new File(dir(session), "items");
		if (data.profileData != null) {
			for (byte[] item : data.profileData) {
				String[] keyOp = keyAndOp(session.profileId, item);
				File file = new File(items, SharkServer.hex(keyOp[0].getBytes(StandardCharsets.UTF_8)) + ".item");
				if ("3".equals(keyOp[1])) {
					file.delete();
				} else {
					SharkServer.write(file, item);
				}
				OperateRet ret = new OperateRet();
				ret.opRet = RESP_OP_SUCC;
				ret.keyId = keyOp[0];
				result.retList.add(ret);
			}
		}
		session.nextSeqNo++;
		session.changed = true;
		answer.header.cmd = CMD.SC_ProfileDataRet;
		answer.data = SharkServer.encode(result);
	}

	/** Package seqNo (from 1) of the stored items. */
	private void cloudData(Session session, CSGetCloudProfileData get, SCSyncProfile answer) {
		List<byte[]> items = new ArrayList<byte[]>(items(session).values());
		int packages = (items.size() + PACKAGE_ITEMS - 1) / PACKAGE_ITEMS;
		if (get.seqNo < 1 || get.seqNo > packages) {
			resp(answer, RESP_SERVER_FAIL);
			return;
		}
		ProfileData data = new ProfileData();
		data.seqNo = get.seqNo;
		data.totalNum = packages;
		data.profileData = new ArrayList<byte[]>(items.subList((get.seqNo - 1) * PACKAGE_ITEMS, Math.min(items.size(), get.seqNo * PACKAGE_ITEMS)));
		SCGetCloudProfileData result = new SCGetCloudProfileData();
		result.cloudProfileData = data;
		answer.header.cmd = CMD.SC_GetCloudProfileData;
		answer.data = SharkServer.encode(result);
	}

	/** The anchor of the stored items, a new one when the sync changed them. */
	private void syncEnd(SharkServer.Client client, Session session, CSSyncEnd end, SCSyncProfile answer) {
		String anchor = anchor(session);
		if (session.changed || anchor == null) {
			anchor = String.valueOf(anchor == null ? 1 : Long.parseLong(anchor) + 1);
			SharkServer.write(new File(dir(session), "anchor.txt"), anchor.getBytes(StandardCharsets.UTF_8));
		}
		SharkServer.log("profile " + session.profileId + " of " + client.guid + " synced: +" + end.addNum + " ~" + end.mdfNum + " -" + end.delNum
				+ ", anchor " + anchor);
		SCSyncEnd result = new SCSyncEnd();
		// items changed on the server during the session: the app keeps an older anchor, so that
		// its next check fetches them
		result.anchor = session.interleaved ? (session.startAnchor == null ? "0" : session.startAnchor) : anchor;
		answer.header.cmd = CMD.SC_SyncEnd;
		answer.data = SharkServer.encode(result);
		if (session.changed) {
			for (SharkServer.Client other : mServer.clients(null)) {
				if (other != client && session.account.equals(other.account) && other.guid.length() > 0) {
					pushChange(other, session);
				}
			}
		}
	}

	/** The stored items of the account's profile, in the order of their keys. */
	List<byte[]> items(String loginKey, int profileId) {
		synchronized (mSessions) {
			return new ArrayList<byte[]>(items(new Session(account(loginKey), 0, profileId)).values());
		}
	}

	/**
	 * Stores the item (operation 3: deletes it) as a sync of another device of the account would,
	 * gives the profile a new anchor and pushes the change to the account's connected apps.
	 */
	void changeItem(String loginKey, int profileId, byte[] item) {
		synchronized (mSessions) {
			String account = account(loginKey);
			Session session = new Session(account, accountId(account), profileId);
			String[] keyOp = keyAndOp(profileId, item);
			File file = new File(dir(session), "items/" + SharkServer.hex(keyOp[0].getBytes(StandardCharsets.UTF_8)) + ".item");
			if ("3".equals(keyOp[1])) {
				file.delete();
			} else {
				SharkServer.write(file, item);
			}
			String anchor = anchor(session);
			anchor = String.valueOf(anchor == null ? 1 : Long.parseLong(anchor) + 1);
			SharkServer.write(new File(dir(session), "anchor.txt"), anchor.getBytes(StandardCharsets.UTF_8));
			SharkServer.log("profile " + profileId + " changed on the server: " + keyOp[0] + ", anchor " + anchor);
			for (Session open : mSessions.values()) {
				if (open.account.equals(account) && open.profileId == profileId) {
					open.interleaved = true;
				}
			}
			for (SharkServer.Client other : mServer.clients(null)) {
				if (account.equals(other.account)) {
					pushChange(other, session);
				}
			}
		}
	}

	private static String account(String loginKey) {
		return SharkServer.hex(Commands.digest("SHA-1", loginKey.getBytes(StandardCharsets.UTF_8)));
	}

	private void pushChange(SharkServer.Client other, Session session) {
		SPCProfileDataChange change = new SPCProfileDataChange();
		change.profileChangeList = new ArrayList<Integer>(Arrays.asList(session.profileId));
		SPCSyncProfile push = new SPCSyncProfile();
		push.header = new Header();
		push.header.cmd = CMD.SPC_ProfileDataChange;
		push.header.profileId = session.profileId;
		push.guid = other.guid;
		push.accountId = session.accountId;
		push.data = SharkServer.encode(change);
		mServer.push(Arrays.asList(other), PUSH_PROFILE_CHANGE, SharkServer.encode(push));
	}

	private static void resp(SCSyncProfile answer, int ret) {
		SCResp resp = new SCResp();
		resp.ret = ret;
		answer.header.cmd = CMD.SC_Resp;
		answer.data = SharkServer.encode(resp);
	}

	/** The key of an item and its operation (3: delete), by the item struct of the profile id. */
	private static String[] keyAndOp(int profileId, byte[] item) {
		try {
			switch (profileId / 10000) {
				case 1:
					KVProfile kv = SharkServer.decode(item, new KVProfile());
					return new String[] { kv.keyId, String.valueOf(kv.opType) };
				case 2:
					BlackWhiteList bw = SharkServer.decode(item, new BlackWhiteList());
					return new String[] { bw.BWKey, String.valueOf(bw.opType) };
				case 3:
					CustomNumMark mark = SharkServer.decode(item, new CustomNumMark());
					return new String[] { mark.CNMKey, String.valueOf(mark.opType) };
				default:
					break;
			}
		} catch (RuntimeException e) {
			SharkServer.log("item of profile " + profileId + " does not decode: " + e);
		}
		return new String[] { SharkServer.hex(Commands.digest("SHA-1", item)), "1" };
	}

	private static long accountId(String account) {
		long id = Long.parseLong(account.substring(0, 15), 16);
		return id == 0 ? 1 : id;
	}

	private File dir(Session session) {
		return new File(mServer.dataDir, "profiles/" + session.account + "/" + session.profileId);
	}

	private String anchor(Session session) {
		byte[] anchor = SharkServer.read(new File(dir(session), "anchor.txt"));
		return anchor == null ? null : new String(anchor, StandardCharsets.UTF_8);
	}

	/** The stored items by the hex of their key. */
	private TreeMap<String, byte[]> items(Session session) {
		TreeMap<String, byte[]> items = new TreeMap<String, byte[]>();
		String[] names = new File(dir(session), "items").list();
		if (names != null) {
			for (String name : names) {
				byte[] item = SharkServer.read(new File(dir(session), "items/" + name));
				if (item != null) {
					items.put(name, item);
				}
			}
		}
		return items;
	}
}
