package process;

/**
 * The result of one process, as ResultCallback delivers it under its key; callers read no member of it.
 */
public class ProcessResult {
}
