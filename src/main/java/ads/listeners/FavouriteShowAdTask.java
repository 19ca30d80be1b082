/*
 * Runnable that shows the favourite screen's shared ad and then resets the shared ad counter.
 */
package ads.listeners;

import app.state.AppState;
import ultimate.hd.bhojpurivideossongs.Activity.FavouriteVideos;

public class FavouriteShowAdTask implements Runnable {
    public final FavouriteVideos activity;

    @Override
    public void run() {


        try {
            activity.sharedAd.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when show() throws, because that exception is caught and only printed.
        AppState.instance.adCounter = 0;

    }

    public FavouriteShowAdTask(FavouriteVideos activity) {
        this.activity = activity;
    }
}
