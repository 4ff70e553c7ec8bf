package ir.belnorex.Dowr.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a chat with a Telegram user: in the Telegram app when it is installed, otherwise on the
 * Telegram web page in the browser.
 */
public class OpenTelegram {

    public static void openTelegramChat(String username, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + username));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/" + username)));
        }
    }
}
