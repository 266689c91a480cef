package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnetec.thoughteditor.MainActivity;
import com.melnetec.thoughteditor.R;
import com.google.android.material.appbar.AppBarLayout;

import app.AdInitListener;
import app.AdManager;
import app.BannerAdListener;
import app.billing.BillingManager;
import app.billing.LogUtils;
import app.billing.PremiumBilling;
import app.util.DimenUtils;
import d.e.b.a.a.f_2;
import d.e.b.a.a.j;
import d.e.b.a.e.a.b3;
import d.e.b.a.e.a.gt2;
import d.e.b.a.e.a.im;
import d.e.b.a.e.a.m1;
import d.e.b.a.e.a.n1;
import d.e.b.a.e.a.o1;
import d.e.b.a.e.a.p1;
import d.e.b.a.e.a.t2;
import d.e.b.a.e.a.uc;
import d.e.b.a.e.a.yc;

import h.p.y;

import i.o.c.i_2;

// Observer for MainActivity: kind 0 reacts to the premium state, kind 1 to the connection state.
public final class PurchaseObserver<T> implements y {
    public final int kind;
    public final Object activity;

    public PurchaseObserver(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void a(Object t) {
        // Kind 0 handles the premium flag and kind 1 the connection flag. Any other kind throws.
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Boolean isConnected = (Boolean) t;
            i_2.d(isConnected, "isConnected");
            // Products are queried only on a connect event, and only when there are no purchases
            // and not every current product is known yet.
            if (isConnected) {
                MainActivity mainActivity = (MainActivity) this.activity;
                PremiumBilling billingRepo = mainActivity.billingRepo;
                if (billingRepo == null) {
                    // A missing repository ends in an exception rather than silently skipping the
                    // query.
                    i_2.j("billingRepo");
                    throw null;
                } else if (!billingRepo.hasPurchases()) {
                    BillingManager billingRepo2 = mainActivity.billingRepo;
                    if (billingRepo2 == null) {
                        i_2.j("billingRepo");
                        throw null;
                    } else if (!billingRepo2.hasAllCurrentProducts()) {
                        billingRepo2.queryProductsByType();
                    }
                }
            }
        } else {
            Boolean bool = (Boolean) t;
            i_2.d(bool, "hasPremium");
            if (bool) {
                AdManager adManager = ((MainActivity) this.activity).getBannerAdManager();
                j adView = adManager.adView;
                // The ad view is null when no banner was ever built, so destroying it is skipped.
                if (adView != null) {
                    adView.b();
                }
                AppBarLayout appBarLayout = adManager.appBar;
                i_2.d(appBarLayout, "appBar");
                d.b.a.e.x(appBarLayout, adManager.bannerAdContainer);
                // Clearing the view and visibility leaves adLoaded set, so a later non-premium
                // event does not rebuild the banner.
                adManager.adView = null;
                adManager.bannerVisible = false;
                adManager.deleteOfflineNotificationChannel();
                d.b.a.e.B(adManager.mainActivity, null, null, 3);
            } else {
                AdManager adManager = ((MainActivity) this.activity).getBannerAdManager();
                // adLoaded makes the setup below run at most once per AdManager.
                if (!adManager.adLoaded) {
                    adManager.adLoaded = true;
                    MainActivity mainActivity2 = adManager.mainActivity;
                    AdInitListener adInitListener = new AdInitListener(adManager);
                    p1 path = p1.a();
                    synchronized (path.b) {
                        // d_4 marks a start already under way, so the listener is only queued.
                        // When e is set, the listener is notified at once.
                        if (path.d_4) {
                            p1.a().a.add(adInitListener);
                        } else if (path.e) {
                            path.c();
                            adInitListener.owner.deleteOfflineNotificationChannel();
                        } else {
                            // Setting the flag before starting makes a second caller inside the
                            // lock queue instead of starting again.
                            path.d_4 = true;
                            p1.a().a.add(adInitListener);
                            if (mainActivity2 != null) {
                                try {
                                    if (uc.b == null) {
                                        uc.b = new uc();
                                    }
                                    uc.b.a(mainActivity2, null);
                                    path.d(mainActivity2);
                                    path.c.w2(new o1(path));
                                    path.c.l1(new yc());
                                    path.c.b();
                                    path.c.n2(null, new d.e.b.a.c.b<>(null));
                                    path.f.getClass();
                                    path.f.getClass();
                                    b3.a(mainActivity2);
                                    t2<Boolean> flag = b3.Y2;
                                    // When the flag is off and b() does not end in "0", the
                                    // listener is notified through a post to the im.b handler.
                                    if (!gt2.j.f.a(flag).booleanValue() && !path.b().endsWith("0")) {
                                        LogUtils.logInfo("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                                        path.g = new n1(path);
                                        im.b.post(new m1(path, adInitListener));
                                    }
                                } catch (RemoteException e) {
                                    // Only RemoteException is caught and logged. The banner setup
                                    // below still runs.
                                    LogUtils.logError("MobileAdsSettingManager initialization failed", e);
                                }
                            } else {
                                throw new IllegalArgumentException("Context cannot be null.");
                            }
                        }
                    }
                    ViewGroup appBarLayout2 = adManager.appBar;
                    i_2.d(appBarLayout2, "appBar");
                    LinearLayout linearLayout = adManager.bannerAdContainer;
                    i_2.d(linearLayout, "bannerAdContainer");
                    // The banner is built only while its container is a child of the app bar.
                    if (appBarLayout2.indexOfChild(linearLayout) != -1) {
                        Resources resources = adManager.mainActivity.getResources();
                        i_2.d(resources, "context.resources");
                        float f = (float) resources.getDisplayMetrics().widthPixels;
                        Resources system = Resources.getSystem();
                        i_2.d(system, "Resources.getSystem()");
                        // This is the width in dp, rounded. For example, 1080 px at density 2.75
                        // is 392.7, plus 0.5 gives 393.
                        int displayWidthDp = (int) ((f / system.getDisplayMetrics().density) + 0.5f);
                        Context context = adManager.mainActivity;
                        f_2 defaultSize = f_2.i;
                        Handler handler = im.b;
                        // Screen height in dp, or -1 when it cannot be determined
                        int heightDp;
                        // Any missing context, resources, metrics or configuration gives -1, which
                        // selects the fixed f_2.q size.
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
                        f_2 adSize;
                        if (heightDp == -1) {
                            adSize = f_2.q;
                        } else {
                            // Banner height scales with the width, capped at 15% of the screen height and 90dp, at least 50dp
                            int maxHeight = Math.min(90, Math.round(heightDp * 0.15F));
                            // Take width 393 and screen height 817. The cap is min(90,
                            // round(122.55)=123) = 90. Since 393 ≤ 432, the height is
                            // round(393/320*50) = 61. min(61, 90) = 61 and max(61, 50) = 61. A 700
                            // dp width gives round(86.5) = 87 instead.
                            int height = Math.max(Math.min(displayWidthDp > 655 ? Math.round(displayWidthDp / 728.0F * 90.0F)
                                    : displayWidthDp > 632 ? 81
                                    : displayWidthDp > 526 ? Math.round(displayWidthDp / 468.0F * 60.0F)
                                    : displayWidthDp > 432 ? 68 : Math.round(displayWidthDp / 320.0F * 50.0F), maxHeight), 50);
                            adSize = new f_2(displayWidthDp, height);
                        }
                        // The flag is set on both paths, including the shared static f_2.q
                        // instance.
                        adSize.d_4 = true;
                        i_2.d(adSize, "AdSize.getCurrentOrienta\u2026(context, displayWidthDp)");
                        TextView textView = adManager.bannerAdPlaceholder;
                        i_2.d(textView, "bannerAdPlaceholder");
                        // The placeholder reserves the banner's dp size in pixels before the ad
                        // arrives.
                        textView.setMinimumHeight(DimenUtils.dpToPx(adSize.b));
                        adManager.adView = new d.e.b.a.a.h_2(adManager.mainActivity);
                        // Index 0 places the ad view ahead of the container's other children.
                        adManager.bannerAdContainer.addView(adManager.adView, 0);
                        j adView2 = adManager.adView;
                        if (adView2 != null) {
                            adView2.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                        }
                        j adView3 = adManager.adView;
                        if (adView3 != null) {
                            adView3.setAdSize(adSize);
                        }
                        j adView4 = adManager.adView;
                        if (adView4 != null) {
                            adView4.setAdListener(new BannerAdListener(adManager));
                        }
                        d.e.b.a.a.e.a_2 builder = new d.e.b.a.a.e.a_2();
                        d.e.b.a.a.e request = new d.e.b.a.a.e(builder);
                        j adView5 = adManager.adView;
                        if (adView5 != null) {
                            adView5.a(request);
                        }
                    }
                }
            }
            // The stored value is still the previous event's here, so the toast only follows a
            // change from FALSE to true. A null previous value shows no toast.
            if (i_2.a(((MainActivity) this.activity).enabled, Boolean.FALSE) && bool) {
                Toast.makeText((MainActivity) this.activity, R.string.premium_purchase_success_message, 1).show();
            }
            ((MainActivity) this.activity).invalidateOptionsMenu();
            ((MainActivity) this.activity).enabled = bool;
        }
    }
}
