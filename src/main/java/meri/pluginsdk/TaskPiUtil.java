/*
 * Starts task plugins from the application context. loadTaskPi sends an intent asking the task
 * service to load a plugin by id, jar path and class name. startTaskPiActivity opens a plugin view
 * in one of two hosting activities through a call_task_view URI. Start failures are logged and
 * swallowed, so callers get no signal that nothing was started.
 */
package meri.pluginsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.server.base.QQSecureApplication;
import com.tencent.server.task.TaskPiActivity;
import com.tencent.server.task.TaskPiTransActivity;
import com.tencent.server.task.TaskService;

import pelmelix.common.utils.Log;

public class TaskPiUtil
{
  private static final String TAG = "TaskPi";

  public static void loadTaskPi(int piId, String piJarPath, String piClassName)
  {
    Context context = QQSecureApplication.getContext();
    Intent intent = new Intent(context, TaskService.class);
    intent.setAction("ac_load_task_pi");
    intent.putExtra("p.id", piId);
    // Concatenating with an empty string stores a null argument as the text "null" instead of
    // omitting the extra.
    intent.putExtra("commonkey01", piJarPath + "");
    intent.putExtra("commonkey02", piClassName + "");
    try
    {
      context.startService(intent);
      return;
    }
    catch (Exception e)
    {
      Log.e("TaskPi", "[TaskPiUtil loadTaskPi]start service, err: " + e.getMessage());
    }
  }

  public static void startTaskPiActivity(int piViewId, String piJarPath, String piClassName, Bundle extras)
  {
    Context context = QQSecureApplication.getContext();
    int themeStyle = 0;
    if (extras != null)
    {
      boolean hasThemeStyle = extras.containsKey("thstl");
      themeStyle = 0;
      if (hasThemeStyle)
        themeStyle = extras.getInt("thstl");
    }
    Uri.Builder uriBuilder = Uri.parse("tcsecure://com.tencent.qqpimsecure/call_task_view").buildUpon();
    StringBuilder viewIdBuilder = new StringBuilder();
    viewIdBuilder.append(piViewId + "");
    Uri uri = uriBuilder.appendQueryParameter("pivid", viewIdBuilder.toString()).appendQueryParameter("commonkey01", piJarPath).appendQueryParameter("commonkey02", piClassName).build();
    Class<?> activityClass;
    // A themeStyle of 1 from the "thstl" extra selects TaskPiTransActivity; null extras, a missing
    // key or any other value selects TaskPiActivity.
    if (themeStyle == 1)
      activityClass = TaskPiTransActivity.class;
    else
      activityClass = TaskPiActivity.class;
    Intent intent = new Intent(context, activityClass);
    intent.setData(uri);
    // All extras, including "thstl", are forwarded alongside the URI query parameters.
    if (extras != null)
      intent.putExtras(extras);
    intent.setFlags(268435456 | 134217728);
    try
    {
      context.startActivity(intent);
      return;
    }
    catch (Exception e)
    {
      Log.e("TaskPi", "[TaskPiUtil startTaskPiActivity]start activity, err: " + e.getMessage());
      return;
    }
  }
}
