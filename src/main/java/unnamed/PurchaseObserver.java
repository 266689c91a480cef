/*
 * Handles observed values for MainActivity, and the constructor's kind picks one of two handlers.
 * Kind 1 takes a connection flag. When connected and no purchases are recorded, it asks the
 * billing repository to query any products it still lacks. Kind 0 takes a premium flag: true tears
 * down the banner ad, and false builds the banner once, sized from the screen's width and height.
 * Kind 0 then compares the activity's stored premium flag to decide on a success toast, refreshes
 * the options menu, and stores the new flag, so the comparison must come before the store.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.melnetec.thoughteditor.MainActivity;
import com.melnetec.thoughteditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;

import app.AdInitListener;
import app.AdManager;
import app.BannerAdListener;
import app.billing.BillingManager;
import app.billing.PremiumBilling;
import app.util.DimenUtils;
import common.ui.StatusBarKt;

import kotlin.jvm.internal.Intrinsics;

// Observer for MainActivity: kind 0 reacts to the premium state, kind 1 to the connection state.
public final class PurchaseObserver<T> implements Observer<T> {
    /**
     * Fixed at construction; only 0 and 1 are handled in onChanged.
     */
    public final int kind;
    /**
     * Held as Object and cast to MainActivity at each use, so any other type fails with
     * ClassCastException when a value arrives.
     */
    public final Object activity;

    public PurchaseObserver(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(T t) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Any kind other than 0 or 1 throws a NullPointerException here.
                throw null;
            }
            Boolean isConnected = (Boolean) t;
            // A null emission fails this check before any billing work starts.
            Intrinsics.checkNotNullExpressionValue(isConnected, "isConnected");
            if (isConnected) {
                MainActivity mainActivity = (MainActivity) this.activity;
                PremiumBilling billingRepo = mainActivity.billingRepo;
                if (billingRepo == null) {
                    // Reading billingRepo before the activity has assigned it throws an
                    // uninitialized-property error instead of proceeding.
                    Intrinsics.throwUninitializedPropertyAccessException("billingRepo");
                    throw null;
                } else if (!billingRepo.hasPurchases()) {
                    BillingManager billingRepo2 = mainActivity.billingRepo;
                    if (billingRepo2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingRepo");
                        throw null;
                    } else if (!billingRepo2.hasAllCurrentProducts()) {
                        // Runs only while connected, with no purchases and an incomplete product
                        // set, so a repeated true emission does not query again once all products
                        // are present.
                        billingRepo2.queryProductsByType();
                    }
                }
            }
        } else {
            Boolean bool = (Boolean) t;
            Intrinsics.checkNotNullExpressionValue(bool, "hasPremium");
            if (bool) {
                // Premium granted: the banner is destroyed and its container hidden, and adView
                // and bannerVisible are cleared so later code sees no banner.
                AdManager adManager = ((MainActivity) this.activity).getBannerAdManager();
                AdView adView = adManager.adView;
                if (adView != null) {
                    adView.destroy();
                }
                AppBarLayout appBarLayout = adManager.appBar;
                Intrinsics.checkNotNullExpressionValue(appBarLayout, "appBar");
                StatusBarKt.goneIf(appBarLayout, adManager.bannerAdContainer);
                adManager.adView = null;
                adManager.bannerVisible = false;
                adManager.deleteOfflineNotificationChannel();
                StatusBarKt.setTranslucentStatusBar(adManager.mainActivity);
            } else {
                AdManager adManager = ((MainActivity) this.activity).getBannerAdManager();
                // adLoaded is set before initialization starts, so later false emissions skip
                // setup and do not add a second AdView to the container.
                if (!adManager.adLoaded) {
                    adManager.adLoaded = true;
                    MainActivity mainActivity2 = adManager.mainActivity;
                    AdInitListener adInitListener = new AdInitListener(adManager);
                    MobileAds.initialize(mainActivity2, adInitListener);
                    ViewGroup appBarLayout2 = adManager.appBar;
                    Intrinsics.checkNotNullExpressionValue(appBarLayout2, "appBar");
                    LinearLayout linearLayout = adManager.bannerAdContainer;
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "bannerAdContainer");
                    // The banner is only built when the container is still a child of the app bar.
                    if (appBarLayout2.indexOfChild(linearLayout) != -1) {
                        Resources resources = adManager.mainActivity.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                        float f = (float) resources.getDisplayMetrics().widthPixels;
                        Resources system = Resources.getSystem();
                        Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
                        // Activity width in pixels divided by the system density, rounded by
                        // adding 0.5 and truncating: 1080 px at density 2.625 gives 411.43 + 0.5,
                        // which becomes 411 dp.
                        int displayWidthDp = (int) ((f / system.getDisplayMetrics().density) + 0.5f);
                        Context context = adManager.mainActivity;
                        // Screen height in dp, or -1 when it cannot be determined
                        int heightDp;
                        // Any missing context, resources, metrics or configuration gives -1, which
                        // selects the fixed AdSize.INVALID size.
                        if (context != null) {
                            Resources appResources = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
                                    .getResources();
                            if (appResources != null) {
                                DisplayMetrics displayMetrics = appResources.getDisplayMetrics();
                                if (displayMetrics != null) {
                                    Configuration configuration = appResources.getConfiguration();
                                    if (configuration != null) {
                                        int orientation = configuration.orientation;
                                        if (orientation == orientation) {
                                            // For example, heightPixels 2400 at density 3.0 gives
                                            // a heightDp of 800.
                                            heightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                                        } else {
                                            heightDp = Math.round(displayMetrics.widthPixels / displayMetrics.density);
                                        }
                                    } else {
                                        heightDp = -1;
                                    }
                                } else {
                                    heightDp = -1;
                                }
                            } else {
                                heightDp = -1;
                            }
                        } else {
                            heightDp = -1;
                        }
                        AdSize adSize;
                        if (heightDp == -1) {
                            adSize = AdSize.INVALID;
                        } else {
                            // Banner height scales with the width, capped at 15% of the screen height and 90dp, at least 50dp
                            int maxHeight = Math.min(90, Math.round(heightDp * 0.15F));
                            // The width tiers are above 655, above 632, above 526, above 432, and
                            // the rest. For width 411 and heightDp 800, maxHeight is min(90, 120)
                            // = 90, and the height is round(411 / 320 × 50) = 64, which stays 64
                            // after the cap and the 50 floor. For width 700 and heightDp 400, the
                            // tier gives 87, but maxHeight is round(60) = 60, so the height is 60.
                            int height = Math.max(Math.min(displayWidthDp > 655 ? Math.round(displayWidthDp / 728.0F * 90.0F)
                                    : displayWidthDp > 632 ? 81
                                    : displayWidthDp > 526 ? Math.round(displayWidthDp / 468.0F * 60.0F)
                                    : displayWidthDp > 432 ? 68 : Math.round(displayWidthDp / 320.0F * 50.0F), maxHeight), 50);
                            adSize = new AdSize(displayWidthDp, height);
                        }
                        Intrinsics.checkNotNullExpressionValue(adSize, "AdSize.getCurrentOrienta\u2026(context, displayWidthDp)");
                        TextView textView = adManager.bannerAdPlaceholder;
                        Intrinsics.checkNotNullExpressionValue(textView, "bannerAdPlaceholder");
                        // Reserves the banner's height in pixels on the placeholder before the ad
                        // loads, so the layout does not jump when it arrives.
                        textView.setMinimumHeight(DimenUtils.dpToPx(adSize.getHeight()));
                        adManager.adView = new AdView(adManager.mainActivity);
                        // Inserted at index 0, so the ad sits before the container's existing
                        // children.
                        adManager.bannerAdContainer.addView(adManager.adView, 0);
                        AdView adView2 = adManager.adView;
                        if (adView2 != null) {
                            adView2.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                        }
                        AdView adView3 = adManager.adView;
                        if (adView3 != null) {
                            adView3.setAdSize(adSize);
                        }
                        AdView adView4 = adManager.adView;
                        if (adView4 != null) {
                            // BannerAdListener receives the manager, so load callbacks can update
                            // its state.
                            adView4.setAdListener(new BannerAdListener(adManager));
                        }
                        AdRequest request = new AdRequest.Builder().build();
                        AdView adView5 = adManager.adView;
                        if (adView5 != null) {
                            adView5.loadAd(request);
                        }
                    }
                }
            }
            // areEqual is false while isPremium is still null, so the first emission never toasts.
            // Only a stored false followed by an incoming true shows the purchase message.
            if (Intrinsics.areEqual(((MainActivity) this.activity).isPremium, Boolean.FALSE) && bool) {
                Toast.makeText((MainActivity) this.activity, R.string.premium_purchase_success_message, Toast.LENGTH_LONG).show();
            }
            ((MainActivity) this.activity).invalidateOptionsMenu();
            ((MainActivity) this.activity).isPremium = bool;
        }
    }
}
