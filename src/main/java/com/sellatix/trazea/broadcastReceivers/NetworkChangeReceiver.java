/*
 * On connectivity broadcasts, checks whether any network is connected and, if so, resends requests
 * that failed earlier. These are taken from the ApiController singleton and handed to
 * ApiInterface. At most one stored multipart upload (photo plus data) is retried first, then every
 * queued JSON request in queue order. This receiver does not remove anything from the stored
 * requests itself.
 */
package com.sellatix.trazea.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.Log;

import com.sellatix.trazea.R;
import com.sellatix.trazea.operations.ApiController;
import com.sellatix.trazea.operations.ApiInterface;
import com.sellatix.trazea.operations.FailedJsonObjectRequest;
import com.sellatix.trazea.operations.FailedMultipartObjectRequest;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (isNetworkAvailable(context))
            trySendData();
    }

    /**
     * Public so it can be called without a broadcast; it does no connectivity check of its own.
     */
    public void trySendData () {

        FailedMultipartObjectRequest data = ApiController.getInstance().getFailedMultipartObjectRequest();

        if (data != null)
            ApiInterface.getInstance().postMultipartOperation(data.getTag(), data.getUrl(), data.getPhotoBitmap(), data.getPhotoData());

        // A null queue is skipped, and so is an empty one.
        if (ApiController.getInstance().getFailedRequestsQueue() != null && ApiController.getInstance().getFailedRequestsQueue().size() > 0) {

            // Each request is posted again with its original tag, URL, headers and body.
            for (FailedJsonObjectRequest request : ApiController.getInstance().getFailedRequestsQueue())
                ApiInterface.getInstance().postOperation(request.getTag(), request.getUrl(), request.getHeaders(), request.getBody());
        }
    }

    /**
     * Returns true on the first network found in the CONNECTED state. A null manager or network
     * list counts as no connection, and a network gone before its info is read is skipped.
     */
    private boolean isNetworkAvailable(Context context) {

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            Network[] networks = manager.getAllNetworks();

            if (networks != null) {
                for (Network network: networks) {
                    NetworkInfo info = manager.getNetworkInfo(network);
                    // Only CONNECTED counts, so a network that is still connecting gives false
                    // until a later broadcast.
                    if (info != null && info.getState().equals(NetworkInfo.State.CONNECTED)) {
                        Log.i(context.getString(R.string.log_service), context.getString(R.string.log_internet_ok));
                        return true;
                    }
                }
            }
        }

        Log.i(context.getString(R.string.log_service), context.getString(R.string.log_internet_ko));
        return false;
    }
}
