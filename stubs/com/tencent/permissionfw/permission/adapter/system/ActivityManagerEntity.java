/*
 * Stand-in for the permission framework (com.tencent.permissionfw) that runs injected into the system's
 * processes with root: its model of the activity manager. Only the type that InjectionService names is
 * given; nothing runs it here.
 */
package com.tencent.permissionfw.permission.adapter.system;

public class ActivityManagerEntity {
	public static class FuncStartActivity {
		/** Decides which activity starts that the framework catches are its user's. */
		public interface IActivityIntentFilterMatcher {
		}
	}
}
