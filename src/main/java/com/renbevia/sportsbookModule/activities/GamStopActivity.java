/*
 * Shows the GamStop information screen. The text is followed by a web address taken from the app
 * config's main section. Tapping the image opens that address in a browser, but only when the
 * address is non-empty. The toolbar gets a translucent or coloured status bar and an up arrow that
 * closes the screen.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

public class GamStopActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gam_stop);
        initToolbar();
        ImageView contentIV=findViewById(R.id.activity_gamstop_content_iv);
        TextView contentTV2=findViewById(R.id.activity_gamstop_content_tv2);
        // Needs the app config and its main section to be loaded; the address is stored without a
        // scheme.
        String finalWebPageUrl = DataController.getInstance().getAppConfig().getMain().getGamStopWebPageUrl();
        // The address is added to the message text as it is, after a single space.
        String textPart2=getResources().getString(R.string.gamstop_text_part2)+" "+finalWebPageUrl;
        contentTV2.setText(textPart2);
        if(finalWebPageUrl!=null&&!finalWebPageUrl.equals("")) {

            contentIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setData(Uri.parse("https://" + finalWebPageUrl));
                    startActivity(intent);
                }
            });
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        RelativeLayout.LayoutParams mToolbarLayoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // >>>>>>>>>>>>>> statusbar

        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            mToolbarLayoutParams.setMargins(0, 0, 0, 0);
        }

        // for 5.0 up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }
        // <<<<<<<<<<<<<<<<<< statusbar
        toolbar.setLayoutParams(mToolbarLayoutParams);
        // The navigation icon closes this screen instead of going to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GamStopActivity.this.finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.gamstop_account_view));
        }
    }
}
