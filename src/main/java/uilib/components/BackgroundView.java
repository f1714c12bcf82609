/*
 * Inflates a layout with an image and two text lines and adds it as the only child. The two-string
 * constructor fills in each line or hides it, while the other constructors leave both lines to the
 * setters. setViewUseType shows or hides mKengview according to the use type.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;

public class BackgroundView extends QLinearLayout 
{
	public static final int COMMON_USE_TYPE = 1;
	public static final int TAB_USE_TYPE = 2;
	private int mType;
    
    private QView mKengview;
    private QImageView mBackview;
    private QLinearLayout mMain;
    private QTextView mMessage1;
    private QTextView mMessage2;
	
    public BackgroundView(Context context) 
	{
		super(context);
		mContext = context;
		init();
		addView(mMain);
		mType = COMMON_USE_TYPE;
	}
    
    public BackgroundView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mContext = context;
		init();
		addView(mMain);
		mType = COMMON_USE_TYPE;
	}
    
    /**
     * TAB_USE_TYPE shows mKengview and COMMON_USE_TYPE hides it; any other value is stored but
     * leaves visibility unchanged. The constructors record COMMON_USE_TYPE without hiding the
     * view, so it keeps its layout visibility until this is called.
     */
    public void setViewUseType(int type)
    {
    	this.mType = type;
    	if(this.mType == TAB_USE_TYPE)
    	{
    		mKengview.setVisibility(VISIBLE);
    	}
    	else if(this.mType == COMMON_USE_TYPE)
    	{
    		mKengview.setVisibility(GONE);
    	}
    }
    
    public BackgroundView(Context context, String introduce1, String introduce2)
    {
        super(context);
        init(introduce1,introduce2);
        addView(mMain);
        mType = COMMON_USE_TYPE;
    }
    
    public void setBackgroundDrawable(int resId)
    {
        mBackview.setBackgroundDrawable(
                UIConfig.getDrawable(mContext, resId));
    }
    
    public void setIntroduce1(String introduce1)
    {
    	// A null or empty string hides the line. A non-empty string only sets the text and does
    	// not restore visibility, so a line hidden by an earlier empty call stays hidden.
    	if(introduce1 != null && !introduce1.equals("") )
    	{
    		mMessage1.setText(introduce1);
    	}
    	else
    	{
    		mMessage1.setVisibility(View.GONE);
    	}
    }
    
    public void setIntroduce2(String introduce2)
    {
    	if(introduce2 != null && !introduce2.equals("") )
    	{
    		mMessage2.setText(introduce2);
    	}
    	else
    	{
    		mMessage2.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Same lookups as init(), plus the rule that hides a line whose text is null or empty.
     */
    private void init(String introduce1, String introduce2)
    {
        mMain = (QLinearLayout) UIConfig.inflateUILibResource(
                R.layout.default_logo_layout, null);
        mBackview = (QImageView) mMain.findViewById(R.id.image);
        
        mMessage1 = (QTextView) mMain.findViewById(R.id.introduce1);
        if(introduce1 != null && !introduce1.equals("") )
    	{
        	mMessage1.setText(introduce1);
    	}
        else
        {
        	mMessage1.setVisibility(View.GONE);
        }
        mMessage2 = (QTextView) mMain.findViewById(R.id.introduce2);
        if(introduce2 != null && !introduce2.equals("") )
    	{
        	mMessage2.setText(introduce2);
    	}
        else
        {
        	mMessage2.setVisibility(View.GONE);
        }
        mKengview = (QView)mMain.findViewById(R.id.keng1);
    }
    
    private void init()
    {
    	mMain = (QLinearLayout) UIConfig.inflateUILibResource(
    			 R.layout.default_logo_layout, null);
        mBackview = (QImageView) mMain.findViewById(R.id.image);
        mMessage1 = (QTextView) mMain.findViewById(R.id.introduce1);
        mMessage2 = (QTextView) mMain.findViewById(R.id.introduce2);
        
        mKengview = (QView)mMain.findViewById(R.id.keng1);
	}
}
