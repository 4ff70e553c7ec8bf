/*
 * Checks that the main menu shows its update banner only when the update server stub reports a
 * newer version than the installed one. One stub serves both activity starts, and the test changes
 * its latest-version map in between. The overridden check counts a latch down after each answer is
 * sent. The saved host is put back after each test.
 */
package ir.belnorex.Dowr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

import stubs.UpdateServerStub;

/** The main menu's update check, against the studio's update server stand-in. */
public class UpdateCheckTest extends DowrTest {

    /**
     * Read when the test instance is built, before the test points the host at the stub.
     */
    private final String host = MainActivity.studio_host;

    @After
    public void restoreHost() {
        MainActivity.studio_host = host;
    }

    @Test
    public void bannerShowsOnlyWhenTheServerHasANewerVersion() throws Exception {
        String mine = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        Map<String, String> latest = new HashMap<>(Map.of(app.getPackageName(), mine));
        CountDownLatch answered = new CountDownLatch(1);
        try (UpdateServerStub server = new UpdateServerStub(latest) {
            @Override
            protected void check(HttpExchange ex) throws IOException {
                super.check(ex);
                answered.countDown();
            }
        }) {
            MainActivity.studio_host = server.url();
            MainActivity upToDate = start(MainActivity.class);
            // The map must not change before the first answer goes out, or the first screen would
            // also be told of an update.
            assertTrue(answered.await(10, TimeUnit.SECONDS));

            // The stub holds this same map, so the change takes effect at once. For example, "1.0"
            // against "1.0.1": the first two parts are equal, and the missing third part counts as
            // "0", which is less than "1", so the answer becomes "true".
            latest.put(app.getPackageName(), mine + ".1");
            MainActivity old = start(MainActivity.class);
            View banner = view(old, R.id.ll_up);
            waitFor(() -> banner.getVisibility() == View.VISIBLE);
            assertTrue(text(old, R.id.txt_up).contains(mine + ".1"));
            // the first answer ("false") reached its screen before the second one did
            assertEquals(View.GONE, view(upToDate, R.id.ll_up).getVisibility());
        }
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about ten seconds in all. The final assert fails
     * with "timed out" if the condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
