/*
 * Contract the host Application implements; HybridActivity casts getApplication() to it to get
 * activity tracking, login state, user id, channel and city.
 */
package com.selsavex.android.hybrid.core;

import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * 实现由自己的Application 实现此接口;方便库调用
 */
public interface IApplication {

	void addActivity(FragmentActivity activity);
	
	String getUserId_2();
	
	List<FragmentActivity> getActivityList();
	
	boolean getLoginStatus();
	
	String getChannel();
	
	String getEncodeLocaltionCity();
}
