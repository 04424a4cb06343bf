/*
 * Shows a legal page fetched as HTML: the intent's field data type decides between the privacy
 * policy and the general terms, which sets both the toolbar title and the page slug requested
 * through CMSModelRequest. Views are bound first, the spinner is shown, then the request starts;
 * its callback renders the page content and hides the spinner.
 */
package com.renbevia.sportsbookModule.registrationNew.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.interfaces.CMSModelResponseListener;
import com.renbevia.sportsbookModule.registrationNew.utils.ConvertJsonToFieldDataType;
import com.renbevia.sportsbookModule.registrationNew.utils.FieldDataType;
import com.renbevia.sportsbookModule.request.CMSModelRequest;

public class CmsItemActivity extends AppCompatActivity {

    public static final String FIELD_DATA_TYPE = "fieldDataType";
    /**
     * Stays 0 when the intent lacks the extra, and 0 converts to NONE, so the terms page is shown.
     */
    private int fieldDataType;
    private ProgressBar progressBar;
    private TextView termsAndConditionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_item);
        Intent intent = getIntent();
        if (intent.hasExtra(FIELD_DATA_TYPE)) {
            fieldDataType = intent.getIntExtra(FIELD_DATA_TYPE, 7);
        }
        // initView must run before the request so the callback finds progressBar and the text view
        // assigned.
        initView();
        CMSModelRequest cmsModelRequest = new CMSModelRequest(new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem cmsItem) {
                // Html.fromHtml turns the page's HTML content into styled text for the TextView.
                termsAndConditionText.setText(Html.fromHtml(cmsItem.getPage().getContent()));
                progressBar.setVisibility(View.GONE);
            }
        });
        progressBar.setVisibility(View.VISIBLE);
        // Same test as in initView, so title and fetched page agree: code 8 requests
        // "privacy-policy", anything else "general-terms-and-conditions".
        if (ConvertJsonToFieldDataType.convertFieldDataType(fieldDataType) == FieldDataType.PRIVACY_POLICY) {
            cmsModelRequest.getCMSModel("privacy-policy", true);
        } else {
            cmsModelRequest.getCMSModel("general-terms-and-conditions", true);
        }
    }

    private void initView() {
        progressBar = findViewById(R.id.activity_terms_and_conditions_progressbar);
        termsAndConditionText = findViewById(R.id.txt_privacy_and_policy);
        View mainToolbar = findViewById(R.id.main_toolbar);
        TextView pageTitleTxt = mainToolbar.findViewById(R.id.page_title);
        if (ConvertJsonToFieldDataType.convertFieldDataType(fieldDataType) == FieldDataType.PRIVACY_POLICY) {
            pageTitleTxt.setText(getResources().getString(R.string.privacy_policy));
        } else {
            pageTitleTxt.setText(getResources().getString(R.string.term_and_condition));
        }
        ImageView backBtn = mainToolbar.findViewById(R.id.back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back arrow behaves like the system back button.
                onBackPressed();
            }
        });
    }
}
