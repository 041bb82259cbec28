/*
 * Tests the base model's bookkeeping through the schedule model. It covers constraints on add,
 * update and synchronise; change flags on removal; loading rows with or without keeping their
 * flags; and synchronising against a new ordered list with and without sequence recalculation.
 * row() builds rows with an explicit ID, sequence and flag. Rows flagged 'D' are expected to stay
 * in the data array but drop out of the row count.
 */
package obvatia.swing.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import obvatia.bl.IPOSequence;
import obvatia.bl.customer.Department;
import obvatia.bl.delivery.DistributionPoint;
import obvatia.bl.delivery.StockCountScheduleDist;
import obvatia.models.delivery.ConsumptionPointScheduleTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The base model's rules, through ConsumptionPointScheduleTableModel.
 */
class ABSPOChildTableModelTest {

    /** Refuses a candidate whose sequence number a visible row already has. */
    private static final IABSTableModelConstraint UNIQUE_SEQUENCE = new IABSTableModelConstraint() {
        // Returning false refuses the candidate, so it is refused when its short sequence equals
        // that of any row it is checked against.
        public boolean check(Object rowObject, Object candidate) {
            return ((IPOSequence) rowObject).getSequenceNumber() != ((IPOSequence) candidate).getSequenceNumber();
        }

        public String getErrorMessage() {
            return "Sequence already taken";
        }
    };

    /**
     * JUnit 5 makes a new test instance per test method, so every test starts with an empty model.
     */
    private final ConsumptionPointScheduleTableModel model = new ConsumptionPointScheduleTableModel();

    /**
     * The department and point reuse the ID so rows are easy to tell apart, and the flag is set
     * explicitly because the tests then read how the model changes it.
     */
    private static StockCountScheduleDist row(long id, int sequence, char flag) {
        StockCountScheduleDist row = new StockCountScheduleDist(id, new DistributionPoint(id, "Point " + id, new Department(1, "Ward")));
        row.setSequenceNumber((short) sequence);
        row.setDbFlag(flag);
        return row;
    }

    /**
     * Returns a mutable ArrayList, because setDataArray keeps the very list it is given.
     */
    private static ArrayList list(Object... rows) {
        return new ArrayList(Arrays.asList(rows));
    }

    private List<Long> rowIDs() {
        List<Long> ids = new ArrayList<>();
        for (int row = 0; row < model.getRowCount(); row++) {
            ids.add(model.getRowID(row));
        }
        return ids;
    }

    @Test
    void constraintRefusesRowsWithItsMessage() throws Exception {
        model.setDataArray(list(row(1, 1, 'X'), row(2, 2, 'X')));
        model.addTableModelConstraint(UNIQUE_SEQUENCE);

        // Row 3 has sequence 2, which row 2 already holds, so the add fails with the constraint's
        // own message.
        TableModelConstraintException e = assertThrows(TableModelConstraintException.class, () -> model.addObject(row(3, 2, 'X')));
        assertEquals("Sequence already taken", e.getMessage());
        StockCountScheduleDist added = row(5, 3, 'X');
        // addObjects is expected to skip row 4, whose sequence 1 is taken, without throwing, and
        // still add row 5 with flag 'I'.
        model.addObjects(list(row(4, 1, 'X'), added));
        assertEquals(List.of(1L, 2L, 5L), rowIDs());
        assertEquals('I', added.getDbFlag());

        // A row is not checked against the one it replaces, and a 'D' candidate is not checked.
        StockCountScheduleDist changed = row(1, 1, 'X');
        // Replacing row 0 with sequence 1 passes because the row it replaces is not checked. The
        // stored ID makes the replacement 'U', while the unsaved row 5 stays 'I'.
        model.updateObject(0, changed);
        assertEquals('U', changed.getDbFlag());
        model.updateObject(2, added);
        assertEquals('I', added.getDbFlag());
        // Sequence 2 now collides with row 1, which is not the row being replaced.
        assertThrows(TableModelConstraintException.class, () -> model.updateObject(0, row(1, 2, 'X')));
        model.addObject(row(6, 1, 'D'));

        model.removeTableModelConstraint(UNIQUE_SEQUENCE);
        model.addObject(row(7, 1, 'X'));
        assertEquals(List.of(1L, 2L, 5L, 6L, 7L), rowIDs());
    }

    @Test
    void removeRowDropsUnsavedRowsAndFlagsStoredOnes() throws Exception {
        StockCountScheduleDist stored = row(1, 1, 'X');
        model.setDataArray(list(stored, row(2, 2, 'X')));
        model.addObject(row(-1, 3, 'X'));
        model.addObject(row(-2, 4, 'X'));

        // Row 2 is the unsaved -1, which is removed from the data array outright, leaving 3
        // objects. Removing stored row 0 instead flags it 'D' and keeps it, so the array still
        // holds 3.
        model.removeRow(2);
        assertEquals(3, model.getDataArray().size());
        assertEquals(List.of(1L, 2L, -2L), rowIDs());
        model.removeRow(0);
        assertEquals(3, model.getDataArray().size());
        assertEquals(List.of(2L, -2L), rowIDs());
        assertEquals('D', stored.getDbFlag());
        // The comparison uses a new row(-2, 4, 'I'): equality is by class and ID, so it matches
        // the model's own object.
        assertEquals(List.of(stored, row(-2, 4, 'I')), model.getModifiedObjects());
        // The insert event names the new table row, not its place among the hidden 'D' rows.
        List<Integer> inserted = new ArrayList<>();
        model.addTableModelListener(e -> inserted.add(e.getFirstRow()));
        model.addObject(row(-3, 5, 'X'));
        // Stored row 1 sits hidden at data index 0, so the new row's data index would be 3, but
        // the event reports table row 2.
        assertEquals(List.of(2), inserted);
        model.removeRow(2);

        // After the unsaved -3 is dropped again, marking all deleted hides every row. All three
        // remaining objects are then reported as modified.
        model.markAllRecordsDeleted();
        assertEquals(0, model.getRowCount());
        assertEquals(3, model.getModifiedObjects().size());
    }

    @Test
    void loadingRowsResetsOrKeepsFlags() {
        ArrayList rows = list(row(1, 1, 'U'), row(2, 2, 'I'), row(3, 3, 'D'));
        model.setDataArray(rows);
        assertSame(rows, model.getDataArray());
        assertEquals(List.of(1L, 2L, 3L), rowIDs());
        // setDataArray shows all three rows, even the one given as 'D'. Only the 'I' row counts as
        // modified, so the 'U' and 'D' flags are not kept.
        assertEquals(List.of(rows.get(1)), model.getModifiedObjects());

        model.setDataArrayDBSensitive(list(row(1, 1, 'D'), row(2, 2, 'U')));
        // The DBSensitive load keeps the given flags, so the 'D' row is hidden and both rows count
        // as modified. getIndexOf still gives 1 for ID 2, its place in the data array.
        assertEquals(List.of(2L), rowIDs());
        assertEquals(1, model.getIndexOf(2));
        assertEquals(2, model.getModifiedObjects().size());

        Set<StockCountScheduleDist> given = Set.of(row(4, 1, 'U'));
        // populate is expected to copy the set into a new list and clear the 'U' flag, so nothing
        // counts as modified.
        model.populate(given);
        assertNotSame(given, model.getDataArray());
        assertEquals(List.of(4L), rowIDs());
        assertEquals(0, model.getModifiedObjects().size());

        // Unlike marking rows deleted, this also empties the data array.
        model.removeAllRows();
        assertEquals(0, model.getRowCount());
        assertEquals(0, model.getDataArray().size());
    }

    @Test
    void synchroniseWithRecalculationReplacesMatchedRowsWithCopies() throws Exception {
        StockCountScheduleDist first = row(1, 1, 'X');
        StockCountScheduleDist third = row(3, 3, 'X');
        model.setDataArray(list(first, row(2, 2, 'X'), third));
        model.addObject(row(-1, 4, 'X'));

        // IDs 1 and 2 are matched and replaced by copies flagged 'I' and numbered 1 to 3. The
        // originals become 'D' with sequence -1, the dropped row 3 becomes 'D', and the unsaved -1
        // disappears: 3 hidden rows plus 3 new ones make 6.
        model.synchroniseWithModel(list(row(2, 1, 'X'), row(1, 2, 'X'), row(4, 3, 'X')));

        assertEquals(List.of(2L, 1L, 4L), rowIDs());
        for (int row = 0; row < 3; row++) {
            StockCountScheduleDist shown = (StockCountScheduleDist) model.getObjectAt(row);
            assertEquals('I', shown.getDbFlag());
            assertEquals(row + 1, shown.getSequenceNumber());
        }
        assertNotSame(first, model.getObjectAt(1));
        assertEquals('D', first.getDbFlag());
        assertEquals(-1, first.getSequenceNumber());
        assertEquals('D', third.getDbFlag());
        assertEquals(6, model.getDataArray().size());
        assertSame(first, model.getDataArray().get(0));
    }

    @Test
    void synchroniseWithoutRecalculationKeepsMatchedRows() throws Exception {
        StockCountScheduleDist first = row(1, 1, 'X');
        model.setRecalculateSequences(false);
        model.setDataArray(list(first, row(2, 2, 'X')));

        // Without recalculation the matched rows are kept as the same objects, and only their
        // sequences change, so row 1 takes sequence 2 and the array stays at 2.
        model.synchroniseWithModel(list(row(2, 1, 'X'), row(1, 2, 'X')));

        assertEquals(List.of(2L, 1L), rowIDs());
        assertSame(first, model.getObjectAt(1));
        assertEquals(2, first.getSequenceNumber());
        assertEquals(2, model.getDataArray().size());

        // A new row is checked against the rows that stay, not against the one it replaces.
        model.addTableModelConstraint(UNIQUE_SEQUENCE);
        // Row 5 with sequence 2 replaces row 1, which also had sequence 2. It is checked only
        // against the rows that stay, so it passes, and row 1 becomes 'D'.
        model.synchroniseWithModel(list(row(2, 1, 'X'), row(5, 2, 'X')));
        assertEquals(List.of(2L, 5L), rowIDs());
        assertEquals('D', first.getDbFlag());
    }
}
