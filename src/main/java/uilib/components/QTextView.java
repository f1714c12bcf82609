/*
 * Extends TextView so that text styles can be applied by name, and so that resource references for
 * text and hint are resolved through UIConfig. When built from XML, the constructor reads a style
 * name from a custom namespace and passes it to setTextStyleByName. It then resolves android:text
 * and android:hint references and can apply an arrow-style background. setTextStyleByName
 * remembers the last style it applied, so a repeat call with the same style does nothing. setText
 * swallows two exception types, but only on non-debuggable builds running SDK 17; that choice is
 * worked out once and cached in a static field.
 */
package uilib.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;
import uilib.tools.QTextStyle;
import uilib.tools.Tools;
import uilib.tools.sm.UILibSMUtil;

public class QTextView extends TextView
{
	public static final String ATTRBUTE_BG_TYPE_KEY = "bgtype";
	public static final int BG_TYPE_NONE = 0, BG_TYPE_ARROW = 1;

	public static final String ATTRBUTE_STYLE_TYPE_KEY = "styletype";
	protected Context mContext;

	boolean flag = false;
	boolean mDownTouch = false;
	
	public QTextView(Context context)
	{
		super(context);
		mContext = context;
	}
	
	public QTextView(Context context , String styleName) {
		super(context);
		mContext = context;
		setTextStyleByName(styleName);
	}
	
	public QTextView(Context context , AttributeSet attrs )
	{
		super(context ,attrs );
		mContext = context;
		
		String key = "styletype";
		String namespace = "com.tencent.qqpimsecure";
		// A null or empty result means the attribute is absent, or resolved to nothing, so the
		// default TextView appearance is kept.
		String styletype = getString(attrs ,namespace , key  );
		if(styletype != null && !styletype.equals("") )
			setTextStyleByName(styletype );
		
		int textID = getSystemAttrID(attrs , "text");
		// Only a reference ("@" plus a numeric id) gives a positive id. Literal text is left
		// exactly as the super constructor already set it from the attributes.
		if( textID > 0 )
		{
			setText( UIConfig.getString( context , textID ) );
		}
		// 设置 hint
		int hintID = getSystemAttrID(attrs , "hint");
		if( hintID > 0 )
		{
			setHint( UIConfig.getString( context , hintID ) );
		}
		
		// A missing attribute defaults to 0 (BG_TYPE_NONE), and that value changes nothing here,
		// unlike setBgType(BG_TYPE_NONE), which clears the background.
		int bgType = attrs.getAttributeIntValue("com.tencent.qqpimsecure", "bgtype", 0);
		if(bgType == BG_TYPE_ARROW) {
			setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.editext_selector));
			
			Drawable dr = UIConfig.getUILibDrawable(mContext, R.drawable.textview_arrow_selector);
			setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
			
			// Padding is 4dp left and right, 0 top, and 7dp bottom, the same values setBgType
			// uses.
			setPadding(Tools.dip2px(mContext, 4), 0, Tools.dip2px(mContext, 4), Tools.dip2px(mContext, 7));
		}
	}
	
	
	private int getSystemAttrID( AttributeSet attrs , String attr )
	{
		int nRet = 0 ;
		
		final String namespace = "http://schemas.android.com/apk/res/android"; 
		String text = attrs.getAttributeValue(namespace ,  attr );
		if(text != null && text.startsWith("@")) {
			try {
				
				nRet = Integer.valueOf((String) text.subSequence(1, text.length()));
			} catch(NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return nRet;
	}

	/**
	 * Returns the raw attribute string unchanged unless it is an "@" reference, in which case the
	 * referenced string resource is loaded through UIConfig. Returns null when the attribute is
	 * absent.
	 */
	private String getString(AttributeSet attrs, String namespace, String attr) {
		String text = attrs.getAttributeValue(namespace, attr);
		if (text != null && text.startsWith("@")) {
			try {
				int id = attrs.getAttributeResourceValue(namespace, attr, 0);
				text = UIConfig.getString(getContext(), id);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return text;
	}
	
    /**
     * Starts at -1, which getStyleIdByName can never hand back without throwing, so the first call
     * always applies its style.
     */
    private int mLastStyleId = -1;
	public void setTextStyleByName( String styleName )
	{
	    
		// In the layout editor preview, no style is looked up or applied.
		if( isInEditMode() ) {
            return ;
        }
        
        final int styleTypeId = QTextStyle.getStyleIdByName( styleName );
        // An unknown style name fails loudly rather than silently leaving the view unstyled.
        if(styleTypeId == -1) {
            throw new RuntimeException("unsupported style name:" + styleName);
        }
        
        // Skipping a repeated style also skips re-reading the shadow attributes.
        if (mLastStyleId == styleTypeId) {
            return;
        }
        
        mLastStyleId = styleTypeId;
        UIConfig.setTextAppearanceByUILib(mContext, this, mLastStyleId);
        
        int[] attrs = new int[]{
        		android.R.attr.shadowColor,
        		android.R.attr.shadowDx,
        		android.R.attr.shadowDy,
        		android.R.attr.shadowRadius
        		};
        // The indices 0 to 3 below follow the order of the attrs array above, and reordering
        // either one would mix up the values.
        TypedArray a = mContext.obtainStyledAttributes( styleTypeId, attrs );
        int shadowColor = a.getColor(0, 0);
        float shadowDx = a.getFloat(1, 0.0f);
        float shadowDy = a.getFloat(2, 0.0f);
        float shadowRadius = a.getFloat(3, 0.0f);
        a.recycle();
        // A shadow colour of 0 means the style defines no usable shadow, so any shadow already on
        // the view is left in place.
        if(shadowColor != 0) {
            QTextView.this.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
	}
	
	
	private final static int CATCH_TYPE_NOT_INIT = -1;
	
	private final static int CATCH_TYPE_NOT_NEED = 0;
	private final static int CATCH_TYPE_NEED = 1;
	
	/**
	 * Stays CATCH_TYPE_NOT_INIT until the first setText, after which it is fixed for the whole
	 * process and shared by every instance.
	 */
	private static int sCatchType = CATCH_TYPE_NOT_INIT;
	private static void initCatchType() {
		if(sCatchType != CATCH_TYPE_NOT_INIT) {
			return;
		}
		if((!UIConfig.isDebuggable())
				&&(Build.VERSION.SDK_INT == 17)) {
			sCatchType = CATCH_TYPE_NEED;
		}else {
			sCatchType = CATCH_TYPE_NOT_NEED;
		}
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		initCatchType();
		// On SDK 17 release builds, failures inside TextView.setText are printed and dropped, and
		// the text may then stay at its previous value.
		if(sCatchType == CATCH_TYPE_NEED) {
			try {
				super.setText(text, type);
			} catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (java.lang.NumberFormatException e) {
				e.printStackTrace();
			}
		}else {
			super.setText(text, type);
		}
	}

	/**
	 * Values other than BG_TYPE_ARROW and BG_TYPE_NONE are ignored. Both handled types apply the
	 * same padding; only the arrow type adds the background and right drawable.
	 */
	public void setBgType(int bgType) {
		if(bgType == BG_TYPE_ARROW) {
			setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.editext_selector));
			
			Drawable dr = UIConfig.getUILibDrawable(mContext, R.drawable.textview_arrow_selector);
			setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
			
			setPadding(Tools.dip2px(mContext, 4), 0, Tools.dip2px(mContext, 4), Tools.dip2px(mContext, 7));
		}else if(bgType == BG_TYPE_NONE) {
			setBackgroundDrawable(null);
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			setPadding(Tools.dip2px(mContext, 4), 0, Tools.dip2px(mContext, 4), Tools.dip2px(mContext, 7));
		}
	}
	
	@Override
	public boolean post(Runnable action) {
		// Every posted action is first wrapped by UILibSMUtil.getPostRunnable, and the wrapper is
		// what gets queued.
		Runnable r = UILibSMUtil.getPostRunnable(action, this);
		return super.post(r);
	}
}
