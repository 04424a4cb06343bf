/*
 * Lists the user's documents grouped into cards and opens NewDocumentActivity either to add a new
 * document or for the type of a tapped card. onCreate builds the toolbar, loader, ghost view and
 * adapter, registers itself and the loader with ViewController, and then requests the list from
 * NetworkController; updateDocumentList takes the documents, stores the flat list in
 * DataController and shows them grouped. Both launch paths use request code 1, and a RESULT_OK
 * reply regroups whatever DataController holds at that moment.
 */
package com.renbevia.sportsbookModule.add_new_document;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import java.util.ArrayList;
import java.util.List;

public class DocumentListActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener,
        DocumentListAdapter.DocumentClickListener {
    /**
     * Keys for onDocumentClick's type index, which travels inside a Bundle extra rather than
     * directly on the Intent.
     */
    private static final String TYPE = "document_type";
    private static final String BUNDLE = "bundle";

    private ToolbarManager mToolbarManager;
    private CircularProgress loaderView;
    private View mGhostView;
    private final Handler loaderHandler = new Handler();
    private DocumentListAdapter documentListAdapter;
    private Button addNewDocument;
    private Resources resources;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_list);
        // resources must be set before initToolbar, which reads the title from it, and initLoader
        // must run before init, which hands loaderView to ViewController.
        resources = getResources();
        initToolbar();
        initLoader();
        initGhostView();
        init();
        // Requested last, once the adapter and the loader it will drive both exist.
        NetworkController.getNetworkController().getDocumentList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Points ViewController back at this activity on every resume, including the return from
        // NewDocumentActivity.
        ViewController.getViewController().setContext(this);

    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int newGroupId) {
        mToolbarManager.notifyNavigationStateChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void init() {
        ViewController.getViewController().setDocumentListActivity(this);
        addNewDocument = findViewById(R.id.add_new_document);
        ViewController.getViewController().setDocumentListLoaderView(loaderView);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        documentListAdapter = new DocumentListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(documentListAdapter);
        documentListAdapter.setDocumentClickListener(this);

        addNewDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DocumentListActivity.this, NewDocumentActivity.class);
                startActivityForResult(intent, 1);

            }
        });
    }


    private void initToolbar() {
        DrawerLayout drawerLayout = findViewById(R.id.main_dl);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(resources.getString(R.string.document_list_view));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        //Init toolbar manager
        mToolbarManager = new ToolbarManager(getDelegate(), toolbar, 0,
                R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);

        //Set navigation manager
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable,
                getSupportFragmentManager(), toolbar, drawerLayout) {
            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            public void onNavigationClick() {
                // Hides the soft keyboard, if a view has focus, before closing the screen.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // FAS gets the right-pointing arrow, every other language the left-pointing one.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable
                .ic_action_arrow_left :
                R.drawable.ic_action_arrow_right);
    }

    /**
     * Stores the flat list in DataController after showing it, so onActivityResult can rebuild the
     * groups later without a new request.
     */
    public void updateDocumentList(List<UserDocument> userDocuments) {
        addNewDocument.setVisibility(View.VISIBLE);
        mixSameTypes(userDocuments);
        DataController.getInstance().setUserDocumentsList(userDocuments);
    }


    private void initGhostView() {
        mGhostView = findViewById(R.id.ghost_view);
        // Setting even a null listener makes the view clickable, so while shown it takes touches
        // meant for the views beneath it.
        mGhostView.setOnClickListener(null);
    }

    private void initLoader() {
        loaderView = (CircularProgress) findViewById(R.id.loading_view);
        loaderView.setIsStarted(true);
    }

    public void startLoad() {
        // The loader appears only after 500 ms, so a request that ends sooner never shows it;
        // stopLoad cancels that pending start.
        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaderView.start();
                mGhostView.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    public void stopLoad() {
        // A null token removes every pending post on this handler, including a start not yet run.
        loaderHandler.removeCallbacksAndMessages(null);
        if (loaderView.isStarted()) {
            loaderView.end();
        }
        mGhostView.setVisibility(View.GONE);
    }


    /**
     * UserMixedDocument turns the flat list into nested lists, and the adapter draws one card per
     * inner list.
     */
    private void mixSameTypes(List<UserDocument> userDocuments) {
        ArrayList<List<UserDocument>> documents = new UserMixedDocument().sort(userDocuments);
        documentListAdapter.setDocumentList(documents);
    }

    @Override
    public void onDocumentClick(int type) {
        Intent intent = new Intent(DocumentListActivity.this, NewDocumentActivity.class);
        Bundle bundle = new Bundle();
        // The clicked group's type id is shifted down by one, e.g. type id 3 is passed as 2.
        bundle.putInt(TYPE, type-1);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 redraws the list; a cancelled launch leaves it
        // as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<UserDocument> userDocuments = DataController.getInstance().getUserDocumentsList();
            mixSameTypes(userDocuments);
        }
    }
}
