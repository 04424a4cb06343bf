/*
 * Drives the tennis match header: it looks up the court and scoreboard views, turns each incoming
 * last event into a court animation or a centred label, and keeps the live ace and double-fault
 * bars and the scoreboard in step with the current game. The constructor inflates the tennis
 * layout through the superclass, finds the views and registers a one-shot global layout listener.
 * Only when that listener fires is the TennisAnimations provider created and the host asked to
 * replay the last event. From then on, onLastEvent refreshes the stats bar, showing it the first
 * time stats arrive. For non-timer events with animations enabled, it then picks an animation from
 * the event type and the side held in isLeftTeam.
 */
package com.renbevia.sportsbookModule.managers;

import android.animation.LayoutTransition;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.animations.TennisAnimations;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.ScoreStat;
import com.renbevia.sportsbookModule.entities.ScoreStatString;
import com.renbevia.sportsbookModule.entities.event_types.TennisEventTypes;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;
import com.renbevia.sportsbookModule.utils.IconsUtils;

/**
 * Also registers itself as the superclass's managerInterface, so the superclass routes event,
 * scoreboard and animation callbacks back into this class.
 */
public class TennisManager extends SportTypeManager implements ManagerInterface {
    private View mAceLabelL;
    private View mAceLabelR;
    private TextView mFaultL;
    private TextView mFaultR;
    private TextView mCenter;
    private TextView mPointLabelL;
    private TextView mPointLabelR;
    private TextView mScoreL;
    private TextView mScoreR;
    private View mTennisBall;
    private View mScoreViewL;
    private View mScoreViewR;
    private View mShadow;

    /**
     * Stays null until the first global layout of animatedLayout, so every method that calls it
     * directly assumes that layout pass has happened.
     */
    private TennisAnimations mAnimationProvider;

    private View statsDivider;
    private View statsBar;
    private TennisStatsManager statsManager;
    /**
     * Set the first time a last event carries stats, so the stats bar and toggle arrow are forced
     * visible once and later user toggles are not overridden.
     */
    private boolean showStatBarFirstTimeChecker = false;
    /**
     * Chooses where point scores come from in onLastEvent: the score's passes when true, the last
     * event's game scores otherwise.
     */
    private final boolean isSpring;

    /**
     * Fills the stats bar: a text value and a weighted bar per team for aces and for double
     * faults. Bar widths follow the ratio of the two teams' counts. Everything is read from the
     * shared game rather than the event passed in.
     */
    public static class TennisStatsManager {
        private TextView team1Name;
        private TextView team2Name;

        private TextView acesTeam1;
        private TextView acesTeam2;
        private View acesTeam1View;
        private View acesTeam2View;

        private TextView doubleFaultsTeam1;
        private TextView doubleFaultsTeam2;
        private View doubleFaultsTeam1View;
        private View doubleFaultsTeam2View;

        /**
         * The layout params are kept so setStat can change only the weight and reapply them,
         * instead of casting getLayoutParams on every update.
         */
        private LinearLayout.LayoutParams acesTeam1ViewParams;
        private LinearLayout.LayoutParams acesTeam2ViewParams;

        private LinearLayout.LayoutParams doubleFaultsTeam1ViewParams;
        private LinearLayout.LayoutParams doubleFaultsTeam2ViewParams;

        /**
         * Expects headerView to be the stats bar inflated with the tennis stat ids, and each bar's
         * parent to be a LinearLayout, or the casts below fail.
         */
        public TennisStatsManager(View headerView) {
            team1Name = (TextView) headerView.findViewById(R.id.stat_tennis_team1_name);
            team2Name = (TextView) headerView.findViewById(R.id.stat_tennis_team2_name);

            acesTeam1 = (TextView) headerView.findViewById(R.id.stat_tennis_ace1_value);
            acesTeam2 = (TextView) headerView.findViewById(R.id.stat_tennis_ace2_value);

            acesTeam1View = headerView.findViewById(R.id.stat_tennis_ace1_view);
            acesTeam2View = headerView.findViewById(R.id.stat_tennis_ace2_view);

            doubleFaultsTeam1 = (TextView) headerView.findViewById(R.id.stat_tennis_double_fault1_value);
            doubleFaultsTeam2 = (TextView) headerView.findViewById(R.id.stat_tennis_double_fault2_value);

            doubleFaultsTeam1View = headerView.findViewById(R.id.stat_tennis_double_fault1_view);
            doubleFaultsTeam2View = headerView.findViewById(R.id.stat_tennis_double_fault2_view);

            // currentGame is referenced from a static nested class, so it is a static member
            // shared with the enclosing manager. The team names are set once here and not
            // refreshed later.
            team1Name.setText(currentGame.getTeam1Name());
            team2Name.setText(currentGame.getTeam2Name());

            acesTeam1ViewParams = (LinearLayout.LayoutParams) acesTeam1View.getLayoutParams();
            acesTeam2ViewParams = (LinearLayout.LayoutParams) acesTeam2View.getLayoutParams();

            doubleFaultsTeam1ViewParams = (LinearLayout.LayoutParams) doubleFaultsTeam1View.getLayoutParams();
            doubleFaultsTeam2ViewParams = (LinearLayout.LayoutParams) doubleFaultsTeam2View.getLayoutParams();

            // On API 16 and later, the CHANGING transition animates the bars when their weights
            // change, taking one second per change instead of jumping.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                LayoutTransition lt = ((LinearLayout) headerView.findViewById(R.id.stat_tennis_ace_views_layout)).getLayoutTransition();
                LayoutTransition lt2 = ((LinearLayout) headerView.findViewById(R.id.stat_tennis_double_fault_views_layout)).getLayoutTransition();
                lt.enableTransitionType(LayoutTransition.CHANGING);
                lt2.enableTransitionType(LayoutTransition.CHANGING);
                lt.setDuration(1000);
                lt2.setDuration(1000);
            }
        }

        /**
         * The lastEvent argument is not read. Counts always come from currentGame's score, so
         * calling this twice with no score change sets the same weights again.
         */
        public void setStat(LastEvent lastEvent) {
            int team1Value;
            int team2Value;

            ScoreStat currentGameAces = currentGame.getScore().getAces();

            team1Value = currentGameAces.getTeam1_value();
            team2Value = currentGameAces.getTeam2_value();

            // The text shows the real counts, set before the zero-zero bump below, so an empty
            // match still reads 0 and 0.
            acesTeam1.setText(String.format("%d", team1Value));
            acesTeam2.setText(String.format("%d", team2Value));

            // With no values yet, give both bars equal weight
            if (team1Value == 0 && team2Value == 0) {
                team1Value++;
                team2Value++;
            }

            // Weights split the row's spare space in proportion, e.g. aces 3 and 1 give the left
            // bar three quarters and the right bar one quarter.
            acesTeam1ViewParams.weight = team1Value;
            acesTeam1View.setLayoutParams(acesTeam1ViewParams);

            acesTeam2ViewParams.weight = team2Value;
            acesTeam2View.setLayoutParams(acesTeam2ViewParams);

            ScoreStat currentGameDoubleFault = currentGame.getScore().getDoubleFault();
            team1Value = currentGameDoubleFault.getTeam1_value();
            team2Value = currentGameDoubleFault.getTeam2_value();

            doubleFaultsTeam1.setText(String.format("%d", team1Value));
            doubleFaultsTeam2.setText(String.format("%d", team2Value));

            // Same bump as for aces. Only both-zero is changed, so counts 0 and 2 keep weights 0
            // and 2 and the left bar gets no share.
            if (team1Value == 0 && team2Value == 0) {
                team1Value++;
                team2Value++;
            }

            doubleFaultsTeam1ViewParams.weight = team1Value;
            doubleFaultsTeam1View.setLayoutParams(doubleFaultsTeam1ViewParams);

            doubleFaultsTeam2ViewParams.weight = team2Value;
            doubleFaultsTeam2View.setLayoutParams(doubleFaultsTeam2ViewParams);
        }
    }

    /**
     * The third superclass argument is fixed to false. isLive decides in initData whether a stats
     * manager exists at all.
     */
    public TennisManager(boolean isLive) {
        super(R.layout.type_game_tennis, isLive, false);
        managerInterface = this;
        animatedLayout = headerView.findViewById(R.id.tennis_court);
        initData();
        // Read from the app config after initData; initData does not use it, and it is only read
        // later in onLastEvent.
        isSpring = DataController.getInstance().appConfig.getMain().isServerSpring();
    }

    private void initData() {
        streamView1 = headerView.findViewById(R.id.tennis);
        // Measures the stream view with a free width and an exact height taken from the
        // gameViewHeight dimension, so its height is known before the first layout pass.
        streamView1.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.gameViewHeight), View.MeasureSpec.EXACTLY));

        mTennisBall = animatedLayout.findViewById(R.id.tennis_ball);

        mScoreViewL = animatedLayout.findViewById(R.id.point_team1_labelview);
        mScoreViewR = animatedLayout.findViewById(R.id.point_team2_labelview);

        mAceLabelL = animatedLayout.findViewById(R.id.ace_label_left);
        mAceLabelR = animatedLayout.findViewById(R.id.ace_label_right);

        mFaultL = (TextView) animatedLayout.findViewById(R.id.fault_label_left);
        mFaultR = (TextView) animatedLayout.findViewById(R.id.fault_label_right);

        mCenter = (TextView) animatedLayout.findViewById(R.id.center_label);
        mPointLabelL = (TextView) animatedLayout.findViewById(R.id.point_label_left);
        mPointLabelR = (TextView) animatedLayout.findViewById(R.id.point_label_right);

        mScoreL = (TextView) animatedLayout.findViewById(R.id.point_team1);
        mScoreR = (TextView) animatedLayout.findViewById(R.id.point_team2);

        mShadow = animatedLayout.findViewById(R.id.ball_shadow_tennis);

        statsDivider = headerView.findViewById(R.id.game_stats_divider);
        statsBar = headerView.findViewById(R.id.game_tennis_stats_layout);
        statToggleArrow.setOnClickListener(mOnClickListener);

        // Non-live games never get a stats manager, so updateStats does nothing for them and the
        // stats layout starts hidden.
        if (isLive) {
            statsManager = new TennisStatsManager(statsBar);
        } else {
            toggleStatLayout(false);
        }

        // Animation setup waits for layout because TennisAnimations is built from the laid-out
        // animatedLayout.
        ViewTreeObserver viewTreeObserver = animatedLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Hides with GONE rather than INVISIBLE, so the divider, the stats bar and the game divider
     * also give up their space.
     */
    private void toggleStatLayout(boolean visible) {
        statsDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        statsBar.setVisibility(visible ? View.VISIBLE : View.GONE);

        headerView.findViewById(R.id.game_divider).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stats are updated even for timer events. Only the court animation below is skipped when
     * isTimer is true.
     */
    @Override
    public void onLastEvent(LastEvent le, boolean isTimer) {
        // Runs first so the superclass state the rest of this method relies on, such as
        // isLeftTeam, reflects this event.
        super.setLastEvent(le);
        if (currentGame.isNeedToUpdateStats()) {
            if (!showStatBarFirstTimeChecker) {
                toggleStatLayout(true);
                statToggleArrow.setVisibility(View.VISIBLE);
                showStatBarFirstTimeChecker = true;
            }
            updateStats(le);
        }
        if (isTimer) {
            return;
        }
        // Any running animation is stopped before the next one is chosen, even when animations are
        // off, so an old animation never overlaps a new event.
        mAnimationProvider.stopCurrentAnimation();
        if (showAnimations) {
            TextView faultLabel;
            // Event types without a case here change nothing on the court.
            switch (TennisEventTypes.getTips(le.getTypeId())) {
                case Point:
                    // Both branches write the left and right score text before the score animation
                    // starts, so the animation shows the new values.
                    if(isSpring){
                        ScoreStatString currentGameScoreStatString = currentGame.getScore().getPasses();
                        mScoreL.setText(currentGameScoreStatString.getTeam1_value());
                        mScoreR.setText(currentGameScoreStatString.getTeam2_value());
                    }else{
                        mScoreL.setText(currentGame.getLastEvent().getGameScoreTeam1());
                        mScoreR.setText(currentGame.getLastEvent().getGameScoreTeam2());
                    }
                    // Only the point label on the scoring side animates, while both score views
                    // take part.
                    mAnimationProvider.showScoreAnim(isLeftTeam ? mPointLabelL : mPointLabelR, mScoreL, mScoreViewL, mScoreR, mScoreViewR, isLeftTeam);
                    break;
                case BallInPlay:
                    mAnimationProvider.ballInPlayAnim(mTennisBall, mShadow, isLeftTeam);
                    break;
                case Ace:
                    mAnimationProvider.aceAnim(mTennisBall, isLeftTeam ? mAceLabelL : mAceLabelR, isLeftTeam);
                    break;
                case DoubleFault:
                    // Double and service faults share one label per side, and only its text
                    // differs.
                    faultLabel = isLeftTeam ? mFaultL : mFaultR;
                    faultLabel.setText(resources.getString(R.string.double_fault));
                    mAnimationProvider.faultAnim(faultLabel, isLeftTeam);
                    break;
                case ServiceFault:
                    faultLabel = isLeftTeam ? mFaultL : mFaultR;
                    faultLabel.setText(resources.getString(R.string.service_fault));
                    mAnimationProvider.faultAnim(faultLabel, isLeftTeam);
                    break;

                // The remaining cases are match-state events shown as a single animated label in
                // the court centre.
                case Timeout:
                    center(resources.getString(R.string.timeout_tennis));
                    break;
                case InjuryBreak:
                    center(resources.getString(R.string.injury_break));
                    break;
                case Let1stServe:
                    center(resources.getString(R.string.let_1st_serve));
                    break;
                case Challenge:
                    center(resources.getString(R.string.challenge));
                    break;
                case Period:
                    center(resources.getString(R.string.period_tennis));
                    break;

                case FirstSet:
                    center(resources.getString(R.string.first_set));
                    break;
                case SecondSet:
                    center(resources.getString(R.string.second_set));
                    break;
                case ThirdSet:
                    center(resources.getString(R.string.third_set));
                    break;
                case FourthSet:
                    center(resources.getString(R.string.fourth_set));
                    break;
                case FifthSet:
                    center(resources.getString(R.string.fifth_set));
                    break;
                case FinalSet:
                    center(resources.getString(R.string.final_set));
                    break;
                case Game:
                    center(resources.getString(R.string.game));
                    break;

                case Set:
                    center(resources.getString(R.string.set));
                    break;
                case RainDelay:
                    center(resources.getString(R.string.rain_set));
                    break;

                case Walkover:
                    center(resources.getString(R.string.walkover));
                    break;
                case Retired:
                    center(resources.getString(R.string.retired));
                    break;
                case Finished:
                    center(resources.getString(R.string.finished_tennis));
                    break;
                case NoEvent:
                    center(resources.getString(R.string.no_event));
                    break;
            }
        }
    }

    /**
     * Does nothing when no stats manager was created, which is the case for games that were not
     * live at construction.
     */
    private void updateStats(LastEvent event) {
        if (statsManager != null)
            statsManager.setStat(event);
    }

    /**
     * Text is set before centerAnim runs, so the animation always shows the label for this event.
     */
    private void center(String label) {
        mCenter.setText(label);
        mAnimationProvider.centerAnim(mCenter);
    }

    public enum TennisCourtTypesEnum {
        GRASS,
        HARD,
        CLAY,
        NONE
    }

    /**
     * Only GRASS and CLAY change anything: each hides the hard-court layer and swaps the
     * background. HARD and NONE keep the layout's default court.
     */
    public void setCourtType(TennisCourtTypesEnum courtTypeName) {
        switch (courtTypeName) {
            case GRASS:
                headerView.findViewById(R.id.tennis_court_playground_hard_layer).setVisibility(View.GONE);
                streamView1.setBackgroundResource(R.drawable.playground_tennis_grass);
                break;
            case CLAY:
                headerView.findViewById(R.id.tennis_court_playground_hard_layer).setVisibility(View.GONE);
                streamView1.setBackgroundResource(R.drawable.playground_tennis_clay);
                break;
        }
    }

    @Override
    public void onStartStreaming() {
        super.onStartStreaming();
    }

    @Override
    public void onStopStreaming() {
        super.onStopStreaming();
    }

    @Override
    public void clearAnimSets() {
        if (mAnimationProvider != null) {
            mAnimationProvider.clearAnimSets();
        }
    }

    @Override
    public LastEvent getLastEvent() {
        return super.getLastEvent();
    }

    /**
     * Only live games update the scoreboard. Board 2 shows the info scores, board 1 shows the
     * passes, and the pass marker is placed on the team holding it.
     */
    @Override
    public void setMatchScore(Game currentGame) {
        if (currentGame.isLive()) {

            // Any exception while filling the views is printed and the rest of the try block is
            // skipped. The adapter is still notified below.
            try {
                recyclerAdapter.setData(currentGame.getScore().getScoreStatList());

                mScoreBoard2Team1.setText(currentGame.getInfo().getScore1());
                mScoreBoard2Team2.setText(currentGame.getInfo().getScore2());

                ScoreStatString currentGameScoreStatString = currentGame.getScore().getPasses();
                mScoreBoard1Team1.setText(currentGameScoreStatString.getTeam1_value());
                mScoreBoard1Team2.setText(currentGameScoreStatString.getTeam2_value());

                // The pass markers may be absent from the layout, so both are checked before
                // switching between VISIBLE and INVISIBLE.
                if (mScoreBoardTeam1Pass != null && mScoreBoardTeam2Pass != null) {
                    if (currentGame.getInfo().isPassInTeam1()) {
                        mScoreBoardTeam1Pass.setVisibility(View.VISIBLE);
                        mScoreBoardTeam2Pass.setVisibility(View.INVISIBLE);
                    } else {
                        mScoreBoardTeam1Pass.setVisibility(View.INVISIBLE);
                        mScoreBoardTeam2Pass.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when the try block failed, so the list redraws with whatever data setData
            // reached.
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getCurrentLastEventTypeId() {
        return lastEventTypeId;
    }

    @Override
    public int getCurrentLastEventSide() {
        return lastEventSide;
    }

    /**
     * Cancels a running animation only when animations are being turned off, and then stores the
     * flag in the superclass.
     */
    @Override
    public void setShowAnimations(boolean isNeedToShow) {
        if (!isNeedToShow && !isCurrentAnimationNull()) {
            mAnimationProvider.cancelCurrentAnimation();
        }
        setShowAnimation(isNeedToShow);
    }

    /**
     * Needs the provider to exist, that is, after the first global layout.
     */
    @Override
    public boolean isCurrentAnimationNull() {
        return mAnimationProvider.isCurrentAnimationNull();
    }

    /**
     * Removes itself first so it runs once per manager. It then creates the animation provider,
     * marks the layout ready and asks the host fragment to animate the last event that arrived
     * before layout.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            removeOnGlobalLayoutListener(animatedLayout, this);
            mAnimationProvider = new TennisAnimations(animatedLayout);
            isAnimatedLayoutReady = true;
            hostFragment.animateLastEvent(true);
        }

        // Below API 16 only the older removeGlobalOnLayoutListener name exists; later versions use
        // removeOnGlobalLayoutListener.
        public void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            } else {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        }
    };

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The icon is chosen from the visibility before the toggle, so it changes together
            // with the layout flip on the next line.
            boolean isCurrentStatVisible = statsBar.getVisibility() == View.VISIBLE;
            IconsUtils.setIcon(statToggleArrow, isCurrentStatVisible ? DataController.iconsConteyner.icon_iconset_opened_page : DataController.iconsConteyner.icon_iconset_open_page,
                    isCurrentStatVisible ? IconsTypeEnum.icon_iconset_opened_page : IconsTypeEnum.icon_iconset_open_page);
            toggleStatLayout(!isCurrentStatVisible);
        }
    };

}
