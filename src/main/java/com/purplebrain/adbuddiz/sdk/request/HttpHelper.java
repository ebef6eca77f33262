/*
 * Sends JSON bodies to the server over HttpURLConnection and reads its answers. openConnection
 * sets the method, the JSON UTF-8 content type and 10-second connect and read timeouts. sendBody
 * then turns on output and writes the body as UTF-8, which has to happen before the response code
 * is read. post chains the two, returns only the status and disconnects in every case, while
 * readResponse reads from a connection the caller still holds, taking the error stream for
 * statuses of 400 and above.
 */
package com.purplebrain.adbuddiz.sdk.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * JSON over HTTP with the server.
 */
public final class HttpHelper {

    public static HttpURLConnection openConnection(URL url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        return conn;
    }

    public static void sendBody(HttpURLConnection conn, String body) throws IOException {
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Posts the body and returns the answer's status.
     */
    public static int post(URL url, String body) throws IOException {
        HttpURLConnection conn = openConnection(url, "POST");
        try {
            sendBody(conn, body);
            return conn.getResponseCode();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The body of the answer, the error body for a status of 400 or more; "" when there is none.
     */
    public static String readResponse(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null)
            return "";
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies only the n bytes that each read returns, and stops when read gives -1 at the
            // end of the stream.
            for (int n; (n = in.read(buffer)) != -1; )
                bytes.write(buffer, 0, n);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
