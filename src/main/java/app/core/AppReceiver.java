package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A {@link BroadcastReceiver} that hands every received Intent to
 * {@link AppBroadcasts#dispatch}.
 */
public class AppReceiver extends BroadcastReceiver {
	
	/**
	 * Called when the BroadcastReceiver is receiving an Intent broadcast.
	 *
	 * @param context The Context in which the receiver is running.
	 * @param intent The Intent being received.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Delegates the incoming intent to the shared dispatch handler
		AppBroadcasts.dispatch(context, intent);
	}
}
