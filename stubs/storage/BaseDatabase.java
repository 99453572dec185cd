// Stand-in for Room's database base type (the supertype of RoomDatabase).
package storage;

public abstract class BaseDatabase {
}
