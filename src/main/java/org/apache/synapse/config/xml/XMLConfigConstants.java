/*
 * Namespace URI of the Synapse configuration elements, used when writing them.
 */
package org.apache.synapse.config.xml;

public class XMLConfigConstants {

    public static final String SYNAPSE_NAMESPACE = "http://ws.apache.org/ns/synapse";
}
