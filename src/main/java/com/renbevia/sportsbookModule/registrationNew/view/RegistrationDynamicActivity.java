/*
 * Hosts the dynamic registration screen. A RegistrationPresenter is created from the configured
 * registration path and host, and the built pages arrive through onViewCreated, which fills the
 * non-swipeable pager and wires the next, back and done buttons to the presenter.
 * onPageChangeListener turns the page flags into the pager position, the title and the button
 * visibility. The activity registers itself with ViewController so the registration sender can
 * show the loader, and performAction later shows a result dialog and hides it again.
 */
package com.renbevia.sportsbookModule.registrationNew.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.registrationNew.listener.RegistrationDoneListener;
import com.renbevia.sportsbookModule.registrationNew.listener.ViewChangeListener;
import com.renbevia.sportsbookModule.registrationNew.presenter.RegistrationPresenter;
import com.renbevia.sportsbookModule.registrationNew.utils.DialogUtils;
import com.renbevia.sportsbookModule.registrationNew.utils.FieldType;
import com.renbevia.sportsbookModule.registrationNew.view.viewBuilder.BaseFieldView;
import com.renbevia.sportsbookModule.registrationNew.view.viewBuilder.Page;

import java.util.List;

public class RegistrationDynamicActivity extends AppCompatActivity implements ViewChangeListener, RegistrationDoneListener {
    private RegistrationPresenter registrationPresenter;
    private CustomViewPager viewPager;
    private TextView pageTittleView;
    private TextView nextButton;
    private TextView previousButton;
    private TextView doneButton;
    private ProgressBar progressBar;
    private RelativeLayout layLoader;

    /**
     * performAction switches on the literals 2 and 3, which match SHOW_MESSAGE and
     * SHORT_REG_MESSAGE.
     */
    public static final int SHOW_TOAST = 1;
    public static final int SHOW_MESSAGE = 2;
    public static final int SHORT_REG_MESSAGE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_new);
        registrationPresenter = new RegistrationPresenter(this, this,
                DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getDynamicRegistrationPath(),
                getResources().getString(R.string.config_host));
        registrationPresenter.setRegistrationDoneListener(this);
        // The loader is found here, before any page callback, so startLoad and stopLoad can use it
        // as soon as a submission begins.
        layLoader = findViewById(R.id.loader_lay);
        // Makes this instance reachable through ViewController, which the registration sender uses
        // to call startLoad.
        ViewController.getViewController().setDynamicRegistrationActivity(this);
    }

    @Override
    public void onViewCreated(List<Page> pageList) {
        viewPager = findViewById(R.id.viewPager);
        // With swiping disabled, page moves come from setCurrentItem in onPageChangeListener,
        // which runs only after the presenter's navigation calls.
        viewPager.disableSwipe(true);
        CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter(pageList);
        pageTittleView = findViewById(R.id.page_title);
        // The subtitle view doubles as a sign-in link. It opens login and closes this screen so it
        // does not stay on the back stack.
        TextView signIn = findViewById(R.id.page_subTitle);
        signIn.setText(getResources().getString(R.string.sign_in));
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewController.getViewController().goToLogin();
                finish();
            }
        });
        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //set views for paging and registration done
        viewPager.setAdapter(customPagerAdapter);
        nextButton = findViewById(R.id.reg_btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registrationPresenter.nextPageClicked();
            }
        });

        doneButton = findViewById(R.id.reg_btn_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registrationPresenter.registrationDone();
            }
        });

        previousButton = findViewById(R.id.reg_btn_back);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registrationPresenter.previousPageClicked();
            }
        });
        // Hides any soft keyboard once the pages are attached.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
        }
    }

    @Override
    public void onPageChangeListener(int pageNumber, String pageName, boolean isLastPage, boolean isFirstPage, boolean isSinglePage) {
        // The page title is treated as a string resource name; if no resource matches,
        // the page name itself is shown.
        int titleResId = getResources().getIdentifier(pageName, "string", getPackageName());
        pageTittleView.setText(titleResId != 0 ? getResources().getString(titleResId) : pageName);
        viewPager.setCurrentItem(pageNumber);
        // A single page needs neither back nor next, so only done is shown.
        if (isSinglePage) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
        } else {
            if(isFirstPage){
                previousButton.setVisibility(View.GONE);
            }else {
                previousButton.setVisibility(View.VISIBLE);
            }
            // The last page replaces next with done; every other page shows next and hides done.
            if (isLastPage) {
                nextButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError(String message) {
        // runOnUiThread lets showError be called from any thread; on the UI thread the dialog is
        // shown at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showConfirmationDialog(RegistrationDynamicActivity.this, getString(R.string.error), message, null, null);
            }
        });
    }

    @Override
    public BaseFieldView getNeededField(FieldType fieldType) {
        return registrationPresenter.getNeededField(fieldType);
    }

    @Override
    public void registrationDoneListener(String message) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        // The immersive-sticky flag needs API 19 (KitKat), so older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void startLoad() {
        // Posting to the main looper lets network-side code call this from a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                layLoader.setVisibility(View.VISIBLE);
            }
        });

    }

    public void stopLoad() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                layLoader.setVisibility(View.GONE);
            }
        });

    }
    /**
     * Any id other than 2 or 3 does nothing. Both cases show their dialog and then hide the
     * loader, both on the UI thread.
     */
    public void performAction(int actionId, final String messageToShow) {
        switch (actionId) {
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.renbevia.sportsbookModule.utils.DialogUtils.showSuccessDialog(getSupportFragmentManager(),
                                messageToShow, false);
                        stopLoad();
                    }
                });
                break;
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the verify message with the "success" string as its title.
                        com.renbevia.sportsbookModule.utils.DialogUtils.showVerifyMessage(getSupportFragmentManager(), messageToShow, true,
                                getResources().getString(R.string.success));
                        stopLoad();
                    }
                });
        }
    }
}
