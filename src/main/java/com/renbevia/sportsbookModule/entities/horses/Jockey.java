/*
 * Holds a jockey's id and name together with an allowance. The constructor installs a default
 * Allowance, so getAllowance is non-null until setAllowance replaces it, which Horse does only
 * when an Allowance tag exists.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Jockey {
    private Allowance Allowance;

    private String _id;

    private String _name;

    public Jockey(String id, String name) {
        this._id = id;
        this._name = name;
        this.Allowance = new Allowance();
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

    @Override
    public String toString() {
        // The allowance is not part of this string.
        return "ClassPojo [_id = " + _id + ", _name = " + _name + "]";
    }

    public Allowance getAllowance() {
        return Allowance;
    }

    public void setAllowance(Allowance Allowance) {
        this.Allowance = Allowance;
    }
}
