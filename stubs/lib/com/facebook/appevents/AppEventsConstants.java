// Stand-in for the Facebook SDK's app event names and parameter keys (an ad service, not
// rebuilt); the stand-in AppEventsLogger only writes them to the log.
package com.facebook.appevents;

public final class AppEventsConstants {
    public static final String EVENT_NAME_RATED = "rated";
    public static final String EVENT_NAME_INITIATED_CHECKOUT = "initiated_checkout";
    public static final String EVENT_NAME_SEARCHED = "searched";
    public static final String EVENT_NAME_VIEWED_CONTENT = "viewed_content";
    public static final String EVENT_NAME_COMPLETED_REGISTRATION = "completed_registration";
    public static final String EVENT_PARAM_CONTENT_ID = "content_id";
    public static final String EVENT_PARAM_CONTENT_TYPE = "content_type";
    public static final String EVENT_PARAM_MAX_RATING_VALUE = "max_rating_value";
    public static final String EVENT_PARAM_REGISTRATION_METHOD = "registration_method";
    public static final String EVENT_PARAM_VALUE_TO_SUM = "value_to_sum";

    private AppEventsConstants() {
    }
}
