// Stand-in for the component framework's part, and no more: builds the host, starts the management
// server stand-ins, loads HostBootEventPosterComponent, exports it over RMI and posts the boot event.
// java -cp target/classes standin.HostBootStart [uid=ID] [clients=HOST,HOST] [server=ID[@HOST]]... [late]
package standin;

import com.hp.jcore.eventserver.LocalEventListener;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ComponentInfo;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ComponentStatusIF;
import com.hp.jcore.framework.ServerFramework;
import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.sanmgr.cs.hostboot.EventMap;
import com.hp.sanmgr.cs.hostboot.HostBootEventPosterComponent;

import java.net.InetAddress;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

public class HostBootStart {
    public static void main(String[] args) throws Exception {
        if (System.getProperty( "java.rmi.server.hostname" ) == null) {
            System.setProperty( "java.rmi.server.hostname", InetAddress.getLoopbackAddress().getHostAddress() );
        }
        ServiceDescriptor host = new ServiceDescriptor();
        Vector<String> servers = new Vector<String>();
        boolean late = false;
        for (String arg : args) {
            String value = arg.substring( arg.indexOf( '=' ) + 1 );
            if (arg.startsWith( "uid=" )) {
                host.setStringValue( "MANAGEMENT_SERVER_UID", value );
            } else if (arg.startsWith( "clients=" )) {
                host.setStringValue( "AUTHORIZED_CLIENTS", value );
            } else if (arg.startsWith( "server=" )) {
                servers.addElement( value );
            } else {
                late |= arg.equals( "late" );
            }
        }
        LocalEventServer eventServer = new LocalEventServer();
        ComponentMgr componentMgr = new ComponentMgr( new ServerFramework( host ) );
        componentMgr.registerInterface( "EVENT_SERVER", eventServer );
        if (!late) {
            startServers( servers );
        }

        HostBootEventPosterComponent component = new HostBootEventPosterComponent();
        component.initialize( new ComponentInfo(), componentMgr );
        Remote poster = (Remote) component.getInterface();
        ComponentStatusIF remote = (ComponentStatusIF) UnicastRemoteObject.exportObject( poster, 0 );
        System.out.println( component.getName() + " loaded; over RMI through " + remote.getClass().getSimpleName()
                            + ": status " + remote.getComponentStatus( true ).getGeneralStatus()
                            + ", suggested timeout " + remote.getSuggestedTimeout() );

        eventServer.postEvent( new SEvent( "Framework", EventMap.HOST_BOOT, null ) );
        System.out.println( "After the boot event: status " + remote.getComponentStatus( true ).getGeneralStatus() );
        if (late) {
            startServers( servers );
            for (int i = 0; i < 60 && remote.getComponentStatus( true ).getGeneralStatus() == 6; i++) {
                Thread.sleep( 1000 );
            }
            System.out.println( "After discovery: status " + remote.getComponentStatus( true ).getGeneralStatus() );
        }

        component.shutdown();
        eventServer.postEvent( new SEvent( EventMap.CAT, EventMap.HOST_BOOT, host ) );
        System.out.println( "Shut down; a HostBoot event posted now reaches no management server" );
        UnicastRemoteObject.unexportObject( poster, true );
    }

    // Each ID[@HOST] becomes a management server that prints the HostBoot events it receives
    static void startServers(Vector<String> servers) {
        for (String server : servers) {
            String[] idAndHost = server.split( "@" );
            new ManagementServer( idAndHost[0], idAndHost.length > 1 ? idAndHost[1] : null ).addListener( EventMap.CAT,
                    new LocalEventListener() {
                        public void processEvent(SEvent event) {
                            System.out.println( "Management server " + server + " received HostBoot for host " + event.getData() );
                        }
                    } );
            System.out.println( "Management server " + server + " started" );
        }
    }
}
