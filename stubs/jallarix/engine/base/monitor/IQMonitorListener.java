package jallarix.engine.base.monitor;

/** Stand-in for the absent video engine SDK class IQMonitorListener (device engine: nothing is rendered or decoded): only the members the tree calls. */
public interface IQMonitorListener {
    void printLog(String log);

    void traceLog(String log);
}
