// Stands in for the realtime database SDK's indexed node: c_4 holds the path (key) and the value
// read there as parsed JSON (value).
package c.b.b.i.s;

import java.util.Map;

public class i {
    public final Map.Entry<String, Object> c_4;

    public i(Map.Entry<String, Object> node) {
        this.c_4 = node;
    }
}
