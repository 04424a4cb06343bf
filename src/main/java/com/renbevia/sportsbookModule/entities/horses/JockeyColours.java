/*
 * Pairs a colours image filename with a text description.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class JockeyColours {
    private String _description;

    private String _filename;

    /**
     * The first argument is stored as the filename and the second as the description; Horse passes
     * the filename and description attributes in that order.
     */
    public JockeyColours(String _image, String _name) {
        this._description = _name;
        this._filename = _image;
    }

    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    public String get_filename() {
        return _filename;
    }

    public void set_filename(String _filename) {
        this._filename = _filename;
    }

    @Override
    public String toString() {
        return "ClassPojo [_description = " + _description + ", _filename = " + _filename + "]";
    }
}
