package com.valvirex.android.bean;

/**
 * One row of the folder tab: icon, name, kind ("me", "share", "guide", "extension", "jalrovik"), file count,
 * and whether it changed since last seen.
 */
public class FolderTypeInfo {
    private int icon;
    private String folderName;
    private String folderType;
    private int count;
    private boolean changed;
    private long nemoId;

    public FolderTypeInfo(int icon, String folderName, String folderType, int count, boolean changed) {
        this.icon = icon;
        this.folderName = folderName;
        this.folderType = folderType;
        this.count = count;
        this.changed = changed;
    }

    public int getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }

    public boolean isChanged() {
        return changed;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderType() {
        return folderType;
    }

    public long getNemoId() {
        return nemoId;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }
}
