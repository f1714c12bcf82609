package com.meri.service.access;

import Protocol.APuppet.EActionCode;
import Protocol.APuppet.EIgnoreState;
import Protocol.APuppet.ETextType;
import Protocol.APuppet.PAction;
import Protocol.APuppet.PActionList;
import Protocol.APuppet.PBundleKV;
import Protocol.APuppet.PNode;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.meri.service.monitor.AccessibilityDispatcher;

import java.util.ArrayList;
import java.util.List;

import meri.util.AccessHelper;
import meri.util.BaseHandler;

import pelmelix.common.utils.Log;

/**
 * Plays accessibility scripts (PActionList) through the app's accessibility service
 * (AccessibilityDispatcher): opens screens, finds views by text, description or id, clicks them,
 * scrolls lists and runs global actions, one step after the other on the main thread.
 * <p>
 * The listener hears onStart, then onProgress(step index, RESULT_*) after each step, then
 * onFinish. A step that does not succeed within its overtime ends as RESULT_OVERTIME, and the play
 * stops there unless the step may fail (ignoreOnFail). A cancelled play calls nothing more.
 */
public final class PuppetManager {

	private static final String TAG = "PuppetManager";

	/** canPlay: the accessibility service is not turned on. */
	public static final int ERR_SERVICE_NOT_ENABLE = -52;
	/** canPlay: another script is playing. */
	public static final int ERR_PLAYING = -8;

	/** How often a waiting step looks at the screen again. */
	private static final long POLL_INTERVAL = 200;
	/** How long a step waits for its screen or view when the action gives no overtime. */
	private static final long DEFAULT_OVERTIME = 5000;
	/** Pause after a step when the action gives no delaytime. */
	private static final long DEFAULT_DELAY = 300;

	/** attempt(): the step is not done yet, look again later. */
	private static final int RESULT_WAIT = -1;

	private static final PuppetManager sInstance = new PuppetManager();

	private final Handler mHandler = new BaseHandler(Looper.getMainLooper());
	private Play mPlay;

	private PuppetManager() {
	}

	public static PuppetManager getInstance() {
		return sInstance;
	}

	/**
	 * @return 0 when a script can play now, ERR_SERVICE_NOT_ENABLE while the accessibility service
	 *         is off, ERR_PLAYING while another script plays
	 */
	public int canPlay() {
		if (AccessibilityDispatcher.getInstance() == null) {
			return ERR_SERVICE_NOT_ENABLE;
		}
		synchronized (this) {
			if (mPlay != null) {
				return ERR_PLAYING;
			}
		}
		return 0;
	}

	/** Starts the script; a script still playing is cancelled first. */
	public void play(PActionList actions, AccessHelper.IPuppetListener listener) {
		ArrayList<PAction> list = actions == null || actions.actionList == null
				? new ArrayList<PAction>() : new ArrayList<PAction>(actions.actionList);
		final Play play = new Play(list, listener);
		synchronized (this) {
			if (mPlay != null) {
				mPlay.mCancelled = true;
			}
			mPlay = play;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				play.start();
			}
		});
	}

	public void cancelPlay() {
		synchronized (this) {
			if (mPlay != null) {
				mPlay.mCancelled = true;
				mPlay = null;
			}
		}
	}

	/** A window changed: a waiting step looks at once instead of at its next poll. */
	public void onAccessibilityEvent(AccessibilityEvent event) {
		final Play play;
		synchronized (this) {
			play = mPlay;
		}
		if (play != null && event != null
				&& (event.getEventType() & (AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
						| AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)) != 0) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					play.poke();
				}
			});
		}
	}

	private synchronized void onPlayEnd(Play play) {
		if (mPlay == play) {
			mPlay = null;
		}
	}

	/** One run of a script. All its methods run on the main thread. */
	private final class Play implements Runnable {
		final List<PAction> mActions;
		final AccessHelper.IPuppetListener mListener;
		volatile boolean mCancelled;
		int mIndex = -1;
		long mStepStart;
		boolean mWaiting;

		Play(List<PAction> actions, AccessHelper.IPuppetListener listener) {
			mActions = actions;
			mListener = listener;
		}

		void start() {
			if (mCancelled) {
				return;
			}
			if (mListener != null) {
				mListener.onStart();
			}
			nextStep();
		}

		void nextStep() {
			if (mCancelled) {
				return;
			}
			mIndex++;
			if (mIndex >= mActions.size()) {
				finish();
				return;
			}
			PAction action = mActions.get(mIndex);
			mStepStart = SystemClock.uptimeMillis();
			if (action.actionId == EActionCode.OPEN_VIEW && !openView(action)) {
				endStep(AccessHelper.IPuppetListener.RESULT_OVERTIME);
				return;
			}
			mWaiting = true;
			run();
		}

		/** Looks at the screen for the current step. */
		@Override
		public void run() {
			if (mCancelled || !mWaiting) {
				return;
			}
			mHandler.removeCallbacks(this);
			PAction action = mActions.get(mIndex);
			int result;
			try {
				result = attempt(action);
			} catch (Throwable t) {
				Log.e(TAG, "step " + mIndex, t);
				result = AccessHelper.IPuppetListener.RESULT_OVERTIME;
			}
			if (result == RESULT_WAIT) {
				long overtime = action.overtime > 0 ? action.overtime : DEFAULT_OVERTIME;
				if (SystemClock.uptimeMillis() - mStepStart < overtime) {
					mHandler.postDelayed(this, POLL_INTERVAL);
					return;
				}
				result = AccessHelper.IPuppetListener.RESULT_OVERTIME;
			}
			endStep(result);
		}

		void poke() {
			if (mWaiting && !mCancelled) {
				run();
			}
		}

		void endStep(int result) {
			mWaiting = false;
			PAction action = mActions.get(mIndex);
			Log.i(TAG, "step " + mIndex + " action " + action.actionId + " result " + result);
			if (mListener != null) {
				mListener.onProgress(mIndex, result);
			}
			if (mCancelled) {
				return;
			}
			if (result == AccessHelper.IPuppetListener.RESULT_OVERTIME && !action.ignoreOnFail) {
				finish();
				return;
			}
			long delay = action.delaytime > 0 ? action.delaytime : DEFAULT_DELAY;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					nextStep();
				}
			}, delay);
		}

		void finish() {
			onPlayEnd(this);
			if (!mCancelled && mListener != null) {
				mListener.onFinish();
			}
		}
	}

	/** One look at the screen for a step: a RESULT_* of the listener, or RESULT_WAIT. */
	private int attempt(PAction action) {
		AccessibilityDispatcher service = AccessibilityDispatcher.getInstance();
		if (service == null) {
			return RESULT_WAIT;
		}
		switch (action.actionId) {
			case EActionCode.OPEN_VIEW:
				return isOnMonitoredWindow(service, action) ? AccessHelper.IPuppetListener.RESULT_OK : RESULT_WAIT;
			case EActionCode.CLICK_WIDGET:
				return click(service.getRootInActiveWindow(), action);
			case EActionCode.SCROLL_LIST:
				return scroll(service.getRootInActiveWindow(), action);
			case EActionCode.GLOBAL_ACTION:
				// EGlobalAction's values are those of AccessibilityService.GLOBAL_ACTION_*.
				return service.performGlobalAction(action.globalAction)
						? AccessHelper.IPuppetListener.RESULT_OK : AccessHelper.IPuppetListener.RESULT_OVERTIME;
			default:
				Log.w(TAG, "unknown action " + action.actionId);
				return AccessHelper.IPuppetListener.RESULT_OVERTIME;
		}
	}

	/** Starts the screen that an OPEN_VIEW step names. */
	private boolean openView(PAction action) {
		AccessibilityDispatcher service = AccessibilityDispatcher.getInstance();
		if (service == null) {
			return false;
		}
		if (TextUtils.isEmpty(action.action) && TextUtils.isEmpty(action.pkgName) && TextUtils.isEmpty(action.uri)) {
			// Nothing to start: the step only waits for its monitored window.
			return true;
		}
		Intent intent = new Intent();
		if (!TextUtils.isEmpty(action.action)) {
			intent.setAction(action.action);
		}
		Uri uri = TextUtils.isEmpty(action.uri) ? null : Uri.parse(action.uri);
		if (uri != null && !TextUtils.isEmpty(action.intentType)) {
			intent.setDataAndType(uri, action.intentType);
		} else if (uri != null) {
			intent.setData(uri);
		} else if (!TextUtils.isEmpty(action.intentType)) {
			intent.setType(action.intentType);
		}
		if (!TextUtils.isEmpty(action.pkgName)) {
			intent.setPackage(action.pkgName);
			if (!TextUtils.isEmpty(action.className)) {
				intent.setClassName(action.pkgName, action.className);
			}
		}
		if (action.bundle != null) {
			for (PBundleKV kv : action.bundle) {
				putExtra(intent, kv);
			}
		}
		intent.setFlags(action.flags | Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			service.startActivity(intent);
			return true;
		} catch (Throwable t) {
			Log.e(TAG, "open view", t);
			return false;
		}
	}

	/** Value types as in MGuide.MBundle: 1 int, 2 long, 3 string, 5 boolean, 6 short. */
	private static void putExtra(Intent intent, PBundleKV kv) {
		try {
			switch (kv.valueType) {
				case 1:
					intent.putExtra(kv.aKey, Integer.parseInt(kv.aValue));
					break;
				case 2:
					intent.putExtra(kv.aKey, Long.parseLong(kv.aValue));
					break;
				case 5:
					intent.putExtra(kv.aKey, Boolean.parseBoolean(kv.aValue));
					break;
				case 6:
					intent.putExtra(kv.aKey, Short.parseShort(kv.aValue));
					break;
				default:
					intent.putExtra(kv.aKey, kv.aValue);
					break;
			}
		} catch (Throwable t) {
			Log.e(TAG, "extra " + kv.aKey, t);
		}
	}

	/** True when the active window belongs to one of the step's monitored packages (or it names none). */
	private static boolean isOnMonitoredWindow(AccessibilityDispatcher service, PAction action) {
		if (action.monitorPkg == null || action.monitorPkg.isEmpty()) {
			return true;
		}
		AccessibilityNodeInfo root = service.getRootInActiveWindow();
		if (root == null || root.getPackageName() == null) {
			return false;
		}
		return action.monitorPkg.contains(root.getPackageName().toString());
	}

	private int click(AccessibilityNodeInfo root, PAction action) {
		AccessibilityNodeInfo target = findTarget(root, action);
		if (target == null) {
			return RESULT_WAIT;
		}
		if (hasBrother(target, action.ignoreIfExistBrother)) {
			return AccessHelper.IPuppetListener.RESULT_IGNORE;
		}
		if ((action.ignoreState == EIgnoreState.CHECKED && target.isChecked())
				|| (action.ignoreState == EIgnoreState.NOT_CHECKED && !target.isChecked())) {
			return AccessHelper.IPuppetListener.RESULT_IGNORE;
		}
		AccessibilityNodeInfo clickable = clickableOf(target, action.parentName);
		if (clickable == null) {
			return RESULT_WAIT;
		}
		return clickable.performAction(AccessibilityNodeInfo.ACTION_CLICK)
				? AccessHelper.IPuppetListener.RESULT_OK : RESULT_WAIT;
	}

	/** Scrolls the list until the step's view shows; without a view to look for, scrolls once. */
	private int scroll(AccessibilityNodeInfo root, PAction action) {
		if (root == null) {
			return RESULT_WAIT;
		}
		boolean hasTarget = (action.text != null && !action.text.isEmpty())
				|| (action.text2 != null && !action.text2.isEmpty());
		if (hasTarget && findTarget(root, action) != null) {
			return AccessHelper.IPuppetListener.RESULT_OK;
		}
		AccessibilityNodeInfo list = findScrollable(root, action.scrollClsName);
		if (list == null) {
			return RESULT_WAIT;
		}
		if (!list.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)) {
			// The end of the list: the view is not in it.
			return AccessHelper.IPuppetListener.RESULT_OVERTIME;
		}
		return hasTarget ? RESULT_WAIT : AccessHelper.IPuppetListener.RESULT_OK;
	}

	private static AccessibilityNodeInfo findTarget(AccessibilityNodeInfo root, PAction action) {
		if (root == null) {
			return null;
		}
		AccessibilityNodeInfo node = find(root, action.className, action.textType, action.text, null);
		if (node == null && action.text2 != null && !action.text2.isEmpty()) {
			node = find(root, action.className, action.textType, action.text2, null);
		}
		return node;
	}

	/** Depth-first search of the tree under root for a node that matches, other than except (nodes are copies: compared by equals). */
	private static AccessibilityNodeInfo find(AccessibilityNodeInfo root, String className, int textType,
			List<String> texts, AccessibilityNodeInfo except) {
		if (root == null) {
			return null;
		}
		if ((except == null || !root.equals(except)) && matches(root, className, textType, texts)) {
			return root;
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			AccessibilityNodeInfo found = find(root.getChild(i), className, textType, texts, except);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static boolean matches(AccessibilityNodeInfo node, String className, int textType, List<String> texts) {
		if (!TextUtils.isEmpty(className)
				&& (node.getClassName() == null || !className.equals(node.getClassName().toString()))) {
			return false;
		}
		if (texts == null || texts.isEmpty()) {
			return !TextUtils.isEmpty(className);
		}
		CharSequence value;
		switch (textType) {
			case ETextType.DESCRIPTION:
				value = node.getContentDescription();
				break;
			case ETextType.VIEW_ID:
				value = node.getViewIdResourceName();
				break;
			default:
				value = node.getText();
				break;
		}
		if (value == null) {
			return false;
		}
		String s = value.toString().trim();
		for (String text : texts) {
			if (TextUtils.isEmpty(text)) {
				continue;
			}
			if (textType == ETextType.FUZZY_TEXT) {
				if (s.contains(text)) {
					return true;
				}
			} else if (textType == ETextType.VIEW_ID) {
				if (s.equals(text) || s.endsWith(":id/" + text)) {
					return true;
				}
			} else if (s.equals(text.trim())) {
				return true;
			}
		}
		return false;
	}

	/** True when the node has a relative (under its ancestor parentLevel up, default 1) that matches brother. */
	private static boolean hasBrother(AccessibilityNodeInfo node, PNode brother) {
		if (brother == null || ((brother.text == null || brother.text.isEmpty()) && TextUtils.isEmpty(brother.className))) {
			return false;
		}
		AccessibilityNodeInfo ancestor = node;
		int level = brother.parentLevel > 0 ? brother.parentLevel : 1;
		for (int i = 0; i < level && ancestor != null; i++) {
			ancestor = ancestor.getParent();
		}
		return ancestor != null && find(ancestor, brother.className, brother.textType, brother.text, node) != null;
	}

	/** The node to click: the nearest ancestor of class parentName if one is named, else the nearest clickable. */
	private static AccessibilityNodeInfo clickableOf(AccessibilityNodeInfo node, String parentName) {
		AccessibilityNodeInfo n = node;
		while (n != null) {
			if (TextUtils.isEmpty(parentName) ? n.isClickable()
					: n.getClassName() != null && parentName.equals(n.getClassName().toString())) {
				return n;
			}
			n = n.getParent();
		}
		return null;
	}

	private static AccessibilityNodeInfo findScrollable(AccessibilityNodeInfo root, String className) {
		if (root == null) {
			return null;
		}
		if (root.isScrollable() && (TextUtils.isEmpty(className)
				|| (root.getClassName() != null && className.equals(root.getClassName().toString())))) {
			return root;
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			AccessibilityNodeInfo found = findScrollable(root.getChild(i), className);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
