/*
 * Named benchmark; each start call returns one run's timing results.
 */
package test.benchmarks;

public interface IBenchmark {

    public String getName();

    public BenchmarkResults start();

}
