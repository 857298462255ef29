package datasource;

/**
 * A finished data source: where the pipeline reads its result from.
 */
public final class DataSourceResult {

    /** Gives the data a source produced. */
    public interface Source {
        Object getData();
    }

    public final Source source;

    public DataSourceResult(Source source) {
        this.source = source;
    }
}
