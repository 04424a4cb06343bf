/*
 * Shows one promotion: its date, title and image, plus its HTML content rendered in a WebView. The
 * promotion arrives as a Parcelable extra under PROMOTION_ITEM_DETAILS and is read in onCreate
 * before any view is filled. The image is loaded with Glide, with rounded corners. The body text
 * colour comes from the app's text_light colour resource and is injected into a CSS style. The
 * toolbar's only navigation action closes the screen.
 */
package com.renbevia.sportsbookModule.promotions.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.promotions.models.PromotionPost;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.rey.material.app.ToolbarManager;

public class PromotionDetailsActivity extends PromotionsBaseActivity {
    public static final String PROMOTION_ITEM_DETAILS = "promotionItemDetails";
    private PromotionPost promotionPost;
    private ImageView imgPromotion;
    private TextView txtPromotionDate;
    private WebView txtPromotionMoreInfo;
    private TextView txtPromotiontitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_details);

        this.initToolbar();
        // When the extra is absent, promotionPost stays null, and the calls below that read it
        // fail.
        if (getIntent().hasExtra(PROMOTION_ITEM_DETAILS)) {
            promotionPost = getIntent().getParcelableExtra(PROMOTION_ITEM_DETAILS);
        }
        imgPromotion = (ImageView) findViewById(R.id.img_icon);
        txtPromotionDate = (TextView) findViewById(R.id.txt_date);
        txtPromotionMoreInfo = (WebView) findViewById(R.id.txt_more_info);
        txtPromotiontitle = (TextView) findViewById(R.id.txt_title);

        txtPromotionDate.setText(promotionPost.getDate());

        // Glide centre-crops the image and rounds its corners with a 16-pixel radius before
        // placing it in the image view.
        RequestOptions options = new RequestOptions().centerCrop().transform(new RoundedCorners(16));

        Glide.with(this)
                .load(promotionPost.getImage())
                .apply(options)
                .into(imgPromotion);
        // A transparent WebView background lets the activity's background show behind the HTML
        // content.
        txtPromotionMoreInfo.setBackgroundColor(getResources().getColor(R.color.transparentColor));
        // getColor returns an ARGB int, and dropping the first two hex digits removes the alpha
        // byte for CSS. For example, 0xFF333333 gives "ff333333", and then "333333". This holds
        // only when the hex string has eight digits, meaning an alpha of at least 0x10.
        String hex = Integer.toHexString(ContextCompat.getColor(this, R.color.text_light));
        LogUtils.i("Art", hex);

        // The promotion's content is wrapped in a minimal HTML page, whose style rule sets the
        // body text colour to the theme colour.
        String text_details = new StringBuilder("<html><head>")
                .append("<style type=\"text/css\">body{color:#" + hex.substring(2) + "}</style>")
                .append("</head><body>")
                .append(promotionPost.getContent())
                .append("</body></html>")
                .toString();
        // With a null base URL and history URL, the HTML string is loaded directly as UTF-8 text.
        txtPromotionMoreInfo.loadDataWithBaseURL(null, text_details, "text/html; charset=utf-8", "utf-8", null);
        txtPromotiontitle.setText(promotionPost.getTitle());
    }

    /**
     * The ToolbarManager's navigation manager reports a back state and never syncs with a drawer,
     * so the navigation icon acts only as a back button that finishes the activity. The icon is
     * set last; under the FAS language it is the right-pointing arrow.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.promotions_title_key));

        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out)
                .setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable,
                        getSupportFragmentManager(),
                        toolbar,
                        null) {

                    @Override
                    public void onNavigationClick() {
                        finish();
                    }

                    @Override
                    public boolean isBackState() {
                        return true;
                    }

                    @Override
                    protected boolean shouldSyncDrawerSlidingProgress() {
                        return false;
                    }
                });
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ?
                R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
    }
}
