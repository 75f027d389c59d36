// Stand-in for a management server: an event server that adds itself to ServiceManager under its
// UniqueID and, when given, its SERVER_HOST; events delivered to it go to its own listeners.
package standin;

import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.framework.LoginIF;
import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.framework.ServiceManager;

public class ManagementServer extends LocalEventServer implements LoginIF {
    private final ServiceDescriptor properties = new ServiceDescriptor();

    public ManagementServer(String uniqueId, String serverHost) {
        properties.setStringValue("UniqueID", uniqueId);
        if (serverHost != null) {
            properties.setStringValue("SERVER_HOST", serverHost);
        }
        ServiceManager.getInstance().addService(this, properties);
    }

    public ServiceDescriptor getServerProperties() {
        return properties;
    }
}
