/*
 * A text view styled as a table input cell. Both constructors apply the F_Input_Normal text
 * appearance and bottom-centred gravity. Only the XML constructor also applies the cell sizing
 * through initBG, which setBGType also reaches, and resolves an "@id" text.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

public class QEditextTable extends QTextView {
	public static final String ATTRBUTE_BG_TYPE_KEY = "bgtype";
	public static final int BG_TYPE_LEFT = 1;
	public static final int BG_TYPE_RIGHT = 2;
	
	private Context mContext;
	public QEditextTable(Context context) {
		super(context);
		this.mContext = context;
		UIConfig.setTextAppearanceByUILib(context, this, R.style.F_Input_Normal);
		this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
	}

	public QEditextTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		// Reads bgtype from the app's own attribute namespace, using 1 when the attribute is
		// absent.
		int bgType = attrs.getAttributeIntValue("com.tencent.qqpimsecure", ATTRBUTE_BG_TYPE_KEY, 1);
		initBG(bgType);
		UIConfig.setTextAppearanceByUILib(context, this, R.style.F_Input_Normal);
		
		// In compiled XML a resource reference reads back as "@" plus the decimal id, so "@123"
		// becomes id 123 and is looked up through UIConfig.getString. If the part after "@" is not
		// a number, the text is left as the superclass set it.
		String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		if(text != null && text.startsWith("@")){
			try {
				int id = Integer.valueOf((String) text.subSequence(1, text.length()));
				setText(UIConfig.getString(context, id));
			} catch (NumberFormatException e) {
				
			}
		}
	}

	@Override
	public void setBackgroundResource(int resid) {
		// Negative ids are ignored. Other ids load through UIConfig.getDrawable rather than
		// straight from the platform resources.
		if(resid < 0){
			return;
		}
		setBackgroundDrawable(UIConfig.getDrawable(mContext, resid));
	}
	
	public void setBGType(int bgType){
		initBG(bgType);
	}
	
	/**
	 * Sets a 70dp minimum height and 24dp bottom padding, and removes the background and all four
	 * compound drawables.
	 */
	private void initBG(int bgType){
		setMinHeight(Tools.dip2px(mContext, 70));
		setPadding(0, 0, 0,
				Tools.dip2px(mContext, 24));
		setBackgroundDrawable(null);
		setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}
}
