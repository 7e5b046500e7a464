package anywheresoftware.b4a.keywords.constants;

/** Stand-in for the B4A runtime's KeyCodes constants. */
public class KeyCodes {
    public static final int KEYCODE_BACK = 4;
}
