/*
 * Mutable holder for four strings (nationality, id, name and location), each with its own getter
 * and setter.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Trainer {

    private String _nationality;

    private String _id;

    private String _name;

    private String _location;

    /**
     * Arguments are stored as given, so a null stays null and later prints as "null" in toString.
     */
    public Trainer(String _nationality, String _id, String _name, String _location) {
        this._nationality = _nationality;
        this._id = _id;
        this._name = _name;
        this._location = _location;
    }

    /**
     * Every field starts as an empty string, so getters return non-null values until a setter
     * assigns null.
     */
    public Trainer() {
        this._nationality = "";
        this._id = "";
        this._name = "";
        this._location = "";
    }

    public String get_nationality() {
        return _nationality;
    }

    public void set_nationality(String _nationality) {
        this._nationality = _nationality;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_location() {
        return _location;
    }

    public void set_location(String _location) {
        this._location = _location;
    }

    @Override
    public String toString() {
        // Printed under a "ClassPojo" label, not the class name.
        return "ClassPojo [_nationality = " + _nationality + ", _id = " + _id + ", _name = " + _name + ", _location = " + _location + "]";
    }
}
