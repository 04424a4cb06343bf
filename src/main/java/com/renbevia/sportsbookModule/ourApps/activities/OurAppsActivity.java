/*
 * Shows a list of app names from one string array. Tapping row n opens entry n of a parallel array
 * of links with a view intent. The toolbar is set up as a back-only bar that closes the screen,
 * with its arrow direction chosen by the current language. On each resume, the activity registers
 * itself with ViewController as the current context.
 */
package com.renbevia.sportsbookModule.ourApps.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

/**
 * Lists the operator's other apps (names and store links from the our_apps_* arrays); tapping one
 * opens its link.
 */
public class OurAppsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_apps);
        initToolbar();
        // Rows are matched to links by position, so our_apps_links must follow the order of
        // our_apps_names and be at least as long.
        final String[] links = getResources().getStringArray(R.array.our_apps_links);
        ListView appsListView = findViewById(R.id.our_apps_list);
        appsListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.our_apps_names)));
        appsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // ACTION_VIEW lets the system pick an app for the link, such as a store or a
                    // browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[position])));
                } catch (ActivityNotFoundException e) {
                    // When no installed app can open the link, the tap is logged and nothing else
                    // happens.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create, so ViewController points at this activity
        // again when it comes back to the front.
        ViewController.getViewController().setContext(this);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here only because setSupportActionBar was called first.
        getSupportActionBar().setTitle(getString(R.string.our_apps));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        ToolbarManager toolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // The navigation manager reports a back state at all times and finishes the activity on
        // click, so the icon always acts as back and never opens a drawer.
        toolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                // No drawer is attached (the drawer argument is null), so there is no sliding
                // progress to follow.
                return false;
            }
        });
        // FAS gets the right-pointing arrow, and every other language gets the left-pointing one.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
    }
}
