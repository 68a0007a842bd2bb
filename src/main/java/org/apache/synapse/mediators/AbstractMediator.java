/*
 * Base for mediators, holding the trace flag that both the per-call log and the serializers read.
 * Errors are logged and thrown as SynapseException.
 */
package org.apache.synapse.mediators;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.synapse.Mediator;
import org.apache.synapse.MessageContext;
import org.apache.synapse.SynapseException;
import org.apache.synapse.SynapseLog;

/**
 * Base of the mediators: tracing state, logging and error reporting.
 */
public abstract class AbstractMediator implements Mediator {

    protected final Log log = LogFactory.getLog(getClass());

    private boolean traceOn;

    public String getType() {
        // Returns the simple class name, such as MatchMediator; an anonymous subclass gives an
        // empty string.
        return getClass().getSimpleName();
    }

    public boolean isTraceOn() {
        return traceOn;
    }

    public void setTraceOn(boolean traceOn) {
        this.traceOn = traceOn;
    }

    protected SynapseLog getLog(MessageContext messageContext) {
        // A fresh log is built on each call, so it follows the trace flag as it is now.
        return new SynapseLog(log, traceOn);
    }

    protected void handleException(String msg, MessageContext messageContext) {
        log.error(msg);
        throw new SynapseException(msg);
    }
}
