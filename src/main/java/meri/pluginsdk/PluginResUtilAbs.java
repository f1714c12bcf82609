/*
 * Wraps a plugin's context and resources so plugin code can fetch strings, drawables, colours and
 * inflated layouts through them, and searches view trees for a view by id. Subclasses must call
 * init before using any accessor, since every resource and inflate method dereferences the fields
 * it sets.
 */
package meri.pluginsdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import uilib.frame.BasePage;

public abstract class PluginResUtilAbs
{
  PluginContext mPluginContext;
  Resources mResources;

  protected PluginResUtilAbs()
  {
  }

  protected void init(PluginContext pluginContext)
  {
    this.mPluginContext = pluginContext;
    this.mResources = pluginContext.getResources();
  }

  public PluginContext getPluginContext()
  {
    return this.mPluginContext;
  }

  public Resources getPluginResources()
  {
    return this.mResources;
  }

  public String getPluginString(int resId)
  {
    return this.mResources.getString(resId);
  }

  public Drawable getPluginDrawable(int resId)
  {
    return this.mResources.getDrawable(resId);
  }

  public int getPluginColor(int resId)
  {
    return this.mResources.getColor(resId);
  }

  public View inflate(Context context, int resource, ViewGroup root, boolean attachToRoot)
  {
    // Inflation is delegated to the plugin context's inflater; the caller's context is only passed
    // through to it.
    IContext.ILayoutInflater layoutInflater = this.mPluginContext.getLayoutInflater();
    return layoutInflater.inflate(context, resource, root, attachToRoot);
  }

  public View inflate(Context context, int resource, ViewGroup root)
  {
    IContext.ILayoutInflater layoutInflater = this.mPluginContext.getLayoutInflater();
    return layoutInflater.inflate(context, resource, root);
  }

  /**
   * Accepts either a page, which is searched from its content view, or a plain view; any other
   * object, including null, yields null.
   */
  public static View findView(Object rootView, int id)
  {
    if ((rootView instanceof BasePage)) {
      return findViewInPlugin(((BasePage)rootView).getContentView(), id);
    }
    if ((rootView instanceof View)) {
      return findViewInPlugin((View)rootView, id);
    }
    return null;
  }

  /**
   * Depth-first search that returns the first match in child order. The root is matched by id with
   * no tag check. A matching child carrying the internal tag is passed over without descending
   * into it, and the search moves on to its next sibling.
   */
  static View findViewInPlugin(View rootView, int id)
  {
    if (rootView == null)
      return null;
    if (rootView.getId() == id)
      return rootView;
    if (!(rootView instanceof ViewGroup))
      return null;
    View findResult = null;
    int count = ((ViewGroup)rootView).getChildCount();
    for (int i = 0; i < count; i++)
    {
      View child = ((ViewGroup)rootView).getChildAt(i);
      if (child.getId() == id)
      {
        // Children marked with the uilib internal tag are skipped
        Object tag = child.getTag(2147483647);
        if ((tag == null) || (!(tag instanceof String)) || (!((String)tag).equals("uilib.internal.tag")))
        {
          findResult = child;
          return findResult;
        }
      }
      else
      {
        findResult = findViewInPlugin(child, id);
        if (findResult != null)
          return findResult;
      }
    }
    return findResult;
  }
}
