/*
 * Stand-in: a message payload: its data category, title and text of the desktop program's command protocol (the program on a computer that commands
 * the phone through app.root.RequestDispatcher). That protocol is not rebuilt; the
 * dispatcher only fills these
 */
package app.message;

import app.collect.module.DataType;

public class TextMessage {

    public DataType category;
    public String title;
    public String content;

    public DataType getCategory() {
        return category;
    }

    public void setCategory(DataType category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
