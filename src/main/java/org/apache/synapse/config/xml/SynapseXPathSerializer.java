package org.apache.synapse.config.xml;

import java.util.Map;

import org.apache.axiom.om.OMElement;
import org.apache.synapse.util.xpath.SynapseXPath;

public class SynapseXPathSerializer {

    /**
     * Writes the expression into an attribute and declares the namespaces it uses; nothing for a
     * null XPath.
     */
    public static void serializeXPath(SynapseXPath xpath, OMElement elem, String attribName) {
        if (xpath == null) {
            return;
        }
        String expression = xpath.toString();
        elem.addAttribute(attribName, expression, null);
        for (Map.Entry<String, String> ns : xpath.getNamespaces().entrySet()) {
            if (expression.contains(ns.getKey() + ":")) {
                elem.declareNamespace(ns.getValue(), ns.getKey());
            }
        }
    }
}
