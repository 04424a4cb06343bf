/*
 * Wraps one Market with its own list of only the non-deleted events, so events can be added,
 * removed and resorted without touching the market's list. Name, express id, cashout and each-way
 * data are read through from the market.
 */
package com.renbevia.sportsbookModule.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketMarged implements Comparable<MarketMarged> {

    private List<Event> event;
    /**
     * Taken from the market on construction; setOrder only lowers it afterwards.
     */
    private long order = -999;
    private Market market;

    public MarketMarged(Market m) {
        market = m;
        setEvent(m.getEvent());
        order = m.getOrder();
    }

    public void sortEvents() {
        Collections.sort(event);
    }

    /**
     * Returns the coefficient first and the place second, for example {4, 3} for coefficient 4 and
     * place 3.
     */
    public int[] getEachWayData() {
        return new int[]{market.getEwCoeff(), market.getEwPlace()};
    }

    /**
     * Appends without sorting, so call sortEvents afterwards to restore the order.
     */
    public void addEvents(List<Event> events) {
        for (Event e : events) {
            if (!e.isDeleted())
                event.add(e);
        }
    }

    public boolean isCashoutEnabled() {
        return market.getCashout();
    }

    public List<Event> getEvent() {
        return event;
    }

    public void setEvent(List<Event> event) {
        this.event = new ArrayList<Event>();
        for (Event e : event) {
            if (!e.isDeleted())
                this.event.add(e);
        }
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        if (this.order > order) {
            this.order = order;
        }
    }

    @Override
    public int compareTo(MarketMarged m) {
        // Returns the difference of the two orders cast to int, so 5 against 8 gives -3 and lower
        // orders sort first.
        int res = (int) (this.order - m.getOrder());
        return res;
    }

    public String getName() {
        return market.getName();
    }

    public String getExpressId() {
        return market.getExpressId();
    }

    public void removeEvents(List<Event> events) {

        // When the sizes are equal, the whole list is cleared without checking which events were
        // passed; otherwise each event is removed by equals.
        if (events.size() == this.event.size())
            this.event.clear();
        else {
            for (Event e : events) {
                this.event.remove(e);
            }
        }
    }
}
