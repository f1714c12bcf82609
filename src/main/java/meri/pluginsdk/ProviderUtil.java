/*
 * Picks a context for the current run type: 0 uses the fore provider and 1 the back provider, each
 * only if its instance exists. Any other case, or a null provider context, falls back to the
 * application context.
 */
package meri.pluginsdk;

import android.content.Context;

import com.tencent.server.back.BackPiContentProvider;
import com.tencent.server.base.BasePiContentProvider;
import com.tencent.server.base.QQSecureApplication;
import com.tencent.server.fore.ForePiContentProvider;

public class ProviderUtil
{
  public static Context getProviderContext()
  {
    Context context = null;
    if ((BasePiContentProvider.mRunType == 0) && (ForePiContentProvider.getInstance() != null))
      context = ForePiContentProvider.getInstance().getContext();
    else if ((BasePiContentProvider.mRunType == 1) && (BackPiContentProvider.getInstance() != null))
      context = BackPiContentProvider.getInstance().getContext();
    if (null == context)
      context = QQSecureApplication.getContext();
    return context;
  }
}
