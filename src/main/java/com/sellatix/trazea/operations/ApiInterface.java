/*
 * Turns GET, POST, PUT, DELETE and multipart photo calls into Volley requests and hands them to
 * ApiController's queue, tagged with the caller's int. Outcomes go to the one registered
 * ApiListener under that same tag. Each JSON request accepts status 200 through 300 or 304 and
 * turns anything else into an error. Only POST and the photo upload track failures: a POST that
 * gets no status reply goes into ApiController's failed list and leaves it once a reply arrives,
 * while a failed upload fills the single upload slot. A successful upload is followed by a JSON
 * POST of the returned photo URL, whose reply reaches the listener under TAG_POST_PHOTO.
 */
package com.sellatix.trazea.operations;

import android.graphics.Bitmap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sellatix.trazea.extras.Catalogs;
import com.sellatix.trazea.managers.ServiceManager;
import com.sellatix.trazea.models.Photo;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiInterface {
	
	private static ApiInterface instance;
	/**
	 * One Gson instance, shared through getGson. Date is given a custom deserializer and a custom
	 * serializer, registered separately.
	 */
	private Gson gson = new GsonBuilder()
							   .registerTypeAdapter(Date.class, new DateDeserializer())
							   .registerTypeAdapter(Date.class, new DateSerializer())
							   .create();
	private ApiListener apiListener;

	public static ApiInterface getInstance() {
		if (instance == null) {
			instance = new ApiInterface();
		}
		return instance;
	}

	/**
	 * Issues a GET with no body. The JSON reply or the error goes to apiListener under tag, so the
	 * listener must be set before the reply arrives.
	 */
	public void getOperation(final int tag, String url, final HashMap<String, String> headers) {
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				JsonResponse -> apiListener.onResponse(tag, JsonResponse),
                error -> apiListener.onErrorResponse(tag, error)
        ) {
			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				// The accepted range includes 300 and 304 as well as all 2xx. A 404 or a null
				// response becomes a VolleyError built without a networkResponse, so the listener
				// cannot read the status from it.
				if (response != null && (response.statusCode >= 200 && response.statusCode <= 300 || response.statusCode == 304)) {
					return super.parseNetworkResponse(response);
				} else {
					return Response.error(new VolleyError());
				}
			}

			@Override
			public Map<String, String> getHeaders() {
				// A null headers argument sends no extra headers, and a new empty map is made on
				// each call.
				return headers == null ? new HashMap<>() : headers;
			}
		};
		// DefaultRetryPolicy with a 10 s first timeout, one retry and backoff multiplier 1.0, so
		// the retry's timeout grows to 10000 + 10000 × 1.0 = 20 s.
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
		ApiController.getInstance().addToRequestQueue(jsObjRequest, tag);
	}

	/**
	 * Sends a DELETE whose body is postParams as given. The body uses JsonObjectRequest's default
	 * content type, since getBodyContentType is not overridden here.
	 */
	public void deleteOperation(final int tag, String url, final HashMap<String, String> headers, byte[] postParams) {
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.DELETE, url, null,
				JsonResponse -> apiListener.onResponse(tag, JsonResponse),
                error -> apiListener.onErrorResponse(tag, error)) {

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				if (response != null && (response.statusCode >= 200 && response.statusCode <= 300 || response.statusCode == 304)) {
					return super.parseNetworkResponse(response);
				} else {
					return Response.error(new VolleyError());
				}
			}

			@Override
			public byte[] getBody() {
				return postParams;
			}

			@Override
			public Map<String, String> getHeaders() {
				return headers == null ? new HashMap<>() : headers;
			}
		};
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
		ApiController.getInstance().addToRequestQueue(jsObjRequest, tag);
	}
	
	public void postOperation(final int tag, String url, final HashMap<String, String> headers, byte[] postParams) {
		// Built before the request so both callbacks use the same record. Its equality is by body
		// bytes, so the list operations below find a matching entry by content.
		final FailedJsonObjectRequest failedRequest = new FailedJsonObjectRequest(tag, url, headers, postParams,  Catalogs.RequestMethod.POST);
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, null,
				JsonResponse -> {
					// A reply arrived, so any stored record with this body is dropped from the
					// failed list before the listener runs.
					ApiController.getInstance().removeFromFailedRequestQueue(failedRequest);
					apiListener.onResponse(tag, JsonResponse);
				},
				error -> {
					// No networkResponse means no status came back, so the request is kept for
					// replay. Errors built in parseNetworkResponse also lack one and are kept as
					// well, but not a reply that was accepted and could not be parsed.
					if (error.networkResponse == null && !(error instanceof ParseError)) {
					    ApiController.getInstance().addToFailedRequestQueue(failedRequest);
					} else {
						ApiController.getInstance().removeFromFailedRequestQueue(failedRequest);
                    }
					apiListener.onErrorResponse(tag, error);
				}
		) {
			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				if (response != null && (response.statusCode >= 200 && response.statusCode <= 300 || response.statusCode == 304)) {
					return super.parseNetworkResponse(response);
				} else {
					return Response.error(new VolleyError());
				}
			}

			@Override
			public Map<String, String> getHeaders() {
				return headers == null ? new HashMap<>() : headers;
			}
			
			@Override
			public String getBodyContentType() {
				// Declares the body as JSON while postParams are sent unchanged, so callers pass
				// JSON-encoded bytes.
				return "application/json";
			}
			
			@Override
			public byte[] getBody() {
				return postParams;
			}
		};

		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
		
		ApiController.getInstance().addToRequestQueue(jsObjRequest, tag);
	}
	
	public void putOperation(final int tag, String url, final HashMap<String, String> headers, byte[] postParams) {
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.PUT, url, null,
				JsonResponse -> apiListener.onResponse(tag, JsonResponse),
                error -> apiListener.onErrorResponse(tag, error)
        ) {

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				// A 204 No Content has no body to parse, so it is answered as a success with a
				// null JSONObject, and onResponse receives null.
				if (response.statusCode == 204) {
					return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
				}
				else if (response != null && (response.statusCode >= 200 && response.statusCode <= 300 || response.statusCode == 304)) {
					return super.parseNetworkResponse(response);
				} else {
					return Response.error(new VolleyError());
				}
			}

			@Override
			public Map<String, String> getHeaders() {
				return headers == null ? new HashMap<>() : headers;
			}
			
			@Override
			public String getBodyContentType() {
				return "application/json";
			}
			
			@Override
			public byte[] getBody() {
				return postParams;
			}
		};

		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
		
		ApiController.getInstance().addToRequestQueue(jsObjRequest, tag);
	}

	/**
	 * Uploads photoBitmap as a multipart form and, on success, chains a second JSON POST. The
	 * listener is not called under tag when both the upload and the parse succeed.
	 */
	public void postMultipartOperation(final int tag, String url, Bitmap photoBitmap, Photo photoData) {
		// Kept so that a connection-level failure can be stored in ApiController's single upload
		// slot.
		final FailedMultipartObjectRequest failedRequest = new FailedMultipartObjectRequest(tag, url, photoBitmap, photoData, Catalogs.RequestMethod.POST);

		VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                JsonResponse -> {
					try {
                        // Expected response shape: data.items[0].photoURL. A reply without it is
                        // reported as an error below.
                        String result = new String(JsonResponse.data, "UTF-8");
                        JSONObject jsonResponse = new JSONObject(result);
                        // A missing data, items or first item yields null, and the next chained
                        // call throws the NullPointerException caught below. A missing photoURL
                        // key gives an empty string instead.
                        String photoUrl = jsonResponse.optJSONObject("data").optJSONArray("items").optJSONObject(0).optString("photoURL");

                        // Hand-built JSON: latitude and longitude are written bare from their
                        // string form, and createdDate is quoted using whatever string its value
                        // converts to. For example, URL p with latitude 1.5 and longitude 2.0
                        // gives {"photoURL":"p","latitude":1.5,"longitude":2.0,"createdDate":"…"}.
                        String paramsString = "{\"photoURL\":" + "\"" + photoUrl + "\"" + "," +
                                                "\"latitude\":" + photoData.getLatitude() + "," +
                                                "\"longitude\":" + photoData.getLongitude() + "," +
                                                "\"createdDate\":" + "\"" + photoData.getCreatedDate() + "\"" + "}";

                        // Goes through postOperation, so the follow-up gets failed-list tracking,
                        // the 10 s retry policy and empty headers. Its URL is URL_PHOTO plus the
                        // current service code, and its reply reaches the listener under
                        // TAG_POST_PHOTO.
                        getInstance().postOperation(ConstOperations.TAG_POST_PHOTO, ConstOperations.URL_PHOTO + ServiceManager.getInstance().getServiceRoute().getServiceCode(), null, paramsString.getBytes());

                        // The slot is cleared only after the follow-up is queued; if parsing
                        // throws, it keeps whatever it held.
                        ApiController.getInstance().setFailedMultipartObjectRequest(null);
                    } catch (JSONException | UnsupportedEncodingException | NullPointerException e) {
                        e.printStackTrace();
                        // A parse failure is reported under the upload's tag as a VolleyError with
                        // no networkResponse.
                        apiListener.onErrorResponse(tag, new VolleyError());
                    }
				},
                error -> {
					// With no status reply, the upload is stored for replay and replaces any
					// earlier one. With a status, the slot is cleared, so a rejected upload is not
					// kept.
					if (error.networkResponse == null) {
                        ApiController.getInstance().setFailedMultipartObjectRequest(failedRequest);
					} else {
                        ApiController.getInstance().setFailedMultipartObjectRequest(null);
					}
					apiListener.onErrorResponse(tag, error);
				}
		) {
			@Override
			protected Map<String, DataPart> getByteData() {
				Map<String, DataPart> params = new HashMap<>();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

                // Compresses the whole bitmap to JPEG at quality 75 and sends it as the form part
                // named file, under a fixed file name.
                photoBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);

				params.put("file", new DataPart("load_photo.jpeg", bos.toByteArray()));
				return params;
			}
		};

		// The upload gets a longer first timeout than the JSON calls: 30 s, one retry, multiplier
		// 1.0.
		multipartRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));

        ApiController.getInstance().addToRequestQueue(multipartRequest, tag);
	}

	public Gson getGson() {
		return gson;
	}

	public ApiListener getApiListener() {
		return apiListener;
	}

	/**
	 * Only one listener is held, and a new one replaces the old. Replies from every operation go
	 * to whichever listener is set when they arrive.
	 */
	public void setApiListener(ApiListener apiListener) {
		this.apiListener = apiListener;
	}

	/**
	 * The tag passed back is the one given to the operation, so a single listener can tell
	 * requests apart.
	 */
	public interface ApiListener {
		void onErrorResponse(int tag, VolleyError error);
		void onResponse(int tag, JSONObject response);
	}
}
