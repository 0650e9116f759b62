// Stand-in for Realm Java's RealmObject (Realm's native library loads only on a device): a plain base class.
package io.realm;

public abstract class RealmObject {
}
