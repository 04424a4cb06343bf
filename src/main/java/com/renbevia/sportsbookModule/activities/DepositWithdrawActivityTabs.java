/*
 * Shows the wallet screen as a tabbed pager of deposit and withdraw pages. When the app
 * configuration or its main section is absent, it sends the user to the welcome screen instead.
 * The configuration decides whether one or both tabs appear, and the "viewId" intent extra picks
 * the starting page. The activity registers itself and a loader with the shared view controller,
 * which also holds the deposit and withdraw fragments that onActivityResult forwards results to.
 * drawPaymentFields builds input rows for a method's fields, and onScanPress launches the card
 * scanner, whose result goes back to the listener stored beforehand.
 */
package com.renbevia.sportsbookModule.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbevia.payment.entities.PaymentField;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.fragments.DepositFragment;
import com.renbevia.sportsbookModule.fragments.WithdrawFragment;
import com.renbevia.sportsbookModule.interfaces.IScanCardListener;
import com.renbevia.sportsbookModule.thirdviews.CustomViewPager;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.List;

public class DepositWithdrawActivityTabs extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener
{
	/**
	 * Request code that, when its activity returns, makes the withdraw form be cleared and fetched
	 * again.
	 */
	public static final int VERIFICATION_PAGES_REQUEST = 7;
	private CustomViewPager vp;
	private SnackBar mSnackBar;
	private ToolbarManager mToolbarManager;
	private ViewController viewController;
	private boolean goToWelcomeActivity;
	/**
	 * Scanner request code; it differs from VERIFICATION_PAGES_REQUEST so onActivityResult can
	 * tell the two apart.
	 */
	private static final int MY_SCAN_REQUEST_CODE = 8;

	/**
	 * Stored by onScanPress just before the scanner starts and read when the scan result arrives,
	 * so it must be set first.
	 */
	private IScanCardListener scanCardListener;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_deposit_withdraw_tabs);

		NetworkController.getNetworkController().isFirstDeposit();
		AppConfig appConfig = DataController.getInstance().getAppConfig();
		goToWelcomeActivity = false;

		// A null configuration and a configuration with a null main section both lead to the
		// welcome screen.
		if (appConfig != null)
		{
			if (appConfig.getMain() == null)
			{
				goToWelcomeActivity = true;
			}
		}
		else
		{
			goToWelcomeActivity = true;
		}

		if (goToWelcomeActivity)
		{
			WelcomeViewActivity.startActivity(this, true);
			finish();
			// Returning here matters because the code below calls getAppConfig().getMain() and
			// would throw on a missing configuration.
			return;
		}


		viewController = ViewController.getViewController();
		viewController.setDepositWithdrawActivityTabs(this);
		CircularProgress cp = (CircularProgress) findViewById(R.id.loading_view);
		viewController.setWithdrawDepositLoader(cp);
		cp.start();

		DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.main_dl);
		// The drawer stays locked closed, so the navigation button acts only as a back button.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
		setSupportActionBar(mToolbar);
		mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));

		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.wallet_main_title));
		}

		vp = (CustomViewPager) findViewById(R.id.main_vp);
		TabLayout mTabLayout = (TabLayout) findViewById(R.id.main_tpi);
		mSnackBar = (SnackBar) findViewById(R.id.main_sn);

		mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle,R.anim.abc_fade_in,R.anim.abc_fade_out);
		mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, mDrawerLayout)
		{
			// Clears the deposit-page flag and drops the controller's withdraw fragment reference
			// before closing.
			@Override public void onNavigationClick()
			{
				DataController.getInstance().setIsNeedOpenDepositPage(false);
				viewController.setWithdrawFragment(null);
				finish();
			}

			// onCreateOptionsMenu switches to the contextual group, so this returns true and a
			// back arrow is shown.
			@Override public boolean isBackState()
			{
				return super.isBackState() || mToolbarManager.getCurrentGroup() != R.id.tb_group_main;
			}

			@Override protected boolean shouldSyncDrawerSlidingProgress()
			{
				return super.shouldSyncDrawerSlidingProgress() && mToolbarManager.getCurrentGroup() == R.id.tb_group_main;
			}
		});

		mToolbarManager.registerOnToolbarGroupChangedListener(this);
		// For LanguageTypes.FAS the back arrow points right; for every other language it points
		// left.
		mToolbar.setNavigationIcon((DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

		PagerAdapter adapter;

		// Withdraw disabled gives a deposit-only pager, whatever the deposit flag says. Withdraw
		// enabled with deposit disabled gives withdraw only, and otherwise both tabs appear. For
		// example, both flags false still yields the single deposit tab.
		if (!DataController.getInstance().getAppConfig().getMain().isHaveWithdraw())
			adapter = new PagerAdapter(this, new Tab[] { Tab.DEPOSIT });
		else if (!DataController.getInstance().getAppConfig().getMain().isHaveDeposit())
			adapter = new PagerAdapter(this, new Tab[] { Tab.WITHDRAW });
		else
			adapter = new PagerAdapter(this, new Tab[] { Tab.DEPOSIT, Tab.WITHDRAW });

		vp.setAdapter(adapter);
		mTabLayout.setupWithViewPager(vp);

		// A missing extra reads as 0 and leaves the pager on its first page; w_a_deposit selects
		// page 0 and w_a_withdraw page 1.
		int openItem = getIntent().getIntExtra("viewId", 0);

		if (openItem == R.id.w_a_deposit)
			vp.setCurrentItem(0);
		else if (openItem == R.id.w_a_withdraw)
			vp.setCurrentItem(1);
	}

	@Override protected void onResume()
	{
		super.onResume();
		// Points the shared controller back at this activity each time it returns to the
		// foreground.
		viewController.setContext(this);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu)
	{
		mToolbarManager.createMenu(R.menu.menu_main);
		mToolbarManager.setCurrentGroup(R.id.tb_group_contextual);

		return true;
	}

	@Override public boolean onPrepareOptionsMenu(Menu menu)
	{
		mToolbarManager.onPrepareMenu();

		// Search and done-all are hidden on every menu preparation, whichever group is active.
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.tb_done_all).setVisible(false);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		int i = item.getItemId();

		if (i == R.id.tb_done_all)
		{
			// Leaving the contextual group triggers onToolbarGroupChanged, which refreshes the
			// navigation icon.
			mToolbarManager.setCurrentGroup(0);
		}
		else if (i == R.id.action_search)
		{
			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			SearchView searchView = (SearchView) item.getActionView();

			if (searchView != null)
			{
				searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
			}
		}

		// Every item is reported as handled, including ones not matched above.
		return true;
	}

	@Override public void onToolbarGroupChanged(int oldGroupId, int newGroupId)
	{
		mToolbarManager.notifyNavigationStateChanged();
	}

	@Override public void onBackPressed()
	{
		// Back moves the pager one page left; only from page 0 does it close the activity, with a
		// fade transition.
		int currPosition = vp.getCurrentItem();

		if (currPosition == 0)
		{
			super.onBackPressed();
			overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		}
		else
		{
			vp.setCurrentItem(currPosition - 1);
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		String resultDisplayStr;

		if (requestCode == MY_SCAN_REQUEST_CODE)
		{
			// A missing intent or scan-result extra is treated as a cancelled scan.
			if (intent != null && intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT))
			{
				CreditCard scanResult = intent.getParcelableExtra(io.card.payment.CardIOActivity.EXTRA_SCAN_RESULT);

				// Never log a raw card number. Avoid displaying it, but if necessary use getFormattedCardNumber()
				resultDisplayStr = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";

				if (scanResult.isExpiryValid())
				{
					resultDisplayStr += "Expiration Date: " + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n";
				}

				if (scanResult.cvv != null)
				{
					// Only the CVV length is reported, never its value
					resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";
				}

				if (scanResult.postalCode != null)
				{
					resultDisplayStr += "Postal Code: " + scanResult.postalCode + "\n";
				}

				// Hands the formatted number, expiry, CVV and cardholder name to the listener that
				// onScanPress stored.
				scanCardListener.setScannedInfo(scanResult.getFormattedCardNumber(), scanResult.expiryMonth, scanResult.expiryYear, scanResult.cvv, scanResult.cardholderName);
			}
			else
			{
				resultDisplayStr = "Scan was canceled.";
			}
			// Prints only the summary built above, which holds the redacted number and the CVV
			// length.
			System.out.println("resultDisplayStr: " + resultDisplayStr);
		}
		else
		{
			if (requestCode == VERIFICATION_PAGES_REQUEST)
			{
				// Assumes the controller still holds a withdraw fragment; its container is emptied
				// before withdrawCall rebuilds it.
				viewController.getWithdrawFragment().getWidContainerView().removeAllViews();
				viewController.getWithdrawFragment().withdrawCall();
			}
			else if (ViewController.getViewController().getWithdrawFragment() != null)
			{
				ViewController.getViewController().getWithdrawFragment().onActivityResult(requestCode, resultCode, intent);
			}

			// Results without an intent stop here, after any forwarding to the withdraw fragment
			// has happened.
			if (intent == null)
				return;

			String data = intent.getStringExtra("data");

			// DEPOSIT's ordinal is 0, so a result code of 0 sends the "data" extra to the deposit
			// fragment.
			if (resultCode == Tab.DEPOSIT.ordinal())
				viewController.getDepositFragment().resultHandlerPayment(data);
		}
	}

	/**
	 * Appends one row per field, in list order. Each input is tagged with its field key so its
	 * value can later be found by tag. Fields of type "country" get a spinner over the option
	 * titles, and all other types get a text field.
	 */
	public void drawPaymentFields(List<PaymentField> fields, LinearLayout linearLayout)
	{
		for (int i = 0; i < fields.size(); i++)
		{
			String type = fields.get(i).getType();
			String inputKey = fields.get(i).getKey();
			String hint = fields.get(i).getTitle();

			if (type.equals("country"))
			{
				View spinnerLayout = getLayoutInflater().inflate(R.layout.payment_spinner, null);
				Spinner spinner = (Spinner) spinnerLayout.findViewById(R.id.payment_spinner);

				ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.row_spn, fields.get(i).getOptsTitles());
				adapter.setDropDownViewResource(R.layout.row_spn_dropdown);

				spinner.setTag(fields.get(i).getKey());
				spinner.setAdapter(adapter);
				linearLayout.addView(spinnerLayout);
			}
			else
			{
				View editTextLayout = getLayoutInflater().inflate(R.layout.payment_edit_text, null);
				EditText editText = (EditText) editTextLayout.findViewById(R.id.editText);

				editText.setBackgroundColor(Color.TRANSPARENT);
				editText.setTag(inputKey);
				editText.setHint(hint);
				editText.requestFocusFromTouch();

				if (type.equals("number"))
				{
					// "number" fields accept decimal digits and pass through the shared currency
					// input filter.
					editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					editText.setFilters(new InputFilter[] {UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
				}
				else
				{
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
				}

				// Only the last field gets the Done action; with three fields, that is index 2.
				if (i == fields.size() - 1)
				{
					editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
				}

				editText.setTag(fields.get(i).getKey());

				if (type.equals("hidden"))
				{
					// Hidden fields are still added and tagged, only not shown, so their keys stay
					// present in the layout.
					editText.setVisibility(View.GONE);
				}

				linearLayout.addView(editTextLayout);
			}
		}
	}

	/**
	 * True sends the user to the welcome screen and finishes the activity; false only records the
	 * flag.
	 */
	public void setGoToWelcomeActivity(boolean goToWelcomeActivity)
	{
		this.goToWelcomeActivity = goToWelcomeActivity;

		if (goToWelcomeActivity)
		{
			WelcomeViewActivity.startActivity(this, true);
			finish();
		}
	}

	public void onScanPress(PaymentMethod paymentMethod, IScanCardListener onScanCardListener)
	{
		setScanCardListener(onScanCardListener);
		Intent scanIntent = new Intent(this, io.card.payment.CardIOActivity.class);

		// Scan value "exp_year" or "exp_month" makes the scanner require expiry, and "card_holder"
		// requires the cardholder name. Any other value and a null scan are ignored.
		for (PaymentField field : paymentMethod.getFields())
		{
			if (field.getScan() != null)
			{
				switch (field.getScan())
				{
					case "exp_year":
					case "exp_month":
						scanIntent.putExtra(io.card.payment.CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
						break;
					case "card_holder":
						scanIntent.putExtra(io.card.payment.CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, true);
						break;
				}
			}
		}

		startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
	}

	public void setScanCardListener(IScanCardListener scanCardListener)
	{
		this.scanCardListener = scanCardListener;
	}

	/**
	 * Serves one page per Tab passed in; the page count equals the number of tabs.
	 */
	private class PagerAdapter extends FragmentStatePagerAdapter
	{
		Fragment[] mFragments;
		Tab[] mTabs;
		Context context;

		public PagerAdapter(AppCompatActivity activity, Tab[] tabs)
		{
			super(activity.getSupportFragmentManager());
			context = activity;
			mTabs = tabs;
			mFragments = new Fragment[tabs.length];
		}

		@Override public Fragment getItem(int position)
		{
			// Each position's fragment is created on first request and then reused for the life of
			// this adapter.
			if (mFragments[position] == null)
			{
				switch (mTabs[position])
				{
					case DEPOSIT:
						mFragments[position] = DepositFragment.newInstance();
						break;

					case WITHDRAW:
						mFragments[position] = WithdrawFragment.newInstance();
						break;
				}
			}

			return mFragments[position];
		}

		@Override public CharSequence getPageTitle(int position)
		{
			// The tab label is the Tab's string resource in upper case.
			return mTabs[position].getString(context.getResources()).toUpperCase();
		}

		@Override public int getCount()
		{
			return mFragments.length;
		}
	}

	/**
	 * Constant order matters, because onActivityResult compares the result code with DEPOSIT's
	 * ordinal.
	 */
	public enum Tab
	{
		DEPOSIT(R.string.deposit_wallet_deposit_view), WITHDRAW(R.string.withdraw_wallet_deposit_view);

		private final int resId;

		Tab(int resId)
		{
			this.resId = resId;
		}

		public String getString(Resources res)
		{
			return res.getString(resId);
		}
	}
}
