/*
 * Owns one TCP socket to the server. open connects and starts a daemon reading thread, write sends
 * whole frames under the output stream's lock, and the reading thread passes every frame to the
 * Receiver until the stream fails, then marks the connection closed and reports onClosed.
 */
package pelmelix.common.module.sdknetpool.sharknetwork;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import pelmelix.common.utils.Log;

/**
 * One connection to the server, carrying SharkFrames, with a thread that reads them.
 */
final class SharkConnection {
	private static final String TAG = "SharkConnection";
	/**
	 * In milliseconds, for the connect alone.
	 */
	private static final int CONNECT_TIMEOUT = 15000;

	interface Receiver {
		/** On the connection's reading thread. */
		void onFrame(SharkConnection connection, SharkFrame frame);

		/** Once, when the connection has closed, from either side. */
		void onClosed(SharkConnection connection);
	}

	final String host;
	final int port;
	private final Socket mSocket;
	private final DataOutputStream mOut;
	private final Receiver mReceiver;
	private volatile boolean mOpen = true;

	private SharkConnection(String host, int port, Socket socket, Receiver receiver) throws IOException {
		this.host = host;
		this.port = port;
		mSocket = socket;
		mOut = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		mReceiver = receiver;
	}

	/** Connects and starts reading; throws what the connection attempt threw. */
	static SharkConnection open(String host, int port, Receiver receiver) throws IOException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			// Each frame is flushed as soon as it is written, and no-delay sends it without
			// waiting to batch it with others.
			socket.setTcpNoDelay(true);
			final SharkConnection connection = new SharkConnection(host, port, socket, receiver);
			Thread reader = new Thread(new Runnable() {

				@Override
				public void run() {
					connection.readLoop();
				}
			}, "shark-read-" + port);
			reader.setDaemon(true);
			reader.start();
			return connection;
		} catch (IOException | RuntimeException e) {
			// On any failure the socket is closed before the exception is rethrown.
			socket.close();
			throw e;
		}
	}

	boolean isOpen() {
		return mOpen;
	}

	void write(SharkFrame frame) throws IOException {
		// The lock keeps frames written from the sender, callback and reading threads from
		// interleaving.
		synchronized (mOut) {
			if (!mOpen) {
				throw new IOException("closed");
			}
			frame.writeTo(mOut);
		}
	}

	/**
	 * Only closes the socket; the reading thread then fails its read and does the rest, so
	 * onClosed comes from that thread even when the close is local.
	 */
	void close() {
		try {
			mSocket.close();
		} catch (IOException e) {
		}
	}

	private void readLoop() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(mSocket.getInputStream()));
			while (true) {
				mReceiver.onFrame(this, SharkFrame.readFrom(in));
			}
		} catch (EOFException e) {
			Log.i(TAG, "closed by the server " + host + ":" + port);
		} catch (IOException e) {
			Log.i(TAG, "closed " + host + ":" + port + ": " + e);
		} finally {
			// The finally block runs once per connection, so onClosed is called once, whether the
			// server ended the stream, a read failed or close was called.
			mOpen = false;
			close();
			mReceiver.onClosed(this);
		}
	}
}
