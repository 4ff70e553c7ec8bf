/*
 * Callback contract that hands a received broadcast Intent to its listener.
 */
package ir.belnorex.Dowr.util;

import android.content.Intent;

interface IABReceiverCommunicator {
    void onNewBroadcastReceived(Intent intent);
}
