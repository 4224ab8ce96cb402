/*
 * Passes the platform's key events through mapKey to the pressKey, releaseKey and repeatKey hooks,
 * which subclasses override. It also reports game actions, key codes, key names and a screen size
 * of its own choosing. The constructor sets the flags, enters full-screen mode and fills
 * keyCodeMap from the superclass before any lookup reads it. When rawKeys is true, each key lookup
 * goes straight to the superclass.
 */
package ui.screen;

import com.alcatelonetouchx.CanvasPlus;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

public abstract class KeyMappedCanvas extends CanvasPlus {
    boolean fullScreen = false;
    boolean resizable = false;
    boolean rawKeys = false;
    int  width = 0;
    int  height = 0;
    // key codes indexed by game action; 0 means "ask the platform"
    int keyCodeMap[] = new int[] {
            0, Canvas.KEY_NUM2, Canvas.KEY_NUM4, 0, 0, Canvas.KEY_NUM6, Canvas.KEY_NUM8,
            0, Canvas.KEY_NUM5, Canvas.KEY_NUM1, Canvas.KEY_NUM3, Canvas.KEY_NUM7, Canvas.KEY_NUM9
    };

    /**
     * These assignments replace the field initialisers; while resizable stays false, getWidth and
     * getHeight report 240 by 320.
     */
    protected  KeyMappedCanvas() {
        fullScreen = true;
        resizable = false;
        rawKeys = false;
        width = 240;
        height = 320;

        setFullScreenMode(fullScreen);
        // replace the defaults with the platform's key codes for each game action
        for (int i=0; i < keyCodeMap.length; i++) {
            // Indices 0, 3, 4 and 7 are not Canvas game-action constants (UP is 1, LEFT 2, RIGHT
            // 5, DOWN 6, FIRE 8), so they keep 0 and getKeyCode defers to the superclass for them.
            if (i != 0 &&
                    i != 3 &&
                    i != 4 &&
                    i != 7
                    ) {
                keyCodeMap[i] = mapKey(super.getKeyCode(i));
            }
        }
    }
    /**
     * Both factories ignore their arguments and return the default font.
     */
    public static Font defaultFont(int size) {
        return Font.getDefaultFont();
    }
    public static Font createFont(int face, int style, int size) {
        return Font.getDefaultFont();
    }

    /**
     * Every branch, and the fall-through, returns lKCode unchanged.
     */
    private int mapKey(int lKCode) {
        if (rawKeys) return lKCode;

        switch (lKCode) {
            case -1:
                return -1;
            case -2:
                return -2;
            case -3:
                return -3;
            case -4:
                return -4;
            case -6:    // soft1 key
                return -6;
            case -7:    // soft2 key
                return -7;
            case Canvas.KEY_NUM5:
                return Canvas.KEY_NUM5;
        }
        return lKCode;
    }

    /**
     * Each of the three handlers maps the code first; the matching hook does nothing unless a
     * subclass overrides it.
     */
    protected void keyPressed(int lKCode) {
        pressKey(mapKey(lKCode));
    }
    protected void pressKey(int lKCode) { }

    protected void keyReleased(int lKCode) {
        releaseKey(mapKey(lKCode));
    }
    protected void releaseKey(int lKCode) { }

    protected void keyRepeated(int lKCode) {
        repeatKey(mapKey(lKCode));
    }
    protected void repeatKey(int lKCode) { }

    /**
     * Codes -1 to -5 are read as the four directions and the centre key. Both soft keys give 0,
     * meaning no game action.
     */
    public int getGameAction(int lKCode) {
        if (rawKeys) return super.getGameAction(lKCode);
        switch (lKCode) {
            case -1: return Canvas.UP;
            case -2: return Canvas.DOWN;
            case -3: return Canvas.LEFT;
            case -4: return Canvas.RIGHT;
            case -5: return Canvas.FIRE;
            case -6:
            case -7: return 0;
        }
        return super.getGameAction(lKCode);
    }
    /**
     * key indexes keyCodeMap directly, so a value outside 0 to 12 throws
     * ArrayIndexOutOfBoundsException; Canvas.FIRE (8) returns the code stored by the constructor.
     */
    public int getKeyCode(int key) {
        if (rawKeys) return super.getKeyCode(key);
        return keyCodeMap[key] == 0 ? super.getKeyCode(key) : keyCodeMap[key];
    }
    public String getKeyName(int lKCode) {
        if (rawKeys) return super.getKeyName(lKCode);
        switch (lKCode) {
            case -1: return "Up";
            case -2: return "Down";
            case -3: return "Left";
            case -4: return "Right";
            case -5: return "OK";
            case -6: return "Soft1";
            case -7: return "Soft2";
        }
        return super.getKeyName(lKCode);
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
    /**
     * The new size is stored only when resizable is true, but full-screen mode is requested again
     * on every call.
     */
    protected  void sizeChanged( int  w, int  h) {
        if (resizable) {
            height = h;
            width = w;
        }
        setFullScreenMode(fullScreen);
    }

}
