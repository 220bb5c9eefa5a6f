/*
 * Tests Benchmarks statistics with a scripted IBenchmark that returns fixed per-level times on
 * each cycle. Also tests BenchmarkResults' totals, mean, maximum and its failure threshold.
 */
package test.benchmarks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableMap;

import org.apache.logging.log4j.Level;
import org.junit.jupiter.api.Test;

import test.Capture;

class BenchmarksTest {

    private static ObservableMap<Level, Long> times(Map<Level, Long> map) {
        // Wraps a mutable copy of the given map as the ObservableMap that BenchmarkResults takes.
        return FXCollections.observableMap(new HashMap<>(map));
    }

    @Test
    void statisticsCountTestsFailedTestsAndFailedCycles() {
        // Cycle 1 times are 1 and 5, and cycle 2 times are 0 and 1. Each start() call consumes the
        // next map, so exactly two cycles may run.
        Iterator<Map<Level, Long>> cycles = List.of(
                Map.of(Level.INFO, 1L, Level.WARN, 5L),
                Map.of(Level.INFO, 0L, Level.WARN, 1L)).iterator();
        IBenchmark benchmark = new IBenchmark() {
            @Override
            public String getName() {
                return "OWN";
            }

            @Override
            public BenchmarkResults start() {
                return new BenchmarkResults(times(cycles.next()));
            }
        };
        Capture out = new Capture();
        new Benchmarks(2).start(benchmark);
        String text = out.stop();

        // Four tests total 7 ms, so the mean is 7/4 = 1.75. Only the 5 in cycle 1 is over the
        // limit, giving 1 failed test, 1 failed cycle and 1/4 = 25%. The failing cycle appears as
        // {1=5}.
        Capture.assertInOrder(text, "START CYCLE #1", "START BENCHMARK OWN", "END BENCHMARK OWN",
                "START CYCLE #2", "START BENCHMARK OWN", "END BENCHMARK OWN", "STATISTICS FOR BENCHMARK OWN:",
                "# OF TESTS = 4\n", "# OF TESTS FAILED = 1\n", "# OF CYCLES FAILED = 1\n", "CYCLES FAILED = {1=5}\n",
                "MEAN = 1.75\n", "TEST FAILURE RATE = 25.0%\n");
    }

    @Test
    void resultsFailOnlyStrictlyOverMaxTime() {
        // A time equal to MAX_TIME passes and only the 3 fails, so a test fails only when strictly
        // above the limit.
        BenchmarkResults res = new BenchmarkResults(times(
                Map.of(Level.INFO, 1L, Level.WARN, (long) BenchmarkResults.MAX_TIME, Level.ERROR, 3L)));
        assertEquals(Map.of(Level.ERROR, 3L), res.getFails());
        // The total sums all times, 1 + MAX_TIME + 3, and the mean divides it by the 3 tests.
        assertEquals(1 + BenchmarkResults.MAX_TIME + 3, res.getTotalMills());
        assertEquals(3, res.getTotalTests());
        assertEquals((1 + BenchmarkResults.MAX_TIME + 3) / 3.0, res.getMean());
        assertEquals(3, res.getMax());
        // Any single failure makes the results not OK.
        assertFalse(res.isOk());

        // A single time exactly at the limit still counts as OK.
        assertTrue(new BenchmarkResults(times(Map.of(Level.INFO, (long) BenchmarkResults.MAX_TIME))).isOk());
    }
}
