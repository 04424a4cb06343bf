/*
 * Multi-select list of Asian competitions with an extra "All" row at the top. Selected competition
 * ids live in the static AppData.asianSelectedCompetitions, which each tap edits directly. On
 * back, that set is handed to the app data through setAsianCompetitionIds. checkAllStates keeps
 * the "All" row's check in step with the selection and refreshes the list after each change.
 */
package com.renbevia.sportsbookModule.activities.asian;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.fragments.asian_view.AsianSelectCompetitionAdapter;
import com.renbevia.sportsbookModule.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectCompetitionActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private AsianSelectCompetitionAdapter adapter;
    /**
     * Lazily filled by allCompetitionsIds, once per activity instance; later changes to the
     * competition list are not reflected.
     */
    private List<String> allCompetitonIds;
    private ImageView backButtun;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_competition);
        initRecyclerView();
    }

    private void initRecyclerView() {
        backButtun = findViewById(R.id.select_comp_back_button);
        backButtun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.select_competition_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (adapter == null) {
            // id "-1" marks the "All" entry at the top of the list
            Competition competition = new Competition();
            competition.setName(getResources().getString(R.string.all));
            competition.setId("-1");
            // Copies the competition list so inserting the "All" row at position 0 leaves the app
            // data's list untouched.
            List<Competition> list = new ArrayList<>(DataController.getInstance().getAppData().getAsianCompetitionsList());
            list.add(0, competition);
            adapter = new AsianSelectCompetitionAdapter(this, list, new OnItemClickListener<Competition>() {
                @Override
                public void onItemClick(Competition competitionIds, int position) {
                    if (competitionIds.getId().equals("-1")) {
                        // Works as a toggle on counts. With 5 competitions and 3 selected, the
                        // selection is replaced by all 5 ids. Tapping again finds 5 equal to 5 and
                        // removes them all, leaving none.
                        if (AppData.asianSelectedCompetitions.size() == allCompetitionsIds().size()) {
                            AppData.asianSelectedCompetitions.removeAll(allCompetitionsIds());
                        } else {
                            AppData.asianSelectedCompetitions.clear();
                            AppData.asianSelectedCompetitions.addAll(allCompetitionsIds());
                        }
                        checkAllStates();
                    } else {
                        // Any other row toggles only its own id.
                        if (AppData.asianSelectedCompetitions.contains(competitionIds.getId())) {
                            AppData.asianSelectedCompetitions.remove(competitionIds.getId());
                        } else {
                            AppData.asianSelectedCompetitions.add(competitionIds.getId());
                        }
                        checkAllStates();
                    }

                }
            });

        }
        // Runs on every setup, so the "All" row reflects a selection carried over from an earlier
        // visit.
        checkAllStates();
        recyclerView.setAdapter(adapter);


    }


    /**
     * Compares only sizes. For example, 4 selected ids out of 4 competitions checks "All"; 3 out
     * of 4 unchecks it.
     */
    private void checkAllStates() {
        if (AppData.asianSelectedCompetitions.size() == allCompetitionsIds().size()) {
            adapter.setAllCheked(true);
        } else {
            adapter.setAllCheked(false);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        DataController.getInstance().getAppData().setAsianCompetitionIds(AppData.asianSelectedCompetitions);


    }

    /**
     * Builds the id list by index from the app data's competition list on the first call, then
     * returns the cached list.
     */
    private List<String> allCompetitionsIds() {
        if (allCompetitonIds == null) {
            allCompetitonIds = new ArrayList<>();
            for (int c = 0; c < DataController.getInstance().getAppData().getAsianCompetitionsList().size(); c++) {
                allCompetitonIds.add(DataController.getInstance().getAppData().getAsianCompetitionsList().get(c).getId());
            }
        }
        return allCompetitonIds;
    }
}
