package obvatia.swing.table;

/**
 * A rule that a table model checks a candidate row against each of its visible rows.
 */
public interface IABSTableModelConstraint {
    /**
     * Returns false when the candidate may not stand beside rowObject.
     */
    boolean check(Object rowObject, Object candidate);

    String getErrorMessage();
}
