/*
 * Main screen with four tabs. A ViewPager holds four fragments, and four text views act as tab
 * buttons. Both a tap and a swipe end in changePage, which records the current fragment, moves the
 * pager, recolours the buttons so only the chosen one is blue, and asks that fragment to load. The
 * back key shows an exit confirmation instead of the default handling.
 */
package com.nortator.note.bchactivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nortator.note.R;
import com.nortator.note.activity.base.BaseActivity;
import com.nortator.note.activity.fragment.TabFragmentPagerAdapter;
import com.nortator.note.application.MyApplication;
import com.nortator.note.bchactivity.fragment.MenuFourFragment;
import com.nortator.note.bchactivity.fragment.MenuOneFragment;
import com.nortator.note.bchactivity.fragment.MenuThreeFragment;
import com.nortator.note.bchactivity.fragment.MenuTwoFragment;
import com.nortator.note.utils.alertdialog.AlertConfirmListener;
import com.nortator.note.utils.alertdialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_item_one;
	private TextView tv_item_two;
	private TextView tv_item_three;
	private TextView tv_item_four;
	private ViewPager myViewPager;
	/**
	 * Pages in tab order; a fragment's index here is the index the buttons and changePage use.
	 */
	private List<Fragment> list;

	private MenuOneFragment oneFragment;
	private MenuTwoFragment twoFragment;
	private MenuThreeFragment threeFragment;
	private MenuFourFragment fourFragment;
	private Fragment currentFragment;
	private TabFragmentPagerAdapter adapter;

	/**
	 * A field initialiser runs once the object exists, so this holds the activity itself as its
	 * context.
	 */
	private Context mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tabs are made anew below on every create, so the fragments saved before a rotation or
		// a process restore are not restored: they could not be rebuilt, as each takes a context.
		super.onCreate(null);
		setContentView(R.layout.main);

		InitView();

		tv_item_one.setOnClickListener(this);
		tv_item_two.setOnClickListener(this);
		tv_item_three.setOnClickListener(this);
		tv_item_four.setOnClickListener(this);
		myViewPager.setOnPageChangeListener(new MyPagerChangeListener());

		list = new ArrayList<Fragment>();
		// Each fragment takes constructor arguments, so it is built here directly on every create.
		oneFragment = new MenuOneFragment(mContext, MainActivity.this);
		list.add(oneFragment);
		twoFragment = new MenuTwoFragment(mContext);
		list.add(twoFragment);
		threeFragment = new MenuThreeFragment(mContext);
		list.add(threeFragment);
		fourFragment = new MenuFourFragment(mContext);
		list.add(fourFragment);

		// Matches page 0, which setCurrentItem below selects.
		currentFragment = oneFragment;

		adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), list);
		myViewPager.setAdapter(adapter);
		myViewPager.setCurrentItem(0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void InitView() {
		tv_item_one = findViewById(R.id.tv_item_one);
		tv_item_two = findViewById(R.id.tv_item_two);
		tv_item_three = findViewById(R.id.tv_item_three);
		tv_item_four = findViewById(R.id.tv_item_four);

		myViewPager = findViewById(R.id.myViewPager);
	}

	/**
	 * Each button maps to the page with the same position in list; other ids do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_item_one:
			changePage(0);
			break;
		case R.id.tv_item_two:
			changePage(1);
			break;
		case R.id.tv_item_three:
			changePage(2);
			break;
		case R.id.tv_item_four:
			changePage(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Back and Home return false without reaching the superclass. Back only leaves the app if the
	 * user confirms, through the application's exit.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonAlertDialog.showConfirm(this, "确定要退出应用吗？", new AlertConfirmListener() {
				@Override
				public void confirmFunc() {
					MyApplication.getInstance().exit();
				}
			});
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
		} else {
			// Every other key keeps its default handling.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Swipes land here. changePage then asks the pager for the page it already shows, and
		 * ViewPager returns early for an unchanged item, so this does not call itself again.
		 */
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				changePage(0);
				break;
			case 1:
				changePage(1);
				break;
			case 2:
				changePage(2);
				break;
			case 3:
				changePage(3);
				break;
			}
		}
	}

	/**
	 * An index outside 0 to 3 changes nothing. Each branch sets all four buttons, so colours left
	 * by an earlier choice are always overwritten.
	 */
	private void changePage(int index) {
		if (index == 0) {
			currentFragment = oneFragment;
			myViewPager.setCurrentItem(0);
			tv_item_one.setBackgroundColor(getResources().getColor(R.color.blue));

			tv_item_two.setBackgroundColor(getResources().getColor(R.color.white));
			tv_item_three.setBackgroundColor(getResources().getColor(R.color.white));
			tv_item_four.setBackgroundColor(getResources().getColor(R.color.white));

			tv_item_one.setTextColor(getResources().getColor(R.color.white));
			tv_item_two.setTextColor(getResources().getColor(R.color.light_gray));
			tv_item_three.setTextColor(getResources().getColor(R.color.light_gray));
			tv_item_four.setTextColor(getResources().getColor(R.color.light_gray));
			// The fragment load comes last, after the buttons already show the new tab.
			oneFragment.loadFirstPage();
		} else if (index == 1) {
			currentFragment = twoFragment;
			myViewPager.setCurrentItem(1);
			tv_item_one.setBackgroundColor(getResources().getColor(R.color.white));
			tv_item_two.setBackgroundColor(getResources().getColor(R.color.blue));
			tv_item_three.setBackgroundColor(getResources().getColor(R.color.white));
			tv_item_four.setBackgroundColor(getResources().getColor(R.color.white));

			tv_item_one.setTextColor(getResources().getColor(R.color.light_gray));
			tv_item_two.setTextColor(getResources().getColor(R.color.white));
			tv_item_three.setTextColor(getResources().getColor(R.color.light_gray));
			tv_item_four.setTextColor(getResources().getColor(R.color.light_gray));
			twoFragment.loadFirstPage();
		} else if (index == 2) {
			currentFragment = threeFragment;
			myViewPager.setCurrentItem(2);
			tv_item_one.setBackgroundColor(getResources().getColor(R.color.white));
			tv_item_two.setBackgroundColor(getResources().getColor(R.color.white));
			tv_item_three.setBackgroundColor(getResources().getColor(R.color.blue));
			tv_item_four.setBackgroundColor(getResources().getColor(R.color.white));

			tv_item_one.setTextColor(getResources().getColor(R.color.light_gray));
			tv_item_two.setTextColor(getResources().getColor(R.color.light_gray));
			tv_item_three.setTextColor(getResources().getColor(R.color.white));
			tv_item_four.setTextColor(getResources().getColor(R.color.light_gray));
			threeFragment.loadFirstPage();
		} else if (index == 3) {
			currentFragment = fourFragment;
			myViewPager.setCurrentItem(3);
			tv_item_one.setBackgroundColor(getResources().getColor(R.color.white));
			tv_item_two.setBackgroundColor(getResources().getColor(R.color.white));
			tv_item_three.setBackgroundColor(getResources().getColor(R.color.white));
			tv_item_four.setBackgroundColor(getResources().getColor(R.color.blue));

			tv_item_one.setTextColor(getResources().getColor(R.color.light_gray));
			tv_item_two.setTextColor(getResources().getColor(R.color.light_gray));
			tv_item_three.setTextColor(getResources().getColor(R.color.light_gray));
			tv_item_four.setTextColor(getResources().getColor(R.color.white));
			fourFragment.loadFirstPage();
		}
	}
}
