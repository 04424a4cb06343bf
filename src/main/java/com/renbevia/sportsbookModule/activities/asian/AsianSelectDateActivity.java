/*
 * Shows the next seven days plus a "future dates" entry as a selectable list, and keeps the choice
 * in the static AppData.selectedDateList and this class's static dateChecker. onCreate binds the
 * views, builds the date list, then sets up the RecyclerView, in that order, because the last step
 * reads both. Specific days and future dates exclude each other. Picking future dates clears the
 * day selections. Picking a day clears the future-dates marker. Removing the last selected day
 * marks future dates again.
 */
package com.renbevia.sportsbookModule.activities.asian;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.asian.AsianSelectedDays;
import com.renbevia.sportsbookModule.fragments.asian_view.AsianSelectDateAdapter;
import com.renbevia.sportsbookModule.interfaces.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AsianSelectDateActivity extends AppCompatActivity {

    private RecyclerView selectDateRv;
    private AsianSelectDateAdapter adapter;
    private ImageView backButton;
    /**
     * Static, so the future-dates state outlives this activity and is shared by every instance;
     * only -1 is ever added.
     */
    public static Set<Integer> dateChecker = new HashSet<>();
    private List<AsianSelectedDays> dateList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aian_select_date);
        initViews();
        initDateList();
        initRecyclerView();


    }


    /**
     * Day indexes 0 to 6 count days from today, so index 0 is today and index 6 is six days ahead.
     */
    private void initDateList() {
        dateList = new ArrayList<>();
        dateList.add(new AsianSelectedDays(getCurrentDayForShow(0), 0));
        dateList.add(new AsianSelectedDays(getCurrentDayForShow(1), 1));
        dateList.add(new AsianSelectedDays(getCurrentDayForShow(2), 2));
        dateList.add(new AsianSelectedDays(getCurrentDayForShow(3), 3));
        dateList.add(new AsianSelectedDays(getCurrentDayForShow(4), 4));
        dateList.add(new AsianSelectedDays(getCurrentDayForShow(5), 5));
        dateList.add(new AsianSelectedDays(getCurrentDayForShow(6), 6));
        // index -1 stands for the "future dates" entry
        dateList.add(new AsianSelectedDays(getResources().getString(R.string.future_dates), -1));
    }

    /**
     * Adds the offset to today in the default time zone; Calendar.add carries into the month and
     * year, so offsets near month end still land on the right day. The label is the abbreviated
     * weekday followed by a two-digit day of month, in the default locale.
     */
    private String getCurrentDayForShow(int value) {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, value);
        Date thisDate = calendar.getTime();
        return new SimpleDateFormat("EEE dd").format(thisDate);
    }


    private void initRecyclerView() {
        // The adapter is null on a fresh activity, so the first branch runs from onCreate.
        if (adapter == null) {
            // Only on first setup, tomorrow (list position 1, not today) is added as the default
            // selection, and only when nothing is selected yet.
            if (AppData.selectedDateList.isEmpty() && !dateChecker.contains(-1)) {
                AppData.selectedDateList.add(dateList.get(1));
            }
            selectDateRv.setHasFixedSize(true);
            adapter = new AsianSelectDateAdapter(dateList, this);
            selectDateRv.setLayoutManager(new LinearLayoutManager(this));
            selectDateRv.setAdapter(adapter);

        } else {
            adapter.setDateList(dateList);
            adapter.notifyDataSetChanged();
        }
        // Registered in both branches, so a later call replaces the previous listener.
        adapter.setItemClickListener(new OnItemClickListener<AsianSelectedDays>() {
            @Override
            public void onItemClick(AsianSelectedDays date, int position) {

                // Tapping future dates while it is active turns it off and falls back to tomorrow.
                // Otherwise it turns it on and drops every selected day.
                if (date.getDayIndex() == -1) {
                    if (dateChecker.contains(-1)) {
                        dateChecker.clear();
                        AppData.selectedDateList.clear();
                        AppData.selectedDateList.add(dateList.get(1));
                    } else {
                        dateChecker.add(-1);
                        AppData.selectedDateList.clear();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Tapping a selected day removes it; tapping an unselected day adds it and
                    // clears the future-dates marker.
                    if (AppData.selectedDateList.contains(date)) {
                        AppData.selectedDateList.remove(date);
                    } else {
                        AppData.selectedDateList.add(date);
                        dateChecker.clear();
                    }
                    // For example, deselecting the only selected day leaves the list empty, so
                    // future dates becomes the active choice.
                    if (AppData.selectedDateList.size() == 0) {
                        dateChecker.add(-1);
                    }
                    adapter.notifyDataSetChanged();
                }
            }



        });
    }


    private void initViews() {
        selectDateRv = findViewById(R.id.select_date_recycler_view);
        backButton = findViewById(R.id.select_date_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
