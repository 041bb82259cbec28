package obvatia.bl.plant;

/**
 * A business unit and the plant it works from.
 */
public class BusinessUnit {
    private Plant plant;

    public BusinessUnit(Plant plant) {
        this.plant = plant;
    }

    public Plant getPlant() {
        return plant;
    }
}
