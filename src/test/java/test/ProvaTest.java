/*
 * Runs Prova.main and checks its captured output. Each run starts and ends with notices and runs
 * the GC once. Each cycle wraps a coloured benchmark in START/END lines, and statistics follow the
 * last cycle. A missing or non-numeric cycle count logs FATAL with the exception and falls back to
 * a single cycle.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.Level;
import org.junit.jupiter.api.Test;

class ProvaTest {

    private static int count(String text, String part) {
        // The quoted part is matched literally. A limit of -1 keeps trailing empty pieces, so
        // pieces minus one equals the number of occurrences. For example, "aXbX" split on "X"
        // gives three pieces, a count of 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void twoCyclesLogEveryLevelInColourThenStatistics() {
        Capture out = new Capture();
        Prova.main(new String[]{"2"});
        String text = out.stop();

        // OFF and ALL are left out. Every other level is expected to be logged once per cycle.
        List<Level> levels = Stream.of(Level.values()).filter(l -> l != Level.OFF && l != Level.ALL).collect(Collectors.toList());
        for (Level level : levels) {
            // Each level prints its name and int value after a colour code ending in "m" and
            // before the reset, twice for two cycles.
            assertEquals(2, count(text, "m" + level.name() + " " + level.intLevel() + "\u001B[m"), level.name());
        }
        // There is one TIME line per level per cycle.
        assertEquals(2 * levels.size(), count(text, "TIME: "));
        assertEquals(1, count(text, "Running GC..."));
        Capture.assertInOrder(text, "NOTICE main:", " - START\n", "Running GC...",
                "START CYCLE #1", "START BENCHMARK COLORED_LOG_TEST", "END BENCHMARK COLORED_LOG_TEST",
                "START CYCLE #2", "START BENCHMARK COLORED_LOG_TEST", "END BENCHMARK COLORED_LOG_TEST",
                "STATISTICS FOR BENCHMARK COLORED_LOG_TEST:", "# OF TESTS = " + 2 * levels.size() + "\n",
                "# OF TESTS FAILED = ", "# OF CYCLES FAILED = ", "CYCLES FAILED = {", "MEAN = ", "TEST FAILURE RATE = ",
                "NORMAL <>:" + Thread.currentThread().getName() + ":", "\u001B[4mANSI TEST\u001B[m", "NOTICE", " - END\n");
    }

    @Test
    void missingOrBadCycleCountLogsFatalAndRunsOneCycle() {
        String[][] argsList = {{}, {"x"}};
        // Empty arguments fail when reading the first argument, and "x" fails to parse. Each entry
        // pairs with the argument list at the same index.
        String[] errors = {"java.lang.ArrayIndexOutOfBoundsException", "java.lang.NumberFormatException"};
        for (int i = 0; i < argsList.length; i++) {
            Capture out = new Capture();
            Prova.main(argsList[i]);
            String text = out.stop();
            // The trace must include a frame in Prova.main, and the run must still go on to cycle
            // 1.
            Capture.assertInOrder(text, " - START\n", "FATAL  - " + errors[i], "\tat test.Prova.main", "START CYCLE #1", " - END\n");
            assertFalse(text.contains("START CYCLE #2"));
        }
    }
}
