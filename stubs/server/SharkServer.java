/*
 * Stand-in for the app maker's network servers. One small program on the loopback that speaks the
 * frames of the app's network client (pelmelix.common.module.sdknetpool.sharknetwork.SharkFrame),
 * answers the commands that the app sends from what it received and stored in its data folder
 * (Commands, ProfileSync, ProfileReport), keeps uploaded files in upload/, serves the update files of its folder
 * update/ (UpdateFiles), sends pushes
 * and cloud commands, and serves the stored pictures over HTTP on the same port.
 *
 * Run (after the build): java -cp target/classes server.SharkServer <port> <data folder>
 * Lines on its standard input: clients | push <cmdId> <hex body> [guid] | conch <cmdId> <hex params> [guid]
 * | conch-args <cmdId> <arg>... | control <cmdId> <seconds> <count>
 * | update-list <file name> <file id> [data1|data2|data3|data7|data8]... | quit
 */
package server;

import Protocol.MConch.CSReportConchResult;
import Protocol.MConch.CommControl;
import Protocol.MConch.Conch;
import Protocol.MConch.NewCommonConchArgs;
import Protocol.MConch.SCPushConch;
import Protocol.MConfigUpdate.CSCheckConf;
import Protocol.MConfigUpdate.CSGetConfFile;

import pelmelix.common.module.tools.FileUploadReporter;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import pelmelix.common.module.sdknetpool.sharknetwork.SharkFrame;

public final class SharkServer {
	static final int CMD_OLD_PROTOCOL = 2;
	static final int CMD_FIRST_PACKET = 997;
	static final int CMD_HEARTBEAT = 999;
	static final int CMD_PUSH_CONCH = 11051;
	/** The client's codes (ESharkCode): the server could not handle the command; the GUID is unknown. */
	static final int ERR_SERVER = -5;
	static final int ERR_GUID = -800000000;

	/** One connected app. */
	final class Client {
		final Socket socket;
		final DataOutputStream out;
		volatile String guid = "";
		/** The account of its last profile sync. */
		volatile String account;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		}

		void send(SharkFrame frame) throws IOException {
			synchronized (out) {
				frame.writeTo(out);
			}
		}
	}

	final File dataDir;
	final Commands commands;
	final ProfileSync profileSync;
	final ProfileReport profileReport;
	final UpdateFiles updateFiles;
	private ServerSocket mServerSocket;
	private Thread mAcceptThread;
	private final CopyOnWriteArrayList<Client> mClients = new CopyOnWriteArrayList<Client>();
	private final AtomicInteger mPushSeqNo = new AtomicInteger();
	private final AtomicLong mPushId = new AtomicLong(System.currentTimeMillis());
	/** Push replies by push id. */
	private final HashMap<Long, SharkFrame> mPushReplies = new HashMap<Long, SharkFrame>();

	public SharkServer(File dataDir) {
		this.dataDir = dataDir;
		dataDir.mkdirs();
		commands = new Commands(this);
		profileSync = new ProfileSync(this);
		profileReport = new ProfileReport(this);
		updateFiles = new UpdateFiles(this);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: SharkServer <port> <data folder>");
			System.exit(2);
		}
		SharkServer server = new SharkServer(new File(args[1]));
		int port = server.start(Integer.parseInt(args[0]));
		log("listening on localhost:" + port + ", data in " + server.dataDir.getAbsolutePath());
		server.console(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	static void log(String text) {
		System.out.println("[server] " + text);
	}

	/** Listens on the loopback (port 0: any free one); gives the port. */
	public int start(int port) throws IOException {
		mServerSocket = new ServerSocket();
		mServerSocket.setReuseAddress(true);
		mServerSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		mAcceptThread = new Thread(new Runnable() {

			@Override
			public void run() {
				acceptLoop();
			}
		}, "server-accept");
		mAcceptThread.setDaemon(true);
		mAcceptThread.start();
		return mServerSocket.getLocalPort();
	}

	public int getPort() {
		return mServerSocket.getLocalPort();
	}

	/** Closes the connections and the port; the port is free when this returns. */
	public void stop() {
		try {
			mServerSocket.close();
			mAcceptThread.join(5000);
		} catch (IOException e) {
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		for (Client client : mClients) {
			try {
				client.socket.close();
			} catch (IOException e) {
			}
		}
	}

	private void acceptLoop() {
		while (!mServerSocket.isClosed()) {
			final Socket socket;
			try {
				socket = mServerSocket.accept();
			} catch (IOException e) {
				break;
			}
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					serve(socket);
				}
			}, "server-client");
			thread.setDaemon(true);
			thread.start();
		}
	}

	private void serve(Socket socket) {
		Client client = null;
		try {
			BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
			DataInputStream frames = new DataInputStream(in);
			byte[] start = new byte[4];
			in.mark(4);
			frames.readFully(start);
			in.reset();
			if ("GET ".equals(new String(start, StandardCharsets.US_ASCII))) {
				commands.serveHttp(in, socket.getOutputStream());
				return;
			}
			client = new Client(socket);
			mClients.add(client);
			while (true) {
				SharkFrame frame = SharkFrame.readFrom(frames);
				if (frame.kind == SharkFrame.KIND_REQUEST) {
					onRequest(client, frame);
				} else if (frame.kind == SharkFrame.KIND_PUSH_REPLY) {
					onPushReply(client, frame);
				}
			}
		} catch (IOException e) {
			// the app went away
		} finally {
			if (client != null) {
				mClients.remove(client);
				log("client " + client.guid + " gone");
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private void onRequest(Client client, SharkFrame request) throws IOException {
		SharkFrame reply = new SharkFrame(SharkFrame.KIND_REPLY, request.seqNo, request.cmdId);
		boolean registered = false;
		try {
			switch (request.cmdId) {
				case CMD_FIRST_PACKET:
					registered = commands.firstPacket(client, request, reply);
					break;
				case CMD_HEARTBEAT:
					break;
				case ProfileSync.CMD_SYNC_PROFILE:
					reply.body = profileSync.handle(client, request.body);
					break;
				case ProfileReport.CMD_REPORT_PROFILE:
					reply.body = profileReport.handle(client, request.body);
					break;
				case UpdateFiles.CMD_CHECK_CONF:
					reply.body = updateFiles.check(client, decode(request.body, new CSCheckConf()));
					break;
				case UpdateFiles.CMD_GET_CONF_FILE:
					reply.body = updateFiles.get(client, decode(request.body, new CSGetConfFile()));
					break;
				case FileUploadReporter.CMD_FILE_UPLOAD:
					reply.body = storeUpload(decode(request.body, new FileUploadReporter.CSFileUpload()));
					break;
				default:
					if (!commands.handle(client, request, reply)) {
						log("no answer for cmd " + request.cmdId);
						reply.retCode = ERR_SERVER;
					}
					break;
			}
		} catch (RuntimeException e) {
			log("cmd " + request.cmdId + " failed: " + e);
			reply.retCode = ERR_SERVER;
			reply.body = new byte[0];
		}
		reply.guid = client.guid;
		client.send(reply);
		if (registered) {
			commands.sendWaitingConch(client);
		}
	}

	/** Keeps an uploaded file as upload/<account>/<file name>; retCode 1 when its MD5 does not match. */
	private byte[] storeUpload(FileUploadReporter.CSFileUpload upload) throws IOException {
		FileUploadReporter.SCFileUpload answer = new FileUploadReporter.SCFileUpload();
		byte[] data = upload.data == null ? new byte[0] : upload.data;
		if (upload.md5 != null && upload.md5.length() > 0 && !upload.md5.equalsIgnoreCase(hex(Commands.digest("MD5", data)))) {
			answer.retCode = 1;
			return encode(answer);
		}
		File file = new File(new File(new File(dataDir, "upload"), String.valueOf(upload.account)), new File(upload.fileName).getName());
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		log("stored upload " + file);
		return encode(answer);
	}

	private void onPushReply(Client client, SharkFrame reply) {
		log("push reply cmd " + reply.cmdId + " push " + reply.pushId + " from " + client.guid);
		append(new File(dataDir, "push_replies.txt"), System.currentTimeMillis() + "\t" + client.guid + "\t" + reply.pushId
				+ "\t" + reply.cmdId + "\t" + hex(reply.body));
		commands.onPushReply(client, reply);
		synchronized (mPushReplies) {
			mPushReplies.put(reply.pushId, reply);
			mPushReplies.notifyAll();
		}
	}

	/** The connected apps with this GUID, or all registered ones for null. */
	List<Client> clients(String guid) {
		ArrayList<Client> list = new ArrayList<Client>();
		for (Client client : mClients) {
			if (client.guid.length() > 0 && (guid == null || guid.equals(client.guid))) {
				list.add(client);
			}
		}
		return list;
	}

	/** Pushes body under cmdId to the apps with this GUID (null: all); gives the push id. */
	public long push(String guid, int cmdId, JceStruct body) {
		return push(clients(guid), cmdId, encode(body));
	}

	long push(List<Client> targets, int cmdId, byte[] body) {
		long pushId = mPushId.incrementAndGet();
		SharkFrame frame = new SharkFrame(SharkFrame.KIND_PUSH, mPushSeqNo.incrementAndGet(), cmdId);
		frame.pushId = pushId;
		frame.body = body;
		for (Client client : targets) {
			frame.guid = client.guid;
			try {
				client.send(frame);
				log("push cmd " + cmdId + " id " + pushId + " to " + client.guid);
			} catch (IOException e) {
				log("push to " + client.guid + " failed: " + e);
			}
		}
		return pushId;
	}

	/** The reply of the app to the push, or null when none came in time. */
	public byte[] awaitPushReply(long pushId, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (mPushReplies) {
			while (!mPushReplies.containsKey(pushId)) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return null;
				}
				mPushReplies.wait(left);
			}
			return mPushReplies.get(pushId).body;
		}
	}

	/** The app's report of the task's command, or null when none came in time. */
	public CSReportConchResult awaitConchResult(long taskId, long timeoutMillis) throws InterruptedException {
		return commands.awaitConchResult(taskId, timeoutMillis);
	}

	/** The items of the device profile that the app with this GUID uploaded, in the order of their keys. */
	public List<byte[]> reportedProfile(String guid, int profileId) {
		return profileReport.items(guid, profileId);
	}

	/** The app's uploads of the device profile in the order they came, each {action, items, retCode}. */
	public List<int[]> profileReports(String guid, int profileId) {
		return profileReport.reports(guid, profileId);
	}

	/** The items of the synced profile of the account of this login key, in the order of their keys. */
	public List<byte[]> syncedItems(String loginKey, int profileId) {
		return profileSync.items(loginKey, profileId);
	}

	/**
	 * Changes an item of the synced profile of the account of this login key, as another device of
	 * the account would, and tells the account's connected apps (push 13850).
	 */
	public void changeSyncedItem(String loginKey, int profileId, JceStruct item) {
		profileSync.changeItem(loginKey, profileId, encode(item));
	}

	/**
	 * Stores a cloud command (its arguments params) for the app with this GUID (null: every app) and
	 * pushes it to those connected; the others get it when they connect. Gives the task id.
	 */
	public long pushConch(String guid, int conchCmdId, JceStruct params) {
		return pushConch(guid, conchCmdId, encode(params));
	}

	long pushConch(String guid, int conchCmdId, byte[] params) {
		Conch conch = new Conch();
		conch.cmdId = conchCmdId;
		conch.params = params;
		conch.conchSeqId = 1;
		SCPushConch task = new SCPushConch();
		task.taskId = commands.nextConchTaskId();
		task.conchList = new ArrayList<Conch>(Arrays.asList(conch));
		commands.storeConchTask(task, guid);
		for (Client client : clients(guid)) {
			commands.sendConchTask(client, task);
		}
		return task.taskId;
	}

	void console(BufferedReader in) throws IOException {
		String line;
		while ((line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			try {
				if (w[0].equals("quit")) {
					break;
				} else if (w[0].equals("clients")) {
					for (Client client : mClients) {
						log("client " + client.guid + " account " + client.account);
					}
				} else if (w[0].equals("push")) {
					long id = push(clients(w.length > 3 ? w[3] : null), Integer.parseInt(w[1]), unhex(w[2]));
					log("push id " + id);
				} else if (w[0].equals("conch")) {
					log("task " + pushConch(w.length > 3 ? w[3] : null, Integer.parseInt(w[1]), unhex(w[2])));
				} else if (w[0].equals("conch-args")) {
					NewCommonConchArgs args = new NewCommonConchArgs();
					args.newParam = new ArrayList<String>(Arrays.asList(w).subList(2, w.length));
					log("task " + pushConch(null, Integer.parseInt(w[1]), args));
				} else if (w[0].equals("control")) {
					CommControl control = new CommControl();
					control.cmdId = Integer.parseInt(w[1]);
					control.time = Integer.parseInt(w[2]);
					control.count = Integer.parseInt(w[3]);
					log("task " + pushConch(null, 630, control));
				} else if (w[0].equals("update-list")) {
					updateFiles.putCommList(w[1], Integer.parseInt(w[2]), Arrays.asList(w).subList(3, w.length));
				} else if (w[0].length() > 0) {
					log("commands: clients | push <cmdId> <hex> [guid] | conch <cmdId> <hex> [guid] | conch-args <cmdId> <arg>..."
							+ " | control <cmdId> <seconds> <count> | update-list <file name> <file id> [data1|data2|data3|data7|data8]..."
							+ " | quit");
				}
			} catch (RuntimeException e) {
				log("bad line: " + e);
			}
		}
		stop();
	}

	static String newGuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static byte[] read(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			return null;
		}
	}

	static void write(File file, byte[] data) {
		try {
			file.getParentFile().mkdirs();
			OutputStream out = Files.newOutputStream(file.toPath());
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static <T extends JceStruct> T decode(byte[] data, T struct) {
		if (data != null && data.length > 0) {
			struct.readFrom(new JceInputStream(data));
		}
		return struct;
	}

	static byte[] encode(JceStruct struct) {
		JceOutputStream os = new JceOutputStream();
		os.setServerEncoding("UTF-8");
		struct.writeTo(os);
		return os.toByteArray();
	}

	/** Adds a line to a text file of the data folder. */
	static synchronized void append(File file, String line) {
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static List<String> lines(File file) {
		try {
			return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	static byte[] unhex(String text) {
		byte[] data = new byte[text.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
