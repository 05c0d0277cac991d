package fragments;

/**
 * All of a store's services. Details_Fragment_Store2's "show all" opens this screen as
 * ServiceListFragment, so this is that same screen under the name the store detail declares.
 */
public class Fragment_AllServices extends ServiceListFragment {
}
