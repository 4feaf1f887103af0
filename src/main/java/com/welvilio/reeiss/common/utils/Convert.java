/*
 * Holds one shared Gson instance, built lazily on first use, and sends every JSON parse and
 * serialization in this class through it. That instance parses leniently, writes Long values as
 * JSON strings and writes whole-valued Doubles without a fractional part. formatJson parses JSON
 * back into a tree and serializes it again; on failure it returns the input or an error message
 * instead of throwing.
 */
package com.welvilio.reeiss.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {


    /**
     * Holder idiom: the JVM builds gson only when GsonHolder is first touched, on the first
     * create() call, and class initialisation runs that build once even across threads.
     */
    private static class GsonHolder {
        /**
         * Lenient parsing accepts relaxed JSON such as unquoted names or single-quoted strings;
         * the STRING Long policy makes a Long 5 serialize as "5".
         */
        private static Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(Double.class,
                new JsonSerializer<Double>() {

                    @Override
                    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                        // A whole-valued Double is written without a fractional part; any other
                        // value is written as is.
                        if (src == Math.rint(src) && Math.abs(src) < Long.MAX_VALUE) {
                            // For 3.0, rint gives 3.0, so it is written as 3, while 3.5 fails the
                            // rint test and stays 3.5; 1e20 is whole but not below Long.MAX_VALUE,
                            // so it keeps the Double path instead of being clamped by longValue.
                            Long value = src.longValue();
                            return new JsonPrimitive(value);
                        }
                        return new JsonPrimitive(src);
                    }
                }).setLongSerializationPolicy(LongSerializationPolicy.STRING).create();

    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static Gson getGson() {
        return create();
    }

    /**
     * Json转Bean
     * 
     * @param json
     * @param clazz
     * @return
     * @throws JsonSyntaxException
     */
    public static <T> T fromJson(String json, Class<T> clazz) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, clazz);
    }

    /**
     * Json转List
     * 
     * @param json
     * @param type
     * @return
     */
    public static <T> T fromJson(String json, Type type) {
        // The Type overloads serve generic targets such as a List of beans, where a Class would
        // lose the element type; Gson returns null for a null json string.
        return create().fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, type);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    /**
     * 对象转json
     * 
     * @param src
     * @return
     */
    public static String toJson(Object src) {
        return create().toJson(src);
    }

    /**
     * Java泛型List转json
     * 
     * @param src
     * @return
     */
    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * json的格式化排版
     * 
     * @param formatStr
     * @return
     */
    public static String formatJson(String formatStr) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(formatStr);
            // Serializes the parsed tree with the shared instance, so the output follows its
            // settings.
            return create().toJson(element);
        } catch (Exception e) {
            // Text that fails to parse is handed back unchanged instead of raising an exception.
            return formatStr;
        }
    }

    /**
     * Serializes the object first, then parses and re-serializes the tree; on any failure it
     * returns the exception's message, which may be null, in place of JSON.
     */
    public static String formatJson(Object formatStr) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(toJson(formatStr));
            return create().toJson(element);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

}
