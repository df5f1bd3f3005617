/*
 * Singleton default uncaught-exception handler that logs a crash's message and full stack trace,
 * then ends the process from a new thread. init must run first, since it stores the context and
 * registers this instance for all threads.
 */
package com.dz.app;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;

    private CrashHandler() {}

    public static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Returns an empty string for null; if printing the trace fails, it rebuilds the text from
     * toString() and each stack frame joined by CRLF, with no separator after the last frame.
     */
    public static String getStackTraceText(Throwable t) {
        if (t == null) {
            return "";
        }

        try {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        } catch (Exception exp) {
            StackTraceElement[] elements = t.getStackTrace();
            int length = elements.length;
            StringBuffer sb = new StringBuffer(t.toString());
            sb.append("\r\n");
            for (int counter = 0; counter < length; counter++) {
                sb.append(elements[counter].toString());
                if (counter != length - 1) {
                    sb.append("\r\n");
                }
            }
            return sb.toString();
        }
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 捕获异常
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable throwable) {
        // The logged text is the message and the stack trace between start and end markers, under
        // the CrashHandler tag.
        Log.e("CrashHandler", "\n--------------Crash start--------------\n"
                + throwable.getMessage() + "\n"
                + getStackTraceText(throwable)
                + "\n--------------Crash end--------------");
        new Thread() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }.start();
    }
}
