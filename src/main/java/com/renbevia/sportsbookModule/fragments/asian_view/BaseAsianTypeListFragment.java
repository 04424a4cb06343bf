package com.renbevia.sportsbookModule.fragments.asian_view;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the game list fragments that ViewController switches between (the list and quick-bet
 * views and their Asian variant). initInfo fills or refreshes the list; the other calls do
 * nothing unless a fragment has something to update.
 */
public abstract class BaseAsianTypeListFragment extends Fragment {

    public abstract void initInfo(boolean isUpdate);

    public void setContext(Context context) {
    }

    /**
     * The favourite mark of the game with this id changed.
     */
    public void setFavoriteColor(String id) {
    }

    /**
     * The favourite mark of the game with this id changed.
     */
    public void updateList(String gameId) {
    }

    /**
     * Clicks may be handled again after an error or a finished request.
     */
    public void enableClicking() {
    }
}
