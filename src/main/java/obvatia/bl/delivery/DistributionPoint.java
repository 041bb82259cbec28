/*
 * Holds a consumption point's number, description and owning department, all fixed at construction
 * with no setters. The schedule table reads this point's number and description, and its
 * department's number and name, for its four columns.
 */
package obvatia.bl.delivery;

import obvatia.bl.customer.Department;

/**
 * A consumption (distribution) point within a department.
 */
public class DistributionPoint {
    private long distributionPointNumber;
    private String description;
    private Department department;

    public DistributionPoint(long distributionPointNumber, String description, Department department) {
        this.distributionPointNumber = distributionPointNumber;
        this.description = description;
        this.department = department;
    }

    public long getDistributionPointNumber() {
        return distributionPointNumber;
    }

    public String getDescription() {
        return description;
    }

    public Department getDepartment() {
        return department;
    }
}
