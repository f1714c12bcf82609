/*
 * Converts JCE structs to bytes and back, with UTF-8 as the string encoding. The client uses it to
 * encode request and push-reply bodies and to make fresh structs of a template's class for
 * decoding.
 */
package pelmelix.common.module.sdknetpool.sharknetwork;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import pelmelix.common.utils.Log;

/**
 * Struct to bytes and back, in the JCE format, with UTF-8 strings.
 */
public final class JceStructUtil {
	private static final String TAG = "JceStructUtil";

	private JceStructUtil() {
	}

	/**
	 * Reads the bytes into the template itself, or into a new struct of its class when newStruct is
	 * true. Null for no bytes or bytes that do not decode.
	 */
	public static <T extends JceStruct> T getJceStruct(byte[] data, T template, boolean newStruct) {
		if (data == null || data.length == 0 || template == null) {
			return null;
		}
		try {
			// When newStruct is false, the caller's own template is filled and returned.
			T struct = newStruct ? newInstance(template) : template;
			JceInputStream is = new JceInputStream(data);
			is.setServerEncoding("UTF-8");
			struct.readFrom(is);
			return struct;
		} catch (Exception e) {
			Log.w(TAG, "getJceStruct " + template.getClass().getName() + ": " + e);
			return null;
		}
	}

	/**
	 * Null gives null; exceptions from writeTo propagate, and sendShark catches them as
	 * ERR_ENCODE.
	 */
	public static byte[] jceStructToUTF8ByteArray(JceStruct struct) {
		if (struct == null) {
			return null;
		}
		JceOutputStream os = new JceOutputStream();
		os.setServerEncoding("UTF-8");
		struct.writeTo(os);
		return os.toByteArray();
	}

	/** A new, empty struct of the template's class. */
	@SuppressWarnings("unchecked")
	static <T extends JceStruct> T newInstance(T template) throws ReflectiveOperationException {
		// newInit is preferred; when it gives null or a struct of another class, the no-arg
		// constructor is called by reflection, which throws ReflectiveOperationException if there
		// is none to call.
		JceStruct struct = template.newInit();
		if (struct == null || struct.getClass() != template.getClass()) {
			struct = template.getClass().getDeclaredConstructor().newInstance();
		}
		return (T) struct;
	}
}
