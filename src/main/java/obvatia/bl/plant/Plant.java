package obvatia.bl.plant;

/**
 * A laundry plant, known to the application server by its code.
 */
public class Plant {
    private String code;

    public Plant(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
