/*
 * Runs one match mediator from the command line. Argument one gives the configuration element,
 * argument two a SOAP envelope, and later name=value arguments seed the default-scope properties.
 * The mediator is then built, run once and its result property printed, and its configuration is
 * written back; runtime failures in these steps exit with status 1.
 */
import java.io.FileInputStream;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.synapse.MessageContext;
import org.apache.synapse.config.xml.MatchMediatorFactory;
import org.apache.synapse.config.xml.MatchMediatorSerializer;
import org.apache.synapse.mediators.builtin.MatchMediator;

/**
 * Plays the engine's part: reads a match configuration and a SOAP message, runs the mediator and
 * prints the property it sets and the configuration written back.
 * Arguments: configuration file, message file, then name=value properties for the default scope.
 */
public class MatchExample {

    public static void main(String[] args) throws Exception {
        OMElement config = OMXMLBuilderFactory.createOMBuilder(new FileInputStream(args[0]))
                .getDocumentElement();
        MatchMediatorFactory factory = new MatchMediatorFactory();
        // A wrong root element is rejected before the factory is called, and the process exits
        // with status 1.
        if (!factory.getTagQName().equals(config.getQName())) {
            System.err.println("Not a match configuration: " + config.getQName());
            System.exit(1);
        }
        MessageContext messageContext = new MessageContext(OMXMLBuilderFactory
                .createSOAPModelBuilder(new FileInputStream(args[1]), null).getSOAPEnvelope());
        for (int i = 2; i < args.length; i++) {
            // The limit of 2 keeps any later '=' in the value, so "a=b=c" gives name a and value
            // "b=c". An argument with no '=' has no second element and fails here, outside the
            // try.
            String[] property = args[i].split("=", 2);
            messageContext.getProperties("default").put(property[0], property[1]);
        }
        try {
            MatchMediator mediator = (MatchMediator) factory.createMediator(config);
            mediator.mediate(messageContext);
            // With no target property, the result goes back into the source property, so that is
            // the name printed.
            String name = mediator.getTargetProperty() != null
                    ? mediator.getTargetProperty() : mediator.getSrcProperty();
            System.out.println(name + " = "
                    + messageContext.getProperties(mediator.getScope()).get(name));
            System.out.println(new MatchMediatorSerializer().serializeMediator(null, mediator));
        } catch (RuntimeException e) {
            System.err.println("Error: " + e.getMessage());
            System.exit(1);
        }
    }
}
