/*
 * Static factories that each return a QTextView on the UI library context with a text appearance
 * applied. The named methods differ only in the style resource they pass to createTextViewByStyle.
 * createTextViewByStyleName instead passes a style name to a QTextView constructor and returns
 * null if that fails.
 */
package uilib.tools;

import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import uilib.components.QTextView;
import uilib.frame.UIConfig;

public class TextViewUtil
{
    @Deprecated
    public static TextView create_TextView_Toolbar_White_Disable()
    {
        return createTextViewByStyle(R.style.F_Toolbar_White_Disable);
    }
    
    
    /**
     * Each method's suffix names the style resource it passes, except where noted below.
     */
    public static TextView createTextView_f16_inputprompt()
    {
    	return createTextViewByStyle(R.style.f16_inputprompt);
    }
    
    public static TextView createTextView_f18_blue()
    {
    	return createTextViewByStyle(R.style.f18_blue);
    }
    
    public static TextView createTextView_f18_secondary()
    {
    	return createTextViewByStyle(R.style.f18_secondary);
    }
    
    public static TextView createTextView_f18_tips_s()
    {
    	return createTextViewByStyle(R.style.f18_tips_s);
    }
    
    public static TextView createTextView_f22_blue()
    {
    	return createTextViewByStyle(R.style.f22_blue);
    }
    
    public static TextView createTextView_f22_blue_s()
    {
    	return createTextViewByStyle(R.style.f22_blue_s);
    }
    
    public static TextView createTextView_f22_disable()
    {
    	return createTextViewByStyle(R.style.f22_disable);
    }
    
    public static TextView createTextView_f22_disable_s()
    {
    	return createTextViewByStyle(R.style.f22_disable_s);
    }
    
    public static TextView createTextView_f22_normal()
    {
    	return createTextViewByStyle(R.style.f22_normal);
    }
    
    public static TextView createTextView_f22_secondary()
    {
    	return createTextViewByStyle(R.style.f22_secondary);
    }
    
    public static TextView createTextView_f22_secondary_s()
    {
    	return createTextViewByStyle(R.style.f22_secondary_s);
    }
    
    public static TextView createTextView_f22_white_s()
    {
    	return createTextViewByStyle(R.style.f22_white_s);
    }
    
    /**
     * Uses the F_Pop_Up_Loading style rather than a style named after the method.
     */
    public static TextView createTextView_f16_ink()
    {
        return createTextViewByStyle(R.style.F_Pop_Up_Loading);
    }
    
    public static TextView createTextView_f24_blue()
    {
    	return createTextViewByStyle(R.style.f24_blue);
    }
    
    public static TextView createTextView_f24_blue_s()
    {
    	return createTextViewByStyle(R.style.f24_blue_s);
    }
    
    public static TextView createTextView_f24_disable_s()
    {
    	return createTextViewByStyle(R.style.f24_disable_s);
    }
    
    public static TextView createTextView_f24_normal()
    {
    	return createTextViewByStyle(R.style.f24_normal);
    }
    
    public static TextView createTextView_f24_normal_s()
    {
    	return createTextViewByStyle(R.style.f24_normal_s);
    }
    
    public static TextView createTextView_f24_secondary()
    {
    	return createTextViewByStyle(R.style.f24_secondary);
    }
    
    public static TextView createTextView_f24_white_s()
    {
    	return createTextViewByStyle(R.style.f24_white_s);
    }
    
    public static TextView createTextView_f28_normal()
    {
    	return createTextViewByStyle(R.style.f28_normal);
    }
    
    public static TextView createTextView_f28_red_s()
    {
    	return createTextViewByStyle(R.style.f28_red_s);
    }
    
    public static TextView createTextView_f28_secondary()
    {
    	return createTextViewByStyle(R.style.f28_secondary);
    }
    
    public static TextView createTextView_f28_white_s()
    {
    	return createTextViewByStyle(R.style.f28_white_s);
    }
    
    public static TextView createTextView_f32_green_s()
    {
    	return createTextViewByStyle(R.style.f32_green_s);
    }
    
    public static TextView createTextView_f32_normal_s()
    {
    	return createTextViewByStyle(R.style.f32_normal_s);
    }
    
    public static TextView createTextView_f32_white_s()
    {
    	return createTextViewByStyle(R.style.f32_white_s);
    }
    
    /**
     * Reuses f32_normal_s, so this matches createTextView_f32_normal_s.
     */
    public static TextView createTextView_F_B_Showcase_Title_Normal()
    {
    	return createTextViewByStyle(R.style.f32_normal_s);
    }
    
    /**
     * Reuses f22_secondary, so this matches createTextView_f22_secondary.
     */
    public static TextView createTextView_F_B_Showcase_Subtitle()
    {
    	return createTextViewByStyle(R.style.f22_secondary);
    }
    
    /**
     * Every view gets a fresh QTextView, so callers own it and may add it to any parent.
     */
    private static TextView createTextViewByStyle(int styleId)
    {
	    QTextView textView = new QTextView(UIConfig.getUILibContext());
	    // Applies only the style's text attributes (size, colour and similar) through the
	    // Context-and-resource-id overload, using the same library context as the view.
	    textView.setTextAppearance(UIConfig.getUILibContext(), styleId);
	    return textView;
    }
    
    
    /**
     * The lookup is by name, so an unknown name fails only at run time.
     */
    public static TextView createTextViewByStyleName(String styleName)
    {
	try
	{
	    return new QTextView(UIConfig.getUILibContext(), styleName);
	} catch (Throwable e)
	{
	    // Any Throwable, errors included, ends as null, so callers must check the result before
	    // use.
	    return null;
	}
    }
    
    
    
}
