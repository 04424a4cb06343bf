/*
 * Same shape as PageInfoListener under other method names: page-change events with position, title
 * and first, last and validity flags, the created page list, errors, and a field lookup by field
 * type.
 */
package com.renbevia.sportsbookModule.registrationNew.listener;

import com.renbevia.sportsbookModule.registrationNew.utils.FieldType;
import com.renbevia.sportsbookModule.registrationNew.view.viewBuilder.BaseFieldView;
import com.renbevia.sportsbookModule.registrationNew.view.viewBuilder.Page;

import java.util.List;

public interface ViewChangeListener {
    void onPageChangeListener(int pagePosition, String pageTitle, boolean isFirst, boolean isLast, boolean validity);

    void onViewCreated(List<Page> pageList);

    void showError(String error);

    BaseFieldView getNeededField(FieldType fieldType);
}
