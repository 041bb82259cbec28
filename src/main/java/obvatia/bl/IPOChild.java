package obvatia.bl;

/**
 * A row object that a table model tracks with a change flag: 'I' added, 'U' changed, 'D' deleted
 * and 'X' unchanged.
 */
public interface IPOChild {
    char getDbFlag();

    void setDbFlag(char dbFlag);
}
