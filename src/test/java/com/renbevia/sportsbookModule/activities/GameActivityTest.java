/*
 * Exercises the live game screen against the test server for one Soccer game with Arsenal. The
 * first test reads the markets, the scoreboard and the shot stats. It then advances the server's
 * feed until the score rises, and checks that the stats and the pitch goal banner follow the side
 * that scored. The other two tests click the video radio button: a signed-in user gets a localhost
 * stream in the inline player and in the fullscreen player, while a guest gets a sign-in dialog.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.VideoView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.fragments.type.SportsbookScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.Host;

/** E5 open a game, E6 follow a live game, E7 its video stream. */
public class GameActivityTest extends SportsbookScreens {

    @Test
    public void liveGameShowsMarketsAndFollowsScoreStatsAndPitch() {
        GameActivity game = openLiveGame(enterAsGuest(), "Soccer", "Arsenal");
        assertEquals("Premier League", text(game, R.id.toolbar_title));
        ExpandableListView markets = game.findViewById(R.id.lv_exp);
        // Selecting the position just past the header rows scrolls the first market group into
        // view, so its texts are laid out when texts() reads the screen; run(300) gives the list
        // time to lay out.
        markets.setSelection(markets.getHeaderViewsCount());
        run(300);
        assertTrue(texts(game).containsAll(Arrays.asList("Match Result", "W1", "2.10", "X", "3.40", "W2", "3.30", "Total", "Over")));
        // Scrolling back to position 0 brings the header, with the scoreboard and stats, back into
        // view before its values are read.
        markets.setSelection(0);
        run(300);

        assertEquals("1", text(game, R.id.game_scoreboard_2_team1_value));
        assertEquals("0", text(game, R.id.game_scoreboard_2_team2_value));
        assertEquals("5", text(game, R.id.stat_soccer_shot_on_trg_team1_value));
        assertEquals("3", text(game, R.id.stat_soccer_shot_on_trg_team2_value));
        // the feed plays on until a goal falls
        for (int i = 0; i < 15 && score(game) == 1; i++) {
            // Each round advances the server by 60 and then waits up to 1500 for the total to pass
            // 1; after 15 rounds without a goal the loop ends and the assertion below fails.
            server.tick(60);
            Host.waitFor(() -> score(game) > 1, 1500);
        }
        assertEquals(2, score(game));
        // The side that scored decides the expected stats: if the first team now shows 2, its
        // shots on target go from 5 to 6; otherwise the second team's go from 3 to 4, and the
        // banner names Chelsea.
        boolean arsenal = text(game, R.id.game_scoreboard_2_team1_value).equals("2");
        assertEquals(arsenal ? "6" : "5", text(game, R.id.stat_soccer_shot_on_trg_team1_value));
        assertEquals(arsenal ? "3" : "4", text(game, R.id.stat_soccer_shot_on_trg_team2_value));
        assertTrue(text(game, R.id.soccer_center_text).contains(game.getString(R.string.goal)));
        assertEquals(arsenal ? "Arsenal" : "Chelsea", text(game, R.id.soccer_goal_team_name));
    }

    /**
     * Sums the two scoreboard values, so 1–0 gives 1; parseInt throws if either view holds
     * anything but digits, which fails the test.
     */
    private static int score(GameActivity game) {
        return Integer.parseInt(text(game, R.id.game_scoreboard_2_team1_value)) + Integer.parseInt(text(game, R.id.game_scoreboard_2_team2_value));
    }

    @Test
    public void videoPlaysTheLoopbackStreamInlineAndFullScreen() {
        // Signs in with an account here because the last test shows that a guest is refused the
        // video.
        GameActivity game = openLiveGame(signIn("demo", "Demo1234"), "Soccer", "Arsenal");
        // the stream config names the provider; its document gives the stream address
        assertTrue(waitFor(() -> String.valueOf(DataController.getInstance().getVideoUrl()).endsWith(".m3u8")));
        game.findViewById(R.id.radiobutton_video).performClick();
        VideoView video = game.findViewById(R.id.video_view);
        // Waits until the shadow player has been given a URI; the click alone does not guarantee
        // that it is set yet.
        assertTrue(waitFor(() -> shadowOf(video).getVideoURIString() != null));
        String stream = shadowOf(video).getVideoURIString();
        // The pattern allows http or https and any port, so the check does not depend on the port
        // the server listens on; the stream string is the assertion message.
        assertTrue(stream, stream.matches("https?://localhost:\\d+/video/v10001\\.m3u8"));
        assertTrue(video.isShown());

        game.findViewById(R.id.media_fullscreen_icon).performClick();
        VideoStreamFullscreenActivity full = next(VideoStreamFullscreenActivity.class);
        VideoView fullVideo = full.findViewById(R.id.video_view);
        // The fullscreen player must receive exactly the same URI string as the inline one.
        assertTrue(waitFor(() -> stream.equals(shadowOf(fullVideo).getVideoURIString())));
        assertTrue(fullVideo.isShown());
    }

    @Test
    public void videoAsksAGuestToSignIn() {
        GameActivity game = openLiveGame(enterAsGuest(), "Soccer", "Arsenal");
        game.findViewById(R.id.radiobutton_video).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertTrue(dialogTexts().contains(game.getString(R.string.dialog_signin)));
        // After the refusal, the "off" button must still be checked, so the selection did not move
        // to video.
        assertTrue(((com.rey.material.widget.RadioButton) game.findViewById(R.id.radiobutton_off)).isChecked());
    }
}
