// Stand-in for xUtils' com.lidroid.xutils.http.client.HttpRequest: only the method enum the app uses.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
