/*
 * Plain holder for a book's id, name and url with getters and no setters; the empty constructor
 * leaves all three null.
 */
package models;

/**
 * One "books" document; url is the download URL of the uploaded PDF.
 */
public class Book {
    private String id;
    private String name;
    private String url;

    public Book() {
    }

    public Book(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
