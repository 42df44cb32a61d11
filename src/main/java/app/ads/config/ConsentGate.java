/*
 * requestConsent builds parameters carrying the underAge flag, gets a c_2 from y2.f_2.a and passes
 * them to its b method. When the success callback finds a() true, showConsentForm loads a form and
 * shows it while c() equals 2, calling itself again after each close, so the form repeats until
 * that status changes. Every error callback is empty.
 */
package app.ads.config;

import android.app.Activity;

import y2.c_2;
import y2.d_2;

public abstract class ConsentGate {

    public static void showConsentForm(Activity activity, c_2 consentInformation) {
        y2.f_2.b(activity,
                formUi -> {
                    // status 2: consent is still required
                    if (consentInformation.c()
                            == 2) {
                        formUi.a(activity, e -> showConsentForm(activity, consentInformation));
                    }
                },
                e -> {
                });
    }

    public static void requestConsent(Activity activity,
                                      boolean underAge) {
        y2.d_2 params = new d_2.a_2()
                .b(underAge)
                .a();
        c_2 ci =
                y2.f_2.a(activity);
        ci.b(activity, params,
                () -> {
                    if (ci.a()) showConsentForm(activity, ci);
                },
                e -> {
                });
    }
}
