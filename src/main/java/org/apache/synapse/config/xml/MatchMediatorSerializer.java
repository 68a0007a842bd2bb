/*
 * Writes a MatchMediator back out as a match element in the Synapse namespace, the reverse of the
 * factory. Before adding any attribute it applies the factory's checks: a source property or
 * expression must exist, and without a source property a target property must too. A pattern is
 * also required. The new element is attached to omElement when one is given and is returned in
 * both cases.
 */
package org.apache.synapse.config.xml;

import org.apache.axiom.om.OMElement;
import org.apache.synapse.Mediator;
import org.apache.synapse.mediators.builtin.MatchMediator;

public class MatchMediatorSerializer extends AbstractMediatorSerializer {

    @Override
    public OMElement serializeMediator(OMElement omElement, Mediator m) {

        if(!(m instanceof MatchMediator)){
            handleException("Unsupported mediator passed in for serialization : "+m.getType());
        }

        MatchMediator mediator = (MatchMediator)m;
        OMElement regElement = fac.createOMElement(MatchMediator.NAME, synNS);
        saveTracingState(regElement, mediator);

        if(mediator.getSrcProperty() == null && mediator.getExpression() == null){
            handleException("srcProp or expression should be present");
        }
        if(mediator.getSrcProperty() == null && mediator.getTargetProperty() == null){
            handleException("targetProp should be present with expression");
        }
        if(mediator.getSrcProperty() != null){
            regElement.addAttribute(fac.createOMAttribute("srcProp", nullNS, mediator.getSrcProperty()));
        }
        if(mediator.getTargetProperty() != null){
            regElement.addAttribute(fac.createOMAttribute("targetProp", nullNS, mediator.getTargetProperty()));
        }
        if(mediator.getPattern() != null){
            // getPattern returns the compiled Pattern's source text, so the regex is written back
            // as it was configured.
            regElement.addAttribute(fac.createOMAttribute("pattern", nullNS, mediator.getPattern()));
        }  else  {
            handleException("Invalid regx mediator. srcProp is required");
        }

        // group is written even when it holds the default 0, so the output always carries the
        // attribute.
        regElement.addAttribute(fac.createOMAttribute("group", nullNS, Integer.toString(mediator.getGroup())));

        if(mediator.getScope() != null){
            regElement.addAttribute(fac.createOMAttribute("scope", nullNS, mediator.getScope()));
        }

        SynapseXPathSerializer.serializeXPath(mediator.getExpression(), regElement, "expression");

        // With a null parent the element is returned detached, for the caller to place.
        if(omElement != null){
            omElement.addChild(regElement);
        }
        return regElement;
    }

    @Override
    public String getMediatorClassName() {
        return MatchMediator.class.getName();
    }
}
