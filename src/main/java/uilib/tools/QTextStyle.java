/*
 * Resolves text-style names to integer style ids through one static string-keyed map. Each public
 * or private String constant holds its own identifier as its value, and createStyleMap pairs each
 * of these keys with an id taken from R.style when the class initializes mStyleMap.
 * getStyleIdByName then only reads that map and returns -1 for any name that has no entry. The
 * class needs no setup call, because the map is built during class initialization, before the
 * first lookup can run. Several names deliberately resolve to the same id, so one style can serve
 * several display roles.
 */
package uilib.tools;

import com.tencent.qqpimsecure.R;

import java.util.HashMap;

/**
 * Every member is static, so callers use the constants and getStyleIdByName without an instance.
 * The only mutable state is the private map, which is filled once during class initialization.
 */
public class QTextStyle {
    /**
     * The string value of each constant is exactly its identifier. Passing the constant or an
     * identical literal to getStyleIdByName therefore reaches the same map entry. Lookup is
     * case-sensitive, so a variant spelling such as "A_black" returns -1.
     */
    public static final String a_black = "a_black";
    public static final String b_black = "b_black";
    public static final String c_black = "c_black";
    public static final String d_black = "d_black";
    public static final String e_black = "e_black";
    public static final String f_black = "f_black";

    /**
     * This group and every following color group declare six names, a through f, and each name
     * gets its own put in createStyleMap. Adding a seventh name here without a matching put would
     * make its lookup return -1.
     */
    public static final String a_gray = "a_gray";
    public static final String b_gray = "b_gray";
    public static final String c_gray = "c_gray";
    public static final String d_gray = "d_gray";
    public static final String e_gray = "e_gray";
    public static final String f_gray = "f_gray";

    /**
     * The silver names follow the same six-letter pattern. Each one maps to the R.style field of
     * the same name, so renaming a constant changes which string callers must pass.
     */
    public static final String a_silver = "a_silver";
    public static final String b_silver = "b_silver";
    public static final String c_silver = "c_silver";
    public static final String d_silver = "d_silver";
    public static final String e_silver = "e_silver";
    public static final String f_silver = "f_silver";

    /**
     * The white names are keyed independently of the translucent and shadow white names below. For
     * example, "a_white" and "a_white_translucent" are two separate entries with two separate ids.
     */
    public static final String a_white = "a_white";
    public static final String b_white = "b_white";
    public static final String c_white = "c_white";
    public static final String d_white = "d_white";
    public static final String e_white = "e_white";
    public static final String f_white = "f_white";

    /**
     * The translucent white names form their own key family, and createStyleMap puts them in the
     * same block as a_white_shadow.
     */
    public static final String a_white_translucent = "a_white_translucent";
    public static final String b_white_translucent = "b_white_translucent";
    public static final String c_white_translucent = "c_white_translucent";
    public static final String d_white_translucent = "d_white_translucent";
    public static final String e_white_translucent = "e_white_translucent";
    public static final String f_white_translucent = "f_white_translucent";

    /**
     * Only the a variant of the shadow white style exists. Looking up "b_white_shadow" finds no
     * entry and returns -1.
     */
    public static final String a_white_shadow = "a_white_shadow";

    /**
     * The blue names map one-to-one to same-named style ids, with no aliasing.
     */
    public static final String a_blue = "a_blue";
    public static final String b_blue = "b_blue";
    public static final String c_blue = "c_blue";
    public static final String d_blue = "d_blue";
    public static final String e_blue = "e_blue";
    public static final String f_blue = "f_blue";

    /**
     * The translucent blue keys are distinct strings from the plain blue keys, so each has its own
     * id.
     */
    public static final String a_blue_translucent = "a_blue_translucent";
    public static final String b_blue_translucent = "b_blue_translucent";
    public static final String c_blue_translucent = "c_blue_translucent";
    public static final String d_blue_translucent = "d_blue_translucent";
    public static final String e_blue_translucent = "e_blue_translucent";
    public static final String f_blue_translucent = "f_blue_translucent";

    /**
     * Green is declared before yellow here but put after yellow in createStyleMap. HashMap lookups
     * do not depend on insertion order, so either order gives the same result.
     */
    public static final String a_green = "a_green";
    public static final String b_green = "b_green";
    public static final String c_green = "c_green";
    public static final String d_green = "d_green";
    public static final String e_green = "e_green";
    public static final String f_green = "f_green";

    /**
     * The yellow names map to same-named style ids. The translucent yellow variants below are
     * separate keys.
     */
    public static final String a_yellow = "a_yellow";
    public static final String b_yellow = "b_yellow";
    public static final String c_yellow = "c_yellow";
    public static final String d_yellow = "d_yellow";
    public static final String e_yellow = "e_yellow";
    public static final String f_yellow = "f_yellow";

    /**
     * The translucent yellow keys complete the set of translucent families: white, blue and
     * yellow. No translucent green or red name is declared or put.
     */
    public static final String a_yellow_translucent = "a_yellow_translucent";
    public static final String b_yellow_translucent = "b_yellow_translucent";
    public static final String c_yellow_translucent = "c_yellow_translucent";
    public static final String d_yellow_translucent = "d_yellow_translucent";
    public static final String e_yellow_translucent = "e_yellow_translucent";
    public static final String f_yellow_translucent = "f_yellow_translucent";

    /**
     * The red group is the last six-letter color family. The names after it mix a size prefix with
     * a color or role instead.
     */
    public static final String a_red = "a_red";
    public static final String b_red = "b_red";
    public static final String c_red = "c_red";
    public static final String d_red = "d_red";
    public static final String e_red = "e_red";
    public static final String f_red = "f_red";

    // size + color[白色, 正文, 绿色]
    private static final String f32_white_s = "f32_white_s";
    /**
     * Although these constants are private, their strings are still map keys. Another class can
     * pass the literal "f32_white_s" and get its id. Making a constant private hides only the
     * identifier, not the map entry.
     */
    private static final String f32_normal_s = "f32_normal_s";
    private static final String f32_green_s = "f32_green_s";

    // 28px
    private static final String f28_normal = "f28_normal";
    /**
     * The f28 names are private like the f32 ones, so code outside this class can reach them only
     * through literal strings.
     */
    private static final String f28_white_s = "f28_white_s";
    private static final String f28_secondary = "f28_secondary";
    private static final String f28_red_s = "f28_red_s";

    /**
     * Of the f24 names, only f24_normal_s is also reused as an alias target: createStyleMap points
     * F_C_Showcase_Title and F_D_Showcase_Title at its id.
     */
    private static final String f24_secondary = "f24_secondary";
    private static final String f24_blue = "f24_blue";
    private static final String f24_blue_s = "f24_blue_s";
    private static final String f24_white_s = "f24_white_s";
    private static final String f24_normal = "f24_normal";
    private static final String f24_normal_s = "f24_normal_s";
    private static final String f24_disable_s = "f24_disable_s";

    /**
     * f22_white_s and f22_secondary_s also serve as alias targets, for F_C_Showcase_Title_Tips and
     * F_C_Showcase_Subtitle respectively. A change to either style therefore also changes those
     * showcase entries.
     */
    private static final String f22_white_s = "f22_white_s";
    private static final String f22_normal = "f22_normal";
    private static final String f22_secondary = "f22_secondary";
    private static final String f22_secondary_s = "f22_secondary_s";
    private static final String f22_blue = "f22_blue";
    private static final String f22_red = "f22_red";
    private static final String f22_blue_s = "f22_blue_s";
    private static final String f22_disable_s = "f22_disable_s";
    private static final String f22_disable = "f22_disable";

    // 18px
    private static final String f18_secondary = "f18_secondary";
    /**
     * The f18 names follow the same pattern: each one is private and resolves to the style id of
     * the same name.
     */
    private static final String f18_green = "f18_green";
    private static final String f18_blue = "f18_blue";
    private static final String f18_yellow = "f18_yellow";
    private static final String f18_red = "f18_red";
    private static final String f18_tips_s = "f18_tips_s";
    private static final String f18_normal = "f18_normal";
    private static final String f18_white = "f18_white";

    /**
     * This private key is put with the R.style field of the same name, like the other
     * size-prefixed entries.
     */
    private static final String f16_inputprompt = "f16_inputprompt";

    /**
     * This is the only size-prefixed constant declared public, so other classes can refer to it by
     * identifier rather than by literal. Its map entry behaves exactly like the private ones.
     */
    public static final String f16_white = "f16_white";

    private static final String f16_secondary = "f16_secondary";
    /**
     * Unlike most keys, these private names are not put with a same-named style id. They reuse
     * size-prefixed ids: for example, "F_C_Showcase_Title_Tips" resolves to the id of f22_white_s.
     */
    private static final String F_C_Showcase_Title_Tips = "F_C_Showcase_Title_Tips";
    private static final String F_C_Showcase_Title = "F_C_Showcase_Title";
    private static final String F_C_Showcase_Subtitle = "F_C_Showcase_Subtitle";

    /**
     * This key resolves to the same id as F_C_Showcase_Title, because both are put with
     * R.style.f24_normal_s. Editing that one style changes both names.
     */
    private static final String F_D_Showcase_Title = "F_D_Showcase_Title";
    /** 页面列表--普通大小都为28px正文色*/
    public static final String F_accelerate_list_normal = "F_accelerate_list_normal";
    /** 解锁加速页单个列表黄色感叹号自启管理字体 */
    public static final String F_accelerate_list_warning = "F_accelerate_list_warning";

    /**
     * Each pop-up key maps to the style field with the identical name. Callers must match the
     * capitalization exactly, for example "F_Pop_Up_Btn_Blue".
     */
    public static final String F_Pop_Up_Title_Blue = "F_Pop_Up_Title_Blue";
    public static final String F_Pop_Up_Title_White = "F_Pop_Up_Title_White";
    public static final String F_Pop_Up_Detail = "F_Pop_Up_Detail";
    public static final String F_Pop_Up_Tips = "F_Pop_Up_Tips";
    public static final String F_Pop_Up_Btn_Blue = "F_Pop_Up_Btn_Blue";
    public static final String F_Pop_Up_Btn_Normal = "F_Pop_Up_Btn_Normal";
    public static final String F_Pop_Up_Loading = "F_Pop_Up_Loading";
    /**
     * The title bar key is a single entry with no state variants, unlike the toolbar keys below.
     */
    public static final String F_Titlebar_Title = "F_Titlebar_Title";

    /**
     * The three toolbar keys each map to their own same-named style id. The disabled white state
     * is its own entry, not a derived one.
     */
    public static final String F_Toolbar_Blue_Normal = "F_Toolbar_Blue_Normal";
    public static final String F_Toolbar_White_Normal = "F_Toolbar_White_Normal";
    public static final String F_Toolbar_White_Disable = "F_Toolbar_White_Disable";

    /**
     * F_List_SubTitle_Normal has a second key: createStyleMap also puts the literal
     * "F_List_Subtitle_Normal", with a lower-case t, with the same id. Both spellings resolve, but
     * any other casing returns -1.
     */
    public static final String F_List_Title = "F_List_Title";
    public static final String F_List_SubTitle_Normal = "F_List_SubTitle_Normal";
    public static final String F_List_SubTitle_Warning = "F_List_SubTitle_Warning";
    public static final String F_List_SubTitle_Danger = "F_List_SubTitle_Danger";
    public static final String F_List_Detail_Normal = "F_List_Detail_Normal";
    public static final String F_List_Detail_Blue = "F_List_Detail_Blue";

    /**
     * The drop-list keys are kept apart from the list keys above, so each has its own id even
     * where the role names match.
     */
    public static final String F_DropList_Title = "F_DropList_Title";
    /**
     * This constant ends in lower-case "normal", while its warning and danger siblings are
     * capitalized. Callers passing a literal must use that exact case.
     */
    public static final String F_DropList_SubTitle_normal = "F_DropList_SubTitle_normal";
    public static final String F_DropList_SubTitle_Warning = "F_DropList_SubTitle_Warning";
    public static final String F_DropList_SubTitle_Danger = "F_DropList_SubTitle_Danger";
    public static final String F_DropList_Detail = "F_DropList_Detail";

    /**
     * Each A showcase key maps to its same-named style id. Its subtitle variants come in normal,
     * blue, green and red.
     */
    public static final String F_A_Showcase_Title = "F_A_Showcase_Title";
    public static final String F_A_Showcase_SubTitle_Normal = "F_A_Showcase_SubTitle_Normal";
    public static final String F_A_Showcase_SubTitle_Blue = "F_A_Showcase_SubTitle_Blue";
    public static final String F_A_Showcase_SubTitle_Green = "F_A_Showcase_SubTitle_Green";
    public static final String F_A_Showcase_SubTitle_Red = "F_A_Showcase_SubTitle_Red";

    /**
     * The B showcase title has three states, normal, warning and danger, and each state is a
     * separate key and id.
     */
    public static final String F_B_Showcase_Title_Normal = "F_B_Showcase_Title_Normal";
    public static final String F_B_Showcase_Title_Warning = "F_B_Showcase_Title_Warning";
    public static final String F_B_Showcase_Title_Danger = "F_B_Showcase_Title_Danger";

    /**
     * The B subtitle, tab bar and info bar keys share the B prefix, but each one maps to its own
     * style id.
     */
    public static final String F_B_Showcase_Subtitle = "F_B_Showcase_Subtitle";
    public static final String F_B_Tabbar_Normal = "F_B_Tabbar_Normal";
    public static final String F_B_Tabbar_Pressed = "F_B_Tabbar_Pressed";
    public static final String F_B_Infobar = "F_B_Infobar";
    public static final String F_B_Infobar_Tips = "F_B_Infobar_Tips";
    public static final String F_B_Infobar_Tips_Pressed = "F_B_Infobar_Tips_Pressed";

    /**
     * This C showcase title key maps to its own same-named id. It is separate from the private
     * F_C_Showcase_Title alias, which maps to the f24_normal_s id.
     */
    public static final String F_C_Showcase_Title_Normal = "F_C_Showcase_Title_Normal";

    /**
     * These public C subtitle keys map to same-named ids. The private F_C_Showcase_Subtitle alias
     * above maps to the f22_secondary_s id instead.
     */
    public static final String F_C_Showcase_Subtitle_Normal = "F_C_Showcase_Subtitle_Normal";
    public static final String F_C_Showcase_Subtitle_Safe = "F_C_Showcase_Subtitle_Safe";
    public static final String F_C_Showcase_Subtitle_Danger = "F_C_Showcase_Subtitle_Danger";

    /**
     * The capitalization of the loading-button keys is mixed: "blue" and "ink" are lower case,
     * while "Red" and "White" are capitalized. Lookups must use these exact strings.
     */
    public static final String F_Btn_Loading_blue = "F_Btn_Loading_blue";
    public static final String F_Btn_Loading_ink = "F_Btn_Loading_ink";
    public static final String F_Btn_Loading_Red = "F_Btn_Loading_Red";
    public static final String F_Btn_Loading_White = "F_Btn_Loading_White";

    /**
     * This key is put separately, with its own same-named id, rather than as an alias of a color
     * variant.
     */
    public static final String F_Btn_Loading_ing = "F_Btn_Loading_ing";

    /**
     * The switch keys cover the open, warning and closed states, one id each.
     */
    public static final String F_Btn_Switch_Open = "F_Btn_Switch_Open";
    public static final String F_Btn_Switch_Warning = "F_Btn_Switch_Warning";
    public static final String F_Btn_Switch_Closed = "F_Btn_Switch_Closed";

    /**
     * This is a single key with its own same-named id; for example, "F_Toast" resolves to
     * R.style.F_Toast.
     */
    public static final String F_Toast = "F_Toast";

    /**
     * This link key maps one-to-one to its same-named style id.
     */
    public static final String F_Link = "F_Link";

    // 输入框
    public static final String F_Input_Normal = "F_Input_Normal";
    /**
     * The disabled input state is a separate key from the normal state and has its own id.
     */
    public static final String F_Input_Disable = "F_Input_Disable";

    // 【文字】 图标+文字
    public static final String F_Icon_Text = "F_Icon_Text";

    //【文字】 Tips内标题
    public static final String F_Tips_Title = "F_Tips_Title";

    //【文字】 无icon纯文字
    public static final String F_Text_Title = "F_Text_Title";
    //【文字】 无icon纯文字
    public static final String F_Text = "F_Text";

    /**
     * The big and small setting-data keys map to two distinct same-named ids.
     */
    public static final String F_setting_data_big = "F_setting_data_big";

    public static final String F_setting_data_small = "F_setting_data_small";

    /**
     * The number-keyboard keys cover the default and pressed states, each as its own entry.
     */
    public static final String F_Keyboard_Number_Default = "F_Keyboard_Number_Default";
    public static final String F_Keyboard_Number_Pressed = "F_Keyboard_Number_Pressed";

    /**
     * The step-text keys cover the default and focus states, each as its own entry.
     */
    public static final String F_Step_Text_Default = "F_Step_Text_Default";
    public static final String F_Step_Text_Focus = "F_Step_Text_Focus";

    /**
     * This key maps one-to-one to its same-named style id.
     */
    public static final String F_Open_Guide = "F_Open_Guide";

    //安全大悬浮
    public static final String F_Floating_Title = "F_Floating_Title";

    /**
     * The floating keys below each map to their own same-named id. The danger number and unit keys
     * are separate entries, not variants derived from the plain ones.
     */
    public static final String F_Floating_Text = "F_Floating_Text";//副标题

    public static final String F_Floating_Sub_Text = "F_Floating_Sub_Text";//普通文字 （区分正文色）

    public static final String F_Floating_Number = "F_Floating_Number";//数字
    public static final String F_Floating_Unit = "F_Floating_Unit";//单位
    public static final String F_Floating_Number_Danger = "F_Floating_Number_Danger";//危险数字
    public static final String F_Floating_Unit_Danger = "F_Floating_Unit_Danger";//危险单位

    public static final String F_Floating_Process = "F_Floating_Process";//操作
    public static final String F_Floating_Function = "F_Floating_Function";//功能

    /**
     * Built once by createStyleMap while the class initializes. The shown code only reads it after
     * that, so lookups never change it. The String constants are compile-time constants, so their
     * values are set before this initializer runs, whatever the field order.
     */
    private static HashMap<String, Integer> mStyleMap = createStyleMap();


    /**
     * 根据style名称，获取style id 值
     * @param styleName
     * @return -1 not found
     */
    public static int getStyleIdByName(String styleName) {

        // HashMap.get returns null both for an unknown name and for a null styleName, because no
        // null key is ever put.
        Integer styleInteger = mStyleMap.get(styleName);
        // The null check must come before unboxing: returning a null Integer as an int would throw
        // a NullPointerException.
        if (styleInteger != null) {
            return styleInteger;
        }
        // -1 means no entry was found, so callers should test for it before using the result as a
        // style id. For example, "F_Toast" returns R.style.F_Toast, while "f_toast" returns -1.
        return -1;
    }

    /**
     * 创建 style map
     */
    private static HashMap<String, Integer> createStyleMap() {
        // Each put below adds one key. A repeated key would overwrite its earlier value, and in
        // the shown puts every key string is distinct. A constant declared above but left out of
        // this method resolves to -1.
        HashMap<String, Integer> styleMap = new HashMap<String, Integer>();

        // color level1
        styleMap.put(a_black, R.style.a_black);
        // In the color blocks, each key is paired with the R.style field of the identical name, so
        // the string and the id field stay in step when renamed together.
        styleMap.put(b_black, R.style.b_black);
        styleMap.put(c_black, R.style.c_black);
        styleMap.put(d_black, R.style.d_black);
        styleMap.put(e_black, R.style.e_black);
        styleMap.put(f_black, R.style.f_black);

        // color level2
        styleMap.put(a_gray, R.style.a_gray);
        styleMap.put(b_gray, R.style.b_gray);
        styleMap.put(c_gray, R.style.c_gray);
        styleMap.put(d_gray, R.style.d_gray);
        styleMap.put(e_gray, R.style.e_gray);
        styleMap.put(f_gray, R.style.f_gray);

        // color level3
        styleMap.put(a_silver, R.style.a_silver);
        styleMap.put(b_silver, R.style.b_silver);
        styleMap.put(c_silver, R.style.c_silver);
        styleMap.put(d_silver, R.style.d_silver);
        styleMap.put(e_silver, R.style.e_silver);
        styleMap.put(f_silver, R.style.f_silver);

        // color level4
        styleMap.put(a_white, R.style.a_white);
        styleMap.put(b_white, R.style.b_white);
        styleMap.put(c_white, R.style.c_white);
        styleMap.put(d_white, R.style.d_white);
        styleMap.put(e_white, R.style.e_white);
        styleMap.put(f_white, R.style.f_white);

        // color level4 translucent
        styleMap.put(a_white_translucent, R.style.a_white_translucent);
        styleMap.put(b_white_translucent, R.style.b_white_translucent);
        styleMap.put(c_white_translucent, R.style.c_white_translucent);
        styleMap.put(d_white_translucent, R.style.d_white_translucent);
        styleMap.put(e_white_translucent, R.style.e_white_translucent);
        styleMap.put(f_white_translucent, R.style.f_white_translucent);
        // The single shadow entry is put inside the translucent white block, but it is its own key
        // with its own id.
        styleMap.put(a_white_shadow, R.style.a_white_shadow);

        // color level1 blue
        styleMap.put(a_blue, R.style.a_blue);
        styleMap.put(b_blue, R.style.b_blue);
        styleMap.put(c_blue, R.style.c_blue);
        styleMap.put(d_blue, R.style.d_blue);
        styleMap.put(e_blue, R.style.e_blue);
        styleMap.put(f_blue, R.style.f_blue);

        // color level1 blue translucent
        styleMap.put(a_blue_translucent, R.style.a_blue_translucent);
        styleMap.put(b_blue_translucent, R.style.b_blue_translucent);
        styleMap.put(c_blue_translucent, R.style.c_blue_translucent);
        styleMap.put(d_blue_translucent, R.style.d_blue_translucent);
        styleMap.put(e_blue_translucent, R.style.e_blue_translucent);
        styleMap.put(f_blue_translucent, R.style.f_blue_translucent);

        // color level1 yellow
        styleMap.put(a_yellow, R.style.a_yellow);
        styleMap.put(b_yellow, R.style.b_yellow);
        styleMap.put(c_yellow, R.style.c_yellow);
        styleMap.put(d_yellow, R.style.d_yellow);
        styleMap.put(e_yellow, R.style.e_yellow);
        styleMap.put(f_yellow, R.style.f_yellow);

        // color level1 yellow translucent
        styleMap.put(a_yellow_translucent, R.style.a_yellow_translucent);
        styleMap.put(b_yellow_translucent, R.style.b_yellow_translucent);
        styleMap.put(c_yellow_translucent, R.style.c_yellow_translucent);
        styleMap.put(d_yellow_translucent, R.style.d_yellow_translucent);
        styleMap.put(e_yellow_translucent, R.style.e_yellow_translucent);
        styleMap.put(f_yellow_translucent, R.style.f_yellow_translucent);

        // color level1 green
        styleMap.put(a_green, R.style.a_green);
        styleMap.put(b_green, R.style.b_green);
        styleMap.put(c_green, R.style.c_green);
        styleMap.put(d_green, R.style.d_green);
        styleMap.put(e_green, R.style.e_green);
        styleMap.put(f_green, R.style.f_green);

        // color level1 red
        styleMap.put(a_red, R.style.a_red);
        styleMap.put(b_red, R.style.b_red);
        styleMap.put(c_red, R.style.c_red);
        styleMap.put(d_red, R.style.d_red);
        styleMap.put(e_red, R.style.e_red);
        styleMap.put(f_red, R.style.f_red);

        // specific type
        // size + color[白色, 正文, 绿色]
        styleMap.put(f32_white_s, R.style.f32_white_s);
        // The size-prefixed keys from here on are mostly private constants. Their entries still
        // serve literal-string lookups from any caller.
        styleMap.put(f32_normal_s, R.style.f32_normal_s);
        styleMap.put(f32_green_s, R.style.f32_green_s);
        styleMap.put(f28_normal, R.style.f28_normal);
        styleMap.put(f28_white_s, R.style.f28_white_s);
        styleMap.put(f28_secondary, R.style.f28_secondary);
        styleMap.put(f28_red_s, R.style.f28_red_s);
        styleMap.put(f24_secondary, R.style.f24_secondary);
        styleMap.put(f24_blue, R.style.f24_blue);
        styleMap.put(f24_blue_s, R.style.f24_blue_s);
        styleMap.put(f24_white_s, R.style.f24_white_s);
        styleMap.put(f24_normal, R.style.f24_normal);
        styleMap.put(f24_normal_s, R.style.f24_normal_s);
        styleMap.put(f24_disable_s, R.style.f24_disable_s);

        styleMap.put(f22_white_s, R.style.f22_white_s);
        styleMap.put(f22_normal, R.style.f22_normal);
        styleMap.put(f22_secondary, R.style.f22_secondary);
        styleMap.put(f22_secondary_s, R.style.f22_secondary_s);
        styleMap.put(f22_blue, R.style.f22_blue);
        styleMap.put(f22_red, R.style.f22_red);
        styleMap.put(f22_blue_s, R.style.f22_blue_s);
        styleMap.put(f22_disable_s, R.style.f22_disable_s);
        styleMap.put(f22_disable, R.style.f22_disable);
        styleMap.put(f18_secondary, R.style.f18_secondary);
        styleMap.put(f18_green, R.style.f18_green);
        styleMap.put(f18_blue, R.style.f18_blue);
        styleMap.put(f18_yellow, R.style.f18_yellow);
        styleMap.put(f18_red, R.style.f18_red);
        styleMap.put(f18_tips_s, R.style.f18_tips_s);

        styleMap.put(f18_normal, R.style.f18_normal);
        styleMap.put(f18_white, R.style.f18_white);

        styleMap.put(f16_inputprompt, R.style.f16_inputprompt);

        // This is the only public size-prefixed key. Its entry is put the same way as its private
        // neighbours.
        styleMap.put(f16_white, R.style.f16_white);

        styleMap.put(f16_secondary, R.style.f16_secondary);
        // These four entries are aliases: each key is put with the id of a size-prefixed style,
        // not a same-named one. For example, F_D_Showcase_Title and F_C_Showcase_Title both
        // resolve to R.style.f24_normal_s.
        styleMap.put(F_C_Showcase_Title_Tips, R.style.f22_white_s);
        styleMap.put(F_C_Showcase_Title, R.style.f24_normal_s);
        styleMap.put(F_C_Showcase_Subtitle, R.style.f22_secondary_s);
        styleMap.put(F_D_Showcase_Title, R.style.f24_normal_s);
        // A literal key rather than a constant: "F_List_Subtitle_Normal", with a lower-case t, is
        // given the same id as the F_List_SubTitle_Normal entry put further down. Both spellings
        // therefore return R.style.F_List_SubTitle_Normal.
        styleMap.put("F_List_Subtitle_Normal", R.style.F_List_SubTitle_Normal);

        // 页面列表--普通大小都为28px正文色
        styleMap.put(F_accelerate_list_normal, R.style.F_accelerate_list_normal);
        // 解锁加速页单个列表黄色感叹号自启管理字体
        styleMap.put(F_accelerate_list_warning, R.style.F_accelerate_list_warning);

        //弹窗
        styleMap.put(F_Pop_Up_Title_Blue, R.style.F_Pop_Up_Title_Blue);
        styleMap.put(F_Pop_Up_Title_White, R.style.F_Pop_Up_Title_White);
        styleMap.put(F_Pop_Up_Detail, R.style.F_Pop_Up_Detail);
        styleMap.put(F_Pop_Up_Tips, R.style.F_Pop_Up_Tips);
        styleMap.put(F_Pop_Up_Btn_Blue, R.style.F_Pop_Up_Btn_Blue);
        styleMap.put(F_Pop_Up_Btn_Normal, R.style.F_Pop_Up_Btn_Normal);
        styleMap.put(F_Pop_Up_Loading, R.style.F_Pop_Up_Loading);

        //titlebar
        styleMap.put(F_Titlebar_Title, R.style.F_Titlebar_Title);

        //toolbar
        styleMap.put(F_Toolbar_Blue_Normal, R.style.F_Toolbar_Blue_Normal);
        styleMap.put(F_Toolbar_White_Normal, R.style.F_Toolbar_White_Normal);
        styleMap.put(F_Toolbar_White_Disable, R.style.F_Toolbar_White_Disable);

        //列表
        styleMap.put(F_List_Title, R.style.F_List_Title);
        // This is the constant spelling, with a capital T. It shares its id with the literal
        // lower-case-t key put above.
        styleMap.put(F_List_SubTitle_Normal, R.style.F_List_SubTitle_Normal);
        styleMap.put(F_List_SubTitle_Warning, R.style.F_List_SubTitle_Warning);
        styleMap.put(F_List_SubTitle_Danger, R.style.F_List_SubTitle_Danger);

        styleMap.put(F_List_Detail_Normal, R.style.F_List_Detail_Normal);
        styleMap.put(F_List_Detail_Blue, R.style.F_List_Detail_Blue);

        //折叠列表
        styleMap.put(F_DropList_Title, R.style.F_DropList_Title);
        styleMap.put(F_DropList_SubTitle_normal, R.style.F_DropList_SubTitle_normal);
        styleMap.put(F_DropList_SubTitle_Warning, R.style.F_DropList_SubTitle_Warning);
        styleMap.put(F_DropList_SubTitle_Danger, R.style.F_DropList_SubTitle_Danger);

        styleMap.put(F_DropList_Detail, R.style.F_DropList_Detail);

        //A橱窗
        styleMap.put(F_A_Showcase_Title, R.style.F_A_Showcase_Title);
        styleMap.put(F_A_Showcase_SubTitle_Normal, R.style.F_A_Showcase_SubTitle_Normal);
        styleMap.put(F_A_Showcase_SubTitle_Blue, R.style.F_A_Showcase_SubTitle_Blue);
        styleMap.put(F_A_Showcase_SubTitle_Green, R.style.F_A_Showcase_SubTitle_Green);
        styleMap.put(F_A_Showcase_SubTitle_Red, R.style.F_A_Showcase_SubTitle_Red);

        //标准橱窗
        //B样式
        styleMap.put(F_B_Showcase_Title_Normal, R.style.F_B_Showcase_Title_Normal);
        styleMap.put(F_B_Showcase_Title_Warning, R.style.F_B_Showcase_Title_Warning);
        styleMap.put(F_B_Showcase_Title_Danger, R.style.F_B_Showcase_Title_Danger);

        styleMap.put(F_B_Showcase_Subtitle, R.style.F_B_Showcase_Subtitle);
        styleMap.put(F_B_Tabbar_Normal, R.style.F_B_Tabbar_Normal);
        styleMap.put(F_B_Tabbar_Pressed, R.style.F_B_Tabbar_Pressed);
        styleMap.put(F_B_Infobar, R.style.F_B_Infobar);
        styleMap.put(F_B_Infobar_Tips, R.style.F_B_Infobar_Tips);
        styleMap.put(F_B_Infobar_Tips_Pressed, R.style.F_B_Infobar_Tips_Pressed);

        //C样式
        styleMap.put(F_C_Showcase_Title_Normal, R.style.F_C_Showcase_Title_Normal);

        styleMap.put(F_C_Showcase_Subtitle_Normal, R.style.F_C_Showcase_Subtitle_Normal);
        styleMap.put(F_C_Showcase_Subtitle_Safe, R.style.F_C_Showcase_Subtitle_Safe);
        styleMap.put(F_C_Showcase_Subtitle_Danger, R.style.F_C_Showcase_Subtitle_Danger);

        //Button
        //Loading
        styleMap.put(F_Btn_Loading_blue, R.style.F_Btn_Loading_blue);
        styleMap.put(F_Btn_Loading_ink, R.style.F_Btn_Loading_ink);
        styleMap.put(F_Btn_Loading_Red, R.style.F_Btn_Loading_Red);
        styleMap.put(F_Btn_Loading_White, R.style.F_Btn_Loading_White);
        styleMap.put(F_Btn_Loading_ing, R.style.F_Btn_Loading_ing);


        //Btn_Switch
        styleMap.put(F_Btn_Switch_Open, R.style.F_Btn_Switch_Open);
        styleMap.put(F_Btn_Switch_Warning, R.style.F_Btn_Switch_Warning);
        styleMap.put(F_Btn_Switch_Closed, R.style.F_Btn_Switch_Closed);

        //Toast
        styleMap.put(F_Toast, R.style.F_Toast);

        //link
        styleMap.put(F_Link, R.style.F_Link);

        //输入框
        styleMap.put(F_Input_Normal, R.style.F_Input_Normal);
        styleMap.put(F_Input_Disable, R.style.F_Input_Disable);

        //图标+文字
        styleMap.put(F_Icon_Text, R.style.F_Icon_Text);

        //Tips内标题
        styleMap.put(F_Tips_Title, R.style.F_Tips_Title);

        //无icon纯文字
        styleMap.put(F_Text_Title, R.style.F_Text_Title);
        styleMap.put(F_Text, R.style.F_Text);

        styleMap.put(F_setting_data_big, R.style.F_setting_data_big);

        styleMap.put(F_setting_data_small, R.style.F_setting_data_small);

        styleMap.put(F_Keyboard_Number_Default, R.style.F_Keyboard_Number_Default);
        styleMap.put(F_Keyboard_Number_Pressed, R.style.F_Keyboard_Number_Pressed);

        styleMap.put(F_Step_Text_Default, R.style.F_Step_Text_Default);
        styleMap.put(F_Step_Text_Focus, R.style.F_Step_Text_Focus);

        styleMap.put(F_Open_Guide, R.style.F_Open_Guide);

        // 安全大悬浮
        styleMap.put(F_Floating_Title, R.style.F_Floating_Title);

        styleMap.put(F_Floating_Text, R.style.F_Floating_Text);

        styleMap.put(F_Floating_Sub_Text, R.style.F_Floating_Sub_Text);

        styleMap.put(F_Floating_Number, R.style.F_Floating_Number);
        styleMap.put(F_Floating_Unit, R.style.F_Floating_Unit);
        styleMap.put(F_Floating_Number_Danger, R.style.F_Floating_Number_Danger);
        styleMap.put(F_Floating_Unit_Danger, R.style.F_Floating_Unit_Danger);

        styleMap.put(F_Floating_Process, R.style.F_Floating_Process);
        styleMap.put(F_Floating_Function, R.style.F_Floating_Function);
        // The finished map is returned and assigned to mStyleMap. This method is its only writer.
        return styleMap;
    }
}
