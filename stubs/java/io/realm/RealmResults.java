// Stand-in for Realm Java's RealmResults (Realm's native library loads only on a device): query results held in a list.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
    public RealmResults(Collection<? extends E> items) {
        super(items);
    }
}
