/*
 * Describes one entry of a match's live feed, built from JSON, and derives display data as its
 * fields are set. Setting type_id or event_type fills the icon, icon enum, colour and name id from
 * FootballStatsList, so whichever of the two is set later decides what is shown. Setting time_utc
 * also converts the text into a numeric time through DateUtils, and compareTo orders entries by
 * that number, newest first.
 */
package com.renbevia.sportsbookModule.entities;

import android.text.Spanned;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveEvent implements Comparable<LiveEvent>{
    private String timeUtc;
    private String eventType;
    private String addInfo;
    private int team;
    private int typeId;
    private int side;
    private int eventName;
    private Spanned iconName;
    private IconsTypeEnum iconEnumValue;
    private int iconColor;
    private long time;

    private String currentMinute = "";

    @JsonProperty("side")
    public void setSide(int side) { this.side = side; team = side; }

    public int getTypeId() {
        return typeId;
    }

    @JsonProperty("type_id")
    public void setTypeId(int typeId) {
        this.typeId = typeId;
        iconName = FootballStatsList.getIcon(typeId);
        iconEnumValue = FootballStatsList.getIconValue(typeId);
        iconColor = FootballStatsList.getColor(typeId);
        eventName = FootballStatsList.getGetName(typeId);
    }

    @JsonProperty("time_utc")
    public void setTimeUtc(String timeUtc) {
        this.timeUtc = timeUtc;
        time = DateUtils.getFormattedUnixTime(timeUtc);
    }

    @JsonProperty("current_minute")
    public void setCurrentMinute(String currentMinute) {
        // current_minute also overwrites addInfo, so between add_info and current_minute the one
        // set later wins.
        this.currentMinute = currentMinute;
        addInfo = currentMinute;
    }

    public String getAddInfo() {
        return addInfo;
    }

    @JsonProperty("add_info")
    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    public String getEventType() {
        return eventType;
    }

    @JsonProperty("event_type")
    public void setEventType(String eventType) {
        this.eventType = eventType;
        // eventType is compared by calling equals on it, so a null event_type throws
        // NullPointerException.
        if (eventType.equals("goal")) {
            iconName = DataController.iconsConteyner.sp_icons_feed_goal;
            iconEnumValue = IconsTypeEnum.icon_icons_feed_goal;
            iconColor = FootballStatsList.white;
            iconEnumValue = FootballStatsList.getIconValue(1);
            eventName = FootballStatsList.getGetName(1);
        } else if (eventType.equals("yellow_card")) {
            iconName = DataController.iconsConteyner.sp_icons_feed_card;
            iconEnumValue = IconsTypeEnum.icon_icons_feed_card;
            iconColor = FootballStatsList.yellow;
            iconEnumValue = FootballStatsList.getIconValue(3);
            eventName = FootballStatsList.getGetName(3);
        } else if (eventType.equals("red_card")) {
            iconName = DataController.iconsConteyner.sp_icons_feed_card;
            iconEnumValue = IconsTypeEnum.icon_icons_feed_card;
            iconColor = FootballStatsList.red;
            iconEnumValue = FootballStatsList.getIconValue(2);
            eventName = FootballStatsList.getGetName(2);
        } else if (eventType.equals("corner")) {
            iconName = DataController.iconsConteyner.sp_icons_feed_corner;
            iconEnumValue = IconsTypeEnum.icon_icons_feed_corner;
            iconColor = FootballStatsList.white;
            iconEnumValue = FootballStatsList.getIconValue(4);
            eventName = FootballStatsList.getGetName(4);
        } else {
            iconName = DataController.iconsConteyner.sp_icons_feed_corner;
            iconEnumValue = IconsTypeEnum.icon_icons_feed_corner;
            iconColor = FootballStatsList.white;
            iconEnumValue = FootballStatsList.getIconValue(4);
            eventName = FootballStatsList.getGetName(4);
        }
    }

    public int getTeam() {
        return team;
    }

    @JsonProperty("team")
    public void setTeam(String team) {
        // "team1" maps to 1 and "team2" to 2; anything else must be a number string such as "2",
        // or Integer.valueOf throws NumberFormatException.
        if(team.equals("team1"))
            this.team = 1;
        else if(team.equals("team2"))
            this.team = 2;
        else
            this.team = Integer.valueOf(team);
    }

    @Override
    public String toString() {
        String res = "";
        // Same reflective dump as LastEvent: " name:value" for each field declared here.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String name = field.getName();
            try {
                Object value = field.get(this);
                res += " " + name + ":" + (value != null ? value.toString() : "null");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int getEventName() {
        return eventName;
    }

    public IconsTypeEnum getIconEnumValue() {
        return iconEnumValue;
    }

    public Spanned getIconName() {
        return iconName;
    }

    public int getIconColor() {
        return iconColor;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int compareTo(LiveEvent event) {
        // The reversed subtraction sorts larger times first: with this.time 100 and event.time 250
        // the result is 150, placing this entry after event.
        return (int)(event.getTime() - time);
    }

}
