/*
 * Base for serializers that write a mediator out as a configuration element. It shares one OM
 * factory, the Synapse namespace and the trace attribute writer, and failures are logged and then
 * thrown as SynapseException.
 */
package org.apache.synapse.config.xml;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.synapse.Mediator;
import org.apache.synapse.SynapseException;

/**
 * Writes a mediator back to its configuration element.
 */
public abstract class AbstractMediatorSerializer {

    protected static final OMFactory fac = OMAbstractFactory.getOMFactory();
    /**
     * An empty prefix makes elements created with it carry the Synapse namespace as their default
     * namespace.
     */
    protected static final OMNamespace synNS =
            fac.createOMNamespace(XMLConfigConstants.SYNAPSE_NAMESPACE, "");
    protected static final OMNamespace nullNS = null;

    protected final Log log = LogFactory.getLog(getClass());

    public abstract OMElement serializeMediator(OMElement parent, Mediator m);

    public abstract String getMediatorClassName();

    protected void saveTracingState(OMElement elem, Mediator mediator) {
        // Only an enabled flag is written, and an absent attribute reads back as off.
        if (mediator.isTraceOn()) {
            elem.addAttribute("trace", "enable", nullNS);
        }
    }

    protected void handleException(String msg) {
        log.error(msg);
        throw new SynapseException(msg);
    }
}
