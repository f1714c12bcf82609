package meri.util;

import meri.pluginsdk.PluginContext;

/**
 * The deprecated plugin action-data calls keep only their signatures. Every body is empty, so
 * calls record nothing and return at once.
 */
public final class ActionManager {
	
	/**
	 * Arguments are not read, so a null piContext or any modelId is accepted.
	 */
	@Deprecated
	public static void savePiActionData(PluginContext piContext,int modelId){
	}

	@Deprecated
	public static void savePiActionData(PluginContext piContext,int modelId,int opCmd){
	}

	@Deprecated
	public static void savePiSwitchData(PluginContext piContext, int modelId) {
	}

	@Deprecated
	public static void clearPiSwitchData(PluginContext piContext, int modelId) {
	}

	@Deprecated
	public static void savePiValueData(PluginContext piContext,int modelId,int integerData) {
	}
	
	@Deprecated
	public static void removePiValueData(PluginContext piContext,int modelId) {
	}
	
	@Deprecated
	public static void savePiStringData(PluginContext piContext,int modelId, String msg) {
	}
}
