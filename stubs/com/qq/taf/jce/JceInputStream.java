/*
 * Stand-in for the maker's tagged binary serialization library (com.qq.taf.jce): the reader of the format
 * that JceOutputStream writes. A read looks for its tag among the fields of the struct being read, so
 * fields may come in any order; an absent optional field gives back the default passed in, an absent
 * required one throws JceDecodeException.
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream
{
	private final ByteBuffer mBuf;
	/** where the fields of the struct now being read begin */
	private int mStructStart;
	private Charset mCharset = Charset.forName("UTF-8");

	public JceInputStream(byte[] bytes)
	{
		mBuf = ByteBuffer.wrap(bytes);
	}

	public int setServerEncoding(String encoding)
	{
		mCharset = Charset.forName(encoding);
		return 0;
	}

	/** Moves to the value of the field with this tag in the current struct; gives its type, or -1. */
	private int seek(int tag, boolean required)
	{
		int p = mStructStart;
		while (p < mBuf.limit())
		{
			mBuf.position(p);
			int b = mBuf.get() & 0xff;
			int type = b >> 4;
			if (type == JceOutputStream.STRUCT_END)
			{
				break;
			}
			int t = b & 15;
			if (t == 15)
			{
				t = mBuf.get() & 0xff;
			}
			if (t == tag)
			{
				return type;
			}
			skipValue(type);
			p = mBuf.position();
		}
		if (required)
		{
			throw new JceDecodeException("required field not found, tag " + tag);
		}
		return -1;
	}

	private void skipValue(int type)
	{
		switch (type)
		{
			case JceOutputStream.NUMBER:
				mBuf.position(mBuf.position() + 8);
				break;
			case JceOutputStream.STRING:
			case JceOutputStream.BYTES:
				int len = mBuf.getInt();
				mBuf.position(mBuf.position() + len);
				break;
			case JceOutputStream.LIST:
			case JceOutputStream.MAP:
				int n = mBuf.getInt() * (type == JceOutputStream.MAP ? 2 : 1);
				for (int i = 0; i < n; i++)
				{
					skipField();
				}
				break;
			case JceOutputStream.STRUCT_BEGIN:
				while (skipField())
				{
				}
				break;
			default:
				throw new JceDecodeException("unknown type " + type);
		}
	}

	/** Skips one field from the position; false at a STRUCT_END, which it passes. */
	private boolean skipField()
	{
		int b = mBuf.get() & 0xff;
		if ((b & 15) == 15)
		{
			mBuf.get();
		}
		if (b >> 4 == JceOutputStream.STRUCT_END)
		{
			return false;
		}
		skipValue(b >> 4);
		return true;
	}

	private void expect(int type, int wanted, int tag)
	{
		if (type != wanted)
		{
			throw new JceDecodeException("type mismatch at tag " + tag);
		}
	}

	private long readNumber(long def, int tag, boolean required)
	{
		int type = seek(tag, required);
		if (type < 0)
		{
			return def;
		}
		expect(type, JceOutputStream.NUMBER, tag);
		return mBuf.getLong();
	}

	public long read(long v, int tag, boolean required)
	{
		return readNumber(v, tag, required);
	}

	public int read(int v, int tag, boolean required)
	{
		return (int) readNumber(v, tag, required);
	}

	public short read(short v, int tag, boolean required)
	{
		return (short) readNumber(v, tag, required);
	}

	public byte read(byte v, int tag, boolean required)
	{
		return (byte) readNumber(v, tag, required);
	}

	public float read(float v, int tag, boolean required)
	{
		return Float.intBitsToFloat((int) readNumber(Float.floatToIntBits(v), tag, required));
	}

	public boolean read(boolean v, int tag, boolean required)
	{
		return readNumber(v ? 1 : 0, tag, required) != 0;
	}

	private byte[] readBlock(int type, int tag, boolean required)
	{
		int found = seek(tag, required);
		if (found < 0)
		{
			return null;
		}
		expect(found, type, tag);
		byte[] bytes = new byte[mBuf.getInt()];
		mBuf.get(bytes);
		return bytes;
	}

	public String readString(int tag, boolean required)
	{
		byte[] bytes = readBlock(JceOutputStream.STRING, tag, required);
		return bytes == null ? null : new String(bytes, mCharset);
	}

	public JceStruct read(JceStruct template, int tag, boolean required)
	{
		int type = seek(tag, required);
		if (type < 0)
		{
			return null;
		}
		expect(type, JceOutputStream.STRUCT_BEGIN, tag);
		JceStruct struct = newStruct(template);
		int outer = mStructStart;
		mStructStart = mBuf.position();
		try
		{
			struct.readFrom(this);
		}
		finally
		{
			mStructStart = outer;
		}
		return struct;
	}

	private static JceStruct newStruct(JceStruct template)
	{
		JceStruct struct = template.newInit();
		if (struct != null)
		{
			return struct;
		}
		try
		{
			return template.getClass().getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new JceDecodeException("cannot create " + template.getClass().getName());
		}
	}

	/**
	 * Reads a field shaped like the template: a boxed number, a String, a byte[], a struct, a list whose
	 * one item shows the item type, or a map whose one entry shows the key and value types.
	 */
	public <T> Object read(T template, int tag, boolean required)
	{
		if (template instanceof JceStruct)
		{
			return read((JceStruct) template, tag, required);
		}
		if (template instanceof String)
		{
			return readString(tag, required);
		}
		if (template instanceof byte[])
		{
			return readBlock(JceOutputStream.BYTES, tag, required);
		}
		if (template instanceof Long)
		{
			return Long.valueOf(read(0L, tag, required));
		}
		if (template instanceof Integer)
		{
			return Integer.valueOf(read(0, tag, required));
		}
		if (template instanceof Short)
		{
			return Short.valueOf(read((short) 0, tag, required));
		}
		if (template instanceof Byte)
		{
			return Byte.valueOf(read((byte) 0, tag, required));
		}
		if (template instanceof Boolean)
		{
			return Boolean.valueOf(read(false, tag, required));
		}
		if (template instanceof List || template instanceof Map)
		{
			boolean isMap = template instanceof Map;
			int type = seek(tag, required);
			if (type < 0)
			{
				return null;
			}
			expect(type, isMap ? JceOutputStream.MAP : JceOutputStream.LIST, tag);
			return isMap ? readMap((Map<?, ?>) template) : readList((Collection<?>) template);
		}
		throw new IllegalArgumentException("cannot read " + template);
	}

	/** Reads the items of a list or map from the position, one field each, under the tags 0 and 1. */
	private Object readItem(Object template)
	{
		int outer = mStructStart;
		mStructStart = mBuf.position();
		try
		{
			return read(template, peekTag(), true);
		}
		finally
		{
			mStructStart = outer;
		}
	}

	private int peekTag()
	{
		int b = mBuf.get(mBuf.position()) & 0xff;
		return (b & 15) == 15 ? mBuf.get(mBuf.position() + 1) & 0xff : b & 15;
	}

	private ArrayList<Object> readList(Collection<?> template)
	{
		int n = mBuf.getInt();
		Object sample = template.iterator().next();
		ArrayList<Object> list = new ArrayList<Object>(n);
		for (int i = 0; i < n; i++)
		{
			int start = mBuf.position();
			list.add(readItem(sample));
			mBuf.position(start);
			skipField();
		}
		return list;
	}

	private HashMap<Object, Object> readMap(Map<?, ?> template)
	{
		int n = mBuf.getInt();
		Map.Entry<?, ?> sample = template.entrySet().iterator().next();
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		for (int i = 0; i < n; i++)
		{
			int start = mBuf.position();
			Object key = readItem(sample.getKey());
			mBuf.position(start);
			skipField();
			start = mBuf.position();
			Object value = readItem(sample.getValue());
			mBuf.position(start);
			skipField();
			map.put(key, value);
		}
		return map;
	}
}
