/*
 * Pairs a blob with its data ID and type for one database row.
 */
package com.tencent.qqpimsecure.sharknet;

class Record {
	public Record(int dataID, int _type, byte[] data) {
		this.dataID = dataID;
		this.data = data;
		this.dataType = _type;
	}
	public int dataID;
	public byte[] data;
	public int dataType;
}
