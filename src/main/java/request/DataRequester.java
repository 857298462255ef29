package request;

/**
 * Sends a commit request and keeps what a successful reply returns in its data source.
 */
public class DataRequester {
    public DataSource dataSource;

    public DataRequester(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** Where the body of a successful commit reply is kept. */
    public interface DataSource {
        void save(String body);
    }
}
