package anywheresoftware.b4a.phone;

import android.content.Intent;

import anywheresoftware.b4a.BA;

/** Stand-in for the Phone library: sends a broadcast intent. */
public class Phone {
    public void SendBroadcastIntent(Intent intent) {
        BA.applicationContext.sendBroadcast(intent);
    }
}
