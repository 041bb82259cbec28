package obvatia.bl.garment;

/**
 * A sorting definition for residential care, whose sort fields use the residential codes.
 */
public class SortingDefinitionRS extends SortingDefinition {
    public SortingDefinitionRS(long id) {
        super(id);
    }
}
