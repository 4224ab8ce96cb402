/*
 * Checks KeyMappedCanvas inside a headless MicroEmulator run. One platform is started for all
 * tests, and each test then builds a fresh recording canvas. The tests check full-screen mode, the
 * key code table, game actions, key names, size rules and fonts. The platform-key test sends
 * events through the emulator's display and polls until the hooks have run.
 */
package ui.screen;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class KeyMappedCanvasTest {
    /**
     * Appends each hook call to keys, so a single string shows both the order of the calls and the
     * codes that arrived.
     */
    static class Game extends KeyMappedCanvas {
        String keys = "";
        protected void pressKey(int lKCode) { keys += " press " + lKCode; }
        protected void releaseKey(int lKCode) { keys += " release " + lKCode; }
        protected void repeatKey(int lKCode) { keys += " repeat " + lKCode; }
        protected void paint(Graphics g) { }

        boolean fullScreen() throws Exception {
            // Reads the private fullScreenMode flag of Displayable by reflection, so the test sees
            // the mode the canvas actually holds.
            Field f = Displayable.class.getDeclaredField("fullScreenMode");
            f.setAccessible(true);
            return f.getBoolean(this);
        }
    }

    @BeforeClass
    public static void startPlatform() {
        // Starts the emulator once with ExampleMIDlet, so MIDletBridge has a current MIDlet and
        // display for the tests below.
        Headless.main(new String[] {"--appclassloader", "system", "example.ExampleMIDlet"});
    }

    @Test
    public void opensFullScreenWithThePlatformsKeyCodes() throws Exception {
        Game g = new Game();
        assertTrue(g.fullScreen());
        int[] actions = {UP, DOWN, LEFT, RIGHT, FIRE, GAME_A, GAME_B, GAME_C, GAME_D};
        int[] codes = {-1, -2, -3, -4, -5, KEY_NUM1, KEY_NUM3, KEY_NUM7, KEY_NUM9};
        // keyCodeMap is indexed by game action: UP (1) holds -1, and GAME_A (9) holds the code of
        // the 1 key.
        for (int i = 0; i < 9; i++) assertEquals(codes[i], g.keyCodeMap[actions[i]]);
    }

    @Test
    public void platformKeysReachTheHooks() throws Exception {
        Game g = new Game();
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).setCurrent(g);
        // Waits at most 100 times 20 ms, two seconds in all, for the canvas to be shown, so the
        // display routes keys to it.
        for (int i = 0; i < 100 && !g.isShown(); i++) Thread.sleep(20);
        DisplayAccess platform = MIDletBridge.getMIDletAccess().getDisplayAccess();
        platform.keyPressed(-1);
        platform.keyReleased(-1);
        platform.keyRepeated(KEY_NUM5);
        // KEY_NUM5 is the character code of '5', which is 53, so the repeat is recorded as 53.
        String want = " press -1 release -1 repeat 53";
        for (int i = 0; i < 100 && !g.keys.equals(want); i++) Thread.sleep(20);
        assertEquals(want, g.keys);
    }

    @Test
    public void gameActions() {
        Game g = new Game();
        int[] actions = {UP, DOWN, LEFT, RIGHT, FIRE, 0, 0};
        // Codes -1 to -5 give UP through FIRE, while -6 and -7 give 0, which means no action.
        for (int i = 0; i < 7; i++) assertEquals(actions[i], g.getGameAction(-1 - i));
        assertEquals(GAME_A, g.getGameAction(KEY_NUM1));
    }

    @Test
    public void keyCodes() {
        Game g = new Game();
        g.keyCodeMap[FIRE] = 99;
        assertEquals(99, g.getKeyCode(FIRE));
        g.keyCodeMap[UP] = 0;
        // A zero entry makes getKeyCode fall back to -1 for UP instead of returning 0.
        assertEquals(-1, g.getKeyCode(UP));
        assertThrows(IllegalArgumentException.class, () -> g.getKeyCode(3));
        // 3 is not a game action, so it is rejected. 13 lies past the table, whose last valid
        // index is GAME_D, 12.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> g.getKeyCode(13));
    }

    @Test
    public void keyNames() {
        Game g = new Game();
        String[] names = {"Up", "Down", "Left", "Right", "OK", "Soft1", "Soft2"};
        // -6 and -7 are named Soft1 and Soft2.
        for (int i = 0; i < 7; i++) assertEquals(names[i], g.getKeyName(-1 - i));
        assertEquals("5", g.getKeyName(KEY_NUM5));
    }

    @Test
    public void fixedSizeUnlessResizable() throws Exception {
        Game g = new Game();
        g.setFullScreenMode(false);
        g.sizeChanged(100, 200);
        // While resizable is false, the size stays 240x320, and setFullScreenMode(false) does not
        // leave full screen.
        assertEquals("240x320", g.getWidth() + "x" + g.getHeight());
        assertTrue(g.fullScreen());
        g.resizable = true;
        g.sizeChanged(100, 200);
        assertEquals("100x200", g.getWidth() + "x" + g.getHeight());
    }

    @Test
    public void fontsAreTheDefaultFont() {
        // Any size or face, even a size of 8, yields the same default font object.
        assertSame(Font.getDefaultFont(), KeyMappedCanvas.defaultFont(Font.SIZE_LARGE));
        assertSame(Font.getDefaultFont(), KeyMappedCanvas.createFont(Font.FACE_MONOSPACE, 1, 8));
    }

    @Test
    public void rawKeysGoToThePlatform() {
        Game g = new Game();
        g.rawKeys = true;
        // With rawKeys set, -5 gets the platform's name SELECT, and 13 now raises
        // IllegalArgumentException instead of an out-of-range index.
        assertEquals("SELECT", g.getKeyName(-5));
        assertThrows(IllegalArgumentException.class, () -> g.getKeyCode(13));
    }
}
