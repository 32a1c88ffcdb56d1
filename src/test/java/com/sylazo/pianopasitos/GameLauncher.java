package com.sylazo.pianopasitos;

import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches Main in landscape under Robolectric and plays the session file named by
 * -Dsession, with Android's log on the console. Run by the README's start command; the plain test
 * command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameLauncher {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Game game = new Game();
        String session = System.getProperty("session");
        if (session != null) {
            try (BufferedReader reader = Files.newBufferedReader(Paths.get(session))) {
                game.play(reader);
            }
        }
        game.close();
    }
}
