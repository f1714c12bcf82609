package pelmelix.common.module.sdknetpool.httpnetwork;

/**
 * The error codes of the network client, given as retCode to ISharkCallBack.onFinish. A code is
 * the sum of up to three parts, each in its own range of digits:
 * special (hundreds of millions: the step of the exchange that failed), network (ten thousands to
 * tens of millions: why the connection failed) and normal (below 10000: what went wrong with the
 * request). 0 is success; -700450000 is a failed first packet on an unreachable server.
 */
public final class ESharkCode {
	public static final int ERR_NONE = 0;

	/** The request could not be encoded. */
	public static final int ERR_ENCODE = -2;
	/** The reply could not be decoded into the response struct. */
	public static final int ERR_DECODE = -3;
	/** The cloud's network control allows no more sends of this command for now. */
	public static final int ERR_CONTROLLED = -4;
	/** The server could not handle the command. */
	public static final int ERR_SERVER = -5;
	/** No reply in time. */
	public static final int ERR_TIMEOUT = -17;
	/** The connection closed before the reply came. */
	public static final int ERR_CONNECTION_LOST = -18;
	/** The setting names no server. */
	public static final int ERR_NO_SERVER = -20;

	/** The phone has no network. */
	public static final int ERR_NETWORK_NO_CONNECT = -220000;
	/** The app may not use the network. */
	public static final int ERR_NETWORK_FORBIDDEN = -350000;
	/** The server refused the connection or cannot be reached. */
	public static final int ERR_NETWORK_UNREACHABLE = -450000;
	/** The connection was not made in time. */
	public static final int ERR_NETWORK_CONNECT_TIMEOUT = -540000;

	/** The first packet (the client's registration) failed. */
	public static final int ERR_SPECIAL_FP = -700000000;
	/** The server does not know the client's GUID. */
	public static final int ERR_SPECIAL_GUID = -800000000;

	private static final long SPECIAL = 100000000L;
	private static final long NETWORK = 10000L;

	private ESharkCode() {
	}

	public static int filterSpecialCode(int code) {
		long abs = -(long) code;
		return abs <= 0 ? 0 : (int) -(abs / SPECIAL * SPECIAL);
	}

	public static int filterNetworkCode(int code) {
		long abs = -(long) code;
		return abs <= 0 ? 0 : (int) -(abs % SPECIAL / NETWORK * NETWORK);
	}

	public static int filterNormalCode(int code) {
		long abs = -(long) code;
		return abs <= 0 ? 0 : (int) -(abs % NETWORK);
	}
}
