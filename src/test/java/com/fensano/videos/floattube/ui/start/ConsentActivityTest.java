/*
 * Walks the first-run consent path. SplashActivity sends a run with no stored answer to
 * ConsentActivity, whose dialog answer sets consent in three ad SDKs and returns to the splash. A
 * later splash then moves on to SuggestionActivity. The second test checks that a negative answer
 * opts out in each SDK, and that once an answer is stored, ConsentActivity returns to the splash
 * without showing a new form.
 */
package com.fensano.videos.floattube.ui.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.evlavex.tvnewsapp.R;
import com.fensano.videos.floattube.TestHost;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.mopub.common.MoPub;
import com.vungle.warren.Vungle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The first run goes through the consent form, whose answer reaches the ad networks. */
@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void firstRunAsksConsentGrantsItAndTheNextSplashSkipsConsent() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no stored answer the splash starts ConsentActivity and finishes itself.
        Intent toConsent = TestHost.nextStarted(splash);
        assertEquals(ConsentActivity.class.getName(), toConsent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The splash's own Intent is passed on, so ConsentActivity starts as it would in the app.
        Activity consent = Robolectric.buildActivity(ConsentActivity.class, toConsent).setup().get();
        awaitForm().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.await(() -> true); // the dialog hands the click on through the main looper
        // Each SDK stores the answer its own way: a Boolean, an opt-in enum, and a JSON "gdpr"
        // string of "1" for consent or "0" against.
        assertEquals(Boolean.TRUE, MoPub.getPersonalInformationManager().getConsentGranted());
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus());
        assertEquals("1", InMobiConsent.getConsentObj().getString("gdpr"));
        Intent back = TestHost.nextStarted(consent);
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(consent.isFinishing());

        // The second start shows the splash itself and moves on to the first-run setup.
        Activity again = Robolectric.buildActivity(SplashActivity.class, back).setup().get();
        // tvChannelCount being present shows that this time the splash inflated its own layout
        // instead of redirecting at once.
        assertNotNull(again.findViewById(R.id.tvChannelCount));
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the Intent it found, and nextStarted is asked again on
        // each poll until one appears.
        TestHost.await(() -> (next[0] = TestHost.nextStarted(again)) != null);
        assertEquals(SuggestionActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void negativeAnswerRevokesAndAStoredAnswerSkipsTheForm() throws Exception {
        // Built without an Intent, unlike the first test's ConsentActivity.
        Activity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        AlertDialog form = awaitForm();
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.await(() -> true);
        assertEquals(Boolean.FALSE, MoPub.getPersonalInformationManager().getConsentGranted());
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getConsentStatus());
        assertEquals("0", InMobiConsent.getConsentObj().getString("gdpr"));
        assertEquals(SplashActivity.class.getName(), TestHost.nextStarted(consent).getComponent().getClassName());

        // A second ConsentActivity, started after the negative answer was stored.
        Activity second = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TestHost.await(() -> (next[0] = TestHost.nextStarted(second)) != null);
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
        // The latest dialog is still the first form, so the second activity showed none.
        assertSame(form, ShadowDialog.getLatestDialog());
    }

    private static AlertDialog awaitForm() {
        // Waits until some dialog exists and is showing, and the cast below expects it to be the
        // androidx AlertDialog.
        TestHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialog;
    }
}
