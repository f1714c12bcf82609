/*
 * Stand-in for the maker's tagged binary serialization library (com.qq.taf.jce): the writer.
 * Each field is a head (type in the high nibble, tag in the low one, or 15 and a tag byte) and a value:
 * numbers as 8 bytes, strings and byte arrays with a 4-byte length, lists and maps with a count and
 * their items under tag 0 (map values under tag 1), structs between STRUCT_BEGIN and STRUCT_END.
 * A null value is not written, so it reads back as absent.
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream
{
	static final int NUMBER = 0;
	static final int STRING = 1;
	static final int BYTES = 2;
	static final int LIST = 3;
	static final int MAP = 4;
	static final int STRUCT_BEGIN = 5;
	static final int STRUCT_END = 6;

	private final ByteArrayOutputStream mBytes = new ByteArrayOutputStream();
	private final DataOutputStream mOut = new DataOutputStream(mBytes);
	private Charset mCharset = Charset.forName("UTF-8");

	public int setServerEncoding(String encoding)
	{
		mCharset = Charset.forName(encoding);
		return 0;
	}

	public byte[] toByteArray()
	{
		return mBytes.toByteArray();
	}

	private void head(int type, int tag) throws IOException
	{
		if (tag < 15)
		{
			mOut.writeByte((type << 4) | tag);
		}
		else
		{
			mOut.writeByte((type << 4) | 15);
			mOut.writeByte(tag);
		}
	}

	public void write(long v, int tag)
	{
		try
		{
			head(NUMBER, tag);
			mOut.writeLong(v);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void write(int v, int tag)
	{
		write((long) v, tag);
	}

	public void write(short v, int tag)
	{
		write((long) v, tag);
	}

	public void write(byte v, int tag)
	{
		write((long) v, tag);
	}

	public void write(float v, int tag)
	{
		write((long) Float.floatToIntBits(v), tag);
	}

	public void write(boolean v, int tag)
	{
		write(v ? 1L : 0L, tag);
	}

	public void write(String v, int tag)
	{
		if (v != null)
		{
			writeBlock(STRING, v.getBytes(mCharset), tag);
		}
	}

	public void write(byte[] v, int tag)
	{
		if (v != null)
		{
			writeBlock(BYTES, v, tag);
		}
	}

	private void writeBlock(int type, byte[] v, int tag)
	{
		try
		{
			head(type, tag);
			mOut.writeInt(v.length);
			mOut.write(v);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void write(JceStruct v, int tag)
	{
		if (v == null)
		{
			return;
		}
		try
		{
			head(STRUCT_BEGIN, tag);
			v.writeTo(this);
			head(STRUCT_END, 0);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public <T> void write(Collection<T> v, int tag)
	{
		if (v == null)
		{
			return;
		}
		try
		{
			head(LIST, tag);
			mOut.writeInt(v.size());
			for (T item : v)
			{
				writeObject(item, 0);
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public <K, V> void write(Map<K, V> v, int tag)
	{
		if (v == null)
		{
			return;
		}
		try
		{
			head(MAP, tag);
			mOut.writeInt(v.size());
			for (Map.Entry<K, V> entry : v.entrySet())
			{
				writeObject(entry.getKey(), 0);
				writeObject(entry.getValue(), 1);
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	void writeObject(Object v, int tag)
	{
		if (v instanceof Number)
		{
			write(((Number) v).longValue(), tag);
		}
		else if (v instanceof Boolean)
		{
			write(((Boolean) v).booleanValue(), tag);
		}
		else if (v instanceof String)
		{
			write((String) v, tag);
		}
		else if (v instanceof byte[])
		{
			write((byte[]) v, tag);
		}
		else if (v instanceof JceStruct)
		{
			write((JceStruct) v, tag);
		}
		else if (v instanceof Collection)
		{
			write((Collection<Object>) v, tag);
		}
		else if (v instanceof Map)
		{
			write((Map<Object, Object>) v, tag);
		}
		else if (v != null)
		{
			throw new IllegalArgumentException("cannot write " + v.getClass());
		}
	}
}
