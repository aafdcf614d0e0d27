/*
 * Plain holder for paging numbers: page size, page index and total page count. They are set
 * through either constructor or the setters, with no range checks.
 */
package com.valvirex.android.extension;

public class PageResult {
    private int pageSize;
    private int pageIndex;
    private int totalPage;

    /**
     * Leaves all three counts at 0 until the setters are called.
     */
    public PageResult() {
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getTotalPage() {
        return this.totalPage;
    }

    @Override
    public String toString() {
        // For example, new PageResult(20, 1, 5) prints PageResult{pageSize=20, pageIndex=1,
        // totalPage=5}.
        return "PageResult{pageSize=" + this.pageSize + ", pageIndex=" + this.pageIndex + ", totalPage=" + this.totalPage + '}';
    }

    public PageResult(int pageSize, int pageIndex, int totalPage) {
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.totalPage = totalPage;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
