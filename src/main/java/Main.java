/*
 * Builds the canvas, shows it and starts its thread in the constructor. Whichever of pauseApp or
 * startApp runs first only sets the started flag, since the canvas is already showing. Later calls
 * go to the canvas's hideNotify or showNotify.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {

    private Display display;
    private Fonts canvas;
    private boolean started = false;


    public Main() {
        display = Display.getDisplay(this);
        canvas = new Fonts(this, display);

        Fonts.soundPlayer = new GameScreen2(this, display, 240, 320, -6, -7, 0);
        display.setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    protected void pauseApp() {
        if (!started) {
            started = true;
            return;
        }
        canvas.hideNotify();
    }

    protected void startApp() {
        if (!started) {
            started = true;

            return;
        }
        canvas.showNotify();
    }
}
