/*
 * Serializable record of every field the page persister saves for one list row; id holds the model
 * type code that decides which fields are filled.
 */
package com.tencent.qqpimsecure.model;

import java.io.Serializable;

public final class PersistenceItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String title;
	public String tips;
	public boolean isCheck;
	public int swithType;
	public String subTile;
	public int starNum;
	public String buttonText;
	public int drawableId;
	public String pkgName;
	public Object otherInfo;
}
