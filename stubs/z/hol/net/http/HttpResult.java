/*
 * Stand-in for the maker's z.hol synchronous HTTP result (outside code no registry serves).
 */
package z.hol.net.http;

public class HttpResult {

    private final int statusCode;
    private final String content;

    public HttpResult(int statusCode, String content) {
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }
}
