/*
 * Stand-in for the maker's tagged binary serialization library (com.qq.taf.jce): thrown on bytes that do not decode.
 */
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException
{
	public JceDecodeException(String message)
	{
		super(message);
	}
}
