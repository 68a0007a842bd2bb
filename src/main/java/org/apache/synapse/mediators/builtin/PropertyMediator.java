/*
 * Stores a value by name in one scope's property map of a message, creating that map on first use.
 */
package org.apache.synapse.mediators.builtin;

import org.apache.synapse.MessageContext;

/**
 * Sets message properties.
 */
public class PropertyMediator {

    public static void setPropertyAtScope(String name, Object value, String scope,
                                          MessageContext messageContext) {
        messageContext.getProperties(scope).put(name, value);
    }
}
