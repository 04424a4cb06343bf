/*
 * Generic click callback passing the clicked item and its position.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface OnItemClickListener<T> {
    void onItemClick(T t, int position);
}
