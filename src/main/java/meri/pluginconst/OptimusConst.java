/*
 * Holds the argument key and function id callers use to request the base-station operation.
 */
package meri.pluginconst;

public class OptimusConst {

	private static final int BASE_FUNCTION_ID = 21299200;

	public interface ArgKey {
		String KEY_RETURN_FAKE = "JAKvBA"; //0 is real 1 is fake
	}

	public interface FunctionId {

		int REQUEST_BASE_STATION = BASE_FUNCTION_ID + 1;

	}
}
