/*
 * Lets the user pick how Asian competitions are sorted from a radio group, and stores the choice
 * through PrefsUtils when leaving. On open, the button whose view id matches the stored id is
 * checked. Each later change is remembered in radioButton. onBackPressed then saves both the id
 * and a sort keyword. If nothing is changed, radioButton stays null and nothing is saved.
 */
package com.renbevia.sportsbookModule.activities.asian;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.utils.PrefsUtils;

public class AsianSortCompetitionActivity extends AppCompatActivity {


    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asian_sort_competition);
        radioGroup = findViewById(R.id.sort_competition_group);
        backButton = findViewById(R.id.sort_competition_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The stored value is the view id as a string. If no child matches, for example on first
        // use, no button is checked.
        for (int c = 0; c < radioGroup.getChildCount(); c++) {
            if (String.valueOf(radioGroup.getChildAt(c).getId()).equals(PrefsUtils.read(this, "sort_asian_competition_id"))) {
                ((RadioButton)radioGroup.getChildAt(c)).setChecked(true);
                break;
            }
        }



        // The listener is attached after the stored choice is restored, so that programmatic check
        // is not treated as a user change.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                radioButton = group.findViewById(checkedId);


            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (radioButton != null) {
            PrefsUtils.save(this, "sort_asian_competition_id", String.valueOf(radioButton.getId()));
            int checkedId = radioButton.getId();
            // A checked id other than the two known buttons still saves the id, but leaves the
            // stored sort keyword unchanged.
            if (checkedId == R.id.sort_by_date) {
                PrefsUtils.save(this, "sort_asian_competition_value", "sort_by_date");
            } else if (checkedId == R.id.sort_by_competition) {
                PrefsUtils.save(this, "sort_asian_competition_value", "sort_by_competitions");
            }
        }
    }

}
