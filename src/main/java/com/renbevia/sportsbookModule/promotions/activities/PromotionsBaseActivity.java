/*
 * Base class for the promotion screens; it holds a ProgressBar that a subclass or presenter hands
 * in through setLoader, and adds no other behaviour to onCreate.
 */
package com.renbevia.sportsbookModule.promotions.activities;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class PromotionsBaseActivity extends AppCompatActivity {
    private ProgressBar loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setLoader(ProgressBar progressBar) {
        this.loader = progressBar;
    }
}
