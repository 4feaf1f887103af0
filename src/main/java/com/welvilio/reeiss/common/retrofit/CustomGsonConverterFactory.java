package com.welvilio.reeiss.common.retrofit;

import com.welvilio.reeiss.common.retrofit.exception.ApiException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter that turns a response header with an error code (not starting with "10")
 * into an ApiException; responses without a header are parsed as they are.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Every response body goes through this check, whatever the target type.
        return new ResponseConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    static class RequestConverter<T> implements Converter<T, RequestBody> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        RequestConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            adapter.write(gson.newJsonWriter(writer), value);
            // Closing flushes the characters the OutputStreamWriter still holds into the buffer.
            // Reading the bytes before this could give a short or empty body.
            writer.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    static class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;

        ResponseConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // The whole body is read into memory as a tree so the header can be checked before
                // typed conversion. Malformed JSON fails here with Gson's runtime exception.
                JsonElement json = JsonParser.parseString(value.string());
                if (json.isJsonObject()) {
                    JsonElement header = json.getAsJsonObject().get("header");
                    if (header != null && header.isJsonObject()) {
                        JsonObject h = header.getAsJsonObject();
                        // The code is read as text, so a numeric 1000 becomes "1000". A missing or
                        // JSON-null error_code counts as no error.
                        String code = h.has("error_code") && !h.get("error_code").isJsonNull() ? h.get("error_code").getAsString() : null;
                        // Codes beginning with "10" mean success: "1000" passes, while "2001"
                        // throws.
                        if (code != null && !code.startsWith("10")) {
                            String msg = h.has("error_msg") && !h.get("error_msg").isJsonNull() ? h.get("error_msg").getAsString() : null;
                            throw new ApiException(code, msg);
                        }
                    }
                }
                // Converts the tree parsed above, so the body is never read twice.
                return adapter.fromJsonTree(json);
            } finally {
                // Runs on every path, including ApiException, so the response body is always
                // released.
                value.close();
            }
        }
    }
}
