// Stands in for the realtime database SDK's value mapper: hands a read value back as the asked type.
package c.b.b.i.q.u0.o;

public class a_2 {
    public static <T> T a(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        // Only a cast here; the SDK also converts between number types and maps values into
        // classes.
        if (!type.isInstance(value)) {
            throw new RuntimeException("Failed to convert value of type " + value.getClass().getName()
                    + " to " + type.getSimpleName());
        }
        return type.cast(value);
    }
}
