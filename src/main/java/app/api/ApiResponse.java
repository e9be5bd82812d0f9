/*
 * Mutable holder for one HTTP reply's status code and body text. HttpRequester sets the body only
 * when the status is 200, so otherwise it stays null.
 */
package app.api;

public class ApiResponse {

    private String body;
    private int statusCode;

    public String getBody() {
        return body;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
