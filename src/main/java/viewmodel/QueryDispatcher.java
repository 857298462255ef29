package viewmodel;

/**
 * Sends a query to the view model's repository.
 */
public final class QueryDispatcher {

    /** Loads data for a query. */
    public interface Repository {
        void load(String query);
    }

    /** The view model whose repository answers queries. */
    public static final class QueryViewModel {
        public final Repository repository;

        public QueryViewModel(Repository repository) {
            this.repository = repository;
        }
    }

    public final QueryViewModel viewModel;

    public QueryDispatcher(QueryViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
