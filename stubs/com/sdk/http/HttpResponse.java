// Stand-in for the analytics SDK's response base: the backend's JSON answer, read by the callback's parse.
package com.sdk.http;

public class HttpResponse {
}
