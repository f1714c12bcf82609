/*
 * Stand-in for the maker's tagged binary serialization library (com.qq.taf.jce).
 * A self-consistent format: every peer that reads these bytes is this program or its stand-ins.
 */
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable
{
	public abstract void writeTo(JceOutputStream os);

	public abstract void readFrom(JceInputStream is);

	public JceStruct newInit()
	{
		return null;
	}
}
