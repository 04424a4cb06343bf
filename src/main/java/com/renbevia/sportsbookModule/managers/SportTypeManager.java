/*
 * Builds and drives the header shown above a game's market list. It inflates a given header layout
 * and wires up quick-bet controls, a streaming bar with off, animation and video choices, and
 * optional live scoreboard views. It then attaches that header and a footer to an
 * ExpandableListView. Construction reads the current game and app config from the DataController
 * singleton and registers this instance there, and setMainView must run before the list,
 * empty-view and expand methods are used. The video choice goes out through managerInterface, and
 * its outcome comes back through onDeliverStreamStatus, which swaps the visible stream layout and
 * resizes viewAnimator.
 */
package com.renbevia.sportsbookModule.managers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.adapters.GameScoreStatAdapter;
import com.renbevia.sportsbookModule.adapters.types.GameDefaultTypeAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.MarketMarged;
import com.renbevia.sportsbookModule.fragments.type.GameDefaultTypeFragment;
import com.renbevia.sportsbookModule.interfaces.IStreamingAllowedCallback;
import com.renbevia.sportsbookModule.interfaces.IVideoStream;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;
import com.rey.material.widget.RadioButton;

import java.util.List;

public class SportTypeManager implements IVideoStream, IStreamingAllowedCallback {
    public static float correctCenter;
    /**
     * Static, so it is shared by every instance; each constructor and each setMatchMainInfo call
     * overwrites it, and the last writer wins for all of them.
     */
    protected static Game currentGame;
    public GameDefaultTypeAdapter adapter;
    public ExpandableListView listView;
    public boolean wasStreamPlaying = false;
    public boolean isAnimatedLayoutReady = false;
    public View animatedLayout;
    public Context context;
    protected Resources resources;
    protected boolean isLive;
    protected boolean showAnimations;
    protected TextView stakeAmount, stakeCurrency;
    protected View viewAnimator, streamView1, streamView2, streamView3, gameDivider, gameStreamingLayout;
    protected ImageView iconSportType, iconTournamentType;
    protected TextView tournamentName, timeInfo, team1Name, team2Name, marketCounter;
    protected RadioButton radioOff, radioAnimation, radioVideo;
    protected ViewGroup.MarginLayoutParams viewAnimatorParams;
    protected ManagerInterface managerInterface;
    protected LastEvent lastEvent;
    protected int lastEventSide, lastEventTypeId;
    protected View headerView;
    protected TextView statToggleArrow;
    protected TextView txtAdditionalInfo;
    protected TextView txtAdditionalInfoIcon;
    protected GameDefaultTypeFragment hostFragment;
    protected boolean isLeftTeam;
    protected RecyclerView recyclerView;
    protected GameScoreStatAdapter recyclerAdapter;
    protected LinearLayoutManager layoutManager;
    protected TextView mScoreBoard2Title;
    protected TextView mScoreBoard1Team1;
    protected TextView mScoreBoard1Team2;
    protected TextView mScoreBoard2Team1;
    protected TextView mScoreBoard2Team2;
    protected ImageView mScoreBoardTeam1Pass;
    protected ImageView mScoreBoardTeam2Pass;
    protected GameActivity gameActivity;
    protected DataController dataController;
    protected ViewController viewController = ViewController.getViewController();
    /**
     * Which stream layout is visible (1, 2 or 3); it starts at 0, so the first showStreamLayout
     * call has nothing to hide.
     */
    private int currentlyDisplayedStreamLayoutNumber;
    private com.rey.material.widget.TextView openDialogView;
    private RelativeLayout quickBetMainView;
    private SwitchCompat modeSwitch;
    private CompoundButton.OnCheckedChangeListener modeSwitchListener;
    /**
     * Height of the video layout, set once in the constructor to sixteen-by-nine of the screen
     * width.
     */
    private int mStreamingViewHeight;
    private View mFooterDivider;
    private View mEmptyView;
    private int whiteColor;
    private int greenColor;
    private VideoStreamManager videoStreamManager;
    private final View radioAnimLayout;

    public SportTypeManager(int headerView, boolean isLive, boolean isVideoOnly) {
        dataController = DataController.getInstance();
        dataController.setSportsManager(this);
        gameActivity = viewController.getGameActivity();
        // The host fragment is found by the tag "game_fragment" and is later used by the animation
        // radio, the quick-bet switch and the quick-bet dialog.
        hostFragment = (GameDefaultTypeFragment) gameActivity.getSupportFragmentManager().findFragmentByTag("game_fragment");
        context = gameActivity;
        resources = context.getResources();
        this.isLive = isLive;
        currentGame = dataController.getCurrentGame();

        whiteColor = ContextCompat.getColor(context, R.color.quick_bet_color_light);
        greenColor = ContextCompat.getColor(context, R.color.accent2);

        // The int parameter headerView is a layout resource id that shadows the field of the same
        // name; the inflated root is stored in the field on the next line.
        View mainView = View.inflate(context, headerView, null);

        this.headerView = mainView;

        radioAnimation = (RadioButton) mainView.findViewById(R.id.radiobutton_animation);
        radioVideo = (RadioButton) mainView.findViewById(R.id.radiobutton_video);
        radioOff = (RadioButton) mainView.findViewById(R.id.radiobutton_off);
        stakeAmount = (TextView) mainView.findViewById(R.id.quick_bet_stake_amount);
        stakeCurrency = (TextView) mainView.findViewById(R.id.quick_bet_currency);
        openDialogView = (com.rey.material.widget.TextView) mainView.findViewById(R.id.open_dialog_view);
        team1Name = (TextView) mainView.findViewById(R.id.team1_name);
        team2Name = (TextView) mainView.findViewById(R.id.team2_name);
        marketCounter = (TextView) mainView.findViewById(R.id.market_counter);
        iconSportType = (ImageView) mainView.findViewById(R.id.icon_sport_type);
        iconTournamentType = (ImageView) mainView.findViewById(R.id.icon_tournament_type);
        tournamentName = (TextView) mainView.findViewById(R.id.tournament_title);
        timeInfo = (TextView) mainView.findViewById(R.id.time_info);

        // The stream manager gets this instance as its callback, so playback results come back
        // through onDeliverStreamStatus and updateVideoStream.
        videoStreamManager = new VideoStreamManager(mainView.findViewById(R.id.video_view_layout), gameActivity, false, this);

        viewAnimator = mainView.findViewById(R.id.view_animator);
        // This keeps a reference to the view's own layout params object, so restoreHeight can
        // resize viewAnimator later just by writing to it.
        viewAnimatorParams = (ViewGroup.MarginLayoutParams) viewAnimator.getLayoutParams();

        streamView2 = mainView.findViewById(R.id.video_view_layout);
        streamView3 = mainView.findViewById(R.id.streaming_off);
        gameDivider = mainView.findViewById(R.id.game_divider);
        gameStreamingLayout = mainView.findViewById(R.id.game_streaming_layout);
        radioAnimLayout = mainView.findViewById(R.id.radiobutton_animation_layout);
        View radioOffLayout = mainView.findViewById(R.id.radiobutton_off_layout);
        View radioVideoLayout = mainView.findViewById(R.id.radiobutton_video_layout);
        statToggleArrow = (TextView) mainView.findViewById(R.id.game_stat_toggle_arrow);
        if (statToggleArrow != null)
            IconsUtils.setIcon(statToggleArrow, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);

        quickBetMainView = (RelativeLayout) mainView.findViewById(R.id.quick_bet_main_view);

        // The quick-bet panel is shown only when the app config enables quick bet; otherwise it
        // takes no space.
        if (dataController.getAppConfig().getMain().isQuickBet()) {
            quickBetMainView.setVisibility(View.VISIBLE);
        } else {
            quickBetMainView.setVisibility(View.GONE);
        }

        modeSwitch = (SwitchCompat) mainView.findViewById(R.id.quickbet_switch);
        txtAdditionalInfo = (TextView) mainView.findViewById(R.id.txt_additional_info);
        txtAdditionalInfoIcon = (TextView) mainView.findViewById(R.id.txt_additional_info_icon);
        if (txtAdditionalInfoIcon != null)
            IconsUtils.setIcon(txtAdditionalInfoIcon, DataController.iconsConteyner.icon_iconset_info_cilce, IconsTypeEnum.icon_iconset_info_cilce);

        // Makes the three radios act as one group: checking one unchecks the other two, and
        // unchecked events are ignored, so those nested setChecked(false) calls trigger no further
        // work. Choosing animation stops the stream, turns animations on, and shows layout 1 at
        // its measured height; choosing off stops the stream, shows layout 3 and collapses the
        // height to 0.
        final CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int id = buttonView.getId();
                if (id == R.id.radiobutton_animation) {
                    if (isChecked) {
                        radioVideo.setChecked(false);
                        radioOff.setChecked(false);
                        managerInterface.onStopStreaming();
                        managerInterface.setShowAnimations(true);
                        wasStreamPlaying = false;
                        hostFragment.animateLastEvent(true);
                        showStreamLayout(1);
                        restoreHeight(streamView1.getMeasuredHeight());
                    }
                } else if (id == R.id.radiobutton_video) {
                    if (isChecked) {
                        radioAnimation.setChecked(false);
                        radioOff.setChecked(false);
                        // Choosing video only asks for streaming here; the layout and height
                        // change later in onDeliverStreamStatus, once the stream status is known.
                        managerInterface.onStartStreaming();
                        managerInterface.setShowAnimations(false);
                    }
                } else if (id == R.id.radiobutton_off) {
                    if (isChecked) {
                        radioAnimation.setChecked(false);
                        radioVideo.setChecked(false);
                        managerInterface.onStopStreaming();
                        managerInterface.setShowAnimations(false);
                        wasStreamPlaying = false;
                        showStreamLayout(3);
                        restoreHeight(0);
                    }
                }
            }
        };

        // Only the animation radio is null-checked, since some header layouts lack it; the video
        // and off radios are used directly and must exist in every header layout.
        if (radioAnimation != null)
            radioAnimation.setOnCheckedChangeListener(mListener);
        radioVideo.setOnCheckedChangeListener(mListener);
        radioOff.setOnCheckedChangeListener(mListener);

        openDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openQuickBetDialog();
            }
        });

        this.modeSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ViewController.getViewController().checkQuickBetMode(gameActivity.getSupportFragmentManager(), hostFragment, context, modeSwitch, isChecked, stakeAmount);
            }
        };

        // The saved state is applied before the listener is attached, so restoring it does not run
        // checkQuickBetMode as if the user had toggled the switch.
        modeSwitch.setChecked(DataController.isQuickBetChecked);
        modeSwitch.setOnCheckedChangeListener(modeSwitchListener);


        //calculate height
        DisplayMetrics metrics = new DisplayMetrics();
        gameActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer sixteen-by-nine height from the screen width; for example, 1080 px wide gives
        // 1080 * 9 = 9720, and 9720 / 16 = 607 px.
        mStreamingViewHeight = (metrics.widthPixels * 9) / 16;
        streamView2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mStreamingViewHeight));


        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);
            recyclerView.setOnTouchListener(null);

            recyclerAdapter = new GameScoreStatAdapter();

            // use a horizontal linear layout manager
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            // Items are anchored to the end of the horizontal row, so a short score list sits at
            // the trailing edge rather than the start.
            layoutManager.setStackFromEnd(true);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(recyclerAdapter);
        }

        // Live games open with streaming off: the off radio is clicked, layout 3 is shown and the
        // bar height is 0; the options are then trimmed to what the game offers.
        if (isLive) {

            radioOff.performClick();

            showStreamLayout(3);
            restoreHeight(0);

            if (currentGame.isVideoExist() || currentGame.isAnimationExist()) {
                if (!currentGame.isVideoExist()) {
                    radioVideoLayout.setVisibility(View.GONE);
                } else {
                    // For video, the stream id and provider come from the stream config for this
                    // game's id; the provider is stored on the game, and a video URL request goes
                    // out through NetworkController.
                    String stream_id = dataController.getAppData().streamConfig(currentGame.getId()).getVideoId();
                    int providerId = dataController.getAppData().streamConfig(currentGame.getId()).getProviderId();
                    currentGame.setProviderId(providerId);
                    NetworkController.getNetworkController().getVideoUrl(stream_id, providerId);
                }

                if (!currentGame.isAnimationExist()) {
                    radioAnimLayout.setVisibility(View.GONE);
                } else {
                    // ITF games hide both the animation and the off options when the sportsbook
                    // settings hide ITF scores.
                    if (currentGame.isITF() && DataController.getInstance().getAppConfig().getSportsbookSettings().isHideItfScore()) {
                        radioAnimLayout.setVisibility(View.GONE);
                        radioOffLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // With neither video nor animation, the whole streaming bar, its divider and the
                // animator area are hidden.
                toggleStreamingBar(false);
            }


            //score board

            mScoreBoard2Title = (TextView) mainView.findViewById(R.id.game_scoreboard_2_title);
            // Scoreboard views are looked up only for live games; otherwise they stay null, which
            // setMatchMainInfo checks before loading the pass icons.
            mScoreBoard1Team1 = (TextView) mainView.findViewById(R.id.game_scoreboard_1_team1_value);
            mScoreBoard1Team2 = (TextView) mainView.findViewById(R.id.game_scoreboard_1_team2_value);

            mScoreBoard2Team1 = (TextView) mainView.findViewById(R.id.game_scoreboard_2_team1_value);
            mScoreBoard2Team2 = (TextView) mainView.findViewById(R.id.game_scoreboard_2_team2_value);

            mScoreBoardTeam1Pass = (ImageView) mainView.findViewById(R.id.game_scoreboard_team1_pass);
            mScoreBoardTeam2Pass = (ImageView) mainView.findViewById(R.id.game_scoreboard_team2_pass);

        } else if (headerView == R.layout.type_game_tennis) {
            // Non-live tennis headers hide both scoreboards, the score list and the streaming bar;
            // recyclerView is not null-checked here, so the tennis layout has to contain it.
            mainView.findViewById(R.id.game_scoreboard_1).setVisibility(View.GONE);
            mainView.findViewById(R.id.game_scoreboard_2).setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

            viewAnimator.setVisibility(View.GONE);
            gameDivider.setVisibility(View.GONE);
            toggleStreamingBar(false);
        }

        // Video-only mode runs after the live and tennis branches and can override them: it hides
        // the animation option, shows the bar only if the game has video, and repeats the same URL
        // request.
        if (isVideoOnly) {
            radioAnimLayout.setVisibility(View.GONE);

            boolean videoExist = currentGame.isVideoExist();
            toggleStreamingBar(videoExist);
            if (videoExist) {
                String stream_id = dataController.getAppData().streamConfig(currentGame.getId()).getVideoId();
                int providerId = dataController.getAppData().streamConfig(currentGame.getId()).getProviderId();
                currentGame.setProviderId(providerId);
                NetworkController.getNetworkController().getVideoUrl(stream_id, providerId);
            }
        }

    }

    private void toggleStreamingBar(boolean flag) {
        // The three views always switch together, so the divider never shows without the streaming
        // bar.
        viewAnimator.setVisibility(flag ? View.VISIBLE : View.GONE);
        gameDivider.setVisibility(flag ? View.VISIBLE : View.GONE);
        gameStreamingLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void enableClicking() {
        // Reattaches the quick-bet switch listener; user toggles reach checkQuickBetMode only
        // while this listener is set.
        modeSwitch.setOnCheckedChangeListener(modeSwitchListener);
    }

    private void openQuickBetDialog() {
        DialogUtils.showQuickBetDialog(context, hostFragment);
    }

    protected LastEvent getLastEvent() {
        return lastEvent;
    }

    protected void setLastEvent(LastEvent lastEvent) {
        // A null event is ignored and the previous one is kept. Side 1 makes isLeftTeam true; any
        // other side, such as 2, makes it false.
        if (lastEvent == null)
            return;
        this.lastEvent = lastEvent;
        this.lastEventTypeId = lastEvent.getTypeId();
        this.lastEventSide = lastEvent.getSide();
        this.isLeftTeam = lastEventSide == 1 ? true : false;
    }

    protected void onStopStreaming() {
        // Stopping is null-checked, but starting and isStreamingPlaying call videoStreamManager
        // directly.
        if(videoStreamManager!=null)
            videoStreamManager.onStopStreaming();
    }

    protected void onStartStreaming() {
        // The flag is set before playback starts; only the animation and off radio choices clear
        // it again.
        wasStreamPlaying = true;
        videoStreamManager.onStartStreaming();
    }

    public boolean isStreamingPlaying() {
        return videoStreamManager.isStreamingPlaying();
    }

    protected void setShowAnimation(boolean flag) {
        this.showAnimations = flag;
    }

    public void checkRadioOff() {
        radioOff.setCheckedImmediately(true);
    }

    public void checkRadioAnimations() {
        // the animation radio button may be missing from the layout
        if (radioAnimation != null) {
            // Animation is selected only when its option row is visible, so an option hidden for
            // missing animation, ITF, or video-only mode stays unselected.
            if (radioAnimLayout.getVisibility() == View.VISIBLE) radioAnimation.setCheckedImmediately(true);
        }
    }

    public void setMainView(View view) {
        // The header is added here, before setListViewAdapter gives the list an adapter; the
        // footer is added as non-selectable and holds the empty message and a divider.
        listView = (ExpandableListView) view.findViewById(R.id.lv_exp);
        listView.addHeaderView(headerView);
        View footerView = View.inflate(context, R.layout.type_footer_game_view, null);
        mFooterDivider = footerView.findViewById(R.id.type_footer_game_view_divider);
        mEmptyView = footerView.findViewById(R.id.empty_view);
        TextView emptyText = (TextView) mEmptyView.findViewById(R.id.empty_view_tv);
        emptyText.setText(resources.getString(R.string.empty_msg_market_list_game_view));
        // The empty view starts hidden, so the footer divider shows until toggleEmptyView(true) is
        // called.
        toggleEmptyView(false);
        listView.addFooterView(footerView, null, false);
    }

    public void setMatchMainInfo(Game game, String tournament, String sportPicId, String tournamentPicId) {
        currentGame = game;

        team1Name.setText(game.getTeam1Name());
        team2Name.setText(game.getTeam2Name());
        tournamentName.setText(tournament);

        ImageCacher.loadImage(context, sportPicId, R.drawable.empty_flag, R.drawable.empty_flag, iconSportType, dataController.getNetworkConstants());
        ImageCacher.loadFlagImage(context, tournamentPicId, R.drawable.empty_flag, R.drawable.empty_flag, iconTournamentType, dataController.getNetworkConstants());

        // The pass icons exist only for live headers; both show the sport picture, with empty_flag
        // as the placeholder and error image.
        if (mScoreBoardTeam1Pass != null && mScoreBoardTeam2Pass != null) {
            ImageCacher.loadImage(context, sportPicId, R.drawable.empty_flag, R.drawable.empty_flag, mScoreBoardTeam1Pass, dataController.getNetworkConstants());
            ImageCacher.loadImage(context, sportPicId, R.drawable.empty_flag, R.drawable.empty_flag, mScoreBoardTeam2Pass, dataController.getNetworkConstants());
        }
        // Live games show the live time string, while others show the full formatted start date.
        timeInfo.setText(this.isLive ? game.getInfo().getLiveTimeStringNoLine() : game.getFormattedDateFull());

        // Only a TennisManager gets the court type; every manager then gets the score through
        // setMatchScore.
        if (managerInterface instanceof TennisManager) {
            ((TennisManager) managerInterface).setCourtType(game.getInfo().getFieldType());
        }
        managerInterface.setMatchScore(game);

        if (txtAdditionalInfo != null) {
            // Joins four info values with single spaces, so an empty value still leaves its
            // separating spaces in the text.
            String mText = game.getTextInfo() + " " + game.getAddInfoName()
                    + " " + game.getAddInfo() + " " + game.getInfo().getAddInfo();
            txtAdditionalInfo.setText(mText);
        }
    }

    public void updateMatchMainInfo() {
        // The score is pushed to managerInterface only when the game's score reports that it needs
        // an update.
        if (currentGame.getScore().isNeedUpdateScore()) {
            managerInterface.setMatchScore(currentGame);
        }
    }


    public void onQuickBetModeChange(boolean isEnable) {
        // If modeSwitch's listener is attached and the state actually changes, setChecked fires it
        // just like a user toggle would. The stake text turns green when quick bet is on, and the
        // light color otherwise.
        modeSwitch.setChecked(isEnable);
        stakeAmount.setText(DataController.quickBetStakeAmount);
        stakeAmount.setTextColor(isEnable ? greenColor : whiteColor);
        stakeCurrency.setText(DataController.quickBetCurrency);
    }

    private void restoreHeight(int height) {
        // Writes into viewAnimator's own params object, so the new height applies on that view's
        // next layout pass.
        viewAnimatorParams.height = height;
    }

    /**
     * Hides the layout currently shown, then shows the requested one. For example, going from 3 to
     * 2 hides streamView3, shows streamView2 and stores 2. A number outside 1 to 3 only hides the
     * current layout and leaves the stored number unchanged.
     */
    private void showStreamLayout(int number) {
        switch (currentlyDisplayedStreamLayoutNumber) {
            case 1:
                streamView1.setVisibility(View.GONE);
                break;
            case 2:
                streamView2.setVisibility(View.GONE);
                break;
            case 3:
                streamView3.setVisibility(View.GONE);
                break;
        }

        switch (number) {
            case 1:
                streamView1.setVisibility(View.VISIBLE);
                currentlyDisplayedStreamLayoutNumber = 1;
                break;
            case 2:
                streamView2.setVisibility(View.VISIBLE);
                currentlyDisplayedStreamLayoutNumber = 2;
                break;
            case 3:
                streamView3.setVisibility(View.VISIBLE);
                currentlyDisplayedStreamLayoutNumber = 3;
                break;
        }
    }

    public boolean showAnimationsLayout() {
        // True only while layout 1, the animation layout, is the one shown.
        return currentlyDisplayedStreamLayoutNumber == 1;
    }

    public void setListViewAdapter(List<MarketMarged> markets, boolean exchangeFlag) {


        // Outside exchange mode, the adapter is created on first use and reused afterwards. In
        // exchange mode, no adapter is created here, and only an existing one is refreshed below.
        if (!exchangeFlag) {
            if (adapter == null) {
                adapter = new GameDefaultTypeAdapter(markets);
                listView.setAdapter(adapter);
            } else {
                adapter.setMarkets(markets);
            }
            adapter.notifyDataSetChanged();

            // The enlarged arrow touch area is set up only for soccer and tennis managers.
            if (managerInterface instanceof SoccerManager || managerInterface instanceof TennisManager) {
                delegateOnTouchArrow();
            }
        }

        // This runs in both modes, so in non-exchange mode the markets are set and notified a
        // second time.
        if (adapter != null) {
            adapter.setMarkets(markets);
            adapter.notifyDataSetChanged();
        }
    }

    public void toggleEmptyView(boolean show) {
        // Acts only on a real state change; the empty view and the footer divider are always shown
        // opposite to each other.
        if (show && mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
            mFooterDivider.setVisibility(View.GONE);
        } else if (!show && mEmptyView.getVisibility() != View.GONE) {
            mEmptyView.setVisibility(View.GONE);
            mFooterDivider.setVisibility(View.VISIBLE);
        }
    }

    public boolean expandHeaderRows(boolean expand) {
        // When expand is true, this opens at most the first two groups, depending on how many the
        // adapter has; the method returns false on both paths.
        if (expand) {

            if (adapter != null && adapter.getGroupCount() >= 1) {
                listView.expandGroup(0); // expand first group
                if (adapter.getGroupCount() >= 2) {
                    listView.expandGroup(1); // expand second group
                }
            }

            return false;
        }

        return false;
    }

    public void releaseResources() {
        // Frees streaming resources through the stream manager's finalizer; the radios should not
        // start streaming after this.
        videoStreamManager.finalizer();
    }

    private void delegateOnTouchArrow() {
        // Posted to the header's queue so it runs after layout, when the hit rect and the wrapper
        // offsets have real values instead of zeros.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                final View wrapperView = (View) statToggleArrow.getParent();

                // Container that receives the touch delegate
                final View parentView = (View) wrapperView.getParent();


                // Extra touch margin in pixels, added on every side of the arrow.
                final int arrowViewHitArea = 25;


                // Get arrow view's display rectangle in its parent view (wrapper view)
                Rect hitRect = new Rect();
                // The hit rect is relative to the wrapper. Adding the wrapper's left and top
                // shifts it into the parent's coordinates. For example, arrow bounds
                // (10,10)-(40,40) in a wrapper at left 100, top 50 become (110,60)-(140,90), then
                // (85,35)-(165,115) after the 25 px margin.
                statToggleArrow.getHitRect(hitRect);

                // Translate into the container's coordinates
                hitRect.top += wrapperView.getTop();
                hitRect.left += wrapperView.getLeft();

                hitRect.bottom += wrapperView.getTop();
                hitRect.right += wrapperView.getLeft();


                // Extend hit area for arrow view
                hitRect.top -= Math.max(0, arrowViewHitArea);
                hitRect.bottom += Math.max(0, arrowViewHitArea);
                hitRect.left -= Math.max(0, arrowViewHitArea);
                hitRect.right += Math.max(0, arrowViewHitArea);


                // Make arrow view as touch delegate view.
                TouchDelegate arrowViewTouchDelegate = new TouchDelegate(hitRect, statToggleArrow);

                // A view holds only one touch delegate, so this replaces any delegate the parent
                // had before.
                parentView.setTouchDelegate(arrowViewTouchDelegate);
            }
        });
    }

    @Override
    public void onDeliverStreamStatus(IStreamingAllowedCallback.ResultCodes code) {
        // OK shows the video layout at the sixteen-by-nine height and turns animations off. Other
        // codes not listed are ignored.
        switch (code) {
            case OK:
                showStreamLayout(2);
                restoreHeight(mStreamingViewHeight);
                managerInterface.setShowAnimations(false);
                break;
            // Each failure shows its dialog, unchecks video and clicks off; the off path then
            // stops streaming, shows layout 3 and collapses the height to 0.
            case INSUFFICIENT_BALANCE:
                DialogUtils.showFaulureDialog(gameActivity, resources.getString(R.string.insufficient_balance));
                radioVideo.setChecked(false);
                radioOff.performClick();
                break;
            case IS_NOT_SIGNED_IN:
                DialogUtils.showSignInDialog(gameActivity, resources.getString(R.string.dialog_signin));
                radioVideo.setChecked(false);
                radioOff.performClick();
                break;
            case BROKEN_LINK:
                DialogUtils.showFaulureDialog(gameActivity, resources.getString(R.string.msg_video_not_available));
                radioVideo.setChecked(false);
                radioOff.performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateVideoStream() {
        // Called through IVideoStream to make the stream manager refresh its stream URI.
        videoStreamManager.updateStreamUri();
    }

    public void setCurrencyText(String text) {
        stakeCurrency.setText(text);
    }

    public TextView getStakeCurrency() {
        return stakeCurrency;
    }
}
