/*
 * Reports whether the device has an active network that is connected, by asking the platform
 * connectivity service.
 */
package msub.tv.channel.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkCheck {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline instead of throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
