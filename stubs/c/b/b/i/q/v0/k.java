// Stands in for the realtime database SDK's query spec: a path and its query params.
package c.b.b.i.q.v0;

import java.util.Map;

public class k {
    public final c.b.b.i.q.j a;
    public final Map<String, Object> b;

    public k(c.b.b.i.q.j path, Map<String, Object> params) {
        this.a = path;
        this.b = params;
    }
}
