package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads-consent SDK's consent form (no consent service is reached here): a plain
 * dialog that lists the options the builder offered and reports the user's pick to the listener.
 */
public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private final List<String> labels = new ArrayList<>();
    private final List<ConsentStatus> statuses = new ArrayList<>();
    private final List<Boolean> adFree = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        if (builder.personalized) offer("Personalized ads", ConsentStatus.PERSONALIZED, false);
        if (builder.nonPersonalized) offer("Non-personalized ads", ConsentStatus.NON_PERSONALIZED, false);
        if (builder.adFree) offer("No ads", ConsentStatus.UNKNOWN, true);
    }

    private void offer(String label, ConsentStatus status, boolean isAdFree) {
        labels.add(label);
        statuses.add(status);
        adFree.add(isAdFree);
    }

    public void load() {
        // This stub reports the form as loaded on the next main-looper turn without fetching
        // anything, so onConsentFormError is never called; the SDK's form loads its content first
        // and can report an error.
        main.post(listener::onConsentFormLoaded);
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("Ads")
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]),
                        (dialog, which) -> listener.onConsentFormClosed(statuses.get(which), adFree.get(which)))
                .show();
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private boolean personalized, nonPersonalized, adFree;

        public Builder(Context context, URL privacyPolicy) {
            // The privacy-policy URL is ignored in this stub, while the SDK's form links to it.
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
