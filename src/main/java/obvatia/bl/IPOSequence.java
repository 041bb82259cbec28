package obvatia.bl;

/**
 * A row object with a position in an ordered list.
 */
public interface IPOSequence extends IPOChild {
    short getSequenceNumber();

    void setSequenceNumber(short sequenceNumber);
}
