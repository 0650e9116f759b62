// Stand-in for the SlimAdapter library (not served by any registry): the members this app calls.
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/** Binds one item of type T to its row through the row's view injector. */
public interface SlimInjector<T> {
    void onInject(T data, IViewInjector injector);
}
