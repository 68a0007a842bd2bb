package org.apache.synapse;

/**
 * Reports a configuration or mediation error; thrown by the handleException methods.
 */
public class SynapseException extends RuntimeException {

    public SynapseException(String message) {
        super(message);
    }
}
