/*
 * Redirects System.out into a UTF-8 memory buffer from construction until stop, which restores the
 * earlier stream and returns the collected text. A Capture that is never stopped leaves System.out
 * redirected. assertInOrder checks that the parts occur in sequence.
 */
package test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Collects System.out from its creation until stop. The Console appender follows System.out.
 */
public class Capture {

    /**
     * This is read before the constructor body swaps System.out, so it holds the stream to
     * restore.
     */
    private final PrintStream original = System.out;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public Capture() {
        // Autoflush pushes each println into the buffer at once.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
    }

    public String stop() {
        System.setOut(original);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    public static void assertInOrder(String text, String... parts) {
        int from = 0;
        for (String part : parts) {
            int at = text.indexOf(part, from);
            if (at < 0) {
                throw new AssertionError("\"" + part + "\" missing after index " + from + " in:\n" + text);
            }
            // The next search starts after this match, so parts cannot overlap. For example,
            // "abab" with parts "ab", "ab" matches at 0 and then at 2.
            from = at + part.length();
        }
    }
}
