/*
 * An activity that asks the user for the runtime permissions named in its "permissions" extra and
 * reports the outcome as its result code plus result extras. onCreate rejects a launch without
 * that extra and restores a flag that onSaveInstanceState always sets. onResume checks the
 * permissions and either finishes at once or asks the system for the denied ones.
 * onRequestPermissionsResult turns the answer into a PermissionsConst status, then a pool task
 * clears the static group set and marks each group in the config DAO as already asked.
 */
package meri.service.usespermission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import java.util.ArrayList;
import java.util.HashSet;

import meri.service.ThreadPoolManager;

public class PermissionsActivity extends Activity
{
  private static final String TAG = "PermissionsActivity";
  private static final String IS_REQUESTING_PERMISSIONS = "i_r_ing_p";
  /**
   * Static, so it is shared by every instance; onResume adds the group of each permission it asks
   * for, and setPermissionsRequested removes it once the answer arrives.
   */
  private static HashSet<String> permGroupInRequest = new HashSet();
  private static final int PERMISSION_REQUEST_CODE = 100;
  /**
   * True only when the activity was rebuilt from saved state, so onResume does not send a second
   * request while the first dialog is still pending.
   */
  private boolean mIsRequestingPermissions;

  /**
   * The caller's onActivityResult receives the PermissionsConst status as its result code and the
   * permission arrays as extras.
   */
  public static void startActivityForResult(Activity activity, int requestCode, String... permissions)
  {
    Intent intent = new Intent(activity, PermissionsActivity.class);
    // FLAG_ACTIVITY_NO_ANIMATION
    intent.setFlags(65536);
    intent.putExtra("permissions", permissions);

    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * NEW_TASK lets a non-activity context launch this, but no result goes back to the caller.
   */
  public static void startActivity(Context context, String... permissions)
  {
    Intent intent = new Intent(context, PermissionsActivity.class);
    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_NO_ANIMATION
    intent.setFlags(268500992);
    intent.putExtra("permissions", permissions);
    context.startActivity(intent);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Without the extra onResume would have nothing to check, so a bad launch fails here rather
    // than later.
    if ((getIntent() == null) || (!getIntent().hasExtra("permissions"))) {
      throw new RuntimeException("arg illegal");
    }
    this.mIsRequestingPermissions = false;
    if (savedInstanceState != null)
      this.mIsRequestingPermissions = savedInstanceState.getBoolean("i_r_ing_p", false);
  }

  @SuppressLint({"NewApi"})
  protected void onResume()
  {
    super.onResume();
    if (this.mIsRequestingPermissions) {
      return;
    }
    String[] permissions = getIntent().getStringArrayExtra("permissions");
    ArrayList<String> permissionsDenied = new ArrayList<String>();
    // The util fills permissionsDenied as a side effect; that list drives the request below.
    int result = PermissionsUtil.checkPermissions(this, permissions, permissionsDenied);
    // Nothing is asked when all are already granted; the result carries only the permissions
    // extra, with no grant array.
    if (result == PermissionsConst.PERMISSIONS_ALL_GRANTED) {
      Intent grantedIntent = new Intent();
      grantedIntent.putExtra("permissions", permissions);
      setResult(result, grantedIntent);
      finish();
      return;
    }
    ArrayList<String> permissionsUnrequested = new ArrayList<String>();
    // Every denied permission is requested; its group joins the shared set the first time it
    // appears. A permission with no group mapping gives null, which HashSet stores like any other
    // value.
    for (String permission : permissionsDenied) {
      String permissionGroup = PermissionsConst.PERMISSION_GROUPS.get(permission);
      if (!permGroupInRequest.contains(permissionGroup)) {
        permissionsUnrequested.add(permission);
        permGroupInRequest.add(permissionGroup);
      } else {
        permissionsUnrequested.add(permission);
      }
    }
    // Reached only when the check reported a status other than all-granted yet listed no denied
    // permission; the caller then gets -1 with empty arrays.
    if (permissionsUnrequested.isEmpty()) {
      Intent emptyIntent = new Intent();
      emptyIntent.putExtra("permissions", new String[0]);
      emptyIntent.putExtra("grants_rsts", new int[0]);
      setResult(-1, emptyIntent);
      finish();
      return;
    }
    String[] permissionsNeeded = new String[ permissionsUnrequested.size()];
    // Request code 100 equals PERMISSION_REQUEST_CODE, the only code onRequestPermissionsResult
    // acts on.
    requestPermissions(permissionsUnrequested.toArray(permissionsNeeded), 100);
  }

  public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults)
  {
    if (requestCode == 100) {
      ((ThreadPoolManager)ServiceCenter.getHostUseService(4)).addUrgentTask(new Runnable() {
        public void run() {
          PermissionsActivity.this.setPermissionsRequested(permissions);
        }
      }
      , "SetRequestedPermissions");
      Intent intent = new Intent();
      intent.putExtra("permissions", permissions);
      intent.putExtra("grants_rsts", grantResults);
      setResult(checkPermissionsRequestResult(permissions, grantResults), intent);
      finish();
    }
  }

  protected void onSaveInstanceState(Bundle outState)
  {
    // Always true, so any instance rebuilt from this state treats the request as already sent.
    outState.putBoolean("i_r_ing_p", true);
    super.onSaveInstanceState(outState);
  }

  private void setPermissionsRequested(String[] permissions)
  {
    if ((permissions == null) || (permissions.length == 0)) {
      return;
    }

    NewConfigDao configDao = NewConfigDao.getInstance();

    for (String permission : permissions) {
      String permissionGroup = PermissionsConst.PERMISSION_GROUPS.get(permission);
      // Groups with no mapping are skipped for the DAO; a mapped group is written only while it
      // still counts as a first request.
      if ((!TextUtils.isEmpty(permissionGroup)) && (configDao.isPermissionFirstRequest(permissionGroup))) {
        configDao.setPermissionNotFirstRequest(permissionGroup);
      }
      if (permGroupInRequest.contains(permissionGroup))
        permGroupInRequest.remove(permissionGroup);
    }
  }

  private int checkPermissionsRequestResult(String[] permissions, int[] grantResults)
  {
    // Empty, null or mismatched arrays cannot be paired index by index, so they give -2 and
    // nothing is broadcast.
    if ((permissions == null) || (permissions.length == 0) || (grantResults == null) || (grantResults.length == 0) || (permissions.length != grantResults.length))
    {
      return PermissionsConst.PERMISSIONS_ARG_ILLEGAL;
    }

    int permDeniedCount = 0;
    ArrayList<String> grantPermissions = new ArrayList<String>();
    // Only -1 counts as denied; any other value counts as granted. Example: results [0, -1, 0]
    // give one denial out of three, so the two granted permissions are broadcast and 0 (part
    // granted) is returned.
    for (int i = 0; i < grantResults.length; i++)
      if (grantResults[i] == -1) {
        permDeniedCount++;
      } else {
        grantPermissions.add(permissions[i]);
      }
    if (!grantPermissions.isEmpty()) {
      PermissionsUtil.broadcastPermissionGrantedMsg(grantPermissions);
    }
    if (permDeniedCount == 0)
      return PermissionsConst.PERMISSIONS_ALL_GRANTED;
    if (permDeniedCount < grantResults.length) {
      return PermissionsConst.PERMISSIONS_PART_GRANTED;
    }

    return PermissionsConst.PERMISSIONS_ALL_DENIED;
  }
}
