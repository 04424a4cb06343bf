/*
 * Drives the soccer game header: it binds the pitch views from the soccer layout, waits for the
 * first layout pass to build the SoccerAnimations helper and compute the caption's vertical
 * centre, then turns each incoming last event into one animation on the pitch. In live mode it
 * also builds a two-tab stats pager inside the host fragment, and the stats bar is first opened
 * when the game reports that stats or live events need refreshing. Most state (headerView,
 * animatedLayout, currentGame, isLeftTeam, correctCenter, showAnimations) is shared through
 * SportTypeManager. The expected order is constructor, then initData, then the global layout
 * callback, which asks the host fragment to animate the last event, which then reaches
 * onLastEvent.
 */
package com.renbevia.sportsbookModule.managers;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.animations.SoccerAnimations;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.customviews.WrappingViewPager;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.event_types.SoccerEventTypes;
import com.renbevia.sportsbookModule.fragments.stats.SoccerMainStatsFragment;
import com.renbevia.sportsbookModule.fragments.stats.SoccerSecondaryStatsFragment;
import com.renbevia.sportsbookModule.fragments.type.GameDefaultTypeFragment;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.google.android.material.tabs.TabLayout;

/**
 * Soccer implementation of the sport manager; it registers itself as the ManagerInterface so the
 * superclass and host can call back into it.
 */
public class SoccerManager extends SportTypeManager implements ManagerInterface {
    //CLASSES
    private SoccerAnimations mAnimationProvider;

    //LAYOUTS
    private View statsBar;
    private View statsDivider;

    //IMAGEVIEWS, VIEWS
    private TextView mCenterText;
    private TextView mBallSafeLeft;
    private TextView mBallSafeRight;
    private TextView mGoalScoredTeamName;

    private View mBall;
    private View mCircleOverBall;
    private View mBallSafeGradLeft;
    private View mBallSafeGradRight;
    private View mClubNameGradLeft;
    private View mClubNameGradRight;

    private ImageView mAttackToLeft;
    private ImageView mAttackToRight;
    private ImageView mAttackDangerousToRight;
    private ImageView mAttackDangerousToLeft;

    private View mSubstitutionLeftIcon;
    private View mSubstitutionRightIcon;
    private ImageView mCardLeft;
    private ImageView mCardRight;
    private ImageView mDashLineToLeft;
    private ImageView mDashLineToRight;
    private ImageView mDashLinePenaltyToLeft;
    private ImageView mDashLinePenaltyToRight;
    private ImageView mBallShadow;

    private View mOffsideLeftHalf;
    private View mOffsideRightHalf;

    private TextView leftClubName;
    private TextView rightClubName;

    private PagerAdapter pagerAdapter;
    /**
     * Guards showStatsBar so the bar is forced open only on the first update; after that, user
     * toggles through the arrow are not overridden by later events.
     */
    private boolean showStatBarFirstTimeChecker = false;


    /**
     * The layout resource and live flag go to the superclass first, because initData reads
     * headerView, resources and statToggleArrow, which it does not create itself.
     */
    public SoccerManager(boolean isLive) {
        super(R.layout.type_game_soccer, isLive, false);
        managerInterface = this;
        initData();
    }

    /**
     * One-shot listener: it runs once animatedLayout has real measured sizes, which
     * SoccerAnimations and correctCenter depend on, and only then marks the layout ready and
     * triggers the first event animation.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed first so later layout passes do not rebuild the animation helper or
            // re-trigger the animation.
            removeOnGlobalLayoutListener(animatedLayout, this);
            // can safely init animated layout's sizes here and start animations also
            mAnimationProvider = new SoccerAnimations(animatedLayout);
            // Integer math putting the caption one text height above the pitch midline, e.g. a 300
            // px pitch and a 40 px caption give 150 - 40 = 110.
            correctCenter = animatedLayout.getMeasuredHeight() / 2 - mCenterText.getMeasuredHeight();
            isAnimatedLayoutReady = true;
            hostFragment.animateLastEvent(true);
        }

        // API levels below 16 only offer the deprecated removeGlobalOnLayoutListener, so the call
        // is chosen by SDK version.
        @SuppressWarnings("deprecation")
        public void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
            if (Build.VERSION.SDK_INT < 16) {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            } else {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        }
    };

    /**
     * Handles taps on the stats arrow: the icon is chosen from the visibility before the toggle,
     * then the bar is flipped to the opposite state.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //if click on stats
            boolean isOpened = statsBar.getVisibility() == View.VISIBLE;
            IconsUtils.setIcon(statToggleArrow, isOpened ? DataController.iconsConteyner.icon_iconset_opened_page : DataController.iconsConteyner.icon_iconset_open_page, isOpened ? IconsTypeEnum.icon_iconset_opened_page : IconsTypeEnum.icon_iconset_open_page);
            toggleStatLayout(!isOpened);
        }
    };

    /**
     * Binds all pitch and stats views from headerView, wires the stats arrow, sets up the pager in
     * live mode or hides the stats bar otherwise, and registers the layout listener last so it
     * fires after all views are bound.
     */
    private void initData() {
        //FIND VIEWS
        streamView1 = headerView.findViewById(R.id.soccer);
        // Measures the stream view before it is laid out, with free width and a height fixed to
        // the gameViewHeight dimension, so it has a size early.
        streamView1.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.gameViewHeight),
                        View.MeasureSpec.EXACTLY));

        animatedLayout = headerView.findViewById(R.id.soccer_pitch);

        mBall = animatedLayout.findViewById(R.id.soccer_ball);
        mCenterText = animatedLayout.findViewById(R.id.soccer_center_text);
        mBallSafeLeft = animatedLayout.findViewById(R.id.soccer_ball_safe_l);
        mBallSafeRight = animatedLayout.findViewById(R.id.soccer_ball_safe_r);
        leftClubName = animatedLayout.findViewById(R.id.soccer_ball_club_name_l);
        rightClubName = animatedLayout.findViewById(R.id.soccer_ball_club_name_r);

        mBallSafeGradLeft = animatedLayout.findViewById(R.id.soccer_ball_safe_L_gradient_view);
        mBallSafeGradRight = animatedLayout.findViewById(R.id.soccer_ball_safe_R_gradient_view);
        mAttackToRight = animatedLayout.findViewById(R.id.soccer_attack_to_right);
        mAttackToLeft = animatedLayout.findViewById(R.id.soccer_attack_to_left);
        mAttackDangerousToRight = animatedLayout.findViewById(R.id.soccer_attack_dangerous_to_right);
        mAttackDangerousToLeft = animatedLayout.findViewById(R.id.soccer_attack_dangerous_to_left);
        mCircleOverBall = animatedLayout.findViewById(R.id.circle_over_ball);
        mGoalScoredTeamName = animatedLayout.findViewById(R.id.soccer_goal_team_name);
        mOffsideLeftHalf = animatedLayout.findViewById(R.id.soccer_offside_left_half);
        mOffsideRightHalf = animatedLayout.findViewById(R.id.soccer_offside_right_half);
        mCardLeft = animatedLayout.findViewById(R.id.soccer_card_left);
        mCardRight = animatedLayout.findViewById(R.id.soccer_card_right);
        mDashLineToLeft = animatedLayout.findViewById(R.id.soccer_dashline_to_left);
        mDashLineToRight = animatedLayout.findViewById(R.id.soccer_dashline_to_right);
        mDashLinePenaltyToLeft = animatedLayout.findViewById(R.id.soccer_penalty_dashline_to_left);
        mDashLinePenaltyToRight = animatedLayout.findViewById(R.id.soccer_penalty_dashline_to_right);
        mSubstitutionLeftIcon = animatedLayout.findViewById(R.id.soccer_substitution_icon_left);
        mSubstitutionRightIcon = animatedLayout.findViewById(R.id.soccer_substitution_icon_right);
        mBallShadow = animatedLayout.findViewById(R.id.soccer_ball_shadow);

        //STAT BAR
        statsDivider = headerView.findViewById(R.id.game_stats_divider);
        statsBar = headerView.findViewById(R.id.game_soccer_stats_layout);

        //SETUP STAT LAYOUT
        statToggleArrow.setOnClickListener(mOnClickListener);
        if (isLive) {
            WrappingViewPager pager = statsBar.findViewById(R.id.game_vp);
            TabLayout tpi = statsBar.findViewById(R.id.game_tpi);
            // The host fragment is found by its "game_fragment" tag; its child fragment manager
            // owns the stats tab fragments.
            hostFragment = (GameDefaultTypeFragment) gameActivity.getSupportFragmentManager().findFragmentByTag("game_fragment");
            // Tab order here fixes the indexes PagerAdapter.performUpdate relies on: STATS at 0
            // and MORE at 1.
            pager.setAdapter(pagerAdapter = new PagerAdapter(hostFragment.getChildFragmentManager(), new Tab[]{Tab.STATS, Tab.MORE}));
            tpi.setupWithViewPager(pager);
        } else toggleStatLayout(false);
        animatedLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Shows or hides the stats bar, its divider and the main game divider together, so the three
     * never get out of step.
     */
    private void toggleStatLayout(boolean enable) {
        statsDivider.setVisibility(enable ? View.VISIBLE : View.GONE);
        statsBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        headerView.findViewById(R.id.game_divider).setVisibility(!enable ? View.GONE : View.VISIBLE);
    }

    /**
     * Used by event types with no pitch graphic: only the caption is set and animated at the
     * centre.
     */
    private void center(String msg) {
        mCenterText.setText(msg);
        mAnimationProvider.centerAnim(mCenterText);
    }

    /**
     * Refreshes a tab only when the pager exists and one of its fragments is visible. getItem
     * creates a fragment on first call, so this check itself makes sure mFragments[0] exists;
     * getItem(1) is reached only when the first fragment is not visible.
     */
    private void updateStats(Tab tab) {
        if (pagerAdapter != null && (pagerAdapter.getItem(0).isVisible() || pagerAdapter.getItem(1).isVisible()))
            pagerAdapter.performUpdate(tab);
    }

    /**
     * Opens the stats bar and shows the arrow once; the flag stops later events from reopening a
     * bar the user closed.
     */
    private void showStatsBar() {
        if (!showStatBarFirstTimeChecker) {
            toggleStatLayout(true);
            statToggleArrow.setVisibility(View.VISIBLE);
            showStatBarFirstTimeChecker = true;
        }
    }

    /**
     * Stats and live-event refreshes run even when skipAnimation is true; only the pitch animation
     * below is skipped.
     */
    @Override
    public void onLastEvent(LastEvent event, boolean skipAnimation) {
        super.setLastEvent(event);
        if (currentGame.isNeedToUpdateStats()) {
            showStatsBar();
            updateStats(Tab.STATS);
        }
        if (currentGame.isNeedToUpdateLiveEvents()) {
            showStatsBar();
            updateStats(Tab.MORE);
        }

        if (skipAnimation) return;

        // The previous animation is stopped and the caption moved back to x 0 and y correctCenter,
        // because animations move it; this requires the layout callback to have created
        // mAnimationProvider.
        mAnimationProvider.stopCurrentAnimation();
        mCenterText.setX(0);
        mCenterText.setY(correctCenter);
        // Club names are hidden for every event and shown again only for BallSafe.
        leftClubName.setVisibility(View.GONE);
        rightClubName.setVisibility(View.GONE);
        if (showAnimations) {
            // The type id is mapped to a soccer event kind; ids with no case fall to default and
            // nothing is animated.
            switch (SoccerEventTypes.getTips(event.getTypeId())) {
                case NotStarted:
                    center(resources.getString(R.string.not_started));
                    break;
                case KickOff:
                    center(resources.getString(R.string.kick_off));
                    break;
                case BallSafe:
                    // isLeftTeam chooses the side: the left team's ball-safe label, gradient and
                    // club name, or the right team's.
                    mAnimationProvider.ballSafeAnim(isLeftTeam ? mBallSafeLeft : mBallSafeRight, isLeftTeam ? mBallSafeGradLeft : mBallSafeGradRight, isLeftTeam);
                    if (isLeftTeam) {
                        leftClubName.setText(currentGame.getTeam1Name());
                        leftClubName.setVisibility(View.VISIBLE);
                    } else {
                        rightClubName.setText(currentGame.getTeam2Name());
                        rightClubName.setVisibility(View.VISIBLE);
                    }
                    break;
                case Attack:
                    mCenterText.setText(resources.getString(R.string.attack));
                    // The left team attacks toward the right, so it gets the arrow pointing right,
                    // and the right team the arrow pointing left.
                    ImageView el2 = isLeftTeam ? mAttackToRight : mAttackToLeft;
                    mAnimationProvider.attackAnim(mCenterText, el2, isLeftTeam, false);
                    break;
                case DangerousAttack:
                    mCenterText.setText(resources.getString(R.string.dangerous_attack));
                    // Same direction rule as Attack, with the dangerous-attack arrows; the last
                    // argument marks the attack as dangerous.
                    ImageView el3 = isLeftTeam ? mAttackDangerousToRight : mAttackDangerousToLeft;
                    mAnimationProvider.attackAnim(mCenterText, el3, isLeftTeam, true);
                    break;
                case ThrowIn:
                    mCenterText.setText(resources.getString(R.string.throw_in));
                    mAnimationProvider.throwInAnim(mBall, mBallShadow, mCenterText,isLeftTeam);
                    break;
                case FreeKick:
                    mCenterText.setText(resources.getString(R.string.free_kick));
                    // Free kick, goal kick and penalty share kickAnim; the dash line points away
                    // from the kicking side and the kick type selects the variant.
                    mAnimationProvider.kickAnim(mBall, mCircleOverBall, mCenterText, isLeftTeam ? mDashLineToRight : mDashLineToLeft,isLeftTeam, SoccerEventTypes.SoccerKickType.FREE_KICK);
                    break;
                case GoalKick:
                    mCenterText.setText(resources.getString(R.string.goal_kick));
                    mAnimationProvider.kickAnim(mBall, mCircleOverBall , mCenterText, isLeftTeam ? mDashLineToRight : mDashLineToLeft,isLeftTeam, SoccerEventTypes.SoccerKickType.GOAL_KICK);
                    break;
                case Corner:
                    mCenterText.setText(resources.getString(R.string.corner_kick));
                    mAnimationProvider.cornerAnim(mBall, mBallShadow,mCenterText,isLeftTeam);
                    break;
                case Offside:
                    mCenterText.setText(resources.getString(R.string.offside));
                    // Offside highlights the half opposite the event's team, the half it was
                    // attacking.
                    mAnimationProvider.offsideAnim(mBall, mBallShadow,mCenterText, isLeftTeam ? mOffsideRightHalf : mOffsideLeftHalf,isLeftTeam);
                    break;
                case GoalkeeperSave:
                    center(resources.getString(R.string.goalkeeper_save));
                    break;
                case Penalty:
                    mCenterText.setText(resources.getString(R.string.penalty));
                    mAnimationProvider.kickAnim(mBall, mCircleOverBall, mCenterText, isLeftTeam ? mDashLinePenaltyToRight : mDashLinePenaltyToLeft, isLeftTeam, SoccerEventTypes.SoccerKickType.PENALTY);
                    break;
                // Both card kinds reuse one ImageView per side, so the drawable must be set before
                // each animation to replace the colour left by the previous card.
                case YellowCard: {
                    mCenterText.setText(resources.getString(R.string.yellow_card));
                    ImageView img = isLeftTeam ? mCardLeft : mCardRight;
                    img.setImageResource(R.drawable.soccer_card_yellow);
                    mAnimationProvider.showCardAnim(img, mCenterText, isLeftTeam);
                    break;
                }
                case RedCard: {
                    mCenterText.setText(resources.getString(R.string.red_card));
                    ImageView img = isLeftTeam ? mCardLeft : mCardRight;
                    img.setImageResource(R.drawable.soccer_card_red);
                    mAnimationProvider.showCardAnim(img, mCenterText, isLeftTeam);
                    break;
                }
                case Substitution:
                    mCenterText.setText(resources.getString(R.string.substitution));
                    mAnimationProvider.substitutionAnim(isLeftTeam ? mSubstitutionLeftIcon : mSubstitutionRightIcon, mCenterText, isLeftTeam);
                    break;
                case Goal:
                    // The goal caption is padded with three leading spaces and gets " !!!"
                    // appended to the localized word.
                    mCenterText.setText("   ".concat(resources.getString(R.string.goal)).concat(" !!!"));
                    // This local shadows the field and reads the game from the host fragment to
                    // get the scoring team's name.
                    Game currentGame = hostFragment.getCurrentGame();
                    mGoalScoredTeamName.setText(isLeftTeam ? currentGame.getTeam1Name() : currentGame.getTeam2Name());
                    mAnimationProvider.goalAnim(mBall,mBallShadow,mCenterText,mGoalScoredTeamName,isLeftTeam);
                    break;
                case ShotOffTarget:
                    center(resources.getString(R.string.shot_off_target));
                    break;
                case ShotOnTarget:
                    center(resources.getString(R.string.shot_on_target));
                    break;
                case ShotBlocked:
                    center(resources.getString(R.string.shot_blocked));
                    break;
                case FirstHalf:
                    center(resources.getString(R.string.first_half));
                    break;
                case ExtraTimeFirstHalf:
                    center(resources.getString(R.string.extra_time_first_half));
                    break;
                case HalfTime:
                    center(resources.getString(R.string.half_time));
                    break;
                case ExtraTimeHalfTime:
                    center(resources.getString(R.string.extra_time_half_time));
                    break;
                case SecondHalf:
                    center(resources.getString(R.string.second_half));
                    break;
                case ExtraTimeSecondHalf:
                    center(resources.getString(R.string.extra_time_second_half));
                    break;
                case Finished:
                    center(resources.getString(R.string.finished));
                    break;
                case PreExtraHalf:
                    center(resources.getString(R.string.pre_extra_half));
                    break;
                case Period:
                    center(resources.getString(R.string.period_soccer));
                    break;
                case TimeOut:
                    center(resources.getString(R.string.timeout_soccer));
                    break;
                default:
            }
        }
    }

    /**
     * Null check needed because the animation helper exists only after the first layout pass.
     */
    @Override
    public void clearAnimSets() {
        if (mAnimationProvider != null) mAnimationProvider.clearAnimSets();
    }

    /**
     * Adds nothing to the superclass; it passes the call straight through.
     */
    @Override
    public void onStartStreaming() {
        super.onStartStreaming();
    }

    @Override
    public void onStopStreaming() {
        super.onStopStreaming();
    }

    /**
     * Exposes the superclass's stored last event unchanged.
     */
    @Override
    public LastEvent getLastEvent() {
        return super.getLastEvent();
    }

    /**
     * Only live games update the score: the score list goes to the recycler adapter, and the
     * second scoreboard is filled only when both of its text views exist.
     */
    @Override
    public void setMatchScore(Game currentGame) {
        if (currentGame.isLive()) {
            recyclerAdapter.setData(currentGame.getScore().getScoreStatList());
            if (mScoreBoard2Team1 != null && mScoreBoard2Team2 != null) {
                mScoreBoard2Team1.setText(currentGame.getInfo().getScore1());
                mScoreBoard2Team2.setText(currentGame.getInfo().getScore2());
            }
            // Notifies after setData so the list redraws with the new score rows.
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
     * A running animation is cancelled only when animations are being turned off; turning them on
     * leaves the current state alone.
     */
    @Override
    public void setShowAnimations(boolean showAnimations) {
        if (!showAnimations && !isCurrentAnimationNull())
            mAnimationProvider.cancelCurrentAnimation();
        setShowAnimation(showAnimations);
    }

    /**
     * Delegates to the animation helper directly, so it also relies on the layout callback having
     * run.
     */
    @Override
    public boolean isCurrentAnimationNull() {
        return mAnimationProvider.isCurrentAnimationNull();
    }

    public Game getCurrentGame() {
        return currentGame;
    }


    /**
     * Backs the stats pager with a lazily filled fragment cache indexed by tab position; the page
     * count equals the number of tabs passed in.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        Fragment[] mFragments;
        Tab[] statTabs;

        public PagerAdapter(FragmentManager fm, Tab[] statTabs) {
            super(fm);
            this.statTabs = statTabs;
            mFragments = new Fragment[this.statTabs.length];
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is created on first request and then reused, so performUpdate can
            // reach it through mFragments.
            if (mFragments[position] == null) {
                switch (statTabs[position]) {
                    case STATS:
                        mFragments[position] = SoccerMainStatsFragment.newInstance();
                        break;
                    case MORE:
                        mFragments[position] = SoccerSecondaryStatsFragment.newInstance();
                        break;
                }
            }
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from each Tab's string resource, so they follow the current locale.
            return statTabs[position].getString(resources);
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }

        /**
         * Assumes the STATS fragment sits at index 0 and MORE at index 1, as set up in initData.
         * The STATS tab gets the game score or the last event depending on the server flag in the
         * app config.
         */
        public void performUpdate(Tab tab) {
            switch (tab) {
                case STATS:
                    if (DataController.getInstance().appConfig.getMain().isServerSpring())
                        ((SoccerMainStatsFragment) mFragments[0]).setStat(currentGame.getScore());
                    else
                        ((SoccerMainStatsFragment) mFragments[0]).setStat(currentGame.getLastEvent());
                    break;
                case MORE:
                    ((SoccerSecondaryStatsFragment) mFragments[1]).onUpdate();
                    break;
            }
        }
    }


    /**
     * The stats pager's tabs, each holding the string resource for its title.
     */
    private enum Tab {
        STATS(R.string.state_market_list_game_view),
        MORE(R.string.events_market_list_game_view);
        private int resId;

        Tab(int resId) {
            this.resId = resId;
        }

        public String getString(Resources res) {
            return res.getString(resId);
        }
    }

}
