// Stand-in for the SlimAdapter library (not served by any registry): the members this app calls.
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

/** Sets up the views of one row, found by id; each call returns the injector for chaining. */
public interface IViewInjector<VI extends IViewInjector> {
    VI text(int id, CharSequence text);

    VI clicked(int id, View.OnClickListener listener);

    <V extends View> VI with(int id, Action<V> action);

    interface Action<V extends View> {
        void action(V view);
    }
}
