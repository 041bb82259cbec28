package obvatia.bl;

/**
 * A stored business object. Two objects are equal when they are of the same class and have the
 * same ID; unsaved objects carry zero or negative IDs.
 */
public abstract class PersistentObject implements Cloneable {
    private long id;
    private char dbFlag;

    public PersistentObject(long id) {
        this.id = id;
    }

    public long getID() {
        return id;
    }

    public char getDbFlag() {
        return dbFlag;
    }

    public void setDbFlag(char dbFlag) {
        this.dbFlag = dbFlag;
    }

    /**
     * A field-for-field copy; referenced objects are shared.
     */
    public PersistentObject makeCopy() {
        try {
            return (PersistentObject) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && ((PersistentObject) obj).getID() == id;
    }

    public int hashCode() {
        return Long.hashCode(id);
    }
}
