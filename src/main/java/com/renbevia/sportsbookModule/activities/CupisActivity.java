/*
 * Shows a screen with a back-arrow toolbar and two buttons that open external URLs from
 * DataController in a browser. onCreate first checks that the app config and the wallet icon are
 * loaded; if not, it sends the user to WelcomeViewActivity and finishes. A ToolbarManager drives
 * the toolbar, and its navigation manager treats the screen as a back state with the drawer locked
 * closed, so the arrow only finishes the activity. Menu items from menu_main are created, but
 * search and done-all are kept hidden.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;

public class CupisActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private ToolbarManager mToolbarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cupis);

        AppConfig config = DataController.getInstance().getAppConfig();
        // Without a loaded main config, the user is sent to the welcome screen and this activity
        // is finished.
        if (config == null || config.getMain() == null) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }

        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.main_dl);
        // Locked closed so the drawer cannot be swiped open; the navigation button serves only to
        // go back.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.cupis_main_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));

        mToolbarManager = new ToolbarManager(getDelegate(), toolbar
                , 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // The navigation manager ties the toolbar to the drawer. isBackState returning true keeps
        // the button in its back form, and drawer sliding progress is synced only while the
        // toolbar is in group 0.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable
                , getSupportFragmentManager(), toolbar, mDrawerLayout) {

            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return super.shouldSyncDrawerSlidingProgress() && mToolbarManager.getCurrentGroup() == 0;
            }

            @Override
            public boolean isBackState() {
                return true;
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // The arrow direction follows the current language: the right-pointing arrow for FAS, the
        // left-pointing one for every other language.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS
                ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        // Both the icon container and its wallet icon must exist; otherwise the welcome screen is
        // started and onCreate returns before the buttons are wired.
        if (DataController.iconsConteyner == null || DataController.iconsConteyner.icon_iconset_wallet == null) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }

        Button goToPage = (Button)findViewById(R.id.cupis_go_to_page_button);
        Button whatIsItButton = (Button)findViewById(R.id.cupis_what_is_it_button);

        // Opens the redirect URL and finishes, so returning from the browser does not come back to
        // this screen; the info button below keeps the activity open.
        goToPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrowser(DataController.getInstance().getCupisRedirectUrl());
                CupisActivity.this.finish();
            }
        });

        whatIsItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrowser(DataController.getInstance().getCupisInfoUrl());
            }
        });
    }

    private void openBrowser(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume so ViewController refers to this activity while it is in
        // front.
        ViewController.getViewController().setContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_main);
        // Both items are hidden again in onPrepareOptionsMenu, which runs each time the menu is
        // prepared.
        menu.findItem(R.id.action_search).setVisible(false);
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
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.tb_done_all) {
            // Selecting done-all returns the toolbar to group 0; every selection is reported as
            // handled by returning true.
            mToolbarManager.setCurrentGroup(0);
        } else if (id == R.id.action_search) {
        }
        return true;
    }

    @Override
    public void onToolbarGroupChanged(int oldGroup, int newGroup) {
        // Lets the navigation manager update its icon state after the toolbar group changes.
        mToolbarManager.notifyNavigationStateChanged();
    }
}
