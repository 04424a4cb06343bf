/*
 * Shows the player's general profit history for a date range, with a slide-out footer that holds
 * totals for deposits, withdrawals and final balance. onCreateView sets up the views and stores a
 * transaction-type map in DataController. It registers the fragment with the ViewController and
 * calls profitCall, which picks a network controller based on app config. Results arrive through
 * drawProfitList or showError, which read items from DataController and end the shared history
 * loader. Calls made after the view is gone are skipped, though showError still ends the loader.
 */
package com.renbevia.sportsbookModule.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.ProfitMainRecyclerAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.entities.ProfitItem;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ProfitMainFragment extends Fragment {

    private Context context;
    private Resources resource;
    private ViewController viewController;
    private TextView noHistoryData;
    private RecyclerView profitRecyclerView;
    private List<ProfitItem> profitList;
    private ProfitMainRecyclerAdapter profitAdapter;

    public Calendar getTo() {
        return to;
    }

    public void setTo(Calendar to) {
        this.to = to;
    }

    public Calendar getFrom() {
        return from;
    }

    public void setFrom(Calendar from) {
        this.from = from;
    }

    /**
     * The query window; while either one is null, getHistoryCallString replaces both with the
     * default range.
     */
    private Calendar to, from;
    private TextView txtArrowIcon;
    private TextView txtTotalDeposit;
    private TextView txtTotalWithdrawals;
    private TextView txtFinalBalance;
    private LinearLayout footerLay;
    private RelativeLayout footerOpenLay;
    /**
     * The argument key under which newInstance stores its boolean.
     */
    private static final String EXTRA_HEIGHT = "height_extra";
    /**
     * The arrow is at 0 degrees while open and 180 while closed.
     */
    private final float INITIAL_POSITION = 0f;
    private final float ROTATED_POSITION = 180f;
    /**
     * isOpenedFooter flips only in onAnimationEnd, and isAnimationStarted makes clicks during a
     * slide do nothing.
     */
    private boolean isOpenedFooter = false;
    private boolean isAnimationStarted = false;
    /**
     * Animation duration in milliseconds, for both directions.
     */
    private final static int DURATION_COLLAPSE = 300;


    public ProfitMainFragment() {
    }

    /**
     * Stores isAppMenuLinkExist in the fragment arguments, so the flag survives the fragment being
     * recreated from its arguments.
     */
    public static ProfitMainFragment newInstance(boolean isAppMenuLinkExist) {
        ProfitMainFragment fragment = new ProfitMainFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_HEIGHT, isAppMenuLinkExist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profit_main, container, false);
        context = getContext();
        resource = context.getResources();
        viewController = ViewController.getViewController();

        // Replaces the shared map on each view creation; the codes included depend on the server
        // type in the config.
        DataController.getInstance().setTransTypeMap(initTransactionTypeMap());
        footerLay = v.findViewById(R.id.footer_lay);
        footerOpenLay = v.findViewById(R.id.footer_open_lay);
        txtTotalDeposit = v.findViewById(R.id.txt_total_deposits);
        txtTotalWithdrawals = v.findViewById(R.id.txt_total_withdrawals);
        txtFinalBalance = v.findViewById(R.id.txt_final_balance);
        txtArrowIcon = v.findViewById(R.id.arrow_expand_text_iew);
        IconsUtils.setIcon(txtArrowIcon, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
        // The footer starts closed, so the arrow starts at the closed angle.
        txtArrowIcon.setRotation(ROTATED_POSITION);

        profitRecyclerView = v.findViewById(R.id.history_recycler_view);
        profitRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The first list shown is whatever DataController holds now; drawProfitList replaces it
        // once the request finishes.
        profitList = DataController.getInstance().getProfitItems();
        profitAdapter = new ProfitMainRecyclerAdapter(profitList);
        profitRecyclerView.setAdapter(profitAdapter);

        noHistoryData = v.findViewById(R.id.no_data);
        // The fragment is registered before the request is sent, so code that holds the
        // ViewController can reach this instance.
        viewController.setProfitMainFragment(this);
        profitCall();

        footerOpenLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpenedFooter)
                    closeFooterLay();
                else openFooterLay();
            }
        });
        return v;
    }

    private void openFooterLay() {
        // A tap during a running slide is dropped, so each open is paired with one close.
        if (isAnimationStarted) return;
        isAnimationStarted = true;
        // Moves relative to the current translation by 150 dp in pixels. Because closing adds the
        // same amount back, the footer returns to its starting offset.
        footerLay.animate().translationY(footerLay.getTranslationY() - convertDpToPixel(150)).setDuration(DURATION_COLLAPSE).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimationStarted = false;
                isOpenedFooter = true;
                txtArrowIcon.setRotation(INITIAL_POSITION);
            }
        }).start();
    }

    private void closeFooterLay() {
        if (isAnimationStarted) return;
        isAnimationStarted = true;
        footerLay.animate().translationY(footerLay.getTranslationY() + convertDpToPixel(150)).setDuration(DURATION_COLLAPSE).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimationStarted = false;
                isOpenedFooter = false;
                txtArrowIcon.setRotation(ROTATED_POSITION);
            }
        }).start();
    }

    private String getHistoryCallString() {
        // If either bound is missing, both are reset: from goes to 00:00:00 six days back and to
        // goes to now, which gives a seven-day window including today.
        if (from == null || to == null) {
            from = Calendar.getInstance();
            from.add(Calendar.DATE, -6);
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);

            to = Calendar.getInstance();
        }
        // first 10 digits of the millisecond time are the Unix seconds
        String to_date = Long.toString((to.getTimeInMillis())).substring(0, 10);
        // Builds bare JSON members, "from_date":<seconds>,"to_date":<seconds>. Each 13-digit
        // millisecond value is cut to its first 10 digits.
        return "\"from_date\":" + Long.toString((from.getTimeInMillis())).substring(0, 10) + "," +
                "\"to_date\":" + to_date;
    }

    public void profitCall() {
        String dateQuery = getHistoryCallString();

        // Integration mode sends only the dates; otherwise the password hash and partner shared
        // key from DataController go along too.
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().getProfitMainCall(dateQuery);
        } else {
            NetworkController.getNetworkController().getProfitMainCall(dateQuery,
                    DataController.getInstance().getPassworHash(),
                    DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey());
        }
    }

    /**
     * Fills a raw HashMap from code to localized label: 8 codes for the Spring server, 20 entries
     * otherwise.
     */
    public HashMap initTransactionTypeMap() {
        HashMap<Integer, String> transType = new HashMap<>();
        if (DataController.getInstance().appConfig.getMain().isServerSpring()) {
            transType.put(0, resource.getString(R.string.trans_type_0));
            transType.put(1, resource.getString(R.string.trans_type_1));
            transType.put(3, resource.getString(R.string.trans_type_3));
            transType.put(9, resource.getString(R.string.trans_type_9));
            transType.put(10, resource.getString(R.string.trans_type_10));
            transType.put(12, resource.getString(R.string.trans_type_12));
            transType.put(14, resource.getString(R.string.trans_type_14));
            transType.put(15, resource.getString(R.string.trans_type_15));
        } else {
            transType.put(0, resource.getString(R.string.trans_type_0));
            transType.put(1, resource.getString(R.string.trans_type_1));
            transType.put(2, resource.getString(R.string.trans_type_2));
            transType.put(3, resource.getString(R.string.trans_type_3));
            transType.put(5, resource.getString(R.string.trans_type_5));
            transType.put(6, resource.getString(R.string.trans_type_6));
            transType.put(7, resource.getString(R.string.trans_type_7));
            transType.put(8, resource.getString(R.string.trans_type_8));
            transType.put(9, resource.getString(R.string.trans_type_9));
            transType.put(10, resource.getString(R.string.trans_type_10));
            transType.put(12, resource.getString(R.string.trans_type_13));
            transType.put(13, resource.getString(R.string.trans_type_13));
            transType.put(14, resource.getString(R.string.trans_type_14));
            transType.put(15, resource.getString(R.string.trans_type_15));
            transType.put(16, resource.getString(R.string.trans_type_16));
            transType.put(17, resource.getString(R.string.trans_type_17));
            transType.put(31, resource.getString(R.string.trans_type_31));
            transType.put(32, resource.getString(R.string.trans_type_32));
            transType.put(37, resource.getString(R.string.trans_type_37));
            transType.put(40, resource.getString(R.string.trans_type_40));
        }
        return transType;
    }

    /**
     * Leaves early once the view is destroyed, so the text fields are not touched after a late
     * response. In that case the loader is not ended here.
     */
    public void drawProfitList(String win, String bet, String final_balance) {
        if (getView() == null) return;

        txtTotalDeposit.setText(win);
        txtTotalWithdrawals.setText(bet);
        txtFinalBalance.setText(final_balance);
        // Reads the items again from the shared store, not from a parameter. If the list is null,
        // nothing past this point runs, and that includes ending the loader.
        profitList = DataController.getInstance().getProfitItems();

        if (profitList != null) {
            profitAdapter.setProfitItems(profitList);
            profitAdapter.notifyDataSetChanged();
            // An empty result shows the no-data text, and any items hide it.
            if (profitList.size() == 0) {
                noHistoryData.setVisibility(View.VISIBLE);
            } else {
                noHistoryData.setVisibility(View.GONE);
            }
            viewController.getHistoryLoader().end();
        }
    }

    public void showError() {
        // Ends the loader before the lifecycle check, so the spinner stops even when no dialog can
        // be shown.
        viewController.getHistoryLoader().end();
        if (getView() == null || getActivity() == null) return;
        DialogUtils.showErrorDialog(getActivity(), context.getString(R.string.fail), false);
    }

    public float convertDpToPixel(float dp) {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Pixels = dp × densityDpi/160, taken from the system display metrics. For example, 150 dp
        // at 320 dpi (×2) gives 300 px, rounded and returned as a float.
        return Math.round(dp * (metrics.densityDpi / 160f));
    }
}
