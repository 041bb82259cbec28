package obvatia.swing.table;

/**
 * Thrown when a row breaks one of a table model's constraints.
 */
public class TableModelConstraintException extends Exception {
    public TableModelConstraintException(String message) {
        super(message);
    }
}
