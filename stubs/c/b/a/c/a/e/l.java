// Stand-in for the YouTube player library's player implementation over the player service.
package c.b.a.c.a.e;

import c.b.a.c.a.d_2;

public final class l implements d_2 {
    // The player service
    public final e_2 b_4;
    // Style set with a(d_2.b_2); null until set
    public d_2.b_2 style;

    public l(e_2 service) {
        b_4 = service;
    }

    public void a(d_2.b_2 style) {
        this.style = style;
    }
}
