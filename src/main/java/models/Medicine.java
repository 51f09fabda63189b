/*
 * Holds five text fields of a medicine, set together by the five-argument constructor and read
 * through getters. FavDatabase stores and restores the same five fields as table columns.
 */
package models;

import java.io.Serializable;

/**
 * One "medicine" document. Serializable so DetailsDawaa can receive it as the "fileDawaa" extra;
 * the no-arg constructor and getters let Firestore map documents to it.
 */
public class Medicine implements Serializable {
    /**
     * Used as the FavDatabase primary key and the favorite lookup key, so two medicines with the
     * same id share one favorite.
     */
    private String id;
    private String name;
    private String wasf;
    private String prepare;
    private String img;

    public Medicine() {
    }

    /**
     * wasf is the description, prepare the contraindications and img the image URL.
     */
    public Medicine(String id, String name, String wasf, String prepare, String img) {
        this.id = id;
        this.name = name;
        this.wasf = wasf;
        this.prepare = prepare;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getWasf() {
        return wasf;
    }

    public String getPrepare() {
        return prepare;
    }

    public String getImg() {
        return img;
    }
}
