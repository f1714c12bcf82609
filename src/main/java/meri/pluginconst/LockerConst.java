/*
 * Defines two view IDs, 0x1550001 and 0x1550002, as offsets from a private base.
 */
package meri.pluginconst;

/**
 * LockerPlugin 插件需要实现的接口
 *
 */
public class LockerConst
{

	private static final int BASE_FUNCTION_ID = 0x1550000;

	public interface ViewId
	{
		int LOCKER_MAIN_VIEW = BASE_FUNCTION_ID + 1;

		int LOCKER_LOCK_VIEW = BASE_FUNCTION_ID + 2;

	}
}
