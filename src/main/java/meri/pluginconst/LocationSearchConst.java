/*
 * Defines one view ID, 0xd70001, offset from a private per-class base.
 */
package meri.pluginconst;

/**
 * 归属地黄页控件插件需要实现的接口ID
 *
 */
public class LocationSearchConst
{
	private static final int BASE_FUNCTION_ID = 0xd70000;

	public interface ViewId
	{
		int LOCATION_SEARCH_MAIN_VIEW = BASE_FUNCTION_ID + 1;
	}
}
