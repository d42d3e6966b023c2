/*
 * Declares Retrofit GET calls that take the full request URL when called. The media call is
 * streamed and wrapped in Response, so its status and headers stay readable.
 */
package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Response;
import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface PostFlowSource {

  @GET
  Single<ResponseBody> observePostByPath(@Url String path);

  @GET
  @Streaming
  Single<Response<ResponseBody>> observeMediaListByPath(@Url String path);

}
