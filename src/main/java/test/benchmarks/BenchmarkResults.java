/*
 * Summarizes one benchmark run from a map of level to elapsed milliseconds, computing every figure
 * once in the constructor.
 */
package test.benchmarks;

import java.util.Collections;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;

import org.apache.logging.log4j.Level;

public class BenchmarkResults {

    /**
     * Milliseconds; only times strictly above this count as failures.
     */
    public static final int MAX_TIME = 2;

    private final ObservableMap<Level, Long> diffs;
    private final ObservableMap<Level, Long> fails;
    private final long totalMills;
    private final int totalTests;
    private final double mean;
    private final long max;
    private final boolean ok;

    /**
     * For {INFO=1, WARN=3}: fails {WARN=3}, total 4, tests 2, mean 2.0, max 3, ok false. An empty
     * map makes Collections.max throw NoSuchElementException. The caller's map is kept as given.
     */
    public BenchmarkResults(ObservableMap<Level, Long> diffs) {
        this.diffs = diffs;
        fails = FXCollections.observableHashMap();
        diffs.forEach((l, m) -> {
            if (m > MAX_TIME) {
                fails.put(l, m);
            }
        });
        ObservableList<Long> _diffs = FXCollections.observableArrayList(diffs.values());
        long sum = 0;
        sum = _diffs.stream().reduce(sum, (accumulator, _item) -> accumulator + _item);
        totalMills = sum;
        totalTests = _diffs.size();
        mean = (double) sum / _diffs.size();
        max = Collections.max(_diffs);
        ok = fails.isEmpty();
    }

    public ObservableMap<Level, Long> getDiffs() {
        return diffs;
    }

    public ObservableMap<Level, Long> getFails() {
        return fails;
    }

    public double getMean() {
        return mean;
    }

    public long getMax() {
        return max;
    }

    public long getTotalMills() {
        return totalMills;
    }

    public int getTotalTests() {
        return totalTests;
    }

    public boolean isOk() {
        return ok;
    }

}
