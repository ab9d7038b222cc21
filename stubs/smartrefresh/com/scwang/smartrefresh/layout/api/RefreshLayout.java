/* Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh): the handle given to the
 * refresh and load-more listeners. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableLoadMore(boolean enabled);
}
