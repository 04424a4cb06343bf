/*
 * Holds one sportsbook game as Jackson binds it from snake_case keys, together with its markets,
 * score, live events and video data. A full snapshot is loaded through the setters. initMap then
 * indexes markets by id, and margeAllEvents groups markets that share a name into MarketMarged
 * entries. A later partial snapshot arrives as another Game and is folded in by update, which
 * merges the plain fields, applies market deletions, changes and additions, and keeps the grouped
 * view in step. Read-and-clear flags tell callers when stats or live events changed. Setting a
 * video URL resolves a playable stream for its provider, then asks the sports manager to refresh.
 */
package com.renbevia.sportsbookModule.entities;

import android.os.AsyncTask;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.SportType;
import com.renbevia.sportsbookModule.entities.asian.AsianMarketMarged;
import com.renbevia.sportsbookModule.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Unknown JSON keys are skipped, so partial update payloads bind without errors.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Game implements Comparable<Game> {

    private String id;
    private int gameNumber;
    private String team1Name;
    private String team2Name;
    /**
     * -1 means the payload did not carry a count; updateGame copies a count only when it differs
     * from -1.
     */
    private int marketsCount = -1;
    private int eventsCount = -1;
    private List<Market> market;
    private long startTs;
    private String formattedDateFull;
    private String formattedTime;
    private int isBlocked;
    /**
     * Lookup by market id, built by initMap. It must exist before update runs, because update
     * reads it without a null check.
     */
    private HashMap<String, Market> marketMap;
    private int type;
    @JsonProperty("is_itf")
    private boolean isITF;
    private VideoProviders providerType;
    private Object externalVideoUrl;
    private Competition competition;
    /**
     * Defaults to the literal text "null", not a null reference. Both video_id and video_id2 write
     * this field, so whichever setter Jackson calls last wins.
     */
    private String videoId = "null";
    private String videoId4 = "null";
    private LastEvent lastEvent;
    /**
     * Starts as a fresh Info, and setInfo dereferences its argument, so an update game always
     * carries a non-null info.
     */
    private Info info = new Info();
    private List<MarketMarged> marketMargeds;
    private boolean isMoreGamesOpened;
    private List<LiveEvent> liveEvents = new ArrayList<>();
    private String tvType = "";
    /**
     * Starts as a fresh Score, and setScore dereferences its argument, so the score branch in
     * updateGame runs on every update.
     */
    private Score score = new Score();
    private boolean deleted = false;
    private boolean isVideoExist = false;
    private boolean isAnimationExist = false;
    private int videoType;
    /**
     * -1 stands for an absent or non-numeric is_feed_available value.
     */
    private int isFeedAvailable = -1;
    /**
     * Starts true, so the first isNeedToUpdateStats call reports a change even before any update.
     */
    private boolean needToUpdateStats = true;
    private boolean needToUpdateScore = false;
    private String textInfo = "";
    private String addInfoName = "";
    private String addInfo = "";
    private List<AsianMarketMarged> asianMarkets;

    public boolean isMoreGamesOpened() {
        return isMoreGamesOpened;
    }

    public void setMoreGamesOpened(boolean moreGamesOpened) {
        this.isMoreGamesOpened = moreGamesOpened;
    }
    /**
     * Parses the XML and takes the text of the third matching element if there are more than two,
     * of the second if there are exactly two, otherwise of the first. It then strips all
     * whitespace. With no match, item(0) is null, the resulting exception is caught, and "" is
     * returned; any parse failure also returns "".
     */
    public static String getTagValue(String xml, String tagName) {

        String tagValue = "";

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = factory.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName(tagName);

            if (nodes.getLength() > 2) {
                tagValue = nodes.item(2).getTextContent();
            } else if (nodes.getLength() == 2) {
                tagValue = nodes.item(1).getTextContent();
            } else {
                tagValue = nodes.item(0).getTextContent();
            }

            tagValue = tagValue.replaceAll("\\s+", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return tagValue;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    @JsonProperty("is_feed_available")
    public void setIsFeedAvaildable(String s) {
        // Any is_feed_available key in the payload sets this flag, even when its value does not
        // parse.
        isAnimationExist = true;
        try {
            this.isFeedAvailable = Integer.parseInt(s);
        } catch (NumberFormatException ex) {
            this.isFeedAvailable = -1;
        }
    }

    public String getTextInfo() {
        return textInfo;
    }

    @JsonProperty("text_info")
    public void setTextInfo(String textInfo) {
        this.textInfo = textInfo;
    }

    public String getAddInfoName() {
        return addInfoName;
    }

    @JsonProperty("add_info_name")
    public void setAddInfoName(String addInfoName) {
        this.addInfoName = addInfoName;
    }

    public String getAddInfo() {
        return addInfo;
    }

    @JsonProperty("add_info")
    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }


    @JsonProperty("video_id2")
    public void setVideoId2(String videoId2) {
        // Null or empty values are ignored, so an empty video_id2 never overwrites an id set by
        // video_id.
        if (videoId2 != null && !videoId2.equals("")) {
            this.videoId = videoId2;
            // tvType defaults to "6" only when no tv_type was set earlier. A tv_type bound
            // afterwards still replaces it.
            if (tvType.isEmpty()) {
                setTvType("6");
            }
        }
    }

    public boolean isITF() {
        return isITF;
    }

    public void setITF(boolean ITF) {
        this.isITF = ITF;
    }

    public String getVideoId() {
        return videoId;
    }

    @JsonProperty("video_id")
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getVideoId4() {
        return videoId4;
    }

    @JsonProperty("video_id4")
    public void setVideoId4(String videoId4) {
        // Keeps the "null" default when the payload sends an empty or null id.
        if (videoId4 != null && !videoId4.equals("")) {
            this.videoId4 = videoId4;
        }
    }

    public Game() {
    }

    public Game(String gameId) {
        this.id = gameId;
    }

    /**
     * Links every market back to this game. market must be non-null here.
     */
    private void addCurrentGame() {
        for (Market m : market) {
            m.addCurrentGame(this);
        }
    }


    public String getFormattedTime() {
        return formattedTime;
    }

    public void setFormattedTime(String formattedTime) {
        this.formattedTime = formattedTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
        this.info.initInfo();
    }

    public String getTeam2Name() {
        return team2Name;
    }

    @JsonProperty("team2_name")
    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public int getMarketsCount() {
        return marketsCount;
    }

    @JsonProperty("markets_count")
    public void setMarketsCount(int marketsCount) {
        this.marketsCount = marketsCount;
    }

    public int getEventsCount() {
        return eventsCount;
    }

    @JsonProperty("events_count")
    public void setEventsCount(int eventsCount) {
        this.eventsCount = eventsCount;
    }

    public int getGameNumber() {
        return gameNumber;
    }

    /**
     * Game numbers arrive as strings; for example "12" gives 12, while "" or "A1" gives -1.
     */
    @JsonProperty("game_number")
    public void setGameNumber(String gameNumber) {
        try {
            this.gameNumber = Integer.parseInt(gameNumber);
        } catch (NumberFormatException ex) {
            this.gameNumber = -1;
        }
    }

    public long getStartTs() {
        return startTs;
    }

    /**
     * Formatting goes through DateUtils' shared state. The two getters must follow setDataTime
     * directly, or they could return another timestamp's text.
     */
    @JsonProperty("start_ts")
    public void setStartTs(long startTs) {
        DateUtils.setDataTime(startTs);
        this.formattedDateFull = DateUtils.getFormattedDateFull();
        this.formattedTime = DateUtils.getFormattedTime();

        this.startTs = startTs;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    @JsonProperty("team1_name")
    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public int getIsBlocked() {
        return isBlocked;
    }

    @JsonProperty("is_blocked")
    public void setIsBlocked(int isBlocked) {
        this.isBlocked = isBlocked;
    }

    public int getType() {
        return type;
    }

    /**
     * The live flag is derived here, and type 1 is the only value that marks a game as live.
     */
    public void setType(int type) {
        this.type = type;
        live = type == 1;
    }

    private boolean live;

    public List<Market> getMarket() {
        return market;
    }

    /**
     * Sorts the caller's list in place before storing it, so market order follows Market's natural
     * ordering. A null list fails at the sort.
     */
    public void setMarket(List<Market> market) {
        Collections.sort(market);
        this.market = market;
        addCurrentGame();
    }

    public String getFormattedDateFull() {
        return formattedDateFull;
    }

    public void setFormattedDateFull(String formattedDateFull) {
        this.formattedDateFull = formattedDateFull;
    }

    /**
     * Rebuilds the id index and asks each market to build its own. A game with no markets gets an
     * empty map rather than null, so update can still run.
     */
    public void initMap() {
        marketMap = new HashMap<>();

        if (getMarket() == null)
            return;

        for (Market m : getMarket()) {
            marketMap.put(m.getId(), m);
            m.initMap();
        }
    }

    /**
     * Merges the plain fields first, then walks the incoming markets by id. A deleted market
     * leaves the index and the list, and its events are removed from the group keyed by its type.
     * A group left with no events is dropped. An existing market is updated in place, and the
     * whole grouped view is rebuilt. An unknown market is indexed, merged into its group, appended
     * and linked to this game.
     */
    public void update(Game updateGame) {
        updateGame(updateGame);

        List<Market> updateMarkets = updateGame.getMarket();
        if (updateMarkets != null)
            for (Market updateMarket : updateMarkets) {
                Market market = marketMap.get(updateMarket.getId());
                if (market != null) {
                    if (updateMarket.isDeleted()) {
                        marketMap.remove(market.getId());
                        this.market.remove(market);
                        if (marketMargedMap != null) {
                            MarketMarged marketMarged = marketMargedMap.get(market.getType());
                            if (marketMarged != null) {
                                marketMarged.removeEvents(market.getEvent());
                                // A group that loses its last event is removed from both the list
                                // and the map so they stay in step.
                                if (marketMarged.getEvent().size() < 1) {
                                    marketMargeds.remove(marketMarged);
                                    marketMargedMap.remove(market.getType());
                                }
                            }
                        }
                    } else {
                        market.update(updateMarket);
                        // The grouping is rebuilt after each updated market, because an update may
                        // change events already merged into a group.
                        margeAllEvents();
                    }
                } else {
                    // The new market's own index is built before it is registered, so later
                    // updates can reach its events.
                    updateMarket.initMap();
                    marketMap.put(updateMarket.getId(), updateMarket);
                    margeNewEvents(updateMarket);
                    getMarket().add(updateMarket);
                    updateMarket.addCurrentGame(this);
                }
            }
    }

    /**
     * Set when an update brings live events, and cleared by isNeedToUpdateLiveEvents.
     */
    private boolean needToUpdateLiveEvents = false;

    private void updateGame(Game updateGame) {
        LastEvent updateLastEvent = updateGame.lastEvent;
        // A last event in the update marks stats as changed. It is merged into the existing one,
        // or adopted when there is none.
        if (updateLastEvent != null) {
            needToUpdateStats = true;
            if (this.lastEvent != null)
                this.lastEvent.update(updateLastEvent);
            else
                this.lastEvent = updateLastEvent;
        }

        // A non-empty list of live events replaces the stored list as a whole; an empty list keeps
        // the current events.
        if (updateGame.liveEvents.size() > 0) {
            needToUpdateLiveEvents = true;
            addLiveEvents(updateGame.liveEvents);
        }

        if (updateGame.getMarketsCount() != -1)
            this.marketsCount = updateGame.getMarketsCount();

        if (updateGame.getEventsCount() != -1)
            this.eventsCount = updateGame.getEventsCount();

        Info updateInfo = updateGame.info;
        if (updateInfo != null) {
            if (this.info != null)
                this.info.update(updateInfo);
            else
                this.info = updateInfo;
        }


        Score stats = updateGame.score;

        if (stats != null) {
            needToUpdateScore = true;

            if (this.score != null)
                this.score.update(stats);
            else
                this.score = stats;
        }


        // Empty or null strings mean the payload left the value unchanged, so the current text is
        // kept.
        String updateTextInfo = updateGame.textInfo;
        if (updateTextInfo != null && !updateTextInfo.equals("")) {
            this.textInfo = updateGame.textInfo;
        }
        String updateAddInfoName = updateGame.addInfoName;
        if (updateAddInfoName != null && !updateAddInfoName.equals("")) {
            this.addInfoName = updateGame.addInfoName;
        }

        String updateAddInfo = updateGame.addInfo;
        if (updateAddInfo != null && !updateAddInfo.equals("")) {
            this.addInfo = updateGame.addInfo;
        }
    }

    /**
     * Clears and refills the existing list instead of swapping references, so holders of
     * getLiveEvents see the new contents.
     */
    private void addLiveEvents(List<LiveEvent> updateLiveEvents) {
        liveEvents.clear();
        for (LiveEvent l : updateLiveEvents) {
            liveEvents.add(l);
        }
    }

    public LastEvent getLastEvent() {
        return lastEvent;
    }

    @JsonProperty("last_event")
    public void setLastEvent(LastEvent lastEvent) {
        this.lastEvent = lastEvent;
    }

    public Competition getCompetition() {
        return competition;
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
    }

    public String getTvType() {
        return tvType;
    }

    @JsonProperty("tv_type")
    public void setTvType(String tvType) {
        this.tvType = tvType;
    }


    /**
     * Groups keyed by market type (which margeAllEvents sets to the market name). It stays null
     * until margeAllEvents first runs.
     */
    private Map<String, MarketMarged> marketMargedMap;

    /**
     * Does nothing until margeAllEvents has built the groups. A market whose name matches a group
     * adds its events to that group and gives it its order; any other market starts a new group,
     * appended at the end.
     */
    public void margeNewEvents(Market updateMarket) {
        if (marketMargedMap == null) return;
        MarketMarged marketMarged = marketMargedMap.get(updateMarket.getName());
        if (marketMarged != null) {
            marketMarged.addEvents(updateMarket.getEvent());
            marketMarged.setOrder(updateMarket.getOrder());
        } else {
            marketMarged = new MarketMarged(updateMarket);
            marketMargeds.add(marketMarged);
            marketMargedMap.put(updateMarket.getName(), marketMarged);
        }
    }


    /**
     * Rebuilds the grouping from scratch over the sorted markets. Each market's type is set to its
     * name, so markets with the same name share one group. For example, two "Total" markets with
     * orders 2 and 5 become one group, and the group takes the order of whichever comes later in
     * sort order.
     */
    public void margeAllEvents() {
        marketMargeds = new ArrayList<>();
        marketMargedMap = new HashMap<>();

        MarketMarged marketMarged;
        Collections.sort(market);

        for (Market market : market) {
            market.setType(market.getName());
            marketMarged = marketMargedMap.get(market.getType());
            if (marketMarged != null) {
                marketMarged.addEvents(market.getEvent());
                marketMarged.setOrder(market.getOrder());
            } else {
                marketMarged = new MarketMarged(market);
                marketMargeds.add(marketMarged);
                marketMargedMap.put(market.getType(), marketMarged);
            }
        }
    }


    @Override
    public String toString() {
        return "";
    }

    @Override
    public int compareTo(Game another) {
        return (int) (startTs - another.startTs);
    }

    public List<MarketMarged> getMarketMarged() {
        return marketMargeds;
    }

    public void setMarketMarged(ArrayList<MarketMarged> marketMargeds) {
        this.marketMargeds = marketMargeds;
    }

    public void addCurrentCompetition(Competition competition) {
        this.competition = competition;
    }

    public void setCurrentGame(Competition competition) {
        this.competition = competition;
    }


    /**
     * Sorts the stored list in place on every read.
     */
    public List<LiveEvent> getLiveEvents() {
        Collections.sort(liveEvents);
        return liveEvents;
    }

    /**
     * Appends to the existing list instead of replacing it, so the initial list created in the
     * field initializer is kept.
     */
    @JsonProperty("live_events")
    public void setLiveEvents(List<LiveEvent> liveEvents) {
        for (LiveEvent l : liveEvents) {
            this.liveEvents.add(l);
        }
    }

    public Score getScore() {
        return score;
    }

    /**
     * The stats key binds here. The sets are initialised, and the total title comes from the sport
     * alias of DataController's current game, not from this game's competition.
     */
    @JsonProperty("stats")
    public void setScore(Score score) {
        this.score = score;
        this.score.initSets();
        if (DataController.getInstance().getCurrentGame() != null)
            this.score.setScoreTotalTitle(DataController.getInstance().getCurrentGame().getCompetition().getSportsTypesAlias());
    }

    public boolean isVideoExist() {
        return isVideoExist;
    }

    public void setIsVideoExist(boolean isVideoExist) {
        this.isVideoExist = isVideoExist;
    }

    /**
     * Worked out on each call rather than read from a field. It needs this game to be live, and
     * its competition, region and current sport to be set.
     */
    public boolean isAnimationExist() {
        return isLive() && SportType.isAnimationExist(getCompetition().getRegion().getCurrentSport().getId());

    }

    public int getIsFeedAvailable() {
        return isFeedAvailable;
    }

    /**
     * Read-and-clear: it returns the pending flag once and resets it, so a second call without an
     * update returns false.
     */
    public boolean isNeedToUpdateStats() {
        boolean need = needToUpdateStats;
        needToUpdateStats = false;
        return need;
    }


    public boolean isNeedToUpdateLiveEvents() {
        boolean need = needToUpdateLiveEvents;
        needToUpdateLiveEvents = false;
        return need;
    }

    public boolean isLive() {
        return live;
    }


    /**
     * Holds the raw value given to setVideoUrl until provider-specific resolution replaces it with
     * a stream URL.
     */
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Storing the URL starts stream resolution at once, so providerId must be set before this
     * call.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        getExternalVideoUrl();
    }

    /**
     * Picks the provider from providerId. For PERFORM and UNAS, the URL is fetched and parsed on
     * the calling thread. IMG hands the URL to RequestTask and returns. HORSE_RACING treats the
     * stored value as JSON text. On a caught failure, the original URL stays in place, and the
     * stream refresh still runs for the inline cases.
     */
    public void getExternalVideoUrl() {
        providerType = VideoProviders.getProvider(String.valueOf(providerId));
        switch (providerType) {
            case PERFORM:
            case UNAS:
                System.out.println("videoUrlPERFORM + " + videoUrl);
                try {
                    videoUrl = getViewUrlFromXmlData(videoUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (TransformerException e) {
                    e.printStackTrace();
                }
                DataController.getInstance().getSportsManager().updateVideoStream();
                break;
            case IMG:
                System.out.println("videoUrlIMG + " + videoUrl);
                new RequestTask().execute(videoUrl);
                break;
            case HORSE_RACING:
                System.out.println("videoUrlHORSE_RACING + " + videoUrl);
                videoUrl = getAdaptiveFromJson(videoUrl);
                DataController.getInstance().getSportsManager().updateVideoStream();
                break;
            default:
                break;
        }
    }

    /**
     * Downloads and parses the XML at the given address, serialises the document back to text, and
     * cuts from the first "https" up to the CDATA end that directly precedes the closing
     * streamLaunchCode tag. If either marker is missing, indexOf returns -1 and substring throws.
     */
    public String getViewUrlFromXmlData(String xmlData) throws IOException, ParserConfigurationException, SAXException, TransformerException {
        String result = "";
        URL url = new URL(xmlData);
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        InputStream in = url.openStream();
        Document doc;
        try {
            doc = documentBuilder.parse(in);
        } finally {
            in.close();
        }
        DOMSource domSource = new DOMSource(doc);
        StringWriter writer = new StringWriter();
        StreamResult streamResult = new StreamResult(writer);
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        transformer.transform(domSource, streamResult);
        result = writer.toString();
        result = result.substring(result.indexOf("https"), result.indexOf("]]>\n" + "</streamLaunchCode>"));
        return result;
    }

    /**
     * Returns the "adaptive" field of the JSON text. If the text is not valid JSON or lacks that
     * field, the input is returned unchanged.
     */
    private String getAdaptiveFromJson(String videoUrl) {
        try {
            JSONObject jsonObject = new JSONObject(videoUrl);
            return jsonObject.getString("adaptive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoUrl;
    }

    private int providerId;

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    private String getAttribute(String xml, String tag) {
        String result = "";
        try {
            DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            Document document = builder.parse(is);
            XPath xPath = XPathFactory.newInstance().newXPath();
            String expression = "//data/token[@url]";
            NodeList tokens = (NodeList) xPath.compile(expression).evaluate(document, XPathConstants.NODESET);
            for (int i = 0; i < tokens.getLength(); i++) {
                Node tokenNode = tokens.item(i);
                Node valueNode = tokenNode.getAttributes().getNamedItem("url");
                result = valueNode.getNodeValue();
            }

        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch

                (XPathExpressionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Fetches a provider response off the main thread. onPostExecute then turns it into videoUrl
     * according to providerType.
     */
    class RequestTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... uri) {
            // A new client is built and closed for each request.
            CloseableHttpClient httpClient = HttpClientBuilder.create().build();
            CloseableHttpResponse httpResponse = null;
            String responseString = null;
            try {
                httpResponse = httpClient.execute(new HttpGet(uri[0]));
                StatusLine statusLine = httpResponse.getStatusLine();
                // Only status 200 yields a body, decoded with the platform default charset. Any
                // other status closes the content and throws, which the catch turns into a null
                // result.
                if (statusLine.getStatusCode() == 200) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    httpResponse.getEntity().writeTo(out);
                    responseString = out.toString();
                    out.close();
                } else {
                    httpResponse.getEntity().getContent().close();
                    throw new IOException(statusLine.getReasonPhrase());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (httpResponse != null) httpResponse.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return responseString;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                switch (providerType) {
                    case PERFORM:
                        videoUrl = getTagValue(result, "streamLaunchCode");
                        DataController.getInstance().getSportsManager().updateVideoStream();
                        break;
                    case UNAS:
                        videoUrl = getAttribute(result, "url");
                        DataController.getInstance().getSportsManager().updateVideoStream();
                        break;
                    case IMG:
                        JSONObject jsonObject = new JSONObject(result);
                        videoUrl = jsonObject.getString("hlsUrl");
                        DataController.getInstance().getSportsManager().updateVideoStream();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<AsianMarketMarged> getAsianMarkets() {
        return asianMarkets;
    }

    public void setAsianMarkets(List<AsianMarketMarged> asianMarkets) {
        this.asianMarkets = asianMarkets;
    }
}
