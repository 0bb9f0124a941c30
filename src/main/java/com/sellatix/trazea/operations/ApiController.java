/*
 * Holds the app's single Volley request queue plus records of requests that failed without a
 * reply: a list for JSON requests and one slot for a multipart upload. initRequestQueue must be
 * called with a Context first. Before that, queueing is skipped without error and changes to the
 * failed list do nothing. ApiInterface builds each request and enqueues it here under its tag.
 */
package com.sellatix.trazea.operations;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class ApiController {
    private static ApiController instance;
    public static final String TAG = "ApiController";
    private FailedMultipartObjectRequest failedMultipartObjectRequest;
    private List<FailedJsonObjectRequest> failedRequestsQueue;
    private RequestQueue requestQueue;

    public static synchronized ApiController getInstance() {
        if (instance == null) {
            instance = new ApiController();
        }
        return instance;
    }

    /**
     * Repeated calls keep the existing queue and list, so only the first Context is used.
     */
    public void initRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }

        if (failedRequestsQueue == null) {
            failedRequestsQueue = new ArrayList<>();
        }
    }

    public <T> void addToRequestQueue(Request<T> req, int tag) {
        req.setTag(tag);
        if (requestQueue != null) {
            requestQueue.add(req);
        }
    }

    /**
     * Requests queued here carry the TAG string, so cancelPendingRequests(TAG) cancels them but
     * not those queued with an int tag.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        if (requestQueue != null) {
            requestQueue.add(req);
        }
    }

    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Duplicates are judged by FailedJsonObjectRequest.equals, which compares bodies only, so a
     * second record with the same bytes is not added.
     */
    public void addToFailedRequestQueue(FailedJsonObjectRequest failedRequest) {
        if (failedRequestsQueue != null && !failedRequestsQueue.contains(failedRequest)) {
            failedRequestsQueue.add(failedRequest);
        }
    }

    public void removeFromFailedRequestQueue(FailedJsonObjectRequest failedRequest) {
        if (failedRequestsQueue != null && failedRequestsQueue.contains(failedRequest)) {
            failedRequestsQueue.remove(failedRequest);
        }
    }

    public FailedMultipartObjectRequest getFailedMultipartObjectRequest() {
        return failedMultipartObjectRequest;
    }

    public List<FailedJsonObjectRequest> getFailedRequestsQueue() {
        return failedRequestsQueue;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void setFailedMultipartObjectRequest(FailedMultipartObjectRequest failedMultipartObjectRequest) {
        this.failedMultipartObjectRequest = failedMultipartObjectRequest;
    }
}
