/*
 * Tests Main as a player would, under Robolectric in landscape. Each test gets a fresh Game in
 * launch and closes it in close, so every test starts with Main created, started and resumed, and
 * no song thread outlives its test. Tests touch game coordinates (1920 x 1080, y up), advance the
 * clock with waitSeconds or waitUntil, and read back button tiles, key notes, texts, shown images
 * and the log tags "Ads", "Mint" and "Sound". The helpers nextNote, hit and legendFor build on one
 * another to steer a song's notes into chosen scoring cases.
 */
package com.sylazo.pianopasitos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

/**
 * One test a job of the game, driven by touches as a player would, then the rules the jobs rest on:
 * scoring windows, skipping, the legend's ranges, pause time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MainTest {
    /**
     * Centres of the three look buttons. Tile 0 marks the selected look and tile 1 the others, and
     * the first look is selected at launch.
     */
    static final float[][] LOOKS = { { 310, 520 }, { 500, 522 }, { 650, 530 } };
    /**
     * The x of the five song buttons, all at y 522. Tile 1 means unselected; 835 starts Los
     * pollitos, the song the scoring tests rely on.
     */
    static final float[] SONG_X = { 835, 995, 1155, 1315, 1475 };

    /**
     * Replaced by launch before each test, and again mid-test by theLegendFollowsTheScoreRange.
     */
    Game game;

    @Before
    public void launch() {
        game = new Game();
    }

    /**
     * The null check covers a launch that threw before assigning game. Game.close pauses Main if
     * it is still resumed, then stops every leftover Main.Play thread.
     */
    @After
    public void close() {
        if (game != null) {
            game.close();
        }
    }

    /**
     * Only the messages for the tag, in the order they were logged.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * The topmost Text whose bounds hold (150, 930) is the running score, formatted like "2.08%".
     */
    String score() {
        return game.at(150, 930, Text.class).getText().toString();
    }

    /**
     * One tile index per button, in the array's order.
     */
    List<Integer> tiles(float[][] buttons) {
        return Arrays.stream(buttons).map(b -> game.tile(b[0], b[1])).collect(Collectors.toList());
    }

    /**
     * Start look gives tile 6, a held key 7, and the second and third looks 4 and 2.
     */
    void assertKeysOnTile(int tile) {
        for (int i = 0; i < 8; i++) {
            assertEquals(tile, game.key(i).getCurrentTileIndex());
        }
    }

    void assertSongButtonsUnselected() {
        for (float x : SONG_X) {
            assertEquals(1, game.tile(x, 522));
        }
    }

    @Test
    public void startShowsTheBoardInTheStarLookWithTheBannerHidden() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.main.getRequestedOrientation());
        assertNotEquals(0, game.main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = Game.find(game.main.getWindow().getDecorView(), RenderSurfaceView.class);
        assertTrue(view.getWidth() > view.getHeight());

        String screen = game.screen();
        assertTrue(screen.startsWith("background gfx/bg_piano.jpg\nSprite gfx/tablero/tablero_base.png at 960,318\n"));
        assertEquals(List.of(0, 1, 1), tiles(LOOKS));
        assertSongButtonsUnselected();
        assertTrue(game.shows("gfx/tablero/Canc/boton plus3.png"));
        assertKeysOnTile(6);
        // Splitting with limit -1 keeps a trailing empty piece, so the piece count minus one is
        // the number of "cilindros/" images in the dump.
        assertEquals(8, screen.split("cilindros/", -1).length - 1);
        assertFalse(game.shows("gfx/boton_Stop.png"));
        assertFalse(game.bannerShown());
        // The interstitial is requested before the banner, and neither is shown.
        assertEquals(List.of("interstitial requested for " + game.main.getString(R.string.intersticial_ad),
                "banner 320x50 requested for " + game.main.getString(R.string.banner_ad)), logs("Ads"));
        assertEquals(List.of("session started in environment Staging"), logs("Mint"));
    }

    @Test
    public void keysPlayTheirNotesWhileHeldAndReleaseWhenLiftedOrSlidOff() {
        // The second down goes out as ACTION_POINTER_DOWN, so both keys are held at once.
        game.down(148, 270, 0);
        game.down(1773, 270, 1);
        assertEquals(7, game.key(0).getCurrentTileIndex());
        assertEquals(7, game.key(7).getCurrentTileIndex());
        game.up(148, 270, 0);
        assertEquals(6, game.key(0).getCurrentTileIndex());
        assertEquals(7, game.key(7).getCurrentTileIndex());

        // Sliding pointer 1 to y 500 leaves key 7 and releases it; sliding back to y 300 presses
        // it again.
        game.move(1773, 500, 1);
        assertEquals(6, game.key(7).getCurrentTileIndex());
        game.move(1773, 300, 1);
        assertEquals(7, game.key(7).getCurrentTileIndex());
        game.up(1773, 300, 1);
        assertEquals(6, game.key(7).getCurrentTileIndex());

        for (int i = 1; i < 7; i++) {
            game.tap(Game.KEY_X[i], 270);
        }
        // Do and Do' come from the two downs, the second Do' from sliding back onto key 7, and Re
        // to Si from the six taps.
        assertEquals(List.of("Do", "Do'", "Do'", "Re", "Mi", "Fa", "Sol", "La", "Si"), logs("Sound").stream()
                .map(log -> log.replace("play vfx/", "").replace(".wav", "")).collect(Collectors.toList()));
    }

    @Test
    public void lookButtonsSelectThemselvesAndPutTheKeysOnTheirTile() {
        // The order starts with look 1 because look 0 is already selected, so every tap changes
        // the selection. keyTiles is indexed by look.
        int[] order = { 1, 2, 0 }, keyTiles = { 6, 4, 2 };
        for (int look : order) {
            game.tap(LOOKS[look][0], LOOKS[look][1]);
            for (int other = 0; other < 3; other++) {
                assertEquals(other == look ? 0 : 1, game.tile(LOOKS[other][0], LOOKS[other][1]));
            }
            assertKeysOnTile(keyTiles[look]);
        }
    }

    @Test
    public void aSongDropsItsNotesOntoTheirKeysInTheChosenLook() throws InterruptedException {
        game.tap(500, 522);
        // Look 1 is chosen before the song, so its tiles apply while the song plays.
        game.tap(995, 522);
        assertEquals(0, game.tile(995, 522));
        assertTrue(game.shows("gfx/boton_Stop.png"));
        assertEquals("0.00%", score());
        // Another song button and the plus button are ignored while a song plays: 835 stays
        // unselected and no activity starts.
        game.tap(835, 522);
        game.tap(1635, 522);
        assertEquals(1, game.tile(835, 522));
        assertNull(shadowOf(game.main).getNextStartedActivity());

        game.waitSeconds(0.6);
        assertEquals(0, game.key(0).getNotas().size());
        // The song thread has spawned its first note by now, but the note joins the key and the
        // scene only on the engine's next update.
        Thread.sleep(900);
        assertEquals(0, game.key(0).getNotas().size());
        assertFalse(game.shows("gfx/Notas/do.png"));
        assertTrue(game.waitUntil(3, () -> game.key(4).getNotas().size() == 1));
        List<Sprite> notes = List.of(game.key(0).getNotas().get(0), game.key(0).getNotas().get(1),
                game.key(4).getNotas().get(0));
        assertEquals(List.of("gfx/Notas/do.png", "gfx/Notas/do.png", "gfx/Notas/sol.png"),
                notes.stream().map(note -> note.getTextureRegion().toString()).collect(Collectors.toList()));
        assertEquals(List.of(148F, 148F, 1076F), notes.stream().map(Sprite::getX).collect(Collectors.toList()));
        // Notes fall with y decreasing, so the earlier of key 0's two Do notes sits lower.
        assertTrue(notes.get(0).getY() < notes.get(1).getY());
        // Key 4's Sol has just spawned and is still above the top edge at y 1080.
        assertTrue(notes.get(2).getY() > 1080);
        assertTrue(game.shows("gfx/estela.png"));
    }

    @Test
    public void hitsScoreByHowCloseTheNoteIsAndMissedNotesAreSkipped() {
        game.tap(835, 522);
        // A note between y 160 and 270 scores perfect, 100/48 of the total: 2.0833 shows as
        // "2.08%".
        Sprite doNote = nextNote(0, 250);
        assertTrue(doNote.getY() >= 160);
        game.tap(148, 270);
        assertEquals("2.08%", score());
        assertTrue(game.shows("gfx/push_perfect.png"));

        Sprite reNote = nextNote(1, 420);
        // Above 270 the hit counts as good, 70/48 = 1.4583, so the score is 2.0833 + 1.4583 =
        // 3.5417, shown as "3.54%".
        assertTrue(reNote.getY() > 270);
        game.tap(384, 270);
        assertEquals("3.54%", score());
        assertTrue(game.shows("gfx/push_good.png"));

        Tecla mi = game.key(2);
        // Once Mi's note reaches y 90 the key skips it (count 1), and a later tap adds nothing.
        assertTrue(game.waitUntil(4, () -> mi.getCount() == 1));
        assertTrue(mi.getNotas().get(0).getY() <= 90);
        game.tap(616, 270);
        assertEquals("3.54%", score());
    }

    /** Waits until key i's first note has fallen to y. */
    Sprite nextNote(int key, float y) {
        // Fails the test if no note reaches y within 5 s; returns the note still on the key.
        Tecla tecla = game.key(key);
        assertTrue(game.waitUntil(5, () -> !tecla.getNotas().isEmpty() && tecla.getNotas().get(0).getY() <= y));
        return tecla.getNotas().get(0);
    }

    /**
     * The notes on all eight keys; a rise means the song thread has added one.
     */
    int notesSpawned() {
        int spawned = 0;
        for (int i = 0; i < 8; i++) {
            spawned += game.key(i).getNotas().size();
        }
        return spawned;
    }

    @Test
    public void stopPausesTheSongPlayResumesItAndResetEndsIt() throws InterruptedException {
        game.tap(835, 522);
        // Stopped 0.53 s into the first Sol's 0.8 s wait: the next note is due 0.27 s after play.
        nextNote(0, 250);
        game.tap(148, 270);
        Sprite reNote = game.key(1).getNotas().get(0);

        // (1770, 930) is the stop/play button; stopping opens a dialog with play and reset and
        // shows the banner.
        game.tap(1770, 930);
        assertTrue(game.shows("gfx/boton_play.png") && game.shows("gfx/reset.png"));
        assertTrue(game.bannerShown());
        float y = reNote.getY();
        int spawned = notesSpawned();
        game.waitSeconds(1);
        // A stopped song neither moves its notes nor spawns new ones.
        assertEquals(y, reNote.getY(), 0);
        assertEquals(spawned, notesSpawned());

        game.tap(1770, 930);
        assertNull(game.dialog());
        assertFalse(game.bannerShown());
        game.waitSeconds(0.1);
        assertEquals(spawned, notesSpawned());
        game.waitSeconds(0.4);
        assertTrue(reNote.getY() < y);
        assertTrue(notesSpawned() > spawned);

        // Kept before reset clears getPlay, so the test can join the thread and check that it
        // ended.
        Main.Play song = game.main.getPlay();
        game.tap(1770, 930);
        // Reset, tapped from the stop dialog, ends the thread, clears texts, score, selection and
        // every key's notes.
        game.tap(1620, 930);
        song.join(1000);
        assertFalse(song.isAlive());
        assertNull(game.dialog());
        assertFalse(game.bannerShown());
        assertFalse(game.shows("gfx/boton_Stop.png"));
        assertEquals(List.of(), game.texts());
        assertEquals(0, game.main.getPuntuacion(), 0);
        assertNull(game.main.getPlay());
        assertSongButtonsUnselected();
        for (int i = 0; i < 8; i++) {
            assertEquals(0, game.key(i).getNotas().size());
        }
        game.tap(995, 522);
        assertEquals(0, game.tile(995, 522));
    }

    @Test
    public void aLookChosenDuringASongAsksWhetherToEndIt() {
        game.tap(835, 522);
        game.waitSeconds(1.2);
        // Tapping a look mid-song pauses the song and opens a dialog whose second text asks
        // whether to continue.
        game.tap(650, 530);
        assertEquals(List.of(game.main.getString(R.string.continueText)), game.texts().subList(1, 2));
        assertTrue(game.shows("gfx/ok.png") && game.shows("gfx/cancel.png") && game.shows("gfx/continue.png"));
        assertTrue(game.bannerShown());
        assertFalse(game.main.getPlay().getRunning());

        // (860, 440) closes the dialog and resumes the song with the look unchanged.
        game.tap(860, 440);
        assertNull(game.dialog());
        assertFalse(game.bannerShown());
        assertTrue(game.main.getPlay().getRunning());
        assertEquals(List.of(0, 1, 1), tiles(LOOKS));
        assertKeysOnTile(6);

        game.tap(650, 530);
        // (1060, 440) ends the song and then applies the chosen look, putting the keys on tile 2.
        game.tap(1060, 440);
        assertNull(game.dialog());
        assertNull(game.main.getPlay());
        assertFalse(game.shows("gfx/boton_Stop.png"));
        assertSongButtonsUnselected();
        assertEquals(List.of(1, 1, 0), tiles(LOOKS));
        assertKeysOnTile(2);
    }

    /** Starts Los pollitos and drops all its notes but the first. */
    void startPollitosCutToOneNote() {
        // The cut edits the same list the new song thread reads, so only the first note plays.
        game.tap(835, 522);
        List<Main.Tempo> notes = game.main.getPlay().song;
        notes.subList(1, notes.size()).clear();
    }

    @Test
    public void theEndShowsScoreAndLegendThenEveryThirdSongAnInterstitial() throws InterruptedException {
        String[] scores = { "0.00%", "70.00%", "100.00%" };
        int[] legends = { R.string.Mal, R.string.Bien, R.string.Excelente };
        // One-note songs: y 80 is skipped (0%), 400 is good (70%), and 200 is perfect (100%),
        // giving Mal, Bien and Excelente.
        float[] noteY = { 80, 400, 200 };
        for (int song = 0; song < 3; song++) {
            // Checked before each of the three songs, so no interstitial is shown before the third
            // ends.
            assertFalse(logs("Ads").contains("interstitial shown for YOUR_INTERSTITIAL_AD_UNIT_ID"));
            startPollitosCutToOneNote();
            Main.Play play = game.main.getPlay();
            Tecla red = game.key(0);
            assertTrue(game.waitUntil(3, () -> !red.getNotas().isEmpty()));
            red.getNotas().get(0).setY(noteY[song]);
            if (song > 0) {
                game.tap(148, 270);
            }
            // The end of the song removes the stop button, then the score shows twice along with
            // the legend.
            assertTrue(game.waitUntil(2, () -> !game.shows("gfx/boton_Stop.png")));
            assertTrue(game.waitUntil(2, () -> game.texts().size() == 3));
            assertEquals(List.of(scores[song], scores[song], game.main.getString(legends[song])), game.texts());
            List<Entity> texts = game.entities().stream().filter(e -> e instanceof Text).collect(Collectors.toList());
            assertTrue(texts.get(1).getY() > texts.get(2).getY() && texts.get(2).getY() > Game.HEIGHT / 2);

            // Within 6 s the end screen clears by itself and getPlay becomes null.
            assertTrue(game.waitUntil(6, () -> game.main.getPlay() == null));
            play.join(1000);
            assertFalse(play.isAlive());
            assertEquals(List.of(), game.texts());
            assertEquals(0, game.main.getPuntuacion(), 0);
            assertSongButtonsUnselected();
        }
        List<String> ads = logs("Ads");
        // Showing uses up the loaded interstitial, and the game then requests the next one.
        assertEquals(List.of("interstitial shown for YOUR_INTERSTITIAL_AD_UNIT_ID",
                "interstitial requested for YOUR_INTERSTITIAL_AD_UNIT_ID"), ads.subList(ads.size() - 2, ads.size()));

        // A look confirmed while the score shows ends that song as reset does; the next song then
        // keeps its score, selection and stop button when the old legend fades.
        startPollitosCutToOneNote();
        assertTrue(game.waitUntil(6, () -> game.texts().size() == 3));
        game.tap(650, 530);
        game.tap(1060, 440);
        game.tap(995, 522);
        assertTrue(game.waitUntil(6, () -> game.texts().equals(List.of("0.00%"))));
        game.waitSeconds(0.1);
        assertEquals(0, game.tile(995, 522));
        game.tap(1770, 930);
        assertTrue(game.shows("gfx/boton_play.png") && game.shows("gfx/reset.png"));
    }

    @Test
    public void plusOpensTheStoreOrSaysItCannot() {
        game.tap(1635, 522);
        Intent intent = shadowOf(game.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.pianogame2"), intent.getData());

        // With activity checking on, an intent nothing handles fails, and the game answers with a
        // toast.
        shadowOf(game.main.getApplication()).checkActivities(true);
        game.tap(1635, 522);
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingMidSongPausesItBehindTheDialogUntilPlay() {
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        game.tap(835, 522);
        // Left 0.6 s into the first Sol's 0.8 s wait: the next note is due 0.2 s after play.
        Sprite note = nextNote(0, 218);
        game.leave();
        int spawned = notesSpawned();
        // Cleared so the test can check that back() hides the system bars again.
        game.main.getWindow().getDecorView().setSystemUiVisibility(0);
        game.back();
        assertEquals(hidden, game.main.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        // Coming back mid-song shows the pause dialog, and the song stays still until play.
        assertTrue(game.shows("gfx/boton_play.png") && game.shows("gfx/reset.png"));
        float y = note.getY();
        game.waitSeconds(0.5);
        assertEquals(y, note.getY(), 0);

        game.tap(1770, 930);
        assertNull(game.dialog());
        game.waitSeconds(0.1);
        assertTrue(note.getY() < y);
        assertEquals(spawned, notesSpawned());
        game.waitSeconds(0.3);
        assertTrue(notesSpawned() > spawned);

        // A pause and resume while playing stops the song again behind the dialog.
        game.controller.pause().resume();
        assertTrue(game.shows("gfx/boton_play.png") && game.shows("gfx/reset.png"));
        assertFalse(game.main.getPlay().getRunning());
    }

    /** Waits for key i's next note, puts it at y and taps the key: returns the score that adds. */
    float hit(int key, float y) {
        // getCount is how many of the key's notes are already handled, so it indexes the next one.
        Tecla tecla = game.key(key);
        assertTrue(game.waitUntil(3, () -> tecla.getNotas().size() > tecla.getCount()));
        float before = game.main.getPuntuacion();
        // The note is placed just before the tap, so its y decides the score.
        tecla.getNotas().get(tecla.getCount()).setY(y);
        game.tap(Game.KEY_X[key], 270);
        return game.main.getPuntuacion() - before;
    }

    @Test
    public void hitsScoreInsideTheirWindowsAndNotesAtOrBelow90AreSkippedUnlessHeld() {
        // Windows: 160 to 270 is perfect; above 90 up to 160, and above 270 up to 440, is good;
        // 440.5 and 90 score nothing.
        float perfect = 100F / 48, good = 70F / 48;
        game.tap(835, 522);
        assertEquals(perfect, hit(0, 270), 1e-4);
        assertEquals(good, hit(1, 270.5F), 1e-4);
        assertEquals(perfect, hit(2, 160), 1e-4);
        assertEquals(good, hit(3, 159.5F), 1e-4);
        assertEquals(good, hit(4, 440), 1e-4);
        assertEquals(good, hit(4, 90.5F), 1e-4);
        assertEquals(0, hit(5, 440.5F), 0);
        assertEquals(0, hit(5, 90), 0);
        // A tap on a note at y 90 does not handle it; the skip comes on the next engine update.
        Tecla la = game.key(5);
        assertEquals(0, la.getCount());
        // 0.02 s holds at least one engine update (one every 13 ms at 80 per second).
        game.waitSeconds(0.02);
        assertEquals(1, la.getCount());

        assertTrue(game.waitUntil(2, () -> la.getNotas().size() == 2));
        // While the key is held a note at y 50 is not skipped. The y is set again because the note
        // fell during the wait, and the release lets the skip happen.
        game.down(1310, 270, 0);
        la.getNotas().get(1).setY(50);
        game.waitSeconds(0.02);
        assertEquals(1, la.getCount());
        la.getNotas().get(1).setY(50);
        game.up(1310, 270, 0);
        game.waitSeconds(0.02);
        assertEquals(2, la.getCount());
    }

    /** Ends a one-note song with the given score shares added up; returns the legend shown. */
    String legendFor(float... shares) {
        // The one-note hit ends the song; initPuntos then clears the score, so only the given
        // shares count.
        startPollitosCutToOneNote();
        hit(0, 200);
        game.main.initPuntos();
        for (float share : shares) {
            game.main.setPuntos(share);
        }
        assertTrue(game.waitUntil(3, () -> game.texts().size() == 3));
        return game.texts().get(2);
    }

    @Test
    public void theLegendFollowsTheScoreRange() {
        // Boundaries: 25 gives Mal, 25.01 and 50 give Medio, 50.01 and 99.99 give Bien, and 42
        // shares of 100/42 give Excelente.
        float[][] scores = { { 25 }, { 25.01F }, { 50 }, { 50.01F }, { 99.99F }, new float[42] };
        Arrays.fill(scores[5], 100F / 42);
        int[] legends = { R.string.Mal, R.string.Medio, R.string.Medio, R.string.Bien, R.string.Bien, R.string.Excelente };
        for (int i = 0; i < scores.length; i++) {
            if (i > 0) {
                // Each case plays a song to its end, so it gets a new Game after closing the last
                // one.
                game.close();
                game = new Game();
            }
            assertEquals(game.main.getString(legends[i]), legendFor(scores[i]));
        }
    }

    @Test
    public void pausesWithinOneNoteAddUp() {
        game.tap(995, 522);
        Tecla red = game.key(0);
        assertTrue(game.waitUntil(3, () -> red.getNotas().size() == 1));
        // Timed from the first note's arrival until the second note's.
        long start = SystemClock.uptimeMillis();
        game.waitSeconds(0.3);
        game.tap(1770, 930);
        game.waitSeconds(1);
        game.tap(1770, 930);
        game.waitSeconds(0.2);
        game.tap(1770, 930);
        game.waitSeconds(1);
        game.tap(1770, 930);
        assertTrue(game.waitUntil(2, () -> red.getNotas().size() == 2));
        // The song runs 0.3 + 0.2 s between the pauses and about 0.3 s after them, and the two
        // pauses add 2 s, totalling about 2.8 s.
        assertEquals(2800, SystemClock.uptimeMillis() - start, 50);
    }
}
