package com.cymezo.core.fendalor.common;

import android.util.Log;

import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.android.core.SentryLogcatAdapter;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

/**
 * Everything goes to Sentry. d, i and w only add breadcrumbs and write nothing to logcat; e also
 * writes through SentryLogcatAdapter. A null tag becomes empty, and a null message drops the call,
 * as does a null throwable in the three-argument forms.
 */
public class LogFendalor {
    private static final int logLevel = Log.ERROR;
    private static Boolean sentryEnabled = true;

    /**
     * Disabling stops captured events only; breadcrumbs and the logcat output of e continue.
     */
    public static void disableSentry() {
        LogFendalor.sentryEnabled = false;
    }

    public static void enableSentry() {
        LogFendalor.sentryEnabled = true;
    }

    public static void d(String tag, String msg) {
        if (tag == null) {
            tag = "";
        }
        if (msg == null) {
            return;
        }
        Sentry.addBreadcrumb(tag + ": " + msg);
    }

    /**
     * The throwable must be non-null but is not recorded; only the tag and message reach the
     * breadcrumb.
     */
    public static void d(String tag, String msg, Throwable e) {
        if (tag == null) {
            tag = "";
        }
        if (msg == null || e == null) {
            return;
        }
        Sentry.addBreadcrumb(tag + ": " + msg);
    }

    public static void i(String tag, String msg) {
        if (tag == null) {
            tag = "";
        }
        if (msg == null) {
            return;
        }
        Sentry.addBreadcrumb(tag + ": " + msg);
    }

    public static void w(String tag, String msg) {
        if (tag == null) {
            tag = "";
        }
        if (msg == null) {
            return;
        }
        Sentry.addBreadcrumb(tag + ": " + msg);
    }

    public static void w(String tag, String msg, Throwable e) {
        if (tag == null) {
            tag = "";
        }
        if (msg == null || e == null) {
            return;
        }
        // The stack trace goes into the breadcrumb text, because this overload never captures an
        // event.
        String stackTrace = Log.getStackTraceString(e);
        Sentry.addBreadcrumb(tag + ": " + msg + "\n" + stackTrace);
    }

    public static void e(String tag, String msg) {
        if (tag == null) {
            tag = "";
        }
        if (msg == null) {
            return;
        }
        SentryLogcatAdapter.e(tag, msg);
        if (sentryEnabled) {
            Sentry.captureMessage(tag + ": " + msg, SentryLevel.ERROR);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (tag == null) {
            tag = "";
        }
        if (msg == null || e == null) {
            return;
        }
        SentryLogcatAdapter.e(tag, msg, e);
        Sentry.addBreadcrumb(tag + ": " + msg);
        // The breadcrumb above is added even when the exception is filtered out, so it still
        // appears on the next event that does get sent.
        if (itShouldBeReportedToSentry(e)) {
            Sentry.captureException(e);
        }
    }

    /**
     * Returns false for network, TLS and lifecycle noise. Message checks are lowercased, so they
     * ignore case. Most of them apply to any exception type, so an exception whose message
     * contains "timeout" or "not found" is never reported. A null message skips every message
     * check and is reported unless its type is excluded.
     */
    static public boolean itShouldBeReportedToSentry(Throwable e) {
        // reportamos a sentry excepto en determinadas cosas:
        // si sentry está desactivado
        if (!sentryEnabled) { return false; }
        // si la excepcion es un UnknownHostException
        if (e instanceof UnknownHostException) { return false; }
        // si la excepcion es un SocketTimeoutException
        if (e instanceof SocketTimeoutException) { return false; }
        // si la excepcion es un ConnectException
        if (e instanceof ConnectException) { return false; }
        // si la excepcion es un ProtocolException
        if (e instanceof ProtocolException) { return false; }
        // si la excepcion es un SocketException
        if (e instanceof SocketException) { return false; }
        // si la excepcion es un UnknownServiceException
        if (e instanceof UnknownServiceException) { return false; }
        // si la excepcion es un FileNotFoundException
        if (e instanceof FileNotFoundException) { return false; }

        // si la excepcion es un SSLHandshakeException, ignorarla
        if (e instanceof SSLHandshakeException) { return false; }

        // si la excepcion es un SSLException y el mensaje es "error during system call, software caused connection abort", ignorarla
        if (e instanceof SSLException && e.getMessage() != null && e.getMessage().toLowerCase().contains("error during system call, software caused connection abort")) { return false; }

        // si la excepcion es un IOException y el mensaje es "Unexpected end of Stream" o "exhausted all routes", ignorarla
        if (e instanceof IOException && e.getMessage() != null && (e.getMessage().toLowerCase().contains("unexpected end of stream") || e.getMessage().toLowerCase().contains("exhausted all routes") || e.getMessage().toLowerCase().contains("unexpected end of stream"))) { return false; }

        // si la excepcion contiene el mensaje "failed to connect to", ignorar
        if (e.getMessage() != null && e.getMessage().toLowerCase().contains("failed to connect to")) { return false; }

        // si la excepcion es un EOFException y no encuentra algo, ignorar
        if (e instanceof EOFException && e.getMessage() != null && e.getMessage().toLowerCase().contains("not found")) { return false; }

        // si la excepción es un IllegalStateException y no está adherido a la activity o está cerrado, ignorar
        if (e instanceof IllegalStateException && e.getMessage() != null && (e.getMessage().toLowerCase().contains("not attached to activity") || e.getMessage().toLowerCase().contains("closed"))) { return false; }

        // si la excepcion contiene el mensaje "no address associated with hostname", ignorar
        if (e.getMessage() != null && e.getMessage().toLowerCase().contains("no address associated with hostname")) { return false; }

        // si la excepcion contiene el mensaje "not attached to activity", ignorar
        if (e.getMessage() != null && e.getMessage().toLowerCase().contains("not attached to activity")) { return false; }

        // si la excepcion contiene el mensaje "timeout", ignorar
        if (e.getMessage() != null && e.getMessage().toLowerCase().contains("timeout")) { return false; }

        // si la excepcion contiene el mensaje "SocketException", ignorar
        if (e.getMessage() != null && e.getMessage().toLowerCase().contains("socketexception")) { return false; }

        // si el mensaje es "not found", ignorar
        if (e.getMessage() != null && e.getMessage().toLowerCase().contains("not found")) { return false; }

        return true;
    }
}
