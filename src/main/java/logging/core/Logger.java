/*
 * Formats a message with String.format only when arguments are given and writes the result to the
 * Android debug log under one fixed tag. Every instance method funnels into the static log, so all
 * callers share the same formatting and the same fallback to raw text.
 */
package logging.core;

import android.util.Log;

/**
 * The app's one debug logger (format + args, as String.format). Logger.tree.d is the same call.
 */
public class Logger {
    public static final Logger tree = new Logger();

    public static void log(String format, Object... args) {
        String text = format;
        try {
            // With no arguments the format is never parsed, so a lone message that contains a
            // percent sign is logged exactly as written.
            if (args.length > 0) {
                text = String.format(format, args);
            }
        } catch (Exception e) {
            // a message that is not a valid format is logged as it is
        }
        Log.d("RetroGame", String.valueOf(text));
    }

    public void d(String format, Object... args) {
        log(format, args);
    }

    // the calls of oblanex.service.callbacks (through ServiceBinder.getLogger())
    public void error(Throwable e, String format, Object... args) {
        // The throwable's text is joined to the format before formatting, so its message is parsed
        // as part of the format; if that makes the format invalid, the catch falls back to logging
        // the joined text as it is.
        log(format + ": " + e, args);
    }

    public void logError(String format, Object... args) {
        log(format, args);
    }

    public void warn(String message) {
        log(message);
    }
}
