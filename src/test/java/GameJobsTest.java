import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

/** One test a job of the game, run in MicroEmulator as the phone runs it. */
public class GameJobsTest {
    private static final int UP = 1, LEFT = 2, RIGHT = 5, DOWN = 6, SELECT = 20, SOFT_LEFT = 21, SOFT_RIGHT = 22;

    private GameDriver game;

    @After
    public void stopGame() {
        if (game != null) {
            game.stop();
        }
    }

    @Test
    public void startShowsTheCanvasAndTheSplashEndsInTheMenu() {
        game = GameDriver.start();
        assertTrue(game.canvas.splashing);
        game.toMenu();
        assertEquals(0, game.canvas.menuState);
    }

    @Test
    public void menuKeysMoveThroughTheFiveItemsAndWrap() {
        game = GameDriver.start().toMenu();
        for (int item : new int[] { 1, 2, 3, 4, 0 }) {
            game.press(RIGHT);
            assertEquals(item, game.canvas.menuState);
        }
        game.press(LEFT);
        assertEquals(4, game.canvas.menuState);
        game.press('6');
        assertEquals(0, game.canvas.menuState);
        game.press('4');
        assertEquals(4, game.canvas.menuState);
    }

    @Test
    public void okOnStartLoadsTheSheetsAndTheScoreRises() {
        game = GameDriver.start().play();
        assertEquals(5, game.getInt("sceneState"));
        assertNotNull(game.get("sprites"));
        assertNotNull(game.canvas.iconSheet);
        GameDriver.waitFor("the score to rise", () -> game.getInt("score") > 0, 5000);
    }

    @Test
    public void eachSwayPressAfterAReleaseMovesTheLeanOnce() {
        game = GameDriver.start().play();
        game.canvas.keyPressed(RIGHT);
        assertEquals(46, game.getInt("tiltAngle"));
        game.canvas.keyPressed(RIGHT);
        assertEquals("no release in between", 46, game.getInt("tiltAngle"));
        game.canvas.keyReleased(RIGHT);
        game.canvas.keyPressed(LEFT);
        game.canvas.keyReleased(LEFT);
        assertEquals(45, game.getInt("tiltAngle"));
    }

    @Test
    public void itemsArePickedUpDodgedOrJumpedInThePromptWindow() {
        game = GameDriver.start().play();
        game.set("moveMode", 9999); // no sway, so the figure stays up while the items come
        game.spawn(1);
        game.press('1');
        assertEquals("a wallet", 50, game.getInt("bonusPoints"));
        game.spawn(2);
        game.press('1');
        assertEquals("a phone", 150, game.getInt("bonusPoints"));

        int sway = game.getInt("swayRange");
        game.spawn(0);
        game.press('3');
        assertTrue("the bottle is dodged", game.canvas.roadItem.posY < 100);
        assertEquals(sway, game.getInt("swayRange"));
        game.spawn(0);
        GameDriver.waitFor("a bottle let through", () -> game.getInt("swayRange") == sway + 2, 3000);

        game.spawn(3);
        int ground = game.getInt("catchY");
        game.set("poseIndex", 16);
        game.press(UP);
        GameDriver.waitFor("the jump", () -> game.getInt("catchY") < ground - 30, 3000);
        GameDriver.waitFor("the landing", () -> game.getInt("catchY") == ground && game.getInt("poseIndex") == 18, 3000);
        assertFalse(game.canvas.confirmVisible);
    }

    @Test
    public void theEndDialogSavesContinuesOrReturnsToTheMenu() {
        game = GameDriver.start().play();
        GameDriver.waitFor("a score", () -> game.getInt("score") > 0, 5000);
        game.set("swayRange", 9); // as distance and let-through bottles raise it
        game.set("catchX", 91); // as a barrier hit leaves it
        game.fall();
        assertEquals("save prompt", 0, game.getInt("dialogState"));
        game.press(SOFT_RIGHT);
        assertEquals("skipped to the continue prompt", 1, game.getInt("dialogState"));
        assertEquals(0, game.getInt("highScore"));
        game.press(SOFT_LEFT);
        assertFalse(game.canvas.confirmVisible);
        assertTrue(game.canvas.inGame);
        assertEquals("a new run starts steady", 4, game.getInt("swayRange"));
        assertEquals(88, game.getInt("catchX"));

        game.set("score", 500);
        game.set("swayRange", 9);
        game.fall();
        assertEquals("save prompt", 0, game.getInt("dialogState"));
        game.press(SOFT_LEFT);
        assertEquals(1, game.getInt("dialogState"));
        assertEquals("the run's score is saved", game.getInt("score"), game.getInt("highScore"));
        game.press(SOFT_RIGHT);
        assertTrue(game.canvas.inMenu);
        assertEquals(0, game.canvas.menuState);

        game.play();
        assertEquals("a new run from the menu starts steady", 4, game.getInt("swayRange"));
        game.fall();
        assertEquals("continue prompt, 500 not beaten", 1, game.getInt("dialogState"));
    }

    @Test
    public void highScoreItemShowsTheStoredScoreAndCancelGoesBack() {
        game = GameDriver.start().toMenu();
        game.press(RIGHT);
        game.press(SELECT);
        assertEquals(12, game.canvas.menuState);
        assertEquals("a new store", 0, game.getInt("highScore"));
        game.press(SOFT_RIGHT);
        assertEquals(1, game.canvas.menuState);
    }

    @Test
    public void helpAndAboutOpenTheirListsScrollWithinBoundsAndGoBack() {
        game = GameDriver.start().toMenu();
        game.press(RIGHT);
        game.press(RIGHT);
        game.press(SELECT);
        assertEquals(10, game.canvas.menuState);
        assertEquals(game.canvas.helpTexts.length, game.canvas.listCount);
        assertTrue("heading [帮助] is white", rowHasWhite(0));
        assertFalse("running text is yellow", rowHasWhite(5));
        game.press(UP);
        assertEquals(0, game.canvas.listTop);
        game.canvas.listTop = game.canvas.listCount - 11;
        game.press(DOWN);
        game.press(DOWN);
        assertEquals(game.canvas.listCount - 10, game.canvas.listTop);
        assertTrue("heading [操作说明] is white", rowHasWhite(21));
        game.press(SELECT);
        assertEquals(2, game.canvas.menuState);

        game.press(RIGHT);
        game.press(SELECT);
        assertEquals(11, game.canvas.menuState);
        assertEquals(game.canvas.aboutTexts.length, game.canvas.listCount);
        game.press(DOWN);
        assertEquals(1, game.canvas.listTop);
        game.press(SOFT_RIGHT);
        assertEquals(3, game.canvas.menuState);
    }

    /** Paints the list and looks for white text in the band of the given row: yellow has no blue. */
    private boolean rowHasWhite(int row) {
        Image image = Image.createImage(176, 204);
        game.canvas.paint(image.getGraphics());
        int top = 5 + game.canvas.rowHeight * (row - game.canvas.listTop);
        int[] pixels = new int[176 * game.canvas.rowHeight];
        image.getRGB(pixels, 0, 176, 0, top, 176, game.canvas.rowHeight);
        for (int pixel : pixels) {
            if ((pixel & 0xFF) > 0x80) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void exitEndsTheLoopAndDestroysTheMidlet() {
        game = GameDriver.start().toMenu();
        game.press(LEFT);
        game.press(SELECT);
        assertFalse(game.canvas.running);
        GameDriver.waitFor("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != game.midlet, 3000);
    }

    @Test
    public void resumeShowsTheCanvasKeptAtPause() {
        game = GameDriver.start().toMenu();
        Display display = Display.getDisplay(game.midlet);
        game.midlet.pauseApp();
        display.setCurrent(new Form("call"));
        GameDriver.waitFor("another screen", () -> display.getCurrent() != game.canvas, 3000);
        game.midlet.startApp();
        GameDriver.waitFor("the canvas again", () -> display.getCurrent() == game.canvas, 3000);
    }
}
