package pelmelix.common;

/**
 * Who calls a service: a caller type (1 the host, other values plug-ins and outside apps) and an id
 * within that type, in one long.
 */
public final class CallerIdent {

	private CallerIdent() {
	}

	public static long getIdent(int callerType, long callerId) {
		return ((long) callerType << 32) | (callerId & 0xFFFFFFFFL);
	}
}
