/*
 * Callback passing a list position to scroll to.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface ListScrollListener {

    public void onScrollToPosition(int position);


}
