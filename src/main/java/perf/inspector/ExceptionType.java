/*
 * Integer codes that BasePacker compares against getReportType.
 */
package perf.inspector;

public class ExceptionType {
  public static final int CRASH = 0;
  public static final int ANR = 1;
  public static final int MAIN_THREAD_BLOCK = 2;
}
