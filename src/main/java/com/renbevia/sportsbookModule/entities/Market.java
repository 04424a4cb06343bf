/*
 * Holds one betting market read from a JSON feed with Jackson, with its events kept sorted and
 * each event pointing back at this market. setEvent sorts and links the events, initMap then
 * indexes them by id, and update merges a later feed copy of the same market into that index and
 * list by changing, dropping or adding events. Markets sort among themselves by their order value,
 * and the each-way getters prefer the nested extra_info over the public fallback fields.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Market implements Comparable<Market> {
    private String id;
    private int colCount;
    private List<Event> event;
    private String name;
    private String type;
    private String type1;
    private String base;
    /**
     * Starts as -1 and keeps that value when the feed carries no express_id.
     */
    private String expressId = "-1";
    private long order;
    private boolean cashout;
    private boolean deleted = false;
    /**
     * Index of the current events by id, built by initMap and kept in step with the event list by
     * update; null until initMap runs.
     */
    private HashMap<String, Event> eventMap;
    /**
     * These public fields are read by getEwPlace and getEwCoeff only when extraInfo is null.
     */
    public int ewPlace = -1;
    public int ewCoeff = -1;
	private String displayKey;
	private String displaySubKey;
	private ExtraInfo extraInfo;
    private Game currentGame;
	
    
	public boolean isDeleted() {
		return deleted;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	public String getDisplayKey() {
		return displayKey;
	}
	@JsonProperty("display_key")
	public void setDisplayKey(String displayKey) {
		this.displayKey = displayKey;
	}
	public String getDisplaySubKey() {
		return displaySubKey;
	}
	@JsonProperty("display_sub_key")
	public void setDisplaySubKey(String displaySub_key) {
		this.displaySubKey = displaySub_key;
	}
	@JsonProperty("extra_info")
	public void setExtraInfo(ExtraInfo extraInfo) {
		this.extraInfo = extraInfo;
	}
    
	public boolean getCashout() {
		return cashout;
	}
    @JsonProperty("cashout")
	public void setCashout(int cashout) {
		// The feed sends an integer and only 1 enables cashout, so 0, 2 or -1 all give false.
		this.cashout = cashout == 1 ? true : false;
	}
	/**
	 * Falls back to the public ewPlace field when the feed had no extra_info.
	 */
	public int getEwPlace(){
    	return extraInfo != null ? extraInfo.getEachWayPlace() : ewPlace;
    }
    public int getEwCoeff(){
    	return extraInfo != null ? extraInfo.getEachWayK() : ewCoeff;
    }
    private void addCurrentMarket() {
        for (Event event : this.event) {
            event.setCurrentMarket(this);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColCount() {
        return colCount;
    }

    @JsonProperty("col_count")
    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public List<Event> getEvent() {
        return event;
    }

    public void setEvent(List<Event> event) {
        // Sorts the caller's list in place and stores that same list, so the caller sees the new
        // order too; a null list throws here.
        Collections.sort(event);
        this.event = event;
        addCurrentMarket();

    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }


    @Override
    public int compareTo(Market o) {
        // Compares the long values directly, so orders far apart cannot wrap around; for example,
        // orders 3 and 10 give -1.
        long a = this.order;
        long b = o.getOrder();
        return (a < b) ? -1 : (a == b) ? 0 : 1;
    }

    public void initMap() {

        synchronized (this) {
            // Builds a fresh map and swaps it in at the end, so a second call replaces the index
            // rather than adding to it; duplicate ids keep the last event.
            HashMap<String, Event> eventMap = new HashMap<String, Event>();
            for (Event event : getEvent()) {
                eventMap.put(event.getId(), event);
            }

            this.eventMap = eventMap;
        }

    }


    /**
     * Needs initMap to have run first, because every lookup goes through eventMap. A matched event
     * that is not deleted is updated in place, and a matched event marked deleted is flagged and
     * taken out of both the map and the list. Existing events the feed leaves out stay untouched,
     * and a null event list does nothing.
     */
    public void update(Market toUpdate) {
        List<Event> eventfeed = toUpdate.getEvent();
        if (eventfeed != null) {
            for (Event event : eventfeed) {
                Event ownEvent = eventMap.get(event.getId());
                if (ownEvent != null) {
                    if (!event.isDeleted()) {
                        ownEvent.update(event);
                    } else {
                        ownEvent.setDeleted(true);
                        eventMap.remove(ownEvent.getId());
                        this.event.remove(ownEvent);
                    }
                } else {
                    // New events get a back reference to this market and the list is kept sorted.
                    event.setCurrentMarket(this);
                    this.eventMap.put(event.getId(), event);
                    this.getEvent().add(event);
                    Collections.sort(this.getEvent());
                }
            }
        }


    }

    /**
     * The index is into the sorted list, so 0 is the first event in Event order; an index out of
     * range throws.
     */
    public Event getEvent(int i) {
        return this.getEvent().get(i);
    }

	public String getExpressId() {
		return expressId;
	}

	@JsonProperty("express_id")
	public void setExpressId(String expressId) {
		this.expressId = expressId;
	}

    public void addCurrentGame(Game currentGame) {
        this.currentGame = currentGame;
    }

    public Game getCurrentGame() {
        return currentGame;
    }
}
