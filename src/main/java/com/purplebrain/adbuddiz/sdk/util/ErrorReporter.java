package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.model.ErrorContext;
import com.purplebrain.adbuddiz.sdk.model.ErrorType;
import com.purplebrain.adbuddiz.sdk.model.ad.AdSource;
import com.purplebrain.adbuddiz.sdk.request.ErrorReport;

/**
 * Sends every error as UNKNOWN_EXCEPTION_RAISED with a context built from a type or a name.
 */
public final class ErrorReporter {

    public static void reportError(ErrorType errorType, Throwable throwable) {
        ErrorContext context = new ErrorContext(errorType, null);
        report(context, null, throwable);
    }

    /**
     * A null adSource is allowed. The typed overload always passes null.
     */
    private static void report(ErrorContext errorContext, AdSource adSource, Throwable throwable) {
        ErrorReport errorreport = new ErrorReport();
        errorreport.adSource = adSource;
        errorreport.setError(AdBuddizError.UNKNOWN_EXCEPTION_RAISED);
        errorreport.errorContext = errorContext;
        errorreport.setThrowable(throwable);
        errorreport.send();
    }

    public static void reportError(String s, AdSource adSource, Throwable throwable) {
        ErrorContext context = new ErrorContext(s, null);
        report(context, adSource, throwable);
    }
}
