// Stand-in for the image loader under the name the app calls (c.d.a.u): it hands each load on to
// Picasso.
package c.d.a;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class u {

    private static final u instance = new u(null);

    public final RequestCreator request;

    private u(RequestCreator request) {
        this.request = request;
    }

    public static u a() {
        return instance;
    }

    // Starts a request for the image at the address.
    public u a(String path) {
        return new u(Picasso.get().load(path));
    }

    // Loads the requested image into the view.
    public void a(ImageView target, Callback callback) {
        request.into(target, callback);
    }
}
