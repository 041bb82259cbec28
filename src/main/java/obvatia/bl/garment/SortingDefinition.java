/*
 * Holds one sorting step: customer, plant, a sort field code, stack-change and descending flags,
 * the user ID and timestamp of the last change, and its priority as the sequence number. Setters
 * only assign, with no range checks. Equality comes from PersistentObject, by class and ID, so a
 * SortingDefinitionRS and a SortingDefinition with the same ID are not equal.
 */
package obvatia.bl.garment;

import obvatia.bl.IPOSequence;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.Plant;

import java.sql.Timestamp;

/**
 * One step of a customer's garment sorting at a plant. The sequence number is its priority.
 */
public class SortingDefinition extends PersistentObject implements IPOSequence {
    private Customer customer;
    private Plant plant;
    /**
     * A numeric code that table models turn into a label; codes outside the known range show as
     * "Unknown sort field n".
     */
    private int sortfield;
    private boolean stackChange;
    private boolean sortDescending;
    /**
     * Zero when never set, which matches no user and so shows as an empty user name.
     */
    private long systemUserID;
    private Timestamp timestamp;
    private short sequenceNumber;

    public SortingDefinition(long id) {
        super(id);
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setPlant(Plant plant) {
        this.plant = plant;
    }

    public int getSortfield() {
        return sortfield;
    }

    public void setSortfield(int sortfield) {
        this.sortfield = sortfield;
    }

    public boolean isStackChange() {
        return stackChange;
    }

    public void setStackChange(boolean stackChange) {
        this.stackChange = stackChange;
    }

    public boolean isSortDescending() {
        return sortDescending;
    }

    public void setSortDescending(boolean sortDescending) {
        this.sortDescending = sortDescending;
    }

    public long getSystemUserID() {
        return systemUserID;
    }

    public void setSystemUserID(long systemUserID) {
        this.systemUserID = systemUserID;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public short getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(short sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
