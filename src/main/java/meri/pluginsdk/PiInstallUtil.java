/*
 * Builds InstallInfo requests to install, update and uninstall plugins. Each request goes to the
 * foreground or background plugin manager, chosen by the current process run type, and that
 * manager later answers through a PluginCallback. InstallInfo is Parcelable, so a request can be
 * written to a Parcel in a fixed field order. The deprecated batch install wraps the caller's
 * callback in a proxy that collects one reply per plugin; once every requested id has answered, it
 * posts one combined Bundle through the thread handler and a work queue. Helpers also build icon
 * file paths, find bundled asset jar paths and check whether a plugin jar uses native libraries.
 */
package meri.pluginsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meri.service.ServiceCenter;
import com.tencent.server.back.BackPiManager;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.NewPiInfoDB;
import com.tencent.server.base.PiFileParser;
import com.tencent.server.fore.ForePiManager;

import java.io.File;
import java.util.ArrayList;

import meri.service.WorkQueue;

import pelmelix.common.messageloop.AsyncTask;
import pelmelix.common.utils.Log;

/**
 * 插件安装接口实现类
 */
public class PiInstallUtil
{
	/**
	 * 插件接口的TAG
	 */
	public static final String TAG = "PiInstall";

	/****************************************************
	 * 插件类型
	 ****************************************************/
	/** 通用类型 */
	public static final int COMMON_PI = 0;
	
	/** 非核心插件 */
	public static final int NON_CORE_PI = 1;

	/** 带默认ICON的通用类型 */
	public static final int COMMON_PI_DEFAULT = 2;

	/** 未知类型 */
	public static final int UNKNOWN_PI = 99;

	/*****************************************************
	 * 安装管理器队列 操作 常量
	 *****************************************************/
	/** 插件的安装操作 */
	public static final int INSTALL = 1;

	/** 插件的更新操作 */
	public static final int UPDATE = 2;

	/** 卸载插件操作 */
	public static final int UNINSTALL = 3;

	/** 更新并重载插件操作 */
	public static final int UPDATE_RELOAD = 4;

	/*******************************************************
	 * Bit Flag 说明
	 ***********************************************************/
	/** Bit Flag 卸载插件时： 卸载插件且删除插件Jar */
	public static final int FLAG_UNINSTALL_DEL_JAR = 0x01;

	/** Bit Flag 卸载插件时： 延迟卸载插件 */
	public static final int FLAG_UNINSTALL_DELAYED = 0x02;

	/**
	 * 提供安装插件需要提供的信息和安装请求标记
	 */
	public static class InstallInfo implements Parcelable
	{
		/** 插件类型 */
		public int mPiType = -1;

		/** 插件ID */
		public int mPiId = 0;

		/** 插件jar包路径 */
		public String mPiPath = null;

		/** 插件重要级别 */
		public int mPiDisplayLevel = -1;

		/** bit Flag 卸载插件选项 */
		public int mFlag = -1;

		/**
		 * 初始化
		 */
		public InstallInfo()
		{

		}

		/**
		 * 初始化
		 * 
		 * @param source 序列化对象
		 */
		InstallInfo(Parcel source)
		{
			// Fields are read in exactly the order writeToParcel writes them (type, id, path,
			// display level, flag); changing one side without the other shifts every later value.
			this.mPiType = source.readInt();
			this.mPiId = source.readInt();
			this.mPiPath = source.readString();
			this.mPiDisplayLevel = source.readInt();
			this.mFlag = source.readInt();
		}

		/**
		 * 实现Parcelable.Creator接口
		 */
		public static final Parcelable.Creator<InstallInfo> CREATOR = new Parcelable.Creator<InstallInfo>() {
			public InstallInfo createFromParcel(Parcel in) {
				return new InstallInfo(in);
			}

			public InstallInfo[] newArray(int size) {
				return new InstallInfo[size];
			}

		};

		/**
		 * 实现Parcelable的方法
		 */
		public int describeContents() {
			return 0;
		}

		/**
		 * 实现Parcelable的方法
		 */
		public void writeToParcel(Parcel dest, int flags) {
			// This write order must stay in step with the Parcel constructor above.
			dest.writeInt(mPiType);
			dest.writeInt(mPiId);
			dest.writeString(mPiPath);
			dest.writeInt(mPiDisplayLevel);
			dest.writeInt(mFlag);
		}

	}

	/**
	 * 安装一个插件
	 * 
	 * @param piId 插件ID
	 * @param piPath 插件jar包路径（可为空）
	 * @param callback 异步回调，安装完成后会触发回调
	 */
	public static void installPi(int piId, String piPath, PluginCallback callback) {
		// This method never sets mPiDisplayLevel or mFlag, so both keep their -1 defaults.
		InstallInfo piInfo = new InstallInfo();
		piInfo.mPiId = piId;
		piInfo.mPiPath = piPath;
		// An empty or null path marks a non-core plugin, so installPi(8, null, cb) sends
		// NON_CORE_PI, while a real jar path sends COMMON_PI.
		piInfo.mPiType = TextUtils.isEmpty(piInfo.mPiPath) ? NON_CORE_PI
				: COMMON_PI;

		int nRunType = BasePiApplication.getCurrentProcessRuntype();
		Log.i(TAG, "call installPi() @ " + nRunType + ", id: "
				+ piInfo.mPiId + ", path: " + piInfo.mPiPath);
		// Run type 0 goes to the foreground manager and 1 to the background manager with request
		// code 5; any other run type posts nothing, so the callback is never called.
		if (nRunType == 0) {
			ForePiManager manager = (ForePiManager) ForePiManager.getPiManager();
			manager.postInstallPiTask(piInfo, callback);
		} else if (nRunType == 1) {
			BackPiManager manager = (BackPiManager) BackPiManager.getPiManager();
			manager.postPiInstallation(piInfo, callback, 5);
		}
	}

	/**
	 * 更新一个插件
	 * 
	 * @param piId 插件ID
	 * @param piPath 插件jar包路径
	 * @param callback 异步回调，更新完成后会触发回调
	 */
	public static void updatePi(int piId, String piPath, PluginCallback callback) {
		InstallInfo piInfo = new InstallInfo();
		// Updates are always typed COMMON_PI whatever the path is; the background route passes
		// request code 7.
		piInfo.mPiType = COMMON_PI;
		piInfo.mPiId = piId;
		piInfo.mPiPath = piPath;

		int nRunType = BasePiApplication.getCurrentProcessRuntype();
		Log.i(TAG, "call updatePi() @ " + nRunType + ", id: "
				+ piInfo.mPiId + ", path: " + piInfo.mPiPath);
		if (nRunType == 0) {
			ForePiManager manager = (ForePiManager) ForePiManager.getPiManager();
			manager.postUpdatePiTask(piInfo, callback);
		} else if (nRunType == 1) {
			BackPiManager manager = (BackPiManager) BackPiManager.getPiManager();
			manager.postPiInstallation(piInfo, callback, 7);
		}
	}

	/**
	 * 卸载一个插件
	 * 
	 * @param piId 插件ID
	 * @param flag 卸载选项，见FLAG_UNINSTALL_*
	 * @param callback 异步回调，卸载完成后会触发回调
	 */
	public static void uninstallPi(int piId, int flag,PluginCallback callback) {
		InstallInfo piInfo = new InstallInfo();
		piInfo.mPiId = piId;
		// Removal sends only id and flag; mPiPath stays null, which is why the log line prints a
		// null path. The background route passes request code 6, the same code the deprecated
		// background uninstall helpers use.
		piInfo.mFlag = flag;

		int nRunType = BasePiApplication.getCurrentProcessRuntype();
		Log.i(TAG, "call uninstallPi() @ " + nRunType + ", id: "
				+ piInfo.mPiId + ", path: " + piInfo.mPiPath);
		if (nRunType == 0) {
			ForePiManager manager = (ForePiManager) ForePiManager.getPiManager();
			manager.postUninstallPiTask(piInfo, callback);
		} else if (nRunType == 1) {
			BackPiManager manager = (BackPiManager) BackPiManager.getPiManager();
			manager.postPiInstallation(piInfo, callback, 6);
		}
	}

	/**
	 * 获取插件ICON存放目录及文件名
	 * 
	 * @return 插件ICON存放目录及文件名
	 */
	public static String getPiIconPath(int piId) {
		Context context = BasePiApplication.getAppContext();
		// getDir creates the private directory if it is missing, so the returned file's parent
		// exists before any icon is written; for piId 12 the path ends in /i_12.png inside that
		// directory.
		File isVis = context.getDir("p_icon", Context.MODE_PRIVATE);
		String piPath = isVis.getAbsolutePath();
		piPath += (File.separator + "i_" + piId + ".png");
		return piPath;
	}

	/**
	 * 返回插件在本地Assets目录的插件路径
	 * 
	 * @param piId 插件Id
	 * @return 插件jar包路径
	 */
	public static String getAssetsJarPath(int piId) {
		/**
		 * 获取在Assets中的jar包路径信息，plugins目录中没有时再查dpi目录
		 */
		PiFileParser.AssetsJarPathInfo pathInfo = PiFileParser.getAssetsPiJarPath(piId,
				"plugins");
		// Tries the dpi asset folder only when the plugins folder gives no path; the result can
		// still be empty if neither folder holds the jar.
		if (TextUtils.isEmpty(pathInfo.mPath)) {
			pathInfo = PiFileParser.getAssetsPiJarPath(piId,
					"dpi");
		}
		return pathInfo.mPath;
	}

	public static boolean isJarPiUseSo(int piId) {
		boolean ret = false;
		// A plugin with no record in the info database reports false; otherwise its jar is parsed,
		// and a native library count above zero means true.
		IPiInfo info = NewPiInfoDB.getInstance().getPiInfoById(piId);
		if (info != null) {
			int result = PiFileParser.getPiJarUseSoCount(info.filePath, null);
			ret = result > 0 ? true : false;
		}
		return ret;
	}

	/************************************************
	 * ---------------以下通用接口即将过期，请使用上面的接口------------
	 ***************************************************/

	/**
	 * 
	 * @param piId
	 * @param piPath
	 * @param piDisplayLevel
	 * @param callback
	 * @deprecated Use installPi(int, String, PluginCallback)
	 */
	@Deprecated
	public static void installCommonPi(int piId, String piPath,
			int piDisplayLevel, PluginCallback callback) {
		// Always goes to the foreground manager, whatever process this runs in, and passes the
		// caller's display level through.
		InstallInfo piInfo = new InstallInfo();
		piInfo.mPiType = COMMON_PI;
		piInfo.mPiId = piId;
		piInfo.mPiPath = piPath;
		piInfo.mPiDisplayLevel = piDisplayLevel;
		ForePiManager manager = (ForePiManager) ForePiManager.getPiManager();
		manager.postInstallPiTask(piInfo, callback);
	}

	/**
	 * 
	 * @param piIds
	 * @param piPaths
	 * @param piDisplayLevels
	 * @param callback
	 * @deprecated Use installPi(int, String, PluginCallback), for each pi.
	 */
	@Deprecated
	public static void installCommonPiBatch(ArrayList<Integer> piIds,
			final ArrayList<String> piPaths,
			final ArrayList<Integer> piDisplayLevels, final PluginCallback callback) {
		/**
		 * 如果任一参数为空或个数不匹配或参数个数为0，报告错误
		 */
		if (null == piIds || null == piPaths || null == piDisplayLevels
				|| piIds.size() <= 0 || piIds.size() != piPaths.size()
				|| piIds.size() != piDisplayLevels.size()) {
			// Reached when any list is null, piIds is empty or the three lists differ in length;
			// the failure is still reported later on the thread handler rather than by throwing.
			final ArrayList<Integer> idList = piIds;
			BasePiApplication.getThreadHandler().post(new Runnable() {
				public void run() {
					Message tempMsg = new Message();
					tempMsg.what = INSTALL;
					tempMsg.arg1 = -9;
					// If piIds itself was null there are no ids to report, so the message carries
					// only what and an arg1 of -9, and obj stays null.
					if (null != idList) {
						Bundle bundle = null;
						if (null != callback) {
							// The caller's own Bundle is reused when there is one, so the result
							// keys are added next to whatever the caller stored in it.
							bundle = callback.getBundle();
						}
						if (bundle == null) {
							bundle = new Bundle();
						}

						/**
						 * 组装要返回的结果数据，每个插件都标记为错误
						 */
						ArrayList<Integer> piList = new ArrayList<Integer>();
						ArrayList<Integer> errList = new ArrayList<Integer>();
						// Each requested id gets a -9 at the same index, so ids [3, 5] give p.i.l
						// [3, 5] and rq.ret [-9, -9].
						for (int piId : idList) {
							piList.add(piId);
							errList.add(-9);
						}

						bundle.putIntegerArrayList("p.i.l", piList);
						bundle.putIntegerArrayList("rq.ret",
								errList);
						tempMsg.obj = bundle;
					}

					/**
					 * 调用回调方法
					 */
					if (callback != null) {
						final PluginCallback temp = callback;
						final Message msg = tempMsg;
						// The callback runs as a task on the host work queue service, not directly
						// on the handler thread.
						final WorkQueue mWorkQueue = (WorkQueue) ServiceCenter
								.getHostUseService(7);
						mWorkQueue.postTask(new AsyncTask() {
							public void run() {
								temp.handleMessage(msg);
							}

							public String getName() {
								return "pi_install_msg_callback, "
										+ temp.getClass().getName();
							}
						}, 1);
					}
				}
			});

			return;
		}

		// 用于保存安装结果
		final ArrayList<Integer> resultIdList = new ArrayList<Integer>();
		// resultIdList and resultList grow in the order replies arrive, not the order of the
		// request, and stay index-aligned: entry i of each belongs to the same reply.
		final ArrayList<Integer> resultList = new ArrayList<Integer>();
		
		// 等待结果列表，每收到一个安装/更新回调，从列表里删一个
		final ArrayList<Integer> pendingIdList = new ArrayList<Integer>();
		// pendingIdList is a separate copy, so replies are crossed off without touching the
		// caller's list; an id listed twice appears twice and needs two replies.
		for (int id : piIds) {
			pendingIdList.add(id);
		}
		Log.i(TAG, "installCommonPiBatch(), pending pis: " + pendingIdList.toString());
		
		// 代理回调，用于等待所有插件安装完成，统一回调给客户端
		PluginCallback proxy = new PluginCallback() {
			@Override
			public boolean handleMessage(Message msg) {
				Log.i(TAG, "installCommonPiBatch() proxy callback handleMessage(msg: " + msg.what +
						", pi: " + msg.arg2 + ", ret: " + msg.arg1 + ")");
				// arg1：成功或者错误码，arg2：插件ID
				resultIdList.add(msg.arg2);
				resultList.add(msg.arg1);
				// indexOf followed by remove(int) deletes by position, so an unknown id (index -1)
				// removes nothing, and each reply drops only one copy of a repeated id.
				int index = pendingIdList.indexOf(msg.arg2);
				if (0 <= index && index < pendingIdList.size()) {
					pendingIdList.remove(index);
				}
				// 最后一个回调来时，回调客户端
				if (0 == pendingIdList.size()) {
					if (null != callback) {
						BasePiApplication.getThreadHandler().post(new Runnable() {
							public void run() {
								/**
								 * 初始化结果消息
								 */
								final Message tempMsg = new Message();
								tempMsg.what = INSTALL;
								// arg1 is 0 for the batch as a whole even when single plugins
								// failed; each plugin's outcome is only in the rq.ret list.
								tempMsg.arg1 = 0;

								Bundle bundle = null;
								bundle = callback != null ? callback.getBundle()
										: null;
								if (bundle == null) {
									bundle = new Bundle();
								}

								bundle.putIntegerArrayList("p.i.l",
										resultIdList);
								bundle
								.putIntegerArrayList("rq.ret",
										resultList);
								tempMsg.obj = bundle;

								if (null != callback) {
									final PluginCallback temp = callback;
									final Message msg = tempMsg;
									final WorkQueue mWorkQueue = (WorkQueue) ServiceCenter
											.getHostUseService(7);
									mWorkQueue.postTask(
											new AsyncTask() {
												public void run() {
													temp
													.handleMessage(msg);
													Log.i(TAG, "installCommonPiBatch() call PluginCallback");
												}

												public String getName() {
													return "pi_install_msg_callback, "
															+ temp.getClass()
															.getName();
												}
											}, 1);
								}
							}
						});
					} else {
						Log.i(TAG, "installCommonPiBatch() PluginCallback is null");
					}
				}
				return true;
			}
		};

		// 循环报名回调，收集安装结果
		for (int i = 0; i < piIds.size(); i++) {
			// Each plugin gets its own foreground install request, and all of them share the one
			// proxy callback that gathers their replies.
			final int piId = piIds.get(i); 
			final String piPath = piPaths.get(i);
			final int piDisplayLevel = piDisplayLevels.get(i);

			InstallInfo piInfo = new InstallInfo();
			piInfo.mPiType = COMMON_PI;
			piInfo.mPiId = piId;
			piInfo.mPiPath = piPath;
			piInfo.mPiDisplayLevel = piDisplayLevel;
			ForePiManager manager = (ForePiManager) ForePiManager.getPiManager();
			manager.postInstallPiTask(piInfo, proxy);
		}
	}

	/**
	 * 
	 * @param piId
	 * @param callback
	 * @deprecated Use installPi(int, String, PluginCallback)
	 */
	@Deprecated
	public static void installNonCorePi(int piId, PluginCallback callback) {
		// Non-core installs send an empty path and display level 0, and always use the foreground
		// manager.
		InstallInfo piInfo = new InstallInfo();
		piInfo.mPiType = NON_CORE_PI;
		piInfo.mPiId = piId;
		piInfo.mPiPath = "";
		piInfo.mPiDisplayLevel = 0;
		ForePiManager manager = (ForePiManager) ForePiManager.getPiManager();
		manager.postInstallPiTask(piInfo, callback);
	}

	/**
	 * 
	 * @param piId
	 * @param callback
	 * @deprecated Use installPi(int, String, PluginCallback)
	 */
	@Deprecated
	public static void installNonCorePiAtBg(int piId, PluginCallback callback) {
		// Builds the same request as installNonCorePi but sends it to the background manager with
		// request code 5, as the background branch of installPi does.
		InstallInfo piInfo = new InstallInfo();
		piInfo.mPiType = NON_CORE_PI;
		piInfo.mPiId = piId;
		piInfo.mPiPath = "";
		piInfo.mPiDisplayLevel = 0;
		BackPiManager manager = (BackPiManager) BackPiManager.getPiManager();
		manager.postPiInstallation(piInfo, callback, 5);
	}

	/**
	 * 
	 * @param piId
	 * @param flag
	 * @param callback
	 * @deprecated Use uninstallPi(int, int, PluginCallback)
	 */
	@Deprecated
	public static void uninstallPiAtBg(int piId, int flag,PluginCallback callback) {
		InstallInfo piInfo = new InstallInfo();
		piInfo.mPiId = piId;
		piInfo.mFlag = flag;
		BackPiManager manager = (BackPiManager) BackPiManager.getPiManager();
		manager.postPiInstallation(piInfo, callback, 6);
	}

	/**
	 * 卸载多个插件并重启
	 * 
	 * @param piList ID array
	 * @deprecated
	 */
	@Deprecated
	public static void uninstallPisAndReboot(ArrayList<Integer> piList,
			PluginCallback callback) {
		ForePiManager manager = (ForePiManager) ForePiManager.getPiManager();

		manager.uninstallPisAndReboot(piList, callback);
	}

	/**
	 * 
	 * @param piId
	 * @param piPath
	 * @param piDisplayLevel
	 * @param callback
	 * @deprecated Use updatePi(int, String, PluginCallback)
	 */
	@Deprecated
	public static void updateCommonPi(int piId, String piPath,
			int piDisplayLevel, PluginCallback callback) {
		InstallInfo piInfo = new InstallInfo();
		piInfo.mPiType = COMMON_PI;
		piInfo.mPiId = piId;
		piInfo.mPiPath = piPath;
		piInfo.mPiDisplayLevel = piDisplayLevel;
		ForePiManager manager = (ForePiManager) ForePiManager.getPiManager();
		manager.postUpdatePiTask(piInfo, callback);
	}

	/**
	 * 安装一个插件，仅能传入插件Id
	 * 
	 * @param context Plugin context（未使用）.
	 * @param id 插件Id
	 * @param callback 异步接口回调，安装完成后会触发回调
	 * @deprecated Use installPi(int, String, PluginCallback)
	 */
	@Deprecated
	public static void installPi(PluginContext context, int id,
			PluginCallback callback) {
		// The context argument is ignored; the id is installed as a non-core plugin with an empty
		// path.
		installNonCorePi(id, callback);
	}

	/**
	 * 卸载多个插件
	 * 
	 * @param context Plugin context（未使用）.
	 * @param pids 插件ID数组
	 * @param callback 异步接口回调，卸载完成后会触发回调
	 * @param reboot 未使用
	 * @deprecated Use uninstallPi(int, int, PluginCallback)
	 */
	@Deprecated
	public static void uninstallPis(PluginContext context,
			ArrayList<Integer> pids, PluginCallback callback, boolean reboot) {
		// Both context and reboot are ignored; this always takes the uninstall-and-reboot path.
		uninstallPisAndReboot(pids, callback);
	}

	/**
	 * 卸载插件
	 * 
	 * @param id 插件ID
	 * @param callback 异步接口回调，卸载完成后会触发回调
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static void uninstallPi(int id, PluginCallback callback) {
		InstallInfo piInfo = new InstallInfo();
		// mFlag keeps its -1 default here, unlike the boolean overload, which sends 0 or
		// FLAG_UNINSTALL_DEL_JAR.
		piInfo.mPiId = id;

		ForePiManager manager = (ForePiManager) ForePiManager.getPiManager();
		manager.postUninstallPiTask(piInfo, callback);
	}

	/**
	 * 卸载插件
	 * 
	 * @param id 要卸载的插件Id
	 * @param delJar 是否删除Jar 
	 * @param callback 异步接口回调，卸载完成后会触发回调
	 * @deprecated Use uninstallPi(int, int, PluginCallback)
	 */
	@Deprecated
	public static void uninstallPi(int id, boolean delJar,
			PluginCallback callback) {
		InstallInfo piInfo = new InstallInfo();
		piInfo.mPiId = id;
		// true maps to FLAG_UNINSTALL_DEL_JAR (0x01) and false to 0, so this overload can never
		// set FLAG_UNINSTALL_DELAYED.
		piInfo.mFlag = delJar? FLAG_UNINSTALL_DEL_JAR:0;

		ForePiManager manager = (ForePiManager) ForePiManager.getPiManager();
		manager.postUninstallPiTask(piInfo, callback);
	}

	/**
	 * @deprecated Use uninstallPi(int, boolean, PluginCallback)
	 */
	@Deprecated
	public static void uninstallPiAtBg(int id, boolean delJar,
			PluginCallback callback) {
		InstallInfo piInfo = new InstallInfo();
		piInfo.mPiId = id;
		piInfo.mFlag = delJar? FLAG_UNINSTALL_DEL_JAR:0;
		
		BackPiManager manager = (BackPiManager) BackPiManager.getPiManager();
		// Background form of the boolean overload, posted with request code 6 like the other
		// background uninstall calls.
		manager.postPiInstallation(piInfo, callback, 6);
	}

	/**
	 * 返回插件在本地Assets的plugins目录中的插件路径
	 * 
	 * @param piId 插件Id
	 * @deprecated Use getAssetsJarPath(int) instead
	 */
	@Deprecated
	public static String getAssetsCommonJarPath(int piId) {
		/**
		 * 获取在Assets中的jar包路径信息
		 */
		PiFileParser.AssetsJarPathInfo pathInfo = PiFileParser.getAssetsPiJarPath(piId,
				"plugins");
		// Unlike getAssetsJarPath, this tries no dpi fallback, so a plugin stored only under dpi
		// gives an empty path.
		return pathInfo.mPath;
	}
}
