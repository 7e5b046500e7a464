package anywheresoftware.b4a;

/** Stand-in for the B4A runtime's B4AActivity: marks an activity module. */
public interface B4AActivity {
}
