package anywheresoftware.b4a;

/** Stand-in for the B4A runtime's B4AClass: the base of the app's class modules. */
public interface B4AClass {
    BA getBA();

    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public BA getBA() {
            return ba;
        }

        /** The BA of the visible activity of this module's process, or its own BA when there is none. */
        public BA getActivityBA() {
            BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
            return a == null ? ba : a;
        }
    }
}
