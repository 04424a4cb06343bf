/*
 * Displays inbox or sent messages full screen in a pager, opened at the position passed in the
 * intent, and marks each unread message as read as it is shown. onCreate reads the extras, sets
 * the toolbar up as a fixed back button, and loads the matching message list from the app data. It
 * then calls changeState for the starting item, because the page listener attached later reports
 * only subsequent page changes.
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

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.FullScreenMessageAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import java.util.List;

public class ReadMessageActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private ViewPager pager;
    private String fragmentTitle;
    private int itemPosition;
    private FullScreenMessageAdapter fullScreenMsgAdapter;
    private boolean isFromInbox;
    private List<Message> messagesList;
    private ToolbarManager mToolbarManager;
    private Toolbar mToolbar;
    private DrawerLayout dl_navigator;
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_read_message);

        resources = DataController.getResources();

        Bundle b = getIntent().getExtras();

        // Without extras the defaults stay in place: sent messages, position 0 and a null title.
        if (b != null) {
            isFromInbox = b.getBoolean("isFromInbox");
            itemPosition = (int) b.get("ItemPosition");
            fragmentTitle = (String) b.get("FragmentTitle");
        }

        dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(fragmentTitle);
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));

        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // isBackState is always true and drawer progress is never synced, so the navigation button
        // is a fixed back arrow that finishes the activity.
        mToolbarManager.setNavigationManager(
                new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
                    @Override
                    public void onNavigationClick() {
                        ReadMessageActivity.this.finish();
                    }

                    @Override
                    public boolean isBackState() {
                        return true;
                    }

                    @Override
                    protected boolean shouldSyncDrawerSlidingProgress() {
                        return false;
                    }
                });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // The right arrow is used for FAS and the left arrow for every other language, as on the
        // other activities.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        pager = (ViewPager) findViewById(R.id.pager);
        initInfo();

        changeState(itemPosition);

        ViewController.getViewController().setReadMessageActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.read_message);
        return true;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mToolbarManager.onPrepareMenu();
        // The remove action from read_message is hidden every time the menu is prepared.
        menu.findItem(R.id.action_remove).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection is reported as handled by returning true, so no item falls through to
        // the default handling.
        int itemId = item.getItemId();
        if (itemId == R.id.action_remove) {
        }
        return true;
    }

    @Override
    public void onToolbarGroupChanged(int oldGroup, int newGroup) {
        mToolbarManager.notifyNavigationStateChanged();
    }

    /**
     * The isFromInbox extra selects the inbox or the sent list from the app data. The pager is
     * filled only when that list holds at least one message.
     */
    public void initInfo() {

        if (isFromInbox) {
            messagesList = DataController.getInstance().getAppData().getInboxMessages();
        } else {
            messagesList = DataController.getInstance().getAppData().getSentMessages();
        }

        if (messagesList != null && messagesList.size() > 0) {
            drawMessagesItemsList();
        }
    }

    private void drawMessagesItemsList() {
        fullScreenMsgAdapter = new FullScreenMessageAdapter(this, messagesList);
        pager.setAdapter(fullScreenMsgAdapter);
        // The start page is set before the listener is added, so the initial item is not reported
        // to onPageSelected; onCreate covers it with its own changeState call.
        pager.setCurrentItem(itemPosition);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Expects messagesList to hold an item at itemPosition. Only messages that are neither info
     * messages nor already checked trigger a read request with the message id. That request is
     * followed by an update of the inbox fragment at the same index, so the pager and the inbox
     * list must share positions.
     */
    public void changeState(int itemPosition) {
        Message message = messagesList.get(itemPosition);
        if (!message.isInfo()) {
            if (!message.isChecked()) {
                NetworkController.getNetworkController().readUserMessage(message.getId());
                ViewController.getViewController().getInboxMessagesFragment().changeState(itemPosition);
            }
        }
    }

}
