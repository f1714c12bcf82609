/*
 * Wraps the FeatureTunnel singleton with overloads that report feature codes for a plugin, or
 * clear them. Each report sends an action id, optional lists of integers and strings, and a type
 * code from FeatureType. Single values are wrapped into one-element lists before they are handed
 * to the list overloads. State reports use TYPE_REPEAT_STATE, and clearState and clearOldSwitch
 * drop earlier reported codes by action id. The overloads without a PluginContext do nothing.
 */
package meri.util;

import com.meri.service.feature.FeatureTunnel;

import java.util.ArrayList;

import meri.pluginsdk.PluginContext;

/**
 * 特征码工具类
 */
public class FeatureUtil {

    /**
     * Type codes passed as the last argument of reportFeature; callers choose one per report.
     */
    public interface FeatureType {
        int TYPE_INSTANT = 1;

        int TYPE_SINGLE = 2;

        int TYPE_ADD_UP = 4;

        @Deprecated
        int TYPE_REPEAT_STATE = 8;

        int TYPE_CLOUD_INSTANT = 22;

    }

    /**
     * 上报特征码
     * @param piContext
     * @param action
     * @param intList
     * @param strList
     * @param type
     */
    public static void reportFeature(PluginContext piContext, int action,
                                     ArrayList<Integer> intList, ArrayList<String> strList, int type) {
        FeatureTunnel.getInstance().reportFeature(piContext, action, intList, strList, type);
    }

    /**
     * 上报行为（添加）
     *
     * @param action
     * @param type
     */
    public static void reportAction(PluginContext piContext, int action, int type) {
        // Both lists go as null here, while reportString(String) below passes an empty list for a
        // null message.
        FeatureTunnel.getInstance().reportFeature(piContext, action, null, null, type);
    }

    /**
     * 上报数字（添加）
     *
     * @param action
     * @param intList
     * @param type
     */
    public static void reportInteger(PluginContext piContext, int action, ArrayList<Integer> intList, int type) {
        FeatureTunnel.getInstance().reportFeature(piContext, action, intList, null, type);
    }

    /**
     * 上报数字
     *
     * @param action
     * @param intValue
     * @param type
     */
    public static void reportInteger(PluginContext piContext, int action, int intValue, int type) {
        // Example: intValue 7 becomes the list [7] and goes through the list overload.
        ArrayList<Integer> intList = new ArrayList<Integer>();
        intList.add(intValue);

        reportInteger(piContext, action, intList, type);
    }

    /**
     * 上报字符串（添加）
     *
     * @param action
     * @param strList
     * @param type
     */
    public static void reportString(PluginContext piContext, int action, ArrayList<String> strList, int type) {
        FeatureTunnel.getInstance().reportFeature(piContext, action, null, strList, type);
    }

    /**
     * 上传字符串（添加）
     * @param action
     * @param msg
     * @param type
     */
    public static void reportString(PluginContext piContext, int action, String msg, int type) {
        ArrayList<String> strList = new ArrayList<String>();
        // A null message gives an empty list, never a list holding null.
        if (msg != null) {
            strList.add(msg);
        }

        reportString(piContext, action, strList, type);
    }

    /**
     * 上报持续状态
     *
     * @param action
     * @param state
     */
    public static void reportState(PluginContext piContext, int action, int state) {
        // The state value is sent as the only integer, under the same action id, with the
        // repeat-state type.
        checkPluginContext(piContext, action);

        ArrayList<Integer> intList = new ArrayList<Integer>();
        intList.add(state);
        FeatureTunnel.getInstance().reportFeature(piContext, action, intList, null, FeatureType.TYPE_REPEAT_STATE);
    }

    /**
     * 已废弃，空实现
     *
     * @param actionId
     * @param state
     */
    @Deprecated
    public static void reportState(int actionId, int state) {
    }

    /**
     * 已废弃，空实现
     *
     * @param action
     * @param strList
     * @param type
     */
    @Deprecated
    public static void reportString(int action, ArrayList<String> strList, int type) {
    }

    /**
     * 清除持续状态
     *
     * @param action
     */
    public static void clearState(PluginContext piContext,int action) {
        checkPluginContext(piContext, action);
        // clearFeature takes a list of action ids, so the one action is wrapped in a list.
        ArrayList<Integer> featureList = new ArrayList<Integer>();
        featureList.add(action);
        FeatureTunnel.getInstance().clearFeature(piContext,featureList);
    }

    /**
     * Clears every action in switchArray except switchOn, then reports switchOn, so only the
     * chosen switch remains reported.
     */
    public static void reportOldSwitch(PluginContext piContext, int switchOn, ArrayList<Integer> switchArray) {

        ArrayList<Integer> clearArray = new ArrayList<Integer>();
        // Each element is unboxed for the compare, so a null element throws. Example: [10, 11, 12]
        // with switchOn 11 clears [10, 12].
        for (Integer action : switchArray) {
            if (action != switchOn) {
                clearArray.add(action);
            }
        }

        // Clearing comes first so the report of switchOn below is not cleared as well.
        FeatureTunnel.getInstance().clearFeature(piContext, clearArray);

        FeatureTunnel.getInstance().reportFeature(piContext, switchOn, null, null, FeatureType.TYPE_REPEAT_STATE);
    }

    @Deprecated
    public static void clearOldSwitch(ArrayList<Integer> switchArray) {
    }

    /**
     * 清除老的 特征码
     *
     * @param switchArray
     */
    public static void clearOldSwitch(PluginContext piContext, ArrayList<Integer> switchArray) {
        FeatureTunnel.getInstance().clearFeature(piContext, switchArray);
    }

    private static void checkPluginContext(PluginContext piContext, int action)
    {
    }
}
