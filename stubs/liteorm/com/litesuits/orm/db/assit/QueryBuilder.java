/* Stand-in for LiteOrm's QueryBuilder (com.litesuits.orm): a SELECT over one class's table, with equality
 * conditions (ANDed, values passed as SQL parameters) and an optional DISTINCT. */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> type;
    private final List<String> columns = new ArrayList<>();
    private final List<String> args = new ArrayList<>();
    private boolean distinct;

    public QueryBuilder(Class<T> type) {
        this.type = type;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        columns.add(column);
        args.add(value == null ? null : value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public QueryBuilder<T> distinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    public Class<T> getQueryClass() {
        return type;
    }

    /** The condition columns, in order; the caller checks them against the table. */
    public List<String> getWhereColumns() {
        return columns;
    }

    public String[] getWhereArgs() {
        return args.toArray(new String[0]);
    }

    public boolean isDistinct() {
        return distinct;
    }
}
