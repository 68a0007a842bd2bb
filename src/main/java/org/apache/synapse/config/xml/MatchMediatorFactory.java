/*
 * Turns a match configuration element into a MatchMediator by reading its six attributes and
 * copying each value that is present onto the mediator. It checks that a source (srcProp or
 * expression) and a pattern are given. A targetProp is demanded whenever srcProp is absent,
 * because the mediator otherwise writes its result back into the source property. getTagQName
 * supplies the element name, in the Synapse namespace, that this factory handles.
 */
package org.apache.synapse.config.xml;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAttribute;
import org.apache.axiom.om.OMElement;
import org.apache.synapse.Mediator;
import org.apache.synapse.mediators.builtin.MatchMediator;
import org.jaxen.JaxenException;

/**
 * Builds a MatchMediator from a match element; pattern and at least one of srcProp or expression
 * are required, and targetProp is required when srcProp is absent.
 */
public class MatchMediatorFactory extends AbstractMediatorFactory{

    @Override
    public Mediator createMediator(OMElement elem) {

        MatchMediator matchMediator = new MatchMediator();
        OMAttribute srcProp = elem.getAttribute(MatchMediator.ATTR_SOURCE_PROPERTY);
        OMAttribute targetProp = elem.getAttribute(MatchMediator.ATTR_TARGET_PROPERTY);
        OMAttribute pattern = elem.getAttribute(MatchMediator.ATTR_PATTERN);
        OMAttribute group = elem.getAttribute(MatchMediator.ATTR_GROUP);
        OMAttribute expression = elem.getAttribute(MatchMediator.ATTR_EXPRESSION);
        OMAttribute scope = elem.getAttribute(MatchMediator.ATTR_SCOPE);

        if(srcProp == null && expression == null ){
            //both srcProp & expression are not present
            handleException("srcProp or expression should be specified");
        }
        // Without srcProp there is no property to write the match into, so the result needs an
        // explicit target.
        if(srcProp == null && targetProp == null){
            handleException("targetProp should be specified with expression");
        }

        if(srcProp != null ){
            matchMediator.setSrcProperty(srcProp.getAttributeValue());
        }

        if(targetProp != null){
            matchMediator.setTargetProperty(targetProp.getAttributeValue());
        }

        if(pattern != null){
            // setPattern compiles the regex at once, so bad regex syntax surfaces here as a
            // PatternSyntaxException rather than during mediation.
            matchMediator.setPattern(pattern.getAttributeValue());
        }else{
            handleException("pattern is mandotory");
        }

        if(group != null){
            // Integer.parseInt throws NumberFormatException on non-numeric text; the number
            // selects the capture group, and 0 means the whole match.
            matchMediator.setGroup(Integer.parseInt(group.getAttributeValue()));
        }

        if (expression != null) {
            try {
                // The XPath is built from elem and the attribute name rather than from the string
                // already read, and a JaxenException is reported with the raw attribute text.
                matchMediator.setExpression(
                        SynapseXPathFactory.getSynapseXPath(elem, MatchMediator.ATTR_EXPRESSION));
            } catch (JaxenException e) {
                handleException("Inavalid xpath: " + expression.getAttributeValue());
            }
        }

        if(scope != null){
            matchMediator.setScope(scope.getAttributeValue());
        }

        processAuditStatus(matchMediator, elem);

        return matchMediator;
    }

    @Override
    public QName getTagQName() {
        return new QName(XMLConfigConstants.SYNAPSE_NAMESPACE, MatchMediator.NAME);
    }
}
