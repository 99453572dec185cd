/*
 * Holds a document's eight metadata strings and turns them into one JSON object string, with the
 * keys always in the same order.
 */
package data;

import org.json.JSONObject;

/**
 * The document information stored with a history row, as JSON text.
 */
public final class DocumentInfo {
    public String title;
    public String author;
    public String subject;
    public String keywords;
    public String creator;
    public String producer;
    public String creationDate;
    public String modDate;

    public DocumentInfo() {
    }

    public DocumentInfo(String title, String author, String subject, String keywords, String creator, String producer, String creationDate, String modDate) {
        this.title = title;
        this.author = author;
        this.subject = subject;
        this.keywords = keywords;
        this.creator = creator;
        this.producer = producer;
        this.creationDate = creationDate;
        this.modDate = modDate;
    }

    /**
     * Builds the text by hand and escapes each value with JSONObject.quote, so quotes and
     * backslashes in a title stay valid JSON; a null field is written as an empty string.
     */
    public final String serialize() {
        return "{\"title\":" + JSONObject.quote(title) + ",\"author\":" + JSONObject.quote(author)
                + ",\"subject\":" + JSONObject.quote(subject) + ",\"keywords\":" + JSONObject.quote(keywords)
                + ",\"creator\":" + JSONObject.quote(creator) + ",\"producer\":" + JSONObject.quote(producer)
                + ",\"creationDate\":" + JSONObject.quote(creationDate) + ",\"modDate\":" + JSONObject.quote(modDate) + "}";
    }
}
