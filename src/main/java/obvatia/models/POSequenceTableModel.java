package obvatia.models;

import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.swing.table.TableModelConstraintException;

/**
 * A table model whose rows are IPOSequence objects kept in sequence order.
 */
public abstract class POSequenceTableModel extends ABSPOChildTableModel {

    /**
     * Adds the object as ABSPOChildTableModel.addObject does, leaving its sequence number as it is.
     */
    public void addObjectNoSeq(Object obj) throws TableModelConstraintException {
        super.addObject(obj);
    }
}
