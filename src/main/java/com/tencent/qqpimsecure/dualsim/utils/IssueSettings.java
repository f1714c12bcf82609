/*
 * Holds one device-dependent switch that code reading the message provider checks before it uses
 * MMS subjects and snippets.
 */
package com.tencent.qqpimsecure.dualsim.utils;

/**
 * How this phone's message provider stores text, where models differ.
 */
public final class IssueSettings {

	/**
	 * Whether MMS subjects and snippets are kept as bytes in ISO-8859-1 chars with their charset in
	 * a separate column (sub_cs, snippet_cs), as the platform's MMS provider keeps them, so that
	 * readers must decode them with that charset.
	 */
	public static boolean needDecodeMMsSubject = true;

	private IssueSettings() {
	}
}
