package anywheresoftware.b4a.objects;

import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import java.util.Arrays;

/** Stand-in for the B4A runtime's IME: input filters of text fields. */
public class IME {
    public void SetLengthFilter(EditText editText, int length) {
        addFilter(editText, new InputFilter.LengthFilter(length));
    }

    /** Only the accepted characters pass. */
    public void SetCustomFilter(EditText editText, int inputType, String acceptedChars) {
        editText.setInputType(inputType);
        addFilter(editText, DigitsKeyListener.getInstance(acceptedChars));
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] f = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
        f[f.length - 1] = filter;
        editText.setFilters(f);
    }
}
