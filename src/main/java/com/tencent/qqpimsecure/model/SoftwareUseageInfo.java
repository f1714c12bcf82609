/*
 * A serializable holder with a fixed serialVersionUID, so stored copies keep deserializing.
 */
package com.tencent.qqpimsecure.model;

import java.io.Serializable;

/**
 * How an app has been used, kept with its AppInfo (and serialized with it).
 */
public class SoftwareUseageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
