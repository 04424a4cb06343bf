package com.renbevia.sportsbookModule.thirdviews.Model;

import java.util.List;

/**
 * A top-level row of an ExpandableRecyclerAdapter: its children are shown below it while it is
 * expanded. A header or footer item marks the list's single header or footer row instead.
 */
public interface ParentListItem {

    List<?> getChildItemList();

    boolean isHeader();

    boolean isFooter();

    boolean isInitiallyExpanded();
}
