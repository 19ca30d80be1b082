// Stands in for the realtime database SDK's value event registration: the repo, the listener and
// the query spec it listens to.
package c.b.b.i.q;

import c.b.b.i.q.v0.k;

public class o0 {
    public final m a;
    public final c.b.b.i.m b;
    public final k c;

    public o0(m repo, c.b.b.i.m listener, k spec) {
        this.a = repo;
        this.b = listener;
        this.c = spec;
    }
}
