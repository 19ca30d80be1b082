// Stands in for the realtime database SDK's path.
package c.b.b.i.q;

public class j {
    public final String a;

    public j(String path) {
        this.a = path;
    }

    @Override
    public String toString() {
        return a;
    }
}
