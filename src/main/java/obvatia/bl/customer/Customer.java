package obvatia.bl.customer;

/**
 * The customer a sorting definition belongs to.
 */
public class Customer {
}
