/*
 * Shows a full-screen guide image over an activity when a configured page opens, and syncs guide
 * settings in the background. init stores the application context, picks the image setting from
 * screen width, sets the log level and starts a thread for GuideAPI.checkStatus. onPageStart asks
 * GuideConfig for a page to show and adds an ImageView to the decor view. After 500 ms it swaps
 * the window callback, so a touch or Back removes the image, deletes the page record and restores
 * the activity as callback. The bitmap is recycled when the image view is detached.
 */
package com.selsavex.android.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

public class Guide {

	/**
	 * GuideAPI reads this to choose the debug or release host; init sets it.
	 */
	static boolean IS_DEBUG = false;
	static Guide instance;
	
	private Context context;
	
	/**
	 * Each call replaces the singleton and starts another background status check.
	 */
	public static synchronized void init(Application application,boolean isDebug){
		Log.i("","Guide init");
		instance = new Guide();
		instance.context = application;
		initScreenSize(application);
		Guide.IS_DEBUG = isDebug;
		Log.LEVEL = isDebug?1:android.util.Log.WARN;
		new Thread(){
			public void run() {
				super.run();
				GuideAPI.checkStatus();
			};
		}.start();
	}
	
	
	Context getContext(){
		return this.context;
	}
	
	static void initScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Screens up to 640 pixels wide set GuideConfig's image setting to 1; wider screens leave
		// it unchanged.
		if (dm.widthPixels <= 640) {
			GuideConfig.setImage(1);
		}
	}
	
	public static void onPageStart(final Activity activity,final String pageName){
		if (activity == null) {
			throw new NullPointerException("the activity can not be null");
		}
		// Both checks throw NullPointerException, including for a non-null name that is missing
		// from the configuration.
		if (pageName == null || !GuideConfig.contains(pageName)) {
			throw new NullPointerException("the pageName can not be null or the Config "
					+ "in string.xml do not contains");
		}
		
        // Null means this page has no guide to show, so nothing is added.
        final GuidePage page = GuideConfig.shouldShow(pageName);
		if (page != null) {
			Log.i("有显示");
			final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView(); 
			final ImageView guideView = getGuideView(activity,page);
			// No view is returned when the bitmap could not be loaded, so the activity is left as
			// it was.
			if (guideView == null) {
				return;
			}
			decorView.addView(guideView);
			// The touch listener and replacement callback are installed only after 500 ms, so
			// input in that first half second still reaches the activity.
			decorView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					guideView.setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							decorView.removeView(v);
							GuidePage.Delete(GuideConfig.getSharedPreferences(), pageName);
							// Making the activity the window callback again ends the interception
							// installed below.
							activity.getWindow().setCallback(activity);
							return true;
						}
					});
					// While installed, this callback consumes every touch and passes no other
					// input to the activity; only Back dismisses, and the remaining methods do
					// nothing or return false or null.
					activity.getWindow().setCallback(new Window.Callback() {
						
						@Override
						public void onWindowFocusChanged(boolean hasFocus) {
							
						}
						
						@Override
						public void onWindowAttributesChanged(
								WindowManager.LayoutParams attrs) {
							
						}
						
						@Override
						public boolean onSearchRequested() {
							return false;
						}
						
						@Override
						public boolean onSearchRequested(SearchEvent searchEvent) {
							return false;
						}
						
						@Override
						public View onCreatePanelView(int featureId) {
							return null;
						}
						
						@Override
						public boolean onCreatePanelMenu(int featureId, Menu menu) {
							return false;
						}
						
						@Override
						public void onContentChanged() {
							
						}
						
						@Override
						public void onAttachedToWindow() {
							
						}
						
						@Override
						public ActionMode onWindowStartingActionMode(
								ActionMode.Callback callback) {
							return null;
						}
						
						@Override
						public ActionMode onWindowStartingActionMode(
								ActionMode.Callback callback, int type) {
							return null;
						}
						
						@Override
						public void onActionModeStarted(ActionMode mode) {
							
						}
						
						@Override
						public void onActionModeFinished(ActionMode mode) {
							
						}
						
						@Override
						public boolean onPreparePanel(int featureId, View v,
								Menu menu) {
							return false;
						}
						
						@Override
						public void onPanelClosed(int featureId, Menu menu) {
							
						}
						
						@Override
						public boolean onMenuOpened(int featureId, Menu menu) {
							return false;
						}
						
						@Override
						public boolean onMenuItemSelected(int featureId, MenuItem item) {
							return false;
						}
						
						@SuppressLint("MissingSuperCall")
						@Override
						public void onDetachedFromWindow() {
							
						}

						@Override
						public boolean dispatchTouchEvent(MotionEvent event) {
							// A touch anywhere dismisses the guide in the same way as the image's
							// own touch listener.
							decorView.removeView(guideView);
							GuidePage.Delete(GuideConfig.getSharedPreferences(), pageName);
							activity.getWindow().setCallback(activity);
							Log.d("触摸取消显示");
							return true;
						}

						@Override
						public boolean dispatchKeyEvent(KeyEvent event) {
							// Only Back dismisses the guide; other keys return false and are not
							// passed on to the activity.
							if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
								decorView.removeView(guideView);
								GuidePage.Delete(GuideConfig.getSharedPreferences(), pageName);
								activity.getWindow().setCallback(activity);
								Log.d("back 键取消显示");
								return true;
							}
							return false;
						}

						@Override
						public boolean dispatchKeyShortcutEvent(KeyEvent event) {
							return false;
						}

						@Override
						public boolean dispatchTrackballEvent(MotionEvent event) {
							return false;
						}

						@Override
						public boolean dispatchGenericMotionEvent(MotionEvent event) {
							return false;
						}

						@Override
						public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
							return false;
						}
					});
				}
			}, 500);
		}
	}

	private static ImageView getGuideView(Context context,final GuidePage page){
		GuideImageView img = new GuideImageView(context);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT));
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		// A background color of 0 is transparent, so only the bitmap covers the screen.
		img.setBackgroundColor(0);
		final Bitmap bitmap = IOUtil.getBitmap(page.getUrl());
		if (bitmap != null) {
			img.setImageBitmap(bitmap);
			img.setOnWindowAttachListener(new GuideImageView.OnWindowAttachListener() {
				
				@Override
				public void onWindowDetached() {
					// Recycling on detach frees the bitmap once the guide is removed; the check
					// stops it from being recycled twice.
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
				
				@Override
				public void onWindowAttached() {

				}
			});
		}else{
			img = null;
		}
		
		return img;
	}
}
