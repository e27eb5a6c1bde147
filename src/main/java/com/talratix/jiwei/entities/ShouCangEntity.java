/*
 * Data object with a Long id and six strings: favor, ext, favorid, favortitle, tag and newsId. It
 * is built either empty or with all seven values at once. DaoSession registers it with
 * ShouCangEntityDao, so instances are read from and written to the database through that DAO.
 */
package com.talratix.jiwei.entities;

public class ShouCangEntity {
    String favor;

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    /**
     * The argument order is id, ext, favorid, favortitle, tag, newsId, favor. favor comes last
     * even though its field is declared first, so callers must follow this parameter list.
     */
    public ShouCangEntity(Long id, String ext, String favorid, String favortitle, String tag, String newsId, String favor) {
        this.id = id;
        this.ext = ext;
        this.favorid = favorid;
        this.favortitle = favortitle;
        this.tag = tag;
        this.newsId = newsId;
        this.favor = favor;
    }

    /**
     * Leaves every field null.
     */
    public ShouCangEntity() {
    }


    /**
     * id is a boxed Long and can be null, for example on an instance made with the no-argument
     * constructor.
     */
    private Long id;
    private String ext;
    private String favorid;
    private String favortitle;
    private String tag;
    private String newsId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFavorid() {
        return favorid;
    }

    public void setFavorid(String favorid) {
        this.favorid = favorid;
    }

    public String getFavortitle() {
        return favortitle;
    }

    public void setFavortitle(String favortitle) {
        this.favortitle = favortitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
