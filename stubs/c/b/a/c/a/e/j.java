// Stand-in for the YouTube player library's unchecked wrapper of a RemoteException.
package c.b.a.c.a.e;

import android.os.RemoteException;

public final class j extends RuntimeException {

    public j(RemoteException e) {
        super(e);
    }
}
