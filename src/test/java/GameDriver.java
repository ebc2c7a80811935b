import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: runs GameMIDlet in MicroEmulator with no window, started by org.microemu.app.Headless
 * (with its in-memory record store), and drives the canvas the way the phone does.
 */
final class GameDriver {
    final GameMIDlet midlet;
    final GameCanvas canvas;

    private GameDriver() {
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        Display display = Display.getDisplay(midlet);
        // Display.setCurrent is carried out on the emulator's event thread.
        waitFor("the canvas", () -> display.getCurrent() instanceof GameCanvas, 5000);
        canvas = (GameCanvas) display.getCurrent();
    }

    /** A new emulator, so a new record store, with GameMIDlet started in it. */
    static GameDriver start() {
        Headless.main(new String[] { "--appclassloader", "system", "GameMIDlet" });
        return new GameDriver();
    }

    /** Stops this game and starts GameMIDlet again in the same emulator, keeping its record store. */
    GameDriver restart() {
        stop();
        ((Common) field(Common.class, null, "instance")).initMIDlet(true);
        return new GameDriver();
    }

    /** Lets the game thread leave its loop once the splash is over. */
    void stop() {
        canvas.running = false;
        sleep(400);
    }

    GameDriver toMenu() {
        waitFor("the menu", () -> !canvas.splashing && canvas.inMenu, 10000);
        return this;
    }

    /** Starts a run from the menu's first item. */
    GameDriver play() {
        toMenu();
        press(20);
        waitFor("play", () -> canvas.inGame && !canvas.loading, 5000);
        return this;
    }

    /** Puts an item of the given variant just above the prompt window and waits for the prompt. */
    void spawn(int variant) {
        FrameAnimation item = canvas.roadItem;
        waitFor("a new item", () -> item.posY < 100, 10000);
        set(item, "variant", variant);
        item.posY = 120;
        waitFor("the prompt", () -> (Boolean) get("itemInRange"), 3000);
    }

    /** Leans the figure left, as one left press does, until it falls and the end dialog shows. */
    void fall() {
        set("tiltAngle", 0);
        waitFor("the end dialog", () -> canvas.confirmVisible, 15000);
    }

    /** Holds a key for 0.3 s, about two frames, then lets one more frame pass. */
    void press(int keyCode) {
        canvas.keyPressed(keyCode);
        sleep(300);
        canvas.keyReleased(keyCode);
        sleep(200);
    }

    Object get(String name) {
        return field(GameCanvas.class, canvas, name);
    }

    int getInt(String name) {
        return ((Number) get(name)).intValue();
    }

    void set(String name, Object value) {
        set(canvas, name, value);
    }

    static void set(Object target, String name, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Object field(Class<?> type, Object target, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(String what, BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
