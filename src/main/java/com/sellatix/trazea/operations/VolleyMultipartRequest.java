/*
 * Volley request that sends a multipart/form-data body and hands the raw NetworkResponse to its
 * listener. A subclass overrides getByteData to supply the files. getBody then writes one part per
 * map entry, each framed by the boundary that getBodyContentType announces in the header. Since
 * both read the same boundary field, the header and the body always agree. No parsing is done
 * here; the status, headers and bytes reach the listener unchanged.
 */
package com.sellatix.trazea.operations;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

/**
 * Volley request whose body is multipart/form-data, one file part per entry of getByteData().
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /**
     * The boundary is fixed once per request and used in both the Content-Type header and every
     * delimiter of the body. A different value in either place would leave the server unable to
     * split the parts.
     */
    private final String boundary = "trazea-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * The parts to send, keyed by form field name; none by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // With null, getBody writes only the closing delimiter, so the request goes out as an
        // empty multipart body.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Map<String, DataPart> data = getByteData();

        try {
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // The MIME type is guessed from the file name's extension, for example
                    // "photo.jpg" gives image/jpeg. A name with no known extension falls back to
                    // application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(part.getFileName());
                    // Each part header is a delimiter line, a Content-Disposition line with the
                    // form field name and the file name, a Content-Type line, and then a blank
                    // line (CRLF CRLF) that marks where the raw bytes begin.
                    bos.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.getFileName() + "\"\r\n"
                            + "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes());
                    bos.write(part.getContent());
                    // The CRLF ends the part's bytes, so the next "--boundary" starts on its own
                    // line as the multipart format requires.
                    bos.write("\r\n".getBytes());
                }
            }
            // The trailing "--" after the boundary marks the end of the body. It is written even
            // when there are no parts.
            bos.write(("--" + boundary + "--\r\n").getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bos.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The response is passed through whole, with the cache entry derived from its headers, so
        // the listener sees the status code and the bytes as received.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /**
     * A file to send: its name and its bytes.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }
    }
}
