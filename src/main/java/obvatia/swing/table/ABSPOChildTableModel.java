/*
 * Base table model for the child objects of a parent. It keeps every child, deleted ones included,
 * in objectList, and maps each visible row to a list position through visibleIndexes. Each child
 * has a db flag: 'X' when loaded, 'I' when added, 'U' when changed, 'D' when removed. Adds and
 * updates first pass the registered pairwise constraints. Subclasses supply cell values through
 * getValueAtColumn. synchroniseWithModel merges a new list into the current one, sorts sequenced
 * children and rebuilds the visible rows.
 */
package obvatia.swing.table;

import obvatia.bl.IPOChild;
import obvatia.bl.IPOSequence;
import obvatia.bl.PersistentObject;
import obvatia.models.POSequenceTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public abstract class ABSPOChildTableModel extends AbstractTableModel implements IABSTableModel {
    /**
     * Holds every child, including those flagged 'D' that are hidden but kept.
     */
    protected ArrayList objectList;
    
    
    /**
     * One Integer per visible row, in row order, giving that row's position in objectList. It must
     * be adjusted whenever objectList changes shape.
     */
    protected ArrayList visibleIndexes;
    /**
     * Created on the first addTableModelConstraint call; while null, checkConstraintsOk passes
     * everything.
     */
    protected ArrayList constraints;
    protected boolean isAnythingEdited = false;
    protected boolean recalculateSequences;
    
    
    
    
    
    /**
     * Starts with an empty list, since setDataArray turns null into a new ArrayList.
     */
    public ABSPOChildTableModel() {
	this(null);
    }
    
    public ABSPOChildTableModel(ArrayList objectList) {
	setDataArray(objectList);
    }
    
    public void addTableModelConstraint(IABSTableModelConstraint tmc) {
	if(constraints == null) {
	    constraints = new ArrayList();
	}
	constraints.add(tmc);
    }
    
    public void removeTableModelConstraint(IABSTableModelConstraint tmc) {
	if(constraints != null) {
	    constraints.remove(tmc);
	}
    }
    
    public String getColumnProperty(int col) {
	return null;
    }
    
    
    
    /**
     * A child flagged 'I' is taken out of objectList, so every visible position above it drops by
     * one. Example: list [a, b, c], visible [0, 1, 2], removing row 1 (b, 'I') leaves list [a, c]
     * and visible [0, 1]. Any other child is flagged 'D', stays in objectList and is only hidden.
     */
    public void removeRow(int row) {
        
    
        
	int index = ((Integer) visibleIndexes.get(row)).intValue();
	
	IPOChild poChild = (IPOChild) objectList.get(index);
	
	if(poChild.getDbFlag() == 'I') {
	    
	    objectList.remove(index);
	    
	    int size = visibleIndexes.size();
	    
	    for(int i = 0; i < size; i++) {
		int pointIndex = ((Integer) visibleIndexes.get(i)).intValue();
		if(pointIndex > index) {
		    visibleIndexes.set(i, Integer.valueOf(pointIndex - 1));
		}
	    }
	    
	    visibleIndexes.remove(row);
	} else {
	    poChild.setDbFlag('D');
	    visibleIndexes.remove(row);
	}
	
	fireTableRowsDeleted(row, row);
    }
    
    /**
     * A withoutRow of -1 checks the new child against every visible row. The child is flagged 'I'
     * and appended, so it becomes the last visible row.
     */
    public void addObject(Object obj) throws TableModelConstraintException {
	
	IPOChild poChild = (IPOChild) obj;
	
	checkConstraintsOk(obj, -1);
	
	poChild.setDbFlag('I');
	
	objectList.add(poChild);
	
	int vIndex = objectList.size() - 1;
	
	visibleIndexes.add(Integer.valueOf(vIndex));
	
	fireTableRowsInserted(visibleIndexes.size() - 1, visibleIndexes.size() - 1);
    }
    
    /**
     * An object that fails a constraint has its exception swallowed and is left out, and the loop
     * goes on with the rest.
     */
    public void addObjects(ArrayList objects) {
	if(objects != null) {
	    Iterator it = objects.iterator();
	    while(it.hasNext()) {
		try {
		    addObject(it.next());
		} catch(TableModelConstraintException e) {
		}
	    }
	}
    }
    
    /**
     * The row being replaced is left out of the constraint check. Only an 'X' child turns 'U', so
     * an 'I' child keeps being inserted and a 'D' child stays deleted.
     */
    protected void updateObject(int row, Object obj, boolean fire) throws TableModelConstraintException {
	IPOChild poChild = (IPOChild) obj;
	checkConstraintsOk(obj, row);
	if(poChild.getDbFlag() == 'X') {
	    poChild.setDbFlag('U');
	}
	int index = ((Integer) visibleIndexes.get(row)).intValue();
	objectList.set(index, poChild);
	if(fire) {
	    fireTableRowsUpdated(row, row);
	}
    }
    
    
    public void updateObject(int row, Object obj) throws TableModelConstraintException {
	updateObject(row, obj, true);
    }
    public void updateObjectWithoutFire(int row, Object obj) throws TableModelConstraintException {
	updateObject(row, obj, false);
    }
    
    
    
    /**
     * The given list is used itself, not copied, so later changes here show in the caller's list.
     * Every entry becomes visible, including ones flagged 'D'. With resetDBFlag, all but 'I'
     * children are reset to 'X'.
     */
    public void setDataArray(ArrayList objectList, boolean resetDBFlag) {
	
	if(objectList == null) {
	    this.objectList = new ArrayList();
	} else {
	    this.objectList = objectList;
	}
	
	visibleIndexes = new ArrayList();
	
	Iterator it = this.objectList.iterator();
	
	int index = 0;
	
	while(it.hasNext()) {
	    
	    IPOChild poChild = (IPOChild) it.next();
	    
	    if(resetDBFlag) {
		if (poChild.getDbFlag()!='I') {
		
            poChild.setDbFlag('X');
		}
	    }
	    visibleIndexes.add(Integer.valueOf(index));
	    index++;
	}
	
	fireTableDataChanged();
	
	isAnythingEdited = false;
    }
    
    public void setDataArray(ArrayList objectList) {
	setDataArray(objectList, true);
    }
    
    
    public Object getValueAt(int row, int col) {
	int index = ((Integer) visibleIndexes.get(row)).intValue();
	IPOChild poChild = (IPOChild) objectList.get(index);
	return getValueAtColumn(poChild, col);
    }
    
    
    
    /**
     * Returns null for a row or position out of range; getValueAt has no such check.
     */
    public Object getObjectAt(int row) {
	
	if(row >= 0 && row < visibleIndexes.size()) {
	    int index = ((Integer) visibleIndexes.get(row)).intValue();
	    
	    if(index >= 0 && index < objectList.size()) {
		return objectList.get(index);
	    } else {
		return null;
	    }
	} else {
	    return null;
	}
	
    }
    

    
    /**
     * Returns 0 while visibleIndexes is still null.
     */
    public int getRowCount() {
        
        try{
	    return visibleIndexes.size();
        } catch  (NullPointerException npe){
            return 0;
        }
    }

    
    /**
     * Each child must be a PersistentObject, and an out-of-range row gives a null that fails here.
     */
    public long getRowID(int row) {
	return ((PersistentObject) getObjectAt(row)).getID();
    }
    
    /**
     * Gives a position in objectList, hidden children included, not a visible row. A negative ID
     * gives 0, and an ID not found gives -1.
     */
    public int getIndexOf(long rowID) {
	Iterator it = objectList.iterator();
	
	if(rowID < 0) {
	    return 0;
	}
	
	int index = 0;
	
	while(it.hasNext()) {
	    PersistentObject po = (PersistentObject) it.next();
	    if(po.getID() == rowID) {
		return index;
	    }
	    index++;
	}
	
	return -1;
    }
    
    
    public void removeAllRows()
    {
        setDataArray(null);
    }
    
	public ArrayList getDataArray()
	{
            return objectList;
        }
	
	/**
	 * Collects every child whose flag is not 'X', including hidden 'D' children.
	 */
	public ArrayList getModifiedObjects()
	{
		ArrayList modifiedObjects = new ArrayList();
		
		Iterator it = objectList.iterator();
		
		while(it.hasNext())
		{
			IPOChild poChild = (IPOChild) it.next();
			if(poChild.getDbFlag() != 'X')
			{
				modifiedObjects.add(poChild);
			}
		}
		
		return(modifiedObjects);
	}

    /**
     * Copies the collection into a new list, so the model does not share the caller's collection;
     * null gives an empty table.
     */
    public void populate(Collection c)
    {if(c == null)
    {
        setDataArray(new ArrayList());
        return;
    }
        ArrayList al = new ArrayList(c.size());
	Iterator it = c.iterator();
	
	while (it.hasNext())
	{
	    al.add(it.next());
        }
        setDataArray(al);
    }
    
    public int getColumnIndex(String colProperty) {
	
	for (int i = 0; i < getColumnCount(); i++) {
	    if (getColumnProperty(i)!=null && getColumnProperty(i).equals(colProperty)) {
		return i;
	    }
	}
	return -1;
    }
    
    public String getColumnName(String colProperty) {
	return getColumnName(getColumnIndex(colProperty));
    }
    
    
    
    protected abstract Object getValueAtColumn(IPOChild poChild, int col);
    
    
    
    
    
    /**
     * Each constraint compares the candidate with every visible row except withoutRow, and the
     * first failed check throws that constraint's message. A candidate flagged 'D' is not checked,
     * and an empty table passes.
     */
    protected void checkConstraintsOk(Object po, int withoutRow) throws TableModelConstraintException {
	
	if(constraints == null) {
	    return;
	}
	
	Iterator it = constraints.iterator();
	
	while(it.hasNext()) {
	    
	    IABSTableModelConstraint tmc = (IABSTableModelConstraint) it.next();
	    
	    for(int i = 0; i < getRowCount(); i++) {
		
		if(i != withoutRow && shouldCheck((IPOChild) po)) {
		    if(!tmc.check(getObjectAt(i), po)) {
			throw new TableModelConstraintException(tmc.getErrorMessage());
		    }
		}
		
	    }
	    
	}
	
    }
    
    
    protected boolean shouldCheck(IPOChild poChild) {
	return (poChild.getDbFlag() != 'D');
    }
    
    
    /**
     * Existing children found in the new list by equals are kept, turning 'U' unless 'I' or 'X'.
     * Sequenced models also take the new sequence number. Children missing from the new list go to
     * setFlagWhenPoChildNOTInList. New objects still absent are then added through addObject with
     * constraint checks, and the list is sorted and its visible rows rebuilt.
     */
    public void synchroniseWithModel(ArrayList newObjectList) throws TableModelConstraintException
    {
        
	
        ArrayList mergeObjectList = new ArrayList();
        
        
        
	if (objectList!=null)
	{
		Iterator it = objectList.iterator();
		while(it.hasNext())
		{
            PersistentObject po=  (PersistentObject)it.next();
            IPOChild poChild = (IPOChild)po;
            if (newObjectList.contains(po))
            {
                setFlagWhenPOChildInList(poChild);
                if (this instanceof POSequenceTableModel) {

                        IPOSequence poSeq = (IPOSequence)newObjectList.get(newObjectList.indexOf(po));
                        short sequence = poSeq.getSequenceNumber();
                        ((IPOSequence)po).setSequenceNumber(sequence);
                        // Example: an existing row at sequence 3 whose new sequence is 1 becomes
                        // sequence -1 flagged 'D', and a copy at sequence 1 flagged 'I' is added
                        // just before it.
                        if (isRecalculateSequences()) {
                            // Delete the existing row and insert a copy carrying the new sequence
                            PersistentObject newPO =po.makeCopy();
                            ((IPOSequence)po).setSequenceNumber((short) -1);
                            po.setDbFlag('D');
                            ((IPOSequence)newPO).setSequenceNumber(sequence);
                            newPO.setDbFlag('I');
                            mergeObjectList.add(newPO);
                        }
                }
                mergeObjectList.add(po);
            } else {
                         setFlagWhenPoChildNOTInList(mergeObjectList, po, poChild);
            }
                       
		}                
	}
	
	objectList = mergeObjectList;
	// The visible rows are rebuilt before the adds so that constraint checks in addObject look
	// only at children that are not deleted.
	restoreVisisbleIndexes();
        if (newObjectList!=null) {
		Iterator it = newObjectList.iterator();
		while(it.hasNext())
		{
            PersistentObject po=  (PersistentObject)it.next();
            if (!objectList.contains(po))
                addObject(po);
            
		}                
	}
        
        if (this instanceof POSequenceTableModel) {
            // Sorts ascending by sequence number, so replaced rows at -1 move to the front.
            if (objectList!=null && objectList.size()>0) Collections.sort(this.objectList, new MySequenceComparator());
            
        }
        
        
	// Sorting moved the list positions, so the visible rows are rebuilt again.
	restoreVisisbleIndexes();
	fireTableDataChanged();
    }

    
    /**
     * A child that was only added ('I') is dropped from the merged list; any other is kept with
     * flag 'D' so it can be deleted.
     */
    protected void setFlagWhenPoChildNOTInList(ArrayList mergeObjectList, PersistentObject po, IPOChild poChild) {
        if (poChild.getDbFlag()!='I') {
            poChild.setDbFlag('D');
            mergeObjectList.add(po);
        }
    }

    protected void setFlagWhenPOChildInList(IPOChild poChild) {
        if (poChild.getDbFlag()!='I' && poChild.getDbFlag()!='X') {
            poChild.setDbFlag('U');
        }
    }

    /**
     * Lists the positions of children not flagged 'D'; for example [a(D), b, c] gives [1, 2].
     */
    protected void restoreVisisbleIndexes()
    {
        visibleIndexes = new ArrayList();        
        if (objectList!=null) {            
            Iterator itVisible = objectList.iterator();
            int modelRow = 0;
            while(itVisible.hasNext())
            {
                
                    IPOChild poChild = (IPOChild) itVisible.next();
                    if (poChild.getDbFlag() != 'D' ) {
                        visibleIndexes.add(Integer.valueOf(modelRow++));
                    } else {
                        modelRow++;
                    }
                    
                }        
        }
    }    
    
    /**
     * Every child, including 'I' ones, is flagged 'D' but kept in objectList, and all rows are
     * hidden.
     */
    public void markAllRecordsDeleted() {
        Iterator it = objectList.iterator();
        while (it.hasNext()) {
            IPOChild poChild = (IPOChild) it.next();
            poChild.setDbFlag('D');
        }
        
        visibleIndexes = new ArrayList();        
        fireTableDataChanged();
    }
    
    
	/**
	 * Keeps each child's flag as it is and hides those flagged 'D'; for example [a, b(D), c] gives
	 * visible rows [0, 2].
	 */
	public void setDataArrayDBSensitive(ArrayList objectList)
	{
		if(objectList == null)
		{
			this.objectList = new ArrayList();
		}else
		{
			this.objectList = objectList;
		}
		
		visibleIndexes = new ArrayList();
		
		Iterator it = this.objectList.iterator();
		
		int index = 0;
		
		while(it.hasNext())
		{
			IPOChild poChild = (IPOChild) it.next();
			
			if (poChild.getDbFlag()!='D') {
                            
                            visibleIndexes.add(Integer.valueOf(index));
                        }
			
			index++;
		}
		
		fireTableDataChanged();
		
		isAnythingEdited = false;
	}

    public boolean isColumnSuposeToShow(int columnIndex) {
	return true;
    }
	
	
    /**
     * Orders sequenced children by sequence number in ascending order.
     */
    public static class MySequenceComparator implements Comparator<IPOSequence>
    {
    	public int compare(IPOSequence po1, IPOSequence po2) {
        	
        	if (po1.getSequenceNumber()==po2.getSequenceNumber())
        	{
                    return 0;
        	}
        	
        	if (po1.getSequenceNumber()<po2.getSequenceNumber())
        	{
                    return -1;
        	}
        	
        	return 1;
    	}
    }

	
	public boolean isAnythingEdited()
	{
		return(isAnythingEdited);
	}


    
    public Object getColumnFooterValue(int columnIndex){
        return null;
    }
    
    /**
     * Fallback name built from the index, for example 3 gives COLUMN_3.
     */
    public String getDBColumnName(int columnIndex) {
        return "COLUMN_" + columnIndex;
    }


    public boolean isRecalculateSequences() {
        return recalculateSequences;
    }

    public void setRecalculateSequences(boolean recalculateSequences) {
        this.recalculateSequences = recalculateSequences;
    }
    
    
}
