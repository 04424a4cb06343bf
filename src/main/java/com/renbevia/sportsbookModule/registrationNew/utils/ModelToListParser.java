/*
 * Splits a list of FieldMap entries into a parallel list of value strings for display, while
 * keeping the entries so a chosen position can be mapped back to its key.
 */
package com.renbevia.sportsbookModule.registrationNew.utils;

import com.renbevia.sportsbookModule.registrationNew.model.FieldMap;

import java.util.ArrayList;
import java.util.List;

public class ModelToListParser {

    private List<FieldMap> fieldMap;
    private List<String> value;

    public ModelToListParser(List<FieldMap> targetChooserItemList) {
        this.fieldMap = targetChooserItemList;
        value = new ArrayList<>();
        separateKeyAndValue();
    }

    private void separateKeyAndValue() {
        for (int i = 0; i < this.fieldMap.size(); i++) {
            // Index i here matches index i of fieldMap, which getKeyByPosition relies on; a null
            // value throws NullPointerException.
            value.add(fieldMap.get(i).getValue().toString());
        }
    }

    public List<String> getValue() {
        return value;
    }

    public Object getKeyByPosition(int position) {
        return this.fieldMap.get(position).getKey();
    }
}
