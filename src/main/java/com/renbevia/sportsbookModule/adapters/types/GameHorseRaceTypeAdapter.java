/*
 * Renders one row per Event of a horse race and lets the user add or remove its bets on the bet
 * slip. getView looks each event up in the race's horse map by its type. A match gets the full
 * runner row with form, history marks, jockey colours and an SP/price market bar; anything else
 * gets a short row with a title and a single SP button. Each row's holder keeps its event in a
 * view tag, and its click listener reads that tag and the bet slip state, then updates both the
 * slip and the button drawables. getCount also drives the horse manager's empty view.
 */
package com.renbevia.sportsbookModule.adapters.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.horses.Horse;
import com.renbevia.sportsbookModule.entities.horses.Race;
import com.renbevia.sportsbookModule.entities.horses.RaceHistoryStat;
import com.renbevia.sportsbookModule.managers.HorseRacingManager;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GameHorseRaceTypeAdapter extends ArrayAdapter<Event> {

    private static final String RACE_HISTORY_STAT_COURSE = "Course";
    private static final String RACE_HISTORY_STAT_DISTANCE = "Distance";
    private static final String RACE_HISTORY_STAT_COURSE_DISTANCE = "CourseDistance";
    private static final String RACE_HISTORY_STAT_BEATEN_FAVOURITE = "BeatenFavourite";
    /**
     * The jockey colours path is built per row by jockeyColoursUri(), so its "ddMMyy" stamp (for
     * example "s050324/") follows the current day.
     */
    private static final String JOCKEY_COLOURS_URI = "https://data.racing.example/horseracing-tmp/s";

    private LayoutInflater inflater;
    private List<Event> mEventList;

    private Map<String, Horse> horseMap;
    /**
     * The six odd drawables are loaded once in the constructor and set as backgrounds on every
     * row. The plain ones mark a button whose bet is not in the slip and the selected ones a
     * button whose bet is. Left, right and single fit the SP button, the price button and an SP
     * button standing alone.
     */
    private Drawable oddLeft;
    private Drawable oddRight;
    private Drawable oddMiddle;
    private Drawable oddSelectedLeft;
    private Drawable oddSelectedRight;
    private Drawable oddSelectedMiddle;
    private BetSlipController betSlipController;
    private HorseRacingManager mManager;

    /**
     * The race supplies the horse map that decides which layout each event gets. The horse manager
     * comes from the horse race fragment held by ViewController, so that fragment must exist
     * before the adapter is built.
     */
    public GameHorseRaceTypeAdapter(Context context, List<Event> eventList, Race race) {
        super(context, 0, eventList);
        horseMap = race.getHorseMap();
        mManager = ViewController.getViewController().getGameHorseRaceTypeFragment().getHorseManager();
        betSlipController = BetSlipController.getBetSlip();

        mEventList = eventList;
        inflater = LayoutInflater.from(getContext());

        oddLeft = ContextCompat.getDrawable(getContext(), R.drawable.shape_odd_left);
        oddRight = ContextCompat.getDrawable(getContext(), R.drawable.shape_odd_right);
        oddMiddle = ContextCompat.getDrawable(getContext(), R.drawable.shape_odd_single);

        oddSelectedLeft = ContextCompat.getDrawable(getContext(), R.drawable.shape_odd_selected_left);
        oddSelectedRight = ContextCompat.getDrawable(getContext(), R.drawable.shape_odd_selected_right);
        oddSelectedMiddle = ContextCompat.getDrawable(getContext(), R.drawable.shape_odd_selected_single);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Event event = mEventList.get(position);
        // Events are matched to runners by their type, which must equal a key of the race's horse
        // map; an event without a runner falls to the short layout below.
        Horse horse = horseMap.get(event.getType());
        View view;

        if (horse != null) {
            // Every call inflates a new row and ignores convertView, so no view state carries over
            // from another position and every visibility starts from the layout's default.
            view = inflater.inflate(R.layout.type_game_horse_race_item, parent, false);
            view.setTag(new ViewHolderMain(view));
            ViewHolderMain viewHolder = (ViewHolderMain) view.getTag();

            // The market bar's tag is how the click listener finds this row's event.
            viewHolder.marketBar.setTag(event);
            viewHolder.name.setText(horse.get_name());
            viewHolder.cloth.setText(horse.getCloth().get_number());
            viewHolder.drawn.setText(String.format("(%s)",horse.getDrawn().get_stall()));
            viewHolder.formFigures.setText(horse.getFormFigures().get_figures());
            viewHolder.lastRunDays.setText(horse.getLastRunDays().get_days());

            String allowance = horse.getJockey().getAllowance().get_value();
            // An empty allowance is shown as it is and any other value is wrapped, so "3" becomes
            // "(3)".
            viewHolder.trainerAllowance.setText(!allowance.equals("") ? String.format("(%s)", allowance) : allowance);

            // A nonrunner value of 1 shows the non-runner label, -2 shows an empty bar in place of
            // the market, and any other value shows the SP and price buttons.
            if (event.getNonrunner() == 1) {
                viewHolder.marketBar.setVisibility(View.GONE);
                viewHolder.noRunner.setVisibility(View.VISIBLE);
            } else if (event.getNonrunner() == -2) {
                viewHolder.marketBar.setVisibility(View.GONE);
                viewHolder.noRunner.setVisibility(View.GONE);
                viewHolder.emptyBar.setVisibility(View.VISIBLE);
            } else {
                viewHolder.marketBar.setVisibility(View.VISIBLE);
                viewHolder.noRunner.setVisibility(View.GONE);

                // The result is read as 0 for SP chosen, 1 for price chosen and 2 for both, so SP
                // is drawn selected for 0 or 2 and the price for 1 or 2. For example, 1 draws
                // oddLeft on SP and oddSelectedRight on the price.
                int betExist = betSlipController.isBetExistSP(event.getId());
                // A price string of "null" means there is only the SP market, so SP takes the
                // single-button shape and the price button is hidden.
                if (event.getEventPriceString().equals("null")) {
                    viewHolder.SP.setBackgroundDrawable(betExist != 0 && betExist != 2 ? oddMiddle : oddSelectedMiddle);
                    viewHolder.odd.setVisibility(View.GONE);
                } else {
                    viewHolder.SP.setBackgroundDrawable(betExist != 0 && betExist != 2 ? oddLeft : oddSelectedLeft);
                    viewHolder.odd.setVisibility(View.VISIBLE);
                    viewHolder.odd.setText(event.getEventPriceString());
                    viewHolder.odd.setBackgroundDrawable(betExist != 1 && betExist != 2 ? oddRight : oddSelectedRight);
                }
            }

            // All four history marks start hidden and the loop turns on one per stat present. An
            // unknown type falls to the course mark, stat0.
            viewHolder.raceHistoryStat0.setVisibility(View.GONE);
            viewHolder.raceHistoryStat1.setVisibility(View.GONE);
            viewHolder.raceHistoryStat2.setVisibility(View.GONE);
            viewHolder.raceHistoryStat3.setVisibility(View.GONE);
            boolean isCourseDistance = false;

            RaceHistoryStat raceHistoryStat[] = horse.getRaceHistoryStat();
            if (raceHistoryStat != null) {
                for (RaceHistoryStat raceHistoryStat1 : raceHistoryStat) {
                    String type = raceHistoryStat1.get_type();
                    switch (type) {
                        case RACE_HISTORY_STAT_COURSE_DISTANCE:
                            viewHolder.raceHistoryStat2.setVisibility(View.VISIBLE);
                            isCourseDistance = true;
                            break;
                        case RACE_HISTORY_STAT_BEATEN_FAVOURITE:
                            viewHolder.raceHistoryStat3.setVisibility(View.VISIBLE);
                            break;
                        case RACE_HISTORY_STAT_DISTANCE:
                            viewHolder.raceHistoryStat1.setVisibility(View.VISIBLE);
                            break;
                        case RACE_HISTORY_STAT_COURSE:
                            viewHolder.raceHistoryStat0.setVisibility(View.VISIBLE);
                            break;
                        default:
                            viewHolder.raceHistoryStat0.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
            // course-and-distance replaces the separate course and distance marks
            if (isCourseDistance) {
                viewHolder.raceHistoryStat0.setVisibility(View.GONE);
                viewHolder.raceHistoryStat1.setVisibility(View.GONE);
            }

            viewHolder.age.setText(horse.getAge().get_years());
            // Spaces in the weight become hyphens, so "9 7" is shown as "9-7".
            viewHolder.weight.setText(horse.getWeight().get_text().replace(' ', '-'));
            viewHolder.trainerAndJockey.setText(horse.getTrainer().get_name().concat(" / ").concat(horse.getJockey().get_name()));
            // The image path is today's dated folder from jockeyColoursUri followed by the horse's
            // colours file name.
            ImageCacher.loadImage(getContext(), viewHolder.jockeyColours, jockeyColoursUri() + horse.getJockeyColours().get_filename());


        } else {
            view = inflater.inflate(R.layout.type_game_horse_race_item_aux, parent, false);
            view.setTag(new ViewHolderAux(view));
            ViewHolderAux viewHolder = (ViewHolderAux) view.getTag();

            viewHolder.title.setText(event.getName());
            viewHolder.SP.setTag(event);
            // This row has only the SP button, so it just needs to know whether the event is
            // already in the slip.
            viewHolder.SP.setBackgroundDrawable(betSlipController.isBetExist(event.getId()) ? oddSelectedMiddle : oddMiddle);
        }
        return view;
    }

    private static String jockeyColoursUri() {
        // Locale.US keeps the ddMMyy digits ASCII whatever the device locale. The date comes from
        // Calendar.getInstance, so it follows the device clock and default time zone.
        String date = new SimpleDateFormat("ddMMyy", Locale.US).format(Calendar.getInstance().getTime());
        return JOCKEY_COLOURS_URI + date + "/";
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int getCount() {
        // Each count request also tells the manager whether to show its empty view; a null list
        // and an empty list both show it.
        int size = (mEventList != null) ? mEventList.size() : 0;

        if (size == 0) {
            mManager.toggleEmptyView(true);
        } else {
            mManager.toggleEmptyView(false);
        }
        return size;
    }

    /**
     * Holder for the short row; its SP button toggles the event as an SP bet.
     */
    private class ViewHolderAux {
        TextView title;
        TextView SP;

        public ViewHolderAux(View itemView) {
            title = itemView.findViewById(R.id.horse_aux_title);
            SP = itemView.findViewById(R.id.horse_aux_sp);
            SP.setOnClickListener(mOnClickListener);
        }

        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event comes from SP's tag set in getView, so a tap acts on the event this
                // row was bound to.
                Event event = (Event) SP.getTag();
                String eventId = event.getId();

                // Outside quick-bet mode a tap toggles the event on the slip and flips the button
                // between its selected and plain single shape.
                if (!DataController.isQuickBetChecked) {
                    if (!betSlipController.isBetExist(eventId)) {
                        v.setBackgroundDrawable(oddSelectedMiddle);
                        betSlipController.addBetSp(event, true);
                    } else {
                        v.setBackgroundDrawable(oddMiddle);
                        betSlipController.removeBet(event);
                    }
                } else {
                    // In quick-bet mode the stake string is parsed on each tap and the bet is
                    // placed at once. A stake that is not a number makes Float.parseFloat throw
                    // NumberFormatException.
                    float amount = Float.parseFloat(DataController.quickBetStakeAmount);
                    betSlipController.placeQucikBet(event, amount);
                }
            }
        };
    }

    private class ViewHolderMain {
        TextView cloth;
        TextView drawn;
        TextView name;
        TextView formFigures;
        TextView lastRunDays;
        TextView raceHistoryStat0;
        TextView raceHistoryStat1;
        TextView raceHistoryStat2;
        TextView raceHistoryStat3;
        TextView age;
        TextView weight;
        TextView trainerAndJockey;
        TextView trainerAllowance;
        TextView SP;
        TextView odd;
        ImageView jockeyColours;

        View emptyBar;
        View marketBar;
        View noRunner;

        /**
         * Both buttons share one listener, which tells them apart by view id.
         */
        public ViewHolderMain(View itemView) {
            cloth = itemView.findViewById(R.id.horse_cloth);
            drawn = itemView.findViewById(R.id.horse_drawn);
            name = itemView.findViewById(R.id.horse_race_horse_name);
            lastRunDays = itemView.findViewById(R.id.horse_last_run_days);
            raceHistoryStat0 = itemView.findViewById(R.id.horse_race_history_stat0);
            raceHistoryStat1 = itemView.findViewById(R.id.horse_race_history_stat1);
            raceHistoryStat2 = itemView.findViewById(R.id.horse_race_history_stat2);
            raceHistoryStat3 = itemView.findViewById(R.id.horse_race_history_stat3);
            age = itemView.findViewById(R.id.horse_age);
            weight = itemView.findViewById(R.id.horse_weight);
            formFigures = itemView.findViewById(R.id.horse_form_figures);
            jockeyColours = itemView.findViewById(R.id.horse_jockey_colours);
            trainerAndJockey = itemView.findViewById(R.id.horse_trainer_and_jockey);
            trainerAllowance = itemView.findViewById(R.id.horse_jockey_allowance);

            emptyBar = itemView.findViewById(R.id.horse_empty_bar);
            noRunner = itemView.findViewById(R.id.horse_no_runner);

            marketBar = itemView.findViewById(R.id.horse_marketbar);
            SP = itemView.findViewById(R.id.horse_sp);
            odd = itemView.findViewById(R.id.horse_odd);
            SP.setOnClickListener(mOnClickListener);
            odd.setOnClickListener(mOnClickListener);
        }

        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = (Event) marketBar.getTag();
                String eventId = event.getId();
                int id = v.getId();
                // A "null" price means an SP-only event, whichever button was tapped.
                boolean isSP = event.getEventPriceString().equals("null");
                int betExist = betSlipController.isBetExistSP(eventId);

                // Quick bet takes priority and places the bet without looking at what the slip
                // already holds.
                if (DataController.isQuickBetChecked) {
                    betSlipController.placeQucikBet(event, Float.parseFloat(DataController.quickBetStakeAmount));
                } else if (-1 == betExist) {

                    // With nothing in the slip, the tapped button is selected and added. SP-only
                    // events and SP taps add an SP bet, and a price tap adds a price bet through
                    // addBetSp with false.
                    if (isSP) {
                        SP.setBackgroundDrawable(oddSelectedMiddle);
                        betSlipController.addBetSp(event, true);
                    } else if (id == R.id.horse_sp) {
                        SP.setBackgroundDrawable(oddSelectedLeft);
                        betSlipController.addBetSp(event, true);
                    } else {
                        odd.setBackgroundDrawable(oddSelectedRight);
                        betSlipController.addBetSp(event, false);
                    }

                } else if (betExist == 0) {

                    // With an SP bet in the slip (0), the SP bet is removed and its button
                    // cleared. A price tap then switches to a price bet, while an SP tap just
                    // clears it.
                    betSlipController.removeBetSp(event, true);
                    if (isSP) {
                        SP.setBackgroundDrawable(oddMiddle);
                    } else {
                        SP.setBackgroundDrawable(oddLeft);
                        if (id == R.id.horse_odd) {
                            odd.setBackgroundDrawable(oddSelectedRight);
                            betSlipController.addBetSp(event, false);
                        }
                    }

                } else {

                    // Any other result, 1 or 2 included, removes the price bet first. A price tap
                    // leaves the row clear, an SP tap switches to SP, and an SP-only event gets
                    // its SP bet added again. Example: with the price in the slip, an SP tap
                    // resets the price to oddRight, turns SP to oddSelectedLeft and adds the SP
                    // bet.
                    betSlipController.removeBetSp(event, false);
                    if (isSP) {
                        SP.setBackgroundDrawable(oddSelectedMiddle);
                        betSlipController.addBetSp(event, true);
                    } else {
                        odd.setBackgroundDrawable(oddRight);
                        if (id == R.id.horse_sp) {
                            SP.setBackgroundDrawable(oddSelectedLeft);
                            betSlipController.addBetSp(event, true);
                        }
                    }

                }
            }
        };
    }


}
