/*
 * Records what is needed to resend a JSON request that got no reply: tag, URL, headers, body and
 * method. Equality and hashing look at the body bytes only. ApiController's failed list relies on
 * this to skip duplicates and to find a record again.
 */
package com.sellatix.trazea.operations;

import com.sellatix.trazea.extras.Catalogs;

import java.util.Arrays;
import java.util.HashMap;

public class FailedJsonObjectRequest {
    private byte[] body;
    private HashMap<String, String> headers;
    private Catalogs.RequestMethod method;
    private int tag;
    private String url;

    public FailedJsonObjectRequest(int tag, String url, HashMap<String, String> headers, byte[] body, Catalogs.RequestMethod method) {
        this.tag = tag;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.method = method;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        FailedJsonObjectRequest that = (FailedJsonObjectRequest) obj;
        // Compares byte contents rather than array identity, and two null bodies count as equal.
        // URL, headers, tag and method are ignored, so the same bytes posted to two URLs count as
        // one record.
        return Arrays.equals(body, that.body);
    }

    @Override
    public int hashCode() {
        // Content-based to stay consistent with equals, so equal bodies hash alike.
        return Arrays.hashCode(body);
    }

    public byte[] getBody() {
        return body;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public Catalogs.RequestMethod getMethod() {
        return method;
    }

    public int getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setMethod(Catalogs.RequestMethod method) {
        this.method = method;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
