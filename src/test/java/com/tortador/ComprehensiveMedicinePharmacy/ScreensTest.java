/*
 * Robolectric tests for the secondary screens. They cover the More tab rows launching their
 * activities and the rate row's store intent, and InfoMedical loading its text from Firestore with
 * dialog and toast handling. They also check that the MoreApps and ContactUs cards fire VIEW
 * intents aimed at given packages, that the privacy policy page shows its text, and that WebPlog
 * keeps links inside its WebView and steps back through history. The tap helper clicks a view and
 * returns the intent it started, and assertView checks that intent's action, data and target
 * package.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        // Each test starts from a reset Firestore, so seeded documents and read failures from one
        // test don't carry into another.
        FirebaseFirestore.reset();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated taps in a loop each see
     * their own intent.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Passing null for pkg asserts that the intent is not pinned to any package.
     */
    private static void assertView(Intent intent, String url, String pkg) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertEquals(pkg, intent.getPackage());
    }

    @Test
    public void moreTabRowsOpenScreensAndStorePage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) activity.findViewById(R.id.bottomNavigation)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i].
        int[] rows = {R.id.moreAppLayout, R.id.favLayout, R.id.contactLayout, R.id.webPlogLayout, R.id.infoLayout};
        Class<?>[] screens = {MoreApps.class, Fav.class, ContactUs.class, WebPlog.class, InfoMedical.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), tap(activity, rows[i]).getComponent().getClassName());
        }
        // The store page URL is built from the app's own package name.
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // With nothing registered, the rate intent is expected to be pinned to package "l".
        assertView(tap(activity, R.id.rateLayout), store, "l");
        // From here startActivity throws ActivityNotFoundException for intents that nothing
        // resolves, so the intent pinned to "l" can't start. Only the plain store VIEW intent is
        // made resolvable, through a fake browser "b", and the next tap must start that one with
        // no package.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "b";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        assertView(tap(activity, R.id.rateLayout), store, null);
    }

    @Test
    public void infoMedicalShowsText_failureToasts() {
        Map<String, String> info = new HashMap<>();
        info.put("content", "Aspirin info");
        // The activity shows the "content" field of this document in info_text.
        FirebaseFirestore.getInstance().collection("infoMedical").document("1").set(info);
        InfoMedical activity = Robolectric.setupActivity(InfoMedical.class);
        ShadowLooper.idleMainLooper();
        assertEquals("Aspirin info", ((TextView) activity.findViewById(R.id.info_text)).getText().toString());
        // The loading dialog must be dismissed after a successful read.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // After a failed read, the exception's message is toasted and the dialog is dismissed as
        // well.
        FirebaseFirestore.getInstance().setGetFailure(new Exception("offline"));
        Robolectric.setupActivity(InfoMedical.class);
        ShadowLooper.idleMainLooper();
        assertEquals("offline", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        FirebaseFirestore.getInstance().setGetFailure(null);
        // Destroys the activity before the looper runs its read. The dialog must not be showing,
        // and the idle that follows runs any pending callbacks against the destroyed activity,
        // failing the test if they throw.
        Robolectric.buildActivity(InfoMedical.class).create().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void moreAppsCardsOpenLinks() {
        MoreApps activity = Robolectric.setupActivity(MoreApps.class);
        int[] ids = {R.id.app1, R.id.app2, R.id.app3, R.id.app4, R.id.app5};
        for (int i = 0; i < ids.length; i++) {
            // Cards app1 to app5 map to links app1 to app5 (i + 1), all aimed at the "play.google"
            // package.
            assertView(tap(activity, ids[i]), "https://link.example/app" + (i + 1), "play.google");
        }
        assertView(tap(activity, R.id.app6), "https://play.google.com/store/apps/details?id=com.example.app", "play.google");
        assertView(tap(activity, R.id.developerPage), "https://play.google.com/store/apps/dev?id=0000000000000000000", "play.google");
    }

    @Test
    public void contactUsOpensChatLinksPolicyAndCloses() {
        ContactUs activity = Robolectric.setupActivity(ContactUs.class);
        // The phone number and the WhatsApp row open the same wa.me chat, pinned to com.whatsapp.
        assertView(tap(activity, R.id.phoneNumber), "https://wa.me/15550000000", "com.whatsapp");
        assertView(tap(activity, R.id.whatsapp), "https://wa.me/15550000000", "com.whatsapp");
        // The cards map in reverse order: linkCard3 opens social1 and linkCard1 opens social3.
        assertView(tap(activity, R.id.linkCard3), "https://link.example/social1", "l");
        assertView(tap(activity, R.id.linkCard2), "https://link.example/social2", "l");
        assertView(tap(activity, R.id.linkCard1), "https://link.example/social3", "l");
        Intent policy = tap(activity, R.id.privacyPolicy);
        assertEquals(privacyPolicy.class.getName(), policy.getComponent().getClassName());
        // The policy text has no view id, so it is found as the first child of the first child of
        // the content root.
        ViewGroup page = Robolectric.buildActivity(privacyPolicy.class, policy).setup().get().findViewById(android.R.id.content);
        assertEquals(activity.getString(R.string.privacy_policy_text),
                ((TextView) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getText().toString());
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPlogLoadsBlogKeepsLinksAndWalksBack() {
        WebPlog activity = Robolectric.setupActivity(WebPlog.class);
        WebView web = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://www.pharmacy-blog.example", shadow.getLastLoadedUrl());
        // The client returns true and loads the link itself in the same WebView, so the last
        // loaded URL becomes p1 and no browser is started.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.pharmacy-blog.example/p1"));
        assertEquals("https://www.pharmacy-blog.example/p1", shadow.getLastLoadedUrl());

        // Back steps back in the WebView's history when it can go back and keeps the activity
        // open; only when it can't go back does back finish the activity.
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
