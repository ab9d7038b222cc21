/*
 * Paging envelope: page size, offset, page and row totals, and one page of items.
 */
package com.veldezo.aviation.response;

import java.util.List;

public class ListData<T> {
    public int limit;
    public int offset;
    public int totalPage;
    public int totalRows;
    public List<T> data;
}
