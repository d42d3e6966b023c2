/*
 * Holds the recipes for the network stack: a base URL, a pass-through interceptor, an OkHttpClient
 * using that interceptor, an RxJava 2 call adapter factory, and a Retrofit built from those three.
 * Retrofit then makes the PostFlowSource service. The factories call these methods in dependency
 * order, with each output feeding a later method's parameters. The client, adapter factory,
 * Retrofit and service methods build new objects on each call; sharing comes from the DoubleCheck
 * providers in DaggerAppComponent.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class NetworkModule {

    public final String getBaseUrl() {
        return "https://www.instagram.com";
    }

    public final Interceptor provideInterceptor() {
        return PassThroughInterceptor.INSTANCE;
    }

    public final OkHttpClient provideClient(Interceptor interceptor) {
        // The Intrinsics checks throw on a null argument before any object is built.
        Intrinsics.checkParameterIsNotNull(interceptor, "interceptor");
        // addInterceptor registers an application interceptor, which sees each call once, before
        // OkHttp's own redirects and retries.
        OkHttpClient client = (new OkHttpClient.Builder()).addInterceptor(interceptor).build();
        Intrinsics.checkExpressionValueIsNotNull(client, "OkHttpClient.Builder()\n/\u2026tor)\n            .build()");
        return client;
    }

    public final CallAdapter.Factory provideCallAdapterFactory() {
        RxJava2CallAdapterFactory factory = RxJava2CallAdapterFactory.create();
        Intrinsics.checkExpressionValueIsNotNull(factory, "RxJava2CallAdapterFactory.create()");
        return factory;
    }

    public final Retrofit provideRetrofit(String baseUrl, OkHttpClient client, CallAdapter.Factory factoryAdapter) {
        Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        Intrinsics.checkParameterIsNotNull(client, "client");
        Intrinsics.checkParameterIsNotNull(factoryAdapter, "factoryAdapter");
        // baseUrl(String) throws IllegalArgumentException if the string is not a valid HTTP or
        // HTTPS URL, so a bad base URL fails when Retrofit is first built.
        Retrofit retrofit = (new Retrofit.Builder()).baseUrl(baseUrl).client(client).addCallAdapterFactory(factoryAdapter).build();
        Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     \u2026\n                .build()");
        return retrofit;
    }

    public final PostFlowSource provideService(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // Retrofit returns a dynamic proxy implementing PostFlowSource; its calls run through this
        // Retrofit's client and call adapter factory.
        PostFlowSource service = retrofit.create(PostFlowSource.class);
        Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(AppService::class.java)");
        return service;
    }
}
