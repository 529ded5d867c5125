/*
 * Decides whether to ask the user for ad consent and passes the choice to the ad networks.
 * onCreate requests the consent status asynchronously without setting a layout. A form is loaded
 * and shown only when the location is in the EEA or unknown and the status is UNKNOWN. When the
 * form closes, a PERSONALIZED choice grants consent to MoPub, Vungle and InMobi, and any other
 * choice revokes it. All outcomes, failures included, end in openApp, which records that consent
 * was shown and hands over to SplashActivity.
 */
package com.fensano.videos.floattube.ui.start;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.localazy.android.Localazy;
import com.localazy.android.LocalazyImpl;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.fensano.videos.floattube.util.ConsentPrefs;
import com.vungle.mediation.VungleConsent;
import com.vungle.warren.Vungle;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentActivity extends AppCompatActivity {
    /**
     * Kept as a field because the listener's loaded callback must reach the form after build
     * returns.
     */
    private ConsentForm form;
    private Resources localazyResources = null;
    private int localazyResourcesHash = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if (consentInformation.isRequestLocationInEeaOrUnknown() &&
                        consentStatus == ConsentStatus.UNKNOWN) {
                    showForm();
                } else {
                    openApp();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                openApp();
            }
        });
    }

    private void showForm() {
        // If URL construction throws, privacyUrl stays null and is passed to the builder as it is.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("http://news-app.example/privacy-policy/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Shows the form only once loading, started by form.load below, has
                        // finished.
                        form.show();
                        // Consent form loaded successfully.
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only the status matters here, and userPrefersAdFree is not used.
                        updateConsent(consentStatus);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                        openApp();
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        // Must run after form is assigned, because the loaded callback calls form.show.
        form.load();
    }

    private void updateConsent(ConsentStatus consentStatus) {
        // Example: NON_PERSONALIZED or UNKNOWN both go to revoke; only PERSONALIZED grants.
        if (consentStatus == ConsentStatus.PERSONALIZED) grant();
        else revoke();
        openApp();
    }

    private void revoke() {
        // MoPub may not have a consent manager yet, so it is null-checked. Vungle and InMobi are
        // updated either way.
        PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
        if (personalInfoManager != null) {
            personalInfoManager.revokeConsent();
        }
        VungleConsent.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");
        JSONObject consentObject = new JSONObject();
        try {
            // revoke sends gdpr "0" and grant sends "1"; the two methods differ only in these
            // values and in the MoPub and Vungle calls.
            consentObject.put("gdpr_consent_available", true);
            consentObject.put("gdpr", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InMobiConsent.updateGDPRConsent(consentObject);
    }

    private void grant() {
        PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
        if (personalInfoManager != null) {
            personalInfoManager.grantConsent();
        }
        VungleConsent.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", true);
            consentObject.put("gdpr", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InMobiConsent.updateGDPRConsent(consentObject);
    }

    private void openApp() {
        // Recorded before SplashActivity starts, because that activity checks ConsentPrefs during
        // onCreate.
        ConsentPrefs.getInstance().setShown();
        startActivity(new Intent(this, SplashActivity.class));
        // Finishing removes the consent screen from the back stack.
        finish();
    }

    // Caches the Localazy-wrapped resources until the underlying instance changes
    private Resources getLocalazyResources(Resources resources) {
        super.getResources();
        if (localazyResources == null || localazyResourcesHash != resources.hashCode()) {
            localazyResources = Localazy.wrapResources(resources);
            localazyResourcesHash = resources.hashCode();
        }
        return localazyResources;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Runs before onCreate, so Localazy is set up before the wrapped context serves any
        // resource.
        Localazy.preconfigure(86400000, 14400000, 86400000, 14400000, 0, 300000, 2048, 262144, true, false);
        Localazy.init(context, LocalazyImpl.getInstance(), "YOUR_LOCALAZY_APP_KEY", "b:release");
        super.attachBaseContext(Localazy.wrapContext(context, this));
    }

    @Override
    public MenuInflater getMenuInflater() {
        return Localazy.wrapMenuInflater(this, super.getMenuInflater());
    }

    @Override
    public Resources getResources() {
        return getLocalazyResources(super.getResources());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Localazy.unregisterReceiver(this);
    }

}
