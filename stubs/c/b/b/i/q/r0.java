// Stands in for the realtime database SDK's registration keeper: holds every registration so it is
// not garbage-collected while its read is pending.
package c.b.b.i.q;

import java.util.ArrayList;
import java.util.List;

public class r0 {
    public static final r0 b = new r0();

    public final List<o0> a = new ArrayList<>();

    public synchronized void a(o0 registration) {
        a.add(registration);
    }
}
