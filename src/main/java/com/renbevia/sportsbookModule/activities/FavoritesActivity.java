/*
 * Lists the user's favorite games in a swipeable list with one delete action. On each resume it
 * asks NetworkController to fetch the games whose ids DataController holds, or shows the empty
 * message at once when there are none. updateView builds or refreshes the adapter from
 * DataController's favorite game list and stops the loader. Deleting by swipe removes the game
 * from DataController and updates ViewController's lists before refreshing; closing through the
 * toolbar unsubscribes the favorite-games feed before finishing.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.FavoriteListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

public class FavoritesActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {
	/**
	 * Holds this activity for the swipe menu creator and the adapter, which are built inside
	 * anonymous classes.
	 */
	private Context context;
	private TextView noFavortieGames;
	private DrawerLayout dl_navigator;
	private ToolbarManager mToolbarManager;
	private Toolbar mToolbar;
	private CircularProgress loader;
	private SportsbookController sportsbookController;
	private SwipeMenuListView favoritesListView;
	private FavoriteListAdapter mAdapter;
	private LinearLayout.LayoutParams mLayoutParams;
	private DataController dataController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);

		context = this;
		loader = (CircularProgress) findViewById(R.id.loading_view);
		// The loader runs from creation until loader.end() is called, either in favoriteCall's
		// empty branch or at the end of updateView.
		loader.setIsStarted(true);
		dataController = DataController.getInstance();
		noFavortieGames = (TextView) findViewById(R.id.no_favorite);
		mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
		setSupportActionBar(mToolbar);

		favoritesListView = (SwipeMenuListView) findViewById(R.id.favorites_list_view);
		getSupportActionBar().setTitle(getString(R.string.favorites_menu));

		// UtilsDevice.setStatusBar supplies the toolbar's layout params once setSupportActionBar
		// has installed the toolbar.
		mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
		mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);

		// The navigation stays in back state and does not follow drawer sliding, so the icon only
		// acts as a close button that calls closeActivity.
		ToolbarManager.BaseNavigationManager baseNavigationManager = new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {

			@Override
			public void onNavigationClick() {
				closeActivity();
			}

			@Override
			public boolean isBackState() {
				return true;
			}

			@Override
			protected boolean shouldSyncDrawerSlidingProgress() {
				return false;
			}
		};
		mToolbarManager.setNavigationManager(baseNavigationManager);
		mToolbarManager.registerOnToolbarGroupChangedListener(this);

		// The arrow points right when the current language type is FAS and left otherwise.
		mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

		ViewController.getViewController().setFavoriteActivity(this);

		sportsbookController = SportsbookController.getInstance();
		mLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT
		);

		// Every row's swipe menu holds a single item, the delete action, so index 0 in the menu
		// click handler is always delete.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);

				deleteItem.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.swipe_left_color)));
				deleteItem.setTitleSize(25);
				// Width is 90 dp converted to pixels for the device's density.
				deleteItem.setWidth(UtilsDevice.dp2px(context, 90));
				deleteItem.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_delete));
				deleteItem.setSpanned(DataController.iconsConteyner.icon_iconset_delete);

				deleteItem.setTitleColor(ContextCompat.getColor(context, R.color.lose_negative));
				menu.addMenuItem(deleteItem);
			}
		};

		favoritesListView.setMenuCreator(creator);
		favoritesListView.setCloseInterpolator(new BounceInterpolator());
		favoritesListView.requestDisallowInterceptTouchEvent(true);

		favoritesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the adapter's own favorite list, whose entries are cast to
				// Game.
				sportsbookController.navigateToSelectedGame((Game) mAdapter.getFavoriteGamesList().get(position));
			}
		});

		favoritesListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						// Deletion drops the game and its id from DataController, tells
						// ViewController so other favorite lists can update, then refreshes this
						// screen through updateView.
						String gameId = ((Game) mAdapter.getFavoriteGamesList().get(position)).getId();

						dataController.removeFavoriteGameById(gameId);

						DataController.getInstance().removeFavoriteGameId(gameId);
						ViewController.getViewController().updateFavoritesLists(gameId);
						updateView();
						// Returning false lets the swipe list close the menu after the click.
						return false;
					default:
						return false;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewController.getViewController().setContext(this);
		// Refetches on every resume, so the list is rebuilt each time the screen comes back to the
		// foreground.
		favoriteCall();
	}

	@Override
	public void onToolbarGroupChanged(int groupId, int position) {

	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	/**
	 * Stops the favorite-games subscription before finishing; the toolbar's navigation path and
	 * the back button reach this method.
	 */
	private void closeActivity() {
		NetworkController.getNetworkController().unsubscribeFavoritGames();
		finish();
	}

	private void favoriteCall() {
		// With no ids, no request is sent and the empty message replaces the list.
		if (dataController.getFavoritesGameIdArray().length > 0) {
			NetworkController.getNetworkController().getFavoritGames(dataController.getFavoritesGameIdArray());
		} else {
			loader.end();
			noFavortieGames.setVisibility(View.VISIBLE);
			favoritesListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts to the UI thread so it works from any caller's thread; uses the application context
	 * and a long duration.
	 */
	public void showToast(final String text){
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * The first call creates the adapter from the context alone and attaches it; later calls give
	 * it DataController's current favorite list and notify it. Visibility then follows that list's
	 * size: zero shows the no-favorites text and hides the list.
	 */
	public void updateView() {
		if (mAdapter == null) {
			mAdapter = new FavoriteListAdapter(context);
			favoritesListView.setAdapter(mAdapter);
		} else {
			mAdapter.setFavoriteGamesList(DataController.getInstance().getFavoriteGamesList());
			mAdapter.notifyDataSetChanged();
		}

		if (DataController.getInstance().getFavoriteGamesList().size() == 0) {
			noFavortieGames.setVisibility(View.VISIBLE);
			favoritesListView.setVisibility(View.GONE);
		} else {
			noFavortieGames.setVisibility(View.GONE);
			favoritesListView.setVisibility(View.VISIBLE);
		}

		// Both ViewController calls run on every refresh, whether or not the list is empty, and
		// the loader is stopped last.
		ViewController.getViewController().unSetCurrentGameFavorite();
		ViewController.getViewController().setFavoriteCountInNavbar();
		loader.end();
	}
}
