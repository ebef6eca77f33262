/*
 * Turns a caught Throwable into an ErrorReportRequest marked UNKNOWN_EXCEPTION_RAISED and runs it
 * with execute. The two public overloads differ only in how the ErrorContext is built, from a
 * Source value or from a name string, and in whether an ad type is attached. Both pass null as the
 * second ErrorContext argument.
 */
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.model.ErrorContext;
import com.purplebrain.adbuddiz.sdk.model.ad.AdType;
import com.purplebrain.adbuddiz.sdk.request.ErrorReportRequest;

public final class ErrorReporter {

    public static void reportError(ErrorContext.Source errorType, Throwable throwable) {
        ErrorContext context = new ErrorContext(errorType, null);
        report(context, null, throwable);
    }

    private static void report(ErrorContext errorContext, AdType adSource, Throwable throwable) {
        ErrorReportRequest errorreport = new ErrorReportRequest();
        errorreport.adSource = adSource;
        errorreport.setError(AdBuddizError.UNKNOWN_EXCEPTION_RAISED);
        errorreport.errorContext = errorContext;
        errorreport.setException(throwable);
        errorreport.execute();
    }

    public static void reportError(String name, AdType adSource, Throwable throwable) {
        ErrorContext context = new ErrorContext(name, null);
        report(context, adSource, throwable);
    }
}
