// Stand-in for the Google ads consent library (com.google.ads.consent), which is not available here.
// Only the members that the app calls are present.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.net.URL;

/**
 * The consent form: a plain dialog that can't be cancelled, offering the choices the builder
 * enabled (personalised and/or non-personalised ads). A choice is stored in
 * {@link ConsentInformation} and reported through
 * {@link ConsentFormListener#onConsentFormClosed}(status, false).
 */
public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.privacyUrl = builder.privacyUrl;
        this.listener = builder.listener != null ? builder.listener : new ConsentFormListener() {
        };
        this.personalizedOption = builder.personalizedOption;
        this.nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    /**
     * Prepares the form. Nothing has to be fetched here, so it only posts onConsentFormLoaded to
     * the main looper; the form is thus loaded after this call returns.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(listener::onConsentFormLoaded);
    }

    /**
     * Shows the dialog on the builder's context, which must be an activity, then reports
     * onConsentFormOpened.
     */
    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("Ads consent")
                .setMessage(privacyUrl != null
                        ? "Can we use your data to show you ads that fit your interests?\n\nPrivacy policy: " + privacyUrl
                        : "Can we use your data to show you ads that fit your interests?")
                .setCancelable(false);
        if (personalizedOption) {
            dialog.setPositiveButton("Yes, personalised ads",
                    (d, which) -> answer(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedOption) {
            dialog.setNegativeButton("No, ads that are less relevant",
                    (d, which) -> answer(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        listener.onConsentFormOpened();
    }

    private void answer(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        listener.onConsentFormClosed(status, false);
    }

    /**
     * Builds a {@link ConsentForm}.
     */
    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            this.personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            this.nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
