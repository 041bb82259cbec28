/*
 * Shows a sorting-definition table and a consumption-point schedule table in one window. It does
 * the host program's part: it fills the application-server stand-in and sets the business unit.
 */
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.delivery.DistributionPoint;
import obvatia.bl.delivery.StockCountScheduleDist;
import obvatia.bl.garment.SortingDefinition;
import obvatia.bl.garment.SortingDefinitionRS;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.models.delivery.ConsumptionPointScheduleTableModel;
import obvatia.models.garment.SortingDefinitionTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSTablePanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.Timestamp;
import java.util.ArrayList;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Both tables are built from rows that are plain objects, and each model is given its rows through
 * addObject one row at a time.
 */
public class TableModelsExample {
    /**
     * The server state and the current business unit are set up first, before the sorting model is
     * created. The tests follow the same order, setting the unit just before each model is built.
     */
    public static void main(String[] args) throws Exception {
        Plant plant = new Plant("NL01");
        ProxyAppServer server = ProxyAppServer.getInstance();
        // The module, a non-zero plant setting and a set global setting each unlock one sort
        // field. With all three in place, getAvailableSortFields offers all 18 codes, and without
        // them codes 12, 14 and 15 are missing.
        server.addModule(plant.getCode(), "ORDERBASEDSORTING");
        server.setSettingValue(plant, "PRODUCTSORTGROUP", 1);
        server.setIntegerSettingValue("LOCKERSORTINGGROUPS", 1);
        server.addSysUser(7, "Anna de Vries");
        SortingDefinition stored = new SortingDefinition(42);
        stored.setSortfield(12);
        stored.setSequenceNumber((short) 3);
        stored.setSortDescending(true);
        stored.setSystemUserID(7);
        stored.setTimestamp(new Timestamp(System.currentTimeMillis()));
        // save keeps a copy under its class and ID 42. The bare SortingDefinition(42) added
        // further down is then expected to show this stored copy: sort field 12, priority 3,
        // descending.
        server.getGarmentMgr().save(stored);
        ABSSettings.setCurrentBusinessUnit(new BusinessUnit(plant));

        JABSTablePanel sortingPanel = new JABSTablePanel();
        sortingPanel.setLayout(new BorderLayout());
        SortingDefinitionTableModel sortingModel = new SortingDefinitionTableModel(sortingPanel);
        // The returned list holds sort fields 1 to 18 in order, with IDs from -100 down to -117,
        // so index 0 and 1 are fields 1 and 2.
        ArrayList available = sortingModel.getAvailableSortFields(new Customer(), plant);
        for (int i = 0; i < 2; i++) {
            SortingDefinition sd = (SortingDefinition) available.get(i);
            // Priorities 1 and 2 are set before each add, so the two offered fields sort ahead of
            // the stored definition with priority 3.
            sd.setSequenceNumber((short) (i + 1));
            sortingModel.addObject(sd);
        }
        sortingModel.addObject(new SortingDefinition(42));
        // ID -1 marks the residential row as unsaved. Its sort field code is labelled from the
        // residential list.
        SortingDefinitionRS residential = new SortingDefinitionRS(-1);
        residential.setSortfield(4);
        residential.setSequenceNumber((short) 4);
        sortingModel.addObject(residential);
        sortingPanel.add(new JScrollPane(new JTable(sortingModel)));

        ConsumptionPointScheduleTableModel scheduleModel = new ConsumptionPointScheduleTableModel();
        Department surgery = new Department(10, "Surgery");
        Department kitchen = new Department(20, "Kitchen");
        // The negative IDs keep these schedule rows unsaved. The first two rows share one
        // Department object, so both show the same department number and name.
        scheduleModel.addObject(new StockCountScheduleDist(-1, new DistributionPoint(101, "Theatre 1", surgery)));
        scheduleModel.addObject(new StockCountScheduleDist(-2, new DistributionPoint(102, "Theatre 2", surgery)));
        scheduleModel.addObject(new StockCountScheduleDist(-3, new DistributionPoint(201, "Main kitchen", kitchen)));

        JFrame frame = new JFrame("Table models");
        // EXIT_ON_CLOSE ends the JVM when the window closes, since main returns as soon as the
        // frame is shown.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // GridLayout(2, 1) gives each table an equal half of the window, filled in add order:
        // sorting on top, schedule below.
        frame.setLayout(new GridLayout(2, 1));
        frame.add(sortingPanel);
        frame.add(new JScrollPane(new JTable(scheduleModel)));
        frame.setSize(900, 500);
        frame.setVisible(true);
    }
}
