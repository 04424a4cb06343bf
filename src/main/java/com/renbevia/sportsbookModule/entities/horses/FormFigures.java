/*
 * Holds form figures and their type as strings. The no-arg form sets both to "".
 */
package com.renbevia.sportsbookModule.entities.horses;

public class FormFigures {
    private String _type;

    private String _figures;

    /**
     * The parameter order is figures first and type second, which is the reverse of the field
     * declarations. Swapping the arguments compiles but stores the values in the wrong fields.
     */
    public FormFigures(String _figures, String _type) {
        this._type = _type;
        this._figures = _figures;
    }

    public FormFigures() {
        _type = "";
        _figures = "";
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_figures() {
        return _figures;
    }

    public void set_figures(String _figures) {
        this._figures = _figures;
    }

    @Override
    public String toString() {
        return "ClassPojo [_type = " + _type + ", _figures = " + _figures + "]";
    }
}
