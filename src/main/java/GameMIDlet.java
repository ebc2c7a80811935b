/*
 * Shows a GameCanvas on the first start. On later starts it shows the screen saved at pause again
 * if that is a GameCanvas, otherwise it leaves the display unchanged.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
    private boolean started = false;
    private Displayable savedScreen;
    /**
     * A shared 10240-byte array, zeroed once when the class loads.
     */
    public static byte[] buffer = new byte[10240];

    static {
        // Clear the buffer to initialize it
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
    }

    public void startApp() {
        Display display;
        Displayable screen;

        if (started) {
            if (savedScreen != null && savedScreen instanceof GameCanvas) {
                display = Display.getDisplay(this);
                screen = savedScreen;
            } else {
                return;
            }
        } else {
            started = true;
            display = Display.getDisplay(this);
            screen = new GameCanvas(this);
        }
        display.setCurrent(screen);
    }

    public void pauseApp() {
        Display display = Display.getDisplay(this);
        savedScreen = display.getCurrent();
    }

    public void destroyApp(boolean unconditional) {
        // Ends the MIDlet whatever unconditional says.
        notifyDestroyed();
    }
}
