package com.renbevia.sportsbookModule.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.CmsItemTypes;
import com.renbevia.sportsbookModule.entities.PageChildren;

public class CmsItemDetailsActivity extends AppCompatActivity {

    /**
     * Set in onCreate from the selected list; both the WebView content and the toolbar title read
     * it.
     */
    private PageChildren currentItem;

    private int itemPosition;
    private CmsItemTypes itemTypes;
    private WebView mContentWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cms_details_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Extras are read with bundle.get and cast, so ITEM_POSITION must be stored as an int
            // and ITEM_TYPE as a CmsItemTypes value.
            itemPosition = (int) bundle.get("ITEM_POSITION");
            itemTypes = (CmsItemTypes) bundle.get("ITEM_TYPE");
        }

        mContentWebView = (WebView) findViewById(R.id.activity_cms_item_details_content);

        ViewController.getViewController().setCmsItemDetailsActivity(this);

        switch (itemTypes) {
            case FAQ:
                currentItem = DataController.getInstance().getFAQList().get(itemPosition);
                break;
            case RULES:
                currentItem = DataController.getInstance().getRulesList().get(itemPosition);
                break;
            case COPYRIGHT:
                currentItem = DataController.getInstance().getCopyrightList().get(itemPosition);
                break;
        }

        mContentWebView.getSettings().setJavaScriptEnabled(true);
        // Color resources are read as strings and every "ff" is removed so the value can go into
        // CSS; for example an alpha-prefixed "#ff222222" becomes "#222222".
        String bgColorString = DataController.getResources().getString(R.color.main_view_background);
        String textColorString =DataController.getResources().getString(R.color.text_dark);
        String idData = "<html><head><style type=\"text/css\">body{color: " + textColorString.replace("ff","") + ";" + "background-color:" + bgColorString.replace("ff","") + ";}</style></head><body>"
                + currentItem.getContent() + "</body></html>";
        // The HTML is passed as inline data with a UTF-8 charset in the MIME type, and no base URL
        // is given.
        mContentWebView.loadDataWithBaseURL(null, idData, "text/html; charset=utf-8", "utf-8", null);

        // Called last because the toolbar title is taken from currentItem.
        initToolBar();
    }

    private void initToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            params.setMargins(0, 0, 0, 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }

        mToolbar.setLayoutParams(params);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(currentItem.getTitle());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item without acting on it, which consumes the selection; the up
        // arrow is handled by the toolbar's navigation listener instead.
        return true;
    }

}
