/*
 * Lists the sorting definitions of a customer and plant in priority order, as six columns:
 * priority, sort field label, stack change, ascending or descending text, system user name and
 * timestamp. The constructor reads the ORDERBASEDSORTING module and the PRODUCTSORTGROUP and
 * LOCKERSORTINGGROUPS settings from the app server into static fields. getAvailableSortFields uses
 * those fields to leave out sort field codes 12, 14 and 15 when they are inactive. removeRow
 * closes the gap in the priority sequence before the base class removes or hides the row.
 * addObject reloads saved definitions, and two static lookups turn sort field codes into resource
 * labels.
 */
package obvatia.models.garment;

import obvatia.bl.IPOChild;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.SortingDefinition;
import obvatia.bl.garment.SortingDefinitionRS;
import obvatia.bl.plant.Plant;
import obvatia.models.POSequenceTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.TableModelConstraintException;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

public class SortingDefinitionTableModel extends POSequenceTableModel  {
    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("SortingDefinition_Res");
    JABSTablePanel table;
    /**
     * These three are static, so every constructor call overwrites the values seen by all
     * instances and by getModule.
     */
    private static boolean hasORDERBASEDSORTING = false;
    private static int productSortGroupSS = 0;
    private static int lockersortgroupSS;
    public SortingDefinitionTableModel(JABSTablePanel pTable) {
        super();
        setRecalculateSequences(true);
        table = pTable;
        // Each lookup has its own try block, so one failure only resets its own value to false or
        // 0 and leaves the other two alone.
        try {
            hasORDERBASEDSORTING = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "ORDERBASEDSORTING");
        } catch (Exception e) {
            hasORDERBASEDSORTING = false;
        }
        try {
            // A null or non-Integer setting value throws inside the try and ends as 0.
            productSortGroupSS = (Integer) ProxyAppServer.getInstance().getSettingValue(ABSSettings.getCurrentBusinessUnit().getPlant(), "PRODUCTSORTGROUP");
        } catch (Exception e) {
            
            productSortGroupSS = 0;
        }
        lockersortgroupSS = 0;
        try{
            lockersortgroupSS = ProxyAppServer.getInstance().getIntegerSettingValue("LOCKERSORTINGGROUPS");
       }catch(Exception ex){
           // Only the locker setting logs its failure; the other two fall back without a log
           // entry.
           ExceptionHandler.handleWithLogOnly(ex, ex.getMessage());
           lockersortgroupSS = 0;
       }
        
        
        
    }

    public static boolean getModule(){
        return hasORDERBASEDSORTING;
    }

    /**
     * Example: priorities 1, 2, 3, 4 with row 2 deleted become 1, 2, 3. Definitions flagged 'I'
     * keep that flag so they are still inserted; all others shifted here are flagged 'U'.
     */
    public void removeRow(int row) {
        SortingDefinition sdDeleted = (SortingDefinition) getObjectAt(row);
        // Close the gap left in the priority sequence
        Iterator it = objectList.iterator();
        while (it.hasNext()) {
            SortingDefinition sd = (SortingDefinition) it.next();
            if (sd.getSequenceNumber() > sdDeleted.getSequenceNumber()) {
                sd.setSequenceNumber((short) (sd.getSequenceNumber() - 1));
                if (sd.getDbFlag() != 'I') {
                    sd.setDbFlag('U');
                }
            }
        }
        // The deleted definition gets sequence -1, the same marker synchroniseWithModel gives rows
        // it replaces. The base class then drops it if it was 'I' or hides it flagged 'D'.
        sdDeleted.setSequenceNumber((short) -1);

        super.removeRow(row);
    }

    /**
     * Overrides the base lookup so that SortingDefinitionRS rows show residential labels in column
     * 1; the other columns match getValueAtColumn.
     */
    public Object getValueAt(int row, int col) {

        Object val = null;
        SortingDefinition sd = (SortingDefinition) getObjectAt(row);
        switch (col) {
            case 0:
                val = sd.getSequenceNumber();
                break;
            case 1:
                if (sd instanceof SortingDefinitionRS)
                    val = getSortFieldStringResidential(sd.getSortfield());
                else
                    val = getSortFieldString(sd.getSortfield());
                break;
            case 2:
                val = sd.isStackChange();
                break;
            case 3:
                if (sd.isSortDescending()) {
                    val = res.getString("btnDesc_Text");
                } else {
                    val = res.getString("btnAsc_Text");
                }
                break;
            case 4:
                // Each cell read for this column makes a call to the app server to get the user
                // name.
                val = ProxyAppServer.getInstance().getSysUserName(sd.getSystemUserID());
                break;
            case 5:
                val = sd.getTimestamp();
                break;
        }
        return val;
    }

    /**
     * Edits are ignored, and isCellEditable returns false for every cell.
     */
    public void setValueAt(Object value, int row, int col) {
        return;
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public int getColumnCount() {
        return 6;
    }

    public String getColumnName(int col) {
        String colname = "";
        switch (col) {
            case 0:
                colname = res.getString("lblPriority");
                break;
            case 1:
                colname = res.getString("lblSortField");
                break;
            case 2:
                colname = res.getString("lblStack_Change");
                break;
            case 3:
                colname = res.getString("lblOrder");
                break;
            case 4:
                colname = res.getString("lblSystemuser");
                break;
            case 5:
                colname = res.getString("lblTimestamp");
                break;
        }
        return colname;
    }

    public Class getColumnClass(int col) {
        Class colClass = String.class;
        switch (col) {
            case 0:
                colClass = Short.class;
                break;
            case 1:
                colClass = String.class;
                break;
            case 2:
                colClass = Boolean.class;
                break;
            case 3:
                colClass = String.class;
                break;
            case 4:
                colClass = String.class;
                break;
            case 5:
                colClass = Timestamp.class;
                break;
        }
        return colClass;
    }

    /**
     * Only columns 0 to 2 have property names, so the inherited getColumnIndex can find only those
     * by property.
     */
    public String getColumnProperty(int col) {
        String colProperty = null;
        switch (col) {
            case 0:
                colProperty = "priority";
                break;
            case 1:
                colProperty = "sortfield";
                break;
            case 2:
                colProperty = "stackChange";
                break;
            case 3:
                colProperty = null;
                break;
            case 4:
                colProperty = null;
                break;
            case 5:
                colProperty = null;
                break;
        }
        return colProperty;
    }

    /**
     * Unlike getValueAt, this always uses the general labels in column 1. A NullPointerException
     * while reading any column gives a null cell instead of an error.
     */
    protected Object getValueAtColumn(IPOChild poChild, int col) {
        Object val = null;

        SortingDefinition sd = (SortingDefinition) poChild;
        try {
            switch (col) {
                case 0:
                    val = sd.getSequenceNumber();
                    break;
                case 1:
                    val = getSortFieldString(sd.getSortfield());
                    break;
                case 2:
                    val = sd.isStackChange();
                    break;
                case 3:
                    if (sd.isSortDescending()) {
                        val = res.getString("btnDesc_Text");
                    } else {
                        val = res.getString("btnAsc_Text");
                    }
                    break;
                case 4:
                    val = ProxyAppServer.getInstance().getSysUserName(sd.getSystemUserID());
                    break;
                case 5:
                    val = sd.getTimestamp();
                    break;

            }
        } catch (NullPointerException e) {
            val = null;
        }
        return val;
    }

    /**
     * A definition with ID above 0 is replaced by a fresh copy from the garment manager. If that
     * load fails, the error is reported and the object as passed in is added. Generated candidates
     * with negative IDs are added without a load.
     */
    public void addObject(Object obj) throws TableModelConstraintException {
        SortingDefinition sd = (SortingDefinition) obj;
        try {
            if (sd.getID() > 0) {
                sd = (SortingDefinition) ProxyAppServer.getInstance().getGarmentMgr().genericLoad(sd.getID(), SortingDefinition.class);
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }

        super.addObjectNoSeq(sd);
    }

    /**
     * Highest code known to getSortFieldString; getAvailableSortFields tries codes 1 to this
     * value.
     */
    public static int getMaxSortField() {
        return 18;
    }

    /**
     * Unknown codes give the lblwrongvalue text followed by the code, for example the code 19
     * gives that text and then "19". getAvailableSortFields compares against this to skip unknown
     * codes.
     */
    public static String getSortFieldString(int sortField) {
        String sortName;
        // This method is static, so it loads the bundle itself on each call.
        ABSResourceBundle res = ABSResourceBundle.getBundle("SortingDefinition_Res");
        switch (sortField) {
            case 1:
                sortName = res.getString("lblDepartmentNumber");
                break;
            case 2:
                sortName = res.getString("lblWearerNumber");
                break;
            case 3:
                sortName = res.getString("lblWearerName");
                break;
            case 4:
                sortName = res.getString("lblCustomerEmployeeNumber");
                break;
            case 5:
                sortName = res.getString("lblBank_Locker");
                break;
            case 6:
                sortName = res.getString("lblGender");
                break;
            case 7:
                sortName = res.getString("lblProduct_Code");
                break;
            case 8:
                sortName = res.getString("lblSize_Code");
                break;
            case 9:
                sortName = res.getString("lblDelivery_Point");
                break;
            case 10:
                sortName = res.getString("lblGarment_Dispenser_Code");
                break;
            case 11:
                sortName = res.getString("lblCustomerLaundryOwned");
                break;
            case 12:
                sortName = res.getString("lblPackingNote");
                break;
            case 13:
                sortName = res.getString("lblBank");
                break;
            case 14:
                sortName = res.getString("lblProductSortGroup");
                break;
            case 15:
                sortName = res.getString("lblLockerSorting");
                break;
            case 16:
                sortName = res.getString("lblDistributionPointNum");
                break;
                
            case 17:
                sortName = res.getString("lblSizeSequence");
                break;


            case 18:
                sortName = res.getString("lblSeasonActive");
                break;

            default:
                sortName = res.getString("lblwrongvalue") + sortField;
                break;
        }
        return sortName;
    }

    /**
     * Residential definitions use their own codes 1 to 9, which differ in meaning from the general
     * codes.
     */
    public static String getSortFieldStringResidential(int sortField) {
        String sortName;
        ABSResourceBundle res = ABSResourceBundle.getBundle("SortingDefinition_Res");
        switch (sortField) {
            case 1:
                sortName = res.getString("lblDepartmentRS");
                break;
            case 2:
                sortName = res.getString("lblClientNumberRS");
                break;
            case 3:
                sortName = res.getString("lblClientNameRS");
                break;
            case 4:
                sortName = res.getString("lblRoomNumberRS");
                break;
            case 5:
                sortName = res.getString("lblProductCodeRS");
                break;
            case 6:
                sortName = res.getString("lblProductSortGroupRS");
                break;
            case 7:
                sortName = res.getString("lblDeliveryPointCodeRS");
                break;
            case 8:
                sortName = res.getString("lblClientDeliveryNoteNumberRS");
                break;
            case 9:
                sortName = res.getString("lblRoomSequenceNumber");
                break;
                
            default:
                sortName = res.getString("lblwrongvalue") + sortField;
                break;
        }
        return sortName;
    }

    /**
     * Makes one new unsaved definition per usable code, bound to the given customer and plant.
     * Example: i = 0 gives code 1 with ID -100, and i = 13 gives code 14 with ID -113, which is
     * added only when productSortGroupSS is nonzero.
     */
    public ArrayList getAvailableSortFields(Customer customer, Plant plant) {
        ArrayList allData = new ArrayList();

        int sortIndex = 0;
        SortingDefinition sd;
        String wrongVal = res.getString("lblwrongvalue");
        String errorField = null;
        for (int i = 0; i < getMaxSortField() ; i++) {
            sortIndex = i + 1;
            errorField = wrongVal + sortIndex;
            // Skip unknown fields and fields whose module or setting is not active
            if (!getSortFieldString(sortIndex).equals(errorField) && (hasORDERBASEDSORTING || sortIndex != 12) 
                    && (productSortGroupSS!=0 || 14!=sortIndex )
                    && (lockersortgroupSS!=0  || 15!=sortIndex )
                    ) {
                // The negative IDs keep candidates apart from one another and stay at 0 or below,
                // so addObject does not try to reload them.
                sd = new SortingDefinition(-i - 100);
                sd.setCustomer(customer);
                sd.setPlant(plant);
                sd.setSortfield(sortIndex);
                allData.add(sd);
            }
        }

        return allData;


    }


}
