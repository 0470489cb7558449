package states;

/**
 * Row type named by the list adapters' getData helpers, which nothing calls.
 */
public class RowData {
}
