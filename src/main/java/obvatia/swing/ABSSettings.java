package obvatia.swing;

import obvatia.bl.plant.BusinessUnit;

/**
 * Settings of the running program; it sets the business unit it works in when it starts.
 */
public class ABSSettings {
    private static BusinessUnit currentBusinessUnit;

    public static BusinessUnit getCurrentBusinessUnit() {
        return currentBusinessUnit;
    }

    public static void setCurrentBusinessUnit(BusinessUnit businessUnit) {
        currentBusinessUnit = businessUnit;
    }
}
