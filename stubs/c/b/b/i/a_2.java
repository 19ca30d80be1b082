// Stands in for the realtime database SDK's data snapshot: holds the value read at a path.
package c.b.b.i;

public class a_2 {
    public final c.b.b.i.s.i a;

    public a_2(c.b.b.i.s.i a) {
        this.a = a;
    }
}
