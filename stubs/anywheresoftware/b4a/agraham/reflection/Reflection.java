package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;

/** Stand-in for the Reflection library: calls methods and reads fields of its Target by name. */
public class Reflection {
    public Object Target;

    /** Runs a static method; with no arguments (types null) it takes none. */
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        return Class.forName(className).getMethod(method).invoke(null);
    }

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    /** Reads a field of any visibility, declared in the Target's class or a superclass. */
    public Object GetField(String field) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(field);
    }
}
