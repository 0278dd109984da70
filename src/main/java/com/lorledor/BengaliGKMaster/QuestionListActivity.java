/*
 * Subclasses call setUpList from onCreate to inflate their layout and get back the stored Airtable
 * settings. They then fill questions from fetched pages and call addNextCards to append the next
 * slice as cards. Every twelfth question is followed by an ad card whose frame goes to the
 * subclass's loadNativeAd, which can wait through waitForAds and initAds. questionIndex and
 * questionNumber carry the list's position across batches. The lifecycle methods pair receiver
 * registration through receiverRegistered and forward resume and pause to IronSource; back and
 * destroy release native ads, and destroy also cancels the posted timers.
 */
package com.lorledor.BengaliGKMaster;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import support.DispatchReceiver;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import data.DataStorage;

/**
 * What the online question list and the current affairs screen share: an Airtable table shown as
 * numbered question cards, 13 at a time, with a native ad card after every 12 questions, and the
 * screen's ads and connectivity receiver.
 */
public abstract class QuestionListActivity extends AppCompatActivity {
    public Snackbar snackbar;
    public View progressContainer;
    public ProgressDialog loadingDialog;
    public LinearLayout questionContainer;
    public ScrollView scrollView;
    public TextView titleText;
    /**
     * Records fetched so far; addNextCards reads them from questionIndex on.
     */
    public final ArrayList<JSONObject> questions = new ArrayList<>();
    /**
     * Index of the first record not yet turned into a card.
     */
    public int questionIndex = 0;
    /**
     * The number the next card shows; it also decides where ad cards go.
     */
    public int questionNumber = 1;
    public boolean isActive = true;
    public LevelPlayInterstitialAd interstitialAd;
    public final Handler handler = new Handler();
    public Handler interstitialHandler, refreshHandler;
    public Runnable interstitialTask, refreshTask;
    /**
     * Every native ad built for this screen, kept so releaseAds can destroy them.
     */
    public final ArrayList<LevelPlayNativeAd> nativeAds = new ArrayList<>();
    public boolean receiverRegistered = false;
    public final DispatchReceiver connectivityReceiver;

    protected QuestionListActivity(int receiverKind) {
        // Built once per screen with the subclass's kind.
        connectivityReceiver = new DispatchReceiver(receiverKind, this);
    }

    /**
     * Shows the list with the screen kept on and secured until releaseScreen runs 3 minutes later,
     * and gives back the access token, base id and table name as stored under key.
     */
    protected final String[] setUpList(int layout, Runnable releaseScreen, String token, String baseId, String table, String key) {
        setContentView(layout);
        questionContainer = findViewById(R.id.linearLayoutContainer);
        progressContainer = findViewById(R.id.progressbar2_Container);
        scrollView = findViewById(R.id.myScrollView);
        titleText = findViewById(R.id.TitelText);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        handler.postDelayed(releaseScreen, 180000);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Questions loading");
        loadingDialog.setMessage("Please wait....");
        // The user cannot cancel it, so only code can dismiss it.
        loadingDialog.setCancelable(false);
        DataStorage storage = new DataStorage(getApplicationContext());
        try {
            // The settings are written and then read back under the same key, so callers get what
            // storage holds.
            storage.store(token, baseId, table, key);
            String[] data = storage.read(key);
            if (data != null && data.length > 2) return data;
        } catch (Exception ignored) {
        }
        // A failure, or fewer than three values, gives three nulls rather than an exception.
        return new String[3];
    }

    /** Adds the next 13 cached questions; false when there are none at all. */
    protected final boolean addNextCards() {
        if (questions.isEmpty()) return false;
        // Example: with 30 records and questionIndex 26, end is 30 and four cards are added.
        int end = Math.min(questions.size(), questionIndex + 13);
        for (int i = questionIndex; i < end; i++) {
            try {
                JSONObject record = questions.get(i);
                // A record lacking Question or Answer throws, so it is skipped without using up a
                // number.
                addQuestionCard(questionNumber + ") " + record.getString("Question"), record.getString("Answer"));
                questionNumber++;
                // The check comes after the increment. After question 12 the number is 13, and 13
                // % 12 is 1, so an ad follows; the next ad comes after question 24.
                if (questionNumber % 12 == 1) {
                    addAdCard();
                }
            } catch (JSONException ignored) {
            }
        }
        // Moves past skipped records too, so a bad record is never retried.
        questionIndex = end;
        return true;
    }

    public final void addQuestionCard(String questionText, String answerText) {
        LinearLayout inner = newCard();
        TextView question = new TextView(this);
        question.setText(questionText);
        question.setTextSize(17);
        question.setTextColor(Color.parseColor("#ff070049"));
        question.setTypeface(Typeface.DEFAULT_BOLD);
        TextView answer = new TextView(this);
        answer.setText(answerText);
        answer.setTextSize(15);
        answer.setTextColor(Color.parseColor("#ffff0000"));
        inner.addView(question);
        inner.addView(answer);
    }

    public final void addAdCard() {
        LinearLayout inner = newCard();
        TextView label = new TextView(this);
        label.setText("Ad");
        label.setTypeface(Typeface.DEFAULT_BOLD);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(View.generateViewId());
        inner.addView(label);
        inner.addView(frame);
        loadNativeAd(frame);
    }

    /** A bordered card added to the list; its content goes into the layout returned. */
    private LinearLayout newCard() {
        CardView card = new CardView(this);
        card.setRadius(4);
        card.setCardElevation(4);
        card.setUseCompatPadding(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4);
        // A 4-pixel dark blue border; these sizes and the margins below are raw pixels, not dp.
        background.setStroke(4, Color.parseColor("#000098"));
        card.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(4, 16, 4, 16);
        card.setLayoutParams(params);
        LinearLayout inner = new LinearLayout(this);
        inner.setOrientation(LinearLayout.VERTICAL);
        inner.setPadding(4, 4, 4, 4);
        card.addView(inner);
        questionContainer.addView(card);
        return inner;
    }

    public abstract void loadNativeAd(FrameLayout container);

    /** Until the ad SDK is up, it is started and the load is tried again 2 seconds later. */
    protected final boolean waitForAds(FrameLayout container, LevelPlayInitListener initListener) {
        // While MainActivity.isActive is false, the SDK start is requested and loadNativeAd runs
        // again in 2 seconds. That run comes back here, so the retry repeats until the flag turns
        // true.
        if (MainActivity.isActive) return false;
        initAds(initListener);
        new Handler().postDelayed(() -> loadNativeAd(container), 2000);
        return true;
    }

    protected final void initAds(LevelPlayInitListener initListener) {
        // Also skipped when offline, and only the native ad format is requested.
        if (MainActivity.isActive || !isNetworkAvailable()) return;
        LevelPlayInitRequest request = new LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY")
                .withLegacyAdFormats(Arrays.asList(LevelPlay.AdFormat.NATIVE_AD))
                .build();
        LevelPlay.init(this, request, initListener);
    }

    /** The offline snackbar stays until dismissed; its Retry runs retry. */
    protected final void showOfflineSnackbar(View.OnClickListener retry) {
        // Kept in snackbar so subclasses can check isShown and dismiss it later.
        snackbar = Snackbar.make(questionContainer, "Please connect to internet to view more questions", Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundColor(Color.parseColor("#8A2BE2"));
        snackbar.setAction("Retry", retry);
        snackbar.show();
    }

    /** The first interstitial is shown 4 seconds after scheduling. */
    protected final void scheduleFirstInterstitial(Runnable task) {
        interstitialHandler = new Handler();
        // Kept so onDestroy can cancel it.
        interstitialTask = task;
        interstitialHandler.postDelayed(task, 4000);
    }

    /** After the first interstitial, one is shown every 90 seconds. */
    protected final void scheduleRepeat(Runnable task) {
        // Only the first call schedules; later calls return while refreshHandler is set.
        if (refreshHandler != null) return;
        refreshHandler = new Handler();
        refreshTask = task;
        refreshHandler.postDelayed(task, 90000);
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network network = cm.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        // Only Wi-Fi or cellular counts as online.
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    private void releaseAds() {
        for (LevelPlayNativeAd nativeAd : nativeAds) {
            if (nativeAd != null) nativeAd.destroyAd();
        }
        // Clearing means the second call, from onDestroy after onBackPressed, finds nothing to
        // destroy twice.
        nativeAds.clear();
        interstitialAd = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // Registering only while the flag is clear leaves exactly one registration to undo in
        // onPause or onDestroy.
        if (!receiverRegistered) {
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
        IronSource.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        isActive = false;
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag is checked first.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        IronSource.onPause(this);
    }

    @Override
    public final void onBackPressed() {
        releaseAds();
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        isActive = false;
        releaseAds();
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        // Cancels the interstitial timers, and the line after them clears the three-minute task,
        // so none of them runs on a destroyed screen.
        if (interstitialHandler != null) interstitialHandler.removeCallbacks(interstitialTask);
        if (refreshHandler != null) refreshHandler.removeCallbacks(refreshTask);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
