/*
 * Builds and runs the app's home screen. onCreate first sets up the ad SDK and the push service,
 * then wires each menu, category and quiz button to a listener object that holds this activity and
 * an action code. It also saves and reloads three sets of remote-table credentials and starts
 * fetches for current-affairs cards, notice text and update information. Fetch results come back
 * through callback objects that share this activity's public fields and render with addCard and
 * showUpdateDialog. Each fetch started here first checks the network and shows a snackbar when
 * offline. The lifecycle methods pair the banner auto-refresh and the connectivity receiver
 * between onResume and onPause, and onDestroy drops all pending handler work.
 */
package com.lorledor.BengaliGKMaster;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.MainActivityTask;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import app.callbacks.CustomTypefaceSpan;
import app.callbacks.DispatchClickListener;
import app.callbacks.MainScreenTask;
import app.callbacks.MainMenuClickListener;
import app.callbacks.MainButtonClickListener;
import app.callbacks.HomeNavigationListener;
import app.callbacks.MainActivityCallback;
import app.callbacks.NoticeBannerListener;
import app.callbacks.UpdateRequiredListener;
import app.callbacks.UpdateFlow;
import app.callbacks.PendingTask;
import app.callbacks.LinkOrUpdateClickListener;
import app.callbacks.SubscriptSpan;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import support.DispatchReceiver;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import notifications.NotificationServiceHolder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

import data.AirtableResultHolder;
import airtable.AirtableClient;
import airtable.CryptoHelper;

public class MainActivity extends AppCompatActivity {

    /**
     * Set to true just before a current-affairs fetch, so a second loadCurrentAffairs call returns
     * early. Nothing in this class sets it back to false, so code handling the fetch result has to
     * reset it before another load can run.
     */
    public boolean isLoading = false;
    public boolean dataLoaded = false;

    public final ArrayList<JSONObject> items = new ArrayList<>();

    /**
     * Values read back from the saved credentials of each client. They stay null when loading
     * throws or returns fewer than two entries, and are then passed unchanged to the fetch.
     */
    public String currentAffairsId;
    public String currentAffairsName;
    public String currentAffairsExtra;
    public String noticeId;
    public String noticeTitle;
    public String noticeExtra;
    public String updateId;
    public String updateTitle;
    public String updateExtra;
    public AirtableClient currentAffairsClient,noticeClient,updateClient;

    public LinearLayout bannerAdContainer,contentContainer,sidebar;
    public Button refreshButton;
    /**
     * While true, loadCurrentAffairs stops after its network check and starts no fetch. Only code
     * outside this class sets it.
     */
    public boolean refreshPending = false;
    public ProgressBar progressBar;
    /**
     * The UpdateFlow built at the start of onCreate. It holds this activity and a Play app-update
     * manager, and onActivityResult uses it for request code 100.
     */
    public UpdateFlow interstitialHelper;

    /**
     * Raised only when a notification permission request is actually made.
     * onRequestPermissionsResult schedules a retry only while this is below 4, so once four
     * requests have been made a denial schedules nothing more.
     */
    public int permissionRequestCount = 0;
    /**
     * Bound to the main looper, so delayed tasks run on the UI thread. onDestroy removes
     * everything posted to it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created in onCreate right after the first permission request. It is posted with a two-minute
     * delay after a denial and removed once the permission is granted.
     */
    public MainActivityTask permissionRetryRunnable;

    public LevelPlayBannerAdView bannerAdView;
    /**
     * Time of the last back press in milliseconds since the epoch. It starts at 0, so the first
     * press always shows the exit hint.
     */
    public long lastBackPressTime;

    public boolean bannerInitialized = false;
    /**
     * Guards the receiver so it is registered and unregistered at most once per resume/pause
     * cycle. A second unregisterReceiver call would throw.
     */
    public boolean receiverRegistered = false;
    public static volatile boolean isActive = false;
    public TextView noticeText1, noticeText2, noticeText3, noticeText4, noticeText5;

    public DrawerLayout drawerLayout;

    /**
     * Registered for connectivity broadcasts in onResume and unregistered in onPause or onDestroy.
     */
    public final DispatchReceiver connectivityReceiver = new DispatchReceiver(11,this);

    /**
     * Appends one card, with a bold title above red body text, to the activity's contentContainer.
     * Radius, margins, padding and stroke width are raw pixels rather than dp, while text sizes
     * are in sp. The method adds views, so it has to be called on the UI thread.
     */
    public static void addCard(MainActivity activity, String title, String body) {
        CardView card = new CardView(activity, null);
        card.setRadius(4);
        card.setCardElevation(4);
        card.setUseCompatPadding(true);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8);
        background.setStroke(4, Color.parseColor("#000098"));
        // The drawable replaces the card's own background, so the white fill and the dark blue 4
        // px border come from it.
        card.setBackground(background);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 18, 8, 18);
        card.setLayoutParams(params);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(4, 4, 4, 4);

        TextView titleText = new TextView(activity);
        titleText.setText(title);
        titleText.setTextSize(17);
        titleText.setTextColor(Color.parseColor("#ff070049"));
        titleText.setTypeface(Typeface.DEFAULT_BOLD);

        TextView bodyText = new TextView(activity);
        bodyText.setText(body);
        bodyText.setTextSize(15);
        bodyText.setTextColor(Color.parseColor("#ffff0000"));
        bodyText.setTypeface(Typeface.DEFAULT);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the title gets the 12 px bottom gap. The body is added with default layout params.
        titleParams.setMargins(0, 0, 0, 12);
        layout.addView(titleText, titleParams);
        layout.addView(bodyText);
        card.addView(layout);

        // Nothing here clears the container, so each call places the new card below the earlier
        // ones.
        activity.contentContainer.addView(card);

    }

    /**
     * Shows a dialog that cannot be cancelled, so back presses and outside taps do not dismiss it.
     * The user must choose Yes, which passes the link to LinkOrUpdateClickListener, or No, which
     * goes to UpdateRequiredListener.
     */
    public static void showUpdateDialog(final MainActivity activity, final String link) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Update Now")
                .setMessage("There is a new version of your app available on playstore. Please update it now to continue using our App.")
                .setCancelable(false)
                .setPositiveButton("Yes", new LinkOrUpdateClickListener(activity,0,link))
                .setNegativeButton("No", new UpdateRequiredListener(activity));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UpdateFlow interstitialHelper = this.interstitialHelper;
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                interstitialHelper.openStoreListing();
                ((Activity) interstitialHelper.activity).getWindow().getDecorView().postDelayed(new PendingTask(0, interstitialHelper), 3000);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Built before anything else, so interstitialHelper is never null by the time
        // onActivityResult runs.
        UpdateFlow helper = new UpdateFlow();
        helper.pending = false;
        helper.activity = this;
        helper.helper = AppUpdateManagerFactory.create(this);
        interstitialHelper = helper;

        // Three MainScreenTask codes are posted in this class: 1 after 2 s here, 2 after 180000 ms
        // (three minutes) below, and 0 one second after each resume. onDestroy removes any that
        // have not run yet.
        mainHandler.postDelayed(new MainScreenTask(this,1), 2000);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Makes sure the sidebar drawer starts closed.
        drawerLayout.closeDrawers();
        sidebar = findViewById(R.id.sidebar);

        // Consent and metadata are set here, before loadBannerAd creates any banner view.
        IronSource.setConsent(false);
        IronSource.setMetaData("is_child_directed","false");
        IronSource.setMetaData("Meta_IS_CacheFlag", "ALL");
        IronSource.setMetaData("META_Mixed_Audience", "false");
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mainHandler.postDelayed(new MainScreenTask(this,2), 180000);

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("AirtablePrefs", MODE_PRIVATE);

        //encrypted oneSignal app ID
        try {
            // The value is encrypted with the CryptoHelper key, Base64-encoded and stored under
            // "onesignalAppId". This runs on every launch, and any exception is swallowed so
            // startup continues.
            String one = "YOUR_ONESIGNAL_APP_ID";
            CryptoHelper helper2 = new CryptoHelper("YOUR_ENCRYPTION_KEY");
            byte[] encrypted = CryptoHelper.encrypt(one.getBytes(StandardCharsets.UTF_8), helper2.getKey());
            String storedOnesignalAppId = Base64.encodeToString(encrypted, Base64.DEFAULT);
            SharedPreferences.Editor editor = getSharedPreferences("your_shared_pref_name", Context.MODE_PRIVATE).edit();
            editor.putString("onesignalAppId", storedOnesignalAppId);
            editor.apply();
        } catch (Exception ignored) {
        }

        //decrypted oneSignal appId
        SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("AirtablePrefs", MODE_PRIVATE);
        // Stays null when the stored value is missing or decoding or decryption throws. In that
        // case the push service is not initialised.
        String onesignalAppId2 = null;
        try {
            SharedPreferences prefs_2 = getSharedPreferences("your_shared_pref_name", Context.MODE_PRIVATE);
            String storedOnesignalAppId2 = prefs_2.getString("onesignalAppId", null);

            if (storedOnesignalAppId2 != null) {
                CryptoHelper helper3 = new CryptoHelper("YOUR_ENCRYPTION_KEY");
                byte[] encrypted = Base64.decode(storedOnesignalAppId2, Base64.DEFAULT);
                byte[] decrypted = CryptoHelper.decrypt(encrypted, helper3.getKey());
                onesignalAppId2 = new String(decrypted, StandardCharsets.UTF_8);
            }
        } catch (Exception ignored) {
        }
        // Push initialisation runs only when the read-back value decrypted successfully.
        if (onesignalAppId2 != null) {
            ((com.onesignal.internal.PushService) NotificationServiceHolder.instance.getService()).initWithContext(this, onesignalAppId2);
        }

        // This first request runs before permissionRetryRunnable is created, so the
        // removeCallbacks inside it gets a null runnable on this call.
        requestNotificationPermission();
        permissionRetryRunnable = new MainActivityTask(11,this);

        // These lookups must come before loadCurrentAffairs and the snackbar calls below. Both use
        // progressBar, refreshButton and contentContainer and would fail on null views.
        progressBar = findViewById(R.id.progressBar1);
        contentContainer = findViewById(R.id.linearLayoutContainer);

        noticeText1 = findViewById(R.id.notice_no1);
        noticeText2 = findViewById(R.id.notice_no2);
        noticeText3 = findViewById(R.id.notice_no3);
        noticeText4 = findViewById(R.id.notice_no4);
        noticeText5 = findViewById(R.id.notice_no5);

        refreshButton = findViewById(R.id.refreshButton);
        // Hidden at start. loadCurrentAffairs makes it visible when there is no network.
        refreshButton.setVisibility(View.GONE);
        refreshButton.setOnClickListener(new MainMenuClickListener(this,0));

        // Buttons and names are paired by index, with group code 0. The loop runs over the button
        // array, so a shorter name array would throw ArrayIndexOutOfBoundsException.
        Button[] sets = {findViewById(R.id.modelset1_Btn), findViewById(R.id.modelset2_Btn), findViewById(R.id.modelset3_Btn), findViewById(R.id.modelset4_Btn)};
        String[] jsonFiles = {"Set1", "Set2", "Set3", "Set4"};
        for (int i = 0; i < sets.length; i++) {
            int index = i;
            sets[i].setOnClickListener(new MainButtonClickListener(this,jsonFiles[index],0));
        }

        // Same index pairing as above, with group code 1.
        Button[] buttons_2 = { findViewById(R.id.sahitya_btn), findViewById(R.id.jonok_Btn), findViewById(R.id.invention_Btn)};
        String[] jsonFiles_2 = {"bengali_sahittyo", "father", "inventor"};
        for (int i = 0; i < buttons_2.length; i++) {
            int index = i;
            buttons_2[i].setOnClickListener(new MainButtonClickListener(this,jsonFiles_2[index],1));
        }

        // Same index pairing, with group code 2. Both arrays have seven entries.
        Button[] buttons_3 = { findViewById(R.id.IndiasfreedomstruggleBtn), findViewById(R.id.IndianEeconomicBtn), findViewById(R.id.IndianPoliticsBtn), findViewById(R.id.computer_Btn),
                findViewById(R.id.Environment_scienceBtn), findViewById(R.id.IndianRailWayBtn), findViewById(R.id.SportsBtn)};
        String[] jsonFiles_3 = {"Indiasfreedomstruggle", "IndianEeconomic", "IndianPolitics", "computer", "Environment_science", "IndianRailWay","Sports" };
        for (int i = 0; i < buttons_3.length; i++) {
            int index = i;
            buttons_3[i].setOnClickListener(new MainButtonClickListener(this,jsonFiles_3[index],2));
        }

        Button[] buttons_4 = { findViewById(R.id.history_quiz_Btn), findViewById(R.id.Geography_quiz_Btn), findViewById(R.id.science_quiz_Btn), findViewById(R.id.Indiasfreedomstruggle_Quiz_Btn)};
        // "Indiasfreedomstruggle" also appears in group 2. The two uses differ only by the group
        // code passed to the listener.
        String[] jsonFiles_4 = {"History", "Geography", "Science","Indiasfreedomstruggle"};
        for (int i = 0; i < buttons_4.length; i++) {
            int index = i;
            buttons_4[i].setOnClickListener(new MainButtonClickListener(this,jsonFiles_4[index],3));
        }

        // The credentials are saved on every launch under the key "MyDynamicKeyPro" and then read
        // back with the same key. The key used to save and the key used to load must match, or the
        // fields stay null.
        currentAffairsClient = new AirtableClient(getApplicationContext());
        try {
            currentAffairsClient.saveCredentials("YOUR_AIRTABLE_TOKEN_1", "YOUR_AIRTABLE_BASE_ID_1", "Current Affairs", "MyDynamicKeyPro");
        } catch (Exception e) {
        }

        try {
            String[] results = currentAffairsClient.loadCredentials("MyDynamicKeyPro");
            if (results!=null && results.length>1) {
                currentAffairsId = results[0];
                currentAffairsName = results[1];
                currentAffairsExtra = results[2];
            }
        } catch (Exception e) {
        }

        // Shown before the load. loadCurrentAffairs hides it again when offline.
        progressBar.setVisibility(View.VISIBLE);
        loadCurrentAffairs();

        noticeClient = new AirtableClient(getApplicationContext());
        try {
            noticeClient.saveCredentials("YOUR_AIRTABLE_TOKEN_1", "YOUR_AIRTABLE_BASE_ID_2", "Notice Board", "MyDynamicKeyPro2");
        } catch (Exception e) {
        }

        try {
            String[] results_2 = noticeClient.loadCredentials("MyDynamicKeyPro2");
            if (results_2!=null && results_2.length>1) {
                noticeId = results_2[0];
                noticeTitle = results_2[1];
                noticeExtra = results_2[2];
            }
        } catch (Exception e) {
        }

        // When offline at startup, up to three snackbars are requested: one from
        // loadCurrentAffairs, one here and one before the update fetch.
        if(!isNetworkAvailable()){
            showNoInternetSnackbar();
        } else {
            // The notice fetch passes 5 as its first argument, the current-affairs fetch passes 10
            // and the update fetch passes 50. Results go to NoticeBannerListener.
            new AirtableResultHolder(this,new NoticeBannerListener(this)).fetch(5, noticeId, noticeTitle, noticeExtra, null);
        }

        updateClient = new AirtableClient(getApplicationContext());
        try {
            updateClient.saveCredentials("YOUR_AIRTABLE_TOKEN_2", "YOUR_AIRTABLE_BASE_ID_3", "App Update", "MyDynamicKeyPro3");
        } catch (Exception e) {
        }

        try {
            String[] results_3 = updateClient.loadCredentials("MyDynamicKeyPro3");
            if (results_3!=null && results_3.length>1) {
                updateId = results_3[0];
                updateTitle = results_3[1];
                updateExtra = results_3[2];
            }
        } catch (Exception e) {
        }

        if(!isNetworkAvailable()){
            showNoInternetSnackbar();
        } else {
            // Update results go to MainActivityCallback with code 1. Current-affairs results use
            // code 0.
            new AirtableResultHolder(this,new MainActivityCallback(this,1)).fetch(50, updateId, updateTitle, updateExtra, null);
        }

        // Each drawer entry's string is split into an icon part and a label, then coloured by
        // setIconText.
        setIconText(findViewById(R.id.textViewHome), getString(R.string.material_icon_home), "#000000");
        setIconText(findViewById(R.id.textViewShare), getString(R.string.material_icon_share), "#FF0000");
        setIconText(findViewById(R.id.textViewRate), getString(R.string.material_icon_rate), "#008000");
        setIconText(findViewById(R.id.textViewPrivacy), getString(R.string.material_icon_privacy), "#000000");
        setIconText(findViewById(R.id.textViewYouTube),getString(R.string.material_icon_youtube),"#FF0000");
        setIconText(findViewById(R.id.textViewFacebook),getString(R.string.material_icon_facebook),"#0000D1");
        setIconText(findViewById(R.id.textViewFeedback),getString(R.string.material_icon_feedback),"#1135CA");
        setIconText(findViewById(R.id.textViewMoreApps),getString(R.string.material_icon_more_apps),"#11DB57");
        setIconText(findViewById(R.id.textViewAbout),getString(R.string.material_icon_about),"#0F96E9");
        setIconText(findViewById(R.id.textViewExit), getString(R.string.material_icon_exit), "#000000");

        // Action codes 1 to 10 follow the drawer order. DispatchClickListener receives the code
        // together with this activity.
        setMenuItemClick(findViewById(R.id.textViewHome),1);
        setMenuItemClick(findViewById(R.id.textViewShare),2);
        setMenuItemClick(findViewById(R.id.textViewRate),3);
        setMenuItemClick(findViewById(R.id.textViewPrivacy),4);
        setMenuItemClick(findViewById(R.id.textViewYouTube),5);
        setMenuItemClick(findViewById(R.id.textViewFacebook),6);
        setMenuItemClick(findViewById(R.id.textViewFeedback),7);
        setMenuItemClick(findViewById(R.id.textViewMoreApps),8);
        setMenuItemClick(findViewById(R.id.textViewAbout),9);
        setMenuItemClick(findViewById(R.id.textViewExit),10);

        Typeface materialFont = Typeface.createFromAsset(getAssets(), "fonts/materialicons.ttf");

        Button menuButton = findViewById(R.id.Menubtn);
        // HomeNavigationListener and MainMenuClickListener each hold this activity and a code that
        // selects the action. The codes used here are 0 to 8 and 0 to 3.
        menuButton.setOnClickListener(new HomeNavigationListener(this,1));

        Button shareBtn = findViewById(R.id.ShareBtn);
        shareBtn.setOnClickListener(new HomeNavigationListener(this,2));

        TextView[] noticeViews = {
                findViewById(R.id.notice_no1),
                findViewById(R.id.notice_no2),
                findViewById(R.id.notice_no3),
                findViewById(R.id.notice_no4),
                findViewById(R.id.notice_no5)
        };

        // TextView marquee scrolling only runs while the view is selected or focused. Selecting
        // all five notice lines lets them scroll if their layout uses marquee ellipsizing.
        for (TextView tv : noticeViews) {
            tv.setSelected(true);
        }

        TextView viewAllCurrentAffairs = findViewById(R.id.ViewAllCurrentAffairs_Text);
        viewAllCurrentAffairs.setOnClickListener(new MainMenuClickListener(this,1));

        TextView oldCurrentAffairs_Btn = findViewById(R.id.OldCurrentAffairs_Text);
        oldCurrentAffairs_Btn.setOnClickListener(new HomeNavigationListener(this,3));

        TextView todayCurrentAffairs_Btn = findViewById(R.id.TodayCurrentAffairs_Text);
        todayCurrentAffairs_Btn.setOnClickListener(new HomeNavigationListener(this,4));

        Button model_item_1 = findViewById(R.id.more_model_qstns_btn);
        model_item_1.setOnClickListener(new HomeNavigationListener(this,5));

        Button his_item = findViewById(R.id.historyBtn);
        his_item.setOnClickListener(new HomeNavigationListener(this,6));

        Button scn_item = findViewById(R.id.scienceBtn);
        scn_item.setOnClickListener(new HomeNavigationListener(this,7));

        Button geo_item = findViewById(R.id.geographyBtn);
        geo_item.setOnClickListener(new HomeNavigationListener(this,8));

        Button abt_ind_item = findViewById(R.id.about_india_Btn);
        abt_ind_item.setOnClickListener(new MainMenuClickListener(this,2));

        Button wld_item = findViewById(R.id.whole_world_Btn);
        wld_item.setOnClickListener(new MainMenuClickListener(this,3));

        Button itm_item = findViewById(R.id.more_model_quiz_btn);
        itm_item.setOnClickListener(new HomeNavigationListener(this,0));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once the permission is granted, any retry still waiting is cancelled.
                mainHandler.removeCallbacks(permissionRetryRunnable);
            } else if (permissionRequestCount < 4) {
                mainHandler.postDelayed(permissionRetryRunnable, 120000);
            }
        }
    }

    /**
     * Returns true only when the active network reports Wi-Fi or cellular transport. Other
     * transports, such as Ethernet, return false, and the check does not confirm that the internet
     * is actually reachable.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                return nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }

    /**
     * The network check comes before the refreshPending and isLoading guards. So when offline, the
     * refresh button is shown and the progress bar hidden even while a load is running. The
     * progress is reset to 0 before the fetch, whose results go to MainActivityCallback with code
     * 0.
     */
    public final void loadCurrentAffairs() {
        if (!isNetworkAvailable()) {
            showNoInternetSnackbar();
            progressBar.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            return;
        }
        if (refreshPending) return;
        if (isLoading) return;
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        new AirtableResultHolder(this,new MainActivityCallback(this,0)).fetch(10, currentAffairsId, currentAffairsName, currentAffairsExtra, null);
    }

    /**
     * Does nothing when offline. The banner view is created and added to the container once, and
     * later calls only call loadAd again.
     */
    public final void loadBannerAd() {
        if (!isNetworkAvailable()) return;

        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        if (bannerAdView == null) {
            bannerAdView = new LevelPlayBannerAdView(this, "YOUR_BANNER_AD_UNIT_ID");
            // The height is 50 dp converted to pixels and truncated. For example, at density 2.75
            // it becomes (int) 137.5 = 137 px.
            bannerAdView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (50 * getResources().getDisplayMetrics().density)
            ));

            bannerAdView.setBannerListener(new NoticeBannerListener(this));

            // Clears whatever the container held before, so the banner is its only child.
            bannerAdContainer.removeAllViews();
            bannerAdContainer.addView(bannerAdView);
        }
        bannerAdView.loadAd();
    }

    /**
     * Notification permission exists only from API 33. On older devices nothing is requested and
     * no retry is cancelled.
     */
    public final void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissionRequestCount++;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            } else {
                mainHandler.removeCallbacks(permissionRetryRunnable);
            }
        }
    }

    /**
     * Splits the string at the first space into an icon part and a label. A string with no space
     * is shown plain, with no spans and no margin change. For example, "ab cd" becomes "ab   cd"
     * (7 chars). Icon spans cover indices 0 to 2, and the label spans start at 2 + 2 = 4, covering
     * the last inserted space and "cd".
     */
    public final void setIconText(TextView textView, String iconText, String colorHex) {
        int spaceIndex = iconText.indexOf(' ');
        if (spaceIndex == -1) {
            textView.setText(iconText);
            return;
        }

        String iconPart = iconText.substring(0, spaceIndex);
        String textPart = iconText.substring(spaceIndex + 1);

        // The font asset is loaded again on every call, which is ten times during onCreate.
        Typeface materialFont = Typeface.createFromAsset(getAssets(), "fonts/materialicons.ttf");

        SpannableString spannable = new SpannableString(iconPart + "   " + textPart);
        spannable.setSpan(new CustomTypefaceSpan(materialFont), 0, iconPart.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(colorHex)), 0, iconPart.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.56f), 0, iconPart.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.02f), iconPart.length() + 2, spannable.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new SubscriptSpan(), iconPart.length() +2, spannable.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), iconPart.length() + 2, spannable.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannable);
        textView.setGravity( Gravity.CENTER_VERTICAL);

        // The cast requires the parent layout to supply MarginLayoutParams. Any other type would
        // throw ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        params.bottomMargin = 1;
        textView.setLayoutParams(params);
    }

    /**
     * Each call creates a new DispatchClickListener holding the action code, 0, and this activity.
     */
    public final void setMenuItemClick(TextView textView, int actionType) {
        textView.setOnClickListener(new DispatchClickListener(actionType,0,this));
    }

    public final void showNoInternetSnackbar() {
        // A duration value of 0 is Snackbar.LENGTH_LONG. The snackbar is attached to
        // contentContainer, so that view must already be looked up.
        Snackbar snackbar = Snackbar
                .make(contentContainer, "Please connect to internet to view more questions", 0);
        snackbar.getView().setBackgroundColor(Color.parseColor("#8A2BE2"));
        snackbar.show();
    }

    @Override
    public final void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at t followed by one at t+1500
        // exits, while a second press at t+2500 shows the hint again and restarts the window. The
        // banner is destroyed before the activity finishes.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press back again to exit!", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onDestroy() {
        // The banner, the receiver and all handler messages are released before super.onDestroy.
        // removeCallbacksAndMessages(null) drops every pending MainScreenTask and permission
        // retry, so none of them runs against a destroyed activity.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Banner refresh is paused and the receiver unregistered while the activity is in the
        // background. onResume reverses both.
        if (bannerAdView != null) {
            bannerAdView.pauseAutoRefresh();
        }
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        IronSource.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resumeAutoRefresh();
        }
        // The receiver is registered again on each resume because onPause unregisters it.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }
        // A new delayed task is posted on every resume, so several quick pause/resume cycles can
        // queue several of them.
        mainHandler.postDelayed(new MainScreenTask(this,0), 1000);
        IronSource.onResume(this);
    }
}
