/*
 * Builds one runner's record from a DOM Horse element of a race feed. Race calls init with that
 * element and the race's raceType. initAttr first copies the name, bred and id attributes, and
 * then initValues turns child tags into small value objects and arrays. Some fields start as
 * default instances, so they are non-null even after a partial parse, while the rest stay null
 * until their tag is read. The raceType argument only decides which LastRunDays entry is kept.
 */
package com.renbevia.sportsbookModule.entities.horses;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Horse {
    /**
     * Null until initValues reaches the Owner tag; Race.getEmptyMarket leaves out horses whose
     * owner is still null.
     */
    private Owner Owner;
    /**
     * Age, Trainer, Cloth, Weight, FormFigures, LastRunDays and Drawn start as default instances,
     * so their getters return objects even when init stops early or a tag is missing; the other
     * object and array fields stay null until set.
     */
    private Age Age = new Age();
    private Tackle[] Tackle;
    private Travelled Travelled;
    private Trainer Trainer = new Trainer();
    private String _name;
    private JockeyColours JockeyColours;
    private String _bred;
    private FoalDate FoalDate;
    private Colour Colour;
    private Cloth Cloth = new Cloth();
    private String _id;
    private Breeding[] Breeding;
    private Weight Weight = new Weight();
    private Jockey Jockey;
    private FormFigures FormFigures = new FormFigures();
    private ForecastPrice ForecastPrice;
    /**
     * Its default holds empty type and days strings; it is replaced only by a LastRunDays tag
     * whose type equals the race type.
     */
    private LastRunDays LastRunDays = new LastRunDays();
    private Sex Sex;
    /**
     * Set only when a Rating tag exists, so it is null on a fresh horse without one.
     */
    private Rating rating;
    private Drawn Drawn = new Drawn();
    private RaceHistoryStat[] RaceHistoryStat;

    public Owner getOwner() {
        return Owner;
    }

    public void setOwner(Owner Owner) {
        this.Owner = Owner;
    }

    public Age getAge() {
        return Age;
    }

    public void setAge(Age Age) {
        this.Age = Age;
    }

    public Tackle[] getTackle() {
        return Tackle;
    }

    public void setTackle(Tackle[] Tackle) {
        this.Tackle = Tackle;
    }

    public Travelled getTravelled() {
        return Travelled;
    }

    public void setTravelled(Travelled Travelled) {
        this.Travelled = Travelled;
    }

    public Trainer getTrainer() {
        return Trainer;
    }

    public void setTrainer(Trainer Trainer) {
        this.Trainer = Trainer;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public JockeyColours getJockeyColours() {
        return JockeyColours;
    }

    public void setJockeyColours(JockeyColours JockeyColours) {
        this.JockeyColours = JockeyColours;
    }

    public String get_bred() {
        return _bred;
    }

    public void set_bred(String _bred) {
        this._bred = _bred;
    }

    public FoalDate getFoalDate() {
        return FoalDate;
    }

    public void setFoalDate(FoalDate FoalDate) {
        this.FoalDate = FoalDate;
    }

    public Colour getColour() {
        return Colour;
    }

    public void setColour(Colour Colour) {
        this.Colour = Colour;
    }

    public Cloth getCloth() {
        return Cloth;
    }

    public void setCloth(Cloth Cloth) {
        this.Cloth = Cloth;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Breeding[] getBreeding() {
        return Breeding;
    }

    public void setBreeding(Breeding[] Breeding) {
        this.Breeding = Breeding;
    }

    public Weight getWeight() {
        return Weight;
    }

    public void setWeight(Weight Weight) {
        this.Weight = Weight;
    }

    public Jockey getJockey() {
        return Jockey;
    }

    public void setJockey(Jockey Jockey) {
        this.Jockey = Jockey;
    }

    public FormFigures getFormFigures() {
        return FormFigures;
    }

    public void setFormFigures(FormFigures FormFigures) {
        this.FormFigures = FormFigures;
    }

    public ForecastPrice getForecastPrice() {
        return ForecastPrice;
    }

    public void setForecastPrice(ForecastPrice ForecastPrice) {
        this.ForecastPrice = ForecastPrice;
    }

    public LastRunDays getLastRunDays() {
        return LastRunDays;
    }

    public void setLastRunDays(LastRunDays LastRunDays) {
        this.LastRunDays = LastRunDays;
    }

    public Sex getSex() {
        return Sex;
    }

    public void setSex(Sex Sex) {
        this.Sex = Sex;
    }

    @Override
    public String toString() {
        // Arrays such as Tackle and Breeding print as their type and hash code rather than their
        // elements, and rating, Drawn and RaceHistoryStat are left out.
        return "ClassPojo [Owner = " + Owner + ", Age = " + Age + ", Tackle = " + Tackle + ", Travelled = " + Travelled + ", Trainer = " + Trainer + ", _name = " + _name + ", JockeyColours = " + JockeyColours + ", _bred = " + _bred + ", FoalDate = " + FoalDate + ", Colour = " + Colour + ", Cloth = " + Cloth + ", _id = " + _id + ", Breeding = " + Breeding + ", Weight = " + Weight + ", Jockey = " + Jockey + ", FormFigures = " + FormFigures + ", ForecastPrice = " + ForecastPrice + ", LastRunDays = " + LastRunDays + ", Sex = " + Sex + "]";
    }

    /**
     * Attributes are copied first, then child tags; neither step clears fields, so a field whose
     * tag is absent keeps its earlier value.
     */
    public void init(Element horseElement, String raceType) {
        initAttr(horseElement);
        initValues(horseElement, raceType);
    }

    private void initValues(Element horseElement, String raceType) {
        // getElementsByTagName searches all descendants, so item(0) is the first Cloth anywhere
        // under the horse in document order; with none, clothElement is null and getAttribute
        // throws NullPointerException.
        Element clothElement = (Element) horseElement.getElementsByTagName("Cloth").item(0);
        this.setCloth(new Cloth(clothElement.getAttribute("number")));

        Element formFiguresElement = (Element) horseElement.getElementsByTagName("FormFigures").item(0);
        // Without a FormFigures tag the method returns here, so everything read below keeps its
        // default or null; for example Owner stays null and Race.getEmptyMarket then skips this
        // horse.
        if (formFiguresElement == null) {
            return;
        }
        this.setFormFigures(new FormFigures(formFiguresElement.getAttribute("figures"), formFiguresElement.getAttribute("type")));

        NodeList lastRunDaysList = horseElement.getElementsByTagName("LastRunDays");
        // Keeps the first LastRunDays whose type equals raceType and stops. For example, with
        // raceType "Flat" and tags typed "Hurdle" then "Flat", the second tag is taken; with no
        // match the empty default stays, and a null raceType never matches.
        for (int i = 0; i < lastRunDaysList.getLength(); i++) {
            Element el = (Element) lastRunDaysList.item(i);
            if (!el.getAttribute("type").equals(raceType)) {
                continue;
            }
            this.setLastRunDays(new LastRunDays(el.getAttribute("type"), el.getAttribute("days")));
            break;
        }

        // Age, Weight, Trainer, Owner, Jockey, JockeyColours, Colour, Sex and FoalDate are read
        // without a null check, so each of these tags must exist once FormFigures does, or
        // getAttribute throws NullPointerException.
        Element ageElement = (Element) horseElement.getElementsByTagName("Age").item(0);
        this.setAge(new Age(ageElement.getAttribute("years")));

        Element drawnElement = (Element) horseElement.getElementsByTagName("Drawn").item(0);
        // Drawn is optional; when it is absent the default Drawn from the field is kept.
        if (drawnElement != null) {
            this.setDrawn(new Drawn(drawnElement.getAttribute("stall")));
        }

        NodeList raceHistoryStatList = horseElement.getElementsByTagName("RaceHistoryStat");
        // The array is sized to the number of matching descendants, so no RaceHistoryStat tags
        // gives an empty array rather than null; Tackle and Breeding below follow the same rule.
        RaceHistoryStat[] tcks = new RaceHistoryStat[raceHistoryStatList.getLength()];
        for (int i = 0; i < raceHistoryStatList.getLength(); i++) {
            Node n = raceHistoryStatList.item(i);
            Element el = (Element) n;
            tcks[i] = new RaceHistoryStat(el.getAttribute("type"), el.getAttribute("value"));
        }
        this.setRaceHistoryStat(tcks);


        Element weightElement = (Element) horseElement.getElementsByTagName("Weight").item(0);
        this.setWeight(new Weight(weightElement.getAttribute("units"), weightElement.getAttribute("value"), weightElement.getAttribute("text")));

        Element trainerElement = (Element) horseElement.getElementsByTagName("Trainer").item(0);
        this.setTrainer(new Trainer(trainerElement.getAttribute("nationality"), trainerElement.getAttribute("id"), trainerElement.getAttribute("name"), trainerElement.getAttribute("location")));

        Element ownerElement = (Element) horseElement.getElementsByTagName("Owner").item(0);
        this.setOwner(new Owner(ownerElement.getAttribute("name")));

        Element jockeyElement = (Element) horseElement.getElementsByTagName("Jockey").item(0);
        Jockey jockey = new Jockey(jockeyElement.getAttribute("id"), jockeyElement.getAttribute("name"));
        // This search is scoped to the jockey element; without an Allowance tag the Jockey keeps
        // the default Allowance its constructor created.
        Element allowanceElement = (Element) jockeyElement.getElementsByTagName("Allowance").item(0);
        if (allowanceElement != null) {
            jockey.setAllowance(new Allowance(allowanceElement.getAttribute("units"), allowanceElement.getAttribute("value")));
        }
        this.setJockey(jockey);

        Element jockeyColoursElement = (Element) horseElement.getElementsByTagName("JockeyColours").item(0);
        // The filename attribute goes first and the description second, matching the JockeyColours
        // constructor's order.
        this.setJockeyColours(new JockeyColours(jockeyColoursElement.getAttribute("filename"), jockeyColoursElement.getAttribute("description")));

        NodeList tackleList = horseElement.getElementsByTagName("Tackle");
        Tackle[] tcksl = new Tackle[tackleList.getLength()];
        for (int i = 0; i < tackleList.getLength(); i++) {
            Node n = tackleList.item(i);
            Element el = (Element) n;
            tcksl[i] = new Tackle(el.getAttribute("type"), el.getAttribute("count"));
        }
        this.setTackle(tcksl);

        Element colourElement = (Element) horseElement.getElementsByTagName("Colour").item(0);
        this.setColour(new Colour(colourElement.getAttribute("type")));

        Element sexElement = (Element) horseElement.getElementsByTagName("Sex").item(0);
        this.setSex(new Sex(sexElement.getAttribute("type")));

        NodeList breedingList = horseElement.getElementsByTagName("Breeding");
        // Each entry keeps the type, name, bred and yearBorn attributes as read, and Breeding tags
        // are matched at any depth below the horse.
        Breeding[] tcksb = new Breeding[breedingList.getLength()];
        for (int i = 0; i < breedingList.getLength(); i++) {
            Node n = breedingList.item(i);
            Element el = (Element) n;
            tcksb[i] = new Breeding(el.getAttribute("type"), el.getAttribute("name"), el.getAttribute("bred"), el.getAttribute("yearBorn"));
        }
        this.setBreeding(tcksb);

        Element foalDateElement = (Element) horseElement.getElementsByTagName("FoalDate").item(0);
        this.setFoalDate(new FoalDate(foalDateElement.getAttribute("date")));

        Element ratingElement = (Element) horseElement.getElementsByTagName("Rating").item(0);
        if (ratingElement != null) {
            this.setRating(new Rating(ratingElement.getAttribute("type"), ratingElement.getAttribute("value")));
        }

        Element travelledElement = (Element) horseElement.getElementsByTagName("Travelled").item(0);
        if (travelledElement != null) {
            this.setTravelled(new Travelled(travelledElement.getAttribute("units"), travelledElement.getAttribute("value")));
        }

        // The first Price tag at any depth becomes the forecast price from its numerator and
        // denominator; with none, ForecastPrice stays null.
        Element priceElement = (Element) horseElement.getElementsByTagName("Price").item(0);
        if (priceElement != null) {
            this.setForecastPrice(new ForecastPrice(priceElement.getAttribute("numerator"), priceElement.getAttribute("denominator")));
        }
    }

    /**
     * getAttribute returns an empty string for a missing attribute, so name, bred and id are never
     * null after init; Race keys its horse map by this name.
     */
    private void initAttr(Element horseElement) {
        this.set_name(horseElement.getAttribute("name"));
        this.set_bred(horseElement.getAttribute("bred"));
        this.set_id(horseElement.getAttribute("id"));
    }

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public Drawn getDrawn() {
        return Drawn;
    }

    public void setDrawn(Drawn Drawn) {
        this.Drawn = Drawn;
    }

    public RaceHistoryStat[] getRaceHistoryStat() {
        return RaceHistoryStat;
    }

    public void setRaceHistoryStat(RaceHistoryStat[] RaceHistoryStat) {
        this.RaceHistoryStat = RaceHistoryStat;
    }
}
