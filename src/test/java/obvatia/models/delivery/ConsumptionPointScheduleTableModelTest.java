/*
 * Checks that the schedule model shows four columns per row: department number and name, then
 * consumption point number and name, with Long and String column classes. One row is loaded with
 * setDataArray, and every column's name, class and row-zero value is gathered and compared in one
 * assertion each.
 */
package obvatia.models.delivery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import obvatia.bl.customer.Department;
import obvatia.bl.delivery.DistributionPoint;
import obvatia.bl.delivery.StockCountScheduleDist;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConsumptionPointScheduleTableModelTest {

    @Test
    void showsDepartmentAndConsumptionPointOfEachRow() {
        ConsumptionPointScheduleTableModel model = new ConsumptionPointScheduleTableModel();
        ArrayList rows = new ArrayList();
        rows.add(new StockCountScheduleDist(1, new DistributionPoint(101, "Theatre 1", new Department(10, "Surgery"))));
        model.setDataArray(rows);

        List names = new ArrayList();
        List classes = new ArrayList();
        List values = new ArrayList();
        for (int col = 0; col < model.getColumnCount(); col++) {
            names.add(model.getColumnName(col));
            classes.add(model.getColumnClass(col));
            values.add(model.getValueAt(0, col));
        }
        assertEquals(List.of("Department number", "Department", "Consumption point number", "Consumption point"), names);
        assertEquals(List.of(Long.class, String.class, Long.class, String.class), classes);
        // The numbers come back boxed as Long, so the list uses 10L and 101L; Integer values would
        // not be equal.
        assertEquals(List.of(10L, "Surgery", 101L, "Theatre 1"), values);
    }
}
