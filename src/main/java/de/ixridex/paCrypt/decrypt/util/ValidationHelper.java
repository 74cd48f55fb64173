/*
 * Guards against null arguments by logging an error together with the exception and then throwing
 * that same IllegalArgumentException; non-null values pass without effect.
 */
package de.ixridex.paCrypt.decrypt.util;

import org.apache.log4j.Logger;

public class ValidationHelper {

    public static void throwExceptionForNullValueParam(Logger logger, String paramName, Object value) {
        if(value == null) {
            // For example, paramName "key" gives the message "key must be set.".
            String exceptionMessage = paramName + " must be set.";
            IllegalArgumentException e = new IllegalArgumentException(exceptionMessage);
            logger.error(exceptionMessage, e);
            throw e;
        }
    }

    public static void throwExceptionForNullValueWithCustomMessage(Logger logger, Object value, String exceptionMessage) {
        if(value == null) {
            IllegalArgumentException e = new IllegalArgumentException(exceptionMessage);
            logger.error(exceptionMessage, e);
            throw e;
        }
    }
}
