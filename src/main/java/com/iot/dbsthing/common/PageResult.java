package com.iot.dbsthing.common;

import java.util.List;

/**
 * One page of a paged list: the rows, the page number and the page count.
 */
public class PageResult<T> {
    private List<T> lists;
    private int pageNo;
    private int pages;

    public List<T> getLists() {
        return lists;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPages() {
        return pages;
    }
}
