/*
 * Shows wallet history in a tab pager with a main tab, and also a casino tab when the payment
 * config allows casino. A toolbar calendar button picks the date range for whichever tab is
 * visible. onCreate sets up the toolbar, registers the loader and this activity with the
 * ViewController singleton, and builds the adapter from the tab list; if the date icon is missing
 * it sends the user to WelcomeViewActivity instead. openCalendarView reads the current range from
 * the visible tab's fragment held by ViewController, and on Done writes the new range back and
 * asks ViewController to reload that history. Per-tab clickable flags, changed through public
 * setters, decide whether the calendar opens at all.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.fragments.CasinoHistoryFragment;
import com.renbevia.sportsbookModule.fragments.HistoryFragment;
import com.renbevia.sportsbookModule.thirdviews.CustomCalendar;
import com.renbevia.sportsbookModule.thirdviews.CustomViewPager;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.SnackBar;

import java.util.Calendar;

public class HistoryActivityTabs extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

	/**
	 * Returns the fragment manager stored by the most recent onCreate; it is static, so it is null
	 * until an instance has been created and is shared by all instances.
	 */
	public static FragmentManager getManager() {
		return manager;
	}

	/**
	 * Each constant holds a string resource id; getString resolves it against the given context at
	 * call time, so the label follows that context's current resources.
	 */
	public enum Tab {
		MAIN(R.string.main_wallet_history_view),CASINO(R.string.casino_wallet_history_view);

		private final int resId;

		Tab(int resId) {
			this.resId = resId;
		}

		public String getString(Context context) {
			return context.getString(resId);
		}
	}

	private static FragmentManager manager;
	private Toolbar mToolbar;
	private ToolbarManager mToolbarManager;
	private CustomViewPager vp;
	private TabLayout tpi;
	private SnackBar mSnackBar;
	private DrawerLayout dl_navigator;
	private PagerAdapter mPagerAdapter;
	private TextView calendarIcon;
	private CircularProgress historyActivityLoader;
	public ViewController viewController;
	private boolean transactionHistoryClickable = true;
	private boolean casinoHistoryClickable = true;
	private Calendar from;
	private Calendar to;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_tabs);

		manager = getSupportFragmentManager();
		dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);
		dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
		setSupportActionBar(mToolbar);

		AppConfig appConfig = DataController.getInstance().getAppConfig();
		viewController = ViewController.getViewController();
		historyActivityLoader = (CircularProgress) findViewById(R.id.loading_view);

		calendarIcon = (TextView) mToolbar.findViewById(R.id.action_open_calendar_view);
		calendarIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Item 0 is the main tab and item 1 the casino tab, matching the order in which
				// the adapter's tabs are built; vp is read only at click time, after onCreate has
				// assigned it.
				if ((vp.getCurrentItem() == 0 && transactionHistoryClickable) || (vp.getCurrentItem() == 1 && casinoHistoryClickable)) {
					openCalendarView();
				}
			}
		});

		// Without the icon container or its date icon the user is sent back to
		// WelcomeViewActivity, and the return skips the rest of setup; the calendar listener above
		// is already attached by then.
		if (DataController.iconsConteyner == null || DataController.iconsConteyner.icon_iconset_date == null) {
			WelcomeViewActivity.startActivity(HistoryActivityTabs.this, true);
			finish();
			return;
		}

		IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);
		// Hands the loader to ViewController and starts it at once, so it keeps spinning until
		// other code stops it.
		viewController.setHistoryLoader(historyActivityLoader);
		historyActivityLoader.start();
		
		mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
		getSupportActionBar().setTitle(getResources().getString(R.string.history_wallet_view));

		vp = (CustomViewPager) findViewById(R.id.main_vp);
		tpi = (TabLayout) findViewById(R.id.main_tpi);
		mSnackBar = (SnackBar) findViewById(R.id.main_sn);

		mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
		mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
			@Override
			public void onNavigationClick() {
				finish();
			}

			@Override
			public boolean isBackState() {
				// The navigation button counts as back whenever the toolbar is not in the main
				// group; onCreateOptionsMenu switches to the contextual group, so the arrow stays
				// in back mode.
				return super.isBackState() || mToolbarManager.getCurrentGroup() != R.id.tb_group_main;
			}

			@Override
			protected boolean shouldSyncDrawerSlidingProgress() {
				return super.shouldSyncDrawerSlidingProgress() && mToolbarManager.getCurrentGroup() == R.id.tb_group_main;
			}
		});
		mToolbarManager.registerOnToolbarGroupChangedListener(this);
		// The right-pointing arrow is used only when the language type is FAS; every other
		// language gets the left arrow.
		mToolbar.setNavigationIcon(
				DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ?
						R.drawable.ic_action_arrow_left
						: R.drawable.ic_action_arrow_right);

		if (appConfig != null) {
			appConfig.getMain();
			// Without casino, only the main tab is built and the tab strip is hidden, so the pager
			// has one page and the calendar check for item 1 never matches.
			if (!appConfig.getPayment().isHaveCasino()) {
				mPagerAdapter = new PagerAdapter(this, new Tab[]{ Tab.MAIN });
				tpi.setVisibility(View.GONE);
			} else {
				mPagerAdapter = new PagerAdapter(this, new Tab[]{ Tab.MAIN, Tab.CASINO });
				tpi.setVisibility(View.VISIBLE);
			}
		}
		vp.setAdapter(mPagerAdapter);
		tpi.setupWithViewPager(vp);

		ViewController.getViewController().setHistoryTabsActivity(HistoryActivityTabs.this);
		vp.setCurrentItem(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewController.getViewController().setContext(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mToolbarManager.createMenu(R.menu.menu_main);
		mToolbarManager.setCurrentGroup(R.id.tb_group_contextual);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		mToolbarManager.onPrepareMenu();
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.tb_done_all).setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onToolbarGroupChanged(int oldGroupId, int newGroupId) {
		// Refreshes the navigation state because isBackState and shouldSyncDrawerSlidingProgress
		// both depend on the current toolbar group.
		mToolbarManager.notifyNavigationStateChanged();
	}

	public boolean isCasinoHistoryClickable() {
		return casinoHistoryClickable;
	}

	public void setCasinoHistoryClickable(boolean casinoHistoryClickable) {
		this.casinoHistoryClickable = casinoHistoryClickable;
	}

	public boolean isTransactionHistoryClickable() {
		return transactionHistoryClickable;
	}

	public void setTransactionHistoryClickable(boolean transactionHistoryClickable) {
		this.transactionHistoryClickable = transactionHistoryClickable;
	}

	@Override
	public void onBackPressed() {
		// Back moves one tab to the left, and only on the first tab does it leave the activity
		// with a fade. For example, on the casino tab (1) the first back shows the main tab (0)
		// and the second closes the screen.
		int i = vp.getCurrentItem();
		if (i == 0) {
			super.onBackPressed();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} else
			vp.setCurrentItem(--i);
	}

	/**
	 * <p>
	 * Returns Snackbar object
	 *</p>
	 */
	public SnackBar getSnackBar() {
		return mSnackBar;
	}

	/**
	 * Builds pages lazily from the Tab array and keeps each created fragment in mFragments at the
	 * same index, so the page count always equals the number of tabs passed in.
	 */
	private static class PagerAdapter extends FragmentStatePagerAdapter {

		Context context;
		Fragment[] mFragments;
		Tab[] mTabs;

		public PagerAdapter(AppCompatActivity activity, Tab[] tabs) {
			super(activity.getSupportFragmentManager());

			context = activity;
			mTabs = tabs;
			mFragments = new Fragment[tabs.length];
		}

		@Override
		public Fragment getItem(int position) {
			// A fragment is created only on the first request for a position; later requests for
			// that position return the cached instance.
			if (mFragments[position] == null) {
				int itemCount = mTabs.length;
                switch (mTabs[position]) {
					case MAIN:
						mFragments[position] = HistoryFragment.newInstance();
						break;

					case CASINO:
						mFragments[position] = CasinoHistoryFragment.newInstance();
						break;
				}
			}
			return mFragments[position];
		}

		@Override
		public CharSequence getPageTitle(int Position) {
			// Page titles are the tab's localized label, upper-cased with the default locale.
			return mTabs[Position].getString(context).toUpperCase();
		}

		@Override
		public int getCount() {
			return mFragments.length;
		}

	}

	/**
	 * Copies the visible tab's range into the from and to fields, which are reused across calls;
	 * both fragments are fetched from ViewController before the tab is checked.
	 */
	private void openCalendarView() {
		HistoryFragment hf = viewController.getHistoryFragment();
		CasinoHistoryFragment chf = viewController.getCasinoHistoryFragment();
		int currentTab = vp.getCurrentItem();
		if (currentTab == 0) {
			from = hf.getFrom();
			to = hf.getTo();
		} else if (currentTab == 1) {
			from = chf.getFrom();
			to = chf.getTo();
		}
		final CustomCalendar calendar = new CustomCalendar(from, to);
		// When the main config has UKGC enabled, the calendar's range count limit is set to 90;
		// otherwise CustomCalendar keeps its own default.
		if (DataController.getInstance().getAppConfig().getMain().isHaveUKGC()){
			calendar.setMAX_RANGE_COUNT(90);
		}

		calendar.setDoneOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentTab is captured when the dialog opens, so the chosen range goes to that
				// tab's fragment even if the user has paged away since; any tab other than 0 is
				// treated as casino.
				if (currentTab == 0) {
					hf.setFrom(calendar.getFrom());
					hf.setTo(calendar.getTo());
					viewController.historyCall();
				} else {
					chf.setFrom(calendar.getFrom());
					chf.setTo(calendar.getTo());
					viewController.casinoHistoryCall();
				}
				calendar.dismiss();
			}
		});
		calendar.setCancelOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.dismiss();
			}
		});
		calendar.show(getSupportFragmentManager(), "dialog");
	}
}
