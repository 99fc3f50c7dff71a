/*
 * Routes standard output and error into the SLF4J logger, at debug level for output and error
 * level for errors. redirectSystemOutAndErrToLog builds one wrapper per stream and installs both
 * as the process-wide System streams. Each wrapper overrides only the print overloads, turning
 * every print call into exactly one log message.
 */
package lab.mars.util.logger;

import java.io.PrintStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StdOutErrRedirect {
    /**
     * Shared by both wrappers, so all redirected text is logged under this class's logger name.
     */
    private static final Logger logger = LoggerFactory.getLogger(StdOutErrRedirect.class);

    public static void redirectSystemOutAndErrToLog() {
        // The wrappers are built before System.setOut and System.setErr run, so they wrap the
        // original console streams rather than each other.
        PrintStream printStreamForOut = createLoggingWrapper(System.out, false);
        PrintStream printStreamForErr = createLoggingWrapper(System.err, true);

        System.setOut(printStreamForOut);
        System.setErr(printStreamForErr);
    }

    /**
     * isErr picks the log level for every overload: false gives debug and true gives error.
     * Methods that are not overridden here, such as write, still go to the wrapped printStream.
     */
    public static PrintStream createLoggingWrapper(final PrintStream printStream, final boolean isErr) {
        return new PrintStream(printStream) {
            @Override
            public void print(final String string) {
                // Each call is one log entry, so text printed in several pieces becomes several
                // entries.
                if (!isErr)
                    logger.debug(string);
                else
                    logger.error(string);
            }

            @Override
            public void print(final boolean b) {
                if (!isErr)
                    logger.debug(b ? "true" : "false");
                else
                    logger.error(b ? "true" : "false");
            }

            @Override
            public void print(final char c) {
                if (!isErr)
                    logger.debug(String.valueOf(c));
                else
                    logger.error(String.valueOf(c));
            }

            @Override
            public void print(final int i) {
                if (!isErr)
                    logger.debug(String.valueOf(i));
                else
                    logger.error(String.valueOf(i));
            }

            @Override
            public void print(final long l) {
                if (!isErr)
                    logger.debug(String.valueOf(l));
                else
                    logger.error(String.valueOf(l));
            }

            @Override
            public void print(final float f) {
                if (!isErr)
                    logger.debug(String.valueOf(f));
                else
                    logger.error(String.valueOf(f));
            }

            @Override
            public void print(final double d) {
                if (!isErr)
                    logger.debug(String.valueOf(d));
                else
                    logger.error(String.valueOf(d));
            }

            @Override
            public void print(final char chars[]) {
                // A null array is passed on as a null message instead of being dereferenced.
                if (!isErr)
                    logger.debug(chars == null ? null : new String(chars));
                else
                    logger.error(chars == null ? null : new String(chars));
            }

            @Override
            public void print(final Object obj) {
                // String.valueOf turns a null object into the text "null".
                if (!isErr)
                    logger.debug(String.valueOf(obj));
                else
                    logger.error(String.valueOf(obj));
            }
        };
    }
}
