package com.sylazo.pianopasitos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.os.SystemClock;

/** The rules the jobs rest on: scoring windows, skipping, the legend's ranges, pause time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class RulesTest {
    Game game;

    @Before
    public void launch() {
        game = new Game();
    }

    @After
    public void close() {
        game.close();
    }

    /** Waits for key i's next note, puts it at y and taps the key: returns the score that adds. */
    float hit(int key, float y) {
        Tecla tecla = game.key(key);
        assertTrue(game.waitUntil(3, () -> tecla.getNotas().size() > tecla.getCount()));
        float before = game.main.getPuntuacion();
        tecla.getNotas().get(tecla.getCount()).setY(y);
        game.tap(Game.KEY_X[key], 270);
        return game.main.getPuntuacion() - before;
    }

    @Test
    public void hitsScoreInsideTheirWindowsAndNotesAtOrBelow90AreSkippedUnlessHeld() {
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
        Tecla la = game.key(5);
        assertEquals(0, la.getCount());
        game.waitSeconds(0.01);
        assertEquals(1, la.getCount());

        assertTrue(game.waitUntil(2, () -> la.getNotas().size() == 2));
        game.down(1310, 270, 0);
        la.getNotas().get(1).setY(50);
        game.waitSeconds(0.01);
        assertEquals(1, la.getCount());
        la.getNotas().get(1).setY(50);
        game.up(1310, 270, 0);
        game.waitSeconds(0.01);
        assertEquals(2, la.getCount());
    }

    /** Ends a one-note song with the given score shares added up; returns the legend shown. */
    String legendFor(float... shares) {
        game.tap(835, 522);
        List<Main.Tempo> notes = game.main.getPlay().song;
        notes.subList(1, notes.size()).clear();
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
        float[][] scores = { { 25 }, { 25.01F }, { 50 }, { 50.01F }, { 99.99F }, new float[42] };
        java.util.Arrays.fill(scores[5], 100F / 42);
        int[] legends = { R.string.Mal, R.string.Medio, R.string.Medio, R.string.Bien, R.string.Bien, R.string.Excelente };
        for (int i = 0; i < scores.length; i++) {
            if (i > 0) {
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
        assertEquals(2800, SystemClock.uptimeMillis() - start, 30);
    }
}
