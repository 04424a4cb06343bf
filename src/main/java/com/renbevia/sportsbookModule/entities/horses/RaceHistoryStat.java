/*
 * Holds one type and value pair of strings; Horse builds one per RaceHistoryStat tag and keeps
 * them in document order.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class RaceHistoryStat {
    private String _type;
    private String _value;

    public RaceHistoryStat(String _type, String _value) {
        this._type = _type;
        this._value = _value;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }

    @Override
    public String toString() {
        return "ClassPojo [_type = " + _type + " value = " + _value + "]";
    }
}
