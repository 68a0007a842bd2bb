package org.apache.synapse;

/**
 * A step that works on a message; mediate returns whether the sequence carries on.
 */
public interface Mediator {

    boolean mediate(MessageContext messageContext);

    String getType();

    boolean isTraceOn();

    void setTraceOn(boolean traceOn);
}
