/*
 * Sends one blocking HTTP request through HttpURLConnection and returns its status code and, on
 * 200, its body. Type 2 posts the JSON parameter as the request body; any other type sends no body
 * and keeps the default GET method. Returns null when the URL is malformed, the connection is not
 * HTTP, or a step throws before the reply object is created.
 */
package app.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class HttpRequester {

    public ApiResponse sendRequest(String strUrl, int type, JSONObject jParam) {
        ApiResponse response = null;
        HttpURLConnection connection;

        try {
            URL url = new URL(strUrl);
            URLConnection conn = url.openConnection();

            if (!(conn instanceof HttpURLConnection)) {
                throw new IOException("URL is not an Http URL");
            }

            connection = (HttpURLConnection) conn;
            // Only type 2 sets the 30-second connect timeout; other types keep the connection
            // default.
            if (type == 2) {
                connection.setConnectTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");

                // The writer uses the platform default charset, and getOutputStream already opens
                // the connection, so the later connect() has no further effect.
                OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
                wr.write(jParam.toString());
                wr.close();

                connection.connect();
            }

            response = new ApiResponse();
            response.setStatusCode(connection.getResponseCode());

            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));

                String line;
                StringBuilder sb = new StringBuilder();

                // readLine strips line endings, so each line gets "\n" back; a non-empty body
                // therefore ends with a newline.
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }

                br.close();
                response.setBody(sb.toString());

                System.out.println(sb.toString());
            }
            // If reading the body throws, this is skipped and the already-created response is
            // still returned, with its status set and body null.
            connection.disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
