/*
 * Runs the app's purchase button through the SDK's payment sheet against a stub gateway, once
 * unpaid and once paid. buy points the API at the stub, starts the purchase, pays by card, follows
 * the bank page's redirect back into LauncherActivity as a new intent, and returns the receipt's
 * status text. appHeard reads what the app's purchase listener logged, so each test can check
 * whether the app was told of the result. URLs are cleared after each test.
 */
package ir.belnorex.Dowr.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrodor.LauncherActivity;
import com.zalrodor.provider.API;
import com.zalrodor.provider.R;

import ir.belnorex.Dowr.DowrTest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.PaymentGatewayStub;

/** The purchase button's billing flow through the SDK's sheet, against the payment gateway stand-in. */
public class ActivityZalroDorTest extends DowrTest {

    @After
    public void unpoint() {
        // API URLs are global and would outlive the closed stub.
        API.setBaseUrl(null);
        API.setSocketUrl(null);
    }

    @Test
    public void cardPaymentAtTheUnpaidGatewayEndsOnAReceiptOfNoPayment() throws Exception {
        try (PaymentGatewayStub gateway = new PaymentGatewayStub()) {
            // The stub as built reports the payment unpaid, so the receipt says no payment and the
            // app hears nothing.
            assertEquals(app.getString(R.string.zp_sdk_status_false), buy(gateway));
            assertTrue(appHeard().isEmpty());
        }
    }

    @Test
    public void paidCardPaymentReachesTheAppsListener() throws Exception {
        // Overriding paid makes the stub report every payment as made.
        try (PaymentGatewayStub gateway = new PaymentGatewayStub() {
            @Override
            protected boolean paid(Payment payment) {
                return true;
            }
        }) {
            assertEquals(app.getString(R.string.zp_sdk_status_true), buy(gateway));
            // Exactly one completion, logged by the app's listener.
            assertEquals(List.of("onComplete Receipt is true"), appHeard());
        }
    }

    /** Taps the purchase button and pays by card as a buyer would; returns the receipt screen's status. */
    private String buy(PaymentGatewayStub gateway) throws Exception {
        API.setBaseUrl(gateway.url());
        API.setSocketUrl(gateway.socketUrl());
        // the header shows the app's icon, which Robolectric's package manager knows only when given
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable());
        // The purchase button starts LauncherActivity through an intent that next() picks up.
        click(start(ActivityZalroDor.class), ir.belnorex.Dowr.R.id.rl_purchase_kt);
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, next()).setup();
        Fragment sheet = launcher.get().getSupportFragmentManager().findFragmentByTag("MasterBottomSheet");
        FragmentManager inSheet = sheet.getChildFragmentManager();
        // checkout opens the card payment by itself, its only available method
        click(shown(inSheet, "ShetabPaymentProviderFragment"), R.id.btn_pay);
        Intent page = null;
        // Polls for up to 500 rounds of 20 ms for the browser intent, idling the looper each time.
        for (int i = 0; i < 500 && page == null; i++) {
            Thread.sleep(20);
            idle(0);
            page = shadowOf(app).getNextStartedActivity();
        }
        // the browser opens the bank's card page, which sends the buyer back to the app
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The bank page answers with a redirect; fetching it without following redirects leaves
        // its target in the Location header.
        HttpURLConnection browser = (HttpURLConnection) new URL(page.getDataString()).openConnection();
        browser.setInstanceFollowRedirects(false);
        // Delivering that URL as a new intent is how the buyer's return from the browser reaches
        // the sheet.
        launcher.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(browser.getHeaderField("Location"))));
        return text(shown(inSheet, "ReceiptFragment"), R.id.txt_status);
    }

    /**
     * Polls up to 500 times, 20 ms apart, and fails with the tag's name if the view never appears.
     */
    private static View shown(FragmentManager manager, String tag) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null && fragment.getView() != null) return fragment.getView();
            Thread.sleep(20);
            idle(0);
        }
        throw new AssertionError(tag + " not shown");
    }

    /** What the app's purchase listener logged. */
    private static List<String> appHeard() {
        // Keeps only completion lines, so other log output from the listener is ignored.
        return ShadowLog.getLogsForTag("ActivityZalroDor_log").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("onComplete")).collect(Collectors.toList());
    }
}
