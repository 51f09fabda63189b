/*
 * Two read-only fields with getters; nothing in the class assigns them, so they stay null unless
 * set from outside.
 */
package models;

/**
 * One "infoMedical" document: a text and the URL of its image.
 */
public class MedicineInfo {
    private String content;
    private String img;

    public MedicineInfo() {
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
