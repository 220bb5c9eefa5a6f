/*
 * Runs a set of benchmarks for a fixed number of cycles, keeping each result per benchmark, and
 * only after all cycles logs combined statistics per benchmark. Within a cycle the benchmarks
 * start in argument order.
 */
package test.benchmarks;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;

import loggermanager.LoggerManager;

import org.apache.logging.log4j.Level;

public class Benchmarks {

   private final int cycles;

   public Benchmarks(int cycles) {
      this.cycles = cycles;
   }

   public void start(IBenchmark... benchmarks) {
      // Null varargs gives an empty list; since benchmarks are map keys, one instance passed twice
      // runs twice per cycle and both results share one list.
      ObservableList<IBenchmark> benchmarksList = benchmarks != null ? FXCollections.observableArrayList(benchmarks) : FXCollections.observableArrayList();
      ObservableMap<IBenchmark, ObservableList<BenchmarkResults>> benchmarkMap = FXCollections.observableHashMap();
      benchmarksList.forEach(benchmark -> {
         benchmarkMap.put(benchmark, FXCollections.observableArrayList());
      });
      for (int i = 0; i < cycles; i++) {
         int k = (i + 1);
         // Cycle 0 and every 10000th cycle after it request garbage collection and pause a second
         // first; an interrupt is only logged and the cycle proceeds.
         if (i % 10000 == 0) {
            try {
               LoggerManager.log(LoggerManager.VERBOSE, "Running GC...", "GC_INFO");
               System.gc();
               Thread.sleep(1000);
            } catch (InterruptedException ex) {
               LoggerManager.log(LoggerManager.VERBOSE, ex, ex, "GC_INFO");
            }
         }
         LoggerManager.log(Level.INFO, "START CYCLE #" + k, "START_BENCHMARK");
         benchmarksList.forEach(benchmark -> {
            LoggerManager.log(Level.INFO, "START BENCHMARK " + benchmark.getName(), "BENCHMARK_CYCLE");
            BenchmarkResults res = benchmark.start();
            benchmarkMap.get(benchmark).add(res);
            LoggerManager.log(Level.INFO, "END BENCHMARK " + benchmark.getName(), "BENCHMARK_CYCLE");
         });
         LoggerManager.log(Level.INFO, "END CYCLE #" + k, "START_BENCHMARK");
         LoggerManager.newLine();
         LoggerManager.newLine();
         LoggerManager.newLine();
      }
      // Being a hash map, reports come in hash order, not argument order.
      benchmarkMap.forEach((benchmark, resultList) -> {
         LoggerManager.log(LoggerManager.VERBOSE, "STATISTICS FOR BENCHMARK " + benchmark.getName() + ":");
         ObservableMap<Integer, Long> fails = FXCollections.observableHashMap();
         long totalMills = 0;
         int totalTests = 0;
         int totalFails = 0;
         for (int i = 0; i < resultList.size(); i++) {
            int k = i + 1;
            BenchmarkResults result = resultList.get(i);
            if (!result.isOk()) {
               // Maps the 1-based cycle number to that cycle's slowest time.
               fails.put(k, result.getMax());
            }
            totalFails += result.getFails().size();
            totalMills += result.getTotalMills();
            totalTests += result.getTotalTests();
         }
         // Mean covers individual tests across all cycles; with zero cycles this is 0/0, giving
         // NaN.
         double mean = (double) totalMills / totalTests;
         LoggerManager.log(LoggerManager.VERBOSE, "# OF TESTS = " + totalTests);
         LoggerManager.log(LoggerManager.VERBOSE, "# OF TESTS FAILED = " + totalFails);
         LoggerManager.log(LoggerManager.VERBOSE, "# OF CYCLES FAILED = " + fails.size());
         LoggerManager.log(LoggerManager.VERBOSE, "CYCLES FAILED = " + fails);
         LoggerManager.log(LoggerManager.INFO, "MEAN = " + mean);
         // Two cycles of 10 tests with 2 failed tests in total give 100 * 2 / 20 = 10.0%.
         LoggerManager.log(LoggerManager.VERBOSE, "TEST FAILURE RATE = " + (100 * (double) totalFails / totalTests) + "%");
         LoggerManager.newLine();
      });
   }

   public int getCycles() {
      return cycles;
   }

}
