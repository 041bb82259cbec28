/*
 * Shows each StockCountScheduleDist child as four columns taken from its distribution point:
 * department number, department description, point number and point description. Headers come from
 * the StockCountSchedule_Res bundle, and getValueAtColumn turns one child into one cell value.
 */
package obvatia.models.delivery;

import obvatia.bl.IPOChild;
import obvatia.bl.delivery.StockCountScheduleDist;
import obvatia.models.POSequenceTableModel;
import obvatia.util.ABSResourceBundle;

public class ConsumptionPointScheduleTableModel extends POSequenceTableModel
{

	private ABSResourceBundle res = ABSResourceBundle.getBundle("StockCountSchedule_Res");

	public ConsumptionPointScheduleTableModel()
	{

		// With this on, the inherited synchroniseWithModel handles a re-sequenced row by flagging
		// the original 'D' with sequence -1 and adding an 'I' copy that carries the new sequence.
		setRecalculateSequences(true);

	}

	public int getColumnCount()
	{
		return 4;
	}

	public String getColumnName(int col)
	{

		switch (col)
		{

			case 0 :

				return res.getString("DepartmentNo");

			case 1 :

				return res.getString("DepDescription");

			case 2 :

				return res.getString("ConsumptionPointNo");

			case 3 :

				return res.getString("ConsumptionPointDepDescription");

		}

		// Columns outside 0 to 3 have no header and give null.
		return null;

	}

	public Class getColumnClass(int col)
	{

		switch (col)
		{

			case 0 :

				return Long.class;

			case 1 :

				return String.class;

			case 2 :

				return Long.class;

			case 3 :

				return String.class;

		}

		return null;

	}

	protected Object getValueAtColumn(IPOChild poChild, int col)
	{

		// Every row must be a StockCountScheduleDist with a distribution point and department;
		// other children fail the cast.
		StockCountScheduleDist scsd = (StockCountScheduleDist) poChild;

		switch (col)
		{

			case 0 :

				return scsd.getDistributionPoint().getDepartment().getNumber();

			case 1 :

				return scsd.getDistributionPoint().getDepartment().getDescription();

			case 2 :

				return scsd.getDistributionPoint().getDistributionPointNumber();

			case 3 :

				return scsd.getDistributionPoint().getDescription();

		}

		return null;

	}

}
