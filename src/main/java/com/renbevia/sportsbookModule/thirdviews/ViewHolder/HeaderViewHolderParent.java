package com.renbevia.sportsbookModule.thirdviews.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the header row of an ExpandableRecyclerAdapter; bind shows the header text.
 */
public abstract class HeaderViewHolderParent extends RecyclerView.ViewHolder {

    public HeaderViewHolderParent(View itemView) {
        super(itemView);
    }

    public abstract void bind(String text);
}
