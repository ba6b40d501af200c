package com.shop.seller.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A pushed system message, kept in the local message store. id is the server's message id;
 * hasRead and isEarliest are kept on this device only (isEarliest marks the oldest message the
 * server has, so paging past it needs no more requests).
 */
@Entity
public class SystemMessageEntity {

    /**
     * Null until the row is inserted. The DAO then leaves _id unbound so SQLite assigns it, and
     * updateKeyAfterInsert writes the new row id back here.
     */
    @Id
    public Long id;
    public String titile;
    public String content;
    public String createDate;
    /**
     * Both flags are stored as INTEGER NOT NULL (1 or 0), so they are never null, unlike the text
     * fields.
     */
    public boolean hasRead;
    public boolean isEarliest;

    /**
     * Parameter order matches the column order the DAO's readEntity passes: id, titile, content,
     * createDate, hasRead, isEarliest.
     */
    public SystemMessageEntity(Long id, String titile, String content, String createDate, boolean hasRead,
            boolean isEarliest) {
        this.id = id;
        this.titile = titile;
        this.content = content;
        this.createDate = createDate;
        this.hasRead = hasRead;
        this.isEarliest = isEarliest;
    }

    public SystemMessageEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitile() {
        return this.titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean getHasRead() {
        return this.hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public boolean getIsEarliest() {
        return this.isEarliest;
    }

    public void setIsEarliest(boolean isEarliest) {
        this.isEarliest = isEarliest;
    }
}
