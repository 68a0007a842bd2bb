package org.apache.synapse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A mediator's log: messages go to its debug log and, while its tracing is on, to the trace log.
 */
public class SynapseLog {

    public static final String TRACE_LOGGER = "TRACE_LOGGER";

    private static final Log trace = LogFactory.getLog(TRACE_LOGGER);

    private final Log log;
    private final boolean traceOn;

    public SynapseLog(Log log, boolean traceOn) {
        this.log = log;
        this.traceOn = traceOn;
    }

    public boolean isTraceOrDebugEnabled() {
        return traceOn || log.isDebugEnabled();
    }

    public void traceOrDebug(Object msg) {
        log.debug(msg);
        if (traceOn) {
            trace.info(msg);
        }
    }

    public boolean isTraceTraceEnabled() {
        return traceOn && trace.isTraceEnabled();
    }

    public void traceTrace(Object msg) {
        if (traceOn) {
            trace.trace(msg);
        }
    }
}
