// Stand-in for the OkHttp logging interceptor library's output: receives every logged line.
package com.ihsanbal.logging;

public interface Logger {
    /**
     * @param level the priority given to the builder's log(int)
     * @param tag   the builder's request or response tag
     * @param msg   the logged line
     */
    void log(int level, String tag, String msg);
}
