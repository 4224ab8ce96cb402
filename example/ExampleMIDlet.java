/*
 * Puts a key-testing canvas on the display at start. Every press, release or repeat goes through
 * show, which builds a line from the key's name and game action, prints it and asks for a repaint.
 * paint then draws the canvas size and that line. The pause and destroy hooks keep no state, so
 * they do nothing.
 */
package example;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import ui.screen.KeyMappedCanvas;

// Shows a KeyMappedCanvas that draws its size and the last key event, and prints each event.
public class ExampleMIDlet extends MIDlet {
    protected void startApp() {
        Display.getDisplay(this).setCurrent(new Screen());
    }
    protected void pauseApp() { }
    protected void destroyApp(boolean unconditional) { }

    static class Screen extends KeyMappedCanvas {
        String last = "no key yet";

        void show(String event, int lKCode) {
            // For the up key, code -1, the line reads "press Up action 1", since KeyMappedCanvas
            // names -1 "Up" and maps it to UP.
            last = event + " " + getKeyName(lKCode) + " action " + getGameAction(lKCode);
            System.out.println(last);
            repaint();
        }
        protected void pressKey(int lKCode) { show("press", lKCode); }
        protected void releaseKey(int lKCode) { show("release", lKCode); }
        protected void repeatKey(int lKCode) { show("repeat", lKCode); }

        protected void paint(Graphics g) {
            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0);
            g.setFont(defaultFont(0));
            g.drawString(getWidth() + "x" + getHeight(), 4, 4, Graphics.TOP | Graphics.LEFT);
            // The second line sits 20 pixels below the size line so the two do not overlap.
            g.drawString(last, 4, 24, Graphics.TOP | Graphics.LEFT);
        }
    }
}
