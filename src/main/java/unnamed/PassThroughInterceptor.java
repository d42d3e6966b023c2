/*
 * Holds one shared, stateless instance, created in the static block, which NetworkModule gives to
 * the OkHttp client.
 */
package unnamed;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;

// Forwards every request unchanged, rebuilt from its own builder.
final class PassThroughInterceptor implements Interceptor {
    public static final PassThroughInterceptor INSTANCE;

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // newBuilder().build() yields a copy with the same URL, headers and body. Any IOException
        // from the rest of the chain passes straight to the caller.
        Response response = chain.proceed(chain.request().newBuilder().build());
        return response;
    }

    static {
        PassThroughInterceptor interceptor = new PassThroughInterceptor();
        INSTANCE = interceptor;
    }
}
