// Stand-in for the play-services ads service registry: the single instance and its share helper.
package registry;

import sharing.ShareHelper;

public class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();

    public final ShareHelper shareHelper = new ShareHelper();
}
