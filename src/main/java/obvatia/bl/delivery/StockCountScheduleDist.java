/*
 * Ties one distribution point to a schedule row identified by the ID passed to PersistentObject;
 * zero or negative IDs mean unsaved. The sequence number starts at zero and changes only through
 * its setter, which table models use to order and renumber rows.
 */
package obvatia.bl.delivery;

import obvatia.bl.IPOSequence;
import obvatia.bl.PersistentObject;

/**
 * A distribution point's place in a stock-count schedule.
 */
public class StockCountScheduleDist extends PersistentObject implements IPOSequence {
    private DistributionPoint distributionPoint;
    private short sequenceNumber;

    public StockCountScheduleDist(long id, DistributionPoint distributionPoint) {
        super(id);
        this.distributionPoint = distributionPoint;
    }

    public DistributionPoint getDistributionPoint() {
        return distributionPoint;
    }

    public short getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(short sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
