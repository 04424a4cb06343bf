/*
 * Callback telling an implementer whether to show or hide its empty view.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface IEmptyViewToggler {
    void onShowEmptyView(boolean show);
}
