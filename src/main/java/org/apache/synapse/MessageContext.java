package org.apache.synapse;

import java.util.HashMap;
import java.util.Map;

import org.apache.axiom.soap.SOAPEnvelope;

/**
 * A message: its SOAP envelope and its properties, kept apart per scope name.
 */
public class MessageContext {

    private final SOAPEnvelope envelope;
    private final Map<String, Map<String, Object>> scopes = new HashMap<>();

    public MessageContext(SOAPEnvelope envelope) {
        this.envelope = envelope;
    }

    public SOAPEnvelope getEnvelope() {
        return envelope;
    }

    /**
     * The properties at a scope, created empty on first use.
     */
    public Map<String, Object> getProperties(String scope) {
        return scopes.computeIfAbsent(scope, s -> new HashMap<>());
    }

    /**
     * A property at the "default" scope.
     */
    public Object getProperty(String name) {
        return getProperties("default").get(name);
    }
}
