package com.tencent.qqpimsecure.storage;

/**
 * Builds "CREATE TABLE IF NOT EXISTS t (c1 T1,c2 T2,PRIMARY KEY(k))".
 */
public class CreateTableSQLBuilder {
	private final StringBuilder mSql = new StringBuilder();
	private boolean mHasColumn;

	public CreateTableSQLBuilder appendStart(String table) {
		mSql.append("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		return this;
	}

	public CreateTableSQLBuilder appendColumn(String name, String type) {
		return append(name + " " + type);
	}

	public CreateTableSQLBuilder appendPrimaryKey(String name) {
		return append("PRIMARY KEY(" + name + ")");
	}

	private CreateTableSQLBuilder append(String part) {
		if (mHasColumn) {
			mSql.append(',');
		}
		mSql.append(part);
		mHasColumn = true;
		return this;
	}

	public CreateTableSQLBuilder appendEnd() {
		mSql.append(')');
		return this;
	}

	@Override
	public String toString() {
		return mSql.toString();
	}
}
