/*
 * Fills a soccer statistics screen that compares two teams across six categories: dangerous
 * attacks, shots on target, shots off target, corners, yellow cards and red cards. Each category
 * row has two number labels and two bar views inside a LinearLayout, and the counts become the
 * bars' layout weights, so the row is split in proportion. onViewCreated binds the views and
 * caches their layout params, which both setStat overloads then change, so neither may run before
 * the view exists. onResume picks the data source from the app config: either a Score from the
 * current game or the manager's LastEvent.
 */
package com.renbevia.sportsbookModule.fragments.stats;

import android.animation.LayoutTransition;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.Score;
import com.renbevia.sportsbookModule.managers.SoccerManager;

/**
 * Holds no statistics of its own; every value shown comes from the Score or LastEvent passed to
 * setStat.
 */
public class SoccerMainStatsFragment extends Fragment {

    private TextView team1Name;
    private TextView team2Name;

    /**
     * For each category, the TextView shows the raw count and the paired View is the bar whose
     * weight is set from that count.
     */
    private TextView dangerousAttackTeam1;
    private View dangerousAttackTeam1View;
    private TextView dangerousAttackTeam2;
    private View dangerousAttackTeam2View;

    private TextView shotOnTargetTeam1;
    private View shotOnTargetTeam1View;
    private TextView shotOnTargetTeam2;
    private View shotOnTargetTeam2View;

    private TextView shotOffTargetTeam1;
    private View shotOffTargetTeam1View;
    private TextView shotOffTargetTeam2;
    private View shotOffTargetTeam2View;

    private TextView cornerTeam1;
    private View cornerTeam1View;
    private TextView cornerTeam2;
    private View cornerTeam2View;

    private TextView yellowCardTeam1;
    private View yellowCardTeam1View;
    private TextView yellowCardTeam2;
    private View yellowCardTeam2View;

    private TextView redCardTeam1;
    private View redCardTeam1View;
    private TextView redCardTeam2;
    private View redCardTeam2View;


    /**
     * Cached from the bar views in onViewCreated; setStat changes their weight in place and passes
     * the same object back through setLayoutParams.
     */
    private LinearLayout.LayoutParams dangerousAttackTeam1ViewParams;
    private LinearLayout.LayoutParams dangerousAttackTeam2ViewParams;
    private LinearLayout.LayoutParams shotOnTargetTeam1ViewParams;
    private LinearLayout.LayoutParams shotOnTargetTeam2ViewParams;
    private LinearLayout.LayoutParams shotOffTargetTeam1ViewParams;
    private LinearLayout.LayoutParams shotOffTargetTeam2ViewParams;
    private LinearLayout.LayoutParams cornerTeam1ViewParams;
    private LinearLayout.LayoutParams cornerTeam2ViewParams;
    private LinearLayout.LayoutParams yellowCardTeam1ViewParams;
    private LinearLayout.LayoutParams yellowCardTeam2ViewParams;
    private LinearLayout.LayoutParams redCardTeam1ViewParams;
    private LinearLayout.LayoutParams redCardTeam2ViewParams;

    public static Fragment newInstance() {
        return new SoccerMainStatsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must contain every id looked up in onViewCreated, and each bar view's parent
        // must be a LinearLayout for the params casts to succeed.
        return inflater.inflate(R.layout.stats_soccer_main, container, false);
    }


    /**
     * Binds every widget and caches the params once, so later setStat calls only change text and
     * weights.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        team1Name = (TextView) view.findViewById(R.id.stat_soccer_team1_name);
        team2Name = (TextView) view.findViewById(R.id.stat_soccer_team2_name);

        //dangerous attack
        dangerousAttackTeam1 = (TextView) view.findViewById(R.id.stat_soccer_dang_att_team1_value);
        dangerousAttackTeam1View = view.findViewById(R.id.stat_soccer_dang_att_team1_view);
        dangerousAttackTeam2 = (TextView) view.findViewById(R.id.stat_soccer_dang_att_team2_value);
        dangerousAttackTeam2View = view.findViewById(R.id.stat_soccer_dang_att_team2_view);
        //shot on target
        shotOnTargetTeam1 = (TextView) view.findViewById(R.id.stat_soccer_shot_on_trg_team1_value);
        shotOnTargetTeam1View = view.findViewById(R.id.stat_soccer_shot_on_trg_team1_view);
        shotOnTargetTeam2 = (TextView) view.findViewById(R.id.stat_soccer_shot_on_trg_team2_value);
        shotOnTargetTeam2View = view.findViewById(R.id.stat_soccer_shot_on_trg_team2_view);
        //shot off target
        shotOffTargetTeam1 = (TextView) view.findViewById(R.id.stat_soccer_shot_off_trg_team1_value);
        shotOffTargetTeam1View = view.findViewById(R.id.stat_soccer_shot_off_trg_team1_view);
        shotOffTargetTeam2 = (TextView) view.findViewById(R.id.stat_soccer_shot_off_trg_team2_value);
        shotOffTargetTeam2View = view.findViewById(R.id.stat_soccer_shot_off_trg_team2_view);
        //corner
        cornerTeam1 = (TextView) view.findViewById(R.id.stat_soccer_corner_team1_value);
        cornerTeam1View = view.findViewById(R.id.stat_soccer_corner_team1_view);
        cornerTeam2 = (TextView) view.findViewById(R.id.stat_soccer_corner_team2_value);
        cornerTeam2View = view.findViewById(R.id.stat_soccer_corner_team2_view);
        //yellow Card
        yellowCardTeam1 = (TextView) view.findViewById(R.id.stat_soccer_yellow_card_team1_value);
        yellowCardTeam1View = view.findViewById(R.id.stat_soccer_yellow_card_team1_view);
        yellowCardTeam2 = (TextView) view.findViewById(R.id.stat_soccer_yellow_card_team2_value);
        yellowCardTeam2View = view.findViewById(R.id.stat_soccer_yellow_card_team2_view);
        //red card
        redCardTeam1 = (TextView) view.findViewById(R.id.stat_soccer_red_card_team1_value);
        redCardTeam1View = view.findViewById(R.id.stat_soccer_red_card_team1_view);
        redCardTeam2 = (TextView) view.findViewById(R.id.stat_soccer_red_card_team2_value);
        redCardTeam2View = view.findViewById(R.id.stat_soccer_red_card_team2_view);

        // When no game is selected, the team name labels keep whatever text the layout gives them.
        if (DataController.getInstance().getCurrentGame() != null) {
            team1Name.setText(DataController.getInstance().getCurrentGame().getTeam1Name());
            team2Name.setText(DataController.getInstance().getCurrentGame().getTeam2Name());
        }


        // The cast works only because each bar sits directly inside a LinearLayout; the weight
        // field exists only on LinearLayout.LayoutParams.
        dangerousAttackTeam1ViewParams = (LinearLayout.LayoutParams) dangerousAttackTeam1View.getLayoutParams();
        dangerousAttackTeam2ViewParams = (LinearLayout.LayoutParams) dangerousAttackTeam2View.getLayoutParams();
        shotOnTargetTeam1ViewParams = (LinearLayout.LayoutParams) shotOnTargetTeam1View.getLayoutParams();
        shotOnTargetTeam2ViewParams = (LinearLayout.LayoutParams) shotOnTargetTeam2View.getLayoutParams();

        shotOffTargetTeam1ViewParams = (LinearLayout.LayoutParams) shotOffTargetTeam1View.getLayoutParams();
        shotOffTargetTeam2ViewParams = (LinearLayout.LayoutParams) shotOffTargetTeam2View.getLayoutParams();

        cornerTeam1ViewParams = (LinearLayout.LayoutParams) cornerTeam1View.getLayoutParams();
        cornerTeam2ViewParams = (LinearLayout.LayoutParams) cornerTeam2View.getLayoutParams();

        yellowCardTeam1ViewParams = (LinearLayout.LayoutParams) yellowCardTeam1View.getLayoutParams();
        yellowCardTeam2ViewParams = (LinearLayout.LayoutParams) yellowCardTeam2View.getLayoutParams();

        redCardTeam1ViewParams = (LinearLayout.LayoutParams) redCardTeam1View.getLayoutParams();
        redCardTeam2ViewParams = (LinearLayout.LayoutParams) redCardTeam2View.getLayoutParams();

        // LayoutTransition.enableTransitionType and the CHANGING type need API 16, so on older
        // devices the weight changes apply without animation.
        if (Build.VERSION.SDK_INT >= 16) {
            // Each row layout must already carry a LayoutTransition, for example through
            // animateLayoutChanges in the XML. Otherwise getLayoutTransition returns null and the
            // calls below would throw.
            LayoutTransition dangAtckAnim = ((LinearLayout) view.findViewById(R.id.stat_soccer_dang_att_views_layout)).getLayoutTransition();
            LayoutTransition shootOnAnim = ((LinearLayout) view.findViewById(R.id.stat_soccer_shot_on_trg_views_layout)).getLayoutTransition();
            LayoutTransition shootOffAnim = ((LinearLayout) view.findViewById(R.id.stat_soccer_shot_off_trg_views_layout)).getLayoutTransition();
            LayoutTransition cornerAnim = ((LinearLayout) view.findViewById(R.id.stat_soccer_corner_views_layout)).getLayoutTransition();
            LayoutTransition yellowCardAnim = ((LinearLayout) view.findViewById(R.id.stat_soccer_yellow_card_views_layout)).getLayoutTransition();
            LayoutTransition redCardAnim = ((LinearLayout) view.findViewById(R.id.stat_soccer_red_card_views_layout)).getLayoutTransition();
            // Enabling CHANGING makes the row animate when a child's size changes without any
            // child being added or removed, which is exactly what a weight update does.
            dangAtckAnim.enableTransitionType(LayoutTransition.CHANGING);
            shootOnAnim.enableTransitionType(LayoutTransition.CHANGING);
            shootOffAnim.enableTransitionType(LayoutTransition.CHANGING);
            cornerAnim.enableTransitionType(LayoutTransition.CHANGING);
            yellowCardAnim.enableTransitionType(LayoutTransition.CHANGING);
            redCardAnim.enableTransitionType(LayoutTransition.CHANGING);
            // Each bar resize animates over 1000 ms.
            dangAtckAnim.setDuration(1000);
            shootOnAnim.setDuration(1000);
            shootOffAnim.setDuration(1000);
            cornerAnim.setDuration(1000);
            yellowCardAnim.setDuration(1000);
            redCardAnim.setDuration(1000);
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // The config flag chooses between two feeds with different shapes. One is the Score
            // object held by the manager's current game, with nested category objects. The other
            // is the manager's last event, with flat per-team getters.
            if (DataController.getInstance().appConfig.getMain().isServerSpring()){
                // Assumes the game's default-type fragment is backed by a SoccerManager; any other
                // manager makes this cast throw, and the catch below absorbs it.
                SoccerManager manager = (SoccerManager) ViewController.getViewController().getGameDefaultTypeFragment()
                        .getManager();
                Score score=manager.getCurrentGame().getScore();
                // With no score, the bars and labels keep whatever the previous update or the
                // layout left there.
                if (score != null) {
                    setStat(score);
                }
            }else {
                SoccerManager manager = (SoccerManager) ViewController.getViewController().getGameDefaultTypeFragment()
                        .getManager();
                // On this path the manager's last event is used directly, and a null event skips
                // the update.
                LastEvent game = manager.getLastEvent();
                if (game != null) {
                    setStat(game);
                }
            }
        } catch (Exception e) {
            // Any failure in either branch, such as a failed cast or a null along the call chain,
            // is only logged. Resuming therefore continues and the stats simply stay as they were.
            e.printStackTrace();
        }
    }

    /**
     * Updates all six rows from a Score. Unlike the LastEvent overload it has no try block of its
     * own, so exceptions from a missing category reach the caller, which onResume catches.
     */
    public void setStat(Score score) {

        int value1 = score.getDangerousAttack().getTeam1_value();
        int value2 = score.getDangerousAttack().getTeam2_value();
        // The text shows the real count, including zero; only the weight below is adjusted.
        dangerousAttackTeam1.setText(String.format("%d", value1));
        dangerousAttackTeam2.setText(String.format("%d", value2));
        // with no data on either side, give both bars equal weight
        if (value1 == 0 && value2 == 0) {
            value1++;
            value2++;
        }
        // The weights are the counts themselves, so only their ratio matters: 6 against 2 gives
        // team 1 three quarters of the row and team 2 one quarter. Only the case where both are
        // zero is adjusted, so 0 against 4 keeps weight 0 on team 1.
        dangerousAttackTeam1ViewParams.weight = value1;
        // Setting the params again is what requests a new layout pass; changing weight on the
        // cached object alone would not resize the bar.
        dangerousAttackTeam1View.setLayoutParams(dangerousAttackTeam1ViewParams);
        dangerousAttackTeam2ViewParams.weight = value2;
        dangerousAttackTeam2View.setLayoutParams(dangerousAttackTeam2ViewParams);

        // value1 and value2 are reused for each row, and every row repeats the same steps: text,
        // zero check, then weights.
        value1 = score.getShotOnTarget().getTeam1_value();
        value2 = score.getShotOnTarget().getTeam2_value();
        shotOnTargetTeam1.setText(String.format("%d", value1));
        shotOnTargetTeam2.setText(String.format("%d", value2));
        // Same zero rule as above: 0 and 0 become 1 and 1, so the bars split evenly instead of
        // both getting weight 0.
        if (value1 == 0 && value2 == 0) {
            value1++;
            value2++;
        }
        shotOnTargetTeam1ViewParams.weight = value1;
        shotOnTargetTeam1View.setLayoutParams(shotOnTargetTeam1ViewParams);
        shotOnTargetTeam2ViewParams.weight = value2;
        shotOnTargetTeam2View.setLayoutParams(shotOnTargetTeam2ViewParams);

        value1 = score.getShotOffTarget().getTeam1_value();
        value2 = score.getShotOffTarget().getTeam2_value();
        shotOffTargetTeam1.setText(String.format("%d", value1));
        shotOffTargetTeam2.setText(String.format("%d", value2));
        if (value1 == 0 && value2 == 0) {
            value1++;
            value2++;
        }
        shotOffTargetTeam1ViewParams.weight = value1;
        shotOffTargetTeam1View.setLayoutParams(shotOffTargetTeam1ViewParams);
        shotOffTargetTeam2ViewParams.weight = value2;
        shotOffTargetTeam2View.setLayoutParams(shotOffTargetTeam2ViewParams);

        value1 = score.getCorner().getTeam1_value();
        value2 = score.getCorner().getTeam2_value();
        cornerTeam1.setText(String.format("%d", value1));
        cornerTeam2.setText(String.format("%d", value2));
        if (value1 == 0 && value2 == 0) {
            value1++;
            value2++;
        }
        cornerTeam1ViewParams.weight = value1;
        cornerTeam1View.setLayoutParams(cornerTeam1ViewParams);
        cornerTeam2ViewParams.weight = value2;
        cornerTeam2View.setLayoutParams(cornerTeam2ViewParams);

        value1 = score.getYellowCard().getTeam1_value();
        value2 = score.getYellowCard().getTeam2_value();
        yellowCardTeam1.setText(String.format("%d", value1));
        yellowCardTeam2.setText(String.format("%d", value2));
        if (value1 == 0 && value2 == 0) {
            value1++;
            value2++;
        }
        yellowCardTeam1ViewParams.weight = value1;
        yellowCardTeam1View.setLayoutParams(yellowCardTeam1ViewParams);
        yellowCardTeam2ViewParams.weight = value2;
        yellowCardTeam2View.setLayoutParams(yellowCardTeam2ViewParams);

        // When neither team has a red card, the zero rule gives both bars weight 1, an even split.
        value1 = score.getRedCard().getTeam1_value();
        value2 = score.getRedCard().getTeam2_value();
        redCardTeam1.setText(String.format("%d", value1));
        redCardTeam2.setText(String.format("%d", value2));
        if (value1 == 0 && value2 == 0) {
            value1++;
            value2++;
        }
        redCardTeam1ViewParams.weight = value1;
        redCardTeam1View.setLayoutParams(redCardTeam1ViewParams);
        redCardTeam2ViewParams.weight = value2;
        redCardTeam2View.setLayoutParams(redCardTeam2ViewParams);
    }

    /**
     * Makes the same six updates as the Score overload, reading the flat per-team getters of the
     * event instead of nested category objects.
     */
    public void setStat(LastEvent event) {
        try {

        // The T1 and T2 getters feed the team1 and team2 widgets respectively, in the same order
        // as the Score overload.
        int value1 = event.getDangerousAttackScoreT1();
        int value2 = event.getDangerousAttackScoreT2();
        dangerousAttackTeam1.setText(String.format("%d", value1));
        dangerousAttackTeam2.setText(String.format("%d", value2));
        // with no data on either side, give both bars equal weight
        if (value1 == 0 && value2 == 0) {
            value1++;
            value2++;
        }
        dangerousAttackTeam1ViewParams.weight = value1;
        dangerousAttackTeam1View.setLayoutParams(dangerousAttackTeam1ViewParams);
        dangerousAttackTeam2ViewParams.weight = value2;
        dangerousAttackTeam2View.setLayoutParams(dangerousAttackTeam2ViewParams);

        value1 = event.getShotOnTargetScoreT1();
        value2 = event.getShotOnTargetScoreT2();
        shotOnTargetTeam1.setText(String.format("%d", value1));
        shotOnTargetTeam2.setText(String.format("%d", value2));
        if (value1 == 0 && value2 == 0) {
            value1++;
            value2++;
        }
        shotOnTargetTeam1ViewParams.weight = value1;
        shotOnTargetTeam1View.setLayoutParams(shotOnTargetTeam1ViewParams);
        shotOnTargetTeam2ViewParams.weight = value2;
        shotOnTargetTeam2View.setLayoutParams(shotOnTargetTeam2ViewParams);

        value1 = event.getShotOffTargetScoreT1();
        value2 = event.getShotOffTargetScoreT2();
        shotOffTargetTeam1.setText(String.format("%d", value1));
        shotOffTargetTeam2.setText(String.format("%d", value2));
        if (value1 == 0 && value2 == 0) {
            value1++;
            value2++;
        }
        shotOffTargetTeam1ViewParams.weight = value1;
        shotOffTargetTeam1View.setLayoutParams(shotOffTargetTeam1ViewParams);
        shotOffTargetTeam2ViewParams.weight = value2;
        shotOffTargetTeam2View.setLayoutParams(shotOffTargetTeam2ViewParams);

        value1 = event.getCornerScoreT1();
        value2 = event.getCornerScoreT2();
        cornerTeam1.setText(String.format("%d", value1));
        cornerTeam2.setText(String.format("%d", value2));
        if (value1 == 0 && value2 == 0) {
            value1++;
            value2++;
        }
        cornerTeam1ViewParams.weight = value1;
        cornerTeam1View.setLayoutParams(cornerTeam1ViewParams);
        cornerTeam2ViewParams.weight = value2;
        cornerTeam2View.setLayoutParams(cornerTeam2ViewParams);

        value1 = event.getYellowcardScoreT1();
        value2 = event.getYellowcardScoreT2();
        yellowCardTeam1.setText(String.format("%d", value1));
        yellowCardTeam2.setText(String.format("%d", value2));
        if (value1 == 0 && value2 == 0) {
            value1++;
            value2++;
        }
        yellowCardTeam1ViewParams.weight = value1;
        yellowCardTeam1View.setLayoutParams(yellowCardTeam1ViewParams);
        yellowCardTeam2ViewParams.weight = value2;
        yellowCardTeam2View.setLayoutParams(yellowCardTeam2ViewParams);

        value1 = event.getRedcardScoreT1();
        value2 = event.getRedcardScoreT2();
        redCardTeam1.setText(String.format("%d", value1));
        redCardTeam2.setText(String.format("%d", value2));
        if (value1 == 0 && value2 == 0) {
            value1++;
            value2++;
        }
        redCardTeam1ViewParams.weight = value1;
        redCardTeam1View.setLayoutParams(redCardTeam1ViewParams);
        redCardTeam2ViewParams.weight = value2;
        redCardTeam2View.setLayoutParams(redCardTeam2ViewParams);

        } catch (Exception e) {
            // The try wraps all six rows, so a failure stops the update midway: rows before it
            // show new values and later rows keep their old ones.
            e.printStackTrace();
        }
    }
}
