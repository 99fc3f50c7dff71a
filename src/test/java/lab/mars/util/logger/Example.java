package lab.mars.util.logger;

/** Run with the README's command: both lines come out as log events of StdOutErrRedirect. */
public class Example {
    public static void main(String[] args) {
        StdOutErrRedirect.redirectSystemOutAndErrToLog();
        System.out.println("Hello from System.out");
        System.err.println("Hello from System.err");
    }
}
