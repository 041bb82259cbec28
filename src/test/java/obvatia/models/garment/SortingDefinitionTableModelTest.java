/*
 * Tests the sorting-definition model against the shared in-memory server: its six read-only
 * columns and labels, which sort fields a plant is offered, how removing a row renumbers
 * priorities and sets change flags, how adding a definition loads its stored copy, and row and
 * column lookups. The server instance is shared by all tests, so the tests use distinct plant
 * codes and user IDs to keep their data apart. Every model is made through model(), which sets the
 * current business unit first.
 */
package obvatia.models.garment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.bl.customer.Customer;
import obvatia.bl.garment.SortingDefinition;
import obvatia.bl.garment.SortingDefinitionRS;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSTablePanel;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SortingDefinitionTableModelTest {

    private static final ProxyAppServer SERVER = ProxyAppServer.getInstance();

    /**
     * Sets the current business unit to the given plant before building the model, so each model
     * is made with its own test's plant.
     */
    private static SortingDefinitionTableModel model(Plant plant) {
        ABSSettings.setCurrentBusinessUnit(new BusinessUnit(plant));
        return new SortingDefinitionTableModel(new JABSTablePanel());
    }

    /**
     * Changes the definition in place and returns that same object, so rows can be built inline in
     * list literals.
     */
    private static SortingDefinition definition(SortingDefinition sd, int sortfield, int priority) {
        sd.setSortfield(sortfield);
        sd.setSequenceNumber((short) priority);
        return sd;
    }

    /**
     * Reads one column top to bottom over getRowCount, so only shown rows are included.
     */
    private static List<Object> column(SortingDefinitionTableModel model, int col) {
        List<Object> values = new ArrayList<>();
        for (int row = 0; row < model.getRowCount(); row++) {
            values.add(model.getValueAt(row, col));
        }
        return values;
    }

    @Test
    void showsDefinitionsReadOnly() {
        SERVER.addSysUser(7, "Anna de Vries");
        Timestamp changed = Timestamp.valueOf("2026-12-01 08:30:00");
        SortingDefinition sd = definition(new SortingDefinition(1), 3, 1);
        sd.setStackChange(true);
        sd.setSortDescending(true);
        sd.setSystemUserID(7);
        sd.setTimestamp(changed);
        SortingDefinitionTableModel model = model(new Plant("SHOW"));
        // Row 1 is residential, so sort field 3 reads "Client name" there and not "Wearer name".
        // Its unset descending flag reads "Ascending", and its user ID 0 matches no user, giving
        // null.
        model.setDataArray(new ArrayList(Arrays.asList(sd, definition(new SortingDefinitionRS(2), 3, 2))));

        List<Object> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (int col = 0; col < model.getColumnCount(); col++) {
            names.add(model.getColumnName(col));
            values.add(model.getValueAt(0, col));
        }
        assertEquals(List.of("Priority", "Sort field", "Stack change", "Order", "System user", "Timestamp"), names);
        assertEquals(List.of((short) 1, "Wearer name", true, "Descending", "Anna de Vries", changed), values);
        assertEquals(Arrays.asList("Client name", "Ascending", null), Arrays.asList(model.getValueAt(1, 1), model.getValueAt(1, 3), model.getValueAt(1, 4)));

        // Writing to the sort field column is expected to change nothing, and the cell reports
        // itself as not editable.
        model.setValueAt("x", 0, 1);
        assertEquals("Wearer name", model.getValueAt(0, 1));
        assertFalse(model.isCellEditable(0, 1));
    }

    @Test
    void sortFieldLabels() {
        // Ordinary codes run from 1 to 18, so 19 falls outside and gets the unknown label.
        // Residential labels stop at 9, so 10 is unknown there.
        assertEquals(18, SortingDefinitionTableModel.getMaxSortField());
        assertEquals("Season active", SortingDefinitionTableModel.getSortFieldString(18));
        assertEquals("Unknown sort field 19", SortingDefinitionTableModel.getSortFieldString(19));
        assertEquals("Room sequence number", SortingDefinitionTableModel.getSortFieldStringResidential(9));
        assertEquals("Unknown sort field 10", SortingDefinitionTableModel.getSortFieldStringResidential(10));
    }

    @Test
    void availableSortFieldsFollowModuleAndSettings() {
        Plant plant = new Plant("ALL");
        // Module, plant setting and global setting all on: the test expects all 18 codes, numbered
        // i + 1 with IDs -100 - i, so the last one is code 18 with ID -117.
        SERVER.addModule("ALL", "ORDERBASEDSORTING");
        SERVER.setSettingValue(plant, "PRODUCTSORTGROUP", 1);
        SERVER.setIntegerSettingValue("LOCKERSORTINGGROUPS", 1);
        List all = model(plant).getAvailableSortFields(new Customer(), plant);
        // getModule is static, and it is expected to follow the plant of the most recent call:
        // true after ALL here, false after BARE below.
        assertTrue(SortingDefinitionTableModel.getModule());
        assertEquals(18, all.size());
        for (int i = 0; i < 18; i++) {
            SortingDefinition sd = (SortingDefinition) all.get(i);
            assertEquals(i + 1, sd.getSortfield());
            assertEquals(-100 - i, sd.getID());
        }

        // No module, a zero plant setting and an unset global setting each hide their field.
        Plant bare = new Plant("BARE");
        // BARE has no module, a zero plant setting and a null global setting, so 18 - 3 = 15 codes
        // remain.
        SERVER.setSettingValue(bare, "PRODUCTSORTGROUP", 0);
        SERVER.setIntegerSettingValue("LOCKERSORTINGGROUPS", null);
        List<Integer> codes = new ArrayList<>();
        for (Object sd : model(bare).getAvailableSortFields(new Customer(), bare)) {
            codes.add(((SortingDefinition) sd).getSortfield());
        }
        assertFalse(SortingDefinitionTableModel.getModule());
        assertEquals(15, codes.size());
        assertFalse(codes.contains(12) || codes.contains(14) || codes.contains(15));
    }

    @Test
    void removeRowClosesThePriorityGap() {
        SortingDefinitionTableModel model = model(new Plant("REMOVE"));
        SortingDefinition removed = definition(new SortingDefinition(2), 2, 2);
        model.setDataArray(new ArrayList(Arrays.asList(definition(new SortingDefinition(1), 1, 1), removed,
                definition(new SortingDefinition(3), 3, 3), definition(new SortingDefinition(-4), 4, 4))));
        ((SortingDefinition) model.getObjectAt(3)).setDbFlag('I');

        // Removing priority 2 leaves 1, 3 and 4, which are expected to close up to 1, 2, 3. The
        // removed row gets sequence -1 and 'D', the stored row that moved becomes 'U', the
        // untouched first row stays 'X', and the unsaved row keeps 'I'.
        model.removeRow(1);

        assertEquals(List.of((short) 1, (short) 2, (short) 3), column(model, 0));
        assertEquals(-1, removed.getSequenceNumber());
        assertEquals('D', removed.getDbFlag());
        assertEquals('X', ((SortingDefinition) model.getObjectAt(0)).getDbFlag());
        assertEquals('U', ((SortingDefinition) model.getObjectAt(1)).getDbFlag());
        assertEquals('I', ((SortingDefinition) model.getObjectAt(2)).getDbFlag());
    }

    @Test
    void addObjectLoadsStoredDefinitionsAndKeepsFailedOnes() throws Exception {
        SERVER.addSysUser(8, "Piet Bakker");
        SortingDefinition stored = definition(new SortingDefinition(42), 12, 3);
        stored.setSortDescending(true);
        stored.setSystemUserID(8);
        // save stores a copy, so the model can only get these values by loading by class and ID
        // 42.
        SERVER.getGarmentMgr().save(stored);
        SortingDefinitionTableModel model = model(new Plant("ADD"));
        SortingDefinition missing = definition(new SortingDefinition(43), 5, 7);

        // A bare definition with only ID 42 is expected to take on the stored values: priority 3,
        // "Packing note", "Descending" and the saved user's name.
        model.addObject(new SortingDefinition(42));
        // Nothing is stored under ID 43, so there is nothing to load. The test expects this very
        // object kept with its own code 5 and priority 7, flagged 'I'.
        model.addObject(missing);

        assertEquals(List.of((short) 3, (short) 7), column(model, 0));
        assertEquals(List.of("Packing note", "Bank/locker"), column(model, 1));
        assertEquals(List.of("Descending", "Ascending"), column(model, 3));
        assertEquals("Piet Bakker", model.getValueAt(0, 4));
        assertSame(missing, model.getObjectAt(1));
        assertEquals('I', missing.getDbFlag());
    }

    @Test
    void findsRowsAndColumns() {
        SortingDefinitionTableModel model = model(new Plant("FIND"));
        model.setDataArray(new ArrayList(Arrays.asList(definition(new SortingDefinition(5), 1, 1), definition(new SortingDefinition(6), 2, 2))));

        assertEquals(6, model.getRowID(1));
        // Asking for a row past the end gives null, not an exception.
        assertNull(model.getObjectAt(2));
        assertEquals(1, model.getIndexOf(6));
        assertEquals(0, model.getIndexOf(-3));
        assertEquals(-1, model.getIndexOf(99));
        assertEquals("sortfield", model.getColumnProperty(1));
        assertEquals(1, model.getColumnIndex("sortfield"));
        // "timestamp" is not a property name of any column, so the lookup gives -1.
        assertEquals(-1, model.getColumnIndex("timestamp"));
        assertEquals("Priority", model.getColumnName("priority"));
    }
}
