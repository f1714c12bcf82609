/*
 * Handling advice codes numbered 0 to 8, where each combination of actions, such as clearing then
 * updating, gets its own sequential value.
 */
package Protocol.VirusCheck;

public interface EHandleAdvice {
    public static final int EHA_None = 0;

    public static final int EHA_Clear = 1;

    public static final int EHA_Update = 2;

    public static final int EHA_Clear_Update = 3;

    public static final int EHA_Check_Page = 4;

    public static final int EHA_Check_Page_Update = 5;

    public static final int EHA_Down_Tool = 6;

    public static final int EHA_Down_Tool_Update = 7;

    public static final int EHA_Down_Tool_Update_Cond = 8;
}
