// Stand-in for the OkHttp logging interceptor library's detail levels.
package com.ihsanbal.logging;

public enum Level {
    /**
     * The request's method and URL, and the response's status, URL and duration.
     */
    BASIC
}
