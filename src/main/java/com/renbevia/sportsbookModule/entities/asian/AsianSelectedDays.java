/*
 * Value object pairing a display name with a day index, compared by both fields so that it works
 * as a set member or map key.
 */
package com.renbevia.sportsbookModule.entities.asian;

import java.util.Arrays;
import java.util.Objects;

public class AsianSelectedDays {
    private String name;
    private int dayIndex;
    public AsianSelectedDays()
    {}
    public AsianSelectedDays(String name,int dayIndex)
    {
        this.name=name;
        this.dayIndex=dayIndex;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    /**
     * Two instances are equal only when dayIndex matches and the names are equal; two null names
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AsianSelectedDays that = (AsianSelectedDays) o;
        return dayIndex == that.dayIndex &&
                Objects.equals(name, that.name);
    }

    /**
     * Hashes the same two fields that equals compares, with dayIndex boxed, so equal objects
     * always share a hash.
     */
    @Override
    public int hashCode() {

        return Arrays.hashCode(new Object[]{name, dayIndex});
    }
}
