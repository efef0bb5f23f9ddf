/*
 * Static helpers that send standard Facebook app events. Each method fills a Bundle with the
 * event's parameters, creates a new AppEventsLogger from the application context and logs a single
 * event. No state is shared between calls, so the methods can be called in any order.
 */
package com.ralvatia.arabarts.utils;

import android.os.Bundle;

import com.ralvatia.arabarts.CustomApplication;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookPixelHelper {

    /**
     * Logs a rating event: rateValue is the event's value to sum, and maxRating gives the top of
     * the rating scale.
     */
    public static void logRatedEvent(String fbContent, String fbType, int maxRating, double rateValue) {
        Bundle bundle = new Bundle();
        AppEventsLogger logger = AppEventsLogger.newLogger(CustomApplication.getAppContext());
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, fbContent);
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, fbType);
        bundle.putInt(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, maxRating);
        logger.logEvent(AppEventsConstants.EVENT_NAME_RATED, rateValue, bundle);
    }


    /**
     * The total price goes in as the event's value to sum, not as a Bundle parameter.
     */
    public static void logInitiatedCheckoutEvent(String fbContent, String fbType, double totalPrice) {
        Bundle bundle = new Bundle();
        AppEventsLogger logger = AppEventsLogger.newLogger(CustomApplication.getAppContext());
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, fbContent);
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, fbType);

        logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, totalPrice, bundle);

    }

    /**
     * Logs the event with no value to sum; only content type and id are sent.
     */
    public static void logSearchedEvent(String fbContentType, String fbContentData) {
        Bundle bundle = new Bundle();
        AppEventsLogger logger = AppEventsLogger.newLogger(CustomApplication.getAppContext());

        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, fbContentType);
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, fbContentData);

        logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, bundle);
    }

    public static void logViewedContentEvent(String fbContentType, String fbContentID) {
        Bundle bundle = new Bundle();
        AppEventsLogger logger = AppEventsLogger.newLogger(CustomApplication.getAppContext());

        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, fbContentType);
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, fbContentID);

        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, bundle);

    }

    public static void logCompletedRegistrationEvent(String fbRegistrationMethod) {
        Bundle bundle = new Bundle();
        AppEventsLogger logger = AppEventsLogger.newLogger(CustomApplication.getAppContext());

        bundle.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, fbRegistrationMethod);

        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, bundle);
    }

    /**
     * totalPrice becomes the purchase amount, while priceToSUM is sent as a separate string
     * parameter. new BigDecimal(double) keeps the double's exact binary value, so 0.1 becomes
     * 0.1000000000000000055... Currency.getInstance throws IllegalArgumentException for a code
     * that is not a valid ISO 4217 code.
     */
    public static void logPurchasedEvent(double totalPrice, String currencyCode, String contentType, String contentID, double priceToSUM) {
        Bundle bundle = new Bundle();
        AppEventsLogger logger = AppEventsLogger.newLogger(CustomApplication.getAppContext());

        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentID);
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        bundle.putString(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, String.valueOf(priceToSUM));

        logger.logPurchase(new BigDecimal(totalPrice), Currency.getInstance(currencyCode), bundle);
    }


}
