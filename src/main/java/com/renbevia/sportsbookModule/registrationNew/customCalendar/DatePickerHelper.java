/*
 * Shows CustomCalendarDialog through a FragmentManager. Creating the helper through showDatePicker
 * commits a back-stacked transaction that removes any dialog already registered under the shared
 * tag. show then creates a fresh dialog, hands it the stored listener and displays it under that
 * same tag, so at most one such dialog is added per helper.
 */
package com.renbevia.sportsbookModule.registrationNew.customCalendar;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class DatePickerHelper {

    private FragmentManager fragmentManager;
    private CustomCalendarDialog.OnDateSetListener onDateSetListener;

    private DatePickerHelper(CustomCalendarDialog.OnDateSetListener onDateSetListener, FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(CustomCalendarDialog.TAG_FRAG_DATE_TIME);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();
        this.onDateSetListener = onDateSetListener;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Only prepares the helper and clears an earlier dialog; nothing appears until show is called.
     */
    public static DatePickerHelper showDatePicker(CustomCalendarDialog.OnDateSetListener onDateSetListener, FragmentManager fragmentManager) {
        return new DatePickerHelper(onDateSetListener, fragmentManager);
    }

    public void show(int minimumAge, String initDate) {
        CustomCalendarDialog dateTimeDialog = CustomCalendarDialog.newInstance(minimumAge, initDate);

        dateTimeDialog.setOnDateTimeSetListener(onDateSetListener);
        dateTimeDialog.show(fragmentManager, CustomCalendarDialog.TAG_FRAG_DATE_TIME);
    }
}
