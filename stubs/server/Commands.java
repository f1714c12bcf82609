/*
 * Stand-in for the app maker's servers (see SharkServer): the answers to the app's commands other than
 * the profile sync: the first packet (GUIDs), old-protocol reports, pictures (3801 upload, 820 URL,
 * 3802 delete), the pay order check (1007), and the tasks of cloud commands with their results (1051),
 * each from what the server received and stored in its data folder.
 */
package server;

import BELNONOR.SUI;

import Protocol.MConch.CSReportConchResult;
import Protocol.MConch.SCPushConch;
import Protocol.MPicManager.CSDelPic;
import Protocol.MPicManager.CSGetUrl;
import Protocol.MPicManager.CSPicUpload;
import Protocol.MPicManager.SCDelPic;
import Protocol.MPicManager.SCGetUrl;
import Protocol.MPicManager.SCPicUpload;
import Protocol.MSecCoral.CSHandGetData;
import Protocol.MSecCoral.Order;
import Protocol.MSecCoral.SCPushTrafficOrder;
import Protocol.MSecCoral.StCsWeiXinVeri;
import Protocol.MSecCoral.StScWeiXinVeri;

import com.qq.taf.jce.JceInputStream;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import pelmelix.common.module.sdknetpool.sharknetwork.SharkFrame;
import pelmelix.common.module.wupsession.WupSessionInfo;

final class Commands {
	static final int CMD_REPORT_CONCH_RESULT = 1051;
	static final int CMD_PIC_UPLOAD = 3801;
	static final int CMD_PIC_DELETE = 3802;
	static final int CMD_PIC_GET_URL = 820;
	static final int CMD_PAY_ORDER = 1007;
	/** The chunk size that the app is told for picture uploads. */
	private static final int UPLOAD_SIZE = 8192;
	private static final int ORDER_TYPE_WEIXIN = 36;
	private static final ArrayList<SUI> SUI_LIST = new ArrayList<SUI>(Collections.singletonList(new SUI()));

	private final SharkServer mServer;
	private final File mGuids;
	private final File mPics;
	private final File mPicList;
	private final File mConch;
	/** GUID to the device it was given to: model, subscriber id. */
	private final HashMap<String, List<String>> mDevices = new HashMap<String, List<String>>();
	/** Picture chunks by GUID and upload id. */
	private final HashMap<String, TreeMap<Integer, byte[]>> mUploads = new HashMap<String, TreeMap<Integer, byte[]>>();
	/** Conch task by the id of the push that carried it. */
	private final HashMap<Long, Long> mPushedTasks = new HashMap<Long, Long>();
	private final ArrayList<CSReportConchResult> mConchResults = new ArrayList<CSReportConchResult>();
	private final AtomicLong mTaskId = new AtomicLong();

	Commands(SharkServer server) {
		mServer = server;
		mGuids = new File(server.dataDir, "guids.txt");
		mPics = new File(server.dataDir, "pics");
		mPicList = new File(server.dataDir, "pics.txt");
		mConch = new File(server.dataDir, "conch");
		for (String line : SharkServer.lines(mGuids)) {
			String[] w = line.split("\t", -1);
			mDevices.put(w[0], Arrays.asList(w).subList(1, w.length));
		}
		// task ids go on from the time, so that an app never sees an id again after the folder is emptied
		mTaskId.set(System.currentTimeMillis());
		for (long id : taskIds()) {
			mTaskId.set(Math.max(mTaskId.get(), id));
		}
	}

	/** Gives or checks the app's GUID; true when the app may go on. */
	boolean firstPacket(SharkServer.Client client, SharkFrame request, SharkFrame reply) {
		JceInputStream is = new JceInputStream(request.body);
		String model = is.readString(0, false);
		String imsi = is.readString(1, false);
		List<String> device = Arrays.asList(model == null ? "" : model, imsi == null ? "" : imsi);
		String guid = request.guid;
		synchronized (mDevices) {
			if (guid.length() == 0) {
				guid = SharkServer.newGuid();
			} else if (!mDevices.containsKey(guid)) {
				SharkServer.log("unknown GUID " + guid);
				reply.retCode = SharkServer.ERR_GUID;
				return false;
			}
			if (!device.equals(mDevices.get(guid))) {
				mDevices.put(guid, device);
				SharkServer.append(mGuids, guid + "\t" + device.get(0) + "\t" + device.get(1));
			}
		}
		client.guid = guid;
		SharkServer.log("client " + guid + " (" + device.get(0) + ")");
		return true;
	}

	/** Answers the command into reply; false for a command that it does not know. */
	boolean handle(SharkServer.Client client, SharkFrame request, SharkFrame reply) {
		switch (request.cmdId) {
			case SharkServer.CMD_OLD_PROTOCOL:
				reply.body = oldProtocol(client, request.body, reply);
				return true;
			case CMD_PIC_UPLOAD:
				reply.body = SharkServer.encode(picUpload(client, SharkServer.decode(request.body, new CSPicUpload())));
				return true;
			case CMD_PIC_GET_URL:
				reply.body = SharkServer.encode(picUrl(client, SharkServer.decode(request.body, new CSGetUrl())));
				return true;
			case CMD_PIC_DELETE:
				reply.body = SharkServer.encode(picDelete(client, SharkServer.decode(request.body, new CSDelPic())));
				return true;
			case CMD_PAY_ORDER:
				reply.body = SharkServer.encode(payOrder(client, SharkServer.decode(request.body, new CSHandGetData())));
				return true;
			case CMD_REPORT_CONCH_RESULT:
				conchResult(client, SharkServer.decode(request.body, new CSReportConchResult()));
				return true;
			default:
				return false;
		}
	}

	/** Reports of SUI records (FeatureTunnel, the DB statistics) go to reports.txt. */
	@SuppressWarnings("unchecked")
	private byte[] oldProtocol(SharkServer.Client client, byte[] body, SharkFrame reply) {
		WupSessionInfo session = SharkServer.decode(body, new WupSessionInfo());
		if ("report".equals(session.servantName) && "sui".equals(session.funcName) && session.reqData != null) {
			ArrayList<SUI> suis = (ArrayList<SUI>) new JceInputStream(session.reqData).read(SUI_LIST, 0, true);
			for (SUI sui : suis) {
				SharkServer.append(new File(mServer.dataDir, "reports.txt"),
						client.guid + "\t" + sui.id + "\t" + sui.time + "\t" + sui.desc + "\t" + sui.paramvalues);
			}
			SharkServer.log(suis.size() + " reports from " + client.guid);
		} else {
			SharkServer.log("no function " + session.servantName + "." + session.funcName);
			reply.dataRetCode = 1;
		}
		return SharkServer.encode(new WupSessionInfo(session.servantName, session.funcName, null));
	}

	/** An empty upload asks for the chunk size; the last chunk gives the picture's URL. */
	private SCPicUpload picUpload(SharkServer.Client client, CSPicUpload upload) {
		SCPicUpload answer = new SCPicUpload();
		answer.uploadSize = UPLOAD_SIZE;
		answer.headUrl = "";
		if (upload.data == null || upload.totalNumber <= 0) {
			return answer;
		}
		String key = client.guid + "/" + upload.randId;
		byte[] picture = null;
		synchronized (mUploads) {
			TreeMap<Integer, byte[]> chunks = mUploads.get(key);
			if (chunks == null || upload.seq == 1) {
				chunks = new TreeMap<Integer, byte[]>();
				mUploads.put(key, chunks);
			}
			chunks.put(upload.seq, upload.data);
			if (chunks.size() == upload.totalNumber && chunks.firstKey() == 1 && chunks.lastKey() == upload.totalNumber) {
				mUploads.remove(key);
				ByteArrayOutputStream all = new ByteArrayOutputStream();
				for (byte[] chunk : chunks.values()) {
					all.write(chunk, 0, chunk.length);
				}
				picture = all.toByteArray();
			}
		}
		if (picture != null) {
			String name = SharkServer.hex(digest("MD5", picture));
			SharkServer.write(new File(mPics, name), picture);
			answer.headUrl = "http://localhost:" + mServer.getPort() + "/pics/" + name;
			SharkServer.append(mPicList, client.guid + "\t" + upload.randId + "\t" + upload.type + "\t" + answer.headUrl);
			SharkServer.log("picture " + upload.randId + " of " + client.guid + ": " + answer.headUrl);
		}
		return answer;
	}

	/** The URL of the app's last picture; ret 1 when it has none. */
	private SCGetUrl picUrl(SharkServer.Client client, CSGetUrl request) {
		SCGetUrl answer = new SCGetUrl();
		answer.ret = 1;
		answer.url = "";
		for (String line : SharkServer.lines(mPicList)) {
			String[] w = line.split("\t");
			if (w[0].equals(client.guid)) {
				answer.ret = 0;
				answer.url = w[3];
			}
		}
		return answer;
	}

	private SCDelPic picDelete(SharkServer.Client client, CSDelPic request) {
		SCDelPic answer = new SCDelPic();
		answer.retCode = 1;
		answer.msg = "no such picture";
		synchronized (SharkServer.class) {
			List<String> lines = SharkServer.lines(mPicList);
			ArrayList<String> kept = new ArrayList<String>();
			boolean stillUsed = false;
			for (String line : lines) {
				String[] w = line.split("\t");
				if (!w[3].equals(request.url)) {
					kept.add(line);
				} else if (w[0].equals(client.guid)) {
					answer.retCode = 0;
					answer.msg = "";
				} else {
					kept.add(line);
					stillUsed = true;
				}
			}
			if (answer.retCode == 0) {
				StringBuilder text = new StringBuilder();
				for (String line : kept) {
					text.append(line).append('\n');
				}
				SharkServer.write(mPicList, text.toString().getBytes(StandardCharsets.UTF_8));
				if (!stillUsed) {
					new File(mPics, request.url.substring(request.url.lastIndexOf('/') + 1)).delete();
				}
			}
		}
		return answer;
	}

	/** A pay order (getType 3) passes with a prepay id and a partner id; every order goes to orders.txt. */
	private SCPushTrafficOrder payOrder(SharkServer.Client client, CSHandGetData request) {
		SCPushTrafficOrder answer = new SCPushTrafficOrder();
		answer.vecOrder = new ArrayList<Order>();
		StCsWeiXinVeri order = request.varifyInfo;
		if (request.getType != 3 || order == null) {
			return answer;
		}
		boolean valid = order.prepayId != null && order.prepayId.length() > 0 && order.partnerId != null && order.partnerId.length() > 0;
		SharkServer.append(new File(mServer.dataDir, "orders.txt"), System.currentTimeMillis() + "\t" + client.guid + "\t" + order.prepayId
				+ "\t" + order.partnerId + "\t" + order.productId + "\t" + order.buyCount + "\t" + order.totalFee + "\t" + (valid ? "ok" : "refused"));
		StScWeiXinVeri check = new StScWeiXinVeri();
		check.retCode = valid ? 0 : 1;
		Order item = new Order();
		item.orderType = ORDER_TYPE_WEIXIN;
		item.orderContentEx = SharkServer.encode(check);
		answer.vecOrder.add(item);
		return answer;
	}

	private void conchResult(SharkServer.Client client, CSReportConchResult result) {
		SharkServer.append(new File(mConch, "results.txt"), System.currentTimeMillis() + "\t" + client.guid + "\t" + result.taskId + "\t"
				+ result.cmdId + "\t" + result.conchSeqId + "\t" + result.phase + "\t" + result.result);
		SharkServer.log("conch " + result.cmdId + " of task " + result.taskId + ": phase " + result.phase + " result " + result.result);
		synchronized (mConchResults) {
			mConchResults.add(result);
			mConchResults.notifyAll();
		}
	}

	CSReportConchResult awaitConchResult(long taskId, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (mConchResults) {
			while (true) {
				for (CSReportConchResult result : mConchResults) {
					if (result.taskId == taskId) {
						return result;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return null;
				}
				mConchResults.wait(left);
			}
		}
	}

	long nextConchTaskId() {
		return mTaskId.incrementAndGet();
	}

	/** Keeps the task, for one GUID or (null) every app, until each has taken it. */
	void storeConchTask(SCPushConch task, String guid) {
		SharkServer.write(new File(mConch, task.taskId + ".task"), SharkServer.encode(task));
		SharkServer.write(new File(mConch, task.taskId + ".to"), (guid == null ? "*" : guid).getBytes(StandardCharsets.UTF_8));
	}

	void sendConchTask(SharkServer.Client client, SCPushConch task) {
		long pushId = mServer.push(Collections.singletonList(client), SharkServer.CMD_PUSH_CONCH, SharkServer.encode(task));
		synchronized (mPushedTasks) {
			mPushedTasks.put(pushId, task.taskId);
		}
	}

	/** The stored tasks for this app that it has not taken yet. */
	void sendWaitingConch(SharkServer.Client client) {
		for (long id : taskIds()) {
			byte[] task = SharkServer.read(new File(mConch, id + ".task"));
			byte[] to = SharkServer.read(new File(mConch, id + ".to"));
			if (task == null || to == null) {
				continue;
			}
			String target = new String(to, StandardCharsets.UTF_8);
			if ((target.equals("*") || target.equals(client.guid)) && !SharkServer.lines(new File(mConch, id + ".taken")).contains(client.guid)) {
				sendConchTask(client, SharkServer.decode(task, new SCPushConch()));
			}
		}
	}

	private TreeSet<Long> taskIds() {
		TreeSet<Long> ids = new TreeSet<Long>();
		String[] names = mConch.list();
		if (names != null) {
			for (String name : names) {
				if (name.endsWith(".task")) {
					ids.add(Long.parseLong(name.substring(0, name.length() - 5)));
				}
			}
		}
		return ids;
	}

	void onPushReply(SharkServer.Client client, SharkFrame reply) {
		if (reply.cmdId != SharkServer.CMD_PUSH_CONCH) {
			return;
		}
		Long taskId;
		synchronized (mPushedTasks) {
			taskId = mPushedTasks.remove(reply.pushId);
		}
		if (taskId != null) {
			SharkServer.append(new File(mConch, taskId + ".taken"), client.guid);
		}
	}

	/** GET /pics/<name>: a stored picture. */
	void serveHttp(InputStream in, OutputStream out) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
		String[] request = String.valueOf(reader.readLine()).split(" ");
		String path = request.length > 1 ? request[1] : "";
		byte[] data = null;
		if (path.startsWith("/pics/") && path.indexOf("..") < 0 && path.indexOf('/', 6) < 0) {
			data = SharkServer.read(new File(mPics, path.substring(6)));
		}
		String head;
		if (data != null) {
			String type = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? "image/png"
					: data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 ? "image/jpeg" : "application/octet-stream";
			head = "HTTP/1.0 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + data.length + "\r\n\r\n";
		} else {
			head = "HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n";
		}
		out.write(head.getBytes(StandardCharsets.US_ASCII));
		if (data != null) {
			out.write(data);
		}
		out.flush();
	}

	static byte[] digest(String algorithm, byte[] data) {
		try {
			return MessageDigest.getInstance(algorithm).digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
