/*
 * Holds one race parsed from a DOM race element, together with its runners. init copies the race
 * attributes first, because initValues passes the raceType set there to each Horse. It then reads
 * the title, money, prize, eligibility and distance tags before building a Horse for each Horse
 * tag under the element. Runners are kept both in a list in document order and in a map by name,
 * and getEmptyMarket turns them into a fresh Market of Event objects on each call.
 */
package com.renbevia.sportsbookModule.entities.horses;

import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.Market;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Race {
    private Prizes Prizes;

    private String _trackType;

    private String _maxRunners;

    private String _trifecta;

    private String _date;

    private PenaltyValue PenaltyValue;

    private AddedMoney AddedMoney;

    private String _time;
    private String _id;
    private String _class;
    private String _numFences;
    private Eligibility Eligibility;
    private String Title;
    private String _raceType;
    private String _handicap;
    private Distance Distance;
    private String _showcase;
    /**
     * Runners in document order; null until init has run.
     */
    private List<Horse> horseList;
    /**
     * Runners keyed by name; a later horse with the same name replaces an earlier one here, while
     * the list keeps both.
     */
    private Map<String, Horse> horseMap;
    private String course;
    private List<Event> emptyEvents;
    /**
     * Rebuilt on every getEmptyMarket call.
     */
    private Market emptyMarket;

    public String get_showcase() {
        return _showcase;
    }

    public void set_showcase(String _showcase) {
        this._showcase = _showcase;
    }

    public Distance getDistance() {
        return Distance;
    }

    public void setDistance(Distance Distance) {
        this.Distance = Distance;
    }

    public String get_handicap() {
        return _handicap;
    }

    public void set_handicap(String _handicap) {
        this._handicap = _handicap;
    }

    public String get_raceType() {
        return _raceType;
    }

    public void set_raceType(String _raceType) {
        this._raceType = _raceType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public Eligibility getEligibility() {
        return Eligibility;
    }

    public void setEligibility(Eligibility Eligibility) {
        this.Eligibility = Eligibility;
    }

    public String get_numFences() {
        return _numFences;
    }

    public void set_numFences(String _numFences) {
        this._numFences = _numFences;
    }

    public String get_class() {
        return _class;
    }

    public void set_class(String _class) {
        this._class = _class;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Prizes getPrizes() {
        return Prizes;
    }

    public void setPrizes(Prizes Prizes) {
        this.Prizes = Prizes;
    }


    public String get_trackType() {
        return _trackType;
    }

    public void set_trackType(String _trackType) {
        this._trackType = _trackType;
    }

    public String get_maxRunners() {
        return _maxRunners;
    }

    public void set_maxRunners(String _maxRunners) {
        this._maxRunners = _maxRunners;
    }

    public String get_trifecta() {
        return _trifecta;
    }

    public void set_trifecta(String _trifecta) {
        this._trifecta = _trifecta;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public PenaltyValue getPenaltyValue() {
        return PenaltyValue;
    }

    public void setPenaltyValue(PenaltyValue PenaltyValue) {
        this.PenaltyValue = PenaltyValue;
    }

    public AddedMoney getAddedMoney() {
        return AddedMoney;
    }

    public void setAddedMoney(AddedMoney AddedMoney) {
        this.AddedMoney = AddedMoney;
    }

    public String get_time() {
        return _time;
    }

    public void set_time(String _time) {
        this._time = _time;
    }

    @Override
    public String toString() {
        // The horse list, horse map and course are not part of this string.
        return "ClassPojo [_showcase = " + _showcase + ", Distance = " + Distance + ", _handicap = " + _handicap + ", _raceType = " + _raceType + ", Title = " + Title + ", Eligibility = " + Eligibility + ", _numFences = " + _numFences + ", _class = " + _class + ", _id = " + _id + ", Prizes = " + Prizes + ", _trackType = " + _trackType + ", _maxRunners = " + _maxRunners + ", _trifecta = " + _trifecta + ", _date = " + _date + ", PenaltyValue = " + PenaltyValue + ", AddedMoney = " + AddedMoney + ", _time = " + _time + "]";
    }

    /**
     * Order matters: initAttr must run first so that initHorse can read get_raceType. If the calls
     * were swapped, each Horse.init would get null, and no LastRunDays entry would match.
     */
    public void init(Element raceElement) {
        initAttr(raceElement);
        initValues(raceElement);
    }

    private void initValues(Element raceElement) {
        Element titleElement = (Element) raceElement.getElementsByTagName("Title").item(0);
        // The title is the value of the first child node, which is its text when the tag starts
        // with text; a missing or empty Title tag fails with NullPointerException.
        this.setTitle(titleElement.getChildNodes().item(0).getNodeValue());

        Element addedMoneyElement = (Element) raceElement.getElementsByTagName("AddedMoney").item(0);
        // AddedMoney and PenaltyValue are both built from currency and amount attributes, and both
        // tags are required.
        this.setAddedMoney(new AddedMoney(addedMoneyElement.getAttribute("currency"), addedMoneyElement.getAttribute("amount")));

        Element penaltyValueElement = (Element) raceElement.getElementsByTagName("PenaltyValue").item(0);
        this.setPenaltyValue(new PenaltyValue(penaltyValueElement.getAttribute("currency"), penaltyValueElement.getAttribute("amount")));

        // Only the first Prizes tag is used.
        Element prizesElement = (Element) raceElement.getElementsByTagName("Prizes").item(0);
        Prizes prizes = new Prizes(prizesElement.getAttribute("currency"));
        // This search is scoped to the Prizes element, and the array length equals the number of
        // Prize tags found; for example, three tags fill prs[0..2] in document order, and none
        // gives an empty array.
        NodeList prizeList = prizesElement.getElementsByTagName("Prize");
        Prize[] prs = new Prize[prizeList.getLength()];
        for (int i = 0; i < prizeList.getLength(); i++) {
            Element prize = (Element) prizeList.item(i);
            prs[i] = new Prize(prize.getAttribute("position"), prize.getAttribute("amount"));
        }
        prizes.setPrize(prs);
        this.setPrizes(prizes);

        // Eligibility is read from the Eligibility element's "type" attribute.
        Element eligibilityElement = (Element) raceElement.getElementsByTagName("Eligibility").item(0);
        this.setEligibility(new Eligibility(eligibilityElement.getAttribute("type")));

        Element distanceElement = (Element) raceElement.getElementsByTagName("Distance").item(0);
        // Distance takes the units, value and text attributes, and the tag is required.
        this.setDistance(new Distance(distanceElement.getAttribute("units"), distanceElement.getAttribute("value"), distanceElement.getAttribute("text")));

        // Collects every Horse descendant, not only direct children.
        NodeList horses = raceElement.getElementsByTagName("Horse");

        initHorse(horses);
    }

    /**
     * Fills a local list and map and assigns them only after the loop, so a Horse.init that throws
     * leaves the previous horseList and horseMap as they were.
     */
    private void initHorse(NodeList horses) {


        List<Horse> horseList = new ArrayList<>();
        Map<String, Horse> horseMap = new HashMap<>();
        for (int i = 0; i < horses.getLength(); i++) {
            Element hrs = (Element) horses.item(i);
            Horse horse = new Horse();
            horse.init(hrs, this.get_raceType());
            horseList.add(horse);
            // Horses without a name attribute all share the key "", so only the last of them
            // remains in the map.
            horseMap.put(horse.get_name(), horse);
        }
        this.setHorseList(horseList);
        this.setHorseMap(horseMap);
    }

    /**
     * Copies the race attributes as strings; an absent attribute becomes an empty string rather
     * than null.
     */
    private void initAttr(Element r) {
        this.set_showcase(r.getAttribute("showcase"));
        this.set_handicap(r.getAttribute("handicap"));
        this.set_raceType(r.getAttribute("raceType"));
        this.set_numFences(r.getAttribute("numFences"));
        this.set_class(r.getAttribute("class"));
        this.set_id(r.getAttribute("id"));
        this.set_trackType(r.getAttribute("trackType"));
        this.set_maxRunners(r.getAttribute("maxRunners"));
        this.set_trifecta(r.getAttribute("trifecta"));
        this.set_date(r.getAttribute("date"));
        this.set_time(r.getAttribute("time"));
    }

    public List<Horse> getHorseList() {
        return horseList;
    }

    public void setHorseList(List<Horse> horseList) {
        this.horseList = horseList;
    }

    public Map<String, Horse> getHorseMap() {
        return horseMap;
    }

    public void setHorseMap(Map<String, Horse> horseMap) {
        this.horseMap = horseMap;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public List<Event> getEmptyEvents() {
        return emptyEvents;
    }

    /**
     * Needs init first, since horseList is null before that and the loop would throw
     * NullPointerException. Each call makes a new Market, replacing the stored one, with one Event
     * per horse whose Owner is set. Horses that stopped parsing at a missing FormFigures tag have
     * no owner and are left out; for example, 10 runners with 2 lacking FormFigures give 8 events.
     */
    public Market getEmptyMarket() {
        this.emptyMarket = new Market();
        List<Event> events = new ArrayList<>();
        for (Horse horse : horseList) {
            if (horse.getOwner() != null) {
                events.add(new Event(horse));
            }
        }
        this.emptyMarket.setEvent(events);

        return emptyMarket;
    }
}
