// Stand-in for the APM SDK's HttpClient wrapper: passes the request to the client, without measuring it.
package com.mato.sdk.instrumentation;

import com.selsavex.android.data.NetworkManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.net.URI;

public final class HttpInstrumentation {
    private HttpInstrumentation() {
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        // the app's host setting (backend.url) holds here as on the Volley queue
        if (request instanceof HttpRequestBase) {
            ((HttpRequestBase) request).setURI(URI.create(NetworkManager.rewrite(request.getURI().toString())));
        }
        return client.execute(request);
    }
}
