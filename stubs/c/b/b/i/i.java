// Stands in for the realtime database SDK's task that adds a value event registration to the repo.
package c.b.b.i;

import c.b.b.i.q.o0;

public class i implements Runnable {
    public final j a;
    public final o0 b;

    public i(j reference, o0 registration) {
        this.a = reference;
        this.b = registration;
    }

    @Override
    public void run() {
        a.a.a(b);
    }
}
