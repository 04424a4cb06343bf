package com.renbevia.sportsbookModule.thirdviews.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the footer row of an ExpandableRecyclerAdapter.
 */
public class FooterViewHolderParent extends RecyclerView.ViewHolder {

    public FooterViewHolderParent(View itemView) {
        super(itemView);
    }
}
