package org.apache.synapse.util.xpath;

import org.apache.axiom.om.OMAttribute;
import org.apache.axiom.om.xpath.AXIOMXPath;
import org.apache.synapse.MessageContext;
import org.jaxen.JaxenException;

/**
 * An XPath over the message's SOAP envelope, with the namespaces in scope where it was configured.
 */
public class SynapseXPath extends AXIOMXPath {

    public SynapseXPath(OMAttribute attribute) throws JaxenException {
        super(attribute);
    }

    /**
     * The string value of the expression on the envelope, or null where it cannot be evaluated.
     */
    public String stringValueOf(MessageContext messageContext) {
        try {
            return stringValueOf(messageContext.getEnvelope());
        } catch (JaxenException e) {
            return null;
        }
    }
}
