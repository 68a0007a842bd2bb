package org.apache.synapse.config.xml;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.synapse.util.xpath.SynapseXPath;
import org.jaxen.JaxenException;

public class SynapseXPathFactory {

    /**
     * The XPath in an attribute, its prefixes resolved with the namespaces in scope at elem.
     */
    public static SynapseXPath getSynapseXPath(OMElement elem, QName attribName)
            throws JaxenException {
        return new SynapseXPath(elem.getAttribute(attribName));
    }
}
