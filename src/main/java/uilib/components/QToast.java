/*
 * Static helpers that show toasts restyled with the library's background, padding and text
 * appearance. Every entry point posts its work to the context's main looper, so callers may be on
 * any thread. Each toast is built inside a lock on the QToast class. The text overloads pass
 * either a string id or a literal string, using -1 as the id when literal text is meant. They
 * route into one of two builders: the first adds a minimum height and the F_Toast style, and the
 * second uses the f24_white_s style plus caller-chosen gravity and offsets. The View overloads
 * instead wrap a caller-supplied view in a new Toast.
 */
package uilib.components;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

public abstract class QToast
{
    private final static String TAG = "QToast";

    private static void _showToast(final Context context, final int textid, final String text,
            final int delay, final boolean allowToastQueue)
    {
        // A new Handler on the main looper is created per call; toast creation and display run
        // there, not on the calling thread.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                synchronized (QToast.class)
                {
                    try
                    {
                        Toast toast;
                        // An id of -1 selects the literal text; any other id is resolved through
                        // UIConfig.getString.
                        if (textid == -1)
                            toast = Toast.makeText(context, text, delay);
                        else
                            toast = Toast.makeText(context, UIConfig.getString(context, textid),
                                    delay);
                        if (toast == null)
                            return;

                        /** 设置背景 */
                        View view = toast.getView();
                        UIConfig.setBackgroundUseUILibRes(view, R.drawable.popup_toast_bg);
                        // The 40 dip minimum height only applies in this builder; the gravity
                        // variant below sets none.
                        view.setMinimumHeight(Tools.dip2px(context, H_MININUMHEIGHT));
                        int hPadding = Tools.dip2px(context, H_PADDING_DIP);
                        int wPadding = Tools.dip2px(context, W_PADDING_DIP);
                        // Both builders convert the dip constants at show time, giving 16 dip left
                        // and right and 9 dip top and bottom.
                        view.setPadding(wPadding, hPadding, wPadding, hPadding);
                        // This relies on the default toast view being a ViewGroup whose first
                        // child is the TextView. If the cast fails, the exception is caught below
                        // and no toast appears.
                        TextView textView = (TextView) ((ViewGroup) view).getChildAt(0);
                        UIConfig.setTextAppearanceByUILib(context, textView, R.style.F_Toast);
                        toast.setView(view);
                        toast.show();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    private static void _showToast(final Context context, 
            final int textid, 
            final String text,
            final int delay, 
            final boolean allowToastQueue,
            final int gravity,
            final int xOffset,
            final int yOffset)
    {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                synchronized (QToast.class)
                {
                    try
                    {
                        Toast toast;
                        if (textid == -1)
                            toast = Toast.makeText(context, text, delay);
                        else
                            toast = Toast.makeText(context, UIConfig.getString(context, textid),
                                    delay);
                        if (toast == null)
                            return;

                        /** 设置背景 */
                        View view = toast.getView();
                        UIConfig.setBackgroundUseUILibRes(view, R.drawable.popup_toast_bg);
                        int hPadding = Tools.dip2px(context, H_PADDING_DIP);
                        int wPadding = Tools.dip2px(context, W_PADDING_DIP);
                        view.setPadding(wPadding, hPadding, wPadding, hPadding);
                        TextView textView = (TextView) ((ViewGroup) view).getChildAt(0);
                        UIConfig.setTextAppearanceByUILib(context, textView, R.style.f24_white_s);
                        toast.setView(view);
                        // Gravity and offsets are applied last, after the view is restyled; the
                        // offsets are in pixels, as Toast.setGravity expects.
                        toast.setGravity(gravity, xOffset, yOffset);
                        toast.show();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void ShowShortToast(Context context, int textid)
    {
        // An id-based overload: text is null, and the id is later resolved to a string on the main
        // thread.
        _showToast(context, textid, null, Toast.LENGTH_SHORT, false);
    }

    public static void ShowShortToast(Context context, String text)
    {
        _showToast(context, -1, text, Toast.LENGTH_SHORT, false);
    }
    
    public static void ShowShortToast(Context context, String text, int gravity, int xOffset, int yOffset)
    {
        // Only the overloads that take gravity reach the second builder and its f24_white_s text
        // style.
        _showToast(context, -1, text, Toast.LENGTH_SHORT, false, gravity, xOffset, yOffset);
    }

    public static void ShowLongToast(Context context, int textid)
    {
        _showToast(context, textid, null, Toast.LENGTH_LONG, false);
    }

    public static void ShowLongToast(Context context, String text)
    {
        _showToast(context, -1, text, Toast.LENGTH_LONG, false);
    }
    
    public static void ShowLongToast(Context context, String text, int gravity, int xOffset, int yOffset)
    {
        _showToast(context, -1, text, Toast.LENGTH_LONG, false, gravity, xOffset, yOffset);
    }

    public static void ShowShortToast(Context context, int textid, boolean allowToastQueue)
    {
        _showToast(context, textid, null, Toast.LENGTH_SHORT, allowToastQueue);
    }

    public static void ShowShortToast(Context context, String text, boolean allowToastQueue)
    {
        _showToast(context, -1, text, Toast.LENGTH_SHORT, allowToastQueue);
    }

    public static void ShowLongToast(Context context, int textid, boolean allowToastQueue)
    {
        _showToast(context, textid, null, Toast.LENGTH_LONG, allowToastQueue);
    }

    public static void ShowLongToast(Context context, String text, boolean allowToastQueue)
    {
        _showToast(context, -1, text, Toast.LENGTH_LONG, allowToastQueue);
    }

    /**
     * 只接受View本身的大小作为Toast显示的大小。
     */
    public static void ShowLongToast(final Context context, final View view)
    {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                synchronized (QToast.class)
                {
                    Toast toast = null;
                    // A plain Toast is created with no default view, so the caller's view is the
                    // only content.
                    toast = new Toast(context);

                    /** 设置背景 */
                    UIConfig.setBackgroundUseUILibRes(view, R.drawable.popup_toast_bg);
                    int hPadding = Tools.dip2px(context, H_PADDING_DIP);
                    int wPadding = Tools.dip2px(context, W_PADDING_DIP);
                    view.setPadding(wPadding, hPadding, wPadding, hPadding);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(view);
                    toast.show();
                }
            }
        });
    }
    
    /**
     * 只接受View本身的大小作为Toast显示的大小。
     */
    public static void ShowShortToast(final Context context, final View view)
    {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                synchronized (QToast.class)
                {
                    Toast toast = null;
                    toast = new Toast(context);

                    /** 设置背景 */
                    UIConfig.setBackgroundUseUILibRes(view, R.drawable.popup_toast_bg);
                    int hPadding = Tools.dip2px(context, H_PADDING_DIP);
                    int wPadding = Tools.dip2px(context, W_PADDING_DIP);
                    view.setPadding(wPadding, hPadding, wPadding, hPadding);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(view);
                    toast.show();
                }
            }
        });
    }

    /**
     * All three sizes are in dip and are converted to pixels with Tools.dip2px on each show.
     */
    private static final float H_MININUMHEIGHT = 40.0f; // dip
    private static final float W_PADDING_DIP = 16.0f;

    private static final float H_PADDING_DIP = 9.0f;
}
