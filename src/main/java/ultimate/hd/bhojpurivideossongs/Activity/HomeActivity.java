/*
 * Home screen that fetches two JSON documents over HTTP, one of ad settings and one of video
 * entries, and uses them to fill ten labelled rows and several ad slots. onCreate binds the views
 * and, when connected, starts AdConfigTask and DataLoadTask side by side and calls listenDataKey,
 * whose callback stores a string in AppState.instance.label; when not connected it shows the
 * failure layout, and the retry button repeats the same start-up. AdConfigTask stores placement
 * IDs in default SharedPreferences and shows the promo block. DataLoadTask sorts entries by their
 * "artists" code into per-row lists, publishes the full list to AppState and calls setupContent,
 * which attaches adapters and loads ads with whatever IDs are stored at that moment. Tapping a row
 * label opens ViewAllData with that row's list.
 */
package ultimate.hd.bhojpurivideossongs.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import c.b.b.i.m;
import c.b.b.i.q.o0;
import c.b.b.i.q.r0;
import c.b.b.i.q.u0.n;
import c.c.o1;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import ads.listeners.HomeBannerAdListener;
import ads.listeners.HomeInterstitialAdListener;
import ads.listeners.HomeNativeAdListener;
import ads.listeners.HomeViewSwitchTask;

import app.adapter.AmarpaliAdapter;
import app.adapter.ArvindAdapter;
import app.adapter.ChintuAdapter;
import app.adapter.DineshAdapter;
import app.adapter.FeaturedAdapter;
import app.adapter.HoliAdapter;
import app.adapter.HomeAdapter;
import app.adapter.KajalAdapter;
import app.adapter.KalpanaAdapter;
import app.adapter.KhesariAdapter;

import app.model.AlbumItem;
import app.model.ArtistItem;
import app.model.CategoryItem;
import app.model.ChannelItem;
import app.model.DownloadItem;
import app.model.FavoriteItem;
import app.model.PlaylistItem;
import app.model.QueueItem;
import app.model.SongItem;
import app.model.TrendingItem;
import app.model.VideoItem;

import app.state.AppState;
import app.state.NetworkChecker;

import app.base.BaseActivity;

import ultimate.hd.bhojpurivideossongs.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main landing page of the application. Displays all video songs.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hidden when offline; setupContent adds the banner AdView to it and makes it visible.
     */
    public LinearLayout bannerContainer;
    public NestedScrollView scrollView;
    public InterstitialAd interstitialAd;
    /**
     * bindViews shows this frame, setupContent hides it, and the offline branch of onCreate hides
     * it while showing failedLayout.
     */
    public FrameLayout loadingFrame;
    public RelativeLayout failedLayout;
    /**
     * The ten labels all share this activity as their click listener, and onClick maps each
     * label's id to its row's list.
     */
    public TextView holiLabel,khesariLabel,pawanLabel,riteshLabel,kajalLabel,dineshLabel,chintuLabel,arvindLabel,amarpaliLabel,kalpanaLabel;
    public RecyclerView holiRecycler,khesariRecycler,pawanRecycler,riteshRecycler,kajalRecycler,dineshRecycler,chintuRecycler,arvindRecycler,amarpaliRecycler,kalpanaRecycler;
    /**
     * Each row list stays null until DataLoadTask.onPostExecute assigns a new list, and each row
     * uses its own item class.
     */
    public ArrayList<FavoriteItem> holiSongs;
    public ArrayList<CategoryItem> khesariSongs;
    public ArrayList<VideoItem> pawanSongs;
    public ArrayList<TrendingItem> riteshSongs;
    public ArrayList<QueueItem> kajalSongs;
    public ArrayList<ArtistItem> dineshSongs;
    public ArrayList<AlbumItem> chintuSongs;
    public ArrayList<SongItem> arvindSongs;
    public ArrayList<ChannelItem> amarpaliSongs;
    public ArrayList<DownloadItem> kalpanaSongs;
    /**
     * Set from the last entry of the "ad" array in AdConfigTask and read by showPromoAd; null
     * until that parse reaches the array.
     */
    public String adEnabled,adTitle,adImageUrl,adUrl;
    /**
     * Assigned in bindViews during onCreate, before either task can finish, so
     * AdConfigTask.onPostExecute always finds it set.
     */
    public SharedPreferences prefs;
    public Button retryButton;
    /**
     * True for two seconds after the first back press; a second press inside that window closes
     * the activity.
     */
    public boolean exitPending = false;
    /**
     * Every parsed entry, whatever its code, also handed to AppState.instance.videos.
     */
    public ArrayList<PlaylistItem> allSongs;
    /**
     * Kept so onDestroy can destroy the banner created in setupContent.
     */
    public AdView bannerAd;

    /**
     * Listens for the "d_key" value in the realtime database and stores it in the app state.
     */
    public void listenDataKey(){
        c.b.b.i.f_2 database = c.b.b.i.f_2.b();
        database.a();
        n.b("d_key");
        c.b.b.i.q.j path = new c.b.b.i.q.j("d_key");
        c.b.b.i.j reference = new c.b.b.i.d_2(database.c_4, path);
        // The first callback converts the snapshot's value to a String and replaces
        // AppState.instance.label with it; the second callback does nothing.
        m listener = new m() {
            @Override
            public void a(c.b.b.i.a_2 snapshot) {
                String json = c.b.b.i.q.u0.o.a_2.a(snapshot.a.c_4.getValue(), String.class);
                AppState.instance.label = json;
            }

            @Override
            public void a(c.b.b.i.b_2 databaseError) {

            }
        };
        // A new listener and registration object are built on every call, and listenDataKey runs
        // once in onCreate and again on each retry press made while connected.
        o0 registration = new o0(reference.a, listener, new c.b.b.i.q.v0.k(reference.b, reference.c_4));
        r0.b.a(registration);
        reference.a.b(new c.b.b.i.i(reference, registration));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialise push notifications (OneSignal)
        o1.g_2 builder = o1.d(this);
        builder.i = false;
        builder.j = o1.o.Notification;
        builder.g = true;
        if (o1.D.i)
            builder.j = o1.D.j;

        o1.D = builder;

        o1.g_2 params = o1.D;

        Context context = params.a;
        params.a = null;

        // Any failure here, including a NullPointerException when the manifest declares no
        // meta-data and ai.metaData is null, is caught by the Throwable handler and logged, and
        // onCreate goes on to set the layout.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String projectNumber = bundle.getString("onesignal_google_project_number");
            // Values longer than four characters lose their first four, e.g. a ten-character value
            // keeps its last six; a value of four characters or fewer, or null, is passed
            // unchanged.
            if (projectNumber != null && projectNumber.length() > 4)
                projectNumber = projectNumber.substring(4);

            String appId = bundle.getString("onesignal_app_id");

            o1.a(context, projectNumber, appId);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        // The layout must be set before setSupportActionBar and bindViews, since both look views
        // up with findViewById.
        setContentView(R.layout.activity_home);
        FirebaseAnalytics.getInstance(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Besides looking up views, bindViews assigns prefs and shows the loading frame, both of
        // which the tasks started below depend on.
        bindViews();
        NetworkChecker networkChecker = new NetworkChecker(HomeActivity.this);

        retryButton=findViewById(R.id.try_again);
        // Each press while connected starts two new tasks and calls listenDataKey again; while
        // offline it only shows a toast.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (networkChecker.isConnected()) {
                    listenDataKey();
                    // The thread-pool executor lets both downloads run at the same time rather
                    // than one after the other on the serial default executor.
                    new AdConfigTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    new DataLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else
                    Toast.makeText(HomeActivity.this,"Please check your internet connection.",Toast.LENGTH_SHORT).show();
            }
        });

        // The same three start-up calls as the retry button, run once as the screen is created.
        if (networkChecker.isConnected()) {
            listenDataKey();
            new AdConfigTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new DataLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        //Show not connected layout if actively not connected.
        else {
            loadingFrame.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.GONE);
            // The scroll view's margins are zeroed in the same step that hides the banner
            // container and shows the failure layout.
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
        }


    }

    @Override
    public void onDestroy() {
        // Both ad objects may still be null if setupContent never ran or no interstitial was
        // requested, hence the checks.
        if(bannerAd!=null){
            bannerAd.destroy();
        }
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
        // The interstitial kept in AppState is destroyed along with this screen's own ads.
        if(AppState.instance.interstitialAd!=null){
            AppState.instance.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows the promotional ad received from the server.
     */
    public void showPromoAd(){
        // Called only from AdConfigTask.onPostExecute inside its try block, so an exception thrown
        // here, e.g. from null promo fields, is caught and logged there.
        TextView promoTitle=findViewById(R.id.ad_title);
        ImageView promoImg=findViewById(R.id.ad_image);
        RelativeLayout layout = findViewById(R.id.relative_ad);

        promoTitle.setText(adTitle);
        // No callback is passed, so an image that fails to load leaves promoImg unchanged.
        Picasso.get()
                .load(adImageUrl)
                .into(promoImg, null);

        // Only the exact string "yes" shows the promo block; any other value leaves its visibility
        // as the layout sets it.
        if(adEnabled.equals("yes"))
            layout.setVisibility(View.VISIBLE);

        // The image and the title both open adUrl with ACTION_VIEW, so either is a tap target for
        // the same link.
        promoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(adUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        promoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(adUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /* Data set the item in the grid views.
     * Each entity has its own list of songs.
     */
    public void setupContent() {
        // Runs only after DataLoadTask has filled every row list, so each adapter receives a
        // non-null list, possibly empty.
        LinearLayout nativeBannerAdContainer = findViewById(R.id.linear_native_container);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Reads whatever native ID AdConfigTask has stored so far; because both tasks run in
        // parallel, the "" default is used if nothing is stored yet.
        String nativeAdUnit=prefs.getString("native_id","");
        final NativeAd nativeAd=new NativeAd(getApplicationContext(), nativeAdUnit);
        nativeAd.setAdListener(new HomeNativeAdListener(this, nativeBannerAdContainer, nativeAd));
        nativeAd.loadAd();

        // Each row gets its own adapter class matched to its list's item type.
        HoliAdapter holiAdapter=new HoliAdapter(getApplicationContext(),holiSongs);
        holiRecycler.setAdapter(holiAdapter);

        ArvindAdapter arvindAdapter=new ArvindAdapter(getApplicationContext(),arvindSongs);
        arvindRecycler.setAdapter(arvindAdapter);

        AmarpaliAdapter amarpaliAdapter=new AmarpaliAdapter(getApplicationContext(),amarpaliSongs);
        amarpaliRecycler.setAdapter(amarpaliAdapter);

        ChintuAdapter chintuAdapter=new ChintuAdapter(getApplicationContext(),chintuSongs);
        chintuRecycler.setAdapter(chintuAdapter);

        DineshAdapter dineshAdapter=new DineshAdapter(getApplicationContext(),dineshSongs);
        dineshRecycler.setAdapter(dineshAdapter);

        KajalAdapter kajalAdapter=new KajalAdapter(getApplicationContext(),kajalSongs);
        kajalRecycler.setAdapter(kajalAdapter);

        KalpanaAdapter kalpanaAdapter=new KalpanaAdapter(getApplicationContext(),kalpanaSongs);
        kalpanaRecycler.setAdapter(kalpanaAdapter);

        KhesariAdapter khesariAdapter=new KhesariAdapter(getApplicationContext(),khesariSongs);
        khesariRecycler.setAdapter(khesariAdapter);

        HomeAdapter pawanAdapter=new HomeAdapter(getApplicationContext(),pawanSongs);
        pawanRecycler.setAdapter(pawanAdapter);

        FeaturedAdapter riteshAdapter=new FeaturedAdapter(getApplicationContext(),riteshSongs);
        riteshRecycler.setAdapter(riteshAdapter);

        //Show the home view after items are added to the adapter
        loadingFrame.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);

        //Load and start the new banner instances on the bannerContainer
        String bannerUnit=prefs.getString("banner_id","");
        // Each call adds a new AdView to bannerContainer, created with the stored banner ID or ""
        // if none is stored.
        bannerAd = new AdView(getApplicationContext(), bannerUnit, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAd);
        bannerContainer.setVisibility(View.VISIBLE);
        bannerAd.setAdListener(new HomeBannerAdListener(this));
        bannerAd.loadAd();
        // prefs is fetched again before reading the interstitial settings.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String interUnit=prefs.getString("interstitial_id","");
        // An interstitial is created only when the stored "shows_interstitial" is exactly "yes";
        // otherwise interstitialAd stays null, which onDestroy allows for.
        if(prefs.getString("shows_interstitial","").equals("yes")){
            interstitialAd = new InterstitialAd(getApplicationContext(), interUnit);
            interstitialAd.setAdListener(new HomeInterstitialAdListener(this));
            interstitialAd.loadAd();
        }
    }

    /**
     * Static entry point that takes the activity as an argument and forwards to renderNativeAd.
     */
    public static void showNativeAd(HomeActivity mainActivity, NativeAd nativeAd) {
        mainActivity.renderNativeAd(nativeAd);
    }

    /**
     * Fills native_ad_container with an inflated native_ad_layout; any exception, e.g. a missing
     * view, is logged and the ad is left partly drawn.
     */
    public final void renderNativeAd(NativeAd nativeAd) {
        try {
            NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container);
            // Unregistering first clears any earlier registration before
            // registerViewForInteraction is called below.
            nativeAd.unregisterView();
            nativeAdContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
            nativeAdContainer.addView(adView);

            LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(getApplicationContext(), nativeAd, nativeAdContainer);
            // Clearing the container before inserting at index 0 keeps exactly one options view
            // after repeated renders.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Only the title and the call-to-action button are made clickable; the body and
            // social-context texts are not.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method maps all the view to their respective objects.
     */
    public void bindViews(){
        // Every lookup here depends on setContentView having run first in onCreate.
        scrollView=findViewById(R.id.nestedScroll);
        bannerContainer=findViewById(R.id.fb_banner_container);
        loadingFrame=findViewById(R.id.loading_frame);
        failedLayout=findViewById(R.id.relative_failed);
        holiRecycler=findViewById(R.id.recyclerHoli);
        khesariRecycler=findViewById(R.id.recyclerKhesari);
        pawanRecycler=findViewById(R.id.recyclerPawan);
        riteshRecycler=findViewById(R.id.recyclerRitesh);
        kajalRecycler=findViewById(R.id.recyclerKajal);
        chintuRecycler=findViewById(R.id.recyclerChintu);
        kalpanaRecycler=findViewById(R.id.recyclerKalpana);
        amarpaliRecycler=findViewById(R.id.recyclerAmarpali);
        arvindRecycler=findViewById(R.id.recyclerArvind);
        dineshRecycler=findViewById(R.id.recyclerDinesh);
        holiLabel=findViewById(R.id.holiTxt);
        khesariLabel=findViewById(R.id.khesariTxt);
        pawanLabel=findViewById(R.id.pawanTxt);
        riteshLabel=findViewById(R.id.riteshTxt);
        kajalLabel=findViewById(R.id.kajalTxt);
        chintuLabel=findViewById(R.id.chintuTxt);
        kalpanaLabel=findViewById(R.id.kalpanaTxt);
        amarpaliLabel=findViewById(R.id.amarpaliTxt);
        arvindLabel=findViewById(R.id.arvindTxt);
        dineshLabel=findViewById(R.id.dineshTxt);
        // prefs is assigned here, before the tasks started in onCreate can reach onPostExecute.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        holiLabel.setOnClickListener(this);
        khesariLabel.setOnClickListener(this);
        pawanLabel.setOnClickListener(this);
        riteshLabel.setOnClickListener(this);
        kajalLabel.setOnClickListener(this);
        chintuLabel.setOnClickListener(this);
        kalpanaLabel.setOnClickListener(this);
        amarpaliLabel.setOnClickListener(this);
        arvindLabel.setOnClickListener(this);
        dineshLabel.setOnClickListener(this);
        // Starts in the loading state; setupContent or the failure handling switches away from it
        // later.
        failedLayout.setVisibility(View.GONE);
        loadingFrame.setVisibility(View.VISIBLE);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    // The toolbar's favourites item opens the favourites screen.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favourites) {
            startActivity(new Intent(this, FavouriteVideos.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Simple exit app handling method.
     */
    @Override
    public void onBackPressed() {
        // Only a press made while exitPending is still true reaches the default back handling,
        // which closes the activity.
        if (exitPending) {
            super.onBackPressed();

        } else {
            exitPending = true;
            Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();

            // The reset runs on the main thread 2000 ms later, e.g. presses 1.5 s apart exit,
            // presses 2.5 s apart only show the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the ten labels registered in bindViews has a case below, so the bundle always
        // gets "datalist" and the intent an "artist" name; before DataLoadTask has finished, the
        // list put is null.
        Bundle args = new Bundle();
        Intent intent=new Intent(getApplicationContext(), ViewAllData.class);
        switch (view.getId()){
            case R.id.holiTxt:
                args.putParcelableArrayList("datalist", holiSongs);
                intent.putExtra("artist","Holi");
                break;
            case R.id.khesariTxt:
                args.putParcelableArrayList("datalist", khesariSongs);
                intent.putExtra("artist","Khesari");
                break;
            case R.id.pawanTxt:
                args.putParcelableArrayList("datalist", pawanSongs);
                intent.putExtra("artist","Pawan");
                break;
            case R.id.riteshTxt:
                args.putParcelableArrayList("datalist", riteshSongs);
                intent.putExtra("artist","Ritesh");
                break;
            case R.id.kajalTxt:
                args.putParcelableArrayList("datalist", kajalSongs);
                intent.putExtra("artist","Kajal");
                break;
            case R.id.chintuTxt:
                args.putParcelableArrayList("datalist", chintuSongs);
                intent.putExtra("artist","Chintu");
                break;
            case R.id.kalpanaTxt:
                args.putParcelableArrayList("datalist", kalpanaSongs);
                intent.putExtra("artist","Kalpana");
                break;
            case R.id.amarpaliTxt:
                args.putParcelableArrayList("datalist", amarpaliSongs);
                intent.putExtra("artist","Amarpali");
                break;
            case R.id.arvindTxt:
                args.putParcelableArrayList("datalist", arvindSongs);
                intent.putExtra("artist","Arvind");
                break;
            case R.id.dineshTxt:
                args.putParcelableArrayList("datalist", dineshSongs);
                intent.putExtra("artist","Dinesh");
                break;
        }
        // The bundle's entries are copied into the intent's extras alongside "artist".
        intent.putExtras(args);
        startActivity(intent);
    }
    /**
     * Downloads the ad settings, stores placement IDs in prefs and fills the promo fields.
     */
    @SuppressLint("StaticFieldLeak")
    //AsyncTask class which fetches the ad configuration from the server.
    public class AdConfigTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            // No extra work before the download begins.
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] values) {
            // The endpoint comes from the string resource ads_url.
            String dataUrl = getString(R.string.ads_url);
            HttpURLConnection con = null;
            StringBuilder result = null;
            try {
                URL url = new URL(dataUrl);
                con = (HttpURLConnection) url.openConnection();
                // The request is a POST with output enabled, but no body is written; the response
                // is read straight away.
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setDoOutput(true);
                BufferedInputStream in = new BufferedInputStream(con.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                result = new StringBuilder();
                String line;
                // Each line is re-joined with "\n", so the returned text ends with a newline.
                while ((line = reader.readLine()) != null) {
                    result.append(line).append("\n");
                }
                in.close();
                return result.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The connection is closed whether the read succeeded or threw.
                if (con != null) con.disconnect();
            }
            // Reached only after an exception, so onPostExecute then receives null.
            return null;
        }

        //The receieved Json string result from the URL is passed for extraction.
        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // A null result from a failed download makes this parse throw, and the catch only
                // logs it, so no IDs are stored and no promo is shown.
                JSONObject json = new JSONObject((String)result);
                // optJSONArray returns null for a missing key, so an absent "fb_id" or "ad" array
                // ends the parse in the catch block at the first length call.
                JSONArray facebook = json.optJSONArray("fb_id");
                JSONArray promo = json.optJSONArray("ad");
                for(int x=0;x<facebook.length();x++){
                    JSONObject fb = facebook.getJSONObject(x);
                    // Types are matched exactly against "Banner", "Interstitial" and "Native";
                    // entries of any other type are skipped.
                    if(fb.getString("type").equals("Banner")){
                        String stringVersion=prefs.getString("version_banner",null);
                        // IDs are written when no version is stored yet or the stored one differs,
                        // e.g. stored "3" and received "4" overwrites, while received "3" leaves
                        // prefs unchanged.
                        if(stringVersion==null){
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putString("version_banner",fb.getString("version"));
                            edit.putString("banner_id",fb.getString("placement_id"));
                            edit.apply();
                        }
                        else if(!stringVersion.equals(fb.getString("version"))){
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putString("version_banner",fb.getString("version"));
                            edit.putString("banner_id",fb.getString("placement_id"));
                            edit.apply();
                        }
                    }
                    if(fb.getString("type").equals("Interstitial")){
                        String stringVersion=prefs.getString("version_interstitial",null);
                        if(stringVersion==null){
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putString("version_interstitial",fb.getString("version"));
                            edit.putString("interstitial_id",fb.getString("placement_id"));
                            // The interstitial entry also carries "shows", checked in
                            // setupContent, and "counter", stored as "inter_counter".
                            edit.putString("shows_interstitial",fb.getString("shows"));
                            edit.putString("inter_counter",fb.getString("counter"));
                            edit.apply();
                        }
                        else if(!stringVersion.equals(fb.getString("version"))){
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putString("version_interstitial",fb.getString("version"));
                            edit.putString("interstitial_id",fb.getString("placement_id"));
                            edit.putString("shows_interstitial",fb.getString("shows"));
                            edit.putString("inter_counter",fb.getString("counter"));
                            edit.apply();
                        }
                    }
                    if(fb.getString("type").equals("Native")){
                        String stringVersion=prefs.getString("version_native",null);
                        if(stringVersion==null){
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putString("version_native",fb.getString("version"));
                            edit.putString("native_id",fb.getString("placement_id"));
                            edit.apply();
                        }
                        else if(!stringVersion.equals(fb.getString("version"))){
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putString("version_native",fb.getString("version"));
                            edit.putString("native_id",fb.getString("placement_id"));
                            edit.apply();
                        }
                    }
                }
                // Each entry overwrites the same four fields, so with several entries only the
                // last one is shown.
                for(int x=0;x<promo.length();x++){
                    JSONObject pm = promo.getJSONObject(x);
                    adTitle=pm.getString("title");
                    adUrl=pm.getString("url");
                    adImageUrl=pm.getString("img");
                    adEnabled=pm.getString("shows");
                }
                // Runs only if both arrays parsed; any exception from showPromoAd is caught below.
                showPromoAd();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    @SuppressLint("StaticFieldLeak")
    //AsyncTask class which fetches the song list from the server.
    public class DataLoadTask extends AsyncTask {

        /**
         * The enclosing activity exposed as a public field; this task object is what is passed to
         * HomeViewSwitchTask.
         */
        public final HomeActivity homeActivity = HomeActivity.this;

        @Override
        public Object doInBackground(Object[] values) {
            // The endpoint comes from the string resource data_url.
            String dataUrl = getString(R.string.data_url);
            HttpURLConnection con = null;
            StringBuilder result = null;
            try {
                URL url = new URL(dataUrl);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setDoOutput(true);
                BufferedInputStream in = new BufferedInputStream(con.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                result = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line).append("\n");
                }
                in.close();
                return result.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                // A failed download schedules HomeViewSwitchTask on the UI thread and returns
                // null; parsing that null in onPostExecute then fails, so HomeViewSwitchTask is
                // run a second time from its catch.
                runOnUiThread(new HomeViewSwitchTask(this));
            } finally {
                if (con != null) con.disconnect();
            }
            return null;
        }

        //The receieved Json string result from the URL is passed for extraction.
        @Override
        public void onPostExecute(Object result) {
            // Fresh lists on every run mean a retry replaces the rows instead of appending
            // duplicates to the earlier lists.
            allSongs =new ArrayList<>();
            amarpaliSongs =new ArrayList<>();
            arvindSongs =new ArrayList<>();
            chintuSongs =new ArrayList<>();
            dineshSongs =new ArrayList<>();
            holiSongs =new ArrayList<>();
            kajalSongs =new ArrayList<>();
            kalpanaSongs =new ArrayList<>();
            khesariSongs =new ArrayList<>();
            pawanSongs =new ArrayList<>();
            riteshSongs =new ArrayList<>();
            try {
                // The response must be a top-level JSON array; anything else, including null, goes
                // straight to the catch block.
                JSONArray json = new JSONArray((String)result);
                for(int x=0;x<json.length();x++){
                    // getString throws on a missing key, so one incomplete entry aborts the whole
                    // parse: setupContent is not called and the failure layout replaces the loading
                    // frame.
                    JSONObject pm = json.getJSONObject(x);
                    // Every entry goes into allSongs first, and the same three fields are passed
                    // to each item constructor.
                    allSongs.add(new PlaylistItem(pm.getString("url"),pm.getString("title"),pm.getString("artists")));
                    // Codes are matched exactly; e.g. an entry with "PS" lands in allSongs and
                    // pawanSongs, while an unknown code lands only in allSongs.
                    switch (pm.getString("artists")){
                        case "AD":
                            amarpaliSongs.add(new ChannelItem(pm.getString("url"),pm.getString("title"),pm.getString("artists")));
                            break;
                        case "AAKJ":
                            arvindSongs.add(new SongItem(pm.getString("url"),pm.getString("title"),pm.getString("artists")));
                            break;
                        case "CP":
                            chintuSongs.add(new AlbumItem(pm.getString("url"),pm.getString("title"),pm.getString("artists")));
                            break;
                        case "DLYN":
                            dineshSongs.add(new ArtistItem(pm.getString("url"),pm.getString("title"),pm.getString("artists")));
                            break;
                        case "HOLI":
                            holiSongs.add(new FavoriteItem(pm.getString("url"),pm.getString("title"),pm.getString("artists")));
                            break;
                        case "KR":
                            kajalSongs.add(new QueueItem(pm.getString("url"),pm.getString("title"),pm.getString("artists")));
                            break;
                        case "K":
                            kalpanaSongs.add(new DownloadItem(pm.getString("url"),pm.getString("title"),pm.getString("artists")));
                            break;
                        case "KLY":
                            khesariSongs.add(new CategoryItem(pm.getString("url"),pm.getString("title"),pm.getString("artists")));
                            break;
                        case "PS":
                            pawanSongs.add(new VideoItem(pm.getString("url"),pm.getString("title"),pm.getString("artists")));
                            break;
                        case "RP":
                            riteshSongs.add(new TrendingItem(pm.getString("url"),pm.getString("title"),pm.getString("artists")));
                            break;
                    }
                }
                // The complete list is published before the rows are built, and only when the
                // whole array parsed.
                AppState.instance.videos = allSongs;
                setupContent();
            } catch (Exception e) {
                e.printStackTrace();
                // Run directly here, because onPostExecute already executes on the UI thread.
                new HomeViewSwitchTask(this).run();
            }
        }
    }
}
