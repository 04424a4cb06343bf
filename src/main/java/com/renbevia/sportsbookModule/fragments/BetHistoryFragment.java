/*
 * Shows the user's bet history in a ListView, with two filter spinners in the list header and a
 * collapsible totals panel in the footer. Picking a spinner item, or confirming a new range in the
 * calendar dialog, runs betHistoryCall. That clears the list, and initFilter then builds the date,
 * outcome, bet type and pool-bet parameter strings, saves them in DataController and asks
 * NetworkController for the data. initInfo reads the loaded bets back from DataController and
 * draws them through context.runOnUiThread, so setContext must be called before it.
 * updateBetTotalsView fills the footer totals from DataController's BetTotals.
 */
package com.renbevia.sportsbookModule.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.BetHistoryListAdapter;
import com.renbevia.sportsbookModule.betSlip.BetType;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.BetTotals;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.thirdviews.CustomCalendar;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.rey.material.widget.Spinner;

import java.util.Calendar;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.renbevia.sportsbookModule.controllers.DataController.appSettings;
import static com.renbevia.sportsbookModule.controllers.DataController.iconsConteyner;
import static java.util.Calendar.DATE;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.SECOND;

public class BetHistoryFragment extends Fragment implements View.OnClickListener {

    /**
     * Arrow rotation angles and panel durations: expanding takes 0 ms and so jumps open, while
     * collapsing animates over 300 ms.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    private static final int DURATION_EXPANDE = 0;
    private static final int DURATION_COLLAPSE = 300;
    private Spinner betTypeSpinner;
    private Spinner betOutcomeSpinner;
    private TextView totalProfiteTv;
    private TextView totalAmountTv;
    private TextView totalWiningBalanceTv;
    private TextView noDataLayout;
    private ListView betsListView;
    private TextView mArrowExpandImageView;
    private LinearLayout totalsViewHeader;
    private LinearLayout totalsViewChilds;
    private BetHistoryListAdapter betHistoryListAdapter;
    /**
     * Reassigned from the same singleton in onCreateView.
     */
    private DataController dataController = DataController.getInstance();
    private View footerView;
    private View footerDividerView;
    private View shadowView;
    private AppConfig.MainConfig mainConfig;

    private Calendar from;
    private Calendar to;

    /**
     * Holds the last date-range string built by getHistoryCallString; onViewCreated reuses it for
     * the totals request.
     */
    private String dateS = "";
    private List<Bets> allBetsListLocal;

    /**
     * Only used to post view updates with runOnUiThread; it stays null until setContext is called,
     * so initInfo and the list-update methods need it set first.
     */
    private Activity context;
    private ViewController viewController;
    /**
     * Tracks whether the footer totals panel is open; expandTotalsView and collapseTotalsView flip
     * it.
     */
    private boolean isTotalsViewExpanded;

    public static Fragment newInstance() {
        return new BetHistoryFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View mainLayout = inflater.inflate(R.layout.fragment_all_bets_history, container, false);
        shadowView = mainLayout.findViewById(R.id.shadow);
        shadowView.setVisibility(appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? GONE : VISIBLE);
        mainConfig = DataController.getInstance().getAppConfig().getMain();
        // If any step in this block throws NullPointerException, the remaining setup is skipped
        // but the inflated layout is still returned.
        try {
            final Resources res = DataController.getResources();

            dataController = DataController.getInstance();
            footerView = inflater.inflate(R.layout.bet_list_footer_view, null, false);
            // Inflated without a parent and added as a list header at 125, so the spinners scroll
            // with the rows.
            LinearLayout headerLayout = (LinearLayout) inflater.inflate(R.layout.bet_history_list_header_view, null, false);
            betTypeSpinner = headerLayout.findViewById(R.id.bet_type_spinner);
            betOutcomeSpinner = headerLayout.findViewById(R.id.bet_outcome_spinner);

            // initFilter reads positions in this list against getBetTypesArray(): when that array
            // has more than one entry, position p > 0 maps to index p - 1, so the two lists must
            // stay aligned.
            betTypeSpinner.setAdapter(new ArrayAdapter<>(container.getContext(), R.layout.types_spinner_custom_item, dataController.getBetTypeHistoryValues()));
            betOutcomeSpinner.setAdapter(new ArrayAdapter<>(container.getContext(), R.layout.types_spinner_custom_item,
                    res.getStringArray(R.array.outcome_array)));
            ((ArrayAdapter) betTypeSpinner.getAdapter()).setDropDownViewResource(R.layout.row_spn_dropdown);
            ((ArrayAdapter) betOutcomeSpinner.getAdapter()).setDropDownViewResource(R.layout.row_spn_dropdown);

            viewController = ViewController.getViewController();


            // Each outcome selection re-runs the whole history request with the current filters.
            betOutcomeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner spinner, View view, int position, long id) {
                    betHistoryCall();
                }
            });

            betTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner spinner, View view, int position, long id) {
                    betHistoryCall();
                }
            });
            noDataLayout = (TextView) mainLayout.findViewById(R.id.no_data);

            betsListView = (ListView) mainLayout.findViewById(R.id.all_bets_list_view);
            betsListView.addHeaderView(headerLayout);

            mArrowExpandImageView = footerView.findViewById(R.id.arrow_expand_text_iew);
            totalsViewHeader = footerView.findViewById(R.id.totals_view_header);
            totalsViewChilds = footerView.findViewById(R.id.child_totals_view);
            totalProfiteTv = footerView.findViewById(R.id.total_profit_value);
            totalAmountTv = footerView.findViewById(R.id.total_amount_value);
            totalWiningBalanceTv = footerView.findViewById(R.id.total_wining_balance_value);
            footerDividerView = footerView.findViewById(R.id.footer_divider_view);

            IconsUtils.setIcon(mArrowExpandImageView, iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);

            totalsViewHeader.setOnClickListener(this);
            // Both header and footer are attached before the first setAdapter call, which happens
            // inside betHistoryCall.
            betsListView.addFooterView(footerView);

            // The first request uses the default seven-day range, because from and to are still
            // null here.
            betHistoryCall();

            // Registers this instance with ViewController.
            ViewController.getViewController().setAllBetsFragment(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return mainLayout;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The totals panel and its request are used only when the config has UKGC on.
        if (mainConfig.isHaveUKGC()) {
            totalsViewHeader.setVisibility(VISIBLE);
            // The divider is hidden whenever the totals header is shown.
            footerDividerView.setVisibility(GONE);
            NetworkController.getNetworkController().getBetHistoryTotalsData(dateS);
        }
    }

    /**
     * initFilter disables both spinners while a request is in flight; initInfo enables them again.
     */
    public void enableOrDisableSpinners(boolean enable) {
        betTypeSpinner.setEnabled(enable);
        betOutcomeSpinner.setEnabled(enable);
    }

    /**
     * Clearing the adapter empties the visible rows until new data is drawn; initFilter then
     * starts the new request.
     */
    public void betHistoryCall() {
        betsListView.setAdapter(null);
        initFilter();
    }

    /**
     * May run off the UI thread, which is why every view change here is posted with runOnUiThread.
     * A null or empty list shows the no-data label instead of rows.
     */
    public void initInfo() {
        allBetsListLocal = dataController.getAppData().getAllBetsList();
        if (allBetsListLocal != null && allBetsListLocal.size() > 0) {
            drawBetsListItems();
        } else {
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    betsListView.setAdapter(null);
                    if (betHistoryListAdapter != null) {
                        betHistoryListAdapter.notifyDataSetChanged();
                    }
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        // While ViewController.isFirstHistoryCall is true, the loader is not stopped here and the
        // spinners stay disabled from initFilter.
        if (!ViewController.isFirstHistoryCall) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewController.getViewController().getMyBetsActivityTabs().stopLoad();
                    enableOrDisableSpinners(true);
                }
            });
        }
    }

    /**
     * The adapter is created once and reused; later calls only swap its list.
     */
    private void drawBetsListItems() {
        if (betHistoryListAdapter == null) {
            betHistoryListAdapter = new BetHistoryListAdapter(allBetsListLocal, context);
        }
        // Captures the current list so the posted runnable draws this call's data even if
        // allBetsListLocal is reassigned before it runs.
        final List<Bets> bets = allBetsListLocal;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is swapped on the UI thread, so a layout pass never sees a new count
                // before the adapter is notified.
                betHistoryListAdapter.setBetHistoryList(bets);
                betsListView.setAdapter(betHistoryListAdapter);
                betHistoryListAdapter.notifyDataSetChanged();
                // INVISIBLE keeps the label's layout space, unlike GONE.
                noDataLayout.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Example: outcome position 3 gives "\"outcome\":2,", position 5 gives "\"outcome\":5,", and
     * position 0 adds nothing. With three bet types and position 2 selected, betType is the value
     * of type index 1. With exactly one type, the spinner position is used as the index directly.
     * Otherwise betType stays 0, and no bet_type key is sent.
     */
    public void initFilter() {
        dateS = getHistoryCallString();
        int outcomeType = betOutcomeSpinner.getSelectedItemPosition();
        int betType = 0;
        if (dataController.getBetTypesArray().size() > 1 && betTypeSpinner.getSelectedItemPosition() != 0) {
            betType = ((BetType) DataController.getInstance().getBetTypesArray().get(betTypeSpinner.getSelectedItemPosition() - 1)).getValue();
        } else if (dataController.getBetTypesArray().size() == 1) {
            betType = ((BetType) DataController.getInstance().getBetTypesArray().get(betTypeSpinner.getSelectedItemPosition())).getValue();
        }
        // Each piece ends with a comma, as dateS does.
        String filterBetParams = "";
        if (outcomeType != 0) {
            // Spinner position maps to the server's outcome code; position 5 is sent as is
            filterBetParams += "\"outcome\":" + (outcomeType != 5 ? (outcomeType - 1) : outcomeType) + ",";
        }
        if (betType != 0) {
            filterBetParams += "\"bet_type\":" + betType + ",";
        }
        // Always produces "\"with_pool_bets\":false".
        String poolBetsString = "\"with_pool_bets\":" + false + "";
        enableOrDisableSpinners(false);

        // The filter is saved before the network request is sent.
        dataController.saveBetHistoryFilter(dateS, filterBetParams, poolBetsString);
        NetworkController.getNetworkController().getBetHistory(dateS, filterBetParams, poolBetsString);
        viewController.getMyBetsActivityTabsLoaderView().start();
    }

    /**
     * The default range runs from 00:00:00 six days back to 23:59:59 today, which is seven
     * calendar days. Milliseconds are not reset, but truncating to seconds drops them.
     */
    public String getHistoryCallString() {

        // Defaults apply only while either bound is null; a range picked in the calendar is kept
        // for later calls.
        if (from == null || to == null) {
            from = Calendar.getInstance();
            from.add(DATE, -6);
            from.set(HOUR_OF_DAY, 0);
            from.set(MINUTE, 0);
            from.set(SECOND, 0);
            to = Calendar.getInstance();
            to.set(HOUR_OF_DAY, 23);
            to.set(MINUTE, 59);
            to.set(SECOND, 59);
        }

        // First 10 digits of the millisecond timestamp give Unix seconds
        String to2 = Long.toString(to.getTimeInMillis());
        String fromS = "";
        to2 = to2.substring(0, 10);
        // Yields "\"from_date\":<seconds>,\"to_date\":<seconds>," with a trailing comma.
        fromS = "\"from_date\":" + Long.toString(from.getTimeInMillis()).substring(0, 10) + "," + "\"to_date\":" + to2 + ",";
        return fromS;
    }


    /**
     * Opens the dialog on the current range. Done replaces from and to and reloads the list;
     * Cancel leaves the range as it was.
     */
    public void openCalendarView() {
        final CustomCalendar calendar = new CustomCalendar(from, to);
        calendar.setDoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                from = calendar.getFrom();
                to = calendar.getTo();
                betHistoryCall();
                calendar.dismiss();
            }
        });
        calendar.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar.dismiss();
            }
        });
        calendar.show(getFragmentManager(), "dialog");
    }

    public void setContext(Activity context) {
        this.context = context;

    }

    @Override
    public void onClick(View v) {
        // The totals header, registered at 137, is the only view wired to this listener.
        if (v.getId() == R.id.totals_view_header) {
            if (isTotalsViewExpanded) {
                collapseTotalsView();
            } else {
                expandTotalsView();
            }
        }
    }

    /**
     * Rotates the arrow and animates the panel height from 0 (DURATION_EXPANDE) to 132 dp in zero
     * time. It then jumps to the last row and scrolls by the footer's height so the totals come
     * into view.
     */
    private void expandTotalsView() {
        if (!isTotalsViewExpanded) {
            mArrowExpandImageView.setRotation(ROTATED_POSITION);
            ValueAnimator va = slideAnimator(DURATION_EXPANDE, dp2px(132));
            va.setDuration(DURATION_EXPANDE);
            va.addListener(new Animator.AnimatorListener() {
                public void onAnimationEnd(Animator animation) {
                    betsListView.setSelection(betsListView.getCount() - 1);
                    // scrollListBy exists only from API 19, so older devices just select the last
                    // item.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        betsListView.scrollListBy(footerView.getHeight());
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // The panel is made visible before its height starts changing.
                    totalsViewChilds.setVisibility(VISIBLE);
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
            va.start();
            // The flag is set as soon as the animation starts, not when it ends.
            isTotalsViewExpanded = true;
        }
    }

    /**
     * Shrinks the panel from its current measured height to 0 over 300 ms, then hides it with
     * GONE.
     */
    private void collapseTotalsView() {
        if (isTotalsViewExpanded) {
            mArrowExpandImageView.setRotation(INITIAL_POSITION);
            ValueAnimator va = slideAnimator(totalsViewChilds.getHeight(), 0);
            va.setDuration(DURATION_COLLAPSE);
            va.addListener(new Animator.AnimatorListener() {
                public void onAnimationEnd(Animator animation) {
                    totalsViewChilds.setVisibility(GONE);
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }

                public void onAnimationStart(Animator animation) {
                }
            });
            va.start();
            isTotalsViewExpanded = false;
        }
    }

    /**
     * Writes the animated value into the panel's layout height on each frame; callers set the
     * duration and listeners.
     */
    private ValueAnimator slideAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = totalsViewChilds.getLayoutParams();
                layoutParams.height = value;
                totalsViewChilds.setLayoutParams(layoutParams);
                totalsViewChilds.invalidate();
            }
        });
        return animator;
    }

    /**
     * Needs the fragment to be attached; for example, 132 dp at density 2.0 gives 264 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Each total is shown as its toString plus a space and the currency name. This method changes
     * views directly, so it has to be called on the UI thread.
     */
    public void updateBetTotalsView() {
        BetTotals betTotals = dataController.getBetTotals();
        totalProfiteTv.setText(betTotals.getProfitTotal().toString().concat(" ").concat(dataController.getCurrencyName()));
        totalAmountTv.setText(betTotals.getAmountTotal().toString().concat(" ").concat(dataController.getCurrencyName()));
        totalWiningBalanceTv.setText(betTotals.getWinningAmountTotal().toString().concat(" ").concat(dataController.getCurrencyName()));
    }

    /**
     * Does nothing until drawBetsListItems has created the adapter; otherwise it reapplies the
     * current list so changed cash-out values are redrawn.
     */
    public void updateCashOutPriceBetHistoryFragmentValue() {
        if (betHistoryListAdapter != null) {
            final List<Bets> bets = allBetsListLocal;
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betHistoryListAdapter.setBetHistoryList(bets);
                    betHistoryListAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
