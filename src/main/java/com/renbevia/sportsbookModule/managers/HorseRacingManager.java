/*
 * Builds and drives the header of a horse-race game screen, with race details, each-way terms,
 * quick-bet controls and an optional video stream. The constructor inflates the header and binds
 * its widgets, and setMainView later attaches it to a ListView. Two radio buttons share one
 * listener that starts or stops the VideoStreamManager. onDeliverStreamStatus answers a stream
 * request by showing the video child at 16:9 height, or by showing a dialog and falling back to
 * the off state. The constructor needs the game activity from ViewController, and setMainView must
 * run before setAdapter or toggleEmptyView, because both use views it creates.
 */
package com.renbevia.sportsbookModule.managers;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.adapters.types.GameHorseRaceTypeAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.entities.horses.Race;
import com.renbevia.sportsbookModule.fragments.type.GameHorseRaceTypeFragment;
import com.renbevia.sportsbookModule.interfaces.IStreamingAllowedCallback;
import com.renbevia.sportsbookModule.interfaces.IVideoStream;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;
import com.rey.material.widget.RadioButton;

import java.util.List;

/**
 * Registers itself with the DataController singleton as the sports manager, and implements the
 * video-stream and last-event interfaces. The last-event and animation methods return fixed values
 * or do nothing.
 */
public class HorseRacingManager implements IVideoStream, IStreamingAllowedCallback, ManagerInterface {
    private static final String PNG = ".png";
    private static final String COURSE_URI = "http://horseracing.example/stadium/";
    public static final String TAG_FRAGMENT_GAME = "game_fragment";

    private ViewAnimator viewAnimator;
    private android.view.ViewGroup.MarginLayoutParams viewAnimatorParams;

    /**
     * Set to true only by onStartStreaming and back to false when the off radio is checked, so
     * outside callers can read whether video was last switched on.
     */
    public boolean wasStreamPlaying = false;
    /**
     * Computed once in the constructor from the screen width. For example, 1080 px wide gives 1080
     * * 9 / 16 = 607 with integer division.
     */
    private int mStreamingViewHeight;

    private RadioButton radioVideo, radioOff;
    private TextView tournamentName, sumPrize, sumCurrency, surface, eachWay;
    private ImageView course;
    private View gameDivider, gameStreamingLayout;
    private TextView marketCounter, stakeAmount, stakeCurrency;
    private ImageView iconSport, iconTournament;
    private TextView tournamentTitle, timeInfo;
    private SwitchCompat modeSwitch;
    private final com.rey.material.widget.TextView openDialogView;
    private CompoundButton.OnCheckedChangeListener switchListener;
    private int greenColor, whiteColor;

    private GameHorseRaceTypeAdapter adapter;

    protected ViewController viewController = ViewController.getViewController();
    protected DataController dataController;
    private VideoStreamManager videoStreamManager;

    private ListView listView;
    private View mFooterDivider;
    private View mEmptyView;
    protected View headerView;

    protected GameActivity gameActivity;
    protected ManagerInterface managerInterface;
    private GameHorseRaceTypeFragment hostFragment;

    /**
     * showStreamingBar picks the live or prematch icon and decides whether the streaming bar is
     * visible at all. The fragment under TAG_FRAGMENT_GAME is cast to GameHorseRaceTypeFragment,
     * so a different fragment under that tag throws ClassCastException.
     */
    public HorseRacingManager(boolean showStreamingBar) {
        dataController = DataController.getInstance();
        dataController.setSportsManager(this);
        gameActivity = viewController.getGameActivity();
        hostFragment = (GameHorseRaceTypeFragment) gameActivity
                .getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_GAME);
        whiteColor = ContextCompat.getColor(gameActivity, R.color.holo_white_light);
        greenColor = ContextCompat.getColor(gameActivity, R.color.accent2);
        headerView = View.inflate(gameActivity, R.layout.type_game_horse_race_header, null);
        managerInterface = this;
        dataController = DataController.getInstance();
        dataController.setSportsManager(this);
        videoStreamManager = new VideoStreamManager(headerView.findViewById(R.id.video_view_layout), gameActivity, false, this);
        viewAnimator = (ViewAnimator) headerView.findViewById(R.id.view_animator);
        try {
            viewAnimator.setInAnimation(AnimationUtils.loadAnimation(gameActivity, android.R.anim.fade_in));
        } catch (NullPointerException ex) {
            ex.getMessage();
        }
        // restoreHeight writes directly to this params object, so later height changes go through
        // this saved reference rather than fetching the params again.
        viewAnimatorParams = (android.view.ViewGroup.MarginLayoutParams) viewAnimator.getLayoutParams();
        View iconLiveOrPrematch = headerView.findViewById(R.id.icon_live_or_prematch);
        radioVideo = (RadioButton) headerView.findViewById(R.id.radiobutton_video);
        radioOff = (RadioButton) headerView.findViewById(R.id.radiobutton_off);
        tournamentName = (TextView) headerView.findViewById(R.id.horse_tournament_name);
        sumPrize = (TextView) headerView.findViewById(R.id.game_horse_racing_prize_content_sum);
        sumCurrency = (TextView) headerView.findViewById(R.id.game_horse_racing_prize_content_currency);
        surface = (TextView) headerView.findViewById(R.id.game_horse_racing_surface_content);
        eachWay = (TextView) headerView.findViewById(R.id.horse_racing_each_way_value);
        course = (ImageView) headerView.findViewById(R.id.game_horse_racing_course_content);
        gameDivider = headerView.findViewById(R.id.game_divider);
        gameStreamingLayout = headerView.findViewById(R.id.game_streaming_layout);
        iconSport = (ImageView) headerView.findViewById(R.id.icon_sport_type);
        iconTournament = (ImageView) headerView.findViewById(R.id.icon_tournament_type);
        tournamentTitle = (TextView) headerView.findViewById(R.id.tournament_title);
        timeInfo = (TextView) headerView.findViewById(R.id.time_info);
        marketCounter = (TextView) headerView.findViewById(R.id.market_counter);
        stakeAmount = (TextView) headerView.findViewById(R.id.quick_bet_stake_amount);
        stakeCurrency = (TextView) headerView.findViewById(R.id.quick_bet_currency);
        openDialogView = (com.rey.material.widget.TextView) headerView.findViewById(R.id.open_dialog_view);
        modeSwitch = (SwitchCompat) headerView.findViewById(R.id.quickbet_switch);
        // Called before the switch listener is attached, so setting the initial checked state here
        // never triggers checkQuickBetMode.
        onQuickBetModeChange(DataController.isQuickBetChecked);
        switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewController.getViewController().checkQuickBetMode(gameActivity.getSupportFragmentManager(),
                        hostFragment, gameActivity, modeSwitch, isChecked, stakeAmount);
            }
        };
        modeSwitch.setOnCheckedChangeListener(switchListener);

        // Both radios share mListener and act as a two-button group. Their exclusivity is kept by
        // hand inside the listener, not by a RadioGroup.
        radioVideo.setOnCheckedChangeListener(mListener);
        radioOff.setOnCheckedChangeListener(mListener);
        openDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuickBetDialog();
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        gameActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 16:9 stream height for the full screen width
        mStreamingViewHeight = metrics.widthPixels * 9 / 16;
        iconLiveOrPrematch.setBackgroundResource(showStreamingBar ? R.drawable.shape_icon_live : R.drawable.shape_icon_prematch);
        // When visible, this clicks radioOff, so the header starts with the stream stopped and the
        // animator collapsed to zero height.
        toggleStreamingBar(showStreamingBar);
    }

    public void openQuickBetDialog() {
        DialogUtils.showQuickBetDialog(gameActivity, hostFragment);
    }

    /**
     * Reattaches switchListener, so toggling the quick-bet switch again routes through
     * checkQuickBetMode.
     */
    public void enableClicking() {
        modeSwitch.setOnCheckedChangeListener(switchListener);
    }

    /**
     * As a field initializer, this runs before the constructor body, so it is already non-null
     * when the constructor attaches it to the radios. Unchecked events are ignored, so the cross
     * setChecked(false) calls do no further work. Checking video unchecks off and starts
     * streaming. Checking off unchecks video, shows child 1, collapses the height to 0, clears
     * wasStreamPlaying and stops the stream.
     */
    private final CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.radiobutton_video) {
                if (isChecked) {
                    radioOff.setChecked(false);
                    onStartStreaming();
                }
            } else if (id == R.id.radiobutton_off && isChecked) {
                radioVideo.setChecked(false);
                viewAnimator.setDisplayedChild(1);
                restoreHeight(0);
                wasStreamPlaying = false;
                onStopStreaming();
            }
        }
    };

    @Override
    public void onDeliverStreamStatus(IStreamingAllowedCallback.ResultCodes statusCode) {
        // OK shows the video child and expands it to the 16:9 height. Every failure code shows its
        // own dialog, unchecks video and clicks radioOff, so the off branch of mListener collapses
        // the animator and stops the stream.
        switch (statusCode) {
            case OK:
                viewAnimator.setDisplayedChild(0);
                restoreHeight(mStreamingViewHeight);
                break;
            case IS_NOT_SIGNED_IN:
                DialogUtils.showSignInDialog(gameActivity, gameActivity.getString(R.string.dialog_signin));
                radioVideo.setChecked(false);
                radioOff.performClick();
                break;
            case INSUFFICIENT_BALANCE:
                DialogUtils.showFaulureDialog(gameActivity, gameActivity.getString(R.string.insufficient_balance));
                radioVideo.setChecked(false);
                radioOff.performClick();
                break;
            case BROKEN_LINK:
                DialogUtils.showFaulureDialog(gameActivity, gameActivity.getString(R.string.msg_video_not_available));
                radioVideo.setChecked(false);
                radioOff.performClick();
                break;
        }
    }

    @Override
    public void onLastEvent(LastEvent lastEvent, boolean showAnimation) {

    }

    @Override
    public LastEvent getLastEvent() {
        return null;
    }

    @Override
    public int getCurrentLastEventTypeId() {
        return 0;
    }

    @Override
    public int getCurrentLastEventSide() {
        return 0;
    }

    /**
     * Showing the bar also resets it to the off state with zero height. Only the radio controls
     * are then visible until video is chosen and the status comes back OK.
     */
    private void toggleStreamingBar(boolean visible) {
        if (visible) {
            viewAnimator.setVisibility(View.VISIBLE);
            gameDivider.setVisibility(View.VISIBLE);
            gameStreamingLayout.setVisibility(View.VISIBLE);
            radioOff.performClick();
            restoreHeight(0);
        } else {
            viewAnimator.setVisibility(View.GONE);
            gameDivider.setVisibility(View.GONE);
            gameStreamingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hands cleanup to the VideoStreamManager. Call this when the screen goes away.
     */
    public void releaseResources() {
        videoStreamManager.finalizer();
    }

    @Override
    public void setMatchScore(Game game) {

    }

    @Override
    public void setShowAnimations(boolean b) {

    }

    @Override
    public void clearAnimSets() {

    }

    @Override
    public boolean isCurrentAnimationNull() {
        return false;
    }


    /**
     * Adds the header and footer before any adapter is set, which older ListView versions require.
     * The footer is passed as non-selectable with no data, and its empty view starts hidden with
     * the divider shown.
     */
    public void setMainView(View contentView) {
        listView = (ListView) contentView.findViewById(R.id.listview);
        listView.addHeaderView(headerView);
        View mFooter = View.inflate(gameActivity, R.layout.type_footer_game_view, null);
        mFooterDivider = mFooter.findViewById(R.id.type_footer_game_view_divider);
        mEmptyView = mFooter.findViewById(R.id.empty_view);
        ((TextView) mEmptyView.findViewById(R.id.empty_view_tv))
                .setText(gameActivity.getString(R.string.score_market_list_game_view));
        toggleEmptyView(false);
        listView.addFooterView(mFooter, null, false);
    }

    /**
     * A NullPointerException from any missing race field skips the remaining setters, while fields
     * already set keep their values. The course image address is COURSE_URI followed by the course
     * name and ".png".
     */
    public void setRaceMainInfo(Race race) {
        try {
            sumPrize.setText(race.getAddedMoney().get_amount());
            sumCurrency.setText(race.getAddedMoney().get_currency());
            surface.setText(race.get_trackType());

            ImageCacher.loadImage(gameActivity, course, COURSE_URI + race.getCourse() + PNG);
            tournamentName.setText(race.getTitle());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes the active game has at least one sport, region, competition and game, and reads only
     * the first of each. An empty list throws. placeFactor needs at least two entries.
     */
    public void setRaceSecondaryInfo(int[] placeFactor) {
        List<SportsTypes> list = dataController.getAppData().getActiveGame().getSports();
        SportsTypes sport = list.get(0);
        Competition competition = (Competition) ((SportRegion) sport.getRegion().get(0)).getCompetition().get(0);
        Game game = (Game) competition.getGame().get(0);

        tournamentTitle.setText(competition.getName());
        timeInfo.setText(game.isLive() ? game.getInfo().getLiveTimeStringNoLine() : game.getFormattedDateFull());
        // Shows the market count with a plus sign, for example 12 markets gives "+12".
        marketCounter.setText(String.format("+%d", game.getMarketsCount()));
        ImageCacher.loadImage(gameActivity, sport.getAlias(), R.drawable.empty_flag, R.drawable.empty_flag, iconSport,
                dataController.getNetworkConstants());
        ImageCacher.loadFlagImage(gameActivity, competition.getRegion().getAlias(), R.drawable.empty_flag,
                R.drawable.empty_flag, iconTournament, dataController.getNetworkConstants());

        // placeFactor[0] is the fraction denominator and placeFactor[1] is the number of places.
        // {1, 1} shows the win-only text. {4, 3} builds "1/4  1, 2, 3", because i = 0 and i = 1
        // append "1, " and "2, ", and the last index appends just "3".
        if (placeFactor[0] == 1 && placeFactor[1] == 1) {
            eachWay.setText(gameActivity.getString(R.string.win_only));
        } else {
            StringBuilder sb = new StringBuilder("1/");
            sb.append(placeFactor[0]);
            sb.append("  ");
            for (int i = 0; i < placeFactor[1]; i++) {
                sb.append(i == (placeFactor[1] - 1) ? Integer.toString(i + 1) : (i + 1) + ", ");
            }
            eachWay.setText(sb.toString());
        }
    }

    /**
     * Requests a stream address only when the game has video and none is held yet, so repeated
     * calls do not send repeat requests. The stream config is looked up twice, once for the video
     * id and once for the provider id.
     */
    public void requestVideoUri(Game game) {
        if (game.isVideoExist() && videoStreamManager.isStreamUriNull()) {
            NetworkController.getNetworkController().getVideoUrl(dataController.getAppData()
                    .streamConfig(game.getId()).getVideoId(), dataController.getAppData()
                    .streamConfig(game.getId()).getProviderId());
        }
    }

    @Override
    public void onStopStreaming() {
        videoStreamManager.onStopStreaming();
    }

    @Override
    public void onStartStreaming() {
        // The flag is set before delegating, so it reads true even if the stream manager's start
        // does not succeed.
        wasStreamPlaying = true;
        videoStreamManager.onStartStreaming();
    }

    private void restoreHeight(int height) {
        viewAnimatorParams.height = height;
    }

    /**
     * The empty view and the footer divider are always shown one at a time. Because the current
     * visibility is checked first, repeated calls with the same value change nothing.
     */
    public void toggleEmptyView(boolean toggle) {
        if (toggle && mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
            mFooterDivider.setVisibility(View.GONE);
        } else if (!toggle && mEmptyView.getVisibility() != View.GONE) {
            mEmptyView.setVisibility(View.GONE);
            mFooterDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateVideoStream() {
        // The bar change is posted to the UI thread, while updateStreamUri runs on the calling
        // thread. The URI update can therefore run before the bar is shown.
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleStreamingBar(true);
            }
        });
        videoStreamManager.updateStreamUri();
    }

    public GameHorseRaceTypeAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(GameHorseRaceTypeAdapter adapter) {
        this.adapter = adapter;
        // Needs listView from setMainView. Calling this earlier throws NullPointerException.
        listView.setAdapter(adapter);
    }

    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void setCurrencyText(String currency){
        stakeCurrency.setText(currency);
    }

    public TextView getStakeCurrency() {
        return stakeCurrency;
    }

    /**
     * Reads the shared quick-bet state held statically on DataController. The stake text turns
     * green when the mode is on and white when it is off. Once the switch listener is attached, a
     * setChecked call that changes the state also fires checkQuickBetMode.
     */
    public void onQuickBetModeChange(boolean isChecked) {
        modeSwitch.setChecked(isChecked);
        stakeAmount.setText(DataController.quickBetStakeAmount);
        int colorSwitch = isChecked ? greenColor : whiteColor;
        stakeAmount.setTextColor(colorSwitch);
        stakeCurrency.setText(DataController.quickBetCurrency);

    }
}
