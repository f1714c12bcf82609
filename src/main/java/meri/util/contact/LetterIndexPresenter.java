/*
 * Keeps a contact ListView, a letter index bar and a floating letter TextView in step. Touching a
 * letter on the bar maps it through the search list to a data index, adds the header count and
 * jumps the list there. Scrolling the list goes the other way: it reads the first pinyin letter of
 * the top visible item and highlights it on the bar through a message on the main-thread handler.
 * The floating letter shows during either action and is hidden by a RemoveWindow runnable posted 2
 * seconds after the finger lifts or scrolling goes idle, each repost first cancelling the pending
 * one. init must be called to register the listeners, and nothing reacts before that.
 */
package meri.util.contact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import uilib.components.QLetterSelectListView;
import uilib.components.list.QListAdapter;

/**
 * listview.A,B,C,D,E,F Indexh类
 */
public class LetterIndexPresenter implements
		QLetterSelectListView.OnTouchingLetterChangedListener,
		AbsListView.OnScrollListener, View.OnTouchListener, View.OnClickListener {

	/**
	 * 字母索引被选中
	 */
	public static final int MSG_CONTACT_HOTWORD_LETTER_SELECT = 1;

	/**
	 * 同步索引条章与listview
	 */
	public static final int MSG_UPDATE_SELECT_LETTER = 2;

	/**
	 * 热词被选中
	 */
	public static final int MSG_CONTACT_HOTWORD_SELECT = 3;

	/**
	 * Delay of 2000 ms between the end of a touch or scroll and hiding the floating letter.
	 */
	protected static final int LETTER_STOP_TIME_MILLS = 2 * 1000;

	private final ListView mListView;
	private final QLetterSelectListView mLetterListView;
	private final Context mContext;
	private final TextView mDialogTextView;

	/**
	 * First visible list position at the last synced onScroll; it starts at 0, so a first callback
	 * that reports position 0 is skipped.
	 */
	protected int mPreItemPos;

	/**
	 * Set false when the list is moved by forceListViewSetSelection, and back to true when
	 * onScroll handles a scroll while the bar is untouched.
	 */
	protected boolean mIsListViewScrollNature = true;

	/**
	 * True from onTouchDown until onTouchUp, resetSlef or a list ACTION_CANCEL; while it is true,
	 * onScroll does not update the bar or the floating letter.
	 */
	protected boolean mIsTouchLetter;

	protected boolean mReady;

	private QListAdapter mContactListAdapter;

	/**
	 * Set on a list ACTION_DOWN; while it is true, onScroll does not schedule hiding of the
	 * floating letter.
	 */
	protected boolean mIsTouchListView;

	/**
	 * 热词，字母索引统一处理
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Bound to the main looper, so bar and dialog updates run on the UI thread whichever
			// thread sends. arg1 carries the letter's char code for a letter select and the data
			// index for a bar update.
			switch (msg.what) {
			case MSG_CONTACT_HOTWORD_LETTER_SELECT:

				char letter = (char) msg.arg1;
				handleLetterSelect(letter + "");
				break;
			case MSG_UPDATE_SELECT_LETTER:
				updateSelectLetter(msg.arg1);
				break;
			case MSG_CONTACT_HOTWORD_SELECT:
				// A hotword selection halts list scrolling and hides the floating letter at once
				// instead of waiting for the delayed hide.
				forceStopMListViewScroll();
				setDialogViewGone();
				break;
			default:
				break;

			}
		};
	};

	private ContactUIModelBaseList mContactListUIData;

	private GeneralContactSearchList mSearchList;

	/**
	 * data may be null. The search list is then left unset and letter handling is skipped, and
	 * onScroll does nothing.
	 */
	public LetterIndexPresenter(Context context, ContactUIModelBaseList data,
			ListView listView, QLetterSelectListView letterListview,
			TextView dialogTextView) {
		mContext = context;
		mListView = listView;
		mLetterListView = letterListview;
		mDialogTextView = dialogTextView;
		// Goes through setModelBaseList so the search list is picked up here as well.
		setModelBaseList(data);
	}

	/**
	 * 初始化监听
	 * 
	 * @param adapter
	 */
	public void init(QListAdapter adapter) {
		mContactListAdapter = adapter;
		// All three listeners are this object, so the bar's down, up and changed callbacks share
		// the flags below with the list's scroll and touch events.
		mListView.setOnScrollListener(this);
		mLetterListView.setOnTouchingLetterChangedListener(this);
		mListView.setOnTouchListener(this);
	}

	public void setModelBaseList(ContactUIModelBaseList data) {
		mContactListUIData = data;
		if (mContactListUIData != null) {
			// Cached here; present() fetches it again from the same data.
			mSearchList = mContactListUIData.getSearchList();
		}
	}

	public void present() {
		// Runs only if a search list was found earlier, so a presenter built with null data does
		// not show the bar here.
		if (mSearchList != null) {
			mSearchList = mContactListUIData.getSearchList();
			updateLetterView();
		}
	}

	public void start() {
	}

	public void resume() {
		// Each resume re-arms the first-touch flag that onTouchDown clears.
		isFirstTouchLetter = true;
	}

	public void pause() {
		// Hides the floating letter straight away so it is not left showing when the screen
		// pauses.
		setDialogViewGone();
	}

	public void stop() {
	}

	private void updateLetterView() {
		mLetterListView.setVisibility(View.VISIBLE);

	}

	protected boolean isFirstTouchLetter = true;

	/**
	 * 
	 * @param pos
	 *            为listview.getFirstVisiblePosition当前的索引，不包括headerview
	 */
	public void updateSelectLetter(int pos) {
		if (null == mSearchList) {
			return;
		}

		if (null != mSearchList
				&& !(mSearchList instanceof GeneralContactSearchList)) {
			return;
		}
		
		// pos is a data index. The bar may adjust the char it is given, and the char it returns is
		// the one the floating letter shows.
		char l = mSearchList.getFirstPinyinBeginCharOfName(pos);
		l = mLetterListView.updateSelectLetter(l);

		String letter = l + "";
		if (null != mDialogTextView)
			mDialogTextView.setText(letter);
	}

	/**
	 * 强制停止滚动
	 */
	protected void forceStopMListViewScroll() {
		if (null == mListView) {
			return;
		}

		// A synthetic ACTION_CANCEL at time 0 and origin makes the list drop its current touch
		// gesture, which stops the scroll that gesture drives.
		mListView.onTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_CANCEL, 0f, 0f, 0));
	}

	protected void forceListViewSetSelection(int position) {
		if (null == mListView) {
			return;
		}

		// Cleared before setSelection so that the jump is marked as not user-driven.
		mIsListViewScrollNature = false;
		mListView.setSelection(position);
	}

	protected void setDialogViewVisible() {
		if (null != mDialogTextView)
			mDialogTextView.setVisibility(View.VISIBLE);
	}

	protected void setDialogViewGone() {
		if (null != mDialogTextView)
			mDialogTextView.setVisibility(View.GONE);
	}

	protected void handleLetterSelect(String chTouchingLetter) {
		if (null == mListView || null == mSearchList) {
			return;
		}

		// 显示字母Dialog
		if (null != mDialogTextView)
			mDialogTextView.setText(chTouchingLetter);

		// 定位
		if (mSearchList instanceof GeneralContactSearchList) {

			// Data index of the first entry whose name starts with this pinyin letter. Headers are
			// added because setSelection counts header views: with one header and a result of 5,
			// the list jumps to position 6.
			int index = mSearchList
					.locateIndexByFirstPinyinChar(chTouchingLetter.charAt(0));

			forceListViewSetSelection(index + mListView.getHeaderViewsCount());
		}
	}

	/**
	 * 隐藏字母Dialog
	 */
	private final class RemoveWindow implements Runnable {

		@Override
		public void run() {
			removeWindow();
		}

	}

	/**
	 * 隐藏字母Dialog
	 */
	protected void removeWindow() {
		setDialogViewGone();
	}

	/**
	 * One shared instance, so that removeCallbacks cancels exactly the runnable posted earlier.
	 */
	protected RemoveWindow mRemoveWindow = new RemoveWindow();

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A negative position never matches here and always goes on to the sync below.
		if (firstVisibleItem == mPreItemPos && firstVisibleItem >= 0) {
			// 首项未变化时不重复同步
			return;
		}
		
		// 执行onScroll去同步slibar状态，使它对应listview当前所处的字母范围
		if (mContactListUIData != null && mContactListUIData.isReady()) {
			// Turns the list position into a data index, clamped so header rows map to the first
			// entry: with 2 headers, position 1 gives -1 and then 0, and position 5 gives 3.
			int index = firstVisibleItem - mListView.getHeaderViewsCount();
			// 字母条的当前位置
			if (index < 0)
				index = 0;

			if (mSearchList != null
					&& mSearchList instanceof GeneralContactSearchList) {

				// 未touch索引条时
				if (!mIsTouchLetter) {
					setDialogViewVisible();

					mIsListViewScrollNature = true;

					// Cancel and then repost, so the hide timer restarts from this scroll. While
					// the list is touched no hide is posted here, and resetSlef posts it on
					// ACTION_UP or idle.
					mHandler.removeCallbacks(mRemoveWindow);
					// 延迟执行的退出的方法
					if (!mIsTouchListView)
						mHandler.postDelayed(mRemoveWindow,
								LETTER_STOP_TIME_MILLS);
					// 更新索引条状态
					Message msg = mHandler.obtainMessage(MSG_UPDATE_SELECT_LETTER,
							index, 0);
					// Sent through the handler instead of calling updateSelectLetter directly, so
					// the bar update runs on a later main-loop pass.
					mHandler.sendMessage(msg);

				}

				// Recorded even while the bar is touched, so a later callback for the same row is
				// skipped.
				mPreItemPos = firstVisibleItem;
			}
		}
	}

	/**
	 * 滚动状态变化时调用
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Scrolling has stopped, so the hide timer restarts.
		case SCROLL_STATE_IDLE:
			// 当不滚动时
			resetSlef();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTouchingLetterChanged(String chTouchingLetter) {
		if (mSearchList == null || mListView == null
				|| !(mSearchList instanceof GeneralContactSearchList)) {
			return;
		}

		// The floating letter is shown before the jump so it stays visible while the finger moves
		// along the bar.
		setDialogViewVisible();
		handleLetterSelect(chTouchingLetter);
	}

	@Override
	public void onTouchDown() {
		// 首次touch
		if (isFirstTouchLetter) {
			isFirstTouchLetter = false;
		}
		// Cancelling the pending hide keeps the floating letter up for as long as the finger stays
		// on the bar.
		mHandler.removeCallbacks(mRemoveWindow);
		mIsTouchLetter = true;
	}

	@Override
	public void onTouchUp() {
		mIsTouchLetter = false;
		mHandler.removeCallbacks(mRemoveWindow);
		// Lifting the finger restarts the 2 second hide timer.
		mHandler.postDelayed(mRemoveWindow, LETTER_STOP_TIME_MILLS);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Always returns false, so the ListView still gets every event for its own scrolling and
		// clicks.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mIsTouchListView = true;
			break;
		case MotionEvent.ACTION_UP:
			resetSlef();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel restarts the hide timer and clears the flag only while the letter bar is
			// still marked as touched.
			if (mIsTouchLetter) {
				mHandler.removeCallbacks(mRemoveWindow);
				mHandler.postDelayed(mRemoveWindow, LETTER_STOP_TIME_MILLS);
				mIsTouchLetter = false;
			}
			break;
		default:
			break;
		}
		return false;
	}

	private void resetSlef() {
		// Common end-of-gesture step for list ACTION_UP and idle scroll: restart the 2 second hide
		// and clear the letter-touch flag.
		mHandler.removeCallbacks(mRemoveWindow);
		mHandler.postDelayed(mRemoveWindow, LETTER_STOP_TIME_MILLS);
		mIsTouchLetter = false;
	}

	public void setfoucusLetterMode(boolean focusLetterMode) {
		// Passed straight to the letter bar.
		mLetterListView.setfoucusLetterMode(focusLetterMode);
	}

}
