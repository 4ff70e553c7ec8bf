/*
 * Turns an incoming broadcast into one status-bar notification whose title and text come from the
 * intent's "name" and "msg" extras, and tapping it opens MainActivity. On Android 8.0 and later it
 * first registers a high-importance channel that the builder then targets by the same id.
 */
package ir.belnorex.Dowr.Broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;

public class ReceiverAlarmWeekend extends BroadcastReceiver {
    /**
     * Overwritten on every onReceive; they only carry the extras into the builder.
     */
    private String name;
    private String msg;

    @Override
    public void onReceive(Context context, Intent intent) {
        name = intent.getStringExtra("name");
        msg = intent.getStringExtra("msg");

        Intent notificationIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already at the top of the task instead
        // of stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // An explicit mutability flag is required for PendingIntents on Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        Log.d("ppppp", "onReceive: ");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String NOTIFICATION_CHANNEL_ID = "my_channel_id_01";

        // Channels exist only from API 26; creating one with an id that already exists does not
        // add a duplicate, so this runs on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications",
                    NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // Pattern: wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_icon_round)
                .setTicker("Hearty365")
                .setContentTitle(name)
                .setContentText(msg)
                .setContentIntent(contentIntent)
                .setContentInfo("Info");

        // The fixed id 1 makes each new broadcast replace the previous notification rather than
        // add another.
        notificationManager.notify(/*notification id*/1, notificationBuilder.build());
    }
}
