/*
 * Builds one Retrofit instance for a fixed base address and creates the PairIpApi proxy from it.
 * getInstance creates the client lazily, under the class lock, the first time it is called.
 */
package app.network;

import n.z.a.a;
import retrofit2.Retrofit;

public class ImeiApiClient {
    public static ImeiApiClient instance;
    public PairIpApi api;
    public ImeiApiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(a.f())
                .build();

        api = retrofit.create(PairIpApi.class);
    }

    /**
     * Being synchronized keeps two threads from each building a client on the first call.
     */
    public static synchronized ImeiApiClient getInstance() {
        if (null == instance) {
            instance = new ImeiApiClient();
        }

        return instance;
    }

    public PairIpApi getApi() {
        return api;
    }
}
