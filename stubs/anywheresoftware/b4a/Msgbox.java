package anywheresoftware.b4a;

import android.graphics.Bitmap;

/** Stand-in for the B4A runtime's Msgbox: the modal dialogs that return their answer. */
public class Msgbox {
    public static boolean isDismissing;

    public static void dismiss(boolean closeAll) {
    }

    public static int InputList(anywheresoftware.b4a.objects.collections.List items, CharSequence title, int checkedItem, BA ba) {
        throw new UnsupportedOperationException();
    }

    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        throw new UnsupportedOperationException();
    }
}
