/*
 * A Retrofit converter factory that turns request and response bodies to and from JSON with one
 * Gson instance. For each declared type it asks Gson for a TypeAdapter and wraps it in the
 * matching request or response converter, both sharing the Gson configuration.
 */
package network.gson;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Create an instance using {@code gson} for conversion.
     * Request bodies are written as UTF-8 encoded JSON.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        // A null Gson is rejected at creation, so the converters never receive one.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                          Annotation[] methodAnnotations, Retrofit retrofit)
    {
        // The cast to TypeAdapter<Object> is unchecked. Retrofit passes values of the declared
        // parameter type, which matches the adapter that was looked up.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                   Retrofit retrofit)
    {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The adapter's type comes from the method's declared return type, so the response is
        // parsed as that type.
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
