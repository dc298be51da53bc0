/*
 * Registers itself for connectivity broadcasts between enable and disable and remembers the last
 * known state. Each broadcast or retry calls check, which fires REFRESH only when the state moves
 * from disconnected to connected, then records the new state. Because the first state is read in
 * the constructor, a monitor created while online sends nothing until the connection drops and
 * comes back.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity while enabled. When the context is a ControlListener, a connection that
 * comes back is sent to it as a REFRESH event.
 */
public class NetworkMonitor extends BroadcastReceiver {

    private final Context context;
    private boolean registered;
    private boolean connected;

    public NetworkMonitor(Context context) {
        this.context = context;
        this.connected = isConnected();
    }

    public void enable() {
        // The registered flag lets enable and disable be called repeatedly, since
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void disable() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    public void retry() {
        check();
    }

    public void onDestroy() {
        disable();
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        check();
    }

    private void check() {
        boolean now = isConnected();
        // For example, false then true sends REFRESH, while true then true, or true then false,
        // sends nothing.
        if (now && !connected && context instanceof ControlListener) {
            ((ControlListener) context).onControlEvent(new ControlEvent(ControlAction.REFRESH));
        }
        // The state is updated on every check, so a drop is remembered and the next reconnection
        // counts.
        connected = now;
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
