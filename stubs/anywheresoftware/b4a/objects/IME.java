package anywheresoftware.b4a.objects;

import android.widget.EditText;

/** Stand-in for the B4A runtime's IME: input filters of text fields. */
public class IME {
    public void SetLengthFilter(EditText editText, int length) {
        throw new UnsupportedOperationException();
    }

    public void SetCustomFilter(EditText editText, int inputType, String acceptedChars) {
        throw new UnsupportedOperationException();
    }
}
