/*
 * Tests the match mediator through its factory and serializer. The tests cover reading
 * configuration from a match element, rejecting incomplete settings, matching a property or an
 * XPath result on a fixed order envelope, trace logging, and a write-then-read round trip. Each
 * test builds fresh mediators from attribute strings and fresh messages whose default-scope code
 * property holds the input.
 */
package org.apache.synapse.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.ConsoleHandler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.synapse.MessageContext;
import org.apache.synapse.SynapseException;
import org.apache.synapse.SynapseLog;
import org.apache.synapse.mediators.AbstractMediator;
import org.apache.synapse.mediators.builtin.MatchMediator;
import org.junit.Test;

public class MatchMediatorTest {

    /**
     * The order id text is ORD-1042, under prefix o bound to urn:orders; the expressions use
     * another prefix bound to the same URI.
     */
    private static final String ORDER = "<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'>"
            + "<s:Body><o:order xmlns:o='urn:orders'><o:id>ORD-1042</o:id></o:order></s:Body></s:Envelope>";

    private static OMElement element(String xml) {
        return OMXMLBuilderFactory.createOMBuilder(new StringReader(xml)).getDocumentElement();
    }

    /**
     * The match element declares ord for urn:orders, so XPath attributes using ord resolve from
     * the namespaces in scope.
     */
    private static MatchMediator mediator(String attributes) {
        return (MatchMediator) new MatchMediatorFactory().createMediator(element(
                "<match xmlns='http://ws.apache.org/ns/synapse' xmlns:ord='urn:orders' " + attributes + "/>"));
    }

    /**
     * Puts code at the default scope; null is stored too, for tests that only read the envelope.
     */
    private static MessageContext message(Object code) {
        MessageContext mc = new MessageContext(OMXMLBuilderFactory
                .createSOAPModelBuilder(new StringReader(ORDER)).getSOAPEnvelope());
        mc.getProperties("default").put("code", code);
        return mc;
    }

    @Test
    public void readsConfiguration() {
        MatchMediator m = mediator("srcProp='code' targetProp='t' pattern='(\\d+)' group='1' "
                + "expression='//ord:id' scope='axis2' trace='enable'");
        assertEquals("code", m.getSrcProperty());
        assertEquals("t", m.getTargetProperty());
        assertEquals("(\\d+)", m.getPattern());
        assertEquals(1, m.getGroup());
        assertEquals("urn:orders", m.getExpression().getNamespaces().get("ord"));
        assertEquals("axis2", m.getScope());
        assertTrue(m.isTraceOn());

        // Without group, scope and trace, the expected defaults are 0, default and off.
        m = mediator("srcProp='code' pattern='x'");
        assertEquals(0, m.getGroup());
        assertEquals("default", m.getScope());
        assertFalse(m.isTraceOn());
    }

    @Test
    public void rejectsIncompleteConfiguration() {
        // In order: neither srcProp nor expression; no pattern; an XPath that cannot parse; an
        // expression without targetProp.
        assertThrows(SynapseException.class, () -> mediator("pattern='x'"));
        assertThrows(SynapseException.class, () -> mediator("srcProp='code'"));
        assertThrows(SynapseException.class, () -> mediator("expression='//ord:[' pattern='x' targetProp='t'"));
        assertThrows(SynapseException.class, () -> mediator("expression='//ord:id' pattern='x'"));
    }

    @Test
    public void matchesProperty() {
        MessageContext mc = message("AB-12");
        // On "AB-12", group 2 captures "12", which is written to t at the axis2 scope, and mediate
        // returns true so the sequence continues.
        assertTrue(mediator("srcProp='code' targetProp='t' pattern='([A-Z]+)-(\\d+)' group='2' scope='axis2'")
                .mediate(mc));
        assertEquals("12", mc.getProperties("axis2").get("t"));

        // With no targetProp, the group 1 result "12" replaces code itself in the default scope.
        mediator("srcProp='code' pattern='[A-Z]+-(\\d+)' group='1'").mediate(mc);
        assertEquals("12", mc.getProperty("code"));

        // The single-digit pattern is expected to set nothing for "12", so u stays absent and code
        // keeps its value.
        assertTrue(mediator("srcProp='code' targetProp='u' pattern='\\d'").mediate(mc));
        assertNull(mc.getProperty("u"));
        assertEquals("12", mc.getProperty("code"));
    }

    @Test
    public void rejectsMissingOrNonStringProperty() {
        // A missing source property and a non-string Integer value are both errors.
        assertThrows(SynapseException.class, () -> mediator("srcProp='other' pattern='x'").mediate(message("x")));
        assertThrows(SynapseException.class, () -> mediator("srcProp='code' pattern='x'").mediate(message(12)));
    }

    @Test
    public void matchesExpressionOnMessage() {
        MessageContext mc = message(null);
        // //ord:id selects "ORD-1042", and group 1 gives "1042" in t at the default scope.
        mediator("expression='//ord:id' pattern='ORD-(\\d+)' group='1' targetProp='t'").mediate(mc);
        assertEquals("1042", mc.getProperty("t"));
        assertThrows(SynapseException.class,
                () -> mediator("expression='//x:id' pattern='x' targetProp='t'").mediate(mc));
    }

    @Test
    public void logsTraceOnlyWhenEnabled() {
        List<String> logged = new ArrayList<>();
        // Collects the messages that reach the java.util.logging logger named like the trace log.
        Logger.getLogger(SynapseLog.TRACE_LOGGER).addHandler(new ConsoleHandler() {
            public void publish(LogRecord r) {
                logged.add(r.getMessage());
            }
        });
        // With trace off nothing reaches the trace log; with trace='enable' the assignment message
        // does.
        mediator("srcProp='code' pattern='.*'").mediate(message("AB"));
        assertTrue(logged.isEmpty());
        mediator("srcProp='code' pattern='.*' trace='enable'").mediate(message("AB"));
        assertTrue(logged.contains("Property : code is assinged the value: AB"));
    }

    @Test
    public void writesBackWhatReadsBack() {
        MatchMediator m = mediator("targetProp='t' pattern='(\\d+)' expression='//ord:id' scope='axis2' trace='enable'");
        // The element is written to text and parsed again, so the ord declaration must appear in
        // the output for the expression to resolve.
        OMElement written = element(new MatchMediatorSerializer().serializeMediator(null, m).toString());
        assertEquals(new MatchMediatorFactory().getTagQName(), written.getQName());
        MatchMediator read = (MatchMediator) new MatchMediatorFactory().createMediator(written);
        assertEquals("//ord:id", read.getExpression().toString());
        assertEquals("urn:orders", read.getExpression().getNamespaces().get("ord"));
        // group was never set and comes back as 0; scope and trace survive the round trip.
        assertEquals("t (\\d+) 0 axis2 true", read.getTargetProperty() + " " + read.getPattern() + " "
                + read.getGroup() + " " + read.getScope() + " " + read.isTraceOn());
    }

    @Test
    public void refusesToWriteOtherOrIncompleteMediators() {
        MatchMediatorSerializer serializer = new MatchMediatorSerializer();
        // A mediator that is not a MatchMediator, then one with no pattern, then one with an
        // expression but no targetProp: each must be refused.
        assertThrows(SynapseException.class, () -> serializer.serializeMediator(null, new AbstractMediator() {
            public boolean mediate(MessageContext mc) {
                return true;
            }
        }));
        MatchMediator noPattern = new MatchMediator();
        noPattern.setSrcProperty("code");
        assertThrows(SynapseException.class, () -> serializer.serializeMediator(null, noPattern));
        MatchMediator noTarget = mediator("expression='//ord:id' pattern='x' targetProp='t'");
        noTarget.setTargetProperty(null);
        assertThrows(SynapseException.class, () -> serializer.serializeMediator(null, noTarget));
    }
}
