package anywheresoftware.b4a.agraham.dialogs;

import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.BA;

/** Stand-in for the Dialogs library; only its custom dialog is used. */
public class InputDialog {
    public static class CustomDialog2 {
        public void AddView(View view, int width, int height) {
            throw new UnsupportedOperationException();
        }

        public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            throw new UnsupportedOperationException();
        }
    }
}
