package com.valmetia.cargo.util.http;

import android.content.Context;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the requests that RequestSender sends. The token travels in the header "token".
 */
public class OkHttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * JSON body, no token.
     */
    public static Request post(OkDate od, Context con) {
        return build(od, RequestBody.create(od.getBody(), JSON)).build();
    }

    /**
     * JSON body with the token.
     */
    public static Request posts(OkDate od, String token, Context con) {
        return build(od, RequestBody.create(od.getBody(), JSON)).header("token", token).build();
    }

    /**
     * Form body holding only the field id, with the token.
     */
    public static Request postFrom(OkDate od, String token, int id) {
        return build(od, new FormBody.Builder().add("id", String.valueOf(id)).build()).header("token", token).build();
    }

    /**
     * Multipart body with the file in part "file", with the token.
     */
    public static Request postFile(OkDate od, String token, File file, Context con) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")))
                .build();
        return build(od, body).header("token", token).build();
    }

    private static Request.Builder build(OkDate od, RequestBody body) {
        return new Request.Builder().url(od.getUrl()).method(od.getType().toUpperCase(), body);
    }
}
