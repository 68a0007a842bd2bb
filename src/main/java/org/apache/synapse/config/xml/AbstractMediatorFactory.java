/*
 * Base for factories that turn a configuration element into a mediator. Subclasses name the
 * element they accept, and failures are logged and then thrown as SynapseException.
 */
package org.apache.synapse.config.xml;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.synapse.Mediator;
import org.apache.synapse.SynapseException;

/**
 * Builds a mediator from its configuration element.
 */
public abstract class AbstractMediatorFactory {

    protected static final QName ATT_TRACE = new QName("trace");

    protected final Log log = LogFactory.getLog(getClass());

    public abstract Mediator createMediator(OMElement elem);

    public abstract QName getTagQName();

    /**
     * trace="enable" turns the mediator's tracing on.
     */
    protected void processAuditStatus(Mediator mediator, OMElement elem) {
        // Any other value, or no attribute, sets tracing off rather than leaving it unchanged.
        mediator.setTraceOn("enable".equals(elem.getAttributeValue(ATT_TRACE)));
    }

    protected void handleException(String msg) {
        log.error(msg);
        throw new SynapseException(msg);
    }
}
