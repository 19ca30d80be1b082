package app.state;

import com.facebook.ads.InterstitialAd;

import app.model.PlaylistItem;

import java.util.ArrayList;

/**
 * Keeps shared data across activities.
 */
public class AppState {

    /**
     * One shared instance; activities read and replace its fields directly.
     */
    public static AppState instance = new AppState();

    public ArrayList<PlaylistItem> videos;
    public String label;

    public InterstitialAd interstitialAd;

    // Screens opened since the last interstitial was shown
    public int adCounter = 0;
}
