/*
 * Shows the user's favorite games in a swipe-menu list, where each row can be swiped to reveal a
 * single delete button. Tapping that button removes the game's id from DataController, drops the
 * row from the adapter's list, refreshes the list and passes the id to ViewController so other
 * favorite lists can update. The fragment registers itself with ViewController and keeps the
 * Context captured in onCreate for the adapter and the menu.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.FavoriteListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.Game;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class FavoritesFragment extends Fragment {
    static final int MIN_DISTANCE = 100;
    private Context context;
    private SwipeMenuListView favoritesListView;
    private FavoriteListAdapter mAdapter;
    private float x1, x2;
    private SportsbookController sportsbookController;
    private LinearLayout.LayoutParams mLayoutParams;

    public static Fragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once in onCreate; the adapter and the swipe menu creator use it later.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorites_fragment, container, false);
        mAdapter = new FavoriteListAdapter(context);
        sportsbookController = SportsbookController.getInstance();
        favoritesListView = (SwipeMenuListView) view.findViewById(R.id.favorites_list_view);
        mLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // Asks parent views not to intercept touches so horizontal swipes reach the list;
        // returning false still lets the list handle the event itself.
        favoritesListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                favoritesListView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Builds one menu item per swipe menu, so index 0 is the only index onMenuItemClick
        // receives.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem favoriteItem = new SwipeMenuItem(context);
                favoriteItem.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.swipe_left_color)));
                favoriteItem.setTitleSize(25);
                // The button is 90 dp wide, which is 270 px at density 3.0.
                favoriteItem.setWidth(dp2px(90));
                // The delete glyph is drawn with the icon typeface from the mapper and the
                // matching text from iconsConteyner.
                favoriteItem.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_delete));
                favoriteItem.setSpanned(DataController.iconsConteyner.icon_iconset_delete);
                favoriteItem.setTitleColor(ContextCompat.getColor(context, R.color.lose_negative));
                menu.addMenuItem(favoriteItem);
            }
        };
        favoritesListView.setMenuCreator(creator);
        favoritesListView.
                setCloseInterpolator(new BounceInterpolator());
        favoritesListView.requestDisallowInterceptTouchEvent(true);
        favoritesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int d, long id) {

            }
        });
        favoritesListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The game id is read before the row is removed, because position refers to the
                // list as it was before removal.
                switch (index) {
                    case 0:
                        String gameId = ((Game) mAdapter.getFavoriteGamesList().get(position)).getId();
                        DataController.getInstance().removeFavoriteGameId(gameId);
                        mAdapter.getFavoriteGamesList().remove(position);
                        mAdapter.notifyDataSetChanged();
                        ViewController.getViewController().updateFavoritesLists(gameId);
                        break;
                }
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });
        favoritesListView.setAdapter(mAdapter);
        ViewController.getViewController().setFavoritesFragment(this);
        return view;
    }

    /**
     * Uses getResources(), so the fragment must be attached.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
