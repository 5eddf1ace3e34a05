/*
 * Checks that the Gson converter factory from this package, plugged into Retrofit, writes request
 * bodies as UTF-8 JSON and parses JSON replies. A local mock server answers with a canned body.
 */
package network.gson;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GsonConverterTest {

    static class Item {
        String nome;
    }

    interface Api {
        @POST("echo")
        Call<Item> send(@Body Item item);
    }

    @Test
    public void sendsUtf8JsonAndReadsJsonBack() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The reply is fixed, so it does not depend on what the request sends.
            server.enqueue(new MockResponse().setBody("{\"nome\":\"Caffè\"}"));
            Api api = new Retrofit.Builder().baseUrl(server.url("/"))
                    .addConverterFactory(GsonConverterFactory.create(new Gson())).build().create(Api.class);
            Item item = new Item();
            item.nome = "Però";
            assertEquals("Caffè", api.send(item).execute().body().nome);
            RecordedRequest request = server.takeRequest();
            assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"));
            // Reading the body as UTF-8 must give back the accented text, so it was sent as UTF-8
            // bytes and not escaped.
            assertEquals("{\"nome\":\"Però\"}", request.getBody().readUtf8());
        }
    }
}
