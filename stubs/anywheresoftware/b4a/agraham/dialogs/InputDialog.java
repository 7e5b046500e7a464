package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

/** Stand-in for the Dialogs library; only its custom dialog is used. */
public class InputDialog {
    public static class CustomDialog2 {
        private FrameLayout frame;

        public void AddView(View view, int width, int height) {
            frame = new FrameLayout(view.getContext());
            frame.addView(view, width, height);
        }

        /** Modal: returns the DialogResponse of the button pressed, or CANCEL. */
        public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            return Msgbox.show(new AlertDialog.Builder(ba.context).setView(frame), title, positive, cancel, negative, icon);
        }
    }
}
