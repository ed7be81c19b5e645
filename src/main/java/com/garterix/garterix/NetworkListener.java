/*
 * Callback that receives the new network info after each connectivity broadcast.
 */
package com.garterix.garterix;

import android.net.NetworkInfo;

public interface NetworkListener {

    void onNetworkChanged(NetworkInfo info);
}
