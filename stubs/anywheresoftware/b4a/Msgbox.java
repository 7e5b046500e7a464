/*
 * Dialogs block their caller: show pulls messages off the current looper's queue through the
 * private MessageQueue.next and dispatches them until a button, list item or cancel sets the
 * answer. The answer and open dialog live in single static slots.
 */
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

/** Stand-in for the B4A runtime's Msgbox: the modal dialogs that return their answer. */
public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog open;
    private static Integer answer;
    private static final DialogInterface.OnClickListener ANSWER = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface d, int which) {
            answer = which;
            d.dismiss();
        }
    };

    /** Cancels the open dialog. */
    public static void dismiss(boolean closeAll) {
        if (open != null)
            open.cancel();
    }

    public static int InputList(anywheresoftware.b4a.objects.collections.List items, CharSequence title, int checkedItem, BA ba) {
        return show(new AlertDialog.Builder(ba.context).setSingleChoiceItems(
                items.getObject().toArray(new CharSequence[0]), checkedItem, ANSWER), title, "", "", "", null);
    }

    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        return show(new AlertDialog.Builder(ba.context).setMessage(message), title, positive, cancel, negative, icon);
    }

    /**
     * Shows the dialog (an empty button text hides that button) and runs the main queue's messages until
     * it is answered: the item index, the DialogResponse of the button, or CANCEL (back, a touch outside).
     */
    public static int show(AlertDialog.Builder b, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon) {
        b.setTitle(title).setPositiveButton(positive, ANSWER).setNeutralButton(cancel, ANSWER)
                .setNegativeButton(negative, ANSWER).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface d) {
                        answer = DialogResponse.CANCEL;
                    }
                });
        if (icon != null)
            b.setIcon(new BitmapDrawable(b.getContext().getResources(), icon));
        answer = null;
        open = b.create();
        open.setCanceledOnTouchOutside(true);
        open.show();
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (answer == null) {
                Message m = (Message) next.invoke(Looper.myQueue());
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        open = null;
        return answer;
    }
}
