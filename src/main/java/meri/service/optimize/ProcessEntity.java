/*
 * Plain holder with public fields and no logic; the fields are null and 0 until a caller fills
 * them.
 */
package meri.service.optimize;

/**
 * A running process: its package, name, pid and priority (the importance the system gives it, and
 * the group of that importance).
 */
public class ProcessEntity {
	public String mPackageName;
	public String mProcessName;
	public int mPid;
	public int mPriority;
	public int mPriorityGroup;
}
