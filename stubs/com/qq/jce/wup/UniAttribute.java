/*
 * Stand-in for the maker's keyed-attribute container (com.qq.jce.wup): named structs in the format of
 * the com.qq.taf.jce stand-in, as a map from name to the struct's bytes under tag 0.
 */
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;

public class UniAttribute
{
	private static final HashMap<String, byte[]> cache_data = new HashMap<String, byte[]>();
	static
	{
		cache_data.put("", new byte[1]);
	}

	private String mEncodeName = "UTF-8";
	private HashMap<String, byte[]> mData = new HashMap<String, byte[]>();

	public void setEncodeName(String encodeName)
	{
		mEncodeName = encodeName;
	}

	@SuppressWarnings("unchecked")
	public void decode(byte[] buffer)
	{
		JceInputStream is = new JceInputStream(buffer);
		is.setServerEncoding(mEncodeName);
		mData = (HashMap<String, byte[]>) is.read(cache_data, 0, true);
	}

	@SuppressWarnings("unchecked")
	public <T> T getByClass(String name, T proto)
	{
		byte[] bytes = mData.get(name);
		if (bytes == null)
		{
			return null;
		}
		JceInputStream is = new JceInputStream(bytes);
		is.setServerEncoding(mEncodeName);
		return (T) is.read((JceStruct) proto, 0, true);
	}

	public <T> void put(String name, T t)
	{
		JceOutputStream os = new JceOutputStream();
		os.setServerEncoding(mEncodeName);
		os.write((JceStruct) t, 0);
		mData.put(name, os.toByteArray());
	}

	public byte[] encode()
	{
		JceOutputStream os = new JceOutputStream();
		os.setServerEncoding(mEncodeName);
		os.write(mData, 0);
		return os.toByteArray();
	}
}
