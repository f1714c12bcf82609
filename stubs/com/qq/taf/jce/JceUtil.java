/*
 * Stand-in for the maker's tagged binary serialization library (com.qq.taf.jce): field comparison.
 */
package com.qq.taf.jce;

public final class JceUtil
{
	public static boolean equals(Object l, Object r)
	{
		return l == null ? r == null : l.equals(r);
	}
}
