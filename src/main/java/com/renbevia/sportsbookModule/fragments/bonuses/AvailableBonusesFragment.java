/*
 * Shows the player's bonuses in a list and turns taps on a row into claim, cancel, deposit,
 * details or promo-code actions. The fragment registers itself with the shared ViewController when
 * its view is built, and then asks NetworkController for the available bonuses once the view
 * exists. initInfo reads the bonus list held in DataController's app data and draws or refreshes
 * the RecyclerView. startLoad shows a loader only after a 500 ms delay, and stopLoad, which runs
 * at the end of every draw, cancels that pending start or ends a loader that is already showing.
 * Claim and cancel first open a confirmation dialog, and only the dialog's second listener sends
 * the request.
 */
package com.renbevia.sportsbookModule.fragments.bonuses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.sportsbookModule.adapters.BonusesAdapter;
import com.renbevia.sportsbookModule.add_new_document.DocumentListActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.bonuses.Bonuse;
import com.renbevia.sportsbookModule.registrationNew.utils.DialogUtils;

import java.util.List;

public class AvailableBonusesFragment extends Fragment implements BonusesAdapter.OnRVitemClickListener{


    private RecyclerView rvBonuses;

    private Context context;
    private BonusesAdapter bonusesAdapter;
    private List<Bonuse> bonusesList;
    private DataController dataController = DataController.getInstance();
    private ViewController viewController;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it exists only to schedule and cancel the delayed loader start.
     */
    private final Handler loaderHandler = new Handler();

    public AvailableBonusesFragment() {
        //Constructor is empty
    }

    public static AvailableBonusesFragment newInstance(){

        return new AvailableBonusesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_available_bonuses, container, false);
        viewController = ViewController.getViewController();
        viewController.setAvailableBonusesFragment(this);

        // The container must not be null here, because its context is read directly; this context
        // is later used for the adapter, the dialogs and every activity start.
        context = container.getContext();

        init(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NetworkController networkController = NetworkController.getNetworkController();
        // The request is sent each time a view is created, so a fragment whose view is rebuilt
        // asks for the list again.
        networkController.getAvailableBonuses();
    }

    private void init(View view) {
        rvBonuses = view.findViewById(R.id.recycler_view_bonuses);
    }

    //region InitMethods
    public void initInfo() {
        bonusesList = dataController.getAppData().getBonusesList();
        // When the list is null nothing is drawn, and the loader is not stopped either, since
        // stopLoad is only reached through drawBonusesRecyclerView.
        if (bonusesList != null) {
            drawBonusesRecyclerView();
        }
    }

    public void drawBonusesRecyclerView() {
        // The adapter and layout manager are set once per view. Later calls only swap the data,
        // which keeps the same RecyclerView state.
        if (bonusesAdapter == null || rvBonuses.getAdapter() == null) {
            // This branch also runs when the adapter field still holds an old adapter but the
            // RecyclerView is a fresh one with no adapter, as after the view is rebuilt.
            bonusesAdapter = new BonusesAdapter(context,bonusesList,this);
            rvBonuses.setAdapter(bonusesAdapter);
            rvBonuses.setLayoutManager(new LinearLayoutManager(context));
        } else {
            bonusesAdapter.setData(bonusesList);
        }
        // Runs after both the first draw and every refresh, so any loader queued by startLoad is
        // cancelled once data is on screen.
        stopLoad();
    }

    public void startLoad() {
        // If stopLoad runs within 500 ms the posted start is removed and the loader never appears;
        // for example, data drawn 300 ms after startLoad shows no loader at all.
        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewController.getBonusesActivityLoaderView().start();
            }
        }, 500);
    }

    public void stopLoad() {

        // A null token removes every pending post on this handler, which here means any loader
        // start still waiting from startLoad.
        loaderHandler.removeCallbacksAndMessages(null);

        // end is called only if the loader actually started; for example, after a cancelled start
        // isStarted is false and nothing is ended.
        if (viewController.getBonusesActivityLoaderView().isStarted()) {
            viewController.getBonusesActivityLoaderView().end();
        }
    }
    //endregion

    @Override
    public void onItemClicked(View view, int position) {
        int id = view.getId();

        // The position indexes the adapter's own list, which is the one the tapped row was drawn
        // from.
        Bonuse currentBonus = bonusesAdapter.getBonusModels().get(position);
        // The partner bonus id, not the list position, is what the claim and cancel requests send.
        final int bonusId = currentBonus.getPartnerBonusId();


        if (id == R.id.tv_bonus_claim){

            claimBonus(currentBonus, bonusId);

        } else if (id == R.id.tv_bonus_cancel){

            cancelBonus(currentBonus, bonusId);

        } else if (id == R.id.tv_bonus_deposit){

            context.startActivity(new Intent(context, DepositWithdrawActivityTabs.class));

        } else if (id == R.id.img_info) {
            // The adapter position is passed on as the details index, and the details screen reads
            // the bonus at that index of the shared list.
            goToBonusDetailsFragment(position);
        }
    }

    @Override
    public void onPromoCodeApplyBtnClicked(View view, int position, String promoCode) {
        // TextUtils.isEmpty is true for null and for "", so both show the error dialog; a code of
        // only spaces is not empty and is sent as is.
        if (!TextUtils.isEmpty(promoCode)){
            promoCodeBonus(promoCode);
        } else {
            DialogUtils.showConfirmationDialog(
                    context,
                    getString(R.string.error),
                    getString(R.string.promo_code_error_message),
                    null,
                    null
            );
        }
    }

    private void claimBonus(@NonNull final Bonuse currentBonus, final int bonusId) {
        // A claim tap on a bonus that cannot be accepted does nothing.
        if (currentBonus.isCanAccept()){

            //if verification not required or the profile is verified then claim bonus else go to upload document page
            if(!DataController.getInstance().appConfig.getMain().isNeedProfileVerificationCheck()
                    || DataController.getInstance().getProfileData().getUserProfileGlobal().isVerified()) {

                // The first listener is empty, so that button only closes the dialog; the claim is
                // sent only from the second one.
                DialogUtils.showConfirmationDialog(
                        context,
                        getString(R.string.confirm),
                        getString(R.string.are_you_sure_claim_bonus_msg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NetworkController networkController = NetworkController.getNetworkController();
                                networkController.claimBonus(bonusId);
                            }
                        }
                );
            }else if(!DataController.getInstance().getProfileData().getUserProfileGlobal().isVerified()) {
                // Reached when verification is required and the profile is not verified, so the
                // user is sent to the document list instead of claiming.
                context.startActivity(new Intent(context, DocumentListActivity.class));
            }
        }
    }

    private void cancelBonus(@NonNull final Bonuse currentBonus, final int bonusId){
        // Cancel works only in the opposite state to claim, for a bonus that can no longer be
        // accepted.
        if (!currentBonus.isCanAccept()){
            DialogUtils.showConfirmationDialog(
                    context,
                    getString(R.string.confirm),
                    getString(R.string.are_you_sure_cancel_bonus_msg),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetworkController networkController = NetworkController.getNetworkController();
                            networkController.cancelBonus(bonusId);
                        }
                    }
            );
        }

    }

    private void promoCodeBonus(@NonNull final String promoCode){
        NetworkController networkController = NetworkController.getNetworkController();
        // The code is sent exactly as typed, with no trimming or case change.
        networkController.getPromoCodeApplyedBonuses(promoCode);
    }

    private void goToBonusDetailsFragment(int bonusId){
        ViewController.getViewController().goToBonusesDetailsFragment(bonusId);
    }

}
