/*
 * Checks that StdOutErrRedirect turns console output into log events on its own logger. The events
 * are caught by an in-memory logback appender that is attached before each test and detached after
 * it. They are compared as "LEVEL message" strings, so both order and level must match.
 */
package lab.mars.util.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

public class StdOutErrRedirectTest {
    /**
     * Cast to logback's Logger, because the SLF4J interface cannot add appenders.
     */
    private final Logger logger = (Logger) LoggerFactory.getLogger(StdOutErrRedirect.class);
    private final ListAppender<ILoggingEvent> appender = new ListAppender<>();

    @Before
    public void attachAppender() {
        // An appender that has not been started drops events, so it is started before it is
        // attached.
        appender.start();
        logger.addAppender(appender);
    }

    @After
    public void detachAppender() {
        // Detaching keeps other tests' output out of this appender's list.
        logger.detachAppender(appender);
    }

    private void assertEvents(String... expected) {
        List<String> events = new ArrayList<>();
        for (ILoggingEvent event : appender.list)
            events.add(event.getLevel() + " " + event.getMessage());
        assertEquals(Arrays.asList(expected), events);
    }

    @Test
    public void redirectLogsOutAtDebugAndErrAtError() {
        // The real streams are saved so that finally can restore them even if the redirect or a
        // print throws.
        PrintStream out = System.out;
        PrintStream err = System.err;
        try {
            StdOutErrRedirect.redirectSystemOutAndErrToLog();
            System.out.print("a");
            System.out.print("b");
            System.err.println("failed");
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // Each print becomes its own event, and println leaves the line separator out of the
        // message.
        assertEvents("DEBUG a", "DEBUG b", "ERROR failed");
    }

    @Test
    public void wrapperLogsEachPrintAndPassesWritesOn() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // With false, events are logged at DEBUG, the level used for System.out.
        PrintStream wrapper = StdOutErrRedirect.createLoggingWrapper(new PrintStream(bytes), false);
        wrapper.print(true);
        wrapper.print('c');
        wrapper.print(1);
        wrapper.print(2L);
        wrapper.print(1.5f);
        wrapper.print(2.5);
        wrapper.print(new char[] {'x', 'y'});
        wrapper.print((char[]) null);
        wrapper.print((Object) null);
        wrapper.println("line");
        wrapper.write('z');
        assertEvents("DEBUG true", "DEBUG c", "DEBUG 1", "DEBUG 2", "DEBUG 1.5", "DEBUG 2.5", "DEBUG xy",
                "DEBUG null", "DEBUG null", "DEBUG line");
        // Index 7 is the print of a null char array, which logs a null message rather than the
        // text null.
        assertNull(appender.list.get(7).getMessage());
        // Printed text does not reach the stream; only println's separator and the raw write do,
        // and the write is not logged.
        assertEquals(System.lineSeparator() + "z", bytes.toString());
    }
}
