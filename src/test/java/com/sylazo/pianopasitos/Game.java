package com.sylazo.pianopasitos;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.google.android.gms.ads.AdView;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plays the host's part for Main under Robolectric: launches it as a device would, touches its
 * surface view at the game's coordinates (1920 x 1080, y up), runs its clock in step with real
 * time, and reads what its screen holds. Used by GameLauncher and the tests.
 */
public class Game {
    static final float WIDTH = 1920F, HEIGHT = 1080F;
    static final float[] KEY_X = { 148, 384, 616, 849, 1079, 1310, 1541, 1773 };
    private static final long FRAME_MILLIS = 10;

    final ActivityController<Main> controller;
    final Main main;
    private final TreeMap<Integer, float[]> pointers = new TreeMap<>();
    private boolean left;

    /** Creates, starts and resumes Main: its own code loads the resources, builds the scene and starts the engine. */
    public Game() {
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        waitSeconds(0.05);
    }

    public Scene scene() {
        return main.getEngine().getScene();
    }

    public void down(float x, float y, int pointer) {
        pointers.put(pointer, new float[] { x, y });
        touch(pointers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, pointer);
    }

    public void move(float x, float y, int pointer) {
        pointers.put(pointer, new float[] { x, y });
        touch(MotionEvent.ACTION_MOVE, pointer);
    }

    public void up(float x, float y, int pointer) {
        pointers.put(pointer, new float[] { x, y });
        touch(pointers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, pointer);
        pointers.remove(pointer);
    }

    public void tap(float x, float y) {
        down(x, y, 0);
        up(x, y, 0);
    }

    private void touch(int action, int pointer) {
        View view = find(main.getWindow().getDecorView(), RenderSurfaceView.class);
        int count = pointers.size(), index = pointers.headMap(pointer).size();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        int i = 0;
        for (Integer id : pointers.keySet()) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = id;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers.get(id)[0] / WIDTH * view.getWidth();
            coords[i].y = (1 - pointers.get(id)[1] / HEIGHT) * view.getHeight();
            i++;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Runs the game for the given seconds: the main looper idled a frame at a time, in step with real time. */
    public void waitSeconds(double seconds) {
        long start = System.nanoTime(), frames = Math.round(seconds * 1000 / FRAME_MILLIS);
        for (long frame = 1; frame <= frames; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
            long late = start + frame * FRAME_MILLIS * 1_000_000 - System.nanoTime();
            if (late > 0) {
                try {
                    Thread.sleep(late / 1_000_000, (int) (late % 1_000_000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** Runs the game until the condition holds, at most the given seconds; says whether it held. */
    public boolean waitUntil(double seconds, BooleanSupplier condition) {
        for (double waited = 0; waited < seconds; waited += FRAME_MILLIS / 1000.0) {
            if (condition.getAsBoolean()) {
                return true;
            }
            waitSeconds(FRAME_MILLIS / 1000.0);
        }
        return condition.getAsBoolean();
    }

    /** The player leaves (home button): the activity is paused and stopped. */
    public void leave() {
        controller.userLeaving().pause().stop();
        left = true;
    }

    /** The player comes back. */
    public void back() {
        controller.restart().start().resume();
        left = false;
        waitSeconds(0.05);
    }

    /** The dialog shown over the game, or null. */
    public Scene dialog() {
        return scene().getChildScene();
    }

    /** The entities shown: the scene's, then the dialog's, each in the order drawn. */
    public List<Entity> entities() {
        List<Entity> all = new ArrayList<>(scene().getChildren());
        if (dialog() != null) {
            all.addAll(dialog().getChildren());
        }
        return all;
    }

    /** The topmost shown entity of the type whose bounds hold the point, or null. */
    public <T extends Entity> T at(float x, float y, Class<T> type) {
        List<Entity> all = entities();
        for (int i = all.size() - 1; i >= 0; i--) {
            Entity entity = all.get(i);
            if (type.isInstance(entity) && Math.abs(x - entity.getX()) <= entity.getWidth() / 2
                    && Math.abs(y - entity.getY()) <= entity.getHeight() / 2) {
                return type.cast(entity);
            }
        }
        return null;
    }

    /** Key i, from 0 (Do) to 7 (Do'). */
    public Tecla key(int i) {
        return at(KEY_X[i], 270, Tecla.class);
    }

    public boolean shows(String image) {
        return entities().stream().anyMatch(e -> e instanceof Sprite && image.equals(((Sprite) e).getTextureRegion().toString()));
    }

    /** The texts shown, in the order drawn. */
    public List<String> texts() {
        return entities().stream().filter(e -> e instanceof Text).map(e -> ((Text) e).getText().toString()).collect(Collectors.toList());
    }

    public int tile(float x, float y) {
        return at(x, y, TiledSprite.class).getCurrentTileIndex();
    }

    public boolean bannerShown() {
        return find(main.getWindow().getDecorView(), AdView.class).isShown();
    }

    /** One line an entity: kind, image or text, centre, tile; the activities started since the last call; the banner's state. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("background ").append(scene().getBackground().getSprite().getTextureRegion()).append('\n');
        for (Entity entity : entities()) {
            out.append(entity.getParent() == scene() ? "" : "dialog ").append(entity.getClass().getSimpleName()).append(' ');
            out.append(entity instanceof Text ? "\"" + ((Text) entity).getText() + "\"" : ((Sprite) entity).getTextureRegion());
            out.append(String.format(Locale.ROOT, " at %.0f,%.0f", entity.getX(), entity.getY()));
            if (entity instanceof TiledSprite) {
                out.append(" tile ").append(((TiledSprite) entity).getCurrentTileIndex());
            }
            out.append('\n');
        }
        for (Intent opened; (opened = shadowOf(main).getNextStartedActivity()) != null;) {
            out.append("opened ").append(opened.getAction()).append(' ').append(opened.getData()).append('\n');
        }
        return out.append("banner ").append(bannerShown() ? "shown" : "hidden").append('\n').toString();
    }

    /** Plays a session, a command a line; a line it can't read is reported and skipped. */
    public void play(BufferedReader session) throws IOException {
        for (String line; (line = session.readLine()) != null;) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] word = line.trim().split("\\s+");
            try {
                switch (word[0]) {
                    case "down": down(Float.parseFloat(word[1]), Float.parseFloat(word[2]), pointer(word)); break;
                    case "move": move(Float.parseFloat(word[1]), Float.parseFloat(word[2]), pointer(word)); break;
                    case "up": up(Float.parseFloat(word[1]), Float.parseFloat(word[2]), pointer(word)); break;
                    case "tap": tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                    case "wait": waitSeconds(Double.parseDouble(word[1])); break;
                    case "screen": System.out.print(screen()); break;
                    case "leave": leave(); break;
                    case "back": back(); break;
                    default: throw new IllegalArgumentException("unknown command");
                }
            } catch (RuntimeException e) {
                System.out.println("skipped line \"" + line + "\": " + e);
            }
        }
    }

    /** The pointer a touch line names, 0 where it names none. */
    private static int pointer(String[] word) {
        return word.length > 3 ? Integer.parseInt(word[3]) : 0;
    }

    /** Ends the song threads the game left, as the end of its process would. */
    @SuppressWarnings("deprecation")
    public void close() {
        if (!left) {
            controller.pause();
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof Main.Play) {
                thread.stop();
            }
        }
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
