// Stands in for the realtime database SDK's query: a repo, a path and the query params (none for a
// plain reference, which reads the whole value at the path).
package c.b.b.i;

import java.util.Collections;
import java.util.Map;

public class j {
    public final c.b.b.i.q.m a;
    public final c.b.b.i.q.j b;
    public final Map<String, Object> c_4 = Collections.emptyMap();

    public j(c.b.b.i.q.m repo, c.b.b.i.q.j path) {
        this.a = repo;
        this.b = path;
    }
}
