/*
 * Applies a regular expression to a string taken from the message, either from a named property or
 * from an XPath evaluated over the message. On a full match it stores one capture group as a
 * property. The result goes into targetProperty when set, otherwise it replaces the source
 * property's value, at the configured scope via PropertyMediator. A failed match only logs and
 * leaves properties untouched, and mediate returns true in every path that completes, so the flow
 * goes on. The factory and serializer read and write the configuration through the getters and
 * setters.
 */
package org.apache.synapse.mediators.builtin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import org.apache.synapse.MessageContext;
import org.apache.synapse.SynapseLog;
import org.apache.synapse.mediators.AbstractMediator;
import org.apache.synapse.util.xpath.SynapseXPath;

public class MatchMediator extends AbstractMediator {

    public static final String NAME = "match";

    /**
     * Attribute names the factory reads from the configuration element; they carry no namespace.
     */
    public static final QName ATTR_SOURCE_PROPERTY = new QName("srcProp");
    public static final QName ATTR_TARGET_PROPERTY = new QName("targetProp");
    public static final QName ATTR_PATTERN = new QName("pattern");
    public static final QName ATTR_GROUP = new QName("group");
    public static final QName ATTR_EXPRESSION = new QName("expression");
    public static final QName ATTR_SCOPE = new QName("scope");




    private String srcProperty;
    private String targetProperty;

    /**
     * Used only when srcProperty is null, since mediate checks srcProperty first.
     */
    private SynapseXPath srcPropertyExpression;

    private Pattern pattern;
    /**
     * Index of the capture group to store; 0, the default, is the whole match.
     */
    private int group;
    private String scope;

    public MatchMediator() {
        this.group = 0;
        // When no scope is configured, this value is passed straight to
        // PropertyMediator.setPropertyAtScope.
        this.scope = "default";
    }

    public boolean mediate(MessageContext messageContext) {
        SynapseLog synLog = getLog(messageContext);
        if (synLog.isTraceOrDebugEnabled()) {
            synLog.traceOrDebug("Start : Property mediator");
            if (synLog.isTraceTraceEnabled()) {
                synLog.traceTrace("Message : " + messageContext.getEnvelope());
            }
        }

        String sourceValue = null;

        if(srcProperty != null){
            // The property must be present and hold a String; other types are reported rather than
            // converted.
            Object o =messageContext.getProperty(srcProperty);
            if(o == null){
                handleException("Cannot find the property: " + srcProperty, messageContext);
            }
            if(o instanceof String){
                sourceValue = (String)messageContext.getProperty(srcProperty);
            }else {
                handleException("A string value is expected from the property : " + srcProperty, messageContext);
            }
        }else if(srcPropertyExpression !=null){
            sourceValue = srcPropertyExpression.stringValueOf(messageContext);
            if(sourceValue == null){
                handleException("Cannot get a value by evaluating the xpath: " + srcPropertyExpression.toString(), messageContext);
            }
        }

        Matcher matcher = pattern.matcher(sourceValue);

        // matches() requires the entire value to match, not a substring: pattern (\d+)-(\w+) with
        // value 42-ab and group 1 stores 42, while x42-ab fails and only logs.
        if(matcher.matches()){
            // A group index beyond the pattern's group count throws IndexOutOfBoundsException; an
            // optional group that took no part in the match yields null, which is then passed on.
            String matchedValue = matcher.group(group);
            String propertyName;

            if(targetProperty != null){
                PropertyMediator.setPropertyAtScope(targetProperty, matchedValue, scope, messageContext);
                propertyName = targetProperty;
            }else {
                // Only reached with srcProperty set, since the factory demands targetProp whenever
                // srcProp is missing, so the source value is overwritten by the matched group.
                PropertyMediator.setPropertyAtScope(srcProperty, matchedValue, scope, messageContext);
                propertyName = srcProperty;
            }

            if (synLog.isTraceOrDebugEnabled()) {
                String msg = "Property : "+propertyName+ " is assinged the value: "+matchedValue;
                synLog.traceOrDebug(msg);
            }

        } else {
            if (synLog.isTraceOrDebugEnabled()) {
                String msg = "Failed to get a match for regx : "+pattern.toString()
                        + " with the property value :" + sourceValue;
                synLog.traceOrDebug(msg);
            }
        }

        return true;
    }

    public String getSrcProperty() {
        return srcProperty;
    }

    public String getTargetProperty() {
        return targetProperty;
    }

    public String getPattern() {
        return pattern != null ? pattern.toString() : null;
    }

    public int getGroup() {
        return group;
    }

    public void setSrcProperty(String srcProperty) {
        this.srcProperty = srcProperty;
    }

    public void setTargetProperty(String targetProperty) {
        this.targetProperty = targetProperty;
    }

    public void setPattern(String pattern) {
        // Compiling in the setter means every mediate call reuses one Pattern; a bad regex throws
        // PatternSyntaxException here.
        this.pattern =  Pattern.compile(pattern);
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setExpression(SynapseXPath expression) {
            this.srcPropertyExpression = expression;
    }

    public SynapseXPath getExpression() {
        return srcPropertyExpression;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
