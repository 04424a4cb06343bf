/*
 * Shows the bonuses whose acceptance type is 2 from the shared bonus list in a RecyclerView.
 * onCreateView registers the fragment with the ViewController and draws at once from whatever list
 * DataController holds. initInfo is public, so it can be run again, and each run that finds data
 * builds a new adapter from a freshly filtered copy. Item clicks and promo-code taps are accepted
 * but do nothing.
 */
package com.renbevia.sportsbookModule.fragments.bonuses;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.BonusesAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.bonuses.Bonuse;
import com.renbevia.sportsbookModule.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UsedBonusesFragment extends Fragment implements BonusesAdapter.OnRVitemClickListener {

    private RecyclerView rvBonuses;

    private Context context;
    private BonusesAdapter bonusesAdapter;
    private List<Bonuse> bonusesList;
    private DataController dataController = DataController.getInstance();
    private ViewController viewController;

    public UsedBonusesFragment() {
        //Constructor is empty
    }

    public static Fragment newInstance(){
        return new UsedBonusesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_used_bonuses, container, false);
        viewController = ViewController.getViewController();
        viewController.setUsedBonusesFragment(this);

        // The container must not be null, because its context is read directly for the adapter and
        // layout manager.
        context = container.getContext();

        init(view);
        initInfo();
        return view;
    }

    private void init(View view) {
        rvBonuses = view.findViewById(R.id.recycler_view_used_bonuses);
    }

    //region InitMethods
    public void initInfo() {
        bonusesList = dataController.getAppData().getBonusesList();
        // With a null or empty list nothing is set, so the RecyclerView keeps the adapter from an
        // earlier draw, or has none.
        if (bonusesList != null && bonusesList.size() > 0) {
            drawBonusesRecyclerView();
        }
    }

    private void drawBonusesRecyclerView() {
            // A new adapter replaces the old one on every draw, rather than handing new data to
            // the existing adapter.
            bonusesAdapter = new BonusesAdapter(context,filterUsedBonusesFromAllBonuses(),this);
            rvBonuses.setAdapter(bonusesAdapter);
            rvBonuses.setLayoutManager(new LinearLayoutManager(context));

            LogUtils.i("HK_LOG", "bonusListFIltered()");
            // The filter runs a second time just to build this log message, so it walks the whole
            // list again.
            LogUtils.i("HK_LOG", "bonusListFIltered() = " + filterUsedBonusesFromAllBonuses().toString());
    }

    private ArrayList<Bonuse> filterUsedBonusesFromAllBonuses(){

        ArrayList<Bonuse> bonusListFiletered = new ArrayList<>();
        for (Bonuse bonuse : bonusesList) {
            // Type 2 is the same value for which the details screen shows only the cancel button.
            if (bonuse.getAcceptanceType() == 2){
                bonusListFiletered.add(bonuse);
            }
        }
        return bonusListFiletered;
    }
    //endregion

    @Override
    public void onItemClicked(View view, int position) {

    }

    @Override
    public void onPromoCodeApplyBtnClicked(View view, int position, String promoCode) {

    }

}
