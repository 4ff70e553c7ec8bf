/*
 * Checks that the launcher intent resolves to MainActivity and that the menu it opens shows its
 * six main controls.
 */
package ir.belnorex.Dowr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIntentOpensMainMenuWithItsButtons() {
        // LaunchTest does not extend DowrTest, so it sets the same media info and local update
        // host itself; Robolectric's media player needs the info for the menu's music.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity.studio_host = "http://127.0.0.1:9"; // the update check stays on this machine
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        for (int id : new int[]{R.id.bt_start_player_1, R.id.bt_start_player_2, R.id.bt_learning,
                R.id.bt_belnorex, R.id.sp_language, R.id.ll_send_film}) {
            View button = activity.findViewById(id);
            // isShown also needs every parent visible; the message names the failing view by its
            // resource entry.
            assertTrue(activity.getResources().getResourceEntryName(id), button.isShown());
        }
    }
}
