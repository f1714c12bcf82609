/*
 * Sample check that entry 0 from both the static and the instance string provider starts with the
 * same prefix.
 */
package meri.util;

public class TestCase
{

    /** 使用样例 */
    public static boolean test(){

        String t1 = StaticStringProvider.getString(0);
        boolean flag1 = t1.startsWith("654321");

        StringProvider t = new StringProvider();
        String t2 = t.getString(0);
        boolean flag2 = t2.startsWith("654321");
        
        
        // True only when both lookups match.
        return flag1 && flag2;
    }
}
