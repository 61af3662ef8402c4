/*
 * Lazily creates a single Retrofit client for the pair-ip service and exposes its PairIpApi proxy;
 * getInstance is synchronized, so concurrent first calls still build only one instance.
 */
package com.cydalin.common;

import retrofit2.Retrofit;

public class ImeiApiClient {
    private static ImeiApiClient instance;
    private PairIpApi api;

    private ImeiApiClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://imei-api.example/");
        builder.addConverterFactory(l.z.a.a.f());
        api = builder.build().create(PairIpApi.class);
    }

    public static synchronized ImeiApiClient getInstance() {
        if (instance == null) {
            instance = new ImeiApiClient();
        }
        return instance;
    }

    public PairIpApi getApi() {
        return api;
    }
}
