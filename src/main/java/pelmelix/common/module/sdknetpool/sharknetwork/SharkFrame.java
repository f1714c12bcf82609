/*
 * Encodes and decodes the length-prefixed frames that both sides exchange. writeTo builds the
 * fields in memory to learn their length, and readFrom reads that many bytes and splits them back
 * into fields, with the body being whatever follows the GUID.
 */
package pelmelix.common.module.sdknetpool.sharknetwork;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A frame between the network client and the server (stubs/server speaks it too): its length
 * (4 bytes) and then the kind (1 byte), seqNo (4), cmdId (4), pushId (8), flag (4), retCode (4),
 * dataRetCode (4), the GUID (modified UTF-8 with a 2-byte length) and the JCE body, the rest.
 * Numbers are big-endian.
 */
public final class SharkFrame {
	public static final int KIND_REQUEST = 1;
	public static final int KIND_REPLY = 2;
	public static final int KIND_PUSH = 3;
	public static final int KIND_PUSH_REPLY = 4;
	/**
	 * 16 MiB, checked before the buffer is allocated.
	 */
	private static final int MAX_LENGTH = 16 * 1024 * 1024;

	public int kind;
	public int seqNo;
	public int cmdId;
	public long pushId;
	public int flag;
	public int retCode;
	public int dataRetCode;
	public String guid = "";
	public byte[] body = new byte[0];

	public SharkFrame(int kind, int seqNo, int cmdId) {
		this.kind = kind;
		this.seqNo = seqNo;
		this.cmdId = cmdId;
	}

	/** Writes the frame at once; callers that share the stream hold its lock. */
	public void writeTo(DataOutputStream out) throws IOException {
		// For example, an empty GUID and empty body give 29 fixed bytes plus 2 for the UTF length,
		// so 31; with the prefix that is 35 bytes on the wire. The 48 is only the starting
		// capacity.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(48 + body.length);
		DataOutputStream fields = new DataOutputStream(bytes);
		fields.writeByte(kind);
		fields.writeInt(seqNo);
		fields.writeInt(cmdId);
		fields.writeLong(pushId);
		fields.writeInt(flag);
		fields.writeInt(retCode);
		fields.writeInt(dataRetCode);
		// writeUTF throws when the encoded GUID exceeds 65535 bytes; a null GUID is written as "".
		fields.writeUTF(guid == null ? "" : guid);
		fields.write(body);
		// The length does not count its own 4 bytes.
		out.writeInt(bytes.size());
		bytes.writeTo(out);
		out.flush();
	}

	/** The next frame; EOFException at the end of the stream. */
	public static SharkFrame readFrom(DataInputStream in) throws IOException {
		int length = in.readInt();
		// A negative or oversized length ends the connection with an IOException instead of
		// allocating.
		if (length < 0 || length > MAX_LENGTH) {
			throw new IOException("bad frame length " + length);
		}
		byte[] data = new byte[length];
		in.readFully(data);
		DataInputStream fields = new DataInputStream(new ByteArrayInputStream(data));
		SharkFrame frame = new SharkFrame(fields.readByte(), fields.readInt(), fields.readInt());
		frame.pushId = fields.readLong();
		frame.flag = fields.readInt();
		frame.retCode = fields.readInt();
		frame.dataRetCode = fields.readInt();
		frame.guid = fields.readUTF();
		// The body is whatever bytes remain after the GUID, possibly none.
		frame.body = new byte[fields.available()];
		fields.readFully(frame.body);
		return frame;
	}
}
