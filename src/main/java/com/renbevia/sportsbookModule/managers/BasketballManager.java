/*
 * Draws a basketball court header and animates each incoming match event on it. The constructor
 * looks up the court views and waits for the first global layout. Only then does it create the
 * animation helper, compute the caption's vertical rest position and tell the host fragment the
 * layout is ready. onLastEvent depends on that state: it resets the caption and then chooses a
 * scoring, attack, free-throw, foul or caption-only animation from the event type and the acting
 * side. Score updates refill the stats list and the scoreboard, and setShowAnimations cancels any
 * running animation when animations are switched off.
 */
package com.renbevia.sportsbookModule.managers;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.animations.BasketballAnimations;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.event_types.BasketballEventTypes;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;

public class BasketballManager extends SportTypeManager implements ManagerInterface {
    /**
     * Null until the first global layout has run; every method that calls it without a null check
     * needs that layout to have happened first.
     */
    private BasketballAnimations mAnimationProvider;
    private View mBall, mAttackLeft, mAttackRight, mBackboardLeft, mBackboardRight, mDashlineToLeft, mDashlineToRight,
            mFoulTeam1Grad, mFoulTeam2Grad, mFoulTeam1Text, mFoulTeam2Text;
    private TextView mCenterText;

    public BasketballManager(boolean showAnimations) {
        super(R.layout.type_game_basketball, showAnimations, false);
        managerInterface = this;
        initData();
    }

    private void initData() {
        streamView1 = headerView.findViewById(R.id.basketball);
        // Gives the stream view a measured height equal to the gameViewHeight dimension with an
        // unconstrained width, so it has a size before any layout pass.
        streamView1.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.gameViewHeight), View.MeasureSpec.EXACTLY));
        animatedLayout = headerView.findViewById(R.id.basketball_floor);
        mBall = animatedLayout.findViewById(R.id.basketball_ball);
        mCenterText = animatedLayout.findViewById(R.id.center_text_basketball);
        mFoulTeam1Grad = animatedLayout.findViewById(R.id.foul_team1_gradient);
        mFoulTeam2Grad = animatedLayout.findViewById(R.id.foul_team2_gradient);
        mFoulTeam1Text = animatedLayout.findViewById(R.id.foul_team1_text);
        mFoulTeam2Text = animatedLayout.findViewById(R.id.foul_team2_text);
        mAttackLeft = animatedLayout.findViewById(R.id.attack_left_basketball);
        mAttackRight = animatedLayout.findViewById(R.id.attack_right_basketball);
        mDashlineToRight = animatedLayout.findViewById(R.id.dashline_to_right_basketball);
        mDashlineToLeft = animatedLayout.findViewById(R.id.dashline_to_left_basketball);
        mBackboardLeft = animatedLayout.findViewById(R.id.backboard_left);
        mBackboardRight = animatedLayout.findViewById(R.id.backboard_right);
        // The animation helper and correctCenter are set up in this listener, because view sizes
        // are only known after layout.
        animatedLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            // Removed first so the setup runs once; otherwise each later layout pass would rebuild
            // the animation helper and notify the host again.
            removeOnGlobalLayoutListener(animatedLayout, this);
            mAnimationProvider = new BasketballAnimations(animatedLayout);
            // Caption rest Y is half the layout height minus the full caption height, e.g. a 400
            // px layout and a 40 px caption give 200 - 40 = 160.
            correctCenter = animatedLayout.getMeasuredHeight() / 2 - mCenterText.getMeasuredHeight();
            // Marks the court as ready before the host is notified, so the host's call back into
            // this manager sees a finished setup.
            isAnimatedLayoutReady = true;
            hostFragment.animateLastEvent(true);
        }

        @SuppressLint("NewApi")
        @SuppressWarnings("deprecation")
        public void removeOnGlobalLayoutListener(View v,
                                                 ViewTreeObserver.OnGlobalLayoutListener
                                                         listener) {
            // Before API 16 only the deprecated removeGlobalOnLayoutListener exists; from 16 on
            // the renamed method is used.
            if (Build.VERSION.SDK_INT < 16) {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            } else {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        }
    };

    @Override
    public void onLastEvent(LastEvent lastEvent, boolean isForce) {
        // The event is always stored, but a forced call returns before any view is touched, so it
        // updates state without animating.
        super.setLastEvent(lastEvent);
        if (isForce) return;
        // Stops the running animation and puts the caption back at x = 0, y = correctCenter, so
        // each new animation starts from the same place.
        mAnimationProvider.stopCurrentAnimation();
        mCenterText.setX(0);
        mCenterText.setY(correctCenter);
        if (showAnimations) {
            // isLeftTeam picks the side: scoring and free-throw animations fly toward the opposite
            // backboard, e.g. left team to mBackboardRight. Types without a case here show
            // nothing.
            switch (BasketballEventTypes.getType(lastEvent.getTypeId())) {
                case OnePoint:
                    mCenterText.setText(resources.getString(R.string.one_point));
                    mAnimationProvider.pointAnim(mBall, (isLeftTeam) ? (mBackboardRight) : (mBackboardLeft), mCenterText, isLeftTeam);
                    break;
                case TwoPoint:
                    mCenterText.setText(resources.getString(R.string.two_point));
                    mAnimationProvider.pointAnim(mBall, (isLeftTeam) ? (mBackboardRight) : (mBackboardLeft), mCenterText, isLeftTeam);
                    break;
                case ThreePoints:
                    mCenterText.setText(resources.getString(R.string.three_point));
                    mAnimationProvider.pointAnim(mBall, (isLeftTeam) ? (mBackboardRight) : (mBackboardLeft), mCenterText, isLeftTeam);
                    break;
                case Attack:
                    mCenterText.setText(resources.getString(R.string.attack));
                    mAnimationProvider.attackAnim(mCenterText, (isLeftTeam) ? (mAttackLeft) : (mAttackRight), isLeftTeam);
                    break;
                // Free throws send the ball along the dash line on the shooting side before it
                // reaches the opposite backboard; all four variants differ only in the caption.
                case Free1Throw:
                    mCenterText.setText(resources.getString(R.string.free1_throw));
                    mAnimationProvider.freeThrowAnim(mBall, (isLeftTeam) ? (mDashlineToRight) : (mDashlineToLeft), mCenterText, (isLeftTeam) ? (mBackboardRight) : (mBackboardLeft), isLeftTeam);
                    break;
                case Free2Throw:
                    mCenterText.setText(resources.getString(R.string.free2_throw));
                    mAnimationProvider.freeThrowAnim(mBall, (isLeftTeam) ? (mDashlineToRight) : (mDashlineToLeft), mCenterText, (isLeftTeam) ? (mBackboardRight) : (mBackboardLeft), isLeftTeam);
                    break;
                case Free3Throw:
                    mCenterText.setText(resources.getString(R.string.free3_throw));
                    mAnimationProvider.freeThrowAnim(mBall, (isLeftTeam) ? (mDashlineToRight) : (mDashlineToLeft), mCenterText, (isLeftTeam) ? (mBackboardRight) : (mBackboardLeft), isLeftTeam);
                    break;
                case FreeThrow:
                    mCenterText.setText(resources.getString(R.string.free_throw));
                    mAnimationProvider.freeThrowAnim(mBall, (isLeftTeam) ? (mDashlineToRight) : (mDashlineToLeft), mCenterText, (isLeftTeam) ? (mBackboardRight) : (mBackboardLeft), isLeftTeam);
                    break;
                // Status events show only the caption, animated in the centre of the court.
                case MissedFreeThrow:
                    center(resources.getString(R.string.missed_free_throw));
                    break;
                case Timeout:
                    center(resources.getString(R.string.timeout_basketball));
                    break;
                case Finished:
                    center(resources.getString(R.string.finished_basketball));
                    break;
                case Period:
                    center(resources.getString(R.string.period_basketball));
                    break;
                case FirstQuarter:
                    center(resources.getString(R.string.first_quarter));
                    break;
                case SecondQuarter:
                    center(resources.getString(R.string.second_half));
                    break;
                case ThirdQuarter:
                    center(resources.getString(R.string.third_quarter));
                    break;
                case FourthQuarter:
                    center(resources.getString(R.string.fourth_quarter));
                    break;
                case FirstQuarterEnded:
                    center(resources.getString(R.string.first_quarter_ended));
                    break;
                case SecondQuarterEnded:
                    center(resources.getString(R.string.second_quarter_ended));
                    break;
                case ThirdQuarterEnded:
                    center(resources.getString(R.string.third_quarter_ended));
                    break;
                case FourthQuarterEnded:
                    center(resources.getString(R.string.fourth_quarter_ended));
                    break;
                case OverTime:
                    center(resources.getString(R.string.over_time));
                    break;
                case OverTimeEnded:
                    center(resources.getString(R.string.over_time_ended));
                    break;
                case Foul:
                    // Both foul labels are reset to the caption height, but only the acting team's
                    // gradient and label are animated.
                    mFoulTeam1Text.setY(correctCenter);
                    mFoulTeam2Text.setY(correctCenter);
                    mAnimationProvider.foulAnim((isLeftTeam) ? (mFoulTeam1Grad) : (mFoulTeam2Grad), (isLeftTeam) ? (mFoulTeam1Text) : (mFoulTeam2Text), isLeftTeam);
                    break;
            }
        }
    }

    @Override
    public void clearAnimSets() {
        // Can be called before the first layout, when the helper does not exist yet.
        if (mAnimationProvider != null) {
            mAnimationProvider.clearAnimSets();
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

    /**
     * Shared by every caption-only event: sets the text, then starts the centre animation on it.
     */
    private void center(String text) {
        mCenterText.setText(text);
        mAnimationProvider.centerAnim(mCenterText);
    }

    @Override
    public LastEvent getLastEvent() {
        return super.getLastEvent();
    }

    @Override
    public void setMatchScore(Game game) {
        // Scores of games that are not live are ignored, so the list and scoreboard keep their
        // last values.
        if (!game.isLive()) return;
        recyclerAdapter.setData(game.getScore().getScoreStatList());
        // Each pair is checked together because the layout may not provide these scoreboard views.
        if ((mScoreBoard2Team1 != null) && (mScoreBoard2Team2 != null)) {
            mScoreBoard2Team1.setText(game.getInfo().getScore1());
            mScoreBoard2Team2.setText(game.getInfo().getScore2());
        }
        if ((mScoreBoardTeam1Pass != null) && (mScoreBoardTeam2Pass != null)) {
            // Exactly one possession marker is visible: team 1's when isPassInTeam1 is true,
            // otherwise team 2's.
            if (game.getInfo().isPassInTeam1()) {
                mScoreBoardTeam1Pass.setVisibility(View.VISIBLE);
                mScoreBoardTeam2Pass.setVisibility(View.INVISIBLE);
            } else {
                mScoreBoardTeam1Pass.setVisibility(View.INVISIBLE);
                mScoreBoardTeam2Pass.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is told to redraw only after setData has replaced its rows.
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getCurrentLastEventTypeId() {
        return this.lastEventTypeId;
    }

    @Override
    public int getCurrentLastEventSide() {
        return this.lastEventSide;
    }

    @Override
    public void setShowAnimations(boolean showAnimations) {
        // Turning animations off cancels an animation that is still running; turning them on only
        // updates the flag.
        if (!showAnimations) {
            if (!isCurrentAnimationNull()) {
                mAnimationProvider.cancelCurrentAnimation();
            }
        }
        setShowAnimation(showAnimations);
    }

    @Override
    public boolean isCurrentAnimationNull() {
        // Delegates to the helper, so it needs the first layout to have completed.
        return mAnimationProvider.isCurrentAnimationNull();
    }

}
