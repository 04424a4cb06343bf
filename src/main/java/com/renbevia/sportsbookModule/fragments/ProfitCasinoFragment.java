/*
 * Shows the player's casino profit history for a date range, with a footer of totals that slides
 * up and down. onCreateView sets up the views and shares a transaction-type map through
 * DataController. It registers the fragment with the ViewController and calls casinoProfitCall,
 * which picks one of two network controllers depending on app config. The results arrive through
 * the public drawProfitList or showError methods, and both end the shared history loader. The item
 * list itself lives in DataController, and this fragment only reads it.
 */
package com.renbevia.sportsbookModule.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.renbevia.sportsbookModule.adapters.ProfitCasinoRecyclerAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.entities.CasinoProfitItem;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ProfitCasinoFragment extends Fragment {

    private Context context;
    private Resources resource;
    private ViewController viewController;
    private TextView noHistoryData;
    private RecyclerView profitRecyclerView;
    private List<CasinoProfitItem> profitList;
    private ProfitCasinoRecyclerAdapter profitAdapter;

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
     * The date range of the query; while either one is null, getHistoryCallString replaces both
     * with the default window.
     */
    private Calendar to, from;
    private TextView txtArrowIcon;
    private TextView txtTotalWin;
    private TextView txtTotalBet;
    private LinearLayout footerLay;
    private RelativeLayout footerOpenLay;
    /**
     * The arrow points at 0 degrees while the footer is open and at 180 while it is closed.
     */
    private final float INITIAL_POSITION = 0f;
    private final float ROTATED_POSITION = 180f;
    /**
     * isOpenedFooter changes only when an animation ends, and isAnimationStarted blocks clicks
     * while an animation is running.
     */
    private boolean isOpenedFooter = false;
    private boolean isAnimationStarted = false;
    /**
     * Animation length in milliseconds, for both opening and closing.
     */
    private final static int DURATION_COLLAPSE = 300;

    public ProfitCasinoFragment() {
    }

    public static ProfitCasinoFragment newInstance() {
        ProfitCasinoFragment fragment = new ProfitCasinoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profit_casino, container, false);
        context = getContext();
        resource = context.getResources();
        viewController = ViewController.getViewController();

        // The map is rebuilt and replaced in DataController on every onCreateView, because its
        // keys depend on the server type in the app config.
        DataController.getInstance().setTransTypeMap(initTransactionTypeMap());
        footerLay = v.findViewById(R.id.footer_lay);
        footerOpenLay = v.findViewById(R.id.footer_open_lay);
        txtTotalWin = v.findViewById(R.id.txt_total_deposits);
        txtTotalBet = v.findViewById(R.id.txt_total_withdrawals);
        txtArrowIcon = v.findViewById(R.id.arrow_expand_text_iew);
        IconsUtils.setIcon(txtArrowIcon, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
        // The footer starts closed, so the arrow starts at the closed angle.
        txtArrowIcon.setRotation(ROTATED_POSITION);

        // place the collapsed footer near the bottom of the screen
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        // setY sets the absolute position, and the cast needs the host context to be an Activity.
        // For example, a 1920 px tall display at 480 dpi gives 176 dp = 528 px, so y = 1392.
        footerLay.setY(height - convertDpToPixel(176));


        profitRecyclerView = v.findViewById(R.id.history_recycler_view);
        profitRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with whatever list DataController already holds, and drawProfitList
        // swaps in fresh items once the request returns.
        profitList = DataController.getInstance().getCasinoProfitItems();
        profitAdapter = new ProfitCasinoRecyclerAdapter(profitList);
        profitRecyclerView.setAdapter(profitAdapter);

        noHistoryData = v.findViewById(R.id.no_data);
        // The fragment is registered before the request starts, so code that holds the
        // ViewController can reach this instance.
        viewController.setProfitCasinoFragment(this);
        casinoProfitCall();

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
        // A second tap during the 300 ms slide is ignored, so animations never stack.
        if (isAnimationStarted) return;
        isAnimationStarted = true;
        // The target translation is the footer's current absolute y minus 100 dp in pixels, so the
        // footer moves up.
        footerLay.animate().translationY(footerLay.getY() - convertDpToPixel(100)).setDuration(DURATION_COLLAPSE).setListener(new AnimatorListenerAdapter() {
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
        // Moves the footer down by the same 100 dp, in pixels.
        footerLay.animate().translationY(footerLay.getY() + convertDpToPixel(100)).setDuration(DURATION_COLLAPSE).setListener(new AnimatorListenerAdapter() {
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
        // If either bound is missing, both are reset: from becomes midnight six days ago and to
        // becomes now, which covers seven calendar days including today. Milliseconds are not
        // cleared, but the cut to seconds below drops them.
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
        // Returns bare JSON members with no braces: "from_date":<seconds>,"to_date":<seconds>. A
        // 13-digit millisecond value keeps only its first 10 digits.
        return "\"from_date\":" + Long.toString((from.getTimeInMillis())).substring(0, 10) + "," +
                "\"to_date\":" + to_date;
    }

    public void casinoProfitCall() {
        String dateQuery = getHistoryCallString();

        // Integration mode sends only the date query; the other path also sends the stored
        // password hash and the partner shared key.
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().getProfitCasinoCall(dateQuery);
        } else {
            NetworkController.getNetworkController().getProfitCasinoCall(dateQuery,
                    DataController.getInstance().getPassworHash(),
                    DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey());
        }
    }

    /**
     * Maps transaction type codes to localized labels. The Spring server set has 8 codes; the
     * other set has 20 entries with gaps, such as no 4 or 11. The map is returned as a raw
     * HashMap.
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
     * Sets the two totals first, then reads the item list again from DataController. If that list
     * is null, the adapter, the placeholder and the loader are all left as they are.
     */
    public void drawProfitList(String win, String bet) {

        txtTotalWin.setText(win);
        txtTotalBet.setText(bet);
        profitList = DataController.getInstance().getCasinoProfitItems();

        if (profitList != null) {
            profitAdapter.setProfitItems(profitList);
            profitAdapter.notifyDataSetChanged();
            // An empty list shows the no-data text and a non-empty list hides it; the adapter is
            // refreshed in both cases.
            if (profitList.size() == 0) {
                noHistoryData.setVisibility(View.VISIBLE);
            } else {
                noHistoryData.setVisibility(View.GONE);
            }
            viewController.getHistoryLoader().end();
        }
    }

    /**
     * Ends the loader before opening the dialog, so the spinner does not stay behind the error. It
     * uses the context stored in onCreateView.
     */
    public void showError() {
        viewController.getHistoryLoader().end();
        DialogUtils.showErrorDialog(getActivity(), context.getString(R.string.fail), false);
    }

    public float convertDpToPixel(float dp) {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi/160 from the system display metrics. For example, 480 dpi gives ×3,
        // so 100 dp becomes 300 px, rounded to a whole pixel and returned as a float.
        return Math.round(dp * (metrics.densityDpi / 160f));
    }
}
