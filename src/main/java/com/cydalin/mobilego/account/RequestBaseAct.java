/*
 * Gives its subclasses one Volley queue and a way to fetch a request token. The queue is created
 * in onCreate and stopped in onDestroy. sendRequest GETs the request-token URL and delivers the
 * result to the listener it is given. TokenResponseHandler saves the token from a successful
 * reply, and subclasses extend it to continue their own request chain.
 */
package com.cydalin.mobilego.account;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.protocol.ProtocolPreferences;
import com.cydalin.mobilego.protocol.RequestTokenBean;

import lib.shared.core.account.AccountUtils;
import lib.shared.core.net.GuideUtils;

public abstract class RequestBaseAct extends BaseActivity {

    public RequestQueue requestQueue;
    public Response.Listener<String> responseListener;

    /**
     * Implements both listener types, so sendRequest can pass one instance for success and for
     * errors.
     */
    public static class TokenResponseHandler implements Response.Listener<String>, Response.ErrorListener {

        public final Context context;

        public TokenResponseHandler(Context ctx) {
            context = ctx;
        }

        @Override
        public void onResponse(String response) {
            // Only replies that AccountUtils judges successful are parsed; any other reply is
            // ignored and the stored token is left unchanged.
            if (AccountUtils.isSuccess(response)) {
                Gson gson = new Gson();
                RequestTokenBean requestTokenBean = gson.fromJson(response, RequestTokenBean.class);
                ProtocolPreferences.setTokenRequest(context, requestTokenBean.getRequest_token());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = Volley.newRequestQueue(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts dispatch of any pending requests once the activity is being
        // destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Needs onCreate to have run first, because requestQueue is created there.
     */
    public void sendRequest(Response.Listener<String> listener) {
        String url = GuideUtils.buildRequestTokenUrl(this);
        // Method 0 is GET. A listener that also implements ErrorListener, such as
        // TokenResponseHandler, receives errors too; otherwise errors go to a no-op listener.
        StringRequest stringRequest = new StringRequest(0, url, listener, listener instanceof Response.ErrorListener ? (Response.ErrorListener) listener : new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        requestQueue.add(stringRequest);
    }
}
