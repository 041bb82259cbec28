/*
 * Holds a department's number and description, both fixed at construction; the schedule table
 * shows them as its first two columns.
 */
package obvatia.bl.customer;

/**
 * A customer's department.
 */
public class Department {
    private long number;
    private String description;

    public Department(long number, String description) {
        this.number = number;
        this.description = description;
    }

    public long getNumber() {
        return number;
    }

    public String getDescription() {
        return description;
    }
}
