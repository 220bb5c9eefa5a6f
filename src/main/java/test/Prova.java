/*
 * Runs a console logging benchmark: main reads a cycle count and hands COLORED_BENCHMARK to
 * Benchmarks, which calls its start once per cycle, then logs closing messages. Each start call
 * logs one randomly colored line per Log4j level, timing each call, and returns those millisecond
 * times as a BenchmarkResults.
 */
package test;

import ansiTTY.ansi.Ansi;
import ansiTTY.ansi.format.AnsiAttribute;

import java.util.Date;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.scene.paint.Color;

import loggermanager.LoggerManager;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;

import test.benchmarks.BenchmarkResults;
import test.benchmarks.Benchmarks;
import test.benchmarks.IBenchmark;

public class Prova {

    public Prova() {
        LoggerManager.getInstance();
    }

    private static final IBenchmark COLORED_BENCHMARK = new IBenchmark() {
        @Override
        public String getName() {
            return "COLORED_LOG_TEST";
        }

        @Override
        public BenchmarkResults start() {
            // Level.values() lists every registered level, custom ones included, so those are
            // timed too; OFF and ALL are excluded.
            ObservableList<Level> levels = FXCollections.observableArrayList(Stream.of(Level.values()).filter(l -> (!l.name().equalsIgnoreCase("OFF") && !l.name().equalsIgnoreCase("ALL"))).collect(Collectors.toList()));
            ObservableMap<Level, Long> diffs = FXCollections.observableHashMap();
            LoggerManager.newLine();
            levels.forEach(level -> {
                try {
                    if (!level.name().equalsIgnoreCase("ALL") && !level.name().equalsIgnoreCase("OFF")) {
                        Color fgc = Color.color(Math.random(), Math.random(), Math.random());
                        Color bgc = Color.color(Math.random(), Math.random(), Math.random());
                        // Date has millisecond resolution, so a fast log call measures 0ms.
                        Date before = new Date();
                        // The Ansi builder goes in as an Object, selecting the Object overload
                        // with tag "test".
                        LoggerManager.log(level, Ansi.ansi().format().fgColor(fgc).format().bgColor(bgc).a(level.name() + " " + level.intLevel()).format().reset(), null, "test");
                        Date after = new Date();
                        long diff = after.getTime() - before.getTime();
                        // The time is stored before the limit check, so slow levels still reach
                        // the results: diff 3 exceeds MAX_TIME 2, ERROR is logged, the throw lands
                        // in the catch below, FATAL follows and the INFO line is skipped.
                        diffs.put(level, diff);
                        if (diff > BenchmarkResults.MAX_TIME) {
                            Exception ex = new Exception("TOO MUCH TIME");
                            LoggerManager.log(Level.ERROR, "TIME: " + diff + "ms", ex);
                            throw ex;
                        }
                        LoggerManager.log(Level.INFO, "TIME: " + diff + "ms");
                    }
                } catch (Exception ex) {
                    LoggerManager.log(Level.FATAL, ex.toString(), ex);
                }
                LoggerManager.newLine();

            });
            return new BenchmarkResults(diffs);
        }
    };

    public static void main(String[] args) {
        LoggerManager.getInstance();
        LoggerManager.log(LoggerManager.NOTICE, "START");
        int cycles = 1;
        try {
            // A missing or non-numeric first argument falls back to one cycle and logs the
            // exception as fatal on the root logger.
            cycles = Integer.parseInt(args[0]);
        } catch (Exception ex) {
            cycles = 1;
            LogManager.getRootLogger().fatal(ex, ex);
        }

        Benchmarks bs = new Benchmarks(cycles);
        bs.start(COLORED_BENCHMARK);

        // An empty tag is not null, so this logger name starts with "<>:".
        LoggerManager.log(LoggerManager.NORMAL, Ansi.ansi().format().attribute(AnsiAttribute.UNDERLINE).a("ANSI TEST").format().reset().toString(), "");
        LoggerManager.log(LoggerManager.NOTICE, "END");
    }

}
