package obvatia.swing.table;

/**
 * Marks the program's table models.
 */
public interface IABSTableModel {
}
