/*
 * Lets the user pick a buddy-transfer recipient from a list fetched over the network, or type a
 * login into the search box to add a new one. onCreate builds the toolbar and an empty list, then
 * asks NetworkController for the users. Rows appear once updateBuddyUsers copies DataController's
 * list into the adapter. A selection is tracked as a position, and Continue passes that position
 * to BuddyTransferActivity, which looks it up in DataController's list again.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.BuddyUsersRecyclerAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.BuddyUser;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;

public class BuddyChooseUserActivity extends AppCompatActivity implements BuddyUsersRecyclerAdapter.ItemClickListener, View.OnClickListener, SearchView.OnQueryTextListener {

    /**
     * Intent extra key for the chosen position; BuddyTransferActivity reads it and rejects a
     * missing value.
     */
    public static final String EXTRA_BUDDY_USER_POS = "buddy_user_pos_extra";

    private ToolbarManager mToolbarManager;
    private Button btnContinue;
    private SearchView searchView;
    private BuddyUsersRecyclerAdapter adapter;
    /**
     * -1 means nothing is selected, which makes Continue do nothing.
     */
    private int selectedPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_choose_user);
        // Registering with ViewController makes this instance reachable from outside, for example
        // to call updateBuddyUsers.
        ViewController.getViewController().setBuddyChooseUserActivity(this);

        btnContinue = findViewById(R.id.btn_continue);
        btnContinue.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.choose_user));
        }
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        mToolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return super.shouldSyncDrawerSlidingProgress()
                        && mToolbarManager.getCurrentGroup() == 0;
            }

            @Override
            public boolean isBackState() {
                return true;
            }
        });
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ?
                R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        RecyclerView recyclerView = findViewById(R.id.users_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter starts with a null list; nothing is shown until updateBuddyUsers supplies
        // one.
        adapter = new BuddyUsersRecyclerAdapter(null);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        NetworkController.getNetworkController().getBuddyToBuddyUsers();

    }

    /**
     * Reads the current list from DataController and redraws the whole list.
     */
    public void updateBuddyUsers() {
        adapter.setBuddyUserList(DataController.getInstance().getBuddyUserList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_buddy_to_buddy);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // Search starts hidden here and is shown in onPrepareOptionsMenu, where its view is also
        // customised.
        searchItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mToolbarManager.onPrepareMenu();
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (SearchView) searchItem.getActionView();

        // The search view's icon doubles as the "add user" button
        LinearLayout searchBarLayer1 = (LinearLayout) searchView.getChildAt(0);
        ImageView addIconView = (ImageView) searchBarLayer1.getChildAt(1);
        addIconView.setImageResource(R.drawable.outline_person_add);

        // The icon is sized to 24 dp square with a 16 dp end margin, converted to pixels for this
        // device.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                UtilsDevice.dp2px(this, 24), UtilsDevice.dp2px(this, 24));
        layoutParams.setMargins(0, 0, UtilsDevice.dp2px(this, 16), 0);
        addIconView.setLayoutParams(layoutParams);
        addIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        searchView.setOnQueryTextListener(this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // nothing to do here, the search view handles the input
        }
        return true;
    }

    @Override
    public void onItemSelected(int position) {
        // The position is stored even when it is -1, so clearing the selection also stops
        // Continue.
        selectedPos = position;
        if (position != -1) {
            btnContinue.setBackgroundResource(R.color.transfer_button_background_color);
            btnContinue.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        } else {
            btnContinue.setBackgroundResource(R.color.sw_thumb_disable);
            btnContinue.setTextColor(ContextCompat.getColor(this, R.color.top_bar));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continue) {
            // Continue is ignored until a row has been selected.
            if (selectedPos < 0) {
                return;
            }
            Intent intent = new Intent(this, BuddyTransferActivity.class);
            intent.putExtra(EXTRA_BUDDY_USER_POS, selectedPos);
            startActivity(intent);
        }
    }

    /**
     * A submitted query is treated as a new recipient login with client id -1.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.onActionViewCollapsed();
        BuddyUser buddyUser = new BuddyUser();
        buddyUser.setBuddyLogin(query);
        buddyUser.setClientId(-1);
        // The transfer screen looks the chosen position up in DataController's list, so the new
        // user is appended there as well as to the adapter and shown as the last row.
        DataController.getInstance().getBuddyUserList().add(buddyUser);
        adapter.addBuddyUser(buddyUser);
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to SearchView's default handling; only submit adds a user.
        return false;
    }
}
