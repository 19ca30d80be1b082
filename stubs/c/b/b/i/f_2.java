// Stands in for the realtime database SDK's database object: the url from the
// "firebase_database_url" string resource and the repo made from it.
package c.b.b.i;

import android.content.Context;

public class f_2 {
    private static f_2 instance;

    public final String url;
    public c.b.b.i.q.m c_4;

    private f_2(String url) {
        this.url = url;
    }

    public static synchronized f_2 b() {
        if (instance == null) {
            Context context = InitProvider.a;
            int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
            // A missing resource makes getString(0) throw Resources.NotFoundException here, where
            // the SDK throws a DatabaseException.
            instance = new f_2(context.getString(id));
        }
        return instance;
    }

    // Makes the repo on first use.
    public synchronized void a() {
        if (c_4 == null) {
            c_4 = new c.b.b.i.q.m(url);
        }
    }
}
