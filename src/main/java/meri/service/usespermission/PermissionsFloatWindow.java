/*
 * Shows a permission guide in one of three modes picked by a style value: a swipeable image panel
 * in overlay windows, a text banner that removes itself, or a request with guide parameters sent
 * to plugin 257. One static instance is kept: showWindow closes the previous one before building a
 * new one, and close clears the reference. In picture mode the full-screen panel is added after a
 * delay and shrinks into a small draggable widget on a timer, a hide button, Back or Home. Tapping
 * the widget restores the panel. The flags mIsViewAdded, mIsViewRemoved and mIsShowFullScreen stop
 * close and hide from removing or animating views twice.
 */
package meri.service.usespermission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.R;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;
import com.tencent.server.base.QQSecureApplication;
import com.jalnenix.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import meri.pluginsdk.PluginCallback;
import meri.service.optimus.OptimusPrimeService;
import meri.util.BaseHandler;
import meri.util.BaseReceiver;
import meri.util.FeatureUtil;
import uilib.tools.Tools;
import meri.util.WebViewUtil;

import pelmelix.common.utils.Log;
import pelmelix.common.utils.PhoneInfoUtil;

import uilib.pages.viewpager.PagerAdapter;
import uilib.pages.viewpager.ViewPager;

public class PermissionsFloatWindow {
  // 指引方式
  private static final int STYLE_PICTURE = 0x1;
  /**
   * showWindow compares the style with each constant exactly, so a value that combines bits
   * matches no case and shows nothing.
   */
  private static final int STYLE_TEXT = 0x2;
  private static final int STYLE_VIDEO = 0x4;
  
  /**
   * The pager starts at this position so there are pages on both sides; any position maps to an
   * image by its offset from here modulo the image count.
   */
  private static final int PAGE_START_ITEM = 1000;
  /**
   * Length in milliseconds of a page scroll animation.
   */
  private static final int PAGE_SCROLL_DURATION = 300;
  private static final long PAGE_SCROLL_INTERVAL = 3000;
  
  /**
   * Milliseconds between setting up picture mode and adding its windows.
   */
  private static final long FULL_SCREEN_SHOW_DELAY = 800;
  /**
   * Milliseconds after the windows are added before the panel shrinks into the widget on its own.
   */
  private static final long FULL_SCREEN_HIDE_DELAY = 8000;
  /**
   * Milliseconds before the text banner closes itself.
   */
  private static final long FULL_SCREEN_REMOVE_DELAY = 12000;

  /**
   * The 10dp drag threshold is converted to pixels once, when the class loads.
   */
  private static int mTouchSlop = Tools.dip2px(QQSecureApplication.getContext(), 10);
    
  private static PermissionsFloatWindow sWindowInstance;
  
  private Context mContext;
  private WindowManager mWindowManager;
  private View mFullScreenView;
  private View mWidgetView;
  private Picasso mPicasso;
  private ViewPager mImagePager;
  private SparseArray<ImageView> mImageViewCache;
  /**
   * Bound to the main looper, so the show, hide and Home-key runnables always run on the UI
   * thread.
   */
  private Handler mHandler = new BaseHandler(Looper.getMainLooper());
  private Runnable mShowFullScreen;
  private Runnable mHideFullScreen;

  /**
   * The number of distinct pager slots: the image list size, or 4 when there are exactly two
   * images.
   */
  private int mImageCount;
  /**
   * Updated on every page change and read nowhere else in this code.
   */
  private int mPageItem;
  
  private int mScreenWidth;
  private int mScreenHeight;
  private int mWidgetWidth;
  private int mWidgetHeight;
  
  private int mHelpStyle;
  
  /**
   * Set only once the windows are really added; close uses it to choose between removing the
   * windows and cancelling the pending add.
   */
  private boolean mIsViewAdded;
  /**
   * Makes close run only once per instance.
   */
  private boolean mIsViewRemoved;
  /**
   * True while the full panel is on screen; hideFullScreenView animates only when it is set.
   */
  private boolean mIsShowFullScreen;
  
  private PermissionsFloatWindow() {
	    mContext = QQSecureApplication.getContext();
	    mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	  }

  /**
   * Builds a new instance for every call, so a guide that is already showing is torn down first.
   */
  public static void showWindow(int helpStyle,String helpTitle,String helpInfo,ArrayList<String> helpImageList,boolean helpImageLocal,String helpAnimationDir,boolean feedbackSwitch) {
    if(sWindowInstance != null) {
      sWindowInstance.close();
    }
    sWindowInstance = new PermissionsFloatWindow();
    sWindowInstance.mHelpStyle = helpStyle;
    switch(helpStyle){
    case STYLE_PICTURE:
    	sWindowInstance.showImage(helpImageList,helpImageLocal,feedbackSwitch);
    	break;
    case STYLE_TEXT:
    	sWindowInstance.showText(helpInfo);
    	break;
    case STYLE_VIDEO:
    	sWindowInstance.showAnimation(helpTitle,helpInfo,helpAnimationDir,feedbackSwitch);
    	break;
    }
  }

  /**
   * close only tears down local windows; the request sent to plugin 257 covers the video mode,
   * which has no local view.
   */
  public static void closeWindow() {
	  if(sWindowInstance != null) {
      sWindowInstance.close();
    }
	  if(BasePiManager.getPiManager().isPiInstalled(257)) {
		  Bundle inBundle = new Bundle();
		  inBundle.putInt("todo", 16842771);
			FakePi.getInstance().sendAsynRequestToForePlugin(257,inBundle,null);
	  }
	  
  }

  @TargetApi(11)
  private void showImage(final ArrayList<String> helpImageList,final boolean helpImageLocal,final boolean feedbackSwitch) {
    // The hide and restore code uses view animation properties, so nothing is built below API 11.
    if(Build.VERSION.SDK_INT < 11) {
      return;
    }
    
    mPicasso = new Picasso.Builder(mContext).build();
    final 
    WindowManager.LayoutParams lpFullScreen = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT, 
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_TOAST, 
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 
        PixelFormat.TRANSPARENT);
    final 
    WindowManager.LayoutParams lpWidget = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT, 
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_TOAST, 
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 
        PixelFormat.TRANSPARENT);

    Rect rectScreen = PhoneInfoUtil.getRawScreenRect(mContext);
    mFullScreenView = LayoutInflater.from(mContext).inflate(R.layout.layout_permissions_float_window_full_screen, null);
    mWidgetView = LayoutInflater.from(mContext).inflate(R.layout.layout_permissions_float_window_widget, null);
    mImagePager = (ViewPager) mFullScreenView.findViewById(R.id.image_content);

    // The raw screen rectangle's right and bottom edges serve as its width and height.
    mScreenWidth = rectScreen.right;
    mScreenHeight = rectScreen.bottom;
    mWidgetWidth = Tools.dip2px(mContext, 140);
    mWidgetHeight = Tools.dip2px(mContext, 60);
    
    lpFullScreen.gravity = Gravity.BOTTOM; 
    // Puts the widget at the right edge, 60dp above the bottom. At density 3 on a 1080x1920 screen
    // the widget is 420x180, so x = 1080-420 = 660 and y = 1920-180-180 = 1560.
    lpWidget.x = mScreenWidth - mWidgetWidth;
    lpWidget.y = mScreenHeight - mWidgetHeight - Tools.dip2px(mContext, 60);
    lpWidget.gravity = Gravity.TOP | Gravity.LEFT;
    
    if(helpImageList != null && !helpImageList.isEmpty()) {
      mImageCount = helpImageList.size();
      if(mImageCount == 2) {
        mImageCount *= 2;
      }
      mPageItem = PAGE_START_ITEM;
      mImageViewCache = new SparseArray<ImageView>(mImageCount);
      mImagePager.setBequickEnable(false);
      mImagePager.setScrollDuration(PAGE_SCROLL_DURATION);
      mImagePager.setAdapter(new PagerAdapter() {
        @Override
        public void finishUpdate(View view) {
        }
        
        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public int getCount() {
          // A single image gets one page and cannot be swiped; otherwise the count is effectively
          // endless, so the carousel wraps in both directions.
          if(mImageCount == 1) {
            return 1;
          }
          return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(View container, int position) {
          if(container == null || position < 0) {
            return null;
          }
          int imageIndex;
          // The extra wrap keeps the index non-negative for positions before the start. With 3
          // images, position 998 gives (998-1000)%3 = -2, then (3-2)%3 = 1; position 1004 gives
          // 4%3 = 1.
          if(position < PAGE_START_ITEM) {
            imageIndex = (mImageCount + (position - PAGE_START_ITEM) % mImageCount) % mImageCount;
          } else {
            imageIndex = (position - PAGE_START_ITEM) % mImageCount;
          }
          // ImageViews are built once per slot and reused whenever any position maps to that slot.
          ImageView imageView = mImageViewCache.get(imageIndex);
          if(imageView == null) {
            imageView = new ImageView(mContext);
            String imageFile = helpImageList.get(imageIndex % helpImageList.size());
            // Local images are resource ids written as strings; if parsing or loading fails, the
            // error is reported and the view stays blank.
            if(helpImageLocal) {
              try {
                int resId = Integer.parseInt(imageFile);
                imageView.setImageResource(resId);
              } catch (Throwable t) {
                BasePiApplication.handleCatchException(t);
              }
            } else {
              // Other entries are file paths loaded through Picasso.
              mPicasso.load(Uri.fromFile(new File(imageFile))).resize(-1, -1).into(imageView);
            }
            mImageViewCache.put(imageIndex, imageView);
          }
          // A reused view may still sit in the container from an earlier position, so it is
          // detached before being added again.
          ViewParent viewParent = imageView.getParent();
          if(viewParent != null) {
            ((ViewGroup) viewParent).removeView(imageView);
          }
          ((ViewGroup) container).addView(imageView);
          return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
          return view == object;
        }

        @Override
        public void restoreState(Parcelable parcel, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
          return null;
        }

        @Override
        public void startUpdate(View view) {
        }
      });
      // The adapter is already set, so the pager can open at the start position.
      mImagePager.setCurrentItem(PAGE_START_ITEM);
      if(mImageCount > 1) {
        mImagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrollStateChanged(int state) {
          }
          
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
          }

          @Override
          public void onPageSelected(int position) {
            mPageItem = position;
          }

          @Override
          public void onPageScrollDeltaX(float deltax) {
          }
        });
      }
    } else {
      // With no images the pager is hidden, and the rest of the panel still works.
      mImagePager.setVisibility(View.GONE);
    }
    
    mFullScreenView.findViewById(R.id.hide_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The pending auto-hide is cancelled so it cannot fire again after the user has hidden the
        // panel.
        mHandler.removeCallbacks(mHideFullScreen);
        hideFullScreenView();
      }
    });
    
   final TextView guideFeedback = (TextView) mFullScreenView.findViewById(R.id.guide_feedback);
    // The underlined link is wired only when feedback is enabled.
    if(feedbackSwitch) {

      guideFeedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      guideFeedback.getPaint().setAntiAlias(true);
      guideFeedback.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // Marks that the user used the feedback link, opens the feedback web page and reports
          // the click.
          NewConfigDao.getInstance().setHelperFeedbackClickResult(true);//用户点击了使用反馈提意见，打上标记
          WebViewUtil.gotoWebView(mContext,
              "http://feedback.qq.com/?productId=1#!/detail/qid/140430", null);
          FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 264898, 4);
      }
      });
    }
    // The link starts hidden and becomes visible only when the user restores the panel from the
    // widget.
    guideFeedback.setVisibility(View.GONE);
    final TextView widgetGuide = (TextView) mWidgetView.findViewById(R.id.widget_guide);
    widgetGuide.setOnClickListener(new View.OnClickListener() {
      @TargetApi(Build.VERSION_CODES.HONEYCOMB)
      @Override
      public void onClick(View v) {
        if(Build.VERSION.SDK_INT < 11) {
          return;
        }
        // Clears the alpha, scale and translation left by the shrink animation so the panel
        // reappears at full size in place.
        mWidgetView.setVisibility(View.GONE);
        mFullScreenView.setAlpha(1);
        mFullScreenView.setScaleX(1);
        mFullScreenView.setScaleY(1);
        mFullScreenView.setTranslationX(0);
        mFullScreenView.setTranslationY(0);
        mFullScreenView.setVisibility(View.VISIBLE);
        if(feedbackSwitch) {
          guideFeedback.setVisibility(View.VISIBLE);
        }
        mIsShowFullScreen = true;
      }
    });
    
    // Each down event resets the drag flag. Once a move passes the slop, the widget window follows
    // the finger, keeping the touch point at the same spot inside the widget. Returning true while
    // dragging consumes the events, so releasing after a drag does not also fire the click.
    widgetGuide.setOnTouchListener(new View.OnTouchListener() {
      private float mTouchDownX;
      private float mTouchDownY;
      private boolean mIsDrag;
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          mIsDrag = false;
          mTouchDownX = event.getX();
          mTouchDownY = event.getY();
          Log.i("PermissionsFloatWindow", "tdx "+ mTouchDownX + " tdy " + mTouchDownY);
          break;
        case MotionEvent.ACTION_MOVE:
          int dx = (int) Math.abs(event.getX() - mTouchDownX);
          int dy = (int) Math.abs(event.getY() - mTouchDownY);
          
          if(dx > mTouchSlop || dy > mTouchSlop) {
            if(!mIsDrag) {
              mIsDrag = true;
            }
            lpWidget.x =  (int) event.getRawX() - (int) mTouchDownX;
            lpWidget.y = (int) event.getRawY() - (int) mTouchDownY;
            mWindowManager.updateViewLayout(mWidgetView, lpWidget);
          }
          break;
        }
        return mIsDrag;
      }
    });

    ImageView widgetClose = (ImageView) mWidgetView.findViewById(R.id.widget_close);
    widgetClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        close();
      }
    });
    
    // Lets the panel take key focus, so the Back key shrinks it instead of passing through.
    mFullScreenView.setFocusableInTouchMode(true);
    mFullScreenView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
          hideFullScreenView();
          return true;
        }
        return false;
      }
    });
    // Adds both windows, keeps the widget hidden at first and starts listening for Home presses.
    // It then schedules the auto-hide. mHideFullScreen is assigned below, but this runnable only
    // runs after the show delay, by which time the field is set.
    mShowFullScreen = new Runnable() {
      @Override
      public void run() {
        mWindowManager.addView(mFullScreenView, lpFullScreen);
        mWindowManager.addView(mWidgetView, lpWidget);
        mWidgetView.setVisibility(View.GONE);
        mIsViewAdded = true;
        
        mIsShowFullScreen = true;
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        mHandler.postDelayed(mHideFullScreen, FULL_SCREEN_HIDE_DELAY);
      }
    };
    mHideFullScreen = new Runnable() {
      @Override
      public void run() {
        hideFullScreenView();
      }
    };
    // Nothing is attached until this delayed runnable runs, so a close in the meantime only has to
    // cancel it.
    mHandler.postDelayed(mShowFullScreen, FULL_SCREEN_SHOW_DELAY);
  }
  
  /**
   * Shows a full-width, portrait-locked tip banner at the bottom of the screen, which leaves
   * through its close button or after the remove delay.
   */
  private void showText(String helpInfo) {
	  int width = WindowManager.LayoutParams.MATCH_PARENT;
	  int height = WindowManager.LayoutParams.WRAP_CONTENT;
	  WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(width,height,WindowManager.LayoutParams.TYPE_TOAST,
			  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
	  layoutParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
	  layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	  mFullScreenView = LayoutInflater.from(QQSecureApplication.getContext()).inflate(R.layout.layout_floatwidow_tips, null);
    ImageView imageClose = (ImageView)mFullScreenView.findViewById(R.id.guide_close);
    imageClose.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        close();
      }
    });
    TextView textGuide = (TextView)mFullScreenView.findViewById(R.id.guide_tips);
    textGuide.setText(helpInfo);
    mWindowManager.addView(mFullScreenView, layoutParams);
    // This timer is never cancelled. If the user closed the banner first, close finds
    // mIsViewRemoved already set and does nothing, so a newer instance is left alone.
    BasePiApplication.getMainHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        close();
      }
    }, FULL_SCREEN_REMOVE_DELAY);
  }
  
  /**
   * If plugin 257 is missing, it is installed first and the guide bundle is sent from the install
   * callback. Otherwise the same bundle is sent at once.
   */
  private void showAnimation(final String helpTitle,final String helpInfo,final String helpAnimationDir,final boolean feedbackSwitch) {
	  if(!BasePiManager.getPiManager().isPiInstalled(257)) {
		  OptimusPrimeService  service = (OptimusPrimeService) ServiceCenter.getHostUseService(24);
	      service.installPi(257, null, (byte)9,
	          new PluginCallback() {
	        @Override
	        public boolean handleMessage(Message msg) {
	        	 Bundle inBundle = new Bundle();
  	           inBundle.putInt("todo", 16842770);
  	        inBundle.putString("res_folder_path", helpAnimationDir);
  	      inBundle.putString("assitant_guide_title", helpTitle);
  	    inBundle.putString("assitant_guide_fail_tips", helpInfo);
  	  inBundle.putBoolean("assitant_guide_feedback_switch", feedbackSwitch);
  	FakePi.getInstance().sendAsynRequestToForePlugin(257,inBundle,null);
	          return super.handleMessage(msg);
	        }
	      });
	  } else {
		   Bundle inBundle = new Bundle();
          inBundle.putInt("todo", 16842770);
   	        inBundle.putString("res_folder_path", helpAnimationDir);
   	      inBundle.putString("assitant_guide_title", helpTitle);
   	    inBundle.putString("assitant_guide_fail_tips", helpInfo);
   	  inBundle.putBoolean("assitant_guide_feedback_switch", feedbackSwitch);
    FakePi.getInstance().sendAsynRequestToForePlugin(257,inBundle,null);
	  }
  }
  
  /**
   * ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" marks a Home press; the hide is posted to
   * the main handler.
   */
  private BaseReceiver mReceiver = new BaseReceiver() {
    public void doOnRecv(Context context, Intent intent) {
      String action = intent.getAction();
      if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
        String reason = intent.getStringExtra("reason");
        if(TextUtils.equals("homekey", reason)) {
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              hideFullScreenView();
            }
          });
        }
      }
    };
  };
  
  /**
   * The guard makes repeat calls harmless. Picture mode removes both windows and unregisters the
   * receiver only if they were added; otherwise it cancels the pending show. In both cases Picasso
   * is shut down.
   */
  private void close() {
    if(!mIsViewRemoved) {
      mIsViewRemoved = true;
      switch(mHelpStyle){
    	case STYLE_PICTURE:
    	    if(mIsViewAdded) {
    	      mIsViewAdded = false;
    	      mWindowManager.removeView(mFullScreenView);
    	      mWindowManager.removeView(mWidgetView);
    	      mContext.unregisterReceiver(mReceiver);
    	    } else {
    	      mHandler.removeCallbacks(mShowFullScreen);
    	    } 
    	    mPicasso.shutdown();
        	break;
    	case STYLE_TEXT:
    		mWindowManager.removeView(mFullScreenView);
        	break;
    	// The video guide lives in the plugin, so there is nothing to remove here.
    	case STYLE_VIDEO:
        	break;
      }
      sWindowInstance = null;
    }
  }
  
  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  private void hideFullScreenView() {
    // ViewPropertyAnimator's setListener needs API 14, so older devices skip the shrink.
    if(Build.VERSION.SDK_INT < 14) {
      return;
    }
    // The flag is cleared before the animation starts, so the timer, hide button, Back and Home
    // cannot start it twice.
    if(mIsShowFullScreen) {
      mIsShowFullScreen =false;
      int[] locationFullScreenView = new int[2];
      int[] locationWidgetView = new int[2];
      mFullScreenView.getLocationOnScreen(locationFullScreenView);
      mWidgetView.getLocationOnScreen(locationWidgetView);
      
      // The panel fades out while scaling to a tenth about its centre, and its centre moves onto
      // the widget's centre. For a 1080x900 panel at (0,1000) and a 420x180 widget at (660,1560):
      // tx = 660-0-(1080-420)/2 = 330 and ty = 1560-1000-(900-180)/2 = 200, so the centres meet at
      // (870,1650).
      mFullScreenView.animate()
      .alpha(0).scaleX(0.1f).scaleY(0.1f)
      .translationX(locationWidgetView[0] - locationFullScreenView[0] - (mFullScreenView.getWidth() - mWidgetWidth) / 2)
      .translationY(locationWidgetView[1] - locationFullScreenView[1] - (mFullScreenView.getHeight() - mWidgetHeight) / 2)
      .setDuration(500)
      .setInterpolator(new AnticipateInterpolator(1.0f))
      .setListener(new AnimatorListenerAdapter() {
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public void onAnimationEnd(Animator animation) {
          if(Build.VERSION.SDK_INT < 14) {
            return;
          }
          // Once the shrink ends, the panel is hidden and the widget fades in from transparent
          // over 500ms.
          mFullScreenView.setVisibility(View.GONE);
          mWidgetView.setVisibility(View.VISIBLE);
          mWidgetView.setAlpha(0);
          mWidgetView.animate().alpha(1).setDuration(500).setInterpolator(new DecelerateInterpolator()).start();
        }
      }).start();
    }
  }
}
