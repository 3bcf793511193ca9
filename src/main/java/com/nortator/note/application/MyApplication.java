package com.nortator.note.application;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every screen that BaseActivity registers, so that the header's back and the main
 * screen's exit can close them.
 */
public class MyApplication extends Application {

	/**
	 * Set in onCreate, so getInstance returns null before the application object has been created.
	 */
	private static MyApplication instance;

	private List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes the newest registered screen that is still open, dropping the ones already closed.
	 */
	public void back() {
		while (!activityList.isEmpty()) {
			Activity activity = activityList.remove(activityList.size() - 1);
			if (!activity.isFinishing()) {
				activity.finish();
				return;
			}
		}
	}

	/**
	 * Finishes every registered screen, even ones already finishing, then empties the list, so a
	 * later back does nothing.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
