/*
 * Shows the app's bonus list full screen in a ViewPager, opened at the position and under the
 * title passed as intent extras. onCreate reads the extras, locks the drawer closed and sets up
 * the toolbar through ToolbarManager. Its navigation manager always shows a back arrow and
 * finishes the activity on tap. initInfo then fills the pager. The bonus list itself is read from
 * DataController's AppData, not from the intent.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.FullScreenBonusesAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.bonuses.Bonuse;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import java.util.List;

public class ShowBonusActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener
{
    private Resources resources;
    /**
     * Index of the bonus to show first; it stays 0 when the intent has no extras.
     */
    private int itemPosition;
    private String fragmentTitle;
    private List<Bonuse> bonusesListHK;
    private ViewPager pager;
    private FullScreenBonusesAdapter fullScreenBonusesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_read_message);
        resources = DataController.getResources();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null)
        {
            // The extras "ItemPosition" and "FragmentTitle" are read untyped and then cast.
            // Without extras the title stays null, which leaves the toolbar title empty.
            itemPosition = (int) bundle.get("ItemPosition");
            fragmentTitle = (String) bundle.get("FragmentTitle");
        }

        pager = (ViewPager) findViewById(R.id.pager);

        dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);
        // The layout contains a drawer, but on this screen it can never be opened.
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle(fragmentTitle);
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));

        mToolbarManager = new ToolbarManager(this.getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);

        // This manager never syncs drawer sliding and always reports back state. The navigation
        // icon therefore stays a back arrow, and tapping it closes the activity.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator)
        {

            @Override
            protected boolean shouldSyncDrawerSlidingProgress()
            {
                return false;
            }

            @Override
            public boolean isBackState()
            {
                return true;
            }

            @Override
            public void onNavigationClick()
            {
                finish();
            }
        });

        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // Set after the manager is installed; the arrow points right for the FAS language type and
        // left otherwise.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        initInfo();

        ViewController.getViewController().setShowBonusActivity(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        mToolbarManager.createMenu(R.menu.read_message);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        mToolbarManager.onPrepareMenu();
        // The shared read_message menu has a remove action, which is hidden on this screen.
        menu.findItem(R.id.action_remove).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every item is reported as handled, so none falls through to default handling.
        int i = item.getItemId();
        if (i == R.id.action_remove)
        {
            return true;
        }
        return true;
    }

    private DrawerLayout dl_navigator;
    private ToolbarManager mToolbarManager;
    private Toolbar mToolbar;

    @Override
    public void onToolbarGroupChanged(int previousGroup, int newGroup)
    {
        // Lets the navigation manager redraw its icon when the toolbar group changes.
        mToolbarManager.notifyNavigationStateChanged();
    }

    public void initInfo()
    {
        bonusesListHK = DataController.getInstance().getAppData().getBonusesList();

        // With a null or empty list the pager gets no adapter and stays blank.
        if (bonusesListHK != null && bonusesListHK.size() > 0)
        drawMessagesItemsList();
    }

    private void drawMessagesItemsList()
    {

        fullScreenBonusesAdapter = new FullScreenBonusesAdapter(this, bonusesListHK);
        pager.setAdapter(fullScreenBonusesAdapter);
        // Must follow setAdapter. ViewPager clamps the position into the adapter's range, so
        // position 7 with 3 bonuses opens the last one.
        pager.setCurrentItem(itemPosition);
        // All of the listener's callbacks are empty, so page changes have no side effects.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });


    }

}
