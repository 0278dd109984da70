package app.versions;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;

import com.lorledor.BengaliGKMaster.AboutIndiaActivity;
import com.lorledor.BengaliGKMaster.CurrentAffairsMonthlyActivity;
import com.lorledor.BengaliGKMaster.FatherInventorBengaliActivity;
import com.lorledor.BengaliGKMaster.GeographyActivity;
import com.lorledor.BengaliGKMaster.MainActivity;
import com.lorledor.BengaliGKMaster.MoreModelQuestionSetActivity;
import com.lorledor.BengaliGKMaster.MoreSubjectQuizActivity;
import com.lorledor.BengaliGKMaster.PrivacyPolicyActivity;
import com.lorledor.BengaliGKMaster.QuizActivity;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.api.AudienceNetworkActivityApi;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import fonts.FontEntry;

import j$.util.Objects;

import menu.CascadingPopup;
import menu.HoverTask;
import menu.MenuCallback;
import menu.MenuItemModel;
import menu.MenuModel;
import menu.MenuPresenterCallback;
import menu.PopupEntry;
import menu.SubMenuModel;

import assets.AssetLoader;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import support.ItemHoverListener;
import support.OverflowPresenter;
import support.ValueListener;

import compat.Api29Impl;
import compat.Api30Impl;
import compat.DefaultImpl;

import inputcontent.FrameworkContentInfo;

import holders.ContentHolder;

import di.Factory;

import handlers.AsyncHandlerFactory;

import inject.Provider;

import typeface.FontStyleReader;

/**
 * One class serves many callback roles. kind selects the branch in callbacks shared by several
 * roles. target holds the object each method acts on, and it must be the type that method casts it
 * to, or a ClassCastException is thrown.
 */
public class ActivityAdInitListener implements ValueListener, MenuPresenterCallback, ItemHoverListener, MenuCallback, FontStyleReader, LevelPlayInterstitialAdListener, LevelPlayInitListener, LevelPlayBannerAdViewListener, AudienceNetworkActivityApi, Factory {
    public Object target;
    public final int kind;

    @Override
    public final void onCloseMenu(MenuModel menuBuilder, boolean allMenusAreClosing) {
        // Closing a submenu also closes its root menu, so the whole cascade closes together.
        if (menuBuilder instanceof SubMenuModel) {
            menuBuilder.getRootMenu().close(false);
        }
        // The listener is optional; without one the close is not forwarded.
        MenuPresenterCallback callback = ((OverflowPresenter) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menuBuilder, allMenusAreClosing);
        }
    }

    @Override
    public void handleValue(int value) {
    }

    /**
     * Cancels only work posted with this menu as its token, such as the delayed HoverTask from
     * onItemHoverEnter.
     */
    @Override
    public final void onItemHoverExit(MenuModel menuModel, MenuItem menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menuModel);
    }

    @Override
    public final int getWeight(Object font) {
        return ((FontEntry) font).weight;
    }

    /**
     * Each AudienceNetworkActivityApi method forwards to a static method on
     * AudienceNetworkActivity, so target must be an AudienceNetworkActivity.
     */
    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        AudienceNetworkActivity.access$1201((AudienceNetworkActivity) this.target, prefix, fileDescriptor, printWriter, args);
    }

    @Override
    public final boolean isItalic(Object font) {
        return ((FontEntry) font).italic;
    }

    @Override
    public final boolean onOpenSubMenu(MenuModel subMenu) {
        OverflowPresenter presenter = (OverflowPresenter) this.target;
        // The presenter's own menu is not treated as a submenu being opened.
        if (subMenu == presenter.menu) {
            return false;
        }
        ((SubMenuModel) subMenu).item.getClass();
        presenter.getClass();
        MenuPresenterCallback callback = ((OverflowPresenter) this.target).callback;
        // Without a listener the request is declined.
        return callback != null ? callback.onOpenSubMenu(subMenu) : false;
    }

    @Override
    public final void finish(int reason) {
        // reason is not passed on.
        AudienceNetworkActivity.access$601((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onMenuModeChange(MenuModel menuModel) {
        OverflowPresenter presenter = ((Toolbar) this.target).a.v;
        if (presenter == null || !presenter.isOverflowShowing()) {
            Iterator it = ((CopyOnWriteArrayList) ((Toolbar) this.target).I.c).iterator();
            if (it.hasNext()) {
                androidx.activity.result.d_2.w(it.next());
                throw null;
            }
        }
        ((Toolbar) this.target).getClass();
    }

    @Override
    public final Object get() {
        // target must be a Provider whose get() returns a Context.
        String packageName = ((Context) ((Provider) this.target).get()).getPackageName();
        // A null package name is rejected, so consumers of this factory never receive null.
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        ((Toolbar) this.target).getClass();
        return false;
    }

    @Override
    public void handleIndex(int index) {
    }

    /**
     * A null token removes every pending callback and message, so an earlier hover's task cannot
     * fire after a new hover begins.
     */
    @Override
    public final void onItemHoverEnter(MenuModel menuModel, MenuItemModel item) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages((Object) null);
        int size = ((CascadingPopup) this.target).entries.size();
        int index = 0;
        // Linear search by identity. index ends as -1 when menuModel is not among the entries, and
        // then nothing is posted.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menuModel == ((PopupEntry) ((CascadingPopup) this.target).entries.get(index)).menu) {
                break;
            } else {
                index++;
            }
        }
        if (index != -1) {
            int nextIndex = index + 1;
            // The hovered menu's next entry, or null when it is the last one.
            PopupEntry nextEntry = nextIndex < ((CascadingPopup) this.target).entries.size() ? (PopupEntry) ((CascadingPopup) this.target).entries.get(nextIndex) : null;
            // A 200 ms delay on the uptime clock; a hover at uptime 10000 runs at 10200. Using
            // menuModel as the token lets onItemHoverExit cancel it.
            long uptimeMillis = SystemClock.uptimeMillis() + 200;
            ((CascadingPopup) this.target).handler.postAtTime(new HoverTask(this, nextEntry, item, menuModel, 0), menuModel, uptimeMillis);
        }
    }

    /**
     * target must be a Set, as created by the int constructor's default branch. This returns a
     * read-only view, not a copy, so later additions show through. The lock is held only while the
     * view is created.
     */
    public final Set getLibraries() {
        Set unmodifiableSet;
        synchronized (this.target) {
            unmodifiableSet = Collections.unmodifiableSet((Set) this.target);
        }
        return unmodifiableSet;
    }

    public final long readUnsignedInt() {
        // Reads four bytes at the current position and advances by four. The mask maps the signed
        // int into 0..4294967295; bytes FF FF FF FE give -2 as an int and 4294967294 here.
        return ((long) ((ByteBuffer) this.target).getInt()) & 4294967295L;
    }

    public final void advancePosition(int amount) {
        ((Buffer) (ByteBuffer) this.target).position(((ByteBuffer) this.target).position() + amount);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AudienceNetworkActivity.access$1101((AudienceNetworkActivity) this.target, requestCode, resultCode, intent);
    }

    @Override
    public final void onAdClicked(LevelPlayAdInfo adInfo) {
        // Kinds 19, 21 and 22 ignore clicks. Every other kind only formats adInfo and discards the
        // result, so no state changes.
        switch (kind) {
            case 19:
            case 21:
            case 22:
                return;
            case 23:
                Objects.toString(adInfo);
                return;
        }
        Objects.toString(adInfo);
    }

    @Override
    public final void onAdClosed(LevelPlayAdInfo adInfo) {
        // After an interstitial closes, a new one is requested unless one is already ready. Kind
        // 19 acts on AboutIndiaActivity, 21 on FatherInventorBengaliActivity, and any other kind
        // on GeographyActivity. A null ad skips the reload.
        switch (kind) {
            case 19:
                ((AboutIndiaActivity) this.target).getClass();
                LevelPlayInterstitialAd levelPlayInterstitialAd = ((AboutIndiaActivity) this.target).interstitialAd;
                if (levelPlayInterstitialAd != null && !levelPlayInterstitialAd.isAdReady()) {
                    ((AboutIndiaActivity) this.target).interstitialAd.loadAd();
                }
                return;
            case 21:
                ((FatherInventorBengaliActivity) this.target).getClass();
                LevelPlayInterstitialAd levelPlayInterstitialAd2 = ((FatherInventorBengaliActivity) this.target).interstitialAd;
                if (levelPlayInterstitialAd2 != null && !levelPlayInterstitialAd2.isAdReady()) {
                    ((FatherInventorBengaliActivity) this.target).interstitialAd.loadAd();
                }
                return;
            default:
                ((GeographyActivity) this.target).getClass();
                LevelPlayInterstitialAd levelPlayInterstitialAd3 = ((GeographyActivity) this.target).interstitialAd;
                if (levelPlayInterstitialAd3 != null && !levelPlayInterstitialAd3.isAdReady()) {
                    ((GeographyActivity) this.target).interstitialAd.loadAd();
                }
                return;
        }
    }

    @Override
    public final void onAdCollapsed(LevelPlayAdInfo adInfo) {
        switch (kind) {
            case 23:
                Objects.toString(adInfo);
                return;
            default:
                Objects.toString(adInfo);
                return;
        }
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdError adError, LevelPlayAdInfo adInfo) {
        // A display failure always requests a fresh load, without the isAdReady check used on
        // close. Nothing happens while interstitialAd is null.
        switch (kind) {
            case 19:
                Objects.toString(adError);
                LevelPlayInterstitialAd levelPlayInterstitialAd = ((AboutIndiaActivity) this.target).interstitialAd;
                if (levelPlayInterstitialAd != null) {
                    levelPlayInterstitialAd.loadAd();
                    return;
                }
                return;
            case 21:
                Objects.toString(adError);
                LevelPlayInterstitialAd levelPlayInterstitialAd2 = ((FatherInventorBengaliActivity) this.target).interstitialAd;
                if (levelPlayInterstitialAd2 != null) {
                    levelPlayInterstitialAd2.loadAd();
                    return;
                }
                return;
            default:
                Objects.toString(adError);
                LevelPlayInterstitialAd levelPlayInterstitialAd3 = ((GeographyActivity) this.target).interstitialAd;
                if (levelPlayInterstitialAd3 != null) {
                    levelPlayInterstitialAd3.loadAd();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAdDisplayed(LevelPlayAdInfo adInfo) {
        switch (kind) {
            case 19:
            case 21:
            case 22:
                return;
            case 23:
                Objects.toString(adInfo);
                return;
        }
        Objects.toString(adInfo);
    }

    @Override
    public final void onAdExpanded(LevelPlayAdInfo adInfo) {
        switch (kind) {
            case 23:
                Objects.toString(adInfo);
                return;
            default:
                Objects.toString(adInfo);
                return;
        }
    }

    @Override
    public final void onAdInfoChanged(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdLeftApplication(LevelPlayAdInfo adInfo) {
        switch (kind) {
            case 23:
                Objects.toString(adInfo);
                return;
            default:
                Objects.toString(adInfo);
                return;
        }
    }

    @Override
    public final void onAdLoadFailed(LevelPlayAdError adError) {
        // Retries interstitial loads with exponential backoff. While the counter is at most 4 and
        // a network is available, the counter is incremented and a retry is posted after 2^min(4,
        // counter) seconds. Successive failures wait 2, 4, 8, 16 and 16 s; the sixth finds the
        // counter at 5 and stops. onAdLoaded resets the counter to 0.
        switch (kind) {
            case 19:
                ((AboutIndiaActivity) this.target).getClass();
                Objects.toString(adError);
                if (((AboutIndiaActivity) this.target).retryCount <= 4 && ((AboutIndiaActivity) this.target).isNetworkAvailable()) {
                    ((AboutIndiaActivity) this.target).retryCount++;
                    // new Handler() binds to the calling thread's Looper and throws if that thread
                    // has none.
                    new Handler().postDelayed(new androidx.activity.b_2(9, this), TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, (double) Math.min(4, ((AboutIndiaActivity) this.target).retryCount))));
                    return;
                }
                return;
            case 21:
                ((FatherInventorBengaliActivity) this.target).getClass();
                Objects.toString(adError);
                if (((FatherInventorBengaliActivity) this.target).pendingCount <= 4 && ((FatherInventorBengaliActivity) this.target).isNetworkAvailable()) {
                    ((FatherInventorBengaliActivity) this.target).pendingCount++;
                    new Handler().postDelayed(new androidx.activity.b_2(16, this), TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, (double) Math.min(4, ((FatherInventorBengaliActivity) this.target).pendingCount))));
                    return;
                }
                return;
            case 22:
                ((GeographyActivity) this.target).getClass();
                Objects.toString(adError);
                if (((GeographyActivity) this.target).counter <= 4 && ((GeographyActivity) this.target).isNetworkAvailable()) {
                    ((GeographyActivity) this.target).counter++;
                    new Handler().postDelayed(new androidx.activity.b_2(20, this), TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, (double) Math.min(4, ((GeographyActivity) this.target).counter))));
                    return;
                }
                return;
            // Kind 23, and all other kinds after the switch, only record the banner as not loaded,
            // on MoreModelQuestionSetActivity and MoreSubjectQuizActivity respectively.
            case 23:
                ((MoreModelQuestionSetActivity) this.target).bannerLoaded = false;
                Objects.toString(adError);
                return;
        }
        ((MoreSubjectQuizActivity) this.target).bannerLoaded = false;
        Objects.toString(adError);
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo adInfo) {
        // Success resets the retry counter, so a later failure starts again at a 2 s delay. For
        // kind 23 and the remaining kinds it sets the banner flag instead.
        switch (kind) {
            case 19:
                ((AboutIndiaActivity) this.target).getClass();
                ((AboutIndiaActivity) this.target).retryCount = 0;
                return;
            case 21:
                ((FatherInventorBengaliActivity) this.target).getClass();
                ((FatherInventorBengaliActivity) this.target).pendingCount = 0;
                return;
            case 22:
                ((GeographyActivity) this.target).getClass();
                ((GeographyActivity) this.target).counter = 0;
                return;
            case 23:
                ((MoreModelQuestionSetActivity) this.target).bannerLoaded = true;
                Objects.toString(adInfo);
                return;
        }
        ((MoreSubjectQuizActivity) this.target).bannerLoaded = true;
        Objects.toString(adInfo);
    }

    @Override
    public final void onBackPressed() {
        AudienceNetworkActivity.access$801((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        AudienceNetworkActivity.access$901((AudienceNetworkActivity) this.target, configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        AudienceNetworkActivity.access$001((AudienceNetworkActivity) this.target, bundle);
    }

    @Override
    public final void onDestroy() {
        AudienceNetworkActivity.access$701((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onInitFailed(LevelPlayInitError levelPlayInitError) {
        // Every kind records the failed init in the shared static MainActivity.isActive.
        switch (kind) {
            case 20:
                Objects.toString(levelPlayInitError);
                MainActivity.isActive = false;
                return;
            case 25:
                Objects.toString(levelPlayInitError);
                MainActivity.isActive = false;
                return;
            default:
                Objects.toString(levelPlayInitError);
                MainActivity.isActive = false;
                return;
        }
    }

    @Override
    public final void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
        // The flag is set before loading, so the load runs with it already true. Kind 20 loads a
        // banner in CurrentAffairsMonthlyActivity, 25 in PrivacyPolicyActivity, and any other kind
        // a rewarded ad in QuizActivity.
        switch (kind) {
            case 20:
                MainActivity.isActive = true;
                CurrentAffairsMonthlyActivity.loadBanner((CurrentAffairsMonthlyActivity) this.target);
                return;
            case 25:
                MainActivity.isActive = true;
                PrivacyPolicyActivity.loadBanner((PrivacyPolicyActivity) this.target);
                return;
            default:
                MainActivity.isActive = true;
                QuizActivity.loadRewardedAd((QuizActivity) this.target);
                return;
        }
    }

    @Override
    public final void onPause() {
        AudienceNetworkActivity.access$201((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onResume() {
        AudienceNetworkActivity.access$301((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        AudienceNetworkActivity.access$501((AudienceNetworkActivity) this.target, bundle);
    }

    @Override
    public final void onStart() {
        AudienceNetworkActivity.access$101((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onStop() {
        AudienceNetworkActivity.access$401((AudienceNetworkActivity) this.target);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return AudienceNetworkActivity.access$1001((AudienceNetworkActivity) this.target, motionEvent);
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError adError) {
        // A banner display failure only formats its arguments; no reload is made.
        switch (kind) {
            case 23:
                Objects.toString(adError);
                Objects.toString(adInfo);
                return;
            default:
                Objects.toString(adError);
                Objects.toString(adInfo);
                return;
        }
    }

    public static volatile ActivityAdInitListener instance = null;

    public ActivityAdInitListener(int kind) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.kind = kind;
        // Kinds not listed get a HashSet, the shape getLibraries expects.
        switch (kind) {
            default:
                this.target = new HashSet();
                return;
            case 9:
                // Picks the implementation matching the running SDK, checked from newest down.
                if (Build.VERSION.SDK_INT >= 30) {
                    this.target = new Api30Impl();
                } else if (Build.VERSION.SDK_INT >= 29) {
                    this.target = new Api29Impl();
                } else {
                    this.target = new DefaultImpl();
                }
                return;
            case 13:
                this.target = new HashMap();
                return;
            case 14:
                this.target = new ArrayList();
                return;
            case 17:
                Looper mainLooper = Looper.getMainLooper();
                // API 28 added a public way to create an async Handler.
                if (Build.VERSION.SDK_INT >= 28) {
                    this.target = AsyncHandlerFactory.createAsync(mainLooper);
                    return;
                }
                // Older platforms: reach the hidden async Handler constructor by reflection
                try {
                    // The hidden constructor takes (Looper, Handler.Callback, boolean). TRUE
                    // requests async messages, and the callback is null.
                    this.target = (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{mainLooper, null, Boolean.TRUE});
                    return;
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
                    this.target = new Handler(mainLooper);
                    return;
                } catch (InvocationTargetException e) {
                    // Rethrows what the constructor itself threw, unwrapped. Checked causes are
                    // wrapped in RuntimeException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw ((RuntimeException) cause);
                    } else if (cause instanceof Error) {
                        throw ((Error) cause);
                    } else {
                        throw new RuntimeException(cause);
                    }
                }
            case 28:
                // target stays null, so any method that uses it throws NullPointerException.
                this.target = null;
                return;
        }
    }

    public ActivityAdInitListener(ByteBuffer byteBuffer) {
        this.kind = 12;
        this.target = byteBuffer;
        // Sets the order on the caller's buffer itself, so other holders of it see big-endian too.
        // readUnsignedInt then reads the most significant byte first, so 00 00 01 00 gives 256.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    public ActivityAdInitListener(AssetLoader assetLoader) {
        this.kind = 6;
        this.target = assetLoader;
    }

    public ActivityAdInitListener(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 10;
        // SDK 25 and up uses FrameworkContentInfo; older versions use ContentHolder.
        this.target = Build.VERSION.SDK_INT >= 25 ? new FrameworkContentInfo(contentUri, clipDescription, linkUri) : new ContentHolder(contentUri, clipDescription, linkUri, 8);
    }

    /**
     * The caller must pass a target of the type that the methods used for this kind cast it to.
     */
    public ActivityAdInitListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
