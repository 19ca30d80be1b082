// Stands in for the realtime database SDK's reference to one path.
package c.b.b.i;

public class d_2 extends j {
    public d_2(c.b.b.i.q.m repo, c.b.b.i.q.j path) {
        super(repo, path);
    }
}
